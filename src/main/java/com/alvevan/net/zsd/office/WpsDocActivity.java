/*
 * Shows a document as a PDF read from the external cache directory once
 * MainUtil.prepareDownloadCopy reports success, or an empty layout if it fails. onCreate reads the
 * file name, print flag and module name from the intent and sets BaseActivity's visible and flag
 * fields before calling super.onCreate. initViews then wires the toolbar, the back button and a
 * draft button that opens PaletteActivity, and starts the copy. The options menu opens a note for
 * this file or the note list. Time between onCreate and onDestroy is added to the stored used-time
 * total, and status 3 or -3 closes the screen.
 */
package com.alvevan.net.zsd.office;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.base.BaseActivity;
import com.alvevan.net.zsd.base.bean.PageAdCloseEventMessage;
import com.alvevan.net.zsd.platte.PaletteActivity;
import com.alvevan.net.zsd.riji.activity.BeiZhuListActivity;
import com.alvevan.net.zsd.riji.activity.NoteActivity;
import com.joanzapata.pdfview.PDFView;

import java.io.File;
import java.util.Arrays;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppSettingsStore;
import unnamed.BasicUtil;
import unnamed.ClickHandler;
import unnamed.CompletionCallback;
import unnamed.LogUtil;
import unnamed.MainUtil;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextConstants;

public class WpsDocActivity extends BaseActivity {

    private static final String TAG = "devlog-WpsDocActivity";

    private String fileName;
    private boolean isTitleSet;
    private PDFView pdfView;
    private RelativeLayout emptyLayout;
    private long startTime;

    /**
     * Tells whether the .pdf exists in the documents directory. In the code here it is only
     * logged.
     */
    private boolean docFileDownloaded;
    private RelativeLayout loadingLayout;
    private boolean isNoteOpen;
    private boolean isAdShown;
    private boolean isCacheChecked;
    private FrameLayout bannerContainer;
    private boolean isReady;
    /**
     * Counts page-change callbacks rather than holding the current page number.
     */
    private int pageIndex;
    private boolean printFile;

    private boolean isActive = false;

