/*
 * Shows a titled list for one subject type, with two lists the user switches between: the left
 * button loads topic names and the right button loads practice items, both fetched from MainUtil
 * by the integer type passed in the intent. Tapping a row stores its position and opens either a
 * document viewer or an exam screen, depending on which list is showing. The row text is reused as
 * the document file name or the exam title, so the list on screen and the stored position must
 * come from the same load.
 */
package com.alvevan.net.zsd.lists.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.base.BaseActivity;
import com.alvevan.net.zsd.office.WpsDocActivity;
import com.alvevan.net.zsd.zuoti.ExamActivity;

import java.util.List;

import unnamed.AppSettingsStore;
import unnamed.BasicUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import unnamed.MainUtil;
import unnamed.OnItemClickListener;
import unnamed.SimpleListAdapter;

/**
 * 知识点详情列表页
 * 
 * 功能：左右两侧按钮切换两种列表
 * 左侧列表点击进入文档
 * 右侧列表点击进入练习
 */
public class ZSDDetailListActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ZSDDetailListActivity";
    /**
     * 主要控制
     */
    private Button leftButton, rightButton;//两侧按钮的选择
    private RecyclerView recyclerView;
    private SimpleListAdapter<String> adapter;
    /**
     * Read from the "type" extra, with -1 when the extra is absent; it keys every list load and
     * every table-name lookup.
     */
    private int type;
    /**
     * Starts false, so the left list loaded at creation matches the document branch of
     * openSelectedItem.
     */
    private boolean rightSelected;//右侧是否选择
    private List<String> dataList;
    /**
     * Stays -1 until the first tap; openSelectedItem reads it only after setSelectedIndex has
     * stored a real position.
     */
    private int selectedIndex = -1;//全局记录一个当前列表点选序号
    private String title;

    private void initViews() {

        ImageView back = findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        leftButton = findViewById(R.id.leftBtn);
        rightButton = findViewById(R.id.rightBtn);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        recyclerView = findViewById(R.id.recyclerview);
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", -1);

        TextView textView = findViewById(R.id.tv_title);
        textView.setText(title);

        // The initial data is the topic list, which agrees with rightSelected starting as false.
        dataList = MainUtil.getSubjectTopics(type);

        adapter = new SimpleListAdapter<>(this, dataList);
        //设置点击等
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The check passes at once when BasicUtil.alwaysTrue() returns true; otherwise the
                // isSystem flag from the settings store decides, and a false result shows a dialog
                // and opens nothing.
                boolean fullValid = BasicUtil.alwaysTrue() || AppSettingsStore.getInstance().isSystem;
                if (!fullValid) {
                    showNoNetworkDialog();
                    return;
                }

                // The position is stored first because openSelectedItem reads the field and takes
                // no parameter.
                setSelectedIndex(position);
                openSelectedItem();
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
        //分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //滚动方向
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //把布局对象设置给rv
        recyclerView.setLayoutManager(layoutManager);
        //adapter设置进去
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                rightSelected = false;
                // The list is reloaded on every press, even when that side is already selected,
                // and the field is replaced so openSelectedItem indexes the list now on screen.
                dataList = MainUtil.getSubjectTopics(type);
                adapter.setData(dataList);

                leftButton.setBackgroundResource(R.drawable.switch_button_left_checked);
                leftButton.setTextColor(getResources().getColor(R.color.white));
                rightButton.setBackgroundResource(R.drawable.switch_button_right);
                rightButton.setTextColor(getResources().getColor(R.color.theme_red));
                break;
            case R.id.rightBtn:
                rightSelected = true;
                dataList = MainUtil.getSubjectItems(type);
                adapter.setData(dataList);

                rightButton.setBackgroundResource(R.drawable.switch_button_right_checked);
                rightButton.setTextColor(getResources().getColor(R.color.white));
                leftButton.setBackgroundResource(R.drawable.switch_button_left);
                leftButton.setTextColor(getResources().getColor(R.color.theme_red));
                break;
        }
    }

    /**
     * 设置当前列表的选中序号
     *
     * @param index 序号
     */
    private void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * 打开当前选中列表项（进入练习或文档）
     */
    private void openSelectedItem() {
        if (rightSelected) {//题库练习
            // The exam table is looked up from the type and the position, not from the row text;
            // the row text becomes only the exam title.
            String tableName = MainUtil.getItemTableName(type, selectedIndex);
            // needCover is false for positions 0 to 2 and true from 3 upward, so the fourth row
            // passes true.
            startActivity(new Intent(this, ExamActivity.class)
                    .putExtra("title", dataList.get(selectedIndex))
                    .putExtra("tableName", tableName).putExtra("moduleName", "巩固刷题")
                    .putExtra("needCover", selectedIndex >= 3));

        } else {//要点文档等
            // In the left list the row text itself is passed as the document file name.
            String fName = dataList.get(selectedIndex);
            startActivity(new Intent(this, WpsDocActivity.class).
                    putExtra("fileName", fName).
                    putExtra("isPrintFile", false).putExtra("moduleName", "要点详解").
                    putExtra("needCover", selectedIndex >= 3));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zsddetail_list);
        applyWhiteStatusBar();
        initViews();
        MainUtil.logMessage(this, TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
