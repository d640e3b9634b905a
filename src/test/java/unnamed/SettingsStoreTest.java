/*
 * Robolectric tests of the app's settings: values written through AppSettingsStore must survive a
 * fresh instance after TestSupport.resetSettings(), PreferenceStore must return values typed like
 * the default passed in, and ClickHandler must tell a quick second click from a single one.
 */
package unnamed;

import com.alvevan.net.zsd.TestSupport;
import com.alvevan.net.zsd.base.AppContext;
import com.alvevan.net.zsd.riji.RiJiBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {
    @Before
    public void setUp() {
        TestSupport.resetSettings();
    }

    @Test
    public void settingsPersistAcrossRebuiltStore() {
        AppSettingsStore store = AppSettingsStore.getInstance();
        assertEquals("四年级上册", store.getNianjiName());
        store.setDefaultGoldNum(7);
        // The default gold count and CoinUtil read the same setting, so the 7 written here is what
        // CoinUtil reports.
        assertEquals(7, CoinUtil.getCoinCount());

        store.setXueBiNum(12);
        store.setNianjiPartIndex(0);
        store.setTodayDidAskShareOrScore(true);
        store.addDLFilesNum();
        store.addRiJi(new RiJiBean("r2", "第二篇", 20L));
        store.addRiJi(new RiJiBean("r1", "第一篇", 10L));

        TestSupport.resetSettings();
        AppSettingsStore again = AppSettingsStore.getInstance();
        // The reset must drop the old instance, so every value below is read back from storage
        // rather than from that object's fields.
        assertNotSame(store, again);
        assertEquals(12, again.getXueBiNum());
        // Part index 0, set above, gives this grade name.
        assertEquals("一年级上册", again.getNianjiName());
        assertTrue(again.getTodayDidAskShareOrScore());
        assertEquals(1, again.getDLFilesNum());
        List<RiJiBean> list = again.getRijiList();
        assertEquals(2, list.size());
        // r1 comes back first although it was added second.
        assertEquals("r1", list.get(0).getFileName());
        assertEquals("第二篇", list.get(1).getContent());
        // A list that was never written reads back as null, not empty.
        assertNull(again.getBeiZhuList());
    }

    @Test
    public void preferenceStoreReturnsTheDefaultsType() {
        PreferenceStore store = new PreferenceStore(AppContext.instance, "t");
        store.put("n", 5L);
        store.put("f", 1.5f);
        assertEquals(5L, store.get("n", 0L));
        assertEquals(1.5f, store.get("f", 0f));
        assertEquals("d", store.get("s", "d"));
        assertEquals(Boolean.FALSE, store.get("b", false));
        assertNull(store.readObject("none"));
    }

    @Test
    public void clickHandlerReportsRepeatedClick() throws InterruptedException {
        final int[] counts = new int[2];
        ClickHandler handler = new ClickHandler() {
            @Override
            public void onSingleClick() {
                counts[0]++;
            }

            @Override
            public void onRepeatedClick() {
                counts[1]++;
            }
        };
        handler.onClick(null);
        handler.onClick(null);
        assertArrayEquals(new int[]{1, 1}, counts);
        // Two quick clicks count as one single and one repeated click; after 900 ms the next click
        // counts as single again, so the repeat window is shorter than that.
        Thread.sleep(900);
        handler.onClick(null);
        assertArrayEquals(new int[]{2, 1}, counts);
    }
}
