package unnamed;

import android.app.Application;

/**
 * 在 AppContext.attachBaseContext 中调用：此时 AppContext.instance 尚未赋值，
 * 设置存储还不可用，所以这里只记录启动
 */
public class AppInitializer {
    public static void init(Application app) {
        // Uses only the passed app, not AppContext.instance, per the rule above.
        LogUtil.d("AppInitializer", "init " + app.getPackageName());
    }
}
