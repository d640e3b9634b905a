package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Stand-in for the PDF renderer's tile: the bitmap rendered for one region (rect) of a page at
 * grid position xIndex/yIndex and size width x height. Two tiles are equal when they cover the
 * same region at the same size; the bitmap, thumbnail flag and priority play no part.
 */
public class Tile {
    private final int xIndex;
    private final int yIndex;
    private final Bitmap bitmap;
    private final float width;
    private final float height;
    private final RectF rect;
    final boolean thumbnail;
    private int priority;

    public Tile(int xIndex, int yIndex, Bitmap bitmap, float width, float height, RectF rect,
                boolean thumbnail, int priority) {
        this.xIndex = xIndex;
        this.yIndex = yIndex;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.rect = rect;
        this.thumbnail = thumbnail;
        this.priority = priority;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Tile)) return false;
        Tile other = (Tile) obj;
        return other.xIndex == xIndex && other.yIndex == yIndex && other.width == width
                && other.height == height && other.rect.equals(rect);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * xIndex + yIndex) + rect.hashCode();
    }
}
