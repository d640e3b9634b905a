/*
 * Dialog with a title, a message and three clickable views. Their texts and click handlers are set
 * by the caller before the dialog is created. onCreate inflates the layout, copies the stored
 * texts into the views and wires each click to whichever listener is set at click time.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.alvevan.net.zsd.R;

public class MultiButtonDialog extends Dialog {

    /**
     * Texts are held here until onCreate copies them. A null text leaves the layout's own text in
     * place.
     */
    private String titleText;
    private String messageText;
    private String yesText;
    private String noText;
    private String shareText;
    private TextView titleView;
    private TextView messageView;
    private Button yesButton;
    private Button noButton;
    private TextView shareButton;

    /**
     * Read when a click happens, not when it is wired, so replacing a listener after the dialog is
     * shown still takes effect.
     */
    private YesClickListener yesListener;
    private NoClickListener noListener;
    private ShareClickListener shareListener;

    public interface YesClickListener {
        void onYesClick();
    }

    public interface NoClickListener {
        void onNoClick();
    }
    public interface ShareClickListener {
        void onShareClick();
    }

    public MultiButtonDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_dialog);
        setCanceledOnTouchOutside(false);
        // findViews must run first, because updateViews and setListeners dereference the view
        // fields it fills.
        findViews();
        updateViews();
        setListeners();
    }


    private void findViews() {
        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        shareButton = findViewById(R.id.tv_share);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
    }


    /**
     * Runs only from onCreate, so setters called after the dialog has been created do not change
     * the visible text.
     */
    private void updateViews() {
        // The title is made visible only for non-empty text. Otherwise it keeps the visibility set
        // in the layout.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
        }
        if (messageText != null) {
            messageView.setText(messageText);
        }
        if (yesText != null) {
            yesButton.setText(yesText);
        }
        if (noText != null) {
            noButton.setText(noText);
        }
        if(shareText!=null){
            shareButton.setText(shareText);
        }
    }

    private void setListeners() {
        // Clicks only call the listener and never dismiss the dialog, so each listener must
        // dismiss it if needed.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesListener != null) {
                    yesListener.onYesClick();
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noListener != null) {
                    noListener.onNoClick();
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareListener != null) {
                    shareListener.onShareClick();
                }
            }
        });
    }

    public void setMessage(String message) {
        this.messageText = message;
    }

    public void setTitleText(String title) {
        this.titleText = title;
    }

    /**
     * A null text keeps the previous label, but the listener is always replaced, so passing null
     * for it clears the handler. The other two setters behave the same way.
     */
    public void setYesButton(String str, YesClickListener yesOnclickListener) {
        if (str != null) {
            yesText = str;
        }
        yesListener = yesOnclickListener;
    }

    public void setNoButton(String str, NoClickListener onNoOnclickListener) {
        if (str != null) {
            noText = str;
        }
        this.noListener = onNoOnclickListener;
    }
    public void setShareButton(String str, ShareClickListener shareOnclickListener) {
        if(str!=null){
            shareText = str;
        }
        shareListener = shareOnclickListener;
    }
}
