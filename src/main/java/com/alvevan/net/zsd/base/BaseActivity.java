/*
 * Base for the app's screens. onCreate sets a translucent status bar and registers the activity
 * with EventBus; onDestroy unregisters it and dismisses the shared progress dialog. The lifecycle
 * hooks mirror visibility into inBackground and the AppSettingsStore ready flag. Helpers provide
 * status bar colour presets, one reused ProgressDialog, a storage permission request, sharing,
 * opening the market and DialogHelper prompts. runAfterAd shows a RewardVideoAd and counts
 * verified views; showRewardAd uses it to add coins and post NotifyAddGoldTipEvent.
 */
package com.alvevan.net.zsd.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.about.YiJianActivity;
import com.alvevan.net.zsd.sales.SaleActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppSettingsStore;
import unnamed.BasicUtil;
import unnamed.CompletionCallback;
import unnamed.DialogHelper;
import unnamed.DownloadCallback;
import org.greenrobot.eventbus.EventBus;
import unnamed.LogUtil;
import unnamed.MainUtil;
import com.alvevan.net.zsd.base.bean.MainAdMessageEvent;
import com.alvevan.net.zsd.base.bean.NotifyAddGoldTipEvent;
import com.alvevan.net.zsd.base.bean.NotifyShowRewardEvent;
import androidx.annotation.Nullable;
import unnamed.StatusBarUtil;
import org.greenrobot.eventbus.Subscribe;

import adsdk.RewardVideoAd;

