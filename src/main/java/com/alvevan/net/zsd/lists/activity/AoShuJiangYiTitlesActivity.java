/*
 * Shows a vertical, divider-separated list of the titles returned by
 * MainUtil.getOlympiadLectures(), under the heading passed in the launching intent, and opens the
 * unit list for a tapped title. onCreate sets the layout and status bar before initViews, because
 * initViews looks up views in that layout. A tap goes from the adapter listener to openNianJiList,
 * which forwards the row title and a shifted index to AoShuYiangYiInNianJiListActivity.
 */
package com.alvevan.net.zsd.lists.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.base.BaseActivity;

import java.util.List;

import unnamed.AppSettingsStore;
import androidx.recyclerview.widget.DividerItemDecoration;
import unnamed.MainUtil;
import unnamed.OnItemClickListener;
import unnamed.SimpleListAdapter;

public class AoShuJiangYiTitlesActivity extends BaseActivity {

    private final static String TAG = "AoShuJiangYiTitlesActivity";

    private RecyclerView recyclerView;


    private SimpleListAdapter<String> adapter;

    /**
     * Kept as a field so openNianJiList can read the title at the tapped position from the same
     * list the adapter shows.
     */
    private List<String> titles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_list);
        applyBlueStatusBar();
        initViews();
        MainUtil.logMessage(this, TAG);
    }

    private void initViews() {
        ImageView imageBack = findViewById(R.id.btn_back);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerview);
        // With no "title" extra this is null, and the heading shows empty text.
        String title = getIntent().getStringExtra("title");
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        titles = MainUtil.getOlympiadLectures();
        adapter = new SimpleListAdapter<>(this, titles);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                openNianJiList(position);
            }

            @Override
            public void onItemLongClick(final int position) {
            }
        });
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * @param position 年级的index
     */
    private void openNianJiList(int position) {
        // 打开单元列表
        Intent intent = new Intent(this, AoShuYiangYiInNianJiListActivity.class);
        intent.putExtra("title", titles.get(position));
        // Shifted by one, so the first row (position 0) is sent as 1; 1 is also the default the
        // receiving screen uses when this extra is absent.
        intent.putExtra("nianjiIndex", position + 1);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean vip = AppSettingsStore.getInstance().vip;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
