/*
 * Loads the title/content beans for four numbered categories. Each category is read once from its
 * asset JSON and then kept in the matching AppSettingsStore list, so later calls skip the file.
 * getStoriesByType handles the cache-or-load step, and requestRandomStories uses it to pick one
 * bean from each category in turn. Everything runs synchronously on the caller's thread.
 */
package unnamed;

import com.alvevan.net.zsd.base.AppContext;
import com.alvevan.net.zsd.gushi.GuShiBean;
import com.alvevan.net.zsd.gushi.GuShiDetailBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * 故事数据：四类故事（0 笑话趣味故事，1 小故事大道理，2 国学经典故事，3 警世励志故事）随应用发布在
 * assets/gushi/gushi_{type}.json（GuShiBean 的结构），首次读取后保存在 AppSettingsStore 的故事列表里。
 */
public class CacheManager {
    private static final String TAG = "CacheManager";

    /**
     * Success delivers one bean per category in order 0 to 3. Failure carries a message naming the
     * first empty category.
     */
    public interface RandomStoriesCallback {
        void onLoadSuccess(GuShiDetailBean bean1, GuShiDetailBean bean2, GuShiDetailBean bean3, GuShiDetailBean bean4);

        void onLoadFail(String msg);
    }

    /**
     * 取某一类的全部故事；未知的类别返回 null
     */
    public static List<GuShiDetailBean> getStoriesByType(int type) {
        AppSettingsStore store = AppSettingsStore.getInstance();
        List<GuShiDetailBean> list;
        switch (type) {
            case 0: list = store.getGushiXiaoHua(); break;
            case 1: list = store.getGushiDaoLis(); break;
            case 2: list = store.getGushiGuoXue(); break;
            case 3: list = store.getGushiLiZhi(); break;
            default: return null;
        }
        // A stored list is returned as is, so callers share the cached instance.
        if (list != null) return list;
        list = readAsset(type);
        // A failed read stores nothing, so the next call tries the asset again.
        if (list == null) return null;
        switch (type) {
            case 0: store.setGushiXiaoHua(list); break;
            case 1: store.setGushiDaoLis(list); break;
            case 2: store.setGushiGuoXue(list); break;
            // Only type 3 reaches default, because the first switch already returned for unknown
            // types.
            default: store.setGushiLiZhi(list); break;
        }
        return list;
    }

    private static List<GuShiDetailBean> readAsset(int type) {
        try (Reader reader = new InputStreamReader(
                AppContext.instance.getAssets().open("gushi/gushi_" + type + ".json"), "UTF-8")) {
            GuShiBean bean = new Gson().fromJson(reader, GuShiBean.class);
            // Arrays.asList is wrapped in an ArrayList so the cached list is resizable rather than
            // a fixed-size view of the array.
            return new ArrayList<GuShiDetailBean>(Arrays.asList(bean.getBeans()));
        } catch (IOException e) {
            LogUtil.e(TAG, "readAsset " + type + ": " + e);
            return null;
        }
    }

    /**
     * 每类随机取一篇，按 0..3 的顺序交给回调（在调用者的线程上）
     */
    public static void requestRandomStories(RandomStoriesCallback callback) {
        GuShiDetailBean[] beans = new GuShiDetailBean[4];
        Random random = new Random();
        for (int type = 0; type < beans.length; type++) {
            List<GuShiDetailBean> list = getStoriesByType(type);
            // Stops at the first category with no list or no entries. Beans picked from earlier
            // categories are discarded and onLoadSuccess is not called.
            if (list == null || list.isEmpty()) {
                callback.onLoadFail("没有故事：" + type);
                return;
            }
            // nextInt(size) picks an index uniformly in [0, size). For example, size 5 gives an
            // index from 0 to 4.
            beans[type] = list.get(random.nextInt(list.size()));
        }
        callback.onLoadSuccess(beans[0], beans[1], beans[2], beans[3]);
    }
}
