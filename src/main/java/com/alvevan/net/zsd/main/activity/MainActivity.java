/*
 * Hosts four bottom tabs and keeps a FragmentTabHost and a swipeable pager in step, so that a
 * change on either side moves the other to the same index. It also runs an update path: a version
 * event can open the market, or DownloadManager can fetch a package file. During a download, the
 * file is polled every 500 ms to feed a progress dialog and is handed to the system installer once
 * it completes. On Android O and above, installing may first detour through the unknown-sources
 * settings screen. A back press must be repeated within two seconds to finish the activity and end
 * the process. The fields downloadId, downloadManager and apkFileName are shared by the download
 * request, the completion receiver, the poller and the installer.
 */
package com.alvevan.net.zsd.main.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.viewpager.widget.ViewPager;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.base.AppContext;
import com.alvevan.net.zsd.base.BaseActivity;
import com.alvevan.net.zsd.base.bean.ChangeTabMessageEvent;
import com.alvevan.net.zsd.base.bean.VersionUpdateMessageEvent;
import com.alvevan.net.zsd.base.widget.MainViewPager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppSettingsStore;
import unnamed.BasicUtil;
import unnamed.DialogHelper;
import unnamed.DownloadCallback;
import unnamed.GradeFragment;
import unnamed.MainFragment;
import unnamed.MainPagerAdapter;
import unnamed.MainUtil;
import unnamed.MineFragment;
import androidx.annotation.RequiresApi;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TopicFragment;

