package unnamed;

import java.io.IOException;

/**
 * Stand-in for the byte-stream library's buffered sink: bytes go into buffer() and are passed on
 * to the wrapped sink a full segment at a time, and all of them on flush or close.
 */
final class BufferedByteSink {
    private final SegmentBuffer buffer = new SegmentBuffer();
    private final ByteSink sink;
    private boolean closed;

    BufferedByteSink(ByteSink sink) {
        this.sink = sink;
    }

    SegmentBuffer buffer() {
        return buffer;
    }

    /** Writes i in little-endian byte order. */
    void writeIntLe(int i) throws IOException {
        buffer.writeInt(Integer.reverseBytes(i));
        emitCompleteSegments();
    }

    /** Passes on the bytes of every full segment, keeping a partly filled tail to fill further. */
    void emitCompleteSegments() throws IOException {
        long byteCount = buffer.size;
        BufferSegment tail = buffer.tail;
        if (tail != null && tail.limit < BufferSegment.SIZE) byteCount -= tail.limit - tail.pos;
        if (byteCount > 0) sink.write(buffer, byteCount);
    }

    void flush() throws IOException {
        if (buffer.size > 0) sink.write(buffer, buffer.size);
        sink.flush();
    }

    IoTimeout timeout() {
        return sink.timeout();
    }

    /** Passes on what is buffered and closes the wrapped sink; a second call does nothing. */
    void close() throws IOException {
        if (closed) return;
        Throwable thrown = null;
        try {
            if (buffer.size > 0) sink.write(buffer, buffer.size);
        } catch (Throwable e) {
            thrown = e;
        }
        try {
            sink.close();
        } catch (Throwable e) {
            if (thrown == null) thrown = e;
        }
        closed = true;
        if (thrown != null) ErrorUtils.rethrow(thrown);
    }
}
