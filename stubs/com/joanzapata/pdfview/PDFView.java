/*
 * Where the library decodes and draws each page's content, this stub only counts pages by a text
 * search and paints numbered placeholders, keeping offsets, zoom and page-change reports.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.joanzapata.pdfview.listener.OnPageChangeListener;
import unnamed.ScrollAnimator;

/**
 * Stand-in for PDFView of the android-pdfview library (com.joanzapata.pdfview), which no registry
 * serves. It reads the real document (an asset or a file), counts its pages (its "/Type /Page"
 * objects), lays them side by side, pages with a horizontal swipe and reports the current page
 * through the page-change listener. It renders no PDF content: each page is drawn as a plain white
 * placeholder with its number. A document that cannot be read or has no page shows an error text.
 */
public class PDFView extends TextView {

    /**
     * The negative lookahead keeps /Pages tree nodes out of the count, so only page objects are
     * counted; the library gets the page count by decoding the document instead.
     */
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScrollAnimator animator = new ScrollAnimator(this);
    private int pageCount;
    private int currentPage = -1;
    private float currentXOffset, currentYOffset, zoom = 1f;
    private float lastX, lastY;
    private boolean swipeEnabled;
    private OnPageChangeListener pageListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.RED);
        setBackgroundColor(Color.LTGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName, null);
    }

    public Configurator fromFile(File file) {
        return new Configurator(null, file);
    }

    public float getCurrentXOffset() {
        return currentXOffset;
    }

    public float getCurrentYOffset() {
        return currentYOffset;
    }

    /**
     * Moves the pages to the offsets (kept inside the pages) and reports the page now in the middle.
     */
    public void moveTo(float offsetX, float offsetY) {
        float pageWidth = getWidth() * zoom;
        currentXOffset = Math.max(Math.min(offsetX, 0), Math.min(getWidth() - pageWidth * pageCount, 0));
        currentYOffset = Math.max(Math.min(offsetY, 0), Math.min(getHeight() - getHeight() * zoom, 0));
        if (pageWidth > 0) {
            showPage(Math.min((int) ((getWidth() / 2f - currentXOffset) / pageWidth), pageCount - 1));
        }
        invalidate();
    }

    /**
     * Redraws the pages after a zoom; placeholders need nothing else.
     */
    public void loadPages() {
        invalidate();
    }

    /**
     * Zooms to the given scale, keeping the pivot point in place.
     */
    public void zoomCenteredTo(float newZoom, PointF pivot) {
        float dzoom = newZoom / zoom;
        zoom = newZoom;
        moveTo(currentXOffset * dzoom + pivot.x * (1 - dzoom), currentYOffset * dzoom + pivot.y * (1 - dzoom));
    }

    private void showPage(int page) {
        if (page >= 0 && page != currentPage) {
            currentPage = page;
            if (pageListener != null) {
                pageListener.onPageChanged(page + 1, pageCount);
            }
        }
    }

    private void load(Configurator config) {
        swipeEnabled = config.swipeEnabled;
        pageListener = config.pageListener;
        pageCount = 0;
        currentPage = -1;
        zoom = 1f;
        currentXOffset = currentYOffset = 0;
        String error = null;
        try (InputStream in = config.file != null ? new FileInputStream(config.file)
                : getContext().getAssets().open(config.assetName)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            Matcher matcher = PAGE_OBJECT.matcher(new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1));
            while (matcher.find()) {
                pageCount++;
            }
            if (pageCount == 0) {
                error = "文档中没有可显示的页面";
            }
        } catch (IOException e) {
            error = "文档打开失败：" + e.getMessage();
        }
        setText(error);
        if (error == null) {
            showPage(0);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (currentPage >= 0) {
            moveTo(-currentPage * w * zoom, currentYOffset);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled || pageCount == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                animator.stopAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                moveTo(currentXOffset + event.getX() - lastX, currentYOffset + event.getY() - lastY);
                break;
            case MotionEvent.ACTION_UP:
                // 松手后滑到当前页的边界
                animator.animateXOffset(currentXOffset, -currentPage * getWidth() * zoom);
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pageWidth = getWidth() * zoom;
        float pageHeight = getHeight() * zoom;
        float margin = 8 * getResources().getDisplayMetrics().density * zoom;
        paint.setTextSize(2 * margin);
        for (int i = 0; i < pageCount; i++) {
            float left = currentXOffset + i * pageWidth;
            paint.setColor(Color.WHITE);
            canvas.drawRect(left + margin, currentYOffset + margin, left + pageWidth - margin,
                    currentYOffset + pageHeight - margin, paint);
            paint.setColor(Color.GRAY);
            canvas.drawText("第 " + (i + 1) + " 页 / 共 " + pageCount + " 页", left + pageWidth / 2,
                    currentYOffset + pageHeight - 3 * margin, paint);
        }
        super.onDraw(canvas);
    }

    public class Configurator {
        private final String assetName;
        private final File file;
        private boolean swipeEnabled = true;
        private OnPageChangeListener pageListener;

        Configurator(String assetName, File file) {
            this.assetName = assetName;
            this.file = file;
        }

        /**
         * The stand-in draws no minimap, so this changes nothing.
         */
        public Configurator showMinimap(boolean showMinimap) {
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            swipeEnabled = enableSwipe;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            pageListener = listener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
