/*
 * Writes, views, saves or deletes one diary entry. The title extra names the entry. When it is
 * present, DiaryLoader fetches the entry asynchronously and fills the title and content fields;
 * when it is absent or empty, the screen starts blank under the label 写日记. Saving and deleting
 * both go through confirmation dialogs, update AppSettingsStore, set result 3000 so the list
 * rebuilds, and finish. Leaving by the back button or the back key also asks for confirmation and
 * saves nothing.
 */
package com.alvevan.net.zsd.riji.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.base.BaseActivity;
import com.alvevan.net.zsd.riji.RiJiBean;

import unnamed.AppSettingsStore;
import unnamed.DiaryLoader;
import unnamed.DialogHelper;
import unnamed.LogUtil;
import unnamed.MainUtil;
import unnamed.StatusBarUtil;

public class RijiActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "RijiActivity";
    private String title;
    private EditText contentEditText;
    private EditText titleEditText;
    private FrameLayout bannerContainer;
    private int statusCode;

    /* 保存该篇日记 */
    public static void runSave(RijiActivity rijiActivity) {
        // Static entry used by the save dialog; it runs the same checks as saveRiji, so an empty
        // entry only shows a toast.
        rijiActivity.saveRiji();
    }

    private void deleteRiji() {
        // Only the loaded title identifies the entry here; the content is empty and the time is
        // now.
        RiJiBean riJiBean = new RiJiBean(title, "", System.currentTimeMillis());
        AppSettingsStore.getInstance().removeRiJi(riJiBean);
        // 3000 tells RiJiListActivity to recreate and re-read its list.
        setResult(3000);
        finish();
    }

    private void confirmExit() {
        // Confirming just finishes; no result is set, so the list is not rebuilt and unsaved text
        // is dropped.
        DialogHelper.showConfirmDialog(this, "退出当前页面？", new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private String buildTitle(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        if (content.trim().contains("")) {
            int index = content.trim().indexOf("");
            return content.trim().substring(0, index);
        }
        int length = content.length();
        if (length <= 8) {
            return content.substring(0, length);
        }
        return content.substring(0, 8);
    }

    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
        TextView textView = findViewById(R.id.tv_title);
        // The list passes the stored name for an existing entry and 新日记 for a new one; only an
        // absent or empty extra becomes 写日记.
        title = getIntent().getStringExtra("title");
        LogUtil.d("devlog", "当前的日记名称：" + title);
        if (TextUtils.isEmpty(title)) {
            title = "写日记";
        }

        textView.setText(title);
        bannerContainer = findViewById(R.id.banner_container);
        findViewById(R.id.img_delete).setOnClickListener(this);
        findViewById(R.id.img_save).setOnClickListener(this);
        contentEditText = findViewById(R.id.et_content);
        titleEditText = findViewById(R.id.et_title);
    }

    private void loadRiji() {
        // 写日记 marks a screen with nothing to load, so no progress indicator is shown.
        if (title.equals("写日记")) return;
        showLoading();
        DiaryLoader.load(title, new DiaryLoader.LoadCallback() {
            @Override
            public void onNotFound() {
                dismissProgress();
                LogUtil.e(TAG, "没有该文档备注");
            }

            @Override
            public void onLoaded(RiJiBean riJiBean) {
                final String content = riJiBean.getContent();
                final String name = riJiBean.getFileName();
                if (TextUtils.isEmpty(content)) return;
                // The fields may only be written on the UI thread, so the loaded name and text are
                // posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        contentEditText.setText(content);
                        titleEditText.setText(name);
                    }
                });
            }

        });
    }

    private void saveRiji() {
        String content = contentEditText.getText() == null ? null : contentEditText.getText().toString();
        // Empty text stops the save with a toast and keeps the screen open.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "还没有写日记内容哦！", Toast.LENGTH_SHORT).show();
            return;
        }
        String rijiTitle = titleEditText.getText() == null ? null : titleEditText.getText().toString();
        if (TextUtils.isEmpty(rijiTitle)) {
            // An empty title field saves under 未命名; the stored name comes from this field, not
            // from the title extra, so a changed title saves under the new name.
            rijiTitle = "未命名";
        }
        RiJiBean riJiBean = new RiJiBean(rijiTitle, content, System.currentTimeMillis());
        AppSettingsStore.getInstance().addRiJi(riJiBean);
        // Set before finish so the list receives 3000 in onActivityResult and recreates.
        setResult(3000);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary);
        // Uses the diary theme colour with dark status icons instead of applyBlueStatusBar.
        StatusBarUtil.setDarkStatusIcons(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.riji_theme));
        initView();
        loadRiji();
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
        // super is not called, so back always goes through the exit dialog.
        confirmExit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_delete:
                DialogHelper.showConfirmDialog(this, getString(R.string.delete_riji_ask), new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        deleteRiji();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.img_save:
                DialogHelper.showConfirmDialog(this, getString(R.string.save_riji_ask), new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        runSave(RijiActivity.this);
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
