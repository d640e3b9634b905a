/*
 * Edits the note attached to one document, named by the fileName extra. onCreate wires the views,
 * starts an asynchronous load through NoteLoader that fills the text field, and records the start
 * time. Leaving by the back button or the back key saves the text when it is not empty and
 * finishes at once. The toolbar's save and delete icons each ask for confirmation first. Delete
 * hands the store a bean with that file name and empty content, then closes.
 */
package com.alvevan.net.zsd.riji.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.base.BaseActivity;
import com.alvevan.net.zsd.base.bean.BeiZhuBean;

import unnamed.AppSettingsStore;
import unnamed.DialogHelper;
import unnamed.LogUtil;
import unnamed.MainUtil;
import unnamed.NoteLoader;
import unnamed.ResultCallback;

public class NoteActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "NoteActivity";
    private String fileName;
    private EditText contentEditText;
    private FrameLayout bannerContainer;

    private LinearLayout adTipLayout;
    private TextView adTipText;

    /**
     * pendingFlag and startTime are only written here. startTime is set in onCreate.
     */
    private int pendingFlag;

    private long startTime;

    /**
     * Static entry used by the save dialog's confirm handler; it only finishes the given activity.
     */
    public static void finishAfterSave(NoteActivity noteActivity) {
        noteActivity.finishActivity();
    }

    private void deleteNote(ResultCallback callback) {
        // The bean carries just the file name, the type and empty content; the removal is started
        // asynchronously and the screen finishes without waiting for the callback.
        BeiZhuBean beiZhuBean = new BeiZhuBean(fileName, BeiZhuBean.ITEM_CONTENT_TYPE, "", System.currentTimeMillis());
        AppSettingsStore.getInstance().removeBeiZhuAsync(beiZhuBean, callback);
        finish();
    }

    private void finishActivity() {
        finish();
    }

    private void saveAndExit() {
        // No callback is passed and the save is asynchronous, so the activity finishes straight
        // after the request is made.
        saveNote(null);
        finishActivity();
    }


    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndExit();
            }
        });
        // Set before loadNote runs in onCreate; both loading and saving key on this value.
        fileName = getIntent().getStringExtra("fileName");
        ((TextView) findViewById(R.id.tv_title)).setText(fileName);
        bannerContainer = findViewById(R.id.banner_container);
        findViewById(R.id.img_delete).setOnClickListener(this);
        findViewById(R.id.img_save).setOnClickListener(this);
        contentEditText = findViewById(R.id.et_content);
        adTipLayout = findViewById(R.id.ll_ad_tip);
        adTipText = findViewById(R.id.tv_ad_tip);

    }

    private void loadNote() {
        // The progress indicator is dismissed when the note is not found, or when loaded content
        // reaches the UI thread.
        showLoading();
        NoteLoader.load(fileName, new NoteLoader.LoadCallback() {
            @Override
            public void onNotFound() {
                dismissProgress();
                LogUtil.e(TAG, "没有该文档备注");
            }

            @Override
            public void onLoaded(BeiZhuBean beiZhuBean) {
                final String content = beiZhuBean.getBeizhuContent();
                if (content == null) return;
                // The edit field may only be written on the UI thread, so the loaded text is
                // posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        contentEditText.setText(content);
                    }
                });
            }
        });
    }

    private void saveNote(ResultCallback callback) {
        String content = contentEditText.getText() == null ? null : contentEditText.getText().toString();
        // Empty or null text saves nothing, so leaving with an empty field leaves any stored note
        // unchanged rather than clearing it.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The current time in milliseconds stamps each save.
        BeiZhuBean beiZhuBean = new BeiZhuBean(fileName, BeiZhuBean.ITEM_CONTENT_TYPE, content, System.currentTimeMillis());
        AppSettingsStore.getInstance().addBeiZhuAsync(beiZhuBean, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beizhu);
        applyBlueStatusBar();
        initView();
        loadNote();
        // Taken after the load has only been started, not after it completes.
        startTime = System.currentTimeMillis();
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

    @Override
    public void onBackPressed() {
        // super is not called; back always goes through saveAndExit.
        saveAndExit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_delete:
                DialogHelper.showConfirmDialog(this, getString(R.string.delete_note_ask), new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        deleteNote(null);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.img_save:
                DialogHelper.showConfirmDialog(this, getString(R.string.save_note_ask), new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        saveNote(null);
                        finishAfterSave(NoteActivity.this);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            default:
                break;
        }
    }
}
