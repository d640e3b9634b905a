package com.joanzapata.pdfview.listener;

/**
 * Stand-in for the page-change listener of the android-pdfview library, beside the PDFView
 * stand-in. 文档翻页回调：page 从 1 开始，pageCount 为总页数
 */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
