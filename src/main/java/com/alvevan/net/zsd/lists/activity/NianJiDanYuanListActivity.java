/*
 * Shows the title list for one subject, chosen by the subjectIndex extra, and starts ExamActivity
 * for a tapped row. Tapping the grade label starts NianjiGridActivity with request code 100; when
 * it returns result code 2201 the list is rebuilt with MainUtil.getSubjectList and handed to the
 * adapter with setData. onResume rewrites the grade label from AppSettingsStore.getNianjiName()
 * every time the screen returns. A tap stores the row in selectedIndex before openExam runs,
 * because openExam reads the row from that field.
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
import com.alvevan.net.zsd.nianji.NianjiGridActivity;
import com.alvevan.net.zsd.zuoti.ExamActivity;

import java.util.List;

import unnamed.AppSettingsStore;
import unnamed.BasicUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import unnamed.MainUtil;
import androidx.annotation.Nullable;
import unnamed.OnItemClickListener;
import unnamed.SimpleListAdapter;

public class NianJiDanYuanListActivity extends BaseActivity {

    private final static String TAG = "ZSDDetailListActivity";

    private RecyclerView recyclerView;

    private SimpleListAdapter<String> adapter;

    private List<String> titles;

    private int subjectIndex;
    private int selectedIndex = -1;
    private TextView gradeInfoView;
    private String pendingTitle;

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
        // A missing extra falls back to subject 0; this index feeds both the title list and the
        // table name.
        subjectIndex = getIntent().getIntExtra("subjectIndex", 0);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        // 年级选择项
        gradeInfoView = findViewById(R.id.tv_grade_info);
        gradeInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NianJiDanYuanListActivity.this, NianjiGridActivity.class);
                // Request code 100 is passed, but onActivityResult checks only the result code.
                startActivityForResult(intent, 100);
            }
        });

        // 标题列表
        titles = MainUtil.getSubjectList(subjectIndex);
        adapter = new SimpleListAdapter<>(this, titles);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Blocks only when BasicUtil.alwaysTrue() is false and the user is not vip;
                // otherwise the exam opens.
                if (!BasicUtil.alwaysTrue() && !AppSettingsStore.getInstance().vip) {
                    showNoNetworkDialog();
                    return;
                }
                // Must be set first: openExam takes no argument and reads the row from this field.
                selectedIndex = position;
                openExam();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, including a cancelled picker (0), leaves the list as it is.
        if (resultCode == 2201) {
            titles = MainUtil.getSubjectList(subjectIndex);
            // Both the field and the adapter get the new list, so openExam indexes the same data
            // the user sees.
            adapter.setData(titles);
        }
    }

    private void openExam() {
        Intent intent = new Intent(this, ExamActivity.class);
        intent.putExtra("title", titles.get(selectedIndex));
        // 传一些基本参数，供后续使用
        intent.putExtra("tableName", MainUtil.getSubjectTableName(subjectIndex, selectedIndex));
        intent.putExtra("needCover", selectedIndex >= 3);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the grade picker, so the label follows
        // the stored grade name.
        gradeInfoView.setText(AppSettingsStore.getInstance().getNianjiName());
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
