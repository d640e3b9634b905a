/*
 * Static source of the app's content. List titles and table names are built from fixed arrays plus
 * the grade selected in AppSettingsStore. Bundled PDFs are copied from assets into cache or
 * documents folders, the question database is copied from assets once on a background thread, and
 * numbered JSON assets are read. Title lists and table-name methods use the same indexing, so
 * position i in a list maps to table i + 1. File work reports through CompletionCallback or
 * DownloadCallback on the thread that runs it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.base.AppContext;
import com.alvevan.net.zsd.office.PdfActivity;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * 应用内容与资源文件的工具方法：各页面的列表、文档、题库与文本都从这里取得
 */
public class MainUtil {
    private static final String TAG = "MainUtil";

    /**
     * Writes a debug line with the given tag and the Context's simple class name.
     */
    public static void logMessage(Context context, String tag) {
        LogUtil.d(tag, "enter " + context.getClass().getSimpleName());
    }

    public static String getAppName() {
        return AppContext.instance.getString(R.string.app_name);
    }

    /**
     * 用户协议页面（随应用打包）
     */
    public static String getUserAgreementUrl() {
        return "file:///android_asset/user_agreement.html";
    }

    /**
     * 隐私政策页面（随应用打包）
     */
    public static String getPrivacyUrl() {
        return "file:///android_asset/privacy_policy.html";
    }

    private static final String[] DAILY_QUOTES = {
            "书山有路勤为径，学海无涯苦作舟。",
            "少壮不努力，老大徒伤悲。",
            "宝剑锋从磨砺出，梅花香自苦寒来。",
            "一寸光阴一寸金，寸金难买寸光阴。",
            "只要功夫深，铁杵磨成针。"
    };

    /**
     * 每日励志：随机取一句
     */
    public static String getDailyQuote() {
        // Picks uniformly from the five quotes, so repeats on consecutive calls are possible.
        return DAILY_QUOTES[new Random().nextInt(DAILY_QUOTES.length)];
    }

    private static final String[] ZSD_SUBJECT_KEYS = {"yuwen", "shuxue", "yingyu"};
    private static final String[][] ZSD_TOPICS = {
            {"汉语拼音要点", "识字与写字要点", "词语与句子要点", "阅读理解要点"},
            {"数与计算要点", "图形与几何要点", "应用题解题要点", "统计与概率要点"},
            {"字母与语音要点", "常用单词要点", "基本句型要点", "英语语法要点"}};
    private static final String[][] ZSD_ITEMS = {
            {"语文巩固练习一", "语文巩固练习二"},
            {"数学巩固练习一", "数学巩固练习二"},
            {"英语巩固练习一", "英语巩固练习二"}};

    /**
     * 知识点要点文档，每篇是 assets 下同名的 pdf
     *
     * @param type 4 语文，5 数学，6 英语
     */
    public static List<String> getSubjectTopics(int type) {
        // The type is offset by 4, so valid values are 4 to 6. For example, type 5 selects row 1,
        // and any other value throws ArrayIndexOutOfBoundsException. A fresh ArrayList is
        // returned, so callers can modify it.
        return new ArrayList<>(Arrays.asList(ZSD_TOPICS[type - 4]));
    }

    /**
     * 知识点巩固练习标题，第 i 项的题库表为 getItemTableName(type, i)
     */
    public static List<String> getSubjectItems(int type) {
        return new ArrayList<>(Arrays.asList(ZSD_ITEMS[type - 4]));
    }

    /**
     * 知识点练习的题库表名 zsd_{科目}_{1|2}
     */
    public static String getItemTableName(int type, int position) {
        // Example: type 5 and position 1 give "zsd_shuxue_2". The position is 0-based and the
        // table suffix is 1-based.
        return "zsd_" + ZSD_SUBJECT_KEYS[type - 4] + "_" + (position + 1);
    }

    /**
     * 把随应用打包的 fileName.pdf 复制到外部主缓存目录，文档页从那里打开
     */
    public static void prepareDownloadCopy(String fileName, CompletionCallback callback) {
        copyPdf(fileName, new File(TextConstants.CachePaths.externalPrimaryCacheDir), callback);
    }

