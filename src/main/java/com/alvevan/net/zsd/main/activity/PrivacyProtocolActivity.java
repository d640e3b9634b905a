/*
 * Acts as the gate before the guide screen. If the stored privacy-agreement flag is already set,
 * it forwards to GuideActivity and finishes at once. Otherwise it shows the agreement page, whose
 * two links open WebViewActivity with the user-agreement or privacy URL in the "url" extra.
 * Agreeing stores the flag and two timestamps and moves on to the guide, while disagreeing only
 * closes the page.
 */
package com.alvevan.net.zsd.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.guide.GuideActivity;

import unnamed.AppSettingsStore;
import unnamed.ClickHandler;
import unnamed.MainUtil;
import unnamed.StatusBarUtil;

public class PrivacyProtocolActivity extends AppCompatActivity {

    private static final String TAG = "PrivacyProtocolActivity";

    public void initStatusBar() {
        StatusBarUtil.setDarkStatusIcons(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.blueBackground));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_protocol);

        // Once the agree handler below has set this flag, later starts skip the agreement page.
        // The layout is still inflated first, even on the forwarding path.
        if (AppSettingsStore.getInstance().getPrivateProtectEnsure()) {
            startActivity(new Intent(PrivacyProtocolActivity.this, GuideActivity.class));
            finish();
        } else {

            // Set only on the branch that actually shows the agreement page, not when forwarding
            // to the guide.
            AppSettingsStore.getInstance().flagV = true;


            initStatusBar();

            TextView tv_title = findViewById(R.id.tv_title);

            tv_title.setText("欢迎使用《" + MainUtil.getAppName() + "》");
            // ClickHandler splits taps into single and repeated clicks. Only a single click opens
            // the page, and repeated clicks do nothing.
            findViewById(R.id.tv_yonghu).setOnClickListener(new ClickHandler() {
                @Override
                public void onRepeatedClick() {

                }

                @Override
                public void onSingleClick() {
                    Intent intent = new Intent(PrivacyProtocolActivity.this, WebViewActivity.class);
                    intent.putExtra("url", MainUtil.getUserAgreementUrl());
                    startActivity(intent);

                }
            });
            findViewById(R.id.tv_yinsi).setOnClickListener(new ClickHandler() {
                @Override
                public void onRepeatedClick() {

                }

                @Override
                public void onSingleClick() {
                    Intent intent = new Intent(PrivacyProtocolActivity.this, WebViewActivity.class);
                    intent.putExtra("url", MainUtil.getPrivacyUrl());
                    startActivity(intent);
                }
            });

            findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The two timestamps come from separate currentTimeMillis calls, so they can
                    // differ by a millisecond or so.
                    AppSettingsStore.getInstance().setPrivateProtectEnsure(true);
                    AppSettingsStore.getInstance().setFirstUseTime(System.currentTimeMillis());
                    AppSettingsStore.getInstance().setAppInstallTime(System.currentTimeMillis());
                    Intent intent = new Intent(PrivacyProtocolActivity.this, GuideActivity.class);
                    startActivity(intent);
                    // Finishing removes the agreement page, so leaving the guide does not return
                    // here.
                    finish();
                }
            });

            findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing is stored on disagree, so the agreement page is shown again on the
                    // next start.
                    finish();
                }
            });
        }
    }

    // Back is ignored: the user has to agree or disagree.
    @Override
    public void onBackPressed() {

    }

    /**
     * These lifecycle overrides only call the superclass.
     */
    @Override
    public void onDestroy() {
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
    public void onStop() {
        super.onStop();
    }
}
