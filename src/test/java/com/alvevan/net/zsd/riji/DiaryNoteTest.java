/*
 * Robolectric tests for the diary and the per-document notes. Each entry is written in an editor
 * screen, confirmed in a dialog and stored in app settings, then listed, reopened and deleted. The
 * diary editor reports back to its list through an activity result. Notes are stored on a worker
 * thread, so those tests poll the store or the adapter with a deadline while running what the
 * store posts back to the main looper.
 */
package com.alvevan.net.zsd.riji;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.TestSupport;
import com.alvevan.net.zsd.office.WpsDocActivity;
import com.alvevan.net.zsd.riji.activity.BeiZhuListActivity;
import com.alvevan.net.zsd.riji.activity.NoteActivity;
import com.alvevan.net.zsd.riji.activity.RiJiListActivity;
import com.alvevan.net.zsd.riji.activity.RijiActivity;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettingsStore;

@RunWith(RobolectricTestRunner.class)
public class DiaryNoteTest {
    @Before
    public void setUp() {
        TestSupport.resetSettings();
    }

    /**
     * Runs the activity through create, start and resume and returns it. A null intent is used
     * where the screen needs no extras.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Taps the button that raises the confirm dialog, presses its yes button, then idles the main
     * looper so that work posted by the confirmation runs before the caller asserts.
     */
    private static void confirm(Activity a, int button) {
        a.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // the store saves notes on a worker thread: wait for it, then run what it posted back
    private static void await(Callable<Boolean> done) throws Exception {
        // Polls every 10 ms for up to 5 seconds, idling the main looper each round. A condition
        // still false at the deadline fails the test with "timed out".
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        while (!done.call()) {
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void diaryWriteOpenDelete() {
        ActivityController<RiJiListActivity> c = Robolectric.buildActivity(RiJiListActivity.class).setup();
        // With no diary entries, the list shows the initial prompt view.
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.ll_init).getVisibility());
        c.get().findViewById(R.id.ll_add_riji).performClick();
        Intent add = shadowOf(c.get()).getNextStartedActivity();
        RijiActivity riji = open(RijiActivity.class, add);
        confirm(riji, R.id.img_save);
        // Saving an empty diary shows a toast and keeps the editor open.
        assertEquals("还没有写日记内容哦！", ShadowToast.getTextOfLatestToast());
        assertFalse(riji.isFinishing());
        ((TextView) riji.findViewById(R.id.et_content)).setText("今天去公园");
        confirm(riji, R.id.img_save);
        assertTrue(riji.isFinishing());
        // A successful save finishes the editor with result code 3000.
        assertEquals(3000, shadowOf(riji).getResultCode());

        // The result is delivered by hand, because Robolectric does not route a finished
        // activity's result back to its launcher. The list refreshes on this result and switches
        // to showing the recycler.
        shadowOf(c.get()).receiveResult(add, 3000, null);
        ShadowLooper.idleMainLooper();
        RiJiListActivity list = c.get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.recyclerview).getVisibility());
        TestSupport.row(list, 0).performClick();
        riji = open(RijiActivity.class, shadowOf(list).getNextStartedActivity());
        // An entry saved with no title reopens as 未命名.
        assertEquals("未命名", text(riji, R.id.et_title));
        assertEquals("今天去公园", text(riji, R.id.et_content));
        confirm(riji, R.id.img_delete);
        assertTrue(riji.isFinishing());
        // Deleting from the editor empties the stored diary list. A freshly built list then falls
        // back to the initial prompt.
        assertTrue(AppSettingsStore.getInstance().getRijiList().isEmpty());
        list = open(RiJiListActivity.class, null);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_init).getVisibility());
    }

    private static NoteActivity note(String file) {
        return open(NoteActivity.class, new Intent().putExtra("fileName", file));
    }

    /**
     * The stored note list can be null before any note is saved, so null counts as zero.
     */
    private static int notes() {
        return AppSettingsStore.getInstance().getBeiZhuList() == null ? 0 : AppSettingsStore.getInstance().getBeiZhuList().size();
    }

    @Test
    public void notesSaveReopenListDelete() throws Exception {
        NoteActivity n = note("分数应用题.pdf");
        assertEquals("分数应用题.pdf", text(n, R.id.tv_title));
        ((TextView) n.findViewById(R.id.et_content)).setText("第3题要复习");
        confirm(n, R.id.img_save);
        assertTrue(n.isFinishing());
        // Saving returns before the worker thread writes, so the count is awaited rather than read
        // at once.
        await(() -> notes() == 1);
        // Reopening a note for the same file shows its saved text.
        assertEquals("第3题要复习", text(note("分数应用题.pdf"), R.id.et_content));

        // Advances the looper clock a second before the second note. The list assertions below
        // expect the later note, 古诗三首, in row 0.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        n = note("古诗三首.pdf");
        ((TextView) n.findViewById(R.id.et_content)).setText("背诵");
        // Back with content saves the note just as the save button does.
        n.onBackPressed();
        assertTrue(n.isFinishing());
        await(() -> notes() == 2);
        n = note("空白.pdf");
        // Back with empty content saves nothing, so the count stays at 2.
        n.onBackPressed();
        assertTrue(n.isFinishing());
        assertEquals(2, notes());

        final BeiZhuListActivity list = open(BeiZhuListActivity.class, null);
        assertEquals("古诗三首.pdf", ((TextView) TestSupport.row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        // Row 1 holds the earlier note. Tapping it opens the reader on that note's file.
        TestSupport.row(list, 1).performClick();
        Intent doc = shadowOf(list).getNextStartedActivity();
        assertEquals(WpsDocActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals("分数应用题.pdf", doc.getStringExtra("fileName"));

        final BeiZhuListActivity list2 = open(BeiZhuListActivity.class, null);
        final RecyclerView rv = list2.findViewById(R.id.recyclerview);
        // A long press asks for confirmation. Deletion finishes asynchronously, so the wait is on
        // the adapter's row count.
        TestSupport.row(list2, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        await(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("分数应用题.pdf", AppSettingsStore.getInstance().getBeiZhuList().get(0).getFileName());
        TestSupport.row(list2, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Once the last note is gone, the list shows the empty view and hides the recycler.
        await(() -> list2.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rv.getVisibility());
    }
}
