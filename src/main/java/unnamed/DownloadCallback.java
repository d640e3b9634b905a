/*
 * Event callback with empty default bodies, so subclasses override only what they need.
 */
package unnamed;

/**
 * 下载/拷贝进度回调，调用方只需覆写关心的方法
 */
public abstract class DownloadCallback {
    public void onSuccess(int byteLength) {}

    public void onFailure(String msg) {}

    public void onProgress(int progress) {}

    public void onMessage(String msg) {}
}
