/*
 * Tests for the growth-course lists and their reader. A list opens the reader for a tapped title,
 * and that title is shown bold once read. The reader's font-size and night-mode menu toggles
 * change the text size and colours and flip their own titles. Their state outlasts the reader, so
 * a later reader starts with the same choices. Settings are reset before each test so the read
 * marks and toggles start cleared.
 */
package com.alvevan.net.zsd.xuexi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** 成长课: a tile's list -> the reader, read marks, and the reader's font / night toggles. */
@RunWith(RobolectricTestRunner.class)
public class ChengZhangTest {

    @Before
    public void setUp() {
        TestSupport.resetSettings();
    }

    /**
     * Returns the name text view inside a list row, where the colour and typeface for read marks
     * are checked.
     */
    private static TextView row(Activity list, int position) {
        return TestSupport.row(list, position).findViewById(R.id.tv_name);
    }

    /**
     * Type 50 with the title 精美诗词 selects a list expected to hold 3 poems, 静夜思 first and 春晓
     * second.
     */
    private static ChengZhangListActivity openList() {
        Intent intent = new Intent().putExtra("type", 50).putExtra("title", "精美诗词");
        return Robolectric.buildActivity(ChengZhangListActivity.class, intent).setup().get();
    }

    private static XueXiTianDiActivity openReader(Intent intent) {
        XueXiTianDiActivity reader = Robolectric.buildActivity(XueXiTianDiActivity.class, intent).setup().get();
        // Idles once after setup so posted work that fills the title and text has run before the
        // caller reads them.
        ShadowLooper.idleMainLooper();
        return reader;
    }

    /**
     * Menu items are looked up on the toolbar's own menu, since the reader inflates its options
     * there.
     */
    private static MenuItem menuItem(Activity reader, int id) {
        return ((Toolbar) reader.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    @Test
    public void listOpensReaderAndTogglesAreRemembered() {
        ChengZhangListActivity list = openList();
        assertEquals("精美诗词", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals("静夜思", row(list, 0).getText().toString());
        assertEquals("春晓", row(list, 1).getText().toString());

        ((android.view.View) row(list, 1).getParent()).performClick();
        // The click goes to the row, the name view's parent. That starts the reader without
        // launching it, so the test builds the reader from the captured intent.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(XueXiTianDiActivity.class.getName(), open.getComponent().getClassName());
        XueXiTianDiActivity reader = openReader(open);
        TextView title = reader.findViewById(R.id.tv_title);
        TextView text = reader.findViewById(R.id.tv_text);
        assertEquals("春晓", title.getText().toString());
        assertEquals("", String.valueOf(((Toolbar) reader.findViewById(R.id.toolbar)).getTitle())); // 返回箭头居首
        assertTrue(text.getText().toString().contains("春眠不觉晓"));
        // Text starts at 16 and the font toggle raises it to 20. The night toggle switches the
        // text to whiteLight and the main background to grayBlack, and each item's title flips to
        // the opposite action.
        assertEquals(16f, text.getTextSize(), 0.01f);

        MenuItem font = menuItem(reader, R.id.action_fangda);
        MenuItem night = menuItem(reader, R.id.action_yejian_moshi);
        assertEquals("放大字体", font.getTitle().toString());
        assertEquals("夜间模式", night.getTitle().toString());
        reader.onOptionsItemSelected(font);
        reader.onOptionsItemSelected(night);
        assertEquals(20f, text.getTextSize(), 0.01f);
        assertEquals("缩小字体", font.getTitle().toString());
        assertEquals("正常模式", night.getTitle().toString());
        int white = ContextCompat.getColor(reader, R.color.whiteLight);
        assertEquals(white, text.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(reader, R.color.grayBlack),
                ((ColorDrawable) reader.findViewById(R.id.main).getBackground()).getColor());

        // back in the list the read title shows bold; the next reader keeps the chosen size and colours
        reader.onBackPressed();
        // After back, the read row is black and bold while unread rows stay grayBlack.
        assertEquals(ContextCompat.getColor(list, R.color.black), row(list, 1).getCurrentTextColor());
        assertEquals(Typeface.BOLD, row(list, 1).getTypeface().getStyle());
        assertEquals(ContextCompat.getColor(list, R.color.grayBlack), row(list, 0).getCurrentTextColor());
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // Binding row 1's holder to position 0 checks that the adapter resets the typeface on
        // every bind rather than only setting bold.
        RecyclerView.ViewHolder recycled = rv.findViewHolderForAdapterPosition(1);
        rv.getAdapter().bindViewHolder(recycled, 0); // the bold row's holder reused for an unread title
        assertEquals(Typeface.NORMAL, ((TextView) recycled.itemView.findViewById(R.id.tv_name)).getTypeface().getStyle());
        XueXiTianDiActivity next = openReader(open);
        TextView nextText = next.findViewById(R.id.tv_text);
        // The second reader, built from the same intent, starts at size 20 in night colours with
        // the font item already offering to shrink.
        assertEquals(20f, nextText.getTextSize(), 0.01f);
        assertEquals(white, nextText.getCurrentTextColor());
        assertEquals("缩小字体", menuItem(next, R.id.action_fangda).getTitle().toString());

        // and back: 缩小字体 / 正常模式
        next.onOptionsItemSelected(menuItem(next, R.id.action_fangda));
        next.onOptionsItemSelected(menuItem(next, R.id.action_yejian_moshi));
        // Toggling both items again brings the text back to 16 and black.
        assertEquals(16f, nextText.getTextSize(), 0.01f);
        assertEquals(ContextCompat.getColor(next, R.color.black), nextText.getCurrentTextColor());
    }
}
