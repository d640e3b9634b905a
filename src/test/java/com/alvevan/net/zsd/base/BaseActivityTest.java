/*
 * Drives BaseActivity's dialogs and helper actions through Robolectric and checks what each one
 * shows, starts and calls back. Every test starts from reset settings and a freshly set-up
 * activity. Dialogs are reached through ShadowDialog's latest dialog. Timed behaviour is driven by
 * idling the main looper for set spans. The shared callback counts only successes, so each test
 * can assert exactly how many times a flow reported completion.
 */
package com.alvevan.net.zsd.base;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.TestSupport;
import com.alvevan.net.zsd.about.YiJianActivity;
import com.alvevan.net.zsd.sales.SaleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import java.util.concurrent.TimeUnit;

import unnamed.AppSettingsStore;
import unnamed.CompletionCallback;
import unnamed.ConfirmDialog;
import unnamed.UiConfig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private BaseActivity activity;
    private ShadowActivity shadow;
    /**
     * Counter held in an array so the anonymous callback can change it; onSuccess adds one and
     * onFailure leaves it alone.
     */
    private final int[] done = new int[1];
    private final CompletionCallback callback = new CompletionCallback() {
        public void onSuccess() { done[0]++; }
        public void onFailure() {}
    };

    @Before
    public void setUp() {
        TestSupport.resetSettings();
        // setup() runs the full create, start and resume sequence, so dialogs can be shown on a
        // live activity.
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    /**
     * Clicks a view in the most recent dialog and returns that same dialog, even if the click
     * opened a new one. Idling the looper first lets any posted dismissal run, so the isShowing
     * check sees the settled state.
     */
    private Dialog click(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void dailyRewardShowsQuoteAndCallsBack() {
        activity.showDailyReward(callback);
        Dialog dialog = click(R.id.yes);
        assertEquals("每日励志", text(dialog, R.id.title));
        assertFalse(text(dialog, R.id.message).isEmpty());
        assertEquals(1, done[0]);
    }

    @Test
    public void confirmDialogCountsDownUnlessClosedAndHasANoButton() {
        activity.showDailyReward(callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // One second into the countdown the yes label reads "好的! 5s". Five more seconds let the
        // countdown close the dialog on its own and fire the callback once.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("好的! 5s", text(dialog, R.id.yes));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertEquals(1, done[0]);

        activity.showDailyReward(callback);
        // Closing through img_close stops the countdown. Six idle seconds afterwards leave the
        // count at 1, so no second success is reported.
        click(R.id.img_close);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(1, done[0]);

        ConfirmDialog ask = new ConfirmDialog(activity, R.style.DialogStyle);
        // The no handler adds 10, so one press moves the count from 1 to 11. This shows the action
        // passed to setNoButton runs on click.
        ask.setNoButton("不了", () -> done[0] += 10);
        ask.show();
        assertEquals("不了", text(ask, R.id.no));
        ask.findViewById(R.id.no).performClick();
        assertEquals(11, done[0]);
    }

    @Test
    public void rateOrShareAsksRatingFirstThenSharing() {
        activity.showRateOrShareDialog(callback);
        // Declining returns the first dialog, whose yes label is "五星好评", and starts
        // YiJianActivity.
        assertEquals("五星好评", text(click(R.id.no), R.id.yes));
        assertEquals(YiJianActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        activity.showRateOrShareDialog(callback);
        // Accepting opens a dialog titled "分享后开始下载文档" and fires a chooser that wraps a send intent
        // carrying the stored share text.
        assertEquals("分享后开始下载文档", text(click(R.id.yes), R.id.title));
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppSettingsStore.getInstance().getShareText(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(0, done[0]);
        // The callback is delayed. It is still unfired right after sharing and fires once after
        // five seconds of looper time.
        shadowOf(activity.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(1, done[0]);
    }

    @Test
    public void lowCoinDialogOpensSaleAndClosesScreen() {
        activity.showLowCoinDialog();
        click(R.id.yes);
        assertEquals(SaleActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingShowsOneProgressDialogUntilDismissed() {
        activity.showLoading();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // A second loading request while one is showing reuses the same ProgressDialog rather than
        // opening another.
        activity.showCancelableLoading(false, false);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        activity.dismissProgress();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareTextAndMarketAndPermission() {
        activity.shareTextContent("口诀");
        Intent send = shadow.getNextStartedActivity();
        assertEquals("口诀\n" + AppSettingsStore.getInstance().getShareText(), send.getStringExtra(Intent.EXTRA_TEXT));
        // Sharing raises the store's isSharing flag in addition to starting the send intent, whose
        // text is the content, a newline, then the share text.
        assertTrue(AppSettingsStore.getInstance().isSharing);

        activity.openMarket();
        // No app resolves the market link yet, so openMarket only shows this toast.
        assertEquals("网址输入错误，请重新输入！", ShadowToast.getTextOfLatestToast());
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(UiConfig.current.pkgUrl));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.applicationInfo = new ApplicationInfo();
        browser.activityInfo.packageName = browser.activityInfo.applicationInfo.packageName = "browser";
        browser.activityInfo.name = "browser.View";
        // Registering a fake browser for the view intent lets the second openMarket start an
        // activity with the same URI.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        activity.openMarket();
        assertEquals(view.getData(), shadow.getNextStartedActivity().getData());

        activity.requestStoragePermission();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // The storage request uses code 1024 and asks only for WRITE_EXTERNAL_STORAGE.
        assertEquals(1024, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        activity.openRatingPage();
        // Opening the rating page sets isRating and finishes the activity.
        assertTrue(AppSettingsStore.getInstance().isRating);
        assertTrue(activity.isFinishing());
    }
}
