/*
 * Provides the grade-switching screen. It shows the list from MainUtil.getTextbookVolumes in a
 * two-column vertical grid through NianjiAdapter. Tapping item N stores N as the part index in
 * AppSettingsStore and leaves the screen open. The back button, the "selected" button and system
 * back all leave through setResultAndFinish, so the caller always receives result code 2201.
 */
package com.alvevan.net.zsd.nianji;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.base.BaseActivity;

import unnamed.AppSettingsStore;
import unnamed.MainUtil;
import unnamed.NianjiAdapter;
import unnamed.OnItemClickListener;

public class NianjiGridActivity extends BaseActivity {

    private static final String TAG = "NianjiGridActivity";
    private FrameLayout bannerContainer;

    /**
     * Static entry used by both click listeners. It calls the private finisher, so every exit sets
     * the same result.
     */
    public static void finishWithResult(NianjiGridActivity context) {

        context.setResultAndFinish();
    }

    private void setResultAndFinish() {
        // The result must be set before finish. Without it the caller would get the default
        // canceled result instead of 2201.
        setResult(2201);
        finish();
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult(NianjiGridActivity.this);
            }
        });


        bannerContainer = findViewById(R.id.banner_container);
        ((TextView) findViewById(R.id.tv_title)).setText("切换年级");
        findViewById(R.id.tv_selected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult(NianjiGridActivity.this);
            }
        });


        RecyclerView recyclerView = findViewById(R.id.recyclerview);

        // The adapter draws its cells from the volume list returned here, so the number of
        // positions equals that list's size.
        NianjiAdapter adapter = new NianjiAdapter(this, MainUtil.getTextbookVolumes());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions 0 to 11 map one-to-one onto the stored index; for example, tapping the
                // third cell (position 2) stores 2. A position of 12 or more matches no case and
                // leaves the stored index unchanged.
                switch (position) {
                    case 0:


                        AppSettingsStore.getInstance().setNianjiPartIndex(0);

                        break;
                    case 1:

                        AppSettingsStore.getInstance().setNianjiPartIndex(1);
                        break;
                    case 2:

                        AppSettingsStore.getInstance().setNianjiPartIndex(2);
                        break;
                    case 3:

                        AppSettingsStore.getInstance().setNianjiPartIndex(3);
                        break;
                    case 4:

                        AppSettingsStore.getInstance().setNianjiPartIndex(4);
                        break;
                    case 5:

                        AppSettingsStore.getInstance().setNianjiPartIndex(5);
                        break;
                    case 6:

                        AppSettingsStore.getInstance().setNianjiPartIndex(6);
                        break;
                    case 7:

                        AppSettingsStore.getInstance().setNianjiPartIndex(7);
                        break;
                    case 8:

                        AppSettingsStore.getInstance().setNianjiPartIndex(8);
                        break;
                    case 9:

                        AppSettingsStore.getInstance().setNianjiPartIndex(9);
                        break;
                    case 10:

                        AppSettingsStore.getInstance().setNianjiPartIndex(10);
                        break;
                    case 11:

                        AppSettingsStore.getInstance().setNianjiPartIndex(11);
                        break;
                }
            }

            // Long clicks are ignored.
            @Override
            public void onItemLongClick(int position) {

            }
        });
        // A span of 2 places items two per row, so positions 0 and 1 share the first row and 2 and
        // 3 the second. Twelve items therefore fill six rows. The variable can be typed as
        // LinearLayoutManager because GridLayoutManager extends it.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // System back uses the same path, so it also returns 2201.
        setResultAndFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nianji_select);
        // The status bar style from BaseActivity is applied after the layout is set.
        applyGrayStatusBar();

        initViews();

        MainUtil.logMessage(this,TAG);

    }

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

}
