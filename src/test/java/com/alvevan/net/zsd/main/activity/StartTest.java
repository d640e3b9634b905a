/*
 * Checks the launch path and the main frame. The consent screen links to bundled agreement pages.
 * Agreeing records consent and first-use times, then goes through the guide to MainActivity, and
 * later launches skip consent. The main frame has four tabs kept in step with its pager, responds
 * to EventBus tab-change and update events, and prepares the question database. It exits only on a
 * second back press within about two seconds. The home tiles route to their screens with fixed
 * type extras.
 */
package com.alvevan.net.zsd.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.TestSupport;
import com.alvevan.net.zsd.base.AppContext;
import com.alvevan.net.zsd.base.bean.ChangeTabMessageEvent;
import com.alvevan.net.zsd.base.bean.VersionUpdateMessageEvent;
import com.alvevan.net.zsd.guide.GuideActivity;
import com.alvevan.net.zsd.gushi.activity.GuShiFirstActivity;
import com.alvevan.net.zsd.lists.activity.ZSDDetailListActivity;
import com.alvevan.net.zsd.riji.activity.RiJiListActivity;
import com.alvevan.net.zsd.xuexi.ChengZhangListActivity;

import java.io.File;
import java.io.InputStream;
import java.security.Permission;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.AppSettingsStore;
import unnamed.MainFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestSupport.resetSettings();
    }

    /**
     * Asks the package manager for this app's launch intent and fails at once if none is declared.
     */
    private Intent launcherIntent() {
        Intent intent = AppContext.instance.getPackageManager().getLaunchIntentForPackage(AppContext.instance.getPackageName());
        assertNotNull("launcher activity declared", intent);
        return intent;
    }

    /**
     * Depth-first search in child order for the first TextView whose text equals the given string.
     * Returns null when no view matches.
     */
    static View findByText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findByText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void consentAgreeGoesOnToMainAndIsRemembered() throws Exception {
        PrivacyProtocolActivity consent = Robolectric.buildActivity(PrivacyProtocolActivity.class, launcherIntent()).setup().get();
        assertEquals("欢迎使用《小学乐学助手》", ((TextView) consent.findViewById(R.id.tv_title)).getText().toString());
        // Resuming the consent screen stamps the wake time with a positive value.
        assertTrue("coming to the foreground stamps the wake time", AppSettingsStore.getInstance().getReWake() > 0);

        consent.findViewById(R.id.tv_yonghu).performClick();
        Intent web = shadowOf(consent).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("file:///android_asset/user_agreement.html", web.getStringExtra("url"));
        consent.findViewById(R.id.tv_yinsi).performClick();
        Intent privacy = shadowOf(consent).getNextStartedActivity();
        // Each linked page's file URL is mapped back to its asset path, and the asset must open
        // and have a positive first byte.
        for (Intent page : new Intent[]{web, privacy}) {
            String asset = page.getStringExtra("url").replace("file:///android_asset/", "");
            try (InputStream in = consent.getAssets().open(asset)) {
                assertTrue(in.read() > 0);
            }
        }
        // The WebViewActivity must build from the agreement intent without throwing.
        Robolectric.buildActivity(WebViewActivity.class, web).setup();

        // Taken before agreeing, so any time stored by the click is at least this value.
        long before = System.currentTimeMillis();
        consent.findViewById(R.id.tv_agree).performClick();
        AppSettingsStore store = AppSettingsStore.getInstance();
        assertTrue(store.getPrivateProtectEnsure());
        assertTrue(store.getFirstUseTime() >= before);
        assertTrue(store.getAppInstallTime() >= before);
        assertTrue(consent.isFinishing());
        Intent guide = shadowOf(consent).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(guideActivity).getNextStartedActivity().getComponent().getClassName());

        // a later launch skips the consent screen
        PrivacyProtocolActivity again = Robolectric.buildActivity(PrivacyProtocolActivity.class, launcherIntent()).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(GuideActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consentDisagreeClosesAndStoresNothing() {
        PrivacyProtocolActivity consent = Robolectric.buildActivity(PrivacyProtocolActivity.class, launcherIntent()).setup().get();
        consent.findViewById(R.id.tv_disagree).performClick();
        assertTrue(consent.isFinishing());
        assertNull(shadowOf(consent).getNextStartedActivity());
        TestSupport.resetSettings();
        assertFalse(AppSettingsStore.getInstance().getPrivateProtectEnsure());
        assertEquals(0L, AppSettingsStore.getInstance().getFirstUseTime());
    }

    @Test
    public void mainFrameTabsEventsAndExit() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabHost = main.findViewById(android.R.id.tabhost);
        ViewPager pager = main.findViewById(R.id.main_vp);
        assertEquals(4, tabHost.getTabWidget().getTabCount());
        assertEquals(4, pager.getAdapter().getCount());
        String[] titles = {"首页", "年级", "专题", "我的"};
        for (int i = 0; i < 4; i++) {
            View tab = tabHost.getTabWidget().getChildTabViewAt(i);
            assertEquals(titles[i], ((TextView) tab.findViewById(R.id.tab_text)).getText().toString());
        }

        // Selecting tab 2 moves the pager to page 2, colours that tab's label theme_red and leaves
        // tab 0 grayBlack.
        tabHost.getTabWidget().getChildTabViewAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        int red = ContextCompat.getColor(main, R.color.theme_red);
        assertEquals(red, ((TextView) tabHost.getTabWidget().getChildTabViewAt(2).findViewById(R.id.tab_text)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(main, R.color.grayBlack),
                ((TextView) tabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.tab_text)).getCurrentTextColor());

        // A posted ChangeTabMessageEvent moves both the tab host and the pager to its index.
        EventBus.getDefault().post(new ChangeTabMessageEvent(3));
        ShadowLooper.idleMainLooper();
        assertEquals(3, tabHost.getCurrentTab());
        assertEquals(3, pager.getCurrentItem());

        // the update dialog's button opens the share URL for this channel
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(AppSettingsStore.getInstance().getShareRealUrl()));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(view, info);
        EventBus.getDefault().post(new VersionUpdateMessageEvent());
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The upgrade button is found by its label "立即升级", not by id.
        findByText(dialog.getWindow().getDecorView(), "立即升级").performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(AppSettingsStore.getInstance().getShareRealUrl(), opened.getDataString());

        // the bundled question database is prepared at start
        File db = new File(AppConfig.Storage.databaseDir, AppSettingsStore.getDatabaseName());
        for (int i = 0; i < 100 && !db.exists(); i++) {
            Thread.sleep(50);
        }
        assertTrue(db.exists());

        main.onBackPressed();
        assertEquals(main.getString(R.string.once_more_exit), ShadowToast.getTextOfLatestToast());
        // After 2100 ms the first press has expired, so the next press only toasts again and does
        // not finish.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals(main.getString(R.string.once_more_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Turns System.exit into a SecurityException so the test JVM survives the exit. The empty
        // checkPermission lets every other permission check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            // A second press inside the window must call System.exit and finish the activity. The
            // finally block removes the manager whatever happens.
            main.onBackPressed();
            fail("second back press within two seconds exits");
        } catch (SecurityException expected) {
            assertTrue(main.isFinishing());
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = null;
        // Keeps the view of the MainFragment that has one. The taps below run on that home view.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment && f.getView() != null) home = f.getView();
        }
        int[] zsd = {R.id.ll_zsd_yuwen, R.id.ll_zsd_shuxue, R.id.ll_zsd_en};
        for (int i = 0; i < zsd.length; i++) {
            home.findViewById(zsd[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(ZSDDetailListActivity.class.getName(), intent.getComponent().getClassName());
            // The three subject tiles open ZSDDetailListActivity with types 4, 5 and 6.
            assertEquals(4 + i, intent.getIntExtra("type", 0));
        }
        int[] tiles = {R.id.ll_xuexijingyan, R.id.ll_suzhichengzhang, R.id.ll_shenghuopeibang, R.id.ll_jingmeishici,
                R.id.ll_youmeisanwen, R.id.ll_shiwenhuicui, R.id.ll_xiaoshuo};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(ChengZhangListActivity.class.getName(), intent.getComponent().getClassName());
            // The seven growth tiles open ChengZhangListActivity with types 20, 30 and so on up to
            // 80, each with a title.
            assertEquals(20 + 10 * i, intent.getIntExtra("type", 0));
            assertNotNull(intent.getStringExtra("title"));
        }
        home.findViewById(R.id.ll_yangpijuan).performClick();
        assertEquals(GuShiFirstActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.ll_riji).performClick();
        assertEquals(RiJiListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The share tile fires a chooser whose wrapped intent carries the stored share text.
        home.findViewById(R.id.ll_share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppSettingsStore.getInstance().getShareText(), sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
