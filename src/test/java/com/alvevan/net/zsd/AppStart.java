/*
 * Walks through app start-up under Robolectric. It launches whatever activity the package manager
 * reports as the launcher, taps agree, then keeps building each activity the current one starts
 * until none is pending. Each screen is drawn into a bitmap and written as a numbered PNG.
 * Finally, every tab after the first on the last screen's TabHost is tapped and captured.
 */
package com.alvevan.net.zsd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TabHost;

import com.alvevan.net.zsd.base.AppContext;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: boots the app as a device would (AppContext from the manifest, then the launcher
 * activity), agrees to the consent screen, follows the started activities to MainActivity and
 * saves a PNG of each screen it reaches under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private int shots;

    private void shot(Activity activity, String name) throws Exception {
        // Runs posted work first so the drawn frame shows the settled state.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // 720 by 1280 pixels is the configured 360 by 640 dp multiplied by xhdpi's factor of 2.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        // shots is pre-incremented, so the first file is 01-consent.png and file names sort in
        // capture order.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("screen: " + file.getPath());
    }

    private Activity next(Activity from) {
        // This call removes the intent it returns, so each call sees the next activity started
        // after the previous one.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) return null;
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume, using the intent that was
            // actually started.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void start() throws Exception {
        // Drops singletons left by earlier tests before the app reads any settings.
        TestSupport.resetSettings();
        Intent launch = AppContext.instance.getPackageManager().getLaunchIntentForPackage(AppContext.instance.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shot(activity, "consent");
        activity.findViewById(R.id.tv_agree).performClick();
        for (Activity n = next(activity); n != null; n = next(activity)) {
            activity = n;
            // Activities that finished during their own setup are followed but not captured.
            if (!activity.isFinishing()) shot(activity, activity.getClass().getSimpleName());
        }
        TabHost tabHost = activity.findViewById(android.R.id.tabhost);
        // Starts at 1 because tab 0 is already in the last capture; if there is no TabHost, the
        // loop is skipped.
        for (int i = 1; tabHost != null && i < tabHost.getTabWidget().getTabCount(); i++) {
            tabHost.getTabWidget().getChildTabViewAt(i).performClick();
            shot(activity, "tab" + i);
        }
    }
}