/**
 * 应用主活动页面
 * 
 * 功能：
 * 1. 底部导航栏管理（首页、年级、专题、我的）
 * 2. 版本更新提示与下载安装
 * 3. 再按一次退出
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";

    /**
     * 退出控制
     */
    private boolean exitPressed = false;
    /**
     * Its delayed message clears exitPressed two seconds after the first back press; see
     * handleExit.
     */
    private MainHandler handler = new MainHandler(this);

    /**
     * 底部Tab管理
     */
    private FragmentTabHost tabHost;
    /**
     * Indicator views are stored by tab index; initTabs fills them and highlightCurrentTab
     * recolours them.
     */
    private View[] tabViews = new View[4];
    /**
     * tabIcons, tabTitles, tabTitleResIds, fragmentClasses and tabFragments are parallel arrays in
     * which entries at the same index describe the same tab, so any reorder must change all five
     * together.
     */
    private int[] tabIcons = {R.drawable.selector_tab_main, R.drawable.selector_tab_nianji,
            R.drawable.selector_tab_zhuanti, R.drawable.selector_tab_mine};
    /**
     * These strings are resolved through AppContext.instance while the activity object is
     * constructed, so that instance must already exist; they also serve as the tab ids compared in
     * onTabChanged.
     */
    private String[] tabTitles = {
            AppContext.instance.getResources().getString(R.string.tab_main),
            AppContext.instance.getResources().getString(R.string.tab_nianji),
            AppContext.instance.getResources().getString(R.string.tab_zhuanti),
            AppContext.instance.getResources().getString(R.string.tab_mine)};
    private int[] tabTitleResIds = {R.string.tab_main, R.string.tab_nianji, R.string.tab_zhuanti, R.string.tab_mine};
    /**
     * Holds the id of the selected tab and starts as the first title.
     */
    private String currentTabId;
    private LayoutInflater inflater;

    /**
     * Fragment管理
     */
    private MainFragment homeFragment = new MainFragment();
    private TopicFragment topicFragment = new TopicFragment();
    private GradeFragment gradeFragment = new GradeFragment();
    private MineFragment mineFragment = new MineFragment();
    /**
     * The tab host is given these classes, while the pager shows the instances held in
     * tabFragments.
     */
    private Class[] fragmentClasses = {MainFragment.class, GradeFragment.class, TopicFragment.class, MineFragment.class};
    private Fragment[] tabFragments = {homeFragment, gradeFragment, topicFragment, mineFragment};
    /**
     * Built in initTabs from tabFragments and handed to the pager adapter, so initTabs must run
     * before initViewPager.
     */
    private ArrayList<Fragment> fragments;

    /**
     * 视图管理
     */
    private MainViewPager viewPager;

    /**
     * 下载相关
     */
    private ProgressDialog downloadProgressDialog;
    private boolean checkingUpdate;
    private boolean downloadCancelled;
    private boolean installStarted;

    private long lastTimeMillis;
    private String apkFileName;
    private DownloadManager downloadManager;
    /**
     * The id returned by enqueue; the completion receiver and the polling task both filter their
     * queries by it.
     */
    private long downloadId;
    public Timer timer;
    public TimerTask progressTask;


    /**
     * Static, with a weak reference, so a pending delayed message does not hold the activity, and
     * the message is dropped if the activity is gone. It is created during field initialisation
     * with the no-argument constructor, so it posts to the looper of the thread that constructs
     * the activity. Any message it receives clears the exit flag.
     */
    public static class MainHandler extends Handler {
        public WeakReference<MainActivity> activityRef;

        public MainHandler(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity activity = activityRef.get();
            if (activity == null) return;
            activity.exitPressed = false;
        }
    }

    /**
     * 通过广播接收查询下载状态
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every completion broadcast lands here; the intent's own content is ignored and
            // downloadId is queried again.
            onDownloadReceived();
        }
    };

    /**
     * 处理下载状态回调
     */
    private void onDownloadReceived() {
        // Only the row for downloadId is read. A successful download goes straight to installApk
        // and a failed one shows a toast, while paused, pending or running states change nothing.
        // An empty cursor skips the switch, and the cursor is still closed.
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    installApk();
                    break;
                case DownloadManager.STATUS_PAUSED:
                    break;
                case DownloadManager.STATUS_PENDING:
                    break;
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
        c.close();
    }

    /**
     * 退出app
     */
    private void handleExit() {
        // The first press arms the flag and schedules a message 2000 ms later that disarms it. A
        // second press inside that window finishes the activity and exits the process with status
        // 1. For example, presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s just show
        // the toast twice.
        if (!exitPressed) {
            exitPressed = true;
            Toast.makeText(this, R.string.once_more_exit, Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            System.exit(1);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Tabs come before the pager because initTabs fills fragments, which the pager adapter
        // needs, and the tab listener uses viewPager once tabs change.
        initTabs();
        initViewPager();
    }

    /**
     * 初始化底部导航栏
     */
    private void initTabs() {
        fragments = new ArrayList<>();
        tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        inflater = LayoutInflater.from(this);
        //对FragmentTabHost进行Tab按钮初始化
        int count = tabTitles.length;
        for (int i = 0; i < count; i++) {
            tabViews[i] = createTabView(i);
            fragments.add(tabFragments[i]);
            tabHost.addTab(tabHost.newTabSpec(tabTitles[i]).
                            setIndicator(tabViews[i]), fragmentClasses[i], null);
            // These lines sit inside the loop and run on every pass. Each pass reapplies the same
            // first-tab id, the divider removal, the first tab's highlight and an equivalent
            // listener, so the result matches running them once after the last tab is added.
            currentTabId = tabTitles[0];
            tabHost.getTabWidget().setDividerDrawable(null);
            tabViews[0].setBackgroundColor(getResources().getColor(R.color.tabBackground));
            TextView tv1 = tabViews[0].findViewById(R.id.tab_text);
            tv1.setTextColor(getResources().getColor(R.color.theme_red));
            tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                @Override
                public void onTabChanged(String tabId) {
                    // The comparison only decides whether the stored id is updated; highlighting
                    // and paging happen on every change.
                    if (!currentTabId.equals(tabId)) {
                        currentTabId = tabId;
                    }
                    highlightCurrentTab();
                    // Moves the pager to the tab's index; the pager's onPageSelected then sets the
                    // tab that is already current, which ends the round trip.
                    viewPager.setCurrentItem(tabHost.getCurrentTab());
                }
            });
        }
    }

    /**
     * 高亮当前选中的Tab
     */
    private void highlightCurrentTab() {
        //改变所有的title为未选择状态的颜色
        for (int i = 0; tabViews != null && tabViews.length > 0 && i < tabViews.length; i++) {
            // Every indicator is first reset to transparent with gray text, and then only the
            // current one gets the tab background and theme red, so exactly one tab looks
            // selected.
            tabViews[i].setBackgroundColor(getResources().getColor(R.color.transparent));
            TextView tv = tabViews[i].findViewById(R.id.tab_text);
            tv.setTextColor(getResources().getColor(R.color.grayBlack));
        }
        //改变当前选择的title为选择状态的颜色
        tabHost.getCurrentTabView().setBackgroundColor(getResources().getColor(R.color.tabBackground));
        TextView tv = tabHost.getCurrentTabView().findViewById(R.id.tab_text);
        tv.setTextColor(getResources().getColor(R.color.theme_red));
    }

    /**
     * 创建底部Tab视图
     */
    private View createTabView(int index) {
        // Inflated without a parent; the icon and title come from the parallel arrays at the given
        // index.
        View tabView = inflater.inflate(R.layout.tab_indicator, null);
        ImageView iv = tabView.findViewById(R.id.tab_img);
        iv.setImageResource(tabIcons[index]);
        TextView tv = tabView.findViewById(R.id.tab_text);
        tv.setText(tabTitleResIds[index]);
        return tabView;
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        viewPager = findViewById(R.id.main_vp);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe selects the matching tab, which fires onTabChanged to recolour the
                // indicators.
                tabHost.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * 显示下载进度对话框
     */
    public void showDownloadProgress(String filePath, boolean isForced, int progress) {
        // The dialog is built once and then reused, and isForced makes it neither cancelable nor
        // dismissible by touching outside. Later calls update only the text and the bar, so the
        // title and icon stay as set by whichever of the two show methods created it.
        if (downloadProgressDialog == null) {
            downloadProgressDialog = new ProgressDialog(this);
            downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            downloadProgressDialog.setTitle("温馨提示");
            downloadProgressDialog.setMessage(filePath + " " + progress + "%");
            // The bar is set to 100 on creation, and the passed value replaces it at the end of
            // the method.
            downloadProgressDialog.setProgress(100);
            downloadProgressDialog.setIcon(R.drawable.app_icon);
            downloadProgressDialog.setIndeterminate(false);
            downloadProgressDialog.setCancelable(!isForced);
            downloadProgressDialog.setCanceledOnTouchOutside(!isForced);
            downloadProgressDialog.show();
        }
        downloadProgressDialog.setMessage(filePath + " " + progress + "%");
        downloadProgressDialog.setProgress(progress);
    }

    /**
     * 显示完成前的进度条进度
     */
    public void showFinishingProgress(boolean isForced, int progress) {
        // Shares the same dialog field as showDownloadProgress, and when the dialog is created
        // here it has no title. The polling task calls it with isForced set to true.
        if (downloadProgressDialog == null) {
            downloadProgressDialog = new ProgressDialog(this);
            downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            downloadProgressDialog.setMessage("即将下载完成: " + progress + "%");
            downloadProgressDialog.setProgress(100);
            downloadProgressDialog.setIcon(R.drawable.app_icon);
            downloadProgressDialog.setIndeterminate(false);
            downloadProgressDialog.setCancelable(!isForced);
            downloadProgressDialog.setCanceledOnTouchOutside(!isForced);
            downloadProgressDialog.show();
        }
        downloadProgressDialog.setMessage("即将下载完成: " + progress + "%");
        downloadProgressDialog.setProgress(progress);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTab(ChangeTabMessageEvent messageEvent) {
        if (messageEvent == null) {
            return;
        }
        // tabIndex is used exactly as given, and the pager then follows whatever tab the host
        // reports as current.
        tabHost.setCurrentTab(messageEvent.tabIndex);
        highlightCurrentTab();
        viewPager.setCurrentItem(tabHost.getCurrentTab());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 3001 and 3002 are checked before the request code, so they end the activity
        // whichever request returned them; 3002 also ends the process with status 0.
        if (resultCode == 3001) {
            finish();
            return;
        }

        if (resultCode == 3002) {
            finish();
            System.exit(0);
            return;
        }
        //返回成功
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 1 is the unknown-sources settings screen opened by
                // openInstallPermissionSettings; on RESULT_OK, installApk runs again and checks
                // the permission once more.
                case 1://用户同意授权
                    installApk();//再次执行安装流程，需要检查权限
                    break;
            }
        } else {//返回未成功
            switch (requestCode) {
                case 1://用户拒绝授权
                    // When the settings screen returns without success and the permission is still
                    // missing, the user is asked again through a dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (!getPackageManager().canRequestPackageInstalls()) {//不支持
                            showInstallPermissionDialog();
                        }
                    }
                    break;
                // Request 2 is the installer started by installApk; any result other than
                // RESULT_OK offers to install again.
                case 2://可能安装失败
                    showReinstallDialog();
                    break;
            }
        }
    }

    /**
     * 安装APK
     */
    private void installApk() {
        // Points at the file startDownloadTask wrote, which is the public Downloads folder plus
        // apkFileName.
        File apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), apkFileName);
        try {
            Intent intentInstall = new Intent(Intent.ACTION_VIEW);
            intentInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            int currentVersion = Build.VERSION.SDK_INT;
            if (currentVersion >= Build.VERSION_CODES.N) {
                // On Android N and above the file is shared as a content Uri from a FileProvider
                // whose authority is the package name plus ".fileprovider", with read permission
                // granted; older versions use a plain file Uri.
                Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
                intentInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentInstall.setDataAndType(contentUri, "application/vnd.android.package-archive");
                //Android O 及以上需要安装未知应用的权限
                if (currentVersion >= Build.VERSION_CODES.O) {
                    // Without the unknown-sources permission the install is deferred: the settings
                    // screen opens and its result comes back as request 1.
                    if (!getPackageManager().canRequestPackageInstalls()) {//不支持
                        openInstallPermissionSettings();
                        return;
                    }
                }
            } else {
                intentInstall.setDataAndType(Uri.fromFile(apkFile),
                        "application/vnd.android.package-archive");
            }
            List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(intentInstall, 0);
            // The installer starts only when some activity can handle the intent, and its result
            // comes back as request 2; any exception is printed and dropped.
            if (resolveInfos.size() > 0) {
                startActivityForResult(intentInstall, 2);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动去安装未知来源应用的设置页面
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openInstallPermissionSettings() {
        // The package Uri opens the settings page for this app alone.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 1);
    }

    /**
     * 提示安装新版本
     */
    private void showReinstallDialog() {
        // Confirming restarts installApk from the beginning, including the permission check.
        DialogHelper.showConfirmDialog(this, "安装新版本", new DialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                installApk();
            }
        });
    }

    /**
     * 显示安装权限对话框
     */
    private void showInstallPermissionDialog() {
        DialogHelper.showConfirmDialog(this, "当前应用没有安装权限，请在设置里允许授权！", new DialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The permission is checked again on confirm, because it may have been granted
                // while the dialog was open.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!getPackageManager().canRequestPackageInstalls()) {//不支持
                        openInstallPermissionSettings();
                    }
                }
            }
        });
    }

    /**
     * 显示版本更新对话框
     */
    private void showUpdateDialog() {
        // Confirming here starts the in-app DownloadManager download rather than opening the
        // market.
        DialogHelper.showConfirmDialog(this, "发现新版本", AppSettingsStore.getInstance().getAppUpdateTip(),
                "立即更新", true, new DialogHelper.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        //开始下载任务
                        startDownloadTask();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it is already in place while the base onCreate runs.
        isHomePage = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runs after setContentView because it looks views up by id. The apkFileName built next
        // comes from the app name and the formatted current time, once per activity creation, and
        // both the download destination and installApk use that exact name.
        initViews();
        //apk文件名
        apkFileName = getResources().getString(R.string.app_name) + BasicUtil.formatTimestampDash(System.currentTimeMillis()) + ".apk";

        //准备资源文件
        MainUtil.prepareAssetsAsync(this, new DownloadCallback() {
            // Progress and messages from asset preparation are received but not shown on this
            // screen.
            @Override
            public void onProgress(final int downloadProgress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //主界面不显示下载进度
                    }
                });
            }

            @Override
            public void onMessage(String result) {
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed if it is showing before the reference is dropped; the timer and
        // task references are cleared as well.
        if (downloadProgressDialog != null) {
            if (downloadProgressDialog.isShowing()) {
                downloadProgressDialog.dismiss();
            }
            downloadProgressDialog = null;
        }

        if (null != timer) {
            timer = null;
        }

        if (progressTask != null) {
            progressTask = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is routed to the double-press exit and not passed to super; onBackPressed
            // routes the same way.
            case KeyEvent.KEYCODE_BACK:
                handleBackPress();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * 处理返回键事件
     */
    private void handleBackPress() {
        handleExit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUpdate(VersionUpdateMessageEvent versionUpdateMessageEvent) {
        if (versionUpdateMessageEvent == null) {
            return;
        }
        // No dialog is shown when getNeedAdjustHideAdver returns true.
        if (AppSettingsStore.getInstance().getNeedAdjustHideAdver()) {
            return;
        }

        DialogHelper.showConfirmDialog(this, "发现新版本", AppSettingsStore.getInstance().getAppUpdateTip(),
                "立即升级", true, new DialogHelper.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming calls openMarket instead of downloading inside the app.
                        openMarket();
                    }
                });

    }

    /**
     * 开始下载任务
     */
    private void startDownloadTask() {
        // The package URL is the share URL from the settings store.
        final String url = AppSettingsStore.getInstance().getShareUrl();
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        //指定下载地址
        Uri uri = Uri.parse(url);
//创建请求
        DownloadManager.Request request = new DownloadManager.Request(uri);
//禁止漫游
        request.setAllowedOverRoaming(false);
//配置下载文件的存放位置，文件名
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkFileName);

        // The download is allowed over mobile data and Wi-Fi but not while roaming, and the
        // completion notification stays visible.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE |
                DownloadManager.Request.NETWORK_WIFI);
//设置文件类型
        request.setMimeType("application/vnd.android.package-archive");
        //设置下载中通知的行为
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //设置通知栏显示内容
        request.setTitle("下载");
        request.setDescription("正在下载中...");
        //设置是否在下载界面可见
        request.setVisibleInDownloadsUi(true);
        // The id must be stored before the receiver and the poller start, since both filter on it.
        downloadId = downloadManager.enqueue(request);
        //注册一个广播监听下载状态
        MainActivity.this.registerReceiver(downloadReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Polling runs on the Timer's own thread, so every dialog update is posted with
        // runOnUiThread.
        timer = new Timer();
        // The first run has no delay and then repeats every 500 ms until the task cancels itself
        // on success.
        progressTask = new TimerTask() {
            @SuppressLint("Range")
            @Override
            public void run() {
//下载进度
                DownloadManager.Query query = new DownloadManager.Query();
                Cursor cursor = downloadManager.query(query.setFilterById(downloadId));
                if (cursor != null && cursor.moveToFirst()) {
                    // On success, the UI thread shows 100, cancels this task and dismisses the
                    // dialog; the progress update below is still posted for this tick.
                    if (cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_STATUS)) ==
                            DownloadManager.STATUS_SUCCESSFUL) {
                        //下载完成
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showFinishingProgress(true, 100);
                                progressTask.cancel();
                                dismissProgress();
                            }
                        });
                    }
//已经下载的字节数
                    int bytesDownloaded = cursor.getInt(cursor.getColumnIndex(
                            DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
//总需要下载的字节数
                    int totalBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    // Multiplying by 1.0f first keeps the division in floating point. For example,
                    // 2,500,000 of 10,000,000 bytes gives 0.25, which times 100 and cast gives 25,
                    // whereas plain integer division would give 0.
                    int progress = (int) ((bytesDownloaded * 1.0f / totalBytes) * 100);
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
//在结果UI中设置进度信息
                            showFinishingProgress(true, progress);
                        }
                    });
                }
                cursor.close();
            }
        };
//延时0ms，每500ms去获取一遍进度
        timer.schedule(progressTask, 0, 500);
    }
}
