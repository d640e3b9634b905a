/*
 * Robolectric tests for the document screens. They cover the subject detail list, which switches
 * between two tabs, and the document reader, which copies a PDF into the cache, turns pages on a
 * swipe and opens the draft and note screens. They also cover the plain PDF preview with its error
 * state, and the finger-drawing pad. Each test builds its activity and lets the main looper run
 * queued work. It then checks views, the intents the activity started, and pixels drawn into a
 * bitmap. The static helpers below supply the rendering and the synthetic touch gestures that
 * these checks rely on.
 */
package com.alvevan.net.zsd.office;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.TestSupport;
import com.alvevan.net.zsd.lists.activity.ZSDDetailListActivity;
import com.alvevan.net.zsd.platte.PaletteActivity;
import com.alvevan.net.zsd.riji.activity.BeiZhuListActivity;
import com.alvevan.net.zsd.riji.activity.NoteActivity;
import com.alvevan.net.zsd.zuoti.ExamActivity;
import com.joanzapata.pdfview.PDFView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import unnamed.AppSettingsStore;
import unnamed.TextConstants;

/**
 * Native graphics mode makes Robolectric draw real pixels into bitmaps, which the white and black
 * pixel assertions depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocsTest {

    @Before
    public void setUp() {
        // The reading-time counter and the stored lists are checked by absolute or relative
        // values, so every test starts from the same reset settings.
        TestSupport.resetSettings();
    }

    /**
     * Builds the launch intent that the document screens read, carrying the file name under the
     * "fileName" extra.
     */
    private static Intent intent(Class<?> cls, String fileName) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("fileName", fileName);
    }

    /**
     * Draws the view into a fresh ARGB bitmap the size of the view and reads one pixel, so x and y
     * must lie inside the view's laid-out bounds. The view must also have been laid out, which is
     * why the tests call visible() first.
     */
    private static int pixel(View v, float x, float y) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) x, (int) y);
    }

    /**
     * Each event uses down time 0, the current uptime as event time and meta state 0. One event is
     * dispatched straight to the view, bypassing the window.
     */
    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /**
     * Sends down, a move to the midpoint, a move to the end, and up. The view therefore sees two
     * move steps before release rather than a single jump.
     */
    private static void swipe(View v, float x1, float y1, float x2, float y2) {
        touch(v, MotionEvent.ACTION_DOWN, x1, y1);
        touch(v, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
        touch(v, MotionEvent.ACTION_MOVE, x2, y2);
        touch(v, MotionEvent.ACTION_UP, x2, y2);
    }

    @Test
    public void zsdDetailListSwitchesAndOpensRows() {
        // Type 4 with the 语文 title selects the subject's lists. The left tab is expected to hold 4
        // rows and the right tab 2.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ZSDDetailListActivity.class).putExtra("title", "语文").putExtra("type", 4);
        ZSDDetailListActivity a = Robolectric.buildActivity(ZSDDetailListActivity.class, start).setup().get();
        Button left = a.findViewById(R.id.leftBtn), right = a.findViewById(R.id.rightBtn);
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        assertEquals(4, rv.getAdapter().getItemCount());
        // A row on the left tab opens the reader with the bare file name, without extension, and
        // the module name 要点详解.
        TestSupport.row(a, 0).performClick();
        Intent doc = shadowOf(a).getNextStartedActivity();
        assertEquals(WpsDocActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals("汉语拼音要点", doc.getStringExtra("fileName"));
        assertEquals("要点详解", doc.getStringExtra("moduleName"));

        // Switching to the right tab swaps the adapter's rows and the button styling. The checked
        // button gets white text and the checked background, and the other button gets the theme
        // red.
        right.performClick();
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(Color.WHITE, right.getCurrentTextColor());
        assertEquals(a.getResources().getColor(R.color.theme_red), left.getCurrentTextColor());
        assertEquals(R.drawable.switch_button_right_checked, shadowOf(right.getBackground()).getCreatedFromResId());
        // Rows on the right tab open the exam screen instead. For row 1 the table name is built as
        // zsd_yuwen_2.
        TestSupport.row(a, 1).performClick();
        Intent exam = shadowOf(a).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("zsd_yuwen_2", exam.getStringExtra("tableName"));
        assertEquals("巩固刷题", exam.getStringExtra("moduleName"));

        // Returning to the left tab restores 4 rows and puts the right button back on its
        // unchecked background.
        left.performClick();
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals(Color.WHITE, left.getCurrentTextColor());
        assertEquals(R.drawable.switch_button_right, shadowOf(right.getBackground()).getCreatedFromResId());
    }

    @Test
    public void wpsDocShowsCopyCountsPagesAndOpensTools() {
        // Records the stored usage time and the wall clock before the reader opens. This lets the
        // final check bound the time added while the reader was live.
        long used = AppSettingsStore.getInstance().getAlreadyUsedTime(), begin = System.currentTimeMillis();
        ActivityController<WpsDocActivity> c = Robolectric.buildActivity(WpsDocActivity.class,
                intent(WpsDocActivity.class, "汉语拼音要点.pdf").putExtra("moduleName", "要点详解")).setup().visible();
        WpsDocActivity a = c.get();
        // Runs the posted work that copies the asset and loads the document before any view is
        // inspected.
        ShadowLooper.idleMainLooper();
        assertEquals("汉语拼音要点", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(new File(TextConstants.CachePaths.externalPrimaryCacheDir + "汉语拼音要点.pdf").isFile());
        PDFView pdf = a.findViewById(R.id.mSuperFileView);
        assertEquals("", pdf.getText().toString());
        // An empty error text and a white centre pixel together show that the page rendered rather
        // than an error message.
        assertEquals(Color.WHITE, pixel(pdf, pdf.getWidth() / 2f, pdf.getHeight() / 2f));
        assertEquals(1, WpsDocActivity.getPageIndex(a));
        // A swipe from 90% to 10% of the width at y=100 should advance from page 1 to page 2. The
        // x offset then lands one view width to the left, within one pixel, once the animation has
        // had a second to finish.
        swipe(pdf, pdf.getWidth() * 0.9f, 100, pdf.getWidth() * 0.1f, 100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, WpsDocActivity.getPageIndex(a));
        assertEquals(-pdf.getWidth(), pdf.getCurrentXOffset(), 1f);

        a.findViewById(R.id.ll_caogao).performClick();
        assertEquals(PaletteActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The note menu item passes the file name with its .pdf extension, unlike the title shown
        // on screen.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_beizhu));
        Intent note = shadowOf(a).getNextStartedActivity();
        assertEquals(NoteActivity.class.getName(), note.getComponent().getClassName());
        assertEquals("汉语拼音要点.pdf", note.getStringExtra("fileName"));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_look_all_beizhu));
        assertEquals(BeiZhuListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Opening the note list finishes the reader as well.
        assertTrue(a.isFinishing());

        // Tearing the activity down stores the elapsed reading time. The added amount must be
        // positive and no larger than the wall time since begin.
        c.pause().stop().destroy();
        long added = AppSettingsStore.getInstance().getAlreadyUsedTime() - used;
        assertTrue(added > 0 && added <= System.currentTimeMillis() - begin);
    }

    @Test
    public void pdfPreviewShowsAssetAndBackCloses() {
        // The preview takes the asset name without extension and shows it unchanged as the title.
        PdfActivity a = Robolectric.buildActivity(PdfActivity.class, intent(PdfActivity.class, "数与计算要点")).setup().visible().get();
        ShadowLooper.idleMainLooper();
        assertEquals("数与计算要点", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        PDFView pdf = a.findViewById(R.id.mSuperFileView);
        assertEquals("", pdf.getText().toString());
        assertEquals(Color.WHITE, pixel(pdf, pdf.getWidth() / 2f, pdf.getHeight() / 2f));
        a.findViewById(R.id.btn_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void missingDocumentShowsError() {
        PdfActivity a = Robolectric.buildActivity(PdfActivity.class, intent(PdfActivity.class, "不存在的文档")).setup().visible().get();
        ShadowLooper.idleMainLooper();
        PDFView pdf = a.findViewById(R.id.mSuperFileView);
        assertTrue(pdf.getText().toString().startsWith("文档打开失败"));
        // On a missing file the view's text starts with 文档打开失败. The pixel a quarter of the way
        // down must not be white, because that is where the error is drawn.
        assertNotEquals(Color.WHITE, pixel(pdf, pdf.getWidth() / 2f, pdf.getHeight() / 4f));
    }

    @Test
    public void paletteShowsFingerStroke() {
        PaletteActivity a = Robolectric.buildActivity(PaletteActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // The pad is the first child of the content frame, as the palette adds no layout around
        // it.
        View pad = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.WHITE, pixel(pad, 100, 100));
        // A horizontal stroke through (100, 100) turns that pixel from white to black.
        swipe(pad, 20, 100, 200, 100);
        assertEquals(Color.BLACK, pixel(pad, 100, 100));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
