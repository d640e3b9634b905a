/*
 * Robolectric tests for the exam screen, run on named question tables. Questions are paged with
 * next and previous, and answers persist across paging. Grading runs after the last question: a
 * dialog reports counts and offers a review limited to wrong questions. An exam-mode toggle adds a
 * countdown and a score, and both end when the exam is graded or time runs out. Other tests cover
 * the question and answer pictures, the draft pad, and the one-time copy of the bundled database.
 */
package com.alvevan.net.zsd.zuoti;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.TestSupport;
import com.alvevan.net.zsd.platte.PaletteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppSettingsStore;
import unnamed.DownloadCallback;
import unnamed.MainUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExamActivityTest {
    /**
     * Set by open() and used by every helper below, so each test must call open() first.
     */
    private ExamActivity a;

    @Before
    public void setUp() {
        TestSupport.resetSettings();
    }

    // 与 ZSDDetailListActivity 传的参数相同
    private void open(String table) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class)
                .putExtra("title", "练习").putExtra("tableName", table)
                .putExtra("moduleName", "巩固刷题").putExtra("needCover", false);
        a = Robolectric.buildActivity(ExamActivity.class, intent).setup().get();
    }

    private String text(int id) { return ((TextView) a.findViewById(id)).getText().toString(); }
    private boolean shown(int id) { return a.findViewById(id).getVisibility() == View.VISIBLE; }
    /**
     * Clicks idle the looper so that page changes and dialogs posted by the click are in place
     * before the next assertion.
     */
    private void click(int id) { a.findViewById(id).performClick(); ShadowLooper.idleMainLooper(); }
    private void type(int id, String s) { ((TextView) a.findViewById(id)).setText(s); }
    private boolean checked(int id) { return ((CompoundButton) a.findViewById(id)).isChecked(); }

    /**
     * Reads the message of the most recently shown dialog, which is the grading or time-up dialog
     * in these tests.
     */
    private String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(R.id.message)).getText().toString();
    }

    private void dialogYes() {
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void practiceKeepsAnswersAndReviewsOnlyWrongOnes() {
        // Table zsd_shuxue_1 has 5 questions worth 20 points each. Choices use the A–D radio
        // buttons, and fill-ins show as many inputs as there are blanks.
        open("zsd_shuxue_1"); // 单选(题图)、填空2空、填空1空(答案图)、判断、综合
        assertEquals("单选题", text(R.id.sname));
        assertEquals("[20分]", text(R.id.sscore));
        assertEquals("1", text(R.id.scur));
        assertEquals("/5", text(R.id.stotal));
        assertEquals("B．三角形", text(R.id.answerB));
        assertTrue(shown(R.id.answerD) && shown(R.id.img_ti) && !shown(R.id.ll_tk));
        click(R.id.answerB);
        click(R.id.btn_next);
        assertTrue(shown(R.id.ll_tk) && shown(R.id.et_2) && !shown(R.id.et_3) && !shown(R.id.radioGroup));
        type(R.id.et_1, "56");
        type(R.id.et_2, "7");
        click(R.id.btn_next);
        // The third question gets 10 while its expected answer is 12, as the review below shows.
        // This makes it the only wrong one.
        type(R.id.et_1, "10"); // 错
        click(R.id.btn_previous);
        // Paging back restores what was typed for the two-blank question and the selected choice
        // for the first question.
        assertEquals("56", text(R.id.et_1));
        assertEquals("7", text(R.id.et_2));
        click(R.id.btn_previous);
        assertTrue(checked(R.id.answerB));
        click(R.id.btn_next);
        click(R.id.btn_next);
        assertEquals("10", text(R.id.et_1));
        click(R.id.btn_next);
        assertEquals("判断题", text(R.id.sname));
        assertEquals("错", text(R.id.answerA));
        assertEquals("对", text(R.id.answerB));
        // True/false questions reuse answer A and B with the labels 错 and 对. C is hidden and
        // nothing starts checked.
        assertTrue(!shown(R.id.answerC) && !checked(R.id.answerB));
        click(R.id.answerB);
        click(R.id.btn_next);
        // The composite question shows only the "not answerable" label, with no choices or inputs.
        assertTrue(shown(R.id.tv_nozuoda) && !shown(R.id.radioGroup) && !shown(R.id.ll_tk));
        click(R.id.btn_next);
        // 4 right and 1 wrong, since the composite counts as right.
        assertEquals("您答对了4道题目，答错了1道题目。是否查看错题？", dialogMessage());
        dialogYes();
        // Review mode keeps only the wrong fill-in, so the total becomes /1. The explanation and
        // answer picture are shown in place of the inputs.
        assertEquals("/1", text(R.id.stotal));
        assertEquals("填空题", text(R.id.sname));
        assertTrue(text(R.id.explaination).startsWith("答案：12。"));
        assertTrue(shown(R.id.explaination) && shown(R.id.img_daan) && !shown(R.id.ll_tk));
        click(R.id.img_daan);
        Intent photo = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("exam_square", photo.getStringExtra("picId"));
        // Tapping the mode toggle during review leaves it on 练习模式.
        click(R.id.tv_kaoshi); // 错题列表中不能切换模式
        assertEquals("练习模式", text(R.id.tv_kaoshi));
    }

    @Test
    public void allRightCongratulates() {
        open("zsd_shuxue_2"); // 综合题不计错
        // Answer B is the correct choice here, so all four questions count as right.
        answerShuxue2(R.id.answerB);
        assertEquals("恭喜你全部回答正确！", dialogMessage());
    }

    @Test
    public void blanksAreGradedInOrderAndUnansweredChoiceIsWrong() {
        open("zsd_shuxue_2");
        // Skipping the choice counts it as wrong. Blanks are matched position by position, so 36
        // then 85 fails, giving 2 right and 2 wrong.
        click(R.id.btn_next); // 单选未作答
        type(R.id.et_1, "36");
        type(R.id.et_2, "85"); // 两空答案顺序颠倒
        click(R.id.btn_next);
        click(R.id.answerB);
        click(R.id.btn_next);
        click(R.id.btn_next);
        assertEquals("您答对了2道题目，答错了2道题目。是否查看错题？", dialogMessage());
    }

    /**
     * Walks all four questions of zsd_shuxue_2 from the first one. It assumes the screen starts at
     * question 1, which a fresh open or a regrade back to the start gives.
     */
    private void answerShuxue2(int choice) { // 单选、填空2空、判断(对)、综合
        click(choice);
        click(R.id.btn_next);
        type(R.id.et_1, "85");
        type(R.id.et_2, "36");
        click(R.id.btn_next);
        click(R.id.answerB);
        click(R.id.btn_next);
        click(R.id.btn_next);
    }

    @Test
    public void examModeTimesAndScores() {
        // A first practice run ends on question 4 with the grading dialog open. Dismissing it with
        // back leaves the screen there.
        open("zsd_shuxue_2"); // 4 题，每题 25 分
        answerShuxue2(R.id.answerA); // 练习中先判一次分，单选错
        ShadowDialog.getLatestDialog().onBackPressed();
        click(R.id.tv_kaoshi); // 停在第 4 题时切换
        assertEquals("考试模式", text(R.id.tv_kaoshi));
        assertTrue(shown(R.id.tv_time));
        // Switching to exam mode keeps the selections on screen, and these are the selections that
        // will be graded.
        assertTrue(checked(R.id.answerA) && !checked(R.id.answerB)); // 显示的就是将判分的选项
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The time limit is 1.5 minutes per question, 6:00 for 4 questions. After one second the
        // display reads 05:5x.
        assertTrue(text(R.id.tv_time).startsWith("05:5")); // 1.5 分钟 × 4 题
        answerShuxue2(R.id.answerA);
        // With one wrong choice the score is 3 × 25 = 75.0. Grading an exam also ends exam mode
        // and hides the timer.
        assertEquals("您这次考试的得分：75.0分，答对了3道题目，答错了1道题目。是否查看错题？", dialogMessage());
        assertEquals("练习模式", text(R.id.tv_kaoshi));
        assertTrue(!shown(R.id.tv_time));
        ShadowDialog.getLatestDialog().onBackPressed();
        click(R.id.tv_kaoshi);
        answerShuxue2(R.id.answerB);
        assertEquals("恭喜你全部回答正确！得分：100", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertEquals("练习模式", text(R.id.tv_kaoshi));
        // The exam ended when it was graded. Six more minutes produce no time-up dialog, so the
        // latest dialog is still the result.
        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES);
        assertEquals("恭喜你全部回答正确！得分：100", dialogMessage()); // 考试已结束，不再超时
    }

    @Test
    public void timeUpLeavesExamMode() {
        open("nj6_1_1");
        click(R.id.tv_kaoshi);
        // Six minutes exceeds the limit for this table. Confirming the time-up dialog returns to
        // practice mode with the timer hidden.
        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES);
        assertEquals("考试时间到", dialogMessage());
        dialogYes();
        assertEquals("练习模式", text(R.id.tv_kaoshi));
        assertTrue(!shown(R.id.tv_time));
    }

    @Test
    public void questionPictureAndDraftOpenTheirScreens() {
        open("aoshu_1");
        // Table aoshu_1's first question has no picture. Table nj1_1_1's first question has one,
        // opened in the photo viewer under picId exam_triangle.
        assertTrue(!shown(R.id.img_ti));
        a.finish();
        open("nj1_1_1");
        click(R.id.img_ti);
        Intent photo = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals("exam_triangle", photo.getStringExtra("picId"));
        PhotoViewActivity p = Robolectric.buildActivity(PhotoViewActivity.class, photo).setup().get();
        p.onBackPressed();
        assertTrue(p.isFinishing());
        click(R.id.img_caogao);
        assertEquals(PaletteActivity.class.getName(),
                Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void prepareAssetsCopiesTheDatabaseOnce() throws Exception {
        // The callback runs off the test thread, so results are guarded by their own monitor, and
        // notifyAll wakes the waiting loop.
        final List<Integer> results = new ArrayList<>();
        DownloadCallback callback = new DownloadCallback() {
            @Override
            public void onSuccess(int byteLength) {
                synchronized (results) { results.add(byteLength); results.notifyAll(); }
            }
        };
        File db = RuntimeEnvironment.getApplication().getDatabasePath(AppSettingsStore.getDatabaseName());
        db.delete();
        // The second round starts only after the first callback, so the first copy has finished.
        // The second call then finds the database present.
        for (int i = 1; i <= 2; i++) {
            MainUtil.prepareAssetsAsync(RuntimeEnvironment.getApplication(), callback);
            // Waits in rounds of at most 5 seconds until the i-th result has arrived.
            synchronized (results) { while (results.size() < i) results.wait(5000); }
        }
        // The first call reports the bytes copied, equal to the database file's length. The second
        // reports 0.
        assertTrue(db.exists() && results.get(0) == db.length());
        assertEquals(0, (int) results.get(1)); // 已拷贝则跳过
    }
}
