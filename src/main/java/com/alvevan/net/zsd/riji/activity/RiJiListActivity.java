/*
 * Lists saved diary entries from AppSettingsStore and opens RijiActivity to read, edit or write
 * one. Both a tap on an entry and the add button start it with request code 1000, passing a title
 * and a time stamp. RijiActivity returns result 3000 after saving or deleting; this activity then
 * recreates itself so initView reads the store again. The banner is hidden on resume when the
 * store's flagH is set.
 */
package com.alvevan.net.zsd.riji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.base.BaseActivity;
import com.alvevan.net.zsd.riji.RiJiBean;

import java.util.Date;
import java.util.List;

import unnamed.AppSettingsStore;
import unnamed.DiaryListAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.annotation.Nullable;
import unnamed.OnItemClickListener;

public class RiJiListActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "RiJiListActivity";
    private LinearLayout emptyLayout;
    private LinearLayout addRijiButton;
    private RecyclerView recyclerView;
    private FrameLayout bannerContainer;
    private DiaryListAdapter rijiAdapter;

    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("日记");

        emptyLayout = findViewById(R.id.ll_init);
        addRijiButton = findViewById(R.id.ll_add_riji);
        addRijiButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerview);
        // Final so the tap handler can index it; it is the list read at creation, and any save or
        // delete comes back as 3000 and rebuilds the screen with a fresh read.
        final List<RiJiBean> rijiList = AppSettingsStore.getInstance().getRijiList();
        if (rijiList == null || rijiList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // With no entries the adapter is never built, so rijiAdapter stays null.
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        rijiAdapter = new DiaryListAdapter(this, rijiList);
        rijiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                RiJiBean riJiBean = rijiList.get(position);
                Intent intent = new Intent(RiJiListActivity.this, RijiActivity.class);
                intent.putExtra("title", riJiBean.getFileName());
                // An existing entry passes its stored name and time; the add button passes 新日记 and
                // the present time instead.
                intent.putExtra("rijiStamp", riJiBean.getTimeStamp());
                startActivityForResult(intent, 1000);
            }

            @Override
            public void onItemLongClick(int position) {
            }
        });
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(rijiAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 3000) {
            // recreate runs onCreate again, which re-reads the list and switches between the list
            // and the empty layout as needed.
            recreate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_list);
        applyBlueStatusBar();
        initView();
        // Looked up after initView, so it is set before onResume first reads it.
        bannerContainer = findViewById(R.id.banner_container);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_add_riji:
                Intent intent = new Intent(this, RijiActivity.class);
                intent.putExtra("title", "新日记");
                // Date().getTime() gives the current time in milliseconds, the same unit as the
                // stored time stamps.
                intent.putExtra("rijiStamp", new Date().getTime());
                startActivityForResult(intent, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This class only hides the banner; nothing here makes it visible again.
        if (AppSettingsStore.getInstance().flagH) {
            if (bannerContainer.getVisibility() == View.VISIBLE) {
                bannerContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
