package unnamed;

/**
 * 文档翻页回调：page 从 1 开始，pageCount 为总页数
 */
public interface OnPageChangedListener {
    void onPageChanged(int page, int pageCount);
}
