/*
 * JUnit checks without Android: a gzip sink must produce a stream the JDK decodes back to its
 * input and must take a second close, a node queue must be first in, first out and wake a timed
 * poll, a hashed entry map must keep first values and relink on removal, and type helpers must map
 * primitives and wrappers both ways.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.junit.Test;

/** The pure-Java library pieces, with plain JUnit. */
public class LibraryPiecesTest {

    @Test
    public void gzipSinkWritesAStreamGzipReadsBackAndClosesOnce() throws Exception {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Collects whatever the gzip sink emits into out; each write must remove exactly byteCount
        // bytes from source, since SegmentBuffer.read throws when fewer are buffered.
        ByteSink target = new ByteSink() {
            @Override public void write(SegmentBuffer source, long byteCount) {
                byte[] bytes = new byte[(int) byteCount];
                source.read(bytes, 0, byteCount);
                out.write(bytes, 0, bytes.length);
            }
            @Override public void flush() { }
            @Override public IoTimeout timeout() { return null; }
            @Override public void close() { }
        };
        GzipCompressingSink gzip = new GzipCompressingSink(target);
        // 20000 bytes span three segments, so the CRC walks from one segment to the next.
        byte[] data = new byte[20000];
        SegmentBuffer source = new SegmentBuffer();
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7 % 251);
            source.writeByte(data[i]);
        }
        // DeflatingSink feeds the deflater one segment at a time, so 12000 bytes go in as 8192 and
        // 3808, the flush puts a sync point mid-stream, and the next 8000 come as the 4384 left in
        // the second segment plus 3616 from the third.
        gzip.write(source, 12000);
        gzip.flush();
        gzip.write(source, 8000);
        gzip.close();
        // A repeated close must add no bytes to the output.
        int closedSize = out.size();
        gzip.close();
        assertEquals(closedSize, out.size());

        InputStream in = new GZIPInputStream(new ByteArrayInputStream(out.toByteArray()));
        ByteArrayOutputStream back = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        // GZIPInputStream checks the header and the trailer's CRC and length, so the round trip
        // fails if any of them is wrong.
        for (int n; (n = in.read(chunk)) != -1; ) back.write(chunk, 0, n);
        assertArrayEquals(data, back.toByteArray());
    }

    @Test
    public void nodeQueueIsFifoAndATimedPollWakesOnEnqueue() throws Exception {
        final NodeQueue queue = new NodeQueue();
        QueueNode first = new QueueNode();
        QueueNode second = new QueueNode();
        queue.enqueue(first);
        queue.enqueue(second);
        assertSame(first, queue.poll());
        assertSame(second, queue.poll());
        // An empty queue polls as null rather than blocking.
        assertNull(queue.poll());

        final QueueNode late = new QueueNode();
        new Thread(new Runnable() {
            @Override public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
                queue.enqueue(late);
            }
        }).start();
        long start = System.currentTimeMillis();
        // The other thread enqueues after about 100 ms, so finishing well under the timeout shows
        // the poll woke on the enqueue.
        assertSame(late, queue.pollWithTimeout(20000));
        assertTrue(System.currentTimeMillis() - start < 10000);
    }

    @Test
    public void hashedEntryMapKeepsFirstValueAndRelinksOnRemove() {
        HashedEntryMap<String, Integer> map = new HashedEntryMap<>();
        assertNull(map.putIfAbsent("a", 1));
        assertNull(map.putIfAbsent("b", 2));
        assertNull(map.putIfAbsent("c", 3));
        // A duplicate key returns the stored value and leaves it in place, so "a" still maps to 1.
        assertEquals(Integer.valueOf(1), map.putIfAbsent("a", 9));
        assertEquals(Integer.valueOf(1), map.getNode("a").getValue());

        assertEquals("b", map.getPreviousEntry("c").getKey());
        // The first inserted key and an unknown key both give null.
        assertNull(map.getPreviousEntry("a"));
        assertNull(map.getPreviousEntry("x"));

        assertEquals(Integer.valueOf(2), map.remove("b"));
        assertFalse(map.contains("b"));
        assertNull(map.remove("b"));
        // Once "b" is unlinked, "c" must point back to "a".
        assertEquals("a", map.getPreviousEntry("c").getKey());
    }

    @Test
    public void typeUtilsWrapsAndUnwrapsPrimitives() {
        assertSame(Integer.class, TypeUtils.wrapPrimitive(int.class));
        assertSame(char.class, TypeUtils.unwrapPrimitive(Character.class));
        assertSame(String.class, TypeUtils.wrapPrimitive(String.class));
        assertSame(String.class, TypeUtils.unwrapPrimitive(String.class));
        // Unwrapping Boolean must give a primitive, and wrapping void must give a type the helper
        // counts as a wrapper.
        assertTrue(TypeUtils.isPrimitive(TypeUtils.unwrapPrimitive(Boolean.class)));
        assertTrue(TypeUtils.isWrapperType(TypeUtils.wrapPrimitive(void.class)));
    }
}
