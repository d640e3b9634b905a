/*
 * Builds and shows the app's prompts: a one-button ConfirmDialog with a confirm key and close
 * icon, or a two-button MultiButtonDialog. Each public method creates a fresh dialog through one
 * of the two private builders and calls show. The builders wire every button to dismiss the dialog
 * before calling the caller's listener. The cancelable and dismiss-listener variants adjust the
 * built dialog before showing it.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.alvevan.net.zsd.R;

/**
 * 应用内的提示框：一个按钮的用 ConfirmDialog（确定键 + 关闭图标），两个按钮的用 MultiButtonDialog。
 * 按下任一按钮都先关闭提示框，再回调调用方的监听
 */
public class DialogHelper {

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    // 标题为 null 时保留布局里的默认标题，按钮文字为 null 时保留"确定"
    private static ConfirmDialog createConfirmDialog(Context context, String title, String message, String button,
                                                     final ConfirmListener listener) {
        final ConfirmDialog dialog = new ConfirmDialog(context, R.style.DialogStyle);
        dialog.setDialogTitle(title);
        dialog.setMessage(message);
        dialog.setYesButton(button, new ConfirmDialog.OnYesClickListener() {
            @Override
            public void onClick() {
                // Dismisses first, so the listener can safely open another dialog or finish the
                // activity.
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        // The close icon only dismisses and never reaches the caller's listener.
        dialog.setNoButton(null, new ConfirmDialog.OnNoClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    private static MultiButtonDialog createChoiceDialog(Context context, String title, String message, String yes,
                                                        String no, final DialogCallback callback) {
        final MultiButtonDialog dialog = new MultiButtonDialog(context, R.style.DialogStyle);
        dialog.setTitleText(title);
        dialog.setMessage(message);
        dialog.setYesButton(yes, new MultiButtonDialog.YesClickListener() {
            @Override
            public void onYesClick() {
                // Both buttons dismiss before the callback, so exactly one of onConfirm or
                // onCancel runs per button press.
                dialog.dismiss();
                callback.onConfirm();
            }
        });
        dialog.setNoButton(no, new MultiButtonDialog.NoClickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
                callback.onCancel();
            }
        });
        return dialog;
    }

    /**
     * Uses the layout's default title and button text. A bare null listener argument is ambiguous
     * with the DialogCallback overload and will not compile.
     */
    public static void showConfirmDialog(Context context, String message, ConfirmListener listener) {
        createConfirmDialog(context, null, message, null, listener).show();
    }

    public static void showConfirmDialog(Context context, String title, String message, String button,
                                         boolean cancelable, ConfirmListener listener) {
        ConfirmDialog dialog = createConfirmDialog(context, title, message, button, listener);
        // Passing false keeps back presses and outside taps from closing the dialog, so the user
        // must use a button or the icon.
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * 提示框关闭时（无论按了哪个键）回调 dismissListener
     */
    public static void showDismissableDialog(Context context, String title, String message, String button,
                                             ConfirmListener listener, final OnDismissListener dismissListener) {
        ConfirmDialog dialog = createConfirmDialog(context, title, message, button, listener);
        // Fires on every dismissal path: the confirm key, the close icon, or a cancel.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dismissListener.onDismiss();
            }
        });
        dialog.show();
    }

    /**
     * The two-button dialog keeps its default title and button texts. Overload resolution picks
     * this method over the ConfirmListener one by listener type.
     */
    public static void showConfirmDialog(Context context, String message, DialogCallback callback) {
        createChoiceDialog(context, null, message, null, null, callback).show();
    }

    public static void showChoiceDialog(Context context, String title, String message, String yes, String no,
                                        DialogCallback callback) {
        createChoiceDialog(context, title, message, yes, no, callback).show();
    }
}
