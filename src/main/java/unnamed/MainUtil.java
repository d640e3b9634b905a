package unnamed;

import android.content.Context;

/**
 * 应用内容与资源文件的工具方法：各页面的列表、文档、题库与文本都从这里取得
 */
public class MainUtil {
    private static final String TAG = "MainUtil";

    public static void logMessage(Context context, String tag) {
        LogUtil.d(tag, "enter " + context.getClass().getSimpleName());
    }

    // ---- 启动与协议 (consent, start) ----

    // ---- 设置与对话框 (settings, dialogs) ----

    // ---- 知识点文档 (documents) ----

    // ---- 年级与专题 (grade, topics) ----

    // ---- 题库 (exams, question database) ----

    // ---- 成长课与故事 (reading) ----
}
