/*
 * Lists the lesson titles for one grade, chosen by the nianjiIndex extra, and handles per-row
 * preview, open, download and permission actions through ActionListAdapter's ItemActionListener.
 * Preview opens a PDF with MainUtil.openPdf and records the file in pendingFileName with isOpening
 * set, so onStatusChanged can reopen it on status 3 or -3 and clear isOpening a second later.
 * Download runs behind runAfterAd and a warning dialog and keeps the row in downloadPosition,
 * which the success dialog and the ad-close path (onPageAdClose with flag 2, then downloadPending)
 * read and reset to -1. Open goes to WpsDocActivity with needCover set from row 3 up.
 */
package com.alvevan.net.zsd.lists.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.base.BaseActivity;
import com.alvevan.net.zsd.base.bean.PageAdCloseEventMessage;
import com.alvevan.net.zsd.office.WpsDocActivity;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionListAdapter;
import unnamed.AppSettingsStore;
import unnamed.BasicUtil;
import unnamed.CompletionCallback;
import unnamed.DialogHelper;
import unnamed.ItemActionListener;
import androidx.recyclerview.widget.DividerItemDecoration;
import unnamed.MainUtil;
import org.greenrobot.eventbus.Subscribe;

public class AoShuYiangYiInNianJiListActivity extends BaseActivity {

    private final static String TAG = "AoShuYiangYiInNianJiListActivity";

