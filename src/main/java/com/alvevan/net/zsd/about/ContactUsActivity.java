/*
 * Shows the contact screen with a blue status bar and a back image that finishes the activity.
 * Taps on the quanyi button are counted in clickCount, and from the third tap on, rewardGiven
 * becomes true and stays true for this activity's lifetime.
 */
package com.alvevan.net.zsd.about;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.alvevan.net.zsd.R;

import unnamed.StatusBarUtil;

public class ContactUsActivity extends AppCompatActivity {
    private static final String TAG = "ContactUsActivity";

    private Button quanyiButton;

    /**
     * Counts taps on quanyiButton and is never reset, so it keeps rising past 3 while the activity
     * lives.
     */
    private int clickCount;

    private boolean rewardGiven;

    /**
     * Repeats BaseActivity.applyBlueStatusBar because this class extends AppCompatActivity
     * directly and cannot inherit it.
     */
    public void applyStatusBarStyle() {
        StatusBarUtil.setDarkStatusIcons(this, true);
        int color = getResources().getColor(R.color.blueBackground);
        StatusBarUtil.setStatusBarColor(this, color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        applyStatusBarStyle();

        ImageView backView = findViewById(R.id.btn_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        quanyiButton = findViewById(R.id.btn_quanyi);
        quanyiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pre-increment makes the third tap the first to pass: taps give 1, 2, then 3.
                if(++clickCount>=3){
                    if(!rewardGiven){
                        rewardGiven=true;
                    }


                }
            }
        });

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
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
