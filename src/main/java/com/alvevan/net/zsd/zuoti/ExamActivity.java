/*
 * Runs a quiz screen over a question list loaded by table name from the launching intent, showing
 * one question at a time with radio buttons for choice and true/false items, up to six text boxes
 * for fill-in items, or a notice for items that take no answer. The list, currentIndex and
 * questionCount are shared by navigation, display and grading: moving between questions first
 * saves typed blanks into the current Question, then redraws it and restores its recorded radio
 * choice. Moving past the last question grades the whole list, reports right and wrong counts
 * (plus the score in exam mode), and on request narrows the list in place to the wrong questions
 * with answers and explanations shown. Exam mode, which can be toggled only while the full set is
 * loaded, restarts at the first question with a countdown of one and a half minutes per question.
 * On destroy the time spent on the screen is added to a stored running total.
 */
package com.alvevan.net.zsd.zuoti;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.base.BaseActivity;
import com.alvevan.net.zsd.base.bean.NotifyRewardVerifyRetryEvent;
import com.alvevan.net.zsd.base.bean.PageAdCloseEventMessage;
import com.alvevan.net.zsd.platte.PaletteActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppSettingsStore;
import unnamed.BasicUtil;
import unnamed.DialogHelper;
import unnamed.LogUtil;
import unnamed.MainUtil;
import androidx.annotation.Nullable;
import unnamed.QuestionLoader;
import unnamed.Question;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener only for the question and answer images, which open a full-screen
 * viewer; every other button gets its own anonymous listener in onCreate.
 */
