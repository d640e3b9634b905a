/*
 * Displays one content page, chosen by type and index from the launching Intent, and lets the
 * reader change text size and switch to a dark theme. onCreate first sets the base-class flags
 * from the moduleName extra, then builds the views, loads the HTML content through MainUtil and
 * applies the stored size and theme. The options menu flips these settings, saves them in
 * AppSettingsStore and updates its own item titles to offer the opposite action. Several paths
 * close the screen: the back button, status changes, ad-close events and a child result code.
 * onDestroy adds the time spent on the page to a running total.
 */
package com.alvevan.net.zsd.xuexi;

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
import com.alvevan.net.zsd.base.bean.NotifyRewardVerifyRetryEvent;
import com.alvevan.net.zsd.base.bean.PageAdCloseEventMessage;

import java.util.Arrays;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppSettingsStore;
import unnamed.MainUtil;
import androidx.annotation.Nullable;
import org.greenrobot.eventbus.Subscribe;

public class XueXiTianDiActivity extends BaseActivity{

    private LinearLayout mainLayout;
    private FrameLayout bannerContainer;
    private Toolbar toolbar;

    /**
     * Set at the end of onCreate and read in onDestroy to measure how long the page stayed open.
     */
    private long startTime;

    private TextView titleText;
    private TextView contentText;

    private String fileName;

    private String plainText;

    private boolean needCover;

    private boolean pendingFlag;

    private static final String pageName = "XueXiTianDiActivity";

