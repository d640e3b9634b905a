/*
 * Full-screen drawing pad. PadView writes finger movement into a single Path and redraws the whole
 * path after every touch event. ACTION_DOWN starts a new subpath at the touch point and each
 * ACTION_MOVE extends it with a straight segment, so strokes build up until the activity closes.
 * Nothing is saved or cleared.
 */
package com.alvevan.net.zsd.platte;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.alvevan.net.zsd.base.BaseActivity;

/**
 * 草稿纸：全屏画板，手指在上面写写算算，返回键关闭
 */
public class PaletteActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new PadView(this));
        applyWhiteStatusBar();
    }

    /**
     * 画板：手指划过的轨迹记在 Path 里并画出来
     */
    static class PadView extends View {
        /**
         * One path holds every stroke drawn so far. Each DOWN adds a subpath instead of resetting
         * it.
         */
        final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PadView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            // Stroke width is 4 dp converted to pixels, for example 12 px at density 3.0.
            paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(event.getX(), event.getY());
                    break;
            }
            // Redraws on every event, UP included. Returning true claims the gesture, so MOVE
            // events keep arriving after DOWN.
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }
}
