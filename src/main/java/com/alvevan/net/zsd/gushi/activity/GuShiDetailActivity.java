/*
 * Shows one story whose title and HTML content arrive as intent extras, styled by the stored
 * big-text and evening settings, with two toolbar menu items that toggle those settings live and
 * save them. Back from the toolbar button or the system back key runs through goBack to
 * closeScreen, while status codes, page-ad-close event flags and activity result 4399 can finish
 * the screen directly. The moduleName extra is checked before super.onCreate and sets the
 * inherited visible flag. On destroy, the milliseconds since onCreate are added to the stored
 * used-time total.
 */
package com.alvevan.net.zsd.gushi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.base.BaseActivity;
import com.alvevan.net.zsd.base.bean.NotifyRemoveAdsEvent;
import com.alvevan.net.zsd.base.bean.NotifyRewardVerifyRetryEvent;
import com.alvevan.net.zsd.base.bean.PageAdCloseEventMessage;

import java.util.Arrays;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppSettingsStore;
import unnamed.MainUtil;
import androidx.annotation.Nullable;
import unnamed.ClickHandler;
import org.greenrobot.eventbus.Subscribe;

public class GuShiDetailActivity extends BaseActivity {
    private static final String TAG = "GuShiDetailActivity";

    private FrameLayout bannerContainer;
    private String title;
    private Toolbar toolbar;
    private TextView titleView;
    private boolean needCover;
    private String content;
    private TextView contentView;
    private LinearLayout mainLayout;
    /**
     * Wall-clock milliseconds taken at the end of onCreate; onDestroy subtracts it to get how long
     * this screen was open.
     */
    private long startTime;

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView btn_back = findViewById(R.id.btn_back);
        // Only onSingleClick acts; onRepeatedClick is empty, so a repeated tap does nothing.
        btn_back.setOnClickListener(new ClickHandler() {
            @Override
            public void onRepeatedClick() {
            }

            @Override
            public void onSingleClick() {
                handleBack(GuShiDetailActivity.this);
            }
        });

        title = getIntent().getStringExtra("title");
        needCover = getIntent().getBooleanExtra("needCover", false);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(title);

        content = getIntent().getStringExtra("content");
        contentView = findViewById(R.id.tv_text);
        // content is treated as HTML, so tags in the story text are rendered as styling rather
        // than shown literally.
        contentView.setText(Html.fromHtml(content));
        mainLayout = findViewById(R.id.main);
        bannerContainer = this.findViewById(R.id.banner_container);

