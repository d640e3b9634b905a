/*
 * Application that runs AppInitializer in attachBaseContext. In onCreate it then publishes itself
 * as the static instance, registers the lifecycle callback and records the launch weekday. The
 * callback counts started activities. When the count goes from 0 to 1 for an activity not in the
 * ignore map, and AppSettingsStore shows no share or rating in progress, it posts
 * NotifyShowChaPingAdEvent once the wake interval has passed, storing the new wake time.
 * Activities are kept out of this check by class name through addIgnoredActivity and
 * removeIgnoredActivity. BaseActivity writes storagePermitted through instance.
 */
package com.alvevan.net.zsd.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.alvevan.net.zsd.base.bean.NotifyShowChaPingAdEvent;

import java.util.Date;

import unnamed.AppInitializer;
import unnamed.AppSettingsStore;
import unnamed.BasicUtil;
import org.greenrobot.eventbus.EventBus;
import androidx.collection.ArrayMap;
import unnamed.LogUtil;

public class AppContext extends MultiDexApplication{
    private final String className = this.getClass().getSimpleName();
    public boolean storagePermitted;        //外部存储写入权限是否已授予
    private boolean ready;
    /**
     * Incremented on start and decremented on stop, so it is 0 only while no activity is started.
     * When switching screens, the new activity starts before the old one stops, so the count stays
     * at 1 or more.
     */
    private int startedActivityCount;
    public String launchWeekday;

    /**
     * Registered in onCreate; counts the started activities to tell when the app comes to the
     * foreground.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {}

        @Override
        public void onActivityStarted(final Activity activity) {
            startedActivityCount ++;
            LogUtil.info(className, "onActivityStarted: "+activity.getClass().getSimpleName()+">>>"+startedActivityCount);
            // Only the step from 0 to 1 counts as coming to the foreground. Example: A starts (1),
            // B starts (2), A stops (1); no event is posted for B.
            if (startedActivityCount == 1 && isTrackable(activity.getClass())) {
                // sendShareIntent and openRatingPage in BaseActivity set these flags before
                // leaving the app, so returning from a share target or the market does not post
                // the ad event.
                if(!AppSettingsStore.getInstance().isSharing
                        && !AppSettingsStore.getInstance().isRating){
                    long lastWake = AppSettingsStore.getInstance().getReWake();
                    long now = System.currentTimeMillis();
                    // Example: lastWake 1000, now 61000 and interval 30000 give 60000 > 30000, so
                    // the event fires and reWake becomes 61000. A return at 80000 gives 19000 and
                    // is skipped. A gap exactly equal to the interval also does not fire.
                    if(now-lastWake> AppSettingsStore.getInstance().getWakeAppAdverIntervalTime()) {
                        AppSettingsStore.getInstance().setReWake(now);
                        EventBus.getDefault().post(new NotifyShowChaPingAdEvent());
                    }
                }

            }
        }

        @Override
        public void onActivityResumed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount --;

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
        @Override
        public void onActivityDestroyed(Activity activity) {}
    };

    /**
     * Keys are fully qualified class names and values are simple names; only the keys are read.
     */
    private ArrayMap<String, String> ignoredActivities = new ArrayMap<>();

    /**
     * 判断指定Activity是否需要跟踪状态
     *
     * @param activityClass 指定的Activity
     */
    private boolean isTrackable(Class<? extends Activity> activityClass) {
        // Matching uses getName, so two classes with the same simple name in different packages
        // are separate entries.
        String activityClassName = activityClass.getName();
        return !ignoredActivities.containsKey(activityClassName);
    }

    @Override
    public void attachBaseContext(Context base) {
        // Initialisation runs before onCreate, so instance and launchWeekday are still unset while
        // AppInitializer.init runs.
        super.attachBaseContext(base);
        AppInitializer.init(this);
    }

    /**
     * 添加需要忽略的Activity
     *
     * @param activityToIgnore 需要忽略的Activity
     */
    public void addIgnoredActivity(Class<? extends Activity> activityToIgnore) {
        String activityClassName = activityToIgnore.getName();
        String activityClassSimpleName = activityToIgnore.getSimpleName();

        // Adding a class that is already present leaves the map unchanged.
        if (!ignoredActivities.containsKey(activityClassName)) {
            ignoredActivities.put(activityClassName, activityClassSimpleName);
        }
    }

    /**
     * 删除需要忽略的Activity
     *
     * @param activityToIgnore 需要从忽略列表中删除的Activity
     */
    public void removeIgnoredActivity(Class<? extends Activity> activityToIgnore) {
        String activityClassName = activityToIgnore.getName();

        // Removing a class that was never added does nothing.
        if (ignoredActivities.containsKey(activityClassName)) {
            ignoredActivities.remove(activityClassName);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so instance is already set
        // when BaseActivity uses it.
        instance = this;
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // Computed once per process, so the value does not change if the process lives past
        // midnight.
        launchWeekday = BasicUtil.getWeekdayName(new Date());
    }


    public static AppContext instance;
    public void resetState(){

    }
}
