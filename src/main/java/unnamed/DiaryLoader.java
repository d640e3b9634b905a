/*
 * Linear search of the stored entry list for the first entry whose file name equals the given
 * title. The result goes to exactly one of the two callbacks, on the caller's thread.
 */
package unnamed;

import com.alvevan.net.zsd.riji.RiJiBean;

import java.util.List;

/**
 * 按日记名称从 AppSettingsStore 保存的日记列表中查找一篇日记
 */
public class DiaryLoader {

    public interface LoadCallback {
        void onNotFound();

        void onLoaded(RiJiBean riJiBean);
    }

    public static void load(String title, LoadCallback callback) {
        List<RiJiBean> list = AppSettingsStore.getInstance().getRijiList();
        if (list != null) {
            for (RiJiBean bean : list) {
                // title.equals requires a non-null title. With duplicate names, the first match
                // wins.
                if (title.equals(bean.getFileName())) {
                    callback.onLoaded(bean);
                    return;
                }
            }
        }
        // Reached both when the stored list is null and when no name matches.
        callback.onNotFound();
    }
}
