/*
 * Shows short toasts through a wrapper that holds the given context; each call to with makes a new
 * instance.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示：ToastUtil.with(ctx).show(text)
 */
public class ToastUtil {
    private final Context context;

    private ToastUtil(Context context) {
        this.context = context;
    }

    public static ToastUtil with(Context context) {
        return new ToastUtil(context);
    }

    public void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
