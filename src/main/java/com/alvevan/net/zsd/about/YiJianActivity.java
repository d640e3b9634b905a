/*
 * Collects feedback text. The submit area checks that the text field is not empty and shows a
 * toast if it is; otherwise it asks for confirmation, then shows a success toast and closes. The
 * entered text is only checked for emptiness here. The back image and the system back key both
 * just finish. EventBus registration and the default status bar come from BaseActivity.onCreate.
 */
package com.alvevan.net.zsd.about;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.base.BaseActivity;

import unnamed.DialogHelper;
import unnamed.MainUtil;
import unnamed.ToastUtil;

public class YiJianActivity extends BaseActivity {

    private static final String TAG = "YiJianActivity";

    private EditText contentEdit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yijianfankui);
        // Called after super.onCreate, so the blue colour replaces the translucent default that
        // BaseActivity set.
        applyBlueStatusBar();
        // Must follow setContentView: until the layout is inflated, findViewById returns null and
        // setting the listeners would throw.
        bindViews();
        MainUtil.logMessage(this, TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Finishes directly instead of calling BaseActivity's super implementation.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    private void bindViews(){
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contentEdit = findViewById(R.id.et_content);
        findViewById(R.id.ll_tijiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable edit = contentEdit.getText();
                // A null Editable returns quietly, without the empty-text toast.
                if (edit == null) {
                    return;
                }
                // isEmpty is true only for zero length, so text made only of spaces, such as " ",
                // passes and reaches the confirm dialog.
                if (TextUtils.isEmpty(edit.toString())) {
                    ToastUtil.with(YiJianActivity.this).
                            show("请您先填写反馈内容，谢谢！");
                } else {
                    DialogHelper.showConfirmDialog(YiJianActivity.this, "确定提交吗？",new DialogHelper.DialogCallback(){
                        @Override
                        public void onConfirm(){
                            ToastUtil.with(YiJianActivity.this).
                                    show("提交成功！");
                            // Only confirming closes the screen; cancelling leaves it open with
                            // the text intact.
                            closeActivity();
                        }
                        @Override
                        public void onCancel(){}
                    });

                }

            }
        });
    }

    private void closeActivity(){
        finish();
    }
}
