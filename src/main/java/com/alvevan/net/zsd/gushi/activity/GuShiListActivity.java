/*
 * Lists the stories of the category given by the gushitype extra, fetched from
 * CacheManager.getStoriesByType, and opens GuShiDetailActivity for a tapped row. initViews builds
 * the adapter over that list and routes row clicks through showDetail to openDetail, which reads
 * the same list by position.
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

import java.util.List;

import unnamed.AppSettingsStore;
import unnamed.BasicUtil;
import unnamed.CacheManager;
import unnamed.GuShiListAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import unnamed.MainUtil;
import unnamed.OnItemClickListener;

public class GuShiListActivity extends BaseActivity {
    private static final String TAG = "GuShiListActivity";

    private List<GuShiDetailBean> beans;
    private GuShiListAdapter adapter;

    private int listType;

    private String title;
    private FrameLayout bannerContainer;

    public static void showDetail(GuShiListActivity activity, int position) {
        activity.openDetail(position);
    }

    private void initViews() {
        ImageView btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = getIntent().getStringExtra("title");
        // A missing gushitype yields -1, which is passed to getStoriesByType like any other type.
        listType = getIntent().getIntExtra("gushitype", -1);
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(title);

        final RecyclerView recyclerView = findViewById(R.id.recyclerview);
        beans = CacheManager.getStoriesByType(listType);
        // A null list returns early: rl_empty stays visible, no adapter is created, and no click
        // listener or layout manager is installed.
        if (beans == null) {
            return;
        } else {
            findViewById(R.id.rl_empty).setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        adapter = new GuShiListAdapter(this, beans);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // A row opens its detail when BasicUtil.alwaysTrue() or flagH is true; otherwise
                // the no-network dialog is shown.
                if (BasicUtil.alwaysTrue() || AppSettingsStore.getInstance().flagH) {
                    showDetail(GuShiListActivity.this, position);
                } else {
                    showNoNetworkDialog();
                }
            }

            @Override
            public void onItemLongClick(final int position) {

            }
        });

        // The divider orientation matches the vertical layout manager, so a line separates each
        // row.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void hideBanner() {
        bannerContainer.setVisibility(View.GONE);
        adapter.refresh();
    }

    private void openDetail(final int position) {
        // position comes from the adapter built over this same beans list, so the tapped row is
        // the bean read here.
        GuShiDetailBean detailBean = beans.get(position);
        Intent intent = new Intent(GuShiListActivity.this, GuShiDetailActivity.class);
        intent.putExtra("title", detailBean.getTitle());
        // title and content are the extras that GuShiDetailActivity reads in initViews, where
        // content is rendered as HTML.
        intent.putExtra("content", detailBean.getContent());
        if (listType == 0) {
            intent.putExtra("moduleName", "趣味笑话故事");
            // The second put replaces the first under the same key, so type 0 sends 故事首页, one of
            // the names that makes the detail screen set visible.
            intent.putExtra("moduleName", "故事首页");
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gu_shi_list);
        applyBlueStatusBar();
        initViews();
        MainUtil.logMessage(this, TAG);
        // bannerContainer is assigned after initViews; onResume, which follows onCreate, depends
        // on it being set.
        bannerContainer = this.findViewById(R.id.banner_container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppSettingsStore.getInstance().flagH) {
            if (bannerContainer.getVisibility() == View.VISIBLE) {
                bannerContainer.setVisibility(View.GONE);
            }
        }
    }
}
