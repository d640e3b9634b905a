/*
 * Lists the titles of one content type and opens the tapped entry in XueXiTianDiActivity. The type
 * and the header text come from the launching Intent, and MainUtil supplies the titles once, in
 * initViews. That one list is shared by the adapter and the click callback, so a tap position
 * indexes straight into it. Before a page is opened, openFromAdapter may stop with a no-network
 * dialog, and openContent builds the Intent, records the file name and refreshes the list.
 */
package com.alvevan.net.zsd.xuexi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.base.BaseActivity;

import java.util.List;

import unnamed.AppSettingsStore;
import unnamed.BasicUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import unnamed.MainUtil;
import unnamed.OnItemClickListener;
import unnamed.PageListAdapter;

public class ChengZhangListActivity extends BaseActivity {

    private PageListAdapter adapter;
    private int listType;
    private String title;

    private List<String> items;

    private static final String pageName = "GrowUpListActivity";

    private void initViews() {
        ImageView backImage;
        backImage=findViewById(R.id.btn_back);
        View.OnClickListener listener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        backImage.setOnClickListener(listener);

        Intent intent=getIntent();
        // A missing title extra leaves the header text null, and a missing type extra falls back
        // to 0.
        title=intent.getStringExtra("title");
        listType=intent.getIntExtra("type",0);

        TextView tvTitle;
        tvTitle=findViewById(R.id.tv_title);
        tvTitle.setText(title);

        RecyclerView recyclerView;
        recyclerView=findViewById(R.id.recyclerview);

        // Fetched once; the same list object goes to the adapter and is indexed by the click
        // callback, so both must keep matching positions.
        items=MainUtil.getTitlesByType(listType);

        RelativeLayout emptyView;
        emptyView=findViewById(R.id.rl_empty);
        // The empty view is hidden whatever the list holds, so an empty type shows a blank list.
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        adapter =new PageListAdapter(ChengZhangListActivity.this, items);

        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemLongClick(int position) {
            }

            @Override
            public void onItemClick(int position) {
                // Items opened from this list never request an ad.
                openFromAdapter(items.get(position),position,false);
            }
        });

        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL));

        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zsd_list);
        applyBlueStatusBar();

        initViews();
        MainUtil.logMessage(this, pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void openContent(String fileName, int itemIndex,boolean needAd){
        boolean needCover;
        // The first three entries open without a cover: index 0, 1 or 2 gives false, and index 3
        // or higher gives true.
        needCover=itemIndex>=3;

        Intent intent=new Intent(ChengZhangListActivity.this,XueXiTianDiActivity.class);

        intent.putExtra("fileName",fileName);
        intent.putExtra("needAd",needAd);
        intent.putExtra("xuexiType", listType);
        intent.putExtra("contentIndex",itemIndex);

        // Only type 20 passes a module name; XueXiTianDiActivity checks it against its list of
        // names to set its base-class visibility flag.
        if(20==listType){
            intent.putExtra("moduleName","学习经验");
        }

        intent.putExtra("needCover",needCover);
        // The name is stored before the adapter is told to redraw, so rows bound during that
        // redraw already see it.
        AppSettingsStore.getInstance().addFileName(fileName);
        adapter.notifyDataSetChanged();
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void openFromAdapter(String fileName,int itemIndex,boolean needAd){
        // The no-network dialog can appear only when BasicUtil.alwaysTrue() returns false and
        // flagH is also false; in every other case the page opens.
        if(!BasicUtil.alwaysTrue()){
            if(!AppSettingsStore.getInstance().flagH){
                showNoNetworkDialog();
                return;
            }
        }
        openContent(fileName,itemIndex,needAd);

    }

}