        // Sizes are in scaled pixels: 20 when the big-text setting is on, otherwise 16, the same
        // pair that onOptionsItemSelected switches between.
        if (AppSettingsStore.getInstance().getTextActionScaleBig()) {
            contentView.setTextSize(20f);
        } else {
            contentView.setTextSize(16f);
        }
        // The evening setting picks a dark background with light text, or a light background with
        // black text; onOptionsItemSelected applies the same two combinations.
        if (AppSettingsStore.getInstance().getEveningState()) {
            mainLayout.setBackgroundResource(R.color.grayBlack);
            titleView.setTextColor(getResources().getColor(R.color.whiteLight));
            contentView.setTextColor(getResources().getColor(R.color.whiteLight));
        } else {
            mainLayout.setBackgroundResource(R.color.lightGray);
            titleView.setTextColor(getResources().getColor(R.color.black));
            contentView.setTextColor(getResources().getColor(R.color.black));
        }

    }

    /**
     * Static entry used by the back button; it and onBackPressed both end in goBack, which hands
     * off to closeScreen instead of calling finish.
     */
    public static void handleBack(GuShiDetailActivity storyDetailActivity) {
        storyDetailActivity.goBack();
    }

    private void closeActivity() {
        finish();
    }


    private boolean finishPending;

    private void goBack() {
        closeScreen();
    }

    /**
     * Finishes only when finishPending is set; status code 2 and event flag 2 both route here.
     */
    private void closeIfPending() {
        if (finishPending) {
            closeActivity();
        }
    }

    private boolean adLoaded, adShown;

    @Override
    public void onStatusChanged(int code) {
        // Codes -3 and 3 finish at once, 2 finishes only if pending, and any other code is
        // ignored; onPageAdClose applies the same mapping to event flags.
        switch (code) {
            case -3:
            case 3:
                closeActivity();
                break;
            case 2:
                closeIfPending();
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyRemoveAds(NotifyRemoveAdsEvent messageEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyRewardRetry(NotifyRewardVerifyRetryEvent messageEvent) {
        // Null events are ignored; otherwise the interrupted-reward dialog is shown, on the main
        // thread as the MAIN thread mode requires.
        if (messageEvent == null) {
            return;
        }
        showInterruptedRewardDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageAdClose(PageAdCloseEventMessage messageEvent) {
        if (messageEvent == null) {
            return;
        }
        switch (messageEvent.getFlag()) {
            case -3:
            case 3:
                closeActivity();
                break;
            case 2:
                closeIfPending();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // Only result code 4399 finishes this screen; every other result, including RESULT_OK
            // or RESULT_CANCELED, leaves it open.
            case 4399:
                closeActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling is replaced entirely by goBack.
        goBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so visible and flagS are already set when the base
        // class's onCreate runs.
        String moduleName = getIntent().getStringExtra("moduleName");
        // The name must equal one of the listed names; a name missing from the intent leaves
        // visible false.
        if (moduleName != null && Arrays.asList("学习经验,笑话趣味故事,故事首页,要点详解，巩固刷题".split("[,，]")).contains(moduleName)) {
            // flagS is cleared in both branches, so only visible depends on the module name.
            visible = true;
            flagS = false;
        } else {
            visible = false;
            flagS = false;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuexitiandi);
        applyLightGrayStatusBar();
        initViews();
        // startTime is taken after layout and view setup, so that work is not counted in the
        // used-time total.
        startTime = System.currentTimeMillis();
        MainUtil.logMessage(this, TAG);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Item 0 gets the font titles and item 1 the evening titles; onOptionsItemSelected decides
        // each toggle's direction from the tapped item's current title, so these titles carry the
        // state.
        getMenuInflater().inflate(R.menu.menu_button, menu);
        if (AppSettingsStore.getInstance().getTextActionScaleBig()) {
            menu.getItem(0).setTitle(getResources().getString(R.string.suoxiao_ziti));
        } else {
            menu.getItem(0).setTitle(getResources().getString(R.string.fangda_ziti));
        }
        if (AppSettingsStore.getInstance().getEveningState()) {
            menu.getItem(1).setTitle(getResources().getString(R.string.to_normal_moshi));
        } else {
            menu.getItem(1).setTitle(getResources().getString(R.string.to_yejian_moshi));
        }
        return true;
    }


    @Override
    public void onDestroy() {
        // Elapsed milliseconds since onCreate are added to the stored total; for example, created
        // at 1,000 and destroyed at 61,000 adds 60,000.
        long usedScreenTime = ((System.currentTimeMillis() - startTime));
        long usedTime = AppSettingsStore.getInstance().getAlreadyUsedTime();
        AppSettingsStore.getInstance().setAlreadyUsedTime(usedTime + usedScreenTime);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_fangda:
                // A title equal to fangda_ziti makes the tap set size 20, store true and switch
                // the title to suoxiao_ziti; any other title sets 16, stores false and restores
                // fangda_ziti.
                if (item.getTitle().equals(getResources().getString(R.string.fangda_ziti))) {
                    contentView.setTextSize(20f);
                    AppSettingsStore.getInstance().setTextActionScaleBig(true);
                    item.setTitle(getResources().getString(R.string.suoxiao_ziti));
                } else {
                    contentView.setTextSize(16f);
                    AppSettingsStore.getInstance().setTextActionScaleBig(false);
                    item.setTitle(getResources().getString(R.string.fangda_ziti));
                }
                break;
            case R.id.action_yejian_moshi:
                // Turning evening mode on saves the setting first and then recolours the views;
                // the else branch reverses both and restores the to_yejian_moshi title.
                if (item.getTitle().equals(getResources().getString(R.string.to_yejian_moshi))) {
                    AppSettingsStore.getInstance().setEveningState(true);
                    mainLayout.setBackgroundResource(R.color.grayBlack);
                    titleView.setTextColor(getResources().getColor(R.color.whiteLight));
                    contentView.setTextColor(getResources().getColor(R.color.whiteLight));
                    item.setTitle(getResources().getString(R.string.to_normal_moshi));
                } else {
                    AppSettingsStore.getInstance().setEveningState(false);
                    mainLayout.setBackgroundResource(R.color.lightGray);
                    titleView.setTextColor(getResources().getColor(R.color.black));
                    contentView.setTextColor(getResources().getColor(R.color.black));
                    item.setTitle(getResources().getString(R.string.to_yejian_moshi));
                }
                break;
            default:
                break;
        }
        // Returns true for every item, including unknown ids, so no selection falls through to
        // default handling.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When flagH is set, a visible banner is hidden; nothing in this class makes it visible
        // again, so it stays gone for the screen's lifetime.
        if (AppSettingsStore.getInstance().flagH) {
            if (bannerContainer.getVisibility() == View.VISIBLE) {
                bannerContainer.setVisibility(View.GONE);
            }
        }
    }
}
