package unnamed;

/**
 * Stand-in for the byte-stream library's factory of sinks.
 */
final class SinkFactory {
    private SinkFactory() { }

    /** Wraps sink so that small writes are gathered into segments first. */
    static BufferedByteSink buffer(ByteSink sink) {
        if (sink == null) throw new IllegalArgumentException("sink == null");
        return new BufferedByteSink(sink);
    }
}
