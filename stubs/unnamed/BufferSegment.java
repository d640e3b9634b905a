package unnamed;

/**
 * Stand-in for the byte-stream library's buffer segment: one fixed-size chunk of a SegmentBuffer.
 * Bytes from pos (inclusive) to limit (exclusive) are readable; next is the following segment.
 */
final class BufferSegment {
    static final int SIZE = 8192;

    final byte[] data = new byte[SIZE];
    int pos;
    int limit;
    BufferSegment next;
}