public class ExamActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ExamActivity";
    private static final String NO_IMAGE = "0";
    private static final String OPTION_SEPARATOR = "#";
    private Question currentQuestion;             // 当前题目对象
    /**
     * Zero-based position in questions; onCreate resets it to 0 before anything is shown, and the
     * display adds 1.
     */
    private int currentIndex = 1;         // 当前题目索引
    /**
     * Length of the list currently being walked; it drops below originalCount once the list is
     * narrowed to wrong questions.
     */
    private int questionCount;            // 当前题库总题数
    /**
     * Size of the list as first loaded; comparing it with questionCount tells whether the full set
     * is still active.
     */
    private int originalCount;            // 原始题库总数
    /**
     * True while reviewing wrong questions: reveals answers and explanations, hides fill-in boxes,
     * and makes the last question offer an exit instead of grading again.
     */
    private boolean showAnswers;          // 是否显示答案模式
    private List<Question> questions; // 题目列表
    private TextView tvQuestion, tvAnswer, tvExplanation, tvNoAnswer, tvCurrentIndex, tvTotal, tvQuestionName, tvScore; // 题目文本视图
    private RadioButton[] optionButtons; // 选项按钮数组（A、B、C、D）
    private RadioGroup optionGroup;      // 单选按钮组
    private LinearLayout llFillBlank;      // 填空输入布局
    private EditText blankInput1, blankInput2, blankInput3, blankInput4, blankInput5, blankInput6; // 填空输入框
    private ImageView ivQuestionImage, ivAnswerImage;       // 题目图片视图
    private boolean answerShown;
    private String questionPicId;                 // 当前题目图片ID
    private String answerPicId;                 // 当前答案图片ID
    private long startTime;
    private String title;
    private boolean reviewing;
    /**
     * Sum of the scores of the wrong questions found by the latest grading pass; getScore
     * subtracts it from totalScore.
     */
    private double deductedScore;      // 本次判分的扣分
    private int totalScore;            // 试卷总分
    private boolean timeUp;
    private boolean exitRequested;
    private boolean answerLocked;
    private TextView tvTimer;
    private boolean examMode;            // 是否为考试模式
    /**
     * Held so cancelTimer can stop it; startTimer builds a new one only when this is null.
     */
    private CountDownTimer examTimer;    // 考试倒计时器
    private TextView tvMode;
    /**
     * Set by each grading pass to whether the graded list still has the original length.
     */
    private boolean wholeSet;             // 是否还为整套题库


    /**
     * Flips between practice and exam mode; entering exam mode jumps back to the first question,
     * hides answers and starts the countdown, leaving earlier choices in place.
     */
    private void toggleExamMode() {
        // Mode switching is only allowed while the full loaded set is active; after the list is
        // narrowed to wrong questions the counts differ and the toggle does nothing. With no
        // questions loaded there is nothing to switch.
        if (questions == null || originalCount != questionCount) {
            return;
        }
        examMode = !examMode;// 进入考试模式：重置题目，并启动计时器
        if (examMode) {
            tvMode.setText("考试模式");
            currentIndex = 0;
            showAnswers = false;
            currentQuestion = questions.get(currentIndex);
            showQuestion(currentQuestion);
            // clearCheck fires the checked-change listener with nothing checked, which leaves the
            // stored selectedIndex untouched, so the saved choice is re-applied right after.
            if (optionGroup.getVisibility() == View.VISIBLE) {
                optionGroup.clearCheck();
                if (currentQuestion.selectedIndex != -1) {
                    optionButtons[currentQuestion.selectedIndex].setChecked(true);
                }
            }
            tvTimer.setVisibility(View.VISIBLE);
            // With 20 questions the limit is 1.5 × 20 × 60 × 1000 = 1,800,000 ms, i.e. 30 minutes.
            long totalMillis = calcTimeLimit();
            startTimer(totalMillis);
        } else {
            tvMode.setText("练习模式");
            // INVISIBLE rather than GONE keeps the timer's space in the layout while hidden.
            tvTimer.setVisibility(View.INVISIBLE);
            cancelTimer();// 退出考试模式：隐藏计时器并停止计时
        }
    }

    /**
     * 收集错题索引。
     *
     * <p>该方法用于在练习结束时遍历题库并返回所有答错题目的索引列表。
     * 处理选择题、填空题和判断题，并根据题目分值累计扣分。</p>
     *
     * @param questions 要检查的题目列表，不能为 null
     * @return 错题索引列表；如果题库为空则返回 null
     */
    private List<Integer> collectWrongIndices(List<Question> questions) {
        if (questions == null | questions.size() == 0) {
            return null;
        }
        // Records whether this pass graded the full loaded set; after narrowing to wrong questions
        // the size no longer matches originalCount.
        if (questions.size() == originalCount) {
            wholeSet = true;
        } else {
            wholeSet = false;
        }
        // 初始化错题索引列表
        List<Integer> wrongIndices = new ArrayList<>();
        // Reset before each pass so repeated grading does not pile up deductions.
        deductedScore = 0;
        // 遍历所有题目，依次检查类型并统计错题及扣分
        for (int i = 0; i < questions.size(); i++) {
            Question q = questions.get(i);
            switch (q.type) {
                case 0: // 单选题（多个选项中选中一个）
                    // Choice answers are stored as the option's index text, so an answer of "2"
                    // matches only selectedIndex 2 (option C); an unanswered question keeps -1,
                    // which becomes "-1".
                    if (!q.answer.equals("" + q.selectedIndex)) {
                        wrongIndices.add(i);
                        // A question's score is a decimal string, so "2.5" deducts 2.5 points.
                        deductedScore += Double.parseDouble(q.score);
                    }
                    break;
                case 2: // 填空题（输入正确答案内容）
                    // Fill-in answers are compared as the whole '#'-joined string, e.g. two boxes
                    // holding 3 and 5 must equal "3#5"; a null userAnswer never equals a non-null
                    // answer, so blank questions count as wrong.
                    if (!q.answer.equals(q.userAnswer)) {
                        wrongIndices.add(i);
                        deductedScore += Double.parseDouble(q.score);
                    }
                    break;
                // Uses the same index encoding as the buttons: 0 is the 错 button and 1 the 对
                // button.
                case 3: // 判断题（对 / 错）
                    if (!q.answer.equals("" + q.selectedIndex)) {
                        wrongIndices.add(i);
                        deductedScore += Double.parseDouble(q.score);
                    }
                    break;
            }
        }
        return wrongIndices;
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * 统一的返回处理逻辑。
     */
    private void handleBack() {
        closeScreen();
    }

    @Override
    public void onDestroy() {

        // Wall-clock time since onCreate; e.g. a screen open for 90,000 ms adds 90,000 to the
        // stored total.
        long usedTime = System.currentTimeMillis() - startTime;
        AppSettingsStore.getInstance().setAlreadyUsedTime(AppSettingsStore.getInstance().getAlreadyUsedTime() + usedTime);
        // Stops the countdown so its tick and finish callbacks don't run after the screen is gone.
        cancelTimer();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    //显示正确答案文本
    private String getCorrectAnswerText(Question question) {
        String correctAnswerText = "";
        switch (question.type) {
            case 0:
                if (question.answer.equals("0")) {
                    correctAnswerText = "正确答案是：" + "A";
                } else if (question.answer.equals("1")) {
                    correctAnswerText = "正确答案是：" + "B";
                } else if (question.answer.equals("2")) {
                    correctAnswerText = "正确答案是：" + "C";
                } else if (question.answer.equals("3")) {
                    correctAnswerText = "正确答案是：" + "D";
                }
                break;
            // The labels match setupJudgeOptions, where button 0 reads 错 and button 1 reads 对.
            case 3:
                if (question.answer.equals("0")) {
                    correctAnswerText = "正确答案是：" + "错";
                } else if (question.answer.equals("1")) {
                    correctAnswerText = "正确答案是：" + "对";
                }
                break;
        }
        return correctAnswerText;
    }

    private long calcTimeLimit() {
        // No questions means no time limit; a zero-length countdown finishes at once.
        if ((questions == null || questions.size() == 0)) {
            return 0;
        }
        float timeCoefficient = 1.5f;
        return (int) (timeCoefficient * (questions.size()) * 60 * 1000);
    }

    private double getScore() {
        // totalScore comes from the first question's totalScore field; e.g. 100 minus deductions
        // of 2, 2 and 5 gives 91.0, shown with its decimal part.
        return (totalScore - deductedScore);
    }

    /**
     * 格式化选项文本
     *
     * @param format 以 '#' 分隔的选项字符串
     * @return String    各选项加上 (A)~(D) 前缀并换行拼接后的文本
     */
    private String formatOptions(String format) {
        //选项
        StringBuilder sb = new StringBuilder();
        //分割选项
        String[] optionStr = format.split(OPTION_SEPARATOR);

        //拼接选项
        for (int i = 0; i < optionStr.length; i++) {
            switch (i) {
                case 0:
                    optionStr[0] = "\n(A)" + optionStr[0];
                    break;
                case 1:
                    optionStr[1] = "\n(B)" + optionStr[1];
                    break;
                case 2:
                    optionStr[2] = "\n(C)" + optionStr[2];
                    break;
                case 3:
                    optionStr[3] = "\n(D)" + optionStr[3];
                    break;
            }
            sb.append(optionStr[i]);
        }
        return sb.toString();
    }


    /**
     * 更新显示当前题目的UI方法
     */
    private void showQuestion(Question question) {
        //更新标题
        tvQuestionName.setText(question.name);
        //更新分数
        tvScore.setText("[" + question.score + "分]");
        //更新当前题号
        tvCurrentIndex.setText((currentIndex + 1) + "");
        //更新总题数
        tvTotal.setText("/" + questionCount);
        //设置题目文本
        tvQuestion.setText(question.text);
        //显示或隐藏解析
        if (showAnswers) {
            tvExplanation.setVisibility(View.VISIBLE);
            tvExplanation.setText(question.explanation);
            tvAnswer.setVisibility(View.VISIBLE);
            tvAnswer.setText(getCorrectAnswerText(question));
        } else {
            tvExplanation.setVisibility(View.GONE);
            tvAnswer.setVisibility(View.GONE);
        }


        //显示或隐藏题图
        if (question.imageId.equals(NO_IMAGE)) {
            ivQuestionImage.setVisibility(View.GONE);
        } else {
            //显示题图
            ivQuestionImage.setVisibility(View.VISIBLE);
            LogUtil.info("zkf", "题有图片，题号" + question.id);
            //设置题图
            ivQuestionImage.setImageResource(BasicUtil.getDrawableResId(this, question.imageId));
            //记录图片ID
            questionPicId = question.imageId;
        }
        //显示或隐藏解析图
        if (showAnswers) {
            // Outside answer mode the answer image view is not touched here and keeps whatever
            // state it already had.
            if (question.answerImageId.equals(NO_IMAGE)) {
                ivAnswerImage.setVisibility(View.GONE);
            } else {
                //显示解析图
                ivAnswerImage.setVisibility(View.VISIBLE);
                //设置解析图
                ivAnswerImage.setImageResource(BasicUtil.getDrawableResId(this, question.answerImageId));
                //记录图片ID
                answerPicId = question.answerImageId;
            }
        }

        //根据题目类型显示不同内容
        switch (question.type) {
            case 0: // 单选题
                showChoiceQuestion(question);
                break;
            case 2: // 填空题
                showBlankQuestion(question);
                break;
            case 3: // 判断题
                showJudgeQuestion(question);
                break;
            case 4: // 综合题
                showNoAnswerQuestion(question);
                break;
        }
    }

    //判断题目
    private void showJudgeQuestion(Question question) {
        //显示组件
        optionGroup.setVisibility(View.VISIBLE);
        llFillBlank.setVisibility(View.GONE);
        tvNoAnswer.setVisibility(View.GONE);
//        判断题只显示两个选项
        setupJudgeOptions(question);
    }

    /**
     * Shows only the first two buttons and gives them fixed labels; the question's own option text
     * is not read.
     */
    private void setupJudgeOptions(Question question) {
        optionButtons[0].setVisibility(View.VISIBLE);
        optionButtons[1].setVisibility(View.VISIBLE);
        optionButtons[2].setVisibility(View.GONE);
        optionButtons[3].setVisibility(View.GONE);
//        填写选项内容
        optionButtons[0].setText("错");
        optionButtons[1].setText("对");
    }

    private void setupChoiceOptions(Question question) {
        // Texts are cleared first so a question with too few '#'-separated pieces shows empty
        // buttons rather than the previous question's options.
        optionButtons[0].setText("");
        optionButtons[1].setText("");
        optionButtons[2].setText("");
        optionButtons[3].setText("");
        String[] temp = question.options.split(OPTION_SEPARATOR);

//        显示几个选项则显示几个单选按钮
        switch (question.optionCount) {
//            填写选项内容
            case "2":
                optionButtons[0].setVisibility(View.VISIBLE);
                optionButtons[1].setVisibility(View.VISIBLE);
                optionButtons[2].setVisibility(View.GONE);
                optionButtons[3].setVisibility(View.GONE);
                // Texts are filled only when the split yields enough pieces, e.g. optionCount "3"
                // with options "x#y" shows three blank buttons.
                if (temp.length >= 2) {
                    optionButtons[0].setText(temp[0]);
                    optionButtons[1].setText(temp[1]);
                }
                break;
            case "3":
                optionButtons[0].setVisibility(View.VISIBLE);
                optionButtons[1].setVisibility(View.VISIBLE);
                optionButtons[2].setVisibility(View.VISIBLE);
                optionButtons[3].setVisibility(View.GONE);
                if (temp.length >= 3) {
                    optionButtons[0].setText(temp[0]);
                    optionButtons[1].setText(temp[1]);
                    optionButtons[2].setText(temp[2]);
                }
                break;
            case "4":
                optionButtons[0].setVisibility(View.VISIBLE);
                optionButtons[1].setVisibility(View.VISIBLE);
                optionButtons[2].setVisibility(View.VISIBLE);
                optionButtons[3].setVisibility(View.VISIBLE);
                if (temp.length >= 4) {
                    optionButtons[0].setText(temp[0]);
                    optionButtons[1].setText(temp[1]);
                    optionButtons[2].setText(temp[2]);
                    optionButtons[3].setText(temp[3]);
                }
                break;
        }
    }

    //选择题
    private void showChoiceQuestion(Question question) {
        //显示组件
        optionGroup.setVisibility(View.VISIBLE);
        llFillBlank.setVisibility(View.GONE);
        tvNoAnswer.setVisibility(View.GONE);
//        设置组件
        setupChoiceOptions(question);
    }

    //填空题
    private void showBlankQuestion(Question question) {
        //显示隐藏组件
        optionGroup.setVisibility(View.GONE);
        // In review mode the input boxes are hidden; the correct fill-in answer is not put into
        // the answer line, since getCorrectAnswerText returns empty for this type.
        if (showAnswers) {
            llFillBlank.setVisibility(View.GONE);
        } else {
            llFillBlank.setVisibility(View.VISIBLE);
        }
        tvNoAnswer.setVisibility(View.GONE);
//        设置组件
        setupBlankInputs(question);
    }

    private void setupBlankInputs(Question question) {
//        清空所有填空框内容
        blankInput1.setText("");
        blankInput2.setText("");
        blankInput3.setText("");
        blankInput4.setText("");
        blankInput5.setText("");
        blankInput6.setText("");
//        恢复已保存的填空答案（以 # 连接）
        if (question.userAnswer != null) {
            // The -1 limit keeps trailing empty pieces, so a saved "a##" restores three boxes as
            // "a", "" and "".
            String[] typed = question.userAnswer.split(OPTION_SEPARATOR, -1);
            EditText[] inputs = {blankInput1, blankInput2, blankInput3, blankInput4, blankInput5, blankInput6};
            // Pieces beyond the sixth box are ignored.
            for (int i = 0; i < typed.length && i < inputs.length; i++) {
                inputs[i].setText(typed[i]);
            }
        }
//        根据空位数量显示对应填空框
        switch (question.optionCount) {
            case "1":
                blankInput1.setVisibility(View.VISIBLE);
                blankInput2.setVisibility(View.GONE);
                blankInput3.setVisibility(View.GONE);
                blankInput4.setVisibility(View.GONE);
                blankInput5.setVisibility(View.GONE);
                blankInput6.setVisibility(View.GONE);
                break;
            case "2":
                blankInput1.setVisibility(View.VISIBLE);
                blankInput2.setVisibility(View.VISIBLE);
                blankInput3.setVisibility(View.GONE);
                blankInput4.setVisibility(View.GONE);
                blankInput5.setVisibility(View.GONE);
                blankInput6.setVisibility(View.GONE);
                break;
            case "3":
                blankInput1.setVisibility(View.VISIBLE);
                blankInput2.setVisibility(View.VISIBLE);
                blankInput3.setVisibility(View.VISIBLE);
                blankInput4.setVisibility(View.GONE);
                blankInput5.setVisibility(View.GONE);
                blankInput6.setVisibility(View.GONE);
                break;
            case "4":
                blankInput1.setVisibility(View.VISIBLE);
                blankInput2.setVisibility(View.VISIBLE);
                blankInput3.setVisibility(View.VISIBLE);
                blankInput4.setVisibility(View.VISIBLE);
                blankInput5.setVisibility(View.GONE);
                blankInput6.setVisibility(View.GONE);
                break;
            case "5":
                blankInput1.setVisibility(View.VISIBLE);
                blankInput2.setVisibility(View.VISIBLE);
                blankInput3.setVisibility(View.VISIBLE);
                blankInput4.setVisibility(View.VISIBLE);
                blankInput5.setVisibility(View.VISIBLE);
                blankInput6.setVisibility(View.GONE);
                break;
            case "6":
                blankInput1.setVisibility(View.VISIBLE);
                blankInput2.setVisibility(View.VISIBLE);
                blankInput3.setVisibility(View.VISIBLE);
                blankInput4.setVisibility(View.VISIBLE);
                blankInput5.setVisibility(View.VISIBLE);
                blankInput6.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 若设置了退出标志（{@code exitRequested}），则关闭当前 Activity。
     */
    private void finishIfRequested() {
        if (exitRequested) {
            closeActivity();
        }
    }

    /**
     * 保存当前题目的填空答案。
     *
     * <p>根据界面上可见的填空输入框收集用户输入，并以 '#' 拼接多个答案保存为
     * 当前 {@code Question.userAnswer}。切换到下一题前调用。</p>
     *
     * @param index 要保存答案的题目索引
     */
    private void saveCurrentAnswer(int index) {
        if (blankInput1.getVisibility() == View.VISIBLE && blankInput1.getText() != null) {
            // The first visible box overwrites any earlier saved value; later boxes append only
            // when a value has been started, e.g. boxes "3" and "5" give "3#5".
            questions.get(index).userAnswer = blankInput1.getText().toString();
        }
        if (blankInput2.getVisibility() == View.VISIBLE && blankInput2.getText() != null && questions.get(index).userAnswer != null) {
            questions.get(index).userAnswer += (OPTION_SEPARATOR + blankInput2.getText().toString());
        }
        if (blankInput3.getVisibility() == View.VISIBLE && blankInput3.getText() != null && questions.get(index).userAnswer != null) {
            questions.get(index).userAnswer += (OPTION_SEPARATOR + blankInput3.getText().toString());
        }
        if (blankInput4.getVisibility() == View.VISIBLE && blankInput4.getText() != null && questions.get(index).userAnswer != null) {
            questions.get(index).userAnswer += (OPTION_SEPARATOR + blankInput4.getText().toString());
        }
        if (blankInput5.getVisibility() == View.VISIBLE && blankInput5.getText() != null && questions.get(index).userAnswer != null) {
            questions.get(index).userAnswer += (OPTION_SEPARATOR + blankInput5.getText().toString());
        }
        if (blankInput6.getVisibility() == View.VISIBLE && blankInput6.getText() != null && questions.get(index).userAnswer != null) {
            questions.get(index).userAnswer += (OPTION_SEPARATOR + blankInput6.getText().toString());
        }
    }

    //综合题
    private void showNoAnswerQuestion(Question question) {
//        显示隐藏组件
        tvNoAnswer.setVisibility(View.VISIBLE);
        optionGroup.setVisibility(View.GONE);
        llFillBlank.setVisibility(View.GONE);
    }

    private void emptyHook() {
    }

    /**
     * Does nothing on the first question; otherwise saves typed blanks, steps back one and
     * restores the stored radio choice.
     */
    private void movePrevious() {
        if (currentIndex > 0) {
            saveCurrentAnswer(currentIndex);
            currentIndex--;
            currentQuestion = questions.get(currentIndex);
            showQuestion(currentQuestion);
            if (optionGroup.getVisibility() == View.VISIBLE) {
                optionGroup.clearCheck();
                if (currentQuestion.selectedIndex != -1) {
                    optionButtons[currentQuestion.selectedIndex].setChecked(true);
                }
            }
            tvCurrentIndex.setText((currentIndex + 1) + "");
            tvScore.setText("[" + currentQuestion.score + "分]");
        }
    }

    /**
     * 切换到下一题，处理测验结束或进入错题复习的流程。
     */
    private void moveNext() {
        // Three cases: before the last question it advances; at the last question in review mode
        // it offers to exit; otherwise it grades the list.
        if (currentIndex < questionCount - 1) {
            saveCurrentAnswer(currentIndex);
            currentIndex++;
            currentQuestion = questions.get(currentIndex);
            showQuestion(currentQuestion);
            if (optionGroup.getVisibility() == View.VISIBLE) {
                optionGroup.clearCheck();
                if (currentQuestion.selectedIndex != -1) {
                    optionButtons[currentQuestion.selectedIndex].setChecked(true);
                }
            }
            tvCurrentIndex.setText((currentIndex + 1) + "");
            tvScore.setText("[" + currentQuestion.score + "分]");
        } else if (currentIndex == questionCount - 1 && showAnswers) {
            //已经到达最后一题，是否退出，弹出确认退出对话框
            DialogHelper.showConfirmDialog(ExamActivity.this, "已经到达最后一题，是否退出？", new DialogHelper.DialogCallback() {
                @Override
                public void onConfirm() {
                    handleBack();
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            // The last question's typed blanks are saved before grading, as moving on does.
            saveCurrentAnswer(currentIndex);
            // null here means an empty list, so nothing is reported.
            List<Integer> wrongIndices = collectWrongIndices(questions);
            if (wrongIndices == null) {
                return;
            }
            if (wrongIndices.size() == 0) {
                // The dialog does not block: exam mode below is switched off right after the
                // dialog appears, not when it is confirmed.
                DialogHelper.showConfirmDialog(ExamActivity.this, examMode ? "恭喜你全部回答正确！得分：" + totalScore : "恭喜你全部回答正确！", new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        handleBack();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                if (examMode) {
                    // Since a perfect run here always comes from the full set, the counts match
                    // and the toggle's guard lets it turn exam mode off and cancel the countdown.
                    toggleExamMode();// 全部答对也结束考试：退出考试模式并停止计时
                }
            } else {
                // Leaves exam mode inline before reporting, so the timer stops as soon as the
                // score is shown.
                if (examMode && questions != null && questions.size() == originalCount) {
                    examMode = false;
                    tvMode.setText("练习模式");
                    tvTimer.setVisibility(View.INVISIBLE);
                    cancelTimer();
                    // Right count is list size minus wrong count, e.g. 10 questions with 3 wrong
                    // reports 7 right.
                    DialogHelper.showConfirmDialog(ExamActivity.this, "您这次考试的得分：" + getScore() + "分，答对了" + (questions.size() - wrongIndices.size()) + "道题目，答错了" + wrongIndices.size() + "道题目。是否查看错题？", new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            showAnswers = true;
                            // Keeps only the wrong questions, in their original order, and refills
                            // the same list object: e.g. wrong indices [1, 4, 7] out of 10 leave
                            // three questions shown as 1/3.
                            List<Question> temp = new ArrayList<>();
                            for (int i = 0; i < wrongIndices.size(); i++) {
                                int index = wrongIndices.get(i);
                                if (index < questions.size()) {
                                    temp.add(questions.get(index));
                                }
                            }
                            questions.clear();
                            for (int i = 0; i < temp.size(); i++) {
                                questions.add(temp.get(i));
                            }
                            currentIndex = 0;
                            // questionCount now differs from originalCount, which blocks exam-mode
                            // toggling and keeps later passes marked as not the whole set.
                            questionCount = questions.size();
                            if (questions.size() == 0) {
                                return;
                            }
                            currentQuestion = null;
                            Question question = (currentIndex < questions.size()) ? questions.get(currentIndex) : null;
                            if (question != null) {
                                showQuestion(question);
                            }
                            // Restores the first wrong question's recorded choice so the reviewer
                            // sees what was picked next to the revealed answer.
                            if (optionGroup.getVisibility() == View.VISIBLE) {
                                optionGroup.clearCheck();
                                if (question != null && question.selectedIndex != -1) {
                                    optionButtons[question.selectedIndex].setChecked(true);
                                }
                            }
                        }

                        @Override
                        public void onCancel() {
                            // Declining the review leaves the screen through the shared back
                            // handling.
                            handleBack();
                        }
                    });
                } else {
                    // Practice-mode report: same flow as the exam branch but without a score.
                    DialogHelper.showConfirmDialog(ExamActivity.this, "您答对了" + (questions.size() - wrongIndices.size()) + "道题目，答错了" + wrongIndices.size() + "道题目。是否查看错题？", new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            showAnswers = true;
                            List<Question> temp = new ArrayList<>();
                            for (int i = 0; i < wrongIndices.size(); i++) {
                                int index = wrongIndices.get(i);
                                if (index < questions.size()) {
                                    temp.add(questions.get(index));
                                }
                            }
                            questions.clear();
                            for (int i = 0; i < temp.size(); i++) {
                                questions.add(temp.get(i));
                            }
                            currentIndex = 0;
                            questionCount = questions.size();
                            if (questions.size() == 0) {
                                return;
                            }
                            currentQuestion = null;
                            Question question = (currentIndex < questions.size()) ? questions.get(currentIndex) : null;
                            if (question != null) {
                                showQuestion(question);
                            }
                            if (optionGroup.getVisibility() == View.VISIBLE) {
                                optionGroup.clearCheck();
                                if (question != null && question.selectedIndex != -1) {
                                    optionButtons[question.selectedIndex].setChecked(true);
                                }
                            }
                        }

                        @Override
                        public void onCancel() {
                            handleBack();
                        }
                    });
                }
            }
        }
    }

    /**
     * 进入考试模式时开始倒计时。
     *
     * @param timeLimitMillis 计时器总时长（毫秒）。
     */
    private void startTimer(long timeLimitMillis) {
        // The timer is built only if none is running, so calling this twice keeps the first
        // countdown and its limit.
        timeUp = false;
        if (examTimer == null) {
            // Ticks once per second until timeLimitMillis has elapsed.
            examTimer = new CountDownTimer(timeLimitMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Skips view updates once the activity is finishing.
                    if (isFinishing()) {
                        return;
                    }
                    tvTimer.setText(BasicUtil.formatDurationColon(millisUntilFinished));
                }
                @Override
                public void onFinish() {
                    // Time running out only returns the screen to practice mode; answers are not
                    // graded here, grading happens only from moveNext.
                    timeUp = true;
                    // Clears the reference so a later startTimer builds a fresh countdown.
                    cancelTimer();
                    DialogHelper.showConfirmDialog(ExamActivity.this, "考试时间到", new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            // Both buttons lead to the same result, so dismissing the dialog
                            // either way ends exam mode.
                            examMode = false;
                            tvMode.setText("练习模式");
                            tvTimer.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onCancel() {
                            examMode = false;
                            tvMode.setText("练习模式");
                            tvTimer.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * 取消并清理考试模式的计时器引用。
     */
    private void cancelTimer() {
        // Nulling the field makes a second call do nothing and lets startTimer create a new timer.
        if (examTimer != null) {
            examTimer.cancel();
            examTimer = null;
        }
    }

    @Override
    public void onStatusChanged(int messageType) {
        // Status 2 closes the screen only when exitRequested is set; 3 and -3 always close it;
        // other values are ignored.
        switch (messageType) {
            case 2:
                finishIfRequested();
                break;
            case 3:
                closeActivity();
                break;
            case -3:
                closeActivity();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyRewardRetry(NotifyRewardVerifyRetryEvent messageEvent) {
        if (messageEvent == null) {
            return;
        }
        showInterruptedRewardDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any returned result with result code 4399 closes this screen; other results are ignored.
        if (resultCode == 4399) {//关闭页面
            closeActivity();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_ti:
                // No image has been shown yet, so there is no id to pass to the viewer.
                if (questionPicId == null) return;
                Intent intentT = new Intent(this, PhotoViewActivity.class);
                intentT.putExtra("picId", questionPicId);
                startActivity(intentT);
                break;
            case R.id.img_daan:
                if (answerPicId == null) return;
                Intent intentA = new Intent(this, PhotoViewActivity.class);
                intentA.putExtra("picId", answerPicId);
                startActivity(intentA);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both flags are set before super.onCreate runs.
        String moduleName = getIntent().getStringExtra("moduleName");
        // The module name must equal one of the names in this fixed list.
        if (moduleName != null && Arrays.asList("学习经验,笑话趣味故事,故事首页,要点详解，巩固刷题".split("[,，]")).contains(moduleName)) {
            this.visible = true;
            this.flagS = false;
        } else {
            this.visible = false;
            this.flagS = false;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);

        startTime = System.currentTimeMillis();
        //先设置标题
        TextView tvTitle = findViewById(R.id.tv_title);
        this.title = getIntent().getStringExtra("title");
        if (title != null) {
            tvTitle.setText(title);
        }
        //返回按钮
        ImageView backBtn = findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });

        //计时组件
        tvTimer = findViewById(R.id.tv_time);

        // 考试
        tvMode = findViewById(R.id.tv_kaoshi);
        tvMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExamMode();
            }
        });

        //题库表名
        String tableName = getIntent().getStringExtra("tableName");
        //初始化题目列表
        QuestionLoader questionLoader = new QuestionLoader();
        // If the loader returns null, onCreate stops here: no widgets are bound and no question is
        // shown.
        questions = questionLoader.loadQuestions(tableName);
        if (questions == null) {
            return;
        }
        questionCount = questions.size();
        // Both counts start equal, which is what allows exam mode to be toggled.
        originalCount = questionCount;
        //设置初始题目索引，只在初始加载时设置为0，查看错题是设置为0
        currentIndex = 0;
        showAnswers = false;
        //初始化其他UI组件和监听器
        tvQuestion = findViewById(R.id.question);
        // Index i of this array is the value stored in selectedIndex and compared with a choice
        // answer, so A to D are 0 to 3.
        optionButtons = new RadioButton[4];
        optionButtons[0] = findViewById(R.id.answerA);
        optionButtons[1] = findViewById(R.id.answerB);
        optionButtons[2] = findViewById(R.id.answerC);
        optionButtons[3] = findViewById(R.id.answerD);

        // 获取横向填空组件
        llFillBlank = findViewById(R.id.ll_tk);
        blankInput1 = findViewById(R.id.et_1);
        blankInput2 = findViewById(R.id.et_2);
        blankInput3 = findViewById(R.id.et_3);
        blankInput4 = findViewById(R.id.et_4);
        blankInput5 = findViewById(R.id.et_5);
        blankInput6 = findViewById(R.id.et_6);

        // 获取图片控件
        ivQuestionImage = findViewById(R.id.img_ti);
        ivAnswerImage = findViewById(R.id.img_daan);
        ivQuestionImage.setOnClickListener(ExamActivity.this);
        ivAnswerImage.setOnClickListener(ExamActivity.this);

        Button next = findViewById(R.id.btn_next);
        Button previous = findViewById(R.id.btn_previous);
        ImageView draftBtn = findViewById(R.id.img_caogao);
        draftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ExamActivity.this, PaletteActivity.class));
            }
        });

        // 获取题目数量显示
        tvCurrentIndex = findViewById(R.id.scur);
        tvTotal = findViewById(R.id.stotal);
        tvQuestionName = findViewById(R.id.sname);
        tvScore = findViewById(R.id.sscore);
        tvAnswer = findViewById(R.id.tv_daan);
        tvExplanation = findViewById(R.id.explaination);
        tvNoAnswer = findViewById(R.id.tv_nozuoda);
        optionGroup = findViewById(R.id.radioGroup);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveNext();
            }
        });

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                movePrevious();
            }
        });

        // 为单选按钮组设置选项改变监听器
        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < 4; i++) {
                    if (optionButtons[i].isChecked()) {
                        questions.get(currentIndex).selectedIndex = i;
                        break;
                    }
                }
            }
        });

        //显示第一道题目
        currentQuestion = questions.get(0);

        //设置总分
        totalScore = Integer.parseInt(currentQuestion.totalScore);

        showQuestion(currentQuestion);

        MainUtil.logMessage(this, TAG);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageAdClose(PageAdCloseEventMessage messageEvent) {
        if (messageEvent == null) {
            return;
        }
        // Same mapping as onStatusChanged: flag 2 closes only when exitRequested is set, 3 and -3
        // always close.
        switch (messageEvent.getFlag()) {
            case 2:
                finishIfRequested();
                break;
            case 3:
                closeActivity();
                break;
            case -3:
                closeActivity();
                break;
        }
    }
}
