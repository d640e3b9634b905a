package unnamed;

/**
 * Stand-in for the byte-stream library's error helper.
 */
final class ErrorUtils {
    private ErrorUtils() { }

    /** Throws t as it is, checked or not, without wrapping it. */
    static void rethrow(Throwable t) {
        ErrorUtils.<RuntimeException>throwAs(t);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwAs(Throwable t) throws T {
        throw (T) t;
    }
}