    /**
     * 把 assets 下的 fileName.pdf 复制到 dir 目录，成功回调 onSuccess，失败回调 onFailure
     */
    private static void copyPdf(String fileName, File dir, CompletionCallback callback) {
        // The mkdirs result is ignored, since an existing folder is fine. The actual failure case
        // is the open or write below.
        dir.mkdirs();
        try (InputStream in = AppContext.instance.getAssets().open(fileName + ".pdf");
             OutputStream out = new FileOutputStream(new File(dir, fileName + ".pdf"))) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
        } catch (IOException e) {
            LogUtil.e(TAG, "copyPdf: " + e.getMessage());
            callback.onFailure();
            return;
        }
        // Runs only after try-with-resources has closed both streams, so the file is complete when
        // onSuccess fires.
        callback.onSuccess();
    }

    private static final String[] SUBJECT_NAMES = {"语文", "数学", "英语"};
    private static final String[] GRADE_NAMES = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};

    /**
     * 当前所选册（AppSettingsStore.getNianjiPartIndex）某科目的课本单元，每个单元是 assets 下同名的 pdf
     *
     * @param subjectIndex 0 语文，1 数学，2 英语
     */
    public static List<String> getSubjectUnits(int subjectIndex) {
        String prefix = AppSettingsStore.getInstance().getNianjiName() + SUBJECT_NAMES[subjectIndex];
        // Always two units, named from the current grade name plus the subject. subjectIndex must
        // be 0 to 2.
        return new ArrayList<>(Arrays.asList(prefix + "第一单元", prefix + "第二单元"));
    }

    /**
     * 当前所选册某科目的单元练习标题，第 i 项的题库表为 getSubjectTableName(subjectIndex, i)
     */
    public static List<String> getSubjectList(int subjectIndex) {
        String prefix = AppSettingsStore.getInstance().getNianjiName() + SUBJECT_NAMES[subjectIndex];
        return new ArrayList<>(Arrays.asList(prefix + "单元练习一", prefix + "单元练习二"));
    }

    /**
     * 单元练习的题库表名 nj{册}_{科目}_{1|2}
     */
    public static String getSubjectTableName(int subjectIndex, int position) {
        // Example: part index 3, subject 1 and position 0 give "nj3_1_1".
        return "nj" + AppSettingsStore.getInstance().getNianjiPartIndex() + "_" + subjectIndex + "_" + (position + 1);
    }

    /**
     * 十二册课本，位置即 nianjiPartIndex
     */
    public static List<String> getTextbookVolumes() {
        List<String> volumes = new ArrayList<>();
        for (String grade : GRADE_NAMES) {
            // Two entries per grade in order, so even positions are 上册 and odd positions 下册. For
            // example, position 5 is "三年级下册".
            volumes.add(grade + "上册");
            volumes.add(grade + "下册");
        }
        return volumes;
    }

    /**
     * 奥数练习的年级，第 i 项的题库表为 getAoshuTableName(i)
     */
    public static List<String> getGradeLevels() {
        List<String> levels = new ArrayList<>();
        for (String grade : GRADE_NAMES) levels.add(grade + "奥数练习");
        return levels;
    }

    public static String getAoshuTableName(int position) {
        // Example: position 0 gives "aoshu_1".
        return "aoshu_" + (position + 1);
    }

    /**
     * 奥数讲义标题，第 i 项的文件列表为 getLessonTitles(i + 1)
     */
    public static List<String> getOlympiadLectures() {
        List<String> lectures = new ArrayList<>();
        for (String grade : GRADE_NAMES) lectures.add(grade + "奥数讲义");
        return lectures;
    }

    /**
     * @param nianjiIndex 年级，从 1 开始
     */
    public static List<String> getLessonTitles(int nianjiIndex) {
        // Takes a 1-based grade, so 1 reads GRADE_NAMES[0]. Values outside 1 to 6 throw.
        String prefix = GRADE_NAMES[nianjiIndex - 1] + "奥数讲义";
        return new ArrayList<>(Arrays.asList(prefix + "第1讲", prefix + "第2讲"));
    }

    /**
     * 预览 assets 下的 fileName.pdf
     */
    public static void openPdf(Context context, String fileName) {
        Intent intent = new Intent(context, PdfActivity.class);
        intent.putExtra("fileName", fileName);
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context must be an Activity.
        context.startActivity(intent);
    }

    /**
     * 把随应用打包的 fileName.pdf 复制到 documents 目录
     */
    public static void downloadAndCopyPdf(String fileName, CompletionCallback callback) {
        // Writes to the same documents folder that ActionListAdapter checks for "<name>.pdf".
        copyPdf(fileName, new File(BasicUtil.getDocumentsDirPath()), callback);
    }

    public static String getWarningMessage() {
        return "下载的文档仅供个人学习使用，请勿传播或用于商业用途。\n文件将保存在手机存储的documents[文档]目录下。";
    }

    /**
     * 后台线程中把 assets 里的题库拷贝到数据库目录，进度与结果通过 callback 报告
     */
    public static void prepareAssetsAsync(final Context context, final DownloadCallback callback) {
        // Starts a new thread per call. Because copyDatabase is synchronized, overlapping calls
        // copy one at a time, and the second finds the file already present. Callbacks run on this
        // worker thread, so views must be updated by posting back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                copyDatabase(context, callback);
            }
        }).start();
    }

    /**
     * 设置 AppConfig.Storage.databaseDir；题库尚未拷贝时从 assets 拷贝（已拷贝则跳过，onSuccess(0)）
     */
    public static synchronized void copyDatabase(Context context, DownloadCallback callback) {
        File db = context.getDatabasePath(AppSettingsStore.getDatabaseName());
        // Set before the existence check, so the directory is recorded whether or not a copy
        // happens.
        AppConfig.Storage.databaseDir = db.getParent() + File.separator;
        if (db.exists()) {
            callback.onSuccess(0);
            return;
        }
        // 先写临时文件，拷贝完整后再改名，中途退出不会留下残缺的题库
        File tmp = new File(db.getPath() + ".tmp");
        tmp.getParentFile().mkdirs();
        int total = 0;
        try (InputStream in = context.getAssets().open(AppSettingsStore.getDatabaseName());
             OutputStream out = new FileOutputStream(tmp)) {
            // available() is used as the total size. When it is 0, progress is reported as 100.
            long size = in.available();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                total += len;
                // The 100L keeps the multiplication in long, so it won't overflow int past about
                // 21 MB. For example, a size of 40000 after the first 8192 bytes reports 8192 ×
                // 100 / 40000 = 20.
                callback.onProgress(size > 0 ? (int) (total * 100L / size) : 100);
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "copyDatabase: " + e.getMessage());
            callback.onFailure(e.getMessage());
            return;
        }
        tmp.renameTo(db);
        // onSuccess gets the number of bytes copied, which differs from the 0 reported when the
        // file already existed.
        callback.onSuccess(total);
    }

    /**
     * 成长课某一分类（20 学习经验 … 80 趣味数学）的标题；没有该分类的文本时为空列表
     */
    public static List<String> getTitlesByType(int type) {
        List<String> titles = new ArrayList<String>();
        // A missing or unreadable file gives an empty array, so the result is an empty list.
        for (String[] item : readChengZhang(type)) {
            titles.add(item[0]);
        }
        return titles;
    }

    /**
     * 成长课某一分类第 index 篇的 HTML 正文
     */
    public static String getContentText(int type, int index) {
        // Re-reads and parses the whole file on every call. An index out of range, or a missing
        // file, throws ArrayIndexOutOfBoundsException.
        return readChengZhang(type)[index][1];
    }

    // assets/chengzhang/{type}.json：[[标题, HTML 正文], ...]
    private static String[][] readChengZhang(int type) {
        try (Reader reader = new InputStreamReader(
                AppContext.instance.getAssets().open("chengzhang/" + type + ".json"), "UTF-8")) {
            // Each inner array is expected to hold the title at 0 and the HTML content at 1.
            return new Gson().fromJson(reader, String[][].class);
        } catch (IOException e) {
            LogUtil.e(TAG, "readChengZhang " + type + ": " + e);
            return new String[0][];
        }
    }
}
