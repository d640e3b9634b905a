package unnamed;

/**
 * Stand-in for the byte-stream library's buffer: a queue of bytes held in a chain of
 * BufferSegments, written at the tail and read from head. Multi-byte values are big-endian.
 */
final class SegmentBuffer {
    BufferSegment head;
    BufferSegment tail;
    long size;

    /** Returns the tail segment, appending a new one when it has fewer than minimumCapacity free bytes. */
    BufferSegment writableSegment(int minimumCapacity) {
        if (tail == null || BufferSegment.SIZE - tail.limit < minimumCapacity) {
            BufferSegment segment = new BufferSegment();
            if (tail == null) {
                head = segment;
            } else {
                tail.next = segment;
            }
            tail = segment;
        }
        return tail;
    }

    void writeByte(int b) {
        BufferSegment segment = writableSegment(1);
        segment.data[segment.limit++] = (byte) b;
        size++;
    }

    void writeShort(int s) {
        writeByte(s >>> 8);
        writeByte(s);
    }

    void writeInt(int i) {
        writeShort(i >>> 16);
        writeShort(i);
    }

    /** Removes byteCount bytes from the front, copying them to dst at offset when dst isn't null. */
    void read(byte[] dst, int offset, long byteCount) {
        if (byteCount > size) throw new IllegalArgumentException("size " + size + " < " + byteCount);
        while (byteCount > 0) {
            int count = (int) Math.min(byteCount, head.limit - head.pos);
            if (dst != null) {
                System.arraycopy(head.data, head.pos, dst, offset, count);
                offset += count;
            }
            head.pos += count;
            size -= count;
            byteCount -= count;
            if (head.pos == head.limit) {
                head = head.next;
                if (head == null) tail = null;
            }
        }
    }

    void skip(long byteCount) {
        read(null, 0, byteCount);
    }
}
