/*
 * Walks the grade and topic screens and checks the extras each click sends on. Units open
 * documents by file name, exercises open ExamActivity by table name, and the grade picker returns
 * result 2201 after storing the chosen part index. Lecture files can be previewed, opened and
 * downloaded once. The grade and topic fragments link into these lists. Most activities are
 * started from the intent the previous screen produced, so the tests follow real navigation.
 */
package com.alvevan.net.zsd.lists;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.TestSupport;
import com.alvevan.net.zsd.lists.activity.*;
import com.alvevan.net.zsd.nianji.NianjiGridActivity;
import com.alvevan.net.zsd.office.PdfActivity;
import com.alvevan.net.zsd.office.WpsDocActivity;
import com.alvevan.net.zsd.zuoti.ExamActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.AppSettingsStore;
import unnamed.BasicUtil;
import unnamed.GradeFragment;
import unnamed.TopicFragment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GradeTopicTest {

    @Before
    public void setUp() {
        TestSupport.resetSettings();
    }

    /**
     * Makes the activity visible as well as set up, so its views are attached and respond to
     * clicks.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /**
     * Every list screen gets the placeholder title "t" plus one int extra such as subjectIndex.
     */
    private static Intent intent(Class<?> cls, String key, int value) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("title", "t").putExtra(key, value);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next intent the activity started. It returns null when nothing was started.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void gradeUnitsAndExercises() throws Exception {
        NianJiZSDListActivity units = start(NianJiZSDListActivity.class, intent(NianJiZSDListActivity.class, "subjectIndex", 1));
        assertEquals("四年级上册", text(units.getWindow().getDecorView(), R.id.tv_grade_info));
        TestSupport.row(units, 0).performClick();
        Intent doc = next(units);
        assertEquals(WpsDocActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals("四年级上册数学第一单元", doc.getStringExtra("fileName"));
        // Opening the asset throws if no PDF with that file name is bundled, which fails the test.
        units.getAssets().open(doc.getStringExtra("fileName") + ".pdf").close();

        // For subject index 2, exercise row 1 is labelled "四年级上册英语单元练习二" and opens table nj6_2_2.
        NianJiDanYuanListActivity exercises = start(NianJiDanYuanListActivity.class, intent(NianJiDanYuanListActivity.class, "subjectIndex", 2));
        assertEquals("四年级上册英语单元练习二", text(TestSupport.row(exercises, 1), R.id.tv_name));
        TestSupport.row(exercises, 1).performClick();
        Intent exam = next(exercises);
        assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("nj6_2_2", exam.getStringExtra("tableName"));
    }

    @Test
    public void gradePickerReturns2201AndListReloads() {
        // The controller is kept so the list can be paused and resumed around a delivered result.
        ActivityController<NianJiZSDListActivity> c = Robolectric.buildActivity(NianJiZSDListActivity.class,
                intent(NianJiZSDListActivity.class, "subjectIndex", 0)).setup().visible();
        NianJiZSDListActivity list = c.get();
        list.findViewById(R.id.tv_grade_info).performClick();
        Intent pick = next(list);
        assertEquals(NianjiGridActivity.class.getName(), pick.getComponent().getClassName());

        // Exit routes: 0 stands for the system back press; the other entries are views clicked to
        // leave. Each route must finish the picker with result 2201.
        int[] exits = {0, R.id.btn_back, R.id.tv_selected};
        for (int exit : exits) {
            NianjiGridActivity grid = start(NianjiGridActivity.class, pick);
            assertEquals(12, ((RecyclerView) grid.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
            // Picking row 9 stores part index 9 at once, before the picker closes.
            TestSupport.row(grid, 9).performClick();
            assertEquals(9, AppSettingsStore.getInstance().getNianjiPartIndex());
            if (exit == 0) grid.onBackPressed(); else grid.findViewById(exit).performClick();
            assertTrue(grid.isFinishing());
            assertEquals(2201, shadowOf(grid).getResultCode());
        }
        c.pause();
        // The result is delivered between pause and resume, as the framework would. After
        // resuming, the list shows "五年级下册" and reloads its rows for that part.
        shadowOf(list).receiveResult(pick, 2201, null);
        c.resume();
        assertEquals("五年级下册", text(list.getWindow().getDecorView(), R.id.tv_grade_info));
        assertEquals("五年级下册语文第一单元", text(TestSupport.row(list, 0), R.id.tv_name));
    }

    @Test
    public void aoshuExercisesOpenTheirTable() {
        // Six rows are expected. Row 2 opens table aoshu_3 titled "三年级奥数练习".
        AoShuListActivity a = start(AoShuListActivity.class, new Intent().putExtra("title", "奥数练习"));
        assertEquals(6, ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        TestSupport.row(a, 2).performClick();
        Intent exam = next(a);
        assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("aoshu_3", exam.getStringExtra("tableName"));
        assertEquals("三年级奥数练习", exam.getStringExtra("title"));
    }

    @Test
    public void lectureFilesPreviewOpenAndDownload() {
        AoShuJiangYiTitlesActivity titles = start(AoShuJiangYiTitlesActivity.class, new Intent());
        // Title row 1 passes nianjiIndex 2, which then drives the file list.
        TestSupport.row(titles, 1).performClick();
        Intent open = next(titles);
        assertEquals(2, open.getIntExtra("nianjiIndex", -1));
        AoShuYiangYiInNianJiListActivity a = start(AoShuYiangYiInNianJiListActivity.class, open);

        // Preview opens PdfActivity, while a plain row click opens WpsDocActivity for the same
        // file.
        TestSupport.row(a, 0).findViewById(R.id.tv_preview).performClick();
        Intent preview = next(a);
        assertEquals(PdfActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("二年级奥数讲义第1讲", preview.getStringExtra("fileName"));
        TestSupport.row(a, 0).performClick();
        assertEquals(WpsDocActivity.class.getName(), next(a).getComponent().getClassName());

        // Downloading first asks for confirmation. After yes, the PDF must exist non-empty in the
        // documents directory and a result dialog reports success. Dismissing it relabels the row
        // "已下载".
        TestSupport.row(a, 0).findViewById(R.id.tv_download).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick(); // 已知晓并继续
        File file = new File(BasicUtil.getDocumentsDirPath(), "二年级奥数讲义第1讲.pdf");
        assertTrue(file.length() > 0);
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertTrue(msg.getText().toString().startsWith("下载成功"));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals("已下载", text(TestSupport.row(a, 0), R.id.tv_download));

        // A second download of the same file shows a toast instead of starting another download.
        TestSupport.row(a, 0).findViewById(R.id.tv_download).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("文件已下载"));
    }

    @Test
    public void tabEntriesOpenTheirScreens() {
        // A bare FragmentActivity hosts each fragment alone. commitNow attaches it synchronously
        // so its views exist right away.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment grade = new GradeFragment(), topic = new TopicFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grade).commitNow();
        assertEquals("四年级上册", text(grade.getView(), R.id.tv_grade));
        grade.getView().findViewById(R.id.ll_lianxi_shuxue).performClick();
        Intent i = next(host);
        assertEquals(NianJiDanYuanListActivity.class.getName(), i.getComponent().getClassName());
        // The maths exercise entry opens the unit exercise list with subjectIndex 1.
        assertEquals(1, i.getIntExtra("subjectIndex", -1));
        grade.getView().findViewById(R.id.ll_units_yingyu).performClick();
        assertEquals(NianJiZSDListActivity.class.getName(), next(host).getComponent().getClassName());

        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, topic).commitNow();
        topic.getView().findViewById(R.id.ll_aoshu_lianxi).performClick();
        assertEquals(AoShuListActivity.class.getName(), next(host).getComponent().getClassName());
        topic.getView().findViewById(R.id.ll_aoshu_jiangyi).performClick();
        assertEquals(AoShuJiangYiTitlesActivity.class.getName(), next(host).getComponent().getClassName());
    }
}
