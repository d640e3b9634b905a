package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/**
 * Stand-in for the sink interface of the byte-stream library GzipCompressingSink belongs to:
 * something that takes bytes out of a SegmentBuffer.
 */
interface ByteSink extends Closeable, Flushable {

    /** Removes byteCount bytes from the front of source and writes them. */
    void write(SegmentBuffer source, long byteCount) throws IOException;

    @Override
    void flush() throws IOException;

    IoTimeout timeout();

    @Override
    void close() throws IOException;
}
