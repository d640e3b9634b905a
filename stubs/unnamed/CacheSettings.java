package unnamed;

/**
 * Stand-in for the PDF renderer's settings that TileCache reads: how many rendered tiles it holds.
 */
final class CacheSettings {
    private CacheSettings() { }

    static final class Cache {
        static final int CAPACITY = 20;
    }
}
