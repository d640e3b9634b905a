/*
 * Story home screen that requests four random stories from CacheManager on create and shows them
 * in a vertical RecyclerView in place of an empty placeholder. The success callback does its view
 * work on the UI thread, while failure only logs and dismisses the progress indicator. onClick
 * maps each category view to a GuShiListActivity launch carrying a gushitype and a header title.
 * Static helpers give the callback access to the recycler and adapter fields.
 */
package com.alvevan.net.zsd.gushi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.base.BaseActivity;
import com.alvevan.net.zsd.gushi.GuShiDetailBean;

import unnamed.AppSettingsStore;
import unnamed.CacheManager;
import unnamed.LogUtil;
import unnamed.MainUtil;
import unnamed.GuShiAdapter;

public class GuShiFirstActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "StoryFirstActivity";
    private static final int LOAD_TIMEOUT_MS = 15000;
    private RecyclerView recyclerView;
    private GuShiAdapter adapter;

    private long startTime;
    private TextView llDaoli;
    private TextView llGuoxue;
    private TextView llLizhi;
    private TextView llXiaohua;
    private FrameLayout bannerContainer;

    private void loadRandomStories() {
        // showLoading is paired with dismissProgress on both the success and the failure path.
        showLoading();
        CacheManager.requestRandomStories(new CacheManager.RandomStoriesCallback() {
            @Override
            public void onLoadSuccess(final GuShiDetailBean bean1, final GuShiDetailBean bean2
                    , final GuShiDetailBean bean3, final GuShiDetailBean bean4) {
                // The view work is posted with runOnUiThread, so it happens on the main thread
                // whichever thread CacheManager calls back on.
                GuShiFirstActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.info(TAG, "获取随机内容成功");
                        // rl_empty is hidden and the list shown only on success; after a failure
                        // the placeholder stays and the list is never made visible.
                        findViewById(R.id.rl_empty).setVisibility(View.GONE);
                        getRecyclerView(GuShiFirstActivity.this).setVisibility(View.VISIBLE);
                        // Each success builds a new adapter over the four stories and stores it in
                        // the field, replacing any earlier one before it is attached below.
                        setAdapter(GuShiFirstActivity.this, new GuShiAdapter(GuShiFirstActivity.this, bean1, bean2, bean3, bean4));
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GuShiFirstActivity.this);
                        // setOrientation is called with VERTICAL before the manager is attached.
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        getRecyclerView(GuShiFirstActivity.this).setLayoutManager(linearLayoutManager);
                        getRecyclerView(GuShiFirstActivity.this).setAdapter(getAdapter(GuShiFirstActivity.this));
                        dismissProgress();
                    }
                });
            }

            @Override
            public void onLoadFail(String msg) {
                LogUtil.e(TAG, "onLoadFail," + msg);
                dismissProgress();
            }
        });
    }


    /**
     * These static accessors let the anonymous callback reach the activity's fields through an
     * explicit instance.
     */
    public static RecyclerView getRecyclerView(GuShiFirstActivity activity) {
        return activity.recyclerView;
    }


    public static GuShiAdapter getAdapter(GuShiFirstActivity activity) {
        return activity.adapter;
    }

    public static GuShiAdapter setAdapter(GuShiFirstActivity activity, GuShiAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

    private void initViews() {
        bannerContainer = this.findViewById(R.id.banner_container);
        ImageView btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.tv_title);
        getIntent().getStringExtra("title");
        title.setText(getResources().getString(R.string.yangpijuan));
        // recyclerView must be assigned here, before loadRandomStories runs, because the success
        // callback reads it through getRecyclerView.
        recyclerView = findViewById(R.id.recyclerview);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each category view starts GuShiListActivity with a gushitype from 0 to 3, which that
        // screen passes to CacheManager.getStoriesByType, and a title for its header; unknown ids
        // do nothing.
        switch (v.getId()) {
            case R.id.ll_detail_xiaohua:
                intent = new Intent(this, GuShiListActivity.class);
                // Type 0 is the only type for which GuShiListActivity adds a moduleName to the
                // detail intent.
                intent.putExtra("gushitype", 0);
                intent.putExtra("title", "笑话趣味故事");
                startActivity(intent);
                break;
            case R.id.ll_detail_daoli:
                intent = new Intent(this, GuShiListActivity.class);
                intent.putExtra("gushitype", 1);
                intent.putExtra("title", "小故事大道理");
                startActivity(intent);
                break;
            case R.id.ll_detail_guoxue:
                intent = new Intent(this, GuShiListActivity.class);
                intent.putExtra("gushitype", 2);
                intent.putExtra("title", "国学经典故事");
                startActivity(intent);
                break;
            case R.id.ll_detail_lizhi:
                intent = new Intent(this, GuShiListActivity.class);
                intent.putExtra("gushitype", 3);
                intent.putExtra("title", "警世励志故事");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gu_shi_first);
        applyBlueStatusBar();
        // initViews runs before loadRandomStories so the recycler view exists when results arrive.
        initViews();
        loadRandomStories();
        startTime = System.currentTimeMillis();
        MainUtil.logMessage(this, TAG);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This follows the same banner rule as the detail screen: a set flagH hides a visible
        // banner, and nothing here shows it again.
        if (AppSettingsStore.getInstance().flagH) {
            if (bannerContainer.getVisibility() == View.VISIBLE) {
                bannerContainer.setVisibility(View.GONE);
            }
        }
    }
}
