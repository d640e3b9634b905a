/*
 * Checks the "mine" page and the three screens it leads to, under Robolectric. Each test starts
 * from reset singletons, builds real activities and clicks views by id. It then asserts on started
 * intents, toasts, dialogs, the finishing flag and stored coin counts.
 */
package com.alvevan.net.zsd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alvevan.net.zsd.about.ContactUsActivity;
import com.alvevan.net.zsd.about.YiJianActivity;
import com.alvevan.net.zsd.sales.SaleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettingsStore;
import unnamed.MineFragment;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @Before
    public void setUp() {
        // Clears AppSettingsStore and EventBus so values set by one test cannot leak into the
        // next.
        TestSupport.resetSettings();
    }

    @Test
    public void mineEntriesOpenTheirScreens() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its rows exist for findViewById on the
        // following lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        // ids[i] must start screens[i]; the two arrays are walked in step.
        int[] ids = {R.id.ll_contact_us, R.id.ll_yijian, R.id.ll_my_xuebi};
        Class<?>[] screens = {ContactUsActivity.class, YiJianActivity.class, SaleActivity.class};
        for (int i = 0; i < ids.length; i++) {
            host.findViewById(ids[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // intent from its own click.
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void feedbackNeedsTextThenConfirms() {
        YiJianActivity a = Robolectric.buildActivity(YiJianActivity.class).setup().get();
        a.findViewById(R.id.ll_tijiao).performClick();
        // Submitting with empty text shows a toast and opens no dialog.
        assertEquals("请您先填写反馈内容，谢谢！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        ((TextView) a.findViewById(R.id.et_content)).setText("希望多一些奥数题");
        a.findViewById(R.id.ll_tijiao).performClick();
        assertEquals("确定提交吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        a = Robolectric.buildActivity(YiJianActivity.class).setup().get();
        // A fresh instance checks that back closes the screen without submitting anything.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void saleShowsRulesAndEarnsReward() {
        AppSettingsStore s = AppSettingsStore.getInstance();
        // Starting from 4 coins with a reward of 3, earning once should leave 7, and the costs of
        // 2 and 6 must appear in the rules text.
        s.setXueBiNum(4);
        s.setEnterXueXiPageNeedGoldNum(2);
        s.setDownloadDocNeedGoldNum(6);
        s.setRewardGetGoldNum(3);
        SaleActivity a = Robolectric.buildActivity(SaleActivity.class).setup().get();
        TextView num = a.findViewById(R.id.tv_num_xuebi);
        assertEquals("4个", num.getText().toString());
        String rules = ((TextView) a.findViewById(R.id.tv_guize)).getText().toString();
        assertEquals(4, rules.split("\n").length);
        assertTrue(rules.contains("访问1篇资料文档内容，消耗2个学币"));
        assertTrue(rules.contains("下载1篇资料文档，消耗6个学币"));

        a.findViewById(R.id.ll_earn_gold).performClick();
        // The stored count is already 7 once posted work runs, but the label shows 7 only after
        // one second of looper time has passed.
        ShadowLooper.idleMainLooper();
        assertEquals(7, s.getXueBiNum());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("7个", num.getText().toString());
    }

    @Test
    public void contactShowsPageAndBackCloses() {
        ContactUsActivity a = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertEquals("联系我们", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        a.findViewById(R.id.btn_back).performClick();
        assertTrue(a.isFinishing());
    }
}
