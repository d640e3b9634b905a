/*
 * Shows the stored notes from AppSettingsStore in a vertical list, or an empty-state layout when
 * there are none. A tap opens the note's document in WpsDocActivity and closes this screen. A long
 * press asks for confirmation, then deletes the note asynchronously; once the store reports
 * success, the list refreshes or switches to the empty layout. The list is read once, in initView
 * during onCreate. The back button, the system back key and some status and result codes all end
 * the screen through finishActivity.
 */
package com.alvevan.net.zsd.riji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.base.BaseActivity;
import com.alvevan.net.zsd.base.bean.BeiZhuBean;
import com.alvevan.net.zsd.office.WpsDocActivity;

import java.util.List;

import unnamed.AppSettingsStore;
import unnamed.DialogHelper;
import androidx.recyclerview.widget.DividerItemDecoration;
import unnamed.LogUtil;
import unnamed.MainUtil;
import unnamed.NoteListAdapter;
import androidx.annotation.Nullable;
import unnamed.OnItemClickListener;
import unnamed.OnItemLongClickListener;
import unnamed.ResultCallback;

public class BeiZhuListActivity extends BaseActivity {

    private static final String TAG = "BeiZhuListActivity";
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;
    private FrameLayout bannerContainer;

    private void goBack() {
        finishActivity();
    }

    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        bannerContainer = findViewById(R.id.banner_container);
        emptyLayout = findViewById(R.id.rl_empty);
        recyclerView = findViewById(R.id.recyclerview);
        // Read once here; the tap handler below keeps indexing this same list, while the delete
        // path reads the store again each time.
        List<BeiZhuBean> beiZhuList = AppSettingsStore.getInstance().getBeiZhuList();
        if (beiZhuList == null || beiZhuList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // Returning here skips building the adapter, so the hidden RecyclerView gets no
            // adapter or layout manager.
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        final NoteListAdapter adapter = new NoteListAdapter(this, beiZhuList);

        // The long-click method on this listener is left empty; long presses are handled by the
        // separate listener set below.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BeiZhuBean beiZhuBean = beiZhuList.get(position);
                Intent intent = new Intent(BeiZhuListActivity.this, WpsDocActivity.class);
                intent.putExtra("fileName", beiZhuBean.getFileName());
                // needCover false is passed to the document screen as is; this screen finishes
                // right after, so it is no longer on the back stack when the document closes.
                intent.putExtra("needCover", false);
                startActivity(intent);
                finish();
            }

            @Override
            public void onItemLongClick(int position) {
            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(final int position) {
                DialogHelper.showConfirmDialog(BeiZhuListActivity.this, getResources().getString(R.string.delete_note_ask),
                        new DialogHelper.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                // The note is picked by position from the store's current list,
                                // not from the list captured when the adapter was built.
                                BeiZhuBean removeBean = AppSettingsStore.getInstance().getBeiZhuList().get(position);
                                AppSettingsStore.getInstance().removeBeiZhuAsync(removeBean, new ResultCallback() {
                                    @Override
                                    public void onFailure(String msg) {
                                        LogUtil.e(TAG, "删除失败，" + msg);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        // Read on the callback's thread and then handed to the UI
                                        // thread, since views may only be touched there.
                                        final List<BeiZhuBean> remaining = AppSettingsStore.getInstance().getBeiZhuList();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Deleting the last note swaps to the empty layout;
                                                // otherwise the adapter receives the store's new
                                                // list.
                                                if (remaining == null || remaining.size() == 0) {
                                                    recyclerView.setVisibility(View.GONE);
                                                    emptyLayout.setVisibility(View.VISIBLE);
                                                } else {
                                                    adapter.updateData(remaining);
                                                }
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void finishActivity() {
        finish();
    }

    @Override
    public void onStatusChanged(int status) {
        // Status values -3 and 3 both close the screen; any other status is ignored.
        switch (status) {
            case -3:
                finishActivity();
                break;
            case 3:
                finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result carrying code 4399 closes this list, whatever the request code; super is not
        // called.
        if (resultCode == 4399) {
            finishActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bei_zhu_list);
        applyBlueStatusBar();
        initView();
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
    public void onBackPressed() {
        // super is not called, so the default back handling never runs; goBack finishes the screen
        // directly.
        goBack();
    }
}