    private void checkDocFileDownloaded() {
        String pdfFileName = fileName + ".pdf";
        // Checks the documents directory, while openPdf reads from the cache directory, so the two
        // paths can differ.
        String filePath = BasicUtil.getDocumentsDirPath() + File.separator + pdfFileName;
        docFileDownloaded = new File(filePath).exists();
        LogUtil.d("devlog", "文档是否存在-docFileDownloaded：" + docFileDownloaded);
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Leaves through BaseActivity's closeScreen rather than calling finish directly.
     */
    private void goBack() {
        closeScreen();
    }

    private void openPdf(String filePathName) {

        String pdfFileName = filePathName + ".pdf";
        String cachePrimaryPath = TextConstants.CachePaths.externalPrimaryCacheDir;
        // No separator is inserted, so the full path depends on the cache path already ending with
        // one.
        String filePath = cachePrimaryPath + pdfFileName;
        File file = new File(filePath);
        LogUtil.info(TAG, "filePath:" + filePath);
        pdfView.fromFile(file)
                .showMinimap(false)
                .enableSwipe(true)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        LogUtil.info("devlog==>", "onPageChanged,i=" + page + " i1=" + pageCount);
                        // Starts at 0 and rises by one on every callback, whatever the direction.
                        // Paging forward and then back leaves it at 2, not at the page number. The
                        // getPageIndex result is discarded.
                        pageIndex++;
                        getPageIndex(WpsDocActivity.this);
                    }
                })
                .load();
    }

    public static void backFromActivity(WpsDocActivity context) {

        context.goBack();
    }

    public static void openPdfFromActivity(WpsDocActivity activity, String filePathName) {
        activity.openPdf(filePathName);
    }

    public static int getPageIndex(WpsDocActivity context) {
        return context.pageIndex;
    }

    /**
     * Returns the value just stored.
     */
    public static int setPageIndex(WpsDocActivity context, int pageIndex) {
        context.pageIndex = pageIndex;
        return context.pageIndex;
    }

    public void initViews() {

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        bannerContainer = findViewById(R.id.banner_container);

        findViewById(R.id.btn_back).setOnClickListener(new ClickHandler() {
            @Override
            public void onRepeatedClick() {
            }

            @Override
            public void onSingleClick() {
                backFromActivity(WpsDocActivity.this);
            }
        });

        LogUtil.info("devlog", "传递进来的文件名=" + fileName);
        LogUtil.info("devlog", "传递进来的文件 x5 enable=" + AppSettingsStore.getInstance().x5Enabled);
        TextView tv_title = findViewById(R.id.tv_title);
        String title = fileName;
        // Same trimming as for the title: "x.pdf" becomes "x". A missing extra makes contains
        // throw.
        if (title.contains(".pdf")) {
            title = fileName.substring(0, title.indexOf(".pdf"));
        }
        tv_title.setText(title);


        findViewById(R.id.ll_caogao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(WpsDocActivity.this, PaletteActivity.class);
                startActivity(intent);

            }
        });
        pdfView = findViewById(R.id.mSuperFileView);
        emptyLayout = findViewById(R.id.rl_empty);
        emptyLayout.setVisibility(View.GONE);

        LogUtil.info("devlog", "这个title：" + title);

        // Effectively final copy of the trimmed title, so the callback can capture it. openPdf
        // receives this trimmed name and appends ".pdf" itself.
        String fileTitle = title;
        // The PDF opens only after the copy step succeeds. On failure the empty layout is shown.
        MainUtil.prepareDownloadCopy(title, new CompletionCallback() {
            @Override
            public void onSuccess() {

                openPdfFromActivity(WpsDocActivity.this, fileTitle);
            }

            @Override
            public void onFailure() {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });


    }

    @Override
    public void onStatusChanged(int state) {
        switch (state) {
            // Both 3 and -3 close the screen, and every other state is ignored.
            case 3:

                finishActivity();
                break;
            case -3:

                finishActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {


        // The intent is read and the fields below are assigned before super.onCreate, so they
        // already hold their values when BaseActivity's onCreate runs.
        Intent intent = getIntent();
        fileName = intent.getStringExtra("fileName");
        printFile = intent.getBooleanExtra("isPrintFile", false);
        checkDocFileDownloaded();

        String moduleName = intent.getStringExtra("moduleName");
        // The module name must equal one of the names in this literal. The last separator is a
        // full-width comma.
        if (moduleName != null && Arrays.asList("学习经验,笑话趣味故事,故事首页,要点详解，巩固刷题".split("[,，]")).contains(moduleName)) {
            // The split gives five names. A match sets visible true, while null or any other name
            // sets it false. flagS and flagT are false on both branches.
            visible = true;
            flagS = false;
            flagT = false;

        } else {
            visible = false;
            flagS = false;
            flagT = false;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wpsdoc);
        applyWhiteStatusBar();

        initViews();
        MainUtil.logMessage(this, TAG);

        // Taken after initViews, so setup time is not counted as use.
        startTime = System.currentTimeMillis();

    }

    @Override
    public void onDestroy() {
        // Milliseconds since onCreate: a screen open for 90000 ms adds 90000 to the stored total.
        long duration = System.currentTimeMillis() - startTime;
        AppSettingsStore.getInstance().setAlreadyUsedTime(AppSettingsStore.getInstance().getAlreadyUsedTime() + (duration));
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_doc, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_beizhu) {
            Intent intent = new Intent(this, NoteActivity.class);
            // The note gets the raw extra, not the trimmed title, and this screen stays open.
            intent.putExtra("fileName", fileName);
            startActivity(intent);


        }
        if (id == R.id.action_look_all_beizhu) {
            startActivity(new Intent(this, BeiZhuListActivity.class));
            // The note list replaces this screen. onDestroy still runs, so the time spent here is
            // still added.
            finish();

        }
        // Returns true for every item, including ids not handled above.
        return true;
    }


    /**
     * EventBus delivers this on the main thread. It ends the screen on the same two flag values as
     * onStatusChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageAdClose(PageAdCloseEventMessage messageEvent) {
        // A null message is ignored.
        if (messageEvent == null) {
            return;
        }
        int flagStatus = messageEvent.getFlag();
        switch (flagStatus) {
            case 3:
                finishActivity();
                break;
            case -3:
                finishActivity();
                break;
        }


    }
}
