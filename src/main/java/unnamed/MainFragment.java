/*
 * Builds a home screen from the fragment_main layout in which every tappable entry opens a list
 * screen. onCreateView inflates the layout and registers this fragment as the click listener on
 * each entry. onClick then maps the clicked view id to a helper, which picks the target activity
 * and sets a title string and a numeric category code as Intent extras. Sharing is passed to the
 * hosting activity, which must be a BaseActivity for the cast to succeed.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.base.AppContext;
import com.alvevan.net.zsd.base.BaseActivity;
import com.alvevan.net.zsd.gushi.activity.GuShiFirstActivity;
import com.alvevan.net.zsd.gushi.activity.GuShiListActivity;
import com.alvevan.net.zsd.lists.activity.ZSDDetailListActivity;
import com.alvevan.net.zsd.riji.activity.RiJiListActivity;
import com.alvevan.net.zsd.xuexi.ChengZhangListActivity;

/**
 * One onClick serves every entry, and it tells them apart by view id rather than by separate
 * listener objects.
 */
public class MainFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "MainFragment";

    /**
     * 打开成长课
     *
     * @param pos 分类编号：10/20=学习经验，30=素质成长，40=生活陪伴，50=精美诗词，60=优美散文，70=诗文精粹，80=趣味数学
     */
    private void openChengZhangList(final int pos) {
        // A detached fragment has no context, so the method returns without building an Intent or
        // starting anything.
        if (null == getContext()) return;
        Intent intent = new Intent(getContext(), ChengZhangListActivity.class);
        // Each case copies pos into the "type" extra and adds a matching title. A pos with no case
        // still starts ChengZhangListActivity, but with neither extra.
        switch (pos) {
            case 10:
            case 20:
                // Codes 10 and 20 share the learning-experience title, but "type" keeps the exact
                // code. onClick passes 20, so the extra is 20.
                intent.putExtra("title", getContext().getResources().getString(R.string.xuexi_jingyan));
                intent.putExtra("type", pos);
                break;
            case 30://suzhi_chengzhang
                intent.putExtra("title", getContext().getResources().getString(R.string.suzhi_chengzhang));
                intent.putExtra("type", pos);
                break;
            case 40:
                intent.putExtra("title", getContext().getResources().getString(R.string.shenghuo_peibang));
                intent.putExtra("type", pos);
                break;
            case 50:
                //jingmei_shici
                intent.putExtra("title", AppContext.instance.getResources().getString(R.string.jingmei_shici));
                intent.putExtra("type", pos);
                break;
            case 60:
                //youmei_sanwen
                intent.putExtra("title", AppContext.instance.getResources().getString(R.string.youmei_sanwen));
                intent.putExtra("type", pos);
                break;
            case 70:
                //shiwen_jingcui
                intent.putExtra("title", AppContext.instance.getResources().getString(R.string.shiwen_jingcui));
                intent.putExtra("type", pos);
                break;
            case 80:
                //quwei_shuxue
                intent.putExtra("title", AppContext.instance.getResources().getString(R.string.quwei_shuxue));
                intent.putExtra("type", pos);
                break;
        }
        startActivity(intent);
    }

    /**
     * 0=笑话趣味故事，1=小故事大道理，2=国学经典，3=警世励志故事
     */
    private void openGuShiList(final int pos) {
        // Each case checks for a context and then sends "gushitype" equal to pos, with a fixed
        // title literal. Any value outside 0 to 3 starts nothing.
        switch (pos) {
            case 0:
                if (null == getContext()) return;
                Intent intent = new Intent(getContext(), GuShiListActivity.class);
                intent.putExtra("gushitype", 0);
                intent.putExtra("title", "笑话趣味故事");
                startActivity(intent);
                break;
            case 1:
                if (null == getContext()) return;
                Intent intent1 = new Intent(getContext(), GuShiListActivity.class);
                intent1.putExtra("gushitype", 1);
                intent1.putExtra("title", "小故事大道理");
                startActivity(intent1);
                break;
            case 2:
                if (null == getContext()) return;
                Intent intent2 = new Intent(getContext(), GuShiListActivity.class);
                intent2.putExtra("gushitype", 2);
                intent2.putExtra("title", "国学经典故事");
                startActivity(intent2);
                break;
            case 3:
                if (null == getContext()) return;
                Intent intent3 = new Intent(getContext(), GuShiListActivity.class);
                intent3.putExtra("gushitype", 3);
                intent3.putExtra("title", "警世励志故事");
                startActivity(intent3);
                break;
        }
    }

    /**
     * 知识点英语
     */
    private void openZsdEnglish(String title) {
        // Type code 6 selects English in ZSDDetailListActivity. The title comes from the caller,
        // already resolved from a string resource.
        if (null == getContext()) return;
        Intent intent = new Intent(getContext(), ZSDDetailListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", 6);
        startActivity(intent);
    }

    /**
     * 知识点数学
     */
    private void openZsdMath(String title) {
        // Type code 5 selects math. The rest matches openZsdEnglish.
        if (null == getContext()) return;
        Intent intent = new Intent(getContext(), ZSDDetailListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", 5);
        startActivity(intent);
    }

    /**
     * 知识点语文
     */
    private void openZsdChinese(String title) {
        // Type code 4 selects Chinese. The rest matches openZsdEnglish.
        if (null == getContext()) return;
        Intent intent = new Intent(getContext(), ZSDDetailListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", 4);
        startActivity(intent);
    }

    /**
     * Every id here must exist in fragment_main, or the null lookup throws while the view is being
     * created. Each one needs a matching case in onClick.
     */
    private void bindClickListeners(View rootView) {
        // The share entry is handled separately from the navigation entries because it starts no
        // activity.
        rootView.findViewById(R.id.ll_share).setOnClickListener(this);

        rootView.findViewById(R.id.ll_zsd_yuwen).setOnClickListener(this);
        rootView.findViewById(R.id.ll_zsd_shuxue).setOnClickListener(this);
        rootView.findViewById(R.id.ll_zsd_en).setOnClickListener(this);


        // These three and the three poetry and prose entries below all route through
        // openChengZhangList with different codes.
        rootView.findViewById(R.id.ll_xuexijingyan).setOnClickListener(this);
        rootView.findViewById(R.id.ll_suzhichengzhang).setOnClickListener(this);
        rootView.findViewById(R.id.ll_shenghuopeibang).setOnClickListener(this);

        rootView.findViewById(R.id.ll_jingmeishici).setOnClickListener(this);
        rootView.findViewById(R.id.ll_youmeisanwen).setOnClickListener(this);
        rootView.findViewById(R.id.ll_shiwenhuicui).setOnClickListener(this);
        rootView.findViewById(R.id.ll_yangpijuan).setOnClickListener(this);

        // The diary entry opens its own list. The ll_xiaoshuo entry opens the category 80 growth
        // list, not a story list.
        rootView.findViewById(R.id.ll_riji).setOnClickListener(this);
        rootView.findViewById(R.id.ll_xiaoshuo).setOnClickListener(this);

    }

    /**
     * 分享app
     */
    private void shareApp() {
        ((BaseActivity)getActivity()).shareWithoutCallback();
    }

    /**
     * Like onPause and onDestroy, this override only forwards to the superclass, and the fragment
     * keeps no state across the lifecycle.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Ids with no case here are ignored, so a view bound in bindClickListeners without a case
        // would do nothing when tapped.
        switch (v.getId()) {
            case R.id.ll_share:
                shareApp();
                break;
            case R.id.ll_riji:
                if (null == getContext()) return;
                // The diary list gets no extras and relies entirely on its own defaults.
                startActivity(new Intent(getContext(), RiJiListActivity.class));
                break;
            //成长课
            case R.id.ll_xuexijingyan:
                // The fragment uses code 20 rather than 10. Both show the same title, and only the
                // "type" extra differs.
                openChengZhangList(20);
                break;
            case R.id.ll_suzhichengzhang:
                openChengZhangList(30);
                break;
            case R.id.ll_shenghuopeibang:
                openChengZhangList(40);
                break;
            case R.id.ll_jingmeishici:
                openChengZhangList(50);
                break;
            case R.id.ll_youmeisanwen:
                openChengZhangList(60);
                break;
            case R.id.ll_shiwenhuicui:
                openChengZhangList(70);
                break;


            //故事
            case R.id.ll_yangpijuan:
                // This opens the story entry screen with no extras, unlike the other entries.
                startActivity(new Intent(getContext(), GuShiFirstActivity.class));
                break;

            case R.id.ll_xiaoshuo:
                // The novel entry reuses the growth list with code 80 (fun math) instead of a
                // dedicated activity.
                openChengZhangList(80);
                break;

            //知识点
            case R.id.ll_zsd_yuwen:
                // Each title is resolved here from the fragment's resources and passed in, so the
                // three helpers differ only in their type code.
                openZsdChinese(getResources().getString(R.string.zsd_yuwen));
                break;

            case R.id.ll_zsd_shuxue:
                openZsdMath(getResources().getString(R.string.zsd_shuxue));
                break;

            case R.id.ll_zsd_en:
                openZsdEnglish(getResources().getString(R.string.zsd_yingyu));
                break;

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself, and attaching here would add it twice.
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        // Listeners are bound before the view is returned, so every entry responds as soon as it
        // is shown.
        bindClickListeners(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
