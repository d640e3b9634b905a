package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * prepare, isReady and recycle track the page's state. renderRegion returns a bitmap of size w by
 * h for the area in screenBounds.
 */
public interface PdfPage {

    /**
     * 获取此页的宽度
     *
     * @return 宽度
     */
    int getWidth();

    /**
     * 获取此页的高度
     *
     * @return 高度
     */
    int getHeight();

    /**
     *  准备此页
     */
    void prepare();

    /**
     * 该页面是否已经准备过
     *
     * @return true /false.
     */
    boolean isReady();

    /**
     *  回收此页
     */
    void recycle();

    /**
     * 返回该页的指定bitmap
     * @param w 宽度
     * @param h 高度
     * @param screenBounds 范围
     *
     * @return 指定范围的该页内容
     */
    Bitmap renderRegion(int w, int h, RectF screenBounds);
}
