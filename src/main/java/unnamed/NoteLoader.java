/*
 * Looks up a note by document name in the list held by AppSettingsStore and answers synchronously
 * through exactly one of the two callback methods.
 */
package unnamed;

import com.alvevan.net.zsd.base.bean.BeiZhuBean;

import java.util.List;

/**
 * 按文档名称从 AppSettingsStore 保存的备注列表中查找该文档的备注
 */
public class NoteLoader {

    public interface LoadCallback {
        void onNotFound();

        void onLoaded(BeiZhuBean beiZhuBean);
    }

    public static void load(String fileName, LoadCallback callback) {
        List<BeiZhuBean> list = AppSettingsStore.getInstance().getBeiZhuList();
        if (list != null) {
            for (BeiZhuBean bean : list) {
                // When several notes share a name, the first match wins; a null stored list falls
                // through to onNotFound.
                if (bean.getFileName().equals(fileName)) {
                    callback.onLoaded(bean);
                    return;
                }
            }
        }
        callback.onNotFound();
    }
}