    private FrameLayout bannerContainer;
    private ActionListAdapter adapter;
    private List<String> items;
    /**
     * Row whose download is pending; -1 means none. Asynchronous callbacks read this field later,
     * so they see whichever row was stored last.
     */
    private int downloadPosition = -1;
    /**
     * Read only by downloadPending, and only when downloadPosition is negative; a value of 0 or
     * more there records that row's file name and rebinds the row.
     */
    private int selectedPosition = -1;
    /**
     * File name of the last previewed row, kept so onStatusChanged can reopen it; null until the
     * first preview.
     */
    private String pendingFileName;
    /**
     * True from a preview tap until one second after onStatusChanged reopens the file; the reopen
     * only happens while it is true.
     */
    private boolean isOpening;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zsd_list);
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
        bannerContainer = findViewById(R.id.banner_container);
        String title = getIntent().getStringExtra("title");
        // Falls back to 1 when the extra is missing; the lecture titles screen sends its row
        // position plus one.
        int nianjiIndex = getIntent().getIntExtra("nianjiIndex", 1);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);

        items = MainUtil.getLessonTitles(nianjiIndex);
        RelativeLayout rlEmpty = findViewById(R.id.rl_empty);
        // The empty placeholder is hidden and the list shown unconditionally, whatever
        // getLessonTitles returns.
        rlEmpty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter = new ActionListAdapter<>(this, items);
        adapter.setOnItemClickListener(new ItemActionListener() {

            @Override
            public void onPreviewClick(final int position) {
                // Set before openPdf so a status callback that arrives during the open already
                // finds the flag true.
                isOpening = true;
                pendingFileName = items.get(position);
                MainUtil.openPdf(AoShuYiangYiInNianJiListActivity.this, pendingFileName);
            }

            @Override
            public void onDownloadClick(final int position) {
                // The flow continues only in onSuccess; onFailure does nothing, so the tap then
                // has no further effect.
                runAfterAd(new CompletionCallback() {
                    @Override
                    public void onSuccess() {
                        if (!BasicUtil.alwaysTrue()) {
                            showNoNetworkDialog();
                            return;
                        }
                        // Stored in a field rather than only captured, because the nested success
                        // dialog and downloadPending read the same value later.
                        downloadPosition = position;
                        DialogHelper.showChoiceDialog(AoShuYiangYiInNianJiListActivity.this, "温馨提示", MainUtil.getWarningMessage(),
                                "已知晓并继续", "暂不使用", new DialogHelper.DialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        // Indexes items with downloadPosition as it stands when
                                        // the user confirms, not with the captured position.
                                        MainUtil.downloadAndCopyPdf(items.get(downloadPosition), new CompletionCallback() {
                                            @Override
                                            public void onSuccess() {
                                                DialogHelper.showConfirmDialog(AoShuYiangYiInNianJiListActivity.this, "下载成功！\n文件位置：\n文件管理-手机存储-documents[文档]目录下",
                                                        new DialogHelper.ConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {
                                                                // Rebinds the downloaded row, then resets the marker
                                                                // to -1 so downloadPending finds no download left to
                                                                // repeat.
                                                                adapter.notifyItemChanged(downloadPosition);
                                                                downloadPosition = -1;
                                                            }
                                                        });
                                            }

                                            @Override
                                            public void onFailure() {

                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                    }

                    @Override
                    public void onFailure() {

                    }
                });

            }

            @Override
            public void onDownloadStart(final int position) {

            }

            @Override
            public void onAlreadyDownloaded(int position) {
                // Shows a message on the view with id main that the file is already in the
                // documents folder.
                BasicUtil.showDefaultMessage("文件已下载！(文件位置：文件管理-手机存储-documents[文档]目录下)", findViewById(R.id.main));
                // 刷新一下列表
                adapter.notifyItemChanged(position);
                // Clears any pending download marker, so a later ad close does not start a
                // download for a stale row.
                downloadPosition = -1;
            }

            @Override
            public void onItemLongClick(int position) {

            }

            @Override
            public void onItemClick(final int position) {
                // 点击
                if (!BasicUtil.alwaysTrue()
                        && !AppSettingsStore.getInstance().vip) {
                    showNoNetworkDialog();
                    return;
                }
                // 【打开文件】，使用WPS
                openFile(items.get(position), position, false);
            }

            @Override
            public void onPermissionRequired(int position) {
                DialogHelper.showConfirmDialog(AoShuYiangYiInNianJiListActivity.this, "需要先开启写存储权限,否则无法使用\"文件下载\"功能", new DialogHelper.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The permission request starts only after the user confirms; dismissing
                        // the dialog any other way requests nothing.
                        requestStoragePermission();
                    }
                });
            }
        });
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void openFile(String fileName, int position, boolean isPrintFile) {
        Intent intent = new Intent(this, WpsDocActivity.class);
        intent.putExtra("fileName", fileName);
        intent.putExtra("isPrintFile", isPrintFile);
        // Rows 0 to 2 send false; position 3 and later send true.
        intent.putExtra("needCover", position >= 3);
        startActivity(intent);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // For vip users the banner container is hidden on every resume; for others it keeps
        // whatever visibility it already has.
        if (AppSettingsStore.getInstance().vip) {
            if (bannerContainer.getVisibility() == View.VISIBLE) {
                bannerContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStatusChanged(int curStatus) {
        // Statuses 3 and -3 share one branch; any other value does nothing here.
        switch (curStatus) {
            case 3:
            case -3: {
                // Progress is dismissed for both statuses before the reopen check, so it closes
                // even when nothing is reopened.
                dismissProgress();
                // Nothing was previewed yet, or no open is in progress, so there is nothing to
                // reopen.
                if (pendingFileName == null || !isOpening) {
                    return;
                }
                MainUtil.openPdf(AoShuYiangYiInNianJiListActivity.this, pendingFileName);
                // isOpening is cleared one second later on the main thread, so another 3 or -3
                // status within that second reopens the same file again.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isOpening = false;
                    }
                }, 1000);
            }
            break;
        }
    }

    /**
     * EventBus delivers this on the main thread; a null event is ignored, and only flag 2 goes on
     * to downloadPending after progress is dismissed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageAdClose(PageAdCloseEventMessage messageEvent) {
        if (messageEvent == null) {
            return;
        }
        dismissProgress();
        int flag = messageEvent.getFlag();
        if (flag == 2) {
            downloadPending();

        }
    }

    private void downloadPending() {
        // A pending download takes priority over selectedPosition; with both at -1 the method does
        // nothing.
        if (downloadPosition >= 0) {
            MainUtil.downloadAndCopyPdf(items.get(downloadPosition), new CompletionCallback() {
                @Override
                public void onSuccess() {
                    DialogHelper.showConfirmDialog(AoShuYiangYiInNianJiListActivity.this, "下载成功！\n文件位置：\n文件管理-手机存储-documents[文档]目录下",
                            new DialogHelper.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    adapter.notifyItemChanged(downloadPosition);
                                    downloadPosition = -1;
                                    // Unlike the download started from the warning dialog, this
                                    // path also calls resetRewardState once the user confirms
                                    // success.
                                    AppSettingsStore.getInstance().resetRewardState();
                                }
                            });
                }

                @Override
                public void onFailure() {

                }
            });
        } else if (selectedPosition >= 0) {
            // Records the file name in AppSettingsStore, then rebinds the row so the adapter can
            // show the change.
            AppSettingsStore.getInstance().addPendingFileName(items.get(selectedPosition));
            adapter.notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
