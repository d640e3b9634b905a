/*
 * Draws the two custom horizontal progress bars into bitmaps and checks pixel colours and heights
 * against their attributes or their fallback resources. Each bar is set to 50 percent progress,
 * laid out at exactly 300 by 40 pixels, and rendered through native graphics so real pixels can be
 * sampled.
 */
package com.alvevan.net.zsd.base.widget;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The progress widgets draw in the colours and sizes of their attributes, or the defaults. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressWidgetsTest {
    /**
     * Fully opaque ARGB values that match the progress and second-progress attribute strings in
     * the first test.
     */
    private static final int GREEN = 0xff00ff00, BLUE = 0xff0000ff;

    @Before
    public void setUp() {
        TestSupport.resetSettings();
    }

    /**
     * Progress is fixed at 50 so the filled part ends halfway along the track, making sample
     * positions predictable.
     */
    private static Bitmap draw(ProgressBar bar) {
        bar.setProgress(50);
        bar.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 300, 40);
        Bitmap bitmap = Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void withNumUsesItsAttributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .setStyleAttribute("@android:style/Widget.ProgressBar.Horizontal")
                .addAttribute(R.attr.progress_color, "#ff00ff00")
                .addAttribute(R.attr.second_progress_color, "#ff0000ff")
                .addAttribute(R.attr.progresstext_color, "#ffff0000")
                .addAttribute(R.attr.progresstext_size, "20px")
                .addAttribute(R.attr.progress_height, "30px")
                .build();
        CustomHorizontalProgresWithNum bar = new CustomHorizontalProgresWithNum(RuntimeEnvironment.getApplication(), attrs);
        // Unconstrained measuring takes its height from progress_height, here 30px.
        bar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(30, bar.getMeasuredHeight());

        Bitmap bitmap = draw(bar);
        // Layout is derived from the bar's own paint. For example, a text width of 30 gives a
        // track of 300 - 30 - 10 = 260 and a second-progress start of 130 + 10 + 30 = 170. Green
        // is sampled at x = 65 and blue at x = (170 + 260) / 2 = 215, both on row 20.
        int textWidth = (int) bar.paint.measureText("50%");
        int track = 300 - textWidth - 10;
        int secondStart = track / 2 + 10 + textWidth;
        assertEquals(GREEN, bitmap.getPixel(track / 4, 20));
        assertEquals(BLUE, bitmap.getPixel((secondStart + track) / 2, 20));
        // Scans the gap between the filled part and the second-progress start, rows 10 to 29, for
        // any strongly red pixel. The loose thresholds accept anti-aliased text edges.
        boolean red = false;
        for (int x = track / 2; x < secondStart; x++) {
            for (int y = 10; y < 30; y++) {
                int c = bitmap.getPixel(x, y);
                red |= Color.red(c) > 180 && Color.green(c) < 80 && Color.blue(c) < 80;
            }
        }
        assertTrue("percentage text in its colour", red);
    }

    @Test
    public void noNumFallsBackToTheDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .setStyleAttribute("@android:style/Widget.ProgressBar.Horizontal").build();
        Bitmap bitmap = draw(new CustomHorizontalProgresNoNum(context, attrs));
        // With no colour attributes, the filled part (sampled at x = 60) must match blueBackground
        // and the unfilled part (x = 250) must match blueLight.
        int progress = context.getResources().getColor(R.color.blueBackground);
        assertEquals(progress, bitmap.getPixel(60, 20));
        assertEquals(context.getResources().getColor(R.color.blueLight), bitmap.getPixel(250, 20));
        // The default bar is 10dp (10px here) high, centred on row 20.
        assertNotEquals(progress, bitmap.getPixel(60, 27));
    }
}