    public void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        bannerContainer=findViewById(R.id.banner_container);
        ImageView backImage;
        backImage=findViewById(R.id.btn_back);
        View.OnClickListener listener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        };
        backImage.setOnClickListener(listener);

        Intent intent=getIntent();
        fileName=intent.getStringExtra("fileName");
        needCover=intent.getBooleanExtra("needCover",false);

        titleText=findViewById(R.id.tv_title);
        titleText.setText(fileName);
        contentText=findViewById(R.id.tv_text);
        mainLayout=findViewById(R.id.main);

        // Both default to -1 when missing and are passed to MainUtil unchanged.
        int xuexiType=intent.getIntExtra("xuexiType", -1);
        int itemIndex=intent.getIntExtra("contentIndex",-1);

        String text;

        text=MainUtil.getContentText(xuexiType,itemIndex);
        contentText.setText(Html.fromHtml(text));
        // Keeps the displayed text with its HTML markup already stripped.
        plainText=contentText.getText().toString();

        if(AppSettingsStore.getInstance().getTextActionScaleBig()){
            // 20 and 16 are the same sizes the menu toggle uses, so the stored flag and the shown
            // size stay in step.
            contentText.setTextSize(20);
        }else{
            contentText.setTextSize(16);
        }
        if(AppSettingsStore.getInstance().getEveningState()){
            mainLayout.setBackgroundResource(R.color.grayBlack);
            titleText.setTextColor(getResources().getColor(R.color.whiteLight));
            contentText.setTextColor(getResources().getColor(R.color.whiteLight));
        }else{
            mainLayout.setBackgroundResource(R.color.lightGray);
            titleText.setTextColor(getResources().getColor(R.color.black));
            contentText.setTextColor(getResources().getColor(R.color.black));
        }
    }

    private void closeActivity(){
        finish();
    }

    @Override
    public void onStatusChanged(int eventType) {
        // -3 and 3 close at once, 2 closes only if finishRequested is set, and any other value is
        // ignored; onPageAdClose uses the same mapping.
        switch (eventType){
            case -3:
            case 3:
                closeActivity();
                break;
            case 2:
                finishIfRequested();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyRewardRetry(NotifyRewardVerifyRetryEvent event){
        if(event==null){
            return;
        }

        showInterruptedRewardDialog();
    }

    /**
     * Starts false, so a status or ad-close value of 2 leaves the page open unless this is set.
     */
    private boolean finishRequested;

    private void finishIfRequested(){
        if(finishRequested){
            closeActivity();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that finishes with result code 4399 closes this page too.
        if(4399==resultCode){
            closeActivity();
        }
    }

    /**
     * Lets code that only holds a reference to this activity start the same back path as the
     * button.
     */
    public static void handleBackClick(XueXiTianDiActivity activity){
        activity.goBack();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system's default finish is skipped and closeScreen decides
        // what happens.
        goBack();
    }

    private void goBack(){
        closeScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String moduleName=getIntent().getStringExtra("moduleName");
        // The list splits into five names. ChengZhangListActivity passes "学习经验" for type 20, which
        // matches and turns visible on; flagS ends up false in every branch.
        if(moduleName!=null){
            // The name must equal one of the names in this comma-separated string.
            if(Arrays.asList("学习经验,笑话趣味故事,故事首页,要点详解，巩固刷题".split("[,，]")).contains(moduleName)){
                super.visible =true;
                super.flagS=false;
            }else{
                super.visible =false;
                super.flagS=false;
            }
        }else{
            super.visible =false;
            super.flagS=false;
        }
        // The base flags are set before this call so that they are already in place while the base
        // class creates the activity.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_xuexitiandi);
        applyLightGrayStatusBar();

        initViews();
        MainUtil.logMessage(this, pageName);
        this.startTime = System.currentTimeMillis();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_button, menu);

        // Each title names the action the item will take, so a big current size offers to shrink
        // and a normal size offers to enlarge.
        if(AppSettingsStore.getInstance().getTextActionScaleBig()){
            menu.getItem(0).setTitle(getResources().getString(R.string.suoxiao_ziti));
        }else{
            menu.getItem(0).setTitle(getResources().getString(R.string.fangda_ziti));
        }

        if(AppSettingsStore.getInstance().getEveningState()){
            menu.getItem(1).setTitle(getResources().getString(R.string.to_normal_moshi));
        }else{
            menu.getItem(1).setTitle(getResources().getString(R.string.to_yejian_moshi));
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // The elapsed milliseconds are added to the stored total; for example, a page opened at
        // 1000 and destroyed at 61000 adds 60000.
        long usedTime=System.currentTimeMillis()-this.startTime;
        AppSettingsStore.getInstance().setAlreadyUsedTime(AppSettingsStore.getInstance().getAlreadyUsedTime()+usedTime);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case R.id.action_fangda:

                // The direction is chosen by comparing the item's current title with the string
                // resource, so the titles set in onCreateOptionsMenu must match these resources
                // exactly.
                if(item.getTitle().equals(getResources().getString(R.string.fangda_ziti))){
                    contentText.setTextSize(20);
                    AppSettingsStore.getInstance().setTextActionScaleBig(true);
                    item.setTitle(getResources().getString(R.string.suoxiao_ziti));
                }else{
                    contentText.setTextSize(16);
                    AppSettingsStore.getInstance().setTextActionScaleBig(false);
                    item.setTitle(getResources().getString(R.string.fangda_ziti));
                }

                break;
            case R.id.action_yejian_moshi:

                // The title offering night mode means the page is in day mode, so this branch
                // saves night mode and applies the dark colors.
                if(item.getTitle().equals(getResources().getString(R.string.to_yejian_moshi))){
                    AppSettingsStore.getInstance().setEveningState(true);
                    mainLayout.setBackgroundResource(R.color.grayBlack);
                    titleText.setTextColor(getResources().getColor(R.color.whiteLight));
                    contentText.setTextColor(getResources().getColor(R.color.whiteLight));
                    item.setTitle(getResources().getString(R.string.to_normal_moshi));
                }else{
                    AppSettingsStore.getInstance().setEveningState(false);
                    mainLayout.setBackgroundResource(R.color.lightGray);
                    titleText.setTextColor(getResources().getColor(R.color.black));
                    contentText.setTextColor(getResources().getColor(R.color.black));
                    item.setTitle(getResources().getString(R.string.to_yejian_moshi));
                }

                break;
        }

        // Returns true for every id, so selections not handled above are also treated as consumed.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hides the banner when flagH is set; nothing here shows it again once flagH is cleared.
        if(AppSettingsStore.getInstance().flagH){
            bannerContainer.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageAdClose(PageAdCloseEventMessage event){
        if(event==null){
            return;
        }
        switch (event.getFlag()){
            case 2:
                finishIfRequested();
                break;
            case -3:
                closeActivity();
                break;
            case 3:
                closeActivity();
                break;
        }
    }

}
