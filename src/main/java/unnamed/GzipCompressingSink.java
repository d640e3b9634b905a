package unnamed;

import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * A sink that compresses the data written to it and emits it in gzip format.
 */
public final class GzipCompressingSink implements ByteSink {
  private final BufferedByteSink sink;
  private final Deflater deflater;
  private final DeflatingSink deflaterSink;
  private boolean closed;

  /**
   * This checksum helps readers verify they've received a complete and
   * undamaged stream. It is computed over the bytes supplied by the caller
   * before they have been compressed.
   */
  private final CRC32 crc = new CRC32();

  public GzipCompressingSink(ByteSink sink) {
    if (sink == null) throw new IllegalArgumentException("sink == null");
    // Raw deflate without the zlib wrapper, because the gzip header and trailer are written here.
    this.deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true /* No wrap */);
    this.sink = SinkFactory.buffer(sink);
    this.deflaterSink = new DeflatingSink(this.sink, deflater);

    // The header goes into the buffer before any data can be written.
    writeGzipHeader();
  }

  @Override public void write(SegmentBuffer source, long byteCount) throws IOException {
    if (byteCount < 0) throw new IllegalArgumentException("byteCount < 0: " + byteCount);
    if (byteCount == 0) return;

    // updateCrc only reads the segments, so the same bytes are then passed on to the deflater.
    updateCrc(source, byteCount);
    deflaterSink.write(source, byteCount);
  }

  @Override public void flush() throws IOException {
    deflaterSink.flush();
  }

  @Override public IoTimeout timeout() {
    return sink.timeout();
  }

  private void updateCrc(SegmentBuffer buffer, long byteCount) {
    BufferSegment head = buffer.head;
    long remaining = byteCount;
    while (remaining > 0) {
      // Takes at most the readable bytes of each segment. With 10 remaining and segments holding 6
      // and 8, it reads 6 and then 4. The source must hold at least byteCount bytes.
      int segmentLength = (int) Math.min(remaining, head.limit - head.pos);
      crc.update(head.data, head.pos, segmentLength);
      remaining -= segmentLength;
      head = head.next;
    }
  }

  @Override public void close() throws IOException {
    if (closed) return;

    // Finish deflating and emit the GZIP trailer.
    Throwable thrown = null;
    try {
      deflaterSink.finishDeflate();
      writeFooter();
    } catch (Throwable e) {
      thrown = e;
    }

    // Release the deflater.
    try {
      deflater.end();
    } catch (Throwable e) {
      if (thrown == null) thrown = e;
    }

    try {
      sink.close();
    } catch (Throwable e) {
      if (thrown == null) thrown = e;
    }
    closed = true;

    if (thrown != null) ErrorUtils.rethrow(thrown);
  }

  /**
   * Writes the GZIP header.
   */
  private void writeGzipHeader() {
    SegmentBuffer buffer = sink.buffer();
    buffer.writeShort(0x1f8b); // Two-byte Gzip ID.
    buffer.writeByte(Deflater.DEFLATED); // Deflate compression method.
    buffer.writeByte(0); // No flags.
    buffer.writeInt(0); // No modification time.
    buffer.writeByte(0); // No extra flags.
    buffer.writeByte(0); // No OS.
  }

  /**
   * Writes the GZIP footer.
   */
  private void writeFooter() throws IOException {
    sink.writeIntLe((int) crc.getValue()); // CRC of uncompressed data.
    // Input size as a little-endian int. Inputs over 4 GiB are stored modulo 2^32, as the gzip
    // trailer defines.
    sink.writeIntLe((int) deflater.getBytesRead());
  }

  public Deflater getDeflater() {
    return deflater;
  }
}
