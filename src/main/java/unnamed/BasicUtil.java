/*
 * Static helpers grouped in one class. They format durations, timestamps and weekdays; read
 * package info, manifest meta-data and screen metrics; look up drawables by name; locate the
 * documents directory; and open the app's market page. Methods that take no Context rely on
 * AppContext.instance already being assigned.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.alvevan.net.zsd.base.AppContext;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具：日期与时长格式、应用信息、资源查找、应用市场
 */
public class BasicUtil {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so index 0 is Sunday.
     */
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static boolean alwaysTrue() {
        return true;
    }

    /**
     * 倒计时显示，如 125000 -> "02:05"
     */
    public static String formatDurationColon(long millis) {
        // Milliseconds are truncated to whole seconds and minutes are not capped at 59. For
        // example, 3725000 gives 3725 s, which becomes "62:05", and 999 gives "00:00".
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 时间戳转成可作文件名的时间，如 "2024-05-01-08-30-00"
     */
    public static String formatTimestampDash(long millis) {
        // A new SimpleDateFormat is built per call because instances are not thread-safe and must
        // not be shared across threads.
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 下载文档的存放目录（应用的 documents 目录）
     */
    public static String getDocumentsDirPath() {
        // Points to the app-specific external documents folder, which MainUtil.downloadAndCopyPdf
        // and ActionListAdapter both use.
        return AppContext.instance.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
    }

    public static int getDrawableResId(Context context, String name) {
        // Returns 0 when no drawable with that name exists in this package.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * 读取 AndroidManifest 里 application 的 meta-data，没有时返回 null
     */
    public static String getMetaData(String key) {
        try {
            // A NameNotFoundException returns null, and Bundle.getString also yields null for a
            // key that is absent.
            return AppContext.instance.getPackageManager()
                    .getApplicationInfo(AppContext.instance.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static DisplayMetrics getScreenMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills a fresh DisplayMetrics from the activity's default display and returns it.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * 今天的日期，如 "2024-05-01"
     */
    public static String getTodayDashDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 今天的日期 key，如 "20240501"
     */
    public static String getTodayDateKey() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    public static String getVersionName(Context context) {
        try {
            // Returns an empty string instead of null when the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getWeekdayName(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting one gives indices 0 to 6
        // into WEEKDAYS.
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 在应用市场打开本应用的详情页；没有能打开的市场时回调 onFailure
     */
    public static void openInAppMarketForSelf(Activity activity, DownloadCallback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            callback.onFailure("没有可用的应用市场");
            return;
        }
        activity.startActivity(intent);
        // Reports success with 0 because DownloadCallback is reused here and no bytes are
        // involved.
        callback.onSuccess(0);
    }

    public static void showDefaultMessage(String message, View view) {
        // The view only supplies the Context for a long Toast.
        Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
