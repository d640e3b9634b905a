package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.alvevan.net.zsd.R;

import java.lang.ref.WeakReference;

/**
 * 带倒计时的取消确认提示框
 */
public class ConfirmDialog extends Dialog {
    // 自动消除对话框的倒计时
    private int countdown = 6;

    private Button yesButton, noButton;
    private ImageView closeButton;
    private TextView titleView, messageView;
    private String title, message, yesText, noText;
    private OnYesClickListener yesListener;
    private OnNoClickListener noListener;

    // 处理实现自动消除对话框的消息
    private Handler handler = new DialogHandler(this);

    public interface OnYesClickListener {
        void onClick();
    }

    public interface OnNoClickListener {
        void onClick();
    }

    /**
     * Holds the dialog only through a weak reference, so a queued message does not keep a closed
     * dialog in memory. If the dialog is already gone, the message is dropped.
     */
    public static class DialogHandler extends Handler {
        public WeakReference<ConfirmDialog> dialogRef;

        public DialogHandler(ConfirmDialog myDialog) {
            dialogRef = new WeakReference<>(myDialog);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            ConfirmDialog mydialog = dialogRef.get();
            if (mydialog == null) { return; }
            // Each message with what == 100 takes one off countdown, shows the rest on the yes
            // button and queues the next tick a second later. Starting from 6, the sixth such
            // message brings it to 0.
            if (msg.what == 100) {
                mydialog.countdown --;
                mydialog.yesButton.setText("好的! " + mydialog.countdown + "s");
                // At zero the yes listener runs as if the button were pressed. Then all pending
                // messages are removed and the field is cleared, so no further tick arrives.
                if (mydialog.countdown <= 0) {
                    if (mydialog.yesListener != null) {
                        mydialog.yesListener.onClick();
                    }
                    if (mydialog.handler != null) {
                        mydialog.handler.removeCallbacksAndMessages(null);
                        mydialog.handler = null;
                    }
                } else {
                    sendEmptyMessageDelayed(100, 1000);
                }
            }
        }
    }

    public ConfirmDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Stops any queued countdown messages. A second call does nothing because the field is already
     * null.
     */
    public void releaseHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel);
        // Touching outside the dialog does not dismiss it.
        setCanceledOnTouchOutside(false);
        bindViews();
        bindTexts();
        bindListeners();
        // 开始倒计时：每秒一次
        handler.sendEmptyMessageDelayed(100, 1000);
    }

    // 提示框关闭后不再倒计时
    @Override
    protected void onStop() {
        super.onStop();
        releaseHandler();
    }

    // 绑定按钮视图
    private void bindViews() {
        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        closeButton = findViewById(R.id.img_close);

        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
    }

    // 绑定文字
    private void bindTexts() {
        // A null field keeps the layout's default text. Texts set after onCreate do not reach the
        // views, because they are copied only here. The no button shows only once it has a text.
        if (title != null) titleView.setText(title);
        if (message != null) messageView.setText(message);
        if (yesText != null) yesButton.setText(yesText);
        if (noText != null) {
            noButton.setText(noText);
            noButton.setVisibility(View.VISIBLE);
        }
    }

    // 绑定按钮监听器
    private void bindListeners() {
        yesButton.setOnClickListener(new ClickHandler() {
            @Override
            public void onSingleClick() {
                // The listener runs first. Clearing the handler afterwards keeps the countdown
                // from calling yesListener a second time.
                if (yesListener != null) yesListener.onClick();
                // 销毁提示框后，取消定时任务的
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
            }

            @Override
            public void onRepeatedClick() {}
        });

        // The close image carries the "no" action, and so does the no button.
        ClickHandler noClick = new ClickHandler() {
            @Override
            public void onSingleClick() {
                if (noListener != null) noListener.onClick();
            }

            @Override
            public void onRepeatedClick() {}
        };
        closeButton.setOnClickListener(noClick);
        noButton.setOnClickListener(noClick);
    }

    /**
     * 设置提示文字
     * @param message 提示文字内容
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 设置取消按钮的文字以及对应的监听器
     * @param no 取消按钮的文字
     */
    public void setNoButton(String no, OnNoClickListener listener) {
        // A null text keeps the earlier value, but a null listener replaces the earlier listener.
        if (no != null) noText = no;
        noListener = listener;
    }

    /**
     * 设置标题
     * @param title 标题文字字符串
     */
    public void setDialogTitle(String title) {
        this.title = title;
    }

    /**
     * 设置确定按钮的文字以及对应的监听器
     * @param yes 代表自动执行计时器的按钮文字
     */
    public void setYesButton(String yes, OnYesClickListener listener) {
        if (yes != null) yesText = yes;
        yesListener = listener;
    }


}
