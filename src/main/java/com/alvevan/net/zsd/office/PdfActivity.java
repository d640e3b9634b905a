/*
 * Displays a PDF bundled in the app's assets, named by the "fileName" extra of the launching
 * intent. The title shows that name cut before ".pdf", and loadPdf opens fileName + ".pdf" from
 * assets with swipe paging and no minimap. The back button and system back both end in finish
 * through goBack.
 */
package com.alvevan.net.zsd.office;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.base.BaseActivity;
import com.joanzapata.pdfview.PDFView;

import unnamed.ClickHandler;
import unnamed.MainUtil;

public class PdfActivity extends BaseActivity {

    private static final String TAG = "PdfActivity";


    private PDFView pdfView;
    private String fileName;

    /**
     * Needs fileName and pdfView, which are both set in initViews beforehand. The extension is
     * appended to the raw extra, not to the trimmed title.
     */
    private void loadPdf() {

        pdfView
                .fromAsset(fileName + ".pdf")
                .showMinimap(false)
                .enableSwipe(true)
                .load();
    }

    /**
     * Static entry used by the back button's listener. Like system back, it reaches finish through
     * goBack.
     */
    public static void exitActivity(PdfActivity context) {
        context.goBack();
    }

    private void finishActivity() {
        finish();
    }

    private void goBack() {
        finishActivity();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        applyBlueStatusBar();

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

    public void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(new ClickHandler() {
            @Override
            public void onRepeatedClick() {
            }

            @Override
            public void onSingleClick() {
                exitActivity(PdfActivity.this);
            }
        });

        Intent intent = getIntent();
        // If the extra is missing, getStringExtra returns null and the contains call below throws.
        fileName = intent.getStringExtra("fileName");
        TextView tv_title = findViewById(R.id.tv_title);
        String title = fileName;
        if (title.contains(".pdf")) {
            // Keeps the text before the first ".pdf": "book.pdf" shows "book", and "a.pdf.bak"
            // shows "a".
            title = fileName.substring(0, title.indexOf(".pdf"));
        }
        tv_title.setText(title);

        // Must be assigned before loadPdf, which uses it directly.
        pdfView = findViewById(R.id.mSuperFileView);
        loadPdf();


    }


}
