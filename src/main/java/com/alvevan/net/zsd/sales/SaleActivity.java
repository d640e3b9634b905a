/*
 * Shows the user's coin balance and the rules for spending coins, and lets the user ask for a
 * reward that earns more. onCreate fills the rule text with the costs read from AppSettingsStore,
 * and it binds the coin views that the event handlers and onResume later update. A tap on the earn
 * area posts a NotifyShowRewardEvent for another subscriber to handle. When a
 * NotifyAddGoldTipEvent arrives, the coin area pulses and the balance is then re-read from
 * CoinUtil. A NotifyRewardVerifyRetryEvent reopens the interrupted-reward dialog.
 */
package com.alvevan.net.zsd.sales;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.base.BaseActivity;
import com.alvevan.net.zsd.base.bean.NotifyAddGoldTipEvent;
import com.alvevan.net.zsd.base.bean.NotifyRewardVerifyRetryEvent;
import com.alvevan.net.zsd.base.bean.NotifyShowRewardEvent;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppSettingsStore;
import unnamed.CoinUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.ClickHandler;
import org.greenrobot.eventbus.Subscribe;

public class SaleActivity extends BaseActivity {

    private boolean pendingFlag;

    /**
     * Both coin views are assigned in onCreate and read by the animation callback and onResume, so
     * neither may run before onCreate.
     */
    private LinearLayoutCompat coinLayout;
    private TextView coinCountText;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyAddGoldTip(NotifyAddGoldTipEvent event){
        if(event==null){
            return;
        }

        // Scales from 80% to full size on both axes; with no pivot given, it grows from the view's
        // top-left corner.
        Animation scale=new ScaleAnimation(0.8f,1f,0.8f,1f);

        scale.setDuration(350);
        // One repeat means the pulse plays twice, so the whole effect takes about 700 ms.
        scale.setRepeatCount(1);
        // Keeps the view at full size after the last run, instead of letting it snap back to the
        // animation's start.
        scale.setFillAfter(true);

        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs only after both passes finish, so the new balance shows when the pulse ends
                // rather than when the event arrives; the count is re-read, not taken from the
                // event.
                coinCountText.setText(""+ CoinUtil.getCoinCount()+"个");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        coinLayout.startAnimation(scale);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyRewardRetry(NotifyRewardVerifyRetryEvent event){
        if(event==null){
            return;
        }

        showInterruptedRewardDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale);
        applyLightGrayStatusBar();

        ImageView backImage;
        backImage=findViewById(R.id.btn_back);
        View.OnClickListener listener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        backImage.setOnClickListener(listener);


        coinLayout=findViewById(R.id.ll_xuebi);
        coinCountText=findViewById(R.id.tv_num_xuebi);
        TextView textView=findViewById(R.id.tv_guize);

        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append("1.可用于访问资料文档内容，且支持无网络离线访问；\n");
        stringBuilder.append("2.可用于下载资料文档，且支持无网络离线下载；\n");
        // Both costs are read once when the screen is created, so a settings change while it is
        // open is not shown until the activity is recreated.
        stringBuilder.append("3.访问1篇资料文档内容，消耗"+ AppSettingsStore.getInstance().getEnterXueXiPageNeedGoldNum()+"个学币；\n");
        stringBuilder.append("4.下载1篇资料文档，消耗"+AppSettingsStore.getInstance().getDownloadDocNeedGoldNum()+"个学币。");
        textView.setText(stringBuilder.toString());

        LinearLayoutCompat earnLayout;
        earnLayout=findViewById(R.id.ll_earn_gold);
        // ClickHandler separates single from repeated clicks; repeated clicks are ignored,
        // so one burst of taps posts only one reward request.
        earnLayout.setOnClickListener(new ClickHandler() {
            @Override
            public void onRepeatedClick() {

            }

            @Override
            public void onSingleClick() {
                // The reward itself is handled by whoever subscribes to this event; this screen
                // only learns of new coins through NotifyAddGoldTipEvent.
                EventBus.getDefault().post(new NotifyShowRewardEvent());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the balance each time the screen returns, so coins spent or earned on other
        // screens are shown.
        coinCountText.setText(""+ CoinUtil.getCoinCount()+"个");
    }
}
