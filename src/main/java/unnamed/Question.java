package unnamed;

/**
 * 一道题目（由 QuestionLoader 从题库表的一行读出）
 */
public class Question {
    /**
     * Counts and scores are kept as strings, so callers parse them before doing arithmetic.
     */
    public int id;                  // 题号 sid
    public int type;                // 题型：0 单选，2 填空，3 判断，4 综合
    public String name;             // 题目名称
    public String score;            // 本题分值
    public String totalScore;       // 试卷总分
    public String text;             // 题干
    public String imageId;          // 题图 drawable 名，"0" 表示无
    public String optionCount;          // 单选为选项个数，填空为空位个数
    public String options;          // 以 # 分隔的选项
    public String answerImageId;    // 答案图 drawable 名，"0" 表示无
    public String answer;           // 答案：选项序号、判断 0/1，或以 # 连接的填空答案
    public String explanation;      // 解析
    public int selectedIndex;       // 选中的选项，-1 表示未选
    public String userAnswer;       // 填写的答案，以 # 连接
}
