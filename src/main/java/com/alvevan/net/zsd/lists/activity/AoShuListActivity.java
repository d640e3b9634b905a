/*
 * Lists the grade levels from MainUtil.getGradeLevels() and starts ExamActivity for the tapped
 * row, passing the row title, a table name from MainUtil.getAoshuTableName and a needCover flag.
 * Every tap passes a gate first: when BasicUtil.alwaysTrue() returns false and the user is not
 * vip, the no-network dialog is shown instead of the exam. The titles field is shared by the
 * adapter and openExam, so the title sent matches the row the user tapped.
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
import com.alvevan.net.zsd.zuoti.ExamActivity;

import java.util.List;

import unnamed.AppSettingsStore;
import unnamed.BasicUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import unnamed.MainUtil;
import unnamed.OnItemClickListener;
import unnamed.SimpleListAdapter;

public class AoShuListActivity extends BaseActivity {

    private final static String TAG = "ZsdListActivity";
    private RecyclerView recyclerView;

    private SimpleListAdapter<String> adapter;

    private List<String> titles;
    private int type;
    private String title;

    private boolean isShowing;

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
        String title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", -1);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        // The adapter gets this same list instance, so row positions and titles indexes line up.
        titles = MainUtil.getGradeLevels();
        adapter = new SimpleListAdapter<>(this, titles);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Blocking needs both conditions; a vip user, or a true result from
                // BasicUtil.alwaysTrue(), always reaches openExam.
                if (!BasicUtil.alwaysTrue() && !AppSettingsStore.getInstance().vip) {
                    showNoNetworkDialog();
                    return;
                }
                openExam(position);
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
    private void openExam(int position) {
        Intent intent = new Intent(this, ExamActivity.class);
        intent.putExtra("title", titles.get(position));
        // 传一些基本参数，供后续使用
        intent.putExtra("tableName", MainUtil.getAoshuTableName(position));
        // Rows 0 to 2 send false and every later row sends true; for example position 3 sends
        // needCover=true.
        intent.putExtra("needCover", position >= 3);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        isShowing = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
