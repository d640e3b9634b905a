/*
 * Shows the unit list for one subject, chosen by the subjectIndex extra, and opens the tapped unit
 * in WpsDocActivity with the unit title as the file name. Tapping the grade label starts
 * NianjiGridActivity with request code 100; result code 2201 rebuilds the list with
 * MainUtil.getSubjectUnits and passes it to the adapter with setData. onResume refreshes the grade
 * label from AppSettingsStore.getNianjiName(). A tap stores the row in selectedIndex before
 * openDoc runs, and openDoc reads it from there.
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
import com.alvevan.net.zsd.office.WpsDocActivity;

import java.util.List;

import unnamed.AppSettingsStore;
import unnamed.BasicUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import unnamed.MainUtil;
import androidx.annotation.Nullable;
import unnamed.OnItemClickListener;
import unnamed.SimpleListAdapter;

public class NianJiZSDListActivity extends BaseActivity {

    private final static String TAG = "ZSDDetailListActivity";

    private RecyclerView recyclerView;

    private SimpleListAdapter<String> adapter;

    private List<String> titles;

    private int subjectIndex;
    private int selectedIndex = -1;
    private TextView gradeInfoView;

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
        // A missing extra falls back to subject 0; this is the only input to getSubjectUnits here.
        subjectIndex = getIntent().getIntExtra("subjectIndex", 0);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        // 年级选择项
        gradeInfoView = findViewById(R.id.tv_grade_info);
        gradeInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NianJiZSDListActivity.this, NianjiGridActivity.class);
                // Request code 100 is passed, but onActivityResult checks only the result code.
                startActivityForResult(intent, 100);
            }
        });

        // 标题列表
        titles = MainUtil.getSubjectUnits(subjectIndex);
        adapter = new SimpleListAdapter<>(this, titles);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Blocks only when BasicUtil.alwaysTrue() is false and the user is not vip;
                // otherwise the document opens.
                if (!BasicUtil.alwaysTrue() && !AppSettingsStore.getInstance().vip) {
                    showNoNetworkDialog();
                    return;
                }
                // Must be set first, because openDoc takes no argument and reads the row from this
                // field.
                selectedIndex = position;
                openDoc();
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
        // Any other result code, including a cancelled picker (0), leaves the list unchanged.
        if(resultCode==2201){
            titles = MainUtil.getSubjectUnits(subjectIndex);
            // The field and the adapter receive the same new list, so openDoc takes its file name
            // from what is on screen.
            adapter.setData(titles);
        }
    }

    private void openDoc() {
        Intent intent = new Intent(this, WpsDocActivity.class);
        // The displayed unit title is sent unchanged as the file name to open.
        intent.putExtra("fileName", titles.get(selectedIndex));
        // Rows 0 to 2 send false; row 3 and later send true, e.g. selectedIndex 5 sends
        // needCover=true.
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
        // Runs on every resume, including the return from the grade picker, so the label always
        // shows the stored grade name.
        gradeInfoView.setText(AppSettingsStore.getInstance().getNianjiName());
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
