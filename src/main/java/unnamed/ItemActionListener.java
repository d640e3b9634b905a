/*
 * Row callbacks for ActionListAdapter that add preview, download, already-downloaded and
 * permission events to the plain item click of OnItemClickListener.
 */
package unnamed;

/**
 * ActionListAdapter 每一行的回调：点击、预览、下载
 */
public interface ItemActionListener extends OnItemClickListener {
    void onPreviewClick(int position);

    void onDownloadClick(int position);

    void onDownloadStart(int position);

    void onAlreadyDownloaded(int position);

    void onPermissionRequired(int position);
}