public class BaseActivity extends AppCompatActivity {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_SHARE = 1;
    public static final int TYPE_RATE = 2;
    public static final int TYPE_DOWNLOAD = 3;
    public static final int STATUS_NONE = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_PENDING = 2;
    public static final int STATUS_FAILED = -2;
    public static final int STATUS_LIMIT = 3;
    public static final int STATUS_ERROR = -3;
    private static final String TAG = "xyz-BaseActivity";
    /**
     * False after onStart and true after onPause or onStop, so it is already true while the
     * activity is paused but still partly visible.
     */
    public boolean inBackground;
    public boolean isRated;
    public int pendingCount;
    /**
     * Both hold System.currentTimeMillis values: startTime is set when openRatingPage leaves for
     * the market, and rewardClaimTime when the share is confirmed in showInterruptedRewardDialog.
     */
    public long startTime, rewardClaimTime;
    /**
     * One dialog shared by showLoading and showCancelableLoading and created lazily.
     * dismissProgress and onDestroy set it to null, so the next show builds a fresh one.
     */
    private ProgressDialog progressDialog;
    public boolean visible = true;
    private boolean askedShareOrScore;
    public boolean showingDialog;
    public boolean showingAd;
    public boolean adReady, adClosed;
    private boolean loadingAd, adRequested, adFailed, adExpired, adRewarded, bannerLoaded, splashShown;
    private String lastText;
    private long lastActionTime;
    private boolean resumedOnce;
    private DisplayMetrics displayMetrics;
    private boolean permissionAsked;
    private boolean storageChecked;
    private CompletionCallback shareCallback;
    /**
     * Set once BasicUtil reports that the market page opened.
     */
    public boolean rateCallbackDone;
    /**
     * Set when the user confirms the share in showInterruptedRewardDialog.
     */
    public boolean rewardClaimed;
    public boolean adFinished;
    // 子类在 super.onCreate 之前设置
    public boolean flagS, flagT, isHomePage;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window fitting and the translucent status are applied before the icon colour, which
        // decides the fallback below.
        StatusBarUtil.setRootFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        // 无法使用深色状态栏图标时，改用半透明黑色底色
        if (!StatusBarUtil.setDarkStatusIcons(this, true)) {
            int color = 0x55000000;
            StatusBarUtil.setStatusBarColor(this, color);
        }
        // Paired with unregister in onDestroy. EventBus rejects a class with no @Subscribe
        // methods; showAd and showRewardAd give every subclass at least one.
        EventBus.getDefault().register(this);
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        getWindowManager().getDefaultDisplay().getSize(size);
        displayMetrics = BasicUtil.getScreenMetrics(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops posted events from reaching an activity that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        if (null != progressDialog) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause and set on resume. When one activity replaces another, the old one
        // pauses before the new one resumes, so the flag ends up true.
        AppSettingsStore.getInstance().setReady(false);
        inBackground = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Because of the short-circuit, allPermissionsGranted runs only for code 1024. Any other
        // code, or any denied result, opens this app's page in system settings. With 1024 and
        // every result granted, nothing opens and storagePermitted is set.
        if (requestCode != 1024 || !allPermissionsGranted(grantResults)) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppSettingsStore.getInstance().setReady(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        inBackground = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        inBackground = true;
    }

    /**
     * The callback may be null and is checked before onSuccess is called.
     */
    public void showDailyReward(final CompletionCallback callback) {
        String message = MainUtil.getDailyQuote();
        String btnText = "OK";
        DialogHelper.showConfirmDialog(this, "每日励志", message, btnText, true, new DialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (null != callback) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * An empty grantResults array skips the loop and counts as granted.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        // Side effect on the application object, which other code reads through
        // AppContext.instance.
        AppContext.instance.storagePermitted = true;
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestStoragePermission() {
        // Before API 23, permissions are granted at install time, so there is nothing to request
        // at runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        List<String> permissionList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        String[] permissions = new String[permissionList.size()];
        permissionList.toArray(permissions);
        // 1024 is the same request code that onRequestPermissionsResult checks for.
        requestPermissions(permissions, 1024);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAd(MainAdMessageEvent messageEvent) {

    }

    /**
     * 看完激励视频后再执行（如下载）：看完回调 onSuccess，未看完回调 onFailure
     */
    public void runAfterAd(final CompletionCallback callback) {
        // The callback is dereferenced without a null check, so callers must pass one. Each
        // verified reward raises the stored video count by one, for example from 4 to 5.
        new RewardVideoAd(this).show(new RewardVideoAd.RewardListener() {
            @Override
            public void onRewardVerify(boolean rewardVerify) {
                if (rewardVerify) {
                    AppSettingsStore.getInstance().setAlreadyVideoNum(AppSettingsStore.getInstance().getAlreadyVideoNum() + 1);
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * 看激励视频赚学币（如学币页的请求）：只由前台页面响应，看完后加 RewardGetGoldNum 个学币并通知刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showRewardAd(NotifyShowRewardEvent event) {
        // Every registered BaseActivity in the back stack receives the event; only the one at
        // least RESUMED goes on to play the ad.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        runAfterAd(new CompletionCallback() {
            @Override
            public void onSuccess() {
                AppSettingsStore store = AppSettingsStore.getInstance();
                // Example: a balance of 10 with a reward of 5 becomes 15, then the tip event lets
                // pages refresh.
                store.setXueBiNum(store.getXueBiNum() + store.getRewardGetGoldNum());
                EventBus.getDefault().post(new NotifyAddGoldTipEvent());
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void sendShareIntent(String text) {
        // Set before leaving so that AppContext's foreground check skips the interstitial event
        // when the user returns.
        AppSettingsStore.getInstance().isSharing = true;
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The extra text is the caller's text, a newline, then the store's share text; no chooser
        // is forced.
        shareIntent.putExtra(Intent.EXTRA_TEXT, text + "\n" + AppSettingsStore.getInstance().getShareText());
        startActivity(shareIntent);
    }

    public void shareTextContent(final String text) {
        sendShareIntent(text);
    }

    public void applyBlueStatusBar() {
        StatusBarUtil.setDarkStatusIcons(this, true);
        int color = getResources().getColor(R.color.blueBackground);
        StatusBarUtil.setStatusBarColor(this, color);
    }

    public void applyGrayStatusBar() {
        StatusBarUtil.setDarkStatusIcons(this, true);
        int color = getResources().getColor(R.color.lessGrayBlack);
        StatusBarUtil.setStatusBarColor(this, color);
    }

    public void applyLightGrayStatusBar() {
        StatusBarUtil.setDarkStatusIcons(this, true);
        int color = getResources().getColor(R.color.lightGray);
        StatusBarUtil.setStatusBarColor(this, color);
    }

    public void applyWhiteStatusBar() {
        StatusBarUtil.setDarkStatusIcons(this, true);
        int color = getResources().getColor(R.color.whiteLight);
        StatusBarUtil.setStatusBarColor(this, color);
    }

    public void shareWithoutCallback() {
        shareWithCallback(null);
    }

    public void shareWithCallback(CompletionCallback callback) {
        // The callback is stored in shareCallback; shareApp itself does not call it.
        shareCallback = callback;
        shareApp();
    }

    /**
     * 去分享
     */
    public void shareApp() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, AppSettingsStore.getInstance().getShareText());
        // createChooser shows the picker every time. Unlike sendShareIntent, this leaves isSharing
        // untouched.
        startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    /**
     * 关闭加载对话框
     */
    public void dismissProgress() {
        // Only a dialog that is showing is cancelled and released; a built but hidden dialog is
        // kept for reuse.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    /**
     * 去应用市场好评
     */
    public void openRatingPage() {
        // isRating is set before the market opens so the foreground check in AppContext does not
        // post the interstitial event on return.
        startTime = System.currentTimeMillis();
        AppSettingsStore.getInstance().isRating = true;
        BasicUtil.openInAppMarketForSelf(this, new DownloadCallback() {
            @Override
            public void onFailure(String msg) {
                // If the market cannot be opened, this activity closes.
                finish();
            }
            @Override
            public void onSuccess(int byteLength) {
                rateCallbackDone = true;
                LogUtil.d("xyz", "去好评--》回调");
            }
        });
    }

    /**
     * 关闭当前页面
     */
    public void closeScreen() {
        finish();
    }

    /**
     * 跳转应用市场或下载页
     */
    public void openMarket() {
        String channel = BasicUtil.getMetaData("UMENG_CHANNEL");
        // Builds for the huawei and oppo channels go to the store listing. Other channels open the
        // store's share URL in any activity that handles ACTION_VIEW.
        if (channel.equals("huawei") || channel.equals("oppo")) {
            BasicUtil.openInAppMarketForSelf(this, new DownloadCallback() {
                @Override
                public void onFailure(String msg) {
                    Toast.makeText(BaseActivity.this, "无法打开应用市场，请检查应用市场的安装情况！", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(int byteLength) {

                }
            });
        } else {
            Uri uri = Uri.parse(AppSettingsStore.getInstance().getShareRealUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // resolveActivity returns null when no installed app handles the URI, so a toast is
            // shown instead of an ActivityNotFoundException.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(this, "网址输入错误，请重新输入！", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 弹窗询问是否分享or好评
     */
    public void showRateOrShareDialog(final CompletionCallback callback) {
        // The first call of the day shows the rate-or-feedback choice and sets the flag. Later
        // calls that day show the share dialog. Both branches leave the flag true.
        if (!AppSettingsStore.getInstance().getTodayDidAskShareOrScore()) {
            AppSettingsStore.getInstance().setTodayDidAskShareOrScore(true);
            DialogHelper.showChoiceDialog(this, "五星好评后开始下载文档", "您的支持，是我们进步的强大动力！", "五星好评", "反馈意见", new DialogHelper.DialogCallback() {
                public void onConfirm() {
                    openRatingPage();
                    // Marked as scored when the user taps confirm, right after the market opens,
                    // whether or not a review is left.
                    AppSettingsStore.getInstance().setMarketScored(true);
                    // The Handler binds to the calling thread's looper, so onSuccess runs on the
                    // UI thread 5000 ms later. The callback must be non-null.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            callback.onSuccess();
                        }
                    }, 5000);

                }

                public void onCancel() {
                    // Choosing feedback opens YiJianActivity and never calls the callback.
                    Intent intent = new Intent(BaseActivity.this, YiJianActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            AppSettingsStore.getInstance().setTodayDidAskShareOrScore(true);
            DialogHelper.showConfirmDialog(this, "分享后开始下载文档", "邀请好友一起来体验吧！\n您的推荐会助力诞生更优质的产品...", "立即分享", true, new DialogHelper.ConfirmListener() {
                @Override
                public void onConfirm() {
                    shareApp();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    }, 5000);
                }
            });
        }
    }

    public void showNoNetworkDialog() {
        DialogHelper.showConfirmDialog(this, "嗨，现在没有连接上网络哦！", new DialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {}
        });
    }

    public void showLowCoinDialog() {
        // Confirming opens SaleActivity; dismissing the dialog finishes this activity.
        DialogHelper.showDismissableDialog(this, "温馨提醒", "学币余额不足哦！", "立即赚取学币", new DialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(BaseActivity.this, SaleActivity.class);
                startActivity(intent);
            }
        }, new DialogHelper.OnDismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
    }

    public void showDownloadLimitDialog() {
        // The text states a daily limit of 15; this method only shows the message and counts
        // nothing.
        String message = "今日文件下载数量已达上限~\n（每日最多可下载15份，敬请谅解！）";
        DialogHelper.showConfirmDialog(this, message, new DialogHelper.ConfirmListener() {
            public void onConfirm() {}
        });
    }

    public void showLoading() {
        // On a reused dialog, cancelable settings left by an earlier showCancelableLoading stay in
        // effect, because this method does not reset them.
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("努力加载中……");
        progressDialog.setIcon(R.drawable.app_icon);
        progressDialog.setProgress(100);
        progressDialog.setIndeterminate(false);
        progressDialog.show();
    }

    public void showCancelableLoading(boolean cancelable, boolean cancelOnOutside) {
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("努力加载中……");
        progressDialog.setIcon(R.drawable.app_icon);
        progressDialog.setProgress(100);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(cancelOnOutside);
        progressDialog.show();
    }

    /**
     * 提示用户任务中断
     */
    public void showInterruptedRewardDialog() {
        DialogHelper.showConfirmDialog(this, "温馨提示", "中途退出，领取金币失败～",
                "完成分享领取", true, new DialogHelper.ConfirmListener() {
                    public void onConfirm() {
                        // Records the claim time, sets rewardClaimed and marks today as asked, so
                        // showRateOrShareDialog then takes the share branch. It then opens the
                        // share chooser.
                        rewardClaimTime = System.currentTimeMillis();
                        rewardClaimed = true;
                        AppSettingsStore.getInstance().setTodayDidAskShareOrScore(true);
                        shareApp();
                    }
                });
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void onStatusChanged(int type) {}
}
