/*
 * Wraps Canvas.saveLayerAlpha so callers make one call on every API level: above LOLLIPOP the
 * overloads without save flags are used, otherwise Canvas.ALL_SAVE_FLAG is passed explicitly.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Build;

import androidx.annotation.RestrictTo;

/**
 * 实现画板在不同的api版本的兼容性。
 * 如saveLayerAlpha方法的不同表现
 *
 */

@RestrictTo (RestrictTo.Scope.LIBRARY_GROUP)
public class CanvasCompat {

    // Private, so no instances are made; only the static methods are reachable.
    private CanvasCompat() { }

    // 体现Canvas的saveLayerAlpha方法的兼容性
    public static int saveLayerAlpha(Canvas canvas, float left, float top, float right, float bottom,
                                     int alpha) {
        // LOLLIPOP itself takes the else branch, because the test is strictly greater.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
        } else {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
        }
    }

    // 体现Canvas的saveLayerAlpha方法的不同参数
    public static int saveLayerAlphaRect(Canvas canvas, RectF rect, int alpha) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            return canvas.saveLayerAlpha(rect, alpha);
        } else {
            return canvas.saveLayerAlpha(rect, alpha, Canvas.ALL_SAVE_FLAG);
        }
    }

}
