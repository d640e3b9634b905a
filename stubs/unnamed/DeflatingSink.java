package unnamed;

import java.io.IOException;
import java.util.zip.Deflater;

/**
 * Stand-in for the byte-stream library's deflating sink: compresses what is written with the
 * given Deflater into the buffer of a BufferedByteSink.
 */
final class DeflatingSink {
    private final BufferedByteSink sink;
    private final Deflater deflater;

    DeflatingSink(BufferedByteSink sink, Deflater deflater) {
        this.sink = sink;
        this.deflater = deflater;
    }

    /** Removes byteCount bytes from source and compresses them. */
    void write(SegmentBuffer source, long byteCount) throws IOException {
        while (byteCount > 0) {
            BufferSegment head = source.head;
            int count = (int) Math.min(byteCount, head.limit - head.pos);
            deflater.setInput(head.data, head.pos, count);
            deflate(Deflater.NO_FLUSH);
            source.skip(count);
            byteCount -= count;
        }
    }

    /** Compresses everything written so far and passes it on. */
    void flush() throws IOException {
        deflate(Deflater.SYNC_FLUSH);
        sink.flush();
    }

    /** Ends the deflate stream; the deflater takes no more input afterwards. */
    void finishDeflate() throws IOException {
        deflater.finish();
        deflate(Deflater.NO_FLUSH);
    }

    private void deflate(int flushMode) throws IOException {
        SegmentBuffer buffer = sink.buffer();
        while (true) {
            BufferSegment tail = buffer.writableSegment(1);
            int deflated = deflater.deflate(tail.data, tail.limit, BufferSegment.SIZE - tail.limit, flushMode);
            tail.limit += deflated;
            buffer.size += deflated;
            if (deflated > 0) {
                sink.emitCompleteSegments();
            } else if (deflater.needsInput() || deflater.finished()) {
                return;
            }
        }
    }
}
