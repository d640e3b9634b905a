/*
 * Exercises the story screens on a tall 360dp by 2000dp configuration. The tests cover the home
 * screen with one row per story type, the category list built from CacheManager's stories for a
 * type, and the detail screen with its font-size and night-mode menu actions. Shown text is
 * matched back to cached stories by title. Each started intent is fed into the next activity, so
 * the chain from home to list to detail is followed the way the app navigates.
 */
package com.alvevan.net.zsd.gushi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.TestSupport;
import com.alvevan.net.zsd.gushi.activity.GuShiDetailActivity;
import com.alvevan.net.zsd.gushi.activity.GuShiFirstActivity;
import com.alvevan.net.zsd.gushi.activity.GuShiListActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CacheManager;

/** Stories: the story home, a category list, the detail with its toggles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class GuShiTest {
    /**
     * Parallel arrays indexed by story type 0 to 3: the home row's story text view, its "more"
     * link, and the list title that link must pass.
     */
    private static final int[] TEXTS = {R.id.tv_xiaohua, R.id.tv_daoli, R.id.tv_guoxue, R.id.tv_lizhi};
    private static final int[] LINKS = {R.id.ll_detail_xiaohua, R.id.ll_detail_daoli, R.id.ll_detail_guoxue, R.id.ll_detail_lizhi};
    private static final String[] NAMES = {"笑话趣味故事", "小故事大道理", "国学经典故事", "警世励志故事"};

    @Before
    public void setUp() {
        TestSupport.resetSettings();
    }

    /**
     * Finds the story of a type whose title, wrapped in 《》, starts the shown text; for example,
     * title X matches "《X》…". Returns null when no story matches, which the caller reports with
     * the shown text.
     */
    private static GuShiDetailBean byTitle(int type, String shown) {
        for (GuShiDetailBean bean : CacheManager.getStoriesByType(type)) {
            if (shown.startsWith("《" + bean.getTitle() + "》")) return bean;
        }
        return null;
    }

    @Test
    public void homeListAndDetail() {
        GuShiFirstActivity home = Robolectric.buildActivity(GuShiFirstActivity.class).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // For each type, the home row's story must exist in the cache, and its link must open
        // GuShiListActivity with the matching gushitype and title extras.
        for (int type = 0; type < 4; type++) {
            String shown = ((TextView) TestSupport.row(home, type).findViewById(TEXTS[type])).getText().toString();
            assertNotNull(shown, byTitle(type, shown));
            TestSupport.row(home, type).findViewById(LINKS[type]).performClick();
            Intent list = shadowOf(home).getNextStartedActivity();
            assertEquals(GuShiListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(type, list.getIntExtra("gushitype", -1));
            assertEquals(NAMES[type], list.getStringExtra("title"));
        }

        // a story on the home screen opens its detail
        TextView guoxue = TestSupport.row(home, 2).findViewById(R.id.tv_guoxue);
        GuShiDetailBean story = byTitle(2, guoxue.getText().toString());
        guoxue.performClick();
        // The detail is built from the intent the click started, so the extras under test are the
        // ones the home screen actually sent.
        GuShiDetailActivity detail = Robolectric.buildActivity(GuShiDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(story.getTitle(), ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_text)).getText().length() > 10);

        // a category list shows that category; a row opens its detail
        Intent intent = new Intent().putExtra("gushitype", 1).putExtra("title", NAMES[1]);
        // Type 1 is requested explicitly, and the adapter must hold exactly as many rows as the
        // cache has for that type.
        GuShiListActivity list = Robolectric.buildActivity(GuShiListActivity.class, intent).setup().get();
        List<GuShiDetailBean> daoli = CacheManager.getStoriesByType(1);
        assertEquals(daoli.size(), ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        TextView second = TestSupport.row(list, 1).findViewById(R.id.tv_name);
        assertEquals(daoli.get(1).getTitle(), second.getText().toString());
        TestSupport.row(list, 1).performClick();
        detail = Robolectric.buildActivity(GuShiDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Lets posted work on the main looper run before the detail's text is read.
        ShadowLooper.idleMainLooper();
        TextView text = detail.findViewById(R.id.tv_text);
        assertEquals(daoli.get(1).getTitle(), ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The body is the story's content rendered from HTML, compared as plain text.
        assertEquals(Html.fromHtml(daoli.get(1).getContent()).toString(), text.getText().toString());

        // the detail's font and night toggles
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        assertEquals("", String.valueOf(toolbar.getTitle()));
        MenuItem font = toolbar.getMenu().findItem(R.id.action_fangda);
        MenuItem night = toolbar.getMenu().findItem(R.id.action_yejian_moshi);
        // One font press raises the body from 16 to 20 pixels. The night press switches the text
        // to whiteLight and renames the menu item to "正常模式".
        assertEquals(16f, text.getTextSize(), 0.01f);
        detail.onOptionsItemSelected(font);
        detail.onOptionsItemSelected(night);
        assertEquals(20f, text.getTextSize(), 0.01f);
        assertEquals(ContextCompat.getColor(detail, R.color.whiteLight), text.getCurrentTextColor());
        assertEquals("正常模式", night.getTitle().toString());
    }

    @Test
    public void unknownStoryTypeGivesNoList() {
        // Type 4 has no cached stories. A list opened with no extras shows the empty view and
        // hides the RecyclerView.
        assertNull(CacheManager.getStoriesByType(4));
        GuShiListActivity list = Robolectric.buildActivity(GuShiListActivity.class).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.recyclerview).getVisibility());
    }
}
