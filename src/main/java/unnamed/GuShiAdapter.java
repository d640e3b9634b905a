/*
 * Fills a home-screen RecyclerView with four story cards, one per category, each built from a bean
 * passed to the constructor. getItemViewType maps positions 0 to 3 onto four view-type codes.
 * onCreateViewHolder inflates a matching layout and holder class for each code. onBindViewHolder
 * picks its branch by holder class, writes that bean's title and content as HTML, and wires two
 * click listeners. Tapping the text opens GuShiDetailActivity with that bean's title and content;
 * tapping the detail area opens GuShiListActivity with a category number from 0 to 3.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.gushi.GuShiDetailBean;
import com.alvevan.net.zsd.gushi.activity.GuShiDetailActivity;
import com.alvevan.net.zsd.gushi.activity.GuShiListActivity;

/**
 * 故事首页的Adapter
 */
public class GuShiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static String logTag = "MainRecycleViewAdapter";

    /**
     * View-type codes for the four cards are consecutive, 11, 12, 13 and 14; they only need to
     * differ from each other and from NO_VIEW_TYPE so onCreateViewHolder's switch can tell them
     * apart.
     */
    private final static int VIEW_TYPE_XIAOHUA = 11;
    private final static int VIEW_TYPE_DAOLI = VIEW_TYPE_XIAOHUA + 1;
    private final static int VIEW_TYPE_GUOXUE = VIEW_TYPE_XIAOHUA + 2;
    private final static int VIEW_TYPE_LIZHI = VIEW_TYPE_XIAOHUA + 3;
    /**
     * Returned by getItemViewType for any position past 3; onCreateViewHolder has no case for it
     * and returns null.
     */
    private final static int NO_VIEW_TYPE = -1;

    /**
     * Card positions; position 0 is written as a literal in getItemViewType, and POSITION_4
     * doubles as the card count.
     */
    private final static int POSITION_1 = 1;
    private final static int POSITION_2 = 2;
    private final static int POSITION_3 = 3;
    private final static int POSITION_4 = 4;

    /**
     * Used for layout inflation in onCreateViewHolder and as the launcher for both target
     * activities in the click listeners.
     */
    private Context context;
    private LayoutInflater inflater;
    private final AppSettingsStore dataManager;
    /**
     * One bean per card, in the fixed order xiaohua, daoli, guoxue, lizhi; the bind branches read
     * title and content from them, and the click listeners read them again at click time through
     * the static getters.
     */
    private final GuShiDetailBean xiaohuaBean;
    private final GuShiDetailBean daoliBean;
    private final GuShiDetailBean guoxueBean;
    private final GuShiDetailBean lizhiBean;

    //首页只展示随机的 四 条故事
    public GuShiAdapter(Context context, GuShiDetailBean xiaohuaRandomBean, GuShiDetailBean daoliRandomBean,
                        GuShiDetailBean guoxueRandomBean, GuShiDetailBean lizhiRandomBean) {
        // Beans are stored as given; getItemCount decides from the first bean alone whether any
        // card is shown.
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.xiaohuaBean = xiaohuaRandomBean;
        this.daoliBean = daoliRandomBean;
        this.guoxueBean = guoxueRandomBean;
        this.lizhiBean = lizhiRandomBean;
        dataManager = AppSettingsStore.getInstance();
    }

    /**
     * Static accessors that take the adapter explicitly; the anonymous click listeners below call
     * them with GuShiAdapter.this to reach the adapter's context and beans.
     */
    public static Context getContext(GuShiAdapter adapter) {
        return adapter.context;
    }

    public static GuShiDetailBean getXiaohuaBean(GuShiAdapter adapter) {
        return adapter.xiaohuaBean;
    }

    public static GuShiDetailBean getDaoliBean(GuShiAdapter adapter) {
        return adapter.daoliBean;
    }

    public static GuShiDetailBean getGuoxueBean(GuShiAdapter adapter) {
        return adapter.guoxueBean;
    }

    public static GuShiDetailBean getLizhiBean(GuShiAdapter adapter) {
        return adapter.lizhiBean;
    }

    @Override
    public int getItemCount() {
        // Either no cards or all four: a null first bean gives 0, while any non-null first bean
        // gives getBodyCount(), which is 4. The other three beans are not tested here.
        return xiaohuaBean == null ? 0 : getBodyCount();
    }

    // 页面绑定
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder's class was fixed by onCreateViewHolder from the view type of this position,
        // so it selects which bean and which list category the branch uses.
        if (holder instanceof XiaohuaViewHolder) {
            //笑话
            XiaohuaViewHolder vh = (XiaohuaViewHolder) holder;
            // The title is wrapped in 《》 and followed by an HTML <br>, which Html.fromHtml turns
            // into a line break before the content; unlike the other three cards, no tab
            // characters follow the break.
            vh.titleView.setText(Html.fromHtml(
                    "《" + xiaohuaBean.getTitle() + "》<br>" + xiaohuaBean.getContent()));
            // Listeners are set again on every bind; setOnClickListener replaces whatever listener
            // a recycled view still carried.
            vh.titleView.setOnClickListener(new ClickHandler() {
                // The repeated-click callback is left empty, so only onSingleClick starts an
                // activity.
                @Override
                public void onRepeatedClick() {
                }

                @Override
                public void onSingleClick() {
                    // Opens the detail screen with this card's title and content as extras, plus
                    // the fixed module name "故事首页".
                    Intent intent = new Intent(GuShiAdapter.getContext(GuShiAdapter.this), GuShiDetailActivity.class);
                    intent.putExtra("title", getXiaohuaBean(GuShiAdapter.this).getTitle());
                    intent.putExtra("content", getXiaohuaBean(GuShiAdapter.this).getContent());
                    intent.putExtra("moduleName", "故事首页");
                    getContext(GuShiAdapter.this).startActivity(intent);
                }
            });
            vh.detailLayout.setOnClickListener(new ClickHandler() {
                @Override
                public void onRepeatedClick() {
                }

                @Override
                public void onSingleClick() {
                    // Opens the full category list; the "gushitype" extra is 0 for this card, 1
                    // for daoli, 2 for guoxue and 3 for lizhi, and "title" carries the list
                    // heading.
                    Intent intent = new Intent(GuShiAdapter.getContext(GuShiAdapter.this), GuShiListActivity.class);
                    intent.putExtra("gushitype",0);
                    intent.putExtra("title","笑话趣味故事");
                    getContext(GuShiAdapter.this).startActivity(intent);
                }
            });
        } else if (holder instanceof DaoliViewHolder) {
            //道理
            DaoliViewHolder vh = (DaoliViewHolder) holder;
            // Same as the first card, except two tab characters follow the <br> before the
            // content; the guoxue and lizhi cards do the same.
            vh.titleView.setText(Html.fromHtml(
                    "《" + daoliBean.getTitle() + "》<br>\t\t" + daoliBean.getContent()));
            vh.titleView.setOnClickListener(new ClickHandler() {
                @Override
                public void onRepeatedClick() {
                }

                @Override
                public void onSingleClick() {
                    // Same detail extras as the first card, taken from daoliBean.
                    Intent intent = new Intent(GuShiAdapter.getContext(GuShiAdapter.this), GuShiDetailActivity.class);
                    intent.putExtra("title", getDaoliBean(GuShiAdapter.this).getTitle());
                    intent.putExtra("content", getDaoliBean(GuShiAdapter.this).getContent());
                    intent.putExtra("moduleName", "故事首页");
                    getContext(GuShiAdapter.this).startActivity(intent);
                }
            });

            vh.detailLayout.setOnClickListener(new ClickHandler() {

                @Override
                public void onRepeatedClick() {

                }

                @Override
                public void onSingleClick() {
                    Intent intent = new Intent(GuShiAdapter.getContext(GuShiAdapter.this),GuShiListActivity.class);
                    // Category 1 in the "gushitype" extra.
                    intent.putExtra("gushitype",1);
                    intent.putExtra("title","小故事大道理");
                    getContext(GuShiAdapter.this).startActivity(intent);
                }
            });
        } else if (holder instanceof GuoxueViewHolder) {
            //国学
            GuoxueViewHolder vh = (GuoxueViewHolder) holder;
            vh.titleView.setText(Html.fromHtml(
                    "《" + guoxueBean.getTitle() + "》<br>\t\t" + guoxueBean.getContent()));
            vh.titleView.setOnClickListener(new ClickHandler() {
                @Override
                public void onRepeatedClick() {
                }

                @Override
                public void onSingleClick() {
                    Intent intent = new Intent(GuShiAdapter.getContext(GuShiAdapter.this), GuShiDetailActivity.class);
                    intent.putExtra("title", getGuoxueBean(GuShiAdapter.this).getTitle());
                    intent.putExtra("content", getGuoxueBean(GuShiAdapter.this).getContent());
                    intent.putExtra("moduleName", "故事首页");
                    getContext(GuShiAdapter.this).startActivity(intent);
                }
            });

            vh.detailLayout.setOnClickListener(new ClickHandler() {

                @Override
                public void onRepeatedClick() {

                }

                @Override
                public void onSingleClick() {
                    Intent intent = new Intent(GuShiAdapter.getContext(GuShiAdapter.this),GuShiListActivity.class);
                    // Category 2 in the "gushitype" extra.
                    intent.putExtra("gushitype",2);
                    intent.putExtra("title","国学经典故事");
                    getContext(GuShiAdapter.this).startActivity(intent);
                }
            });
        } else if (holder instanceof LizhiViewHolder) {
            //励志
            LizhiViewHolder vh = (LizhiViewHolder) holder;
            vh.titleView.setText(Html.fromHtml(
                    "《" + lizhiBean.getTitle() + "》<br>\t\t" + lizhiBean.getContent()));
            vh.titleView.setOnClickListener(new ClickHandler() {
                @Override
                public void onRepeatedClick() {
                }

                @Override
                public void onSingleClick() {
                    Intent intent = new Intent(GuShiAdapter.getContext(GuShiAdapter.this), GuShiDetailActivity.class);
                    intent.putExtra("title", getLizhiBean(GuShiAdapter.this).getTitle());
                    intent.putExtra("content", getLizhiBean(GuShiAdapter.this).getContent());
                    intent.putExtra("moduleName", "故事首页");
                    getContext(GuShiAdapter.this).startActivity(intent);
                }
            });

            vh.detailLayout.setOnClickListener(new ClickHandler() {

                @Override
                public void onRepeatedClick() {

                }

                @Override
                public void onSingleClick() {
                    Intent intent = new Intent(GuShiAdapter.getContext(GuShiAdapter.this),GuShiListActivity.class);
                    // Category 3 in the "gushitype" extra.
                    intent.putExtra("gushitype",3);
                    intent.putExtra("title","警世励志故事");
                    getContext(GuShiAdapter.this).startActivity(intent);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each code from getItemViewType gets its own layout, item_gushi_body_1 to
        // item_gushi_body_4, and its own holder class; inflating with attachToRoot false lets the
        // RecyclerView add the view itself while still applying the parent's layout parameters.
        switch (viewType) {
            case VIEW_TYPE_XIAOHUA: {
                return new XiaohuaViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gushi_body_1, parent, false));
            }
            case VIEW_TYPE_DAOLI: {
                return new DaoliViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gushi_body_2, parent, false));
            }
            case VIEW_TYPE_GUOXUE: {
                return new GuoxueViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gushi_body_3, parent, false));
            }
            case VIEW_TYPE_LIZHI: {
                return new LizhiViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gushi_body_4, parent, false));
            }
            default:
                // Reached only for codes outside 11 to 14, such as NO_VIEW_TYPE.
                return null;
        }
    }

    private int getBodyCount() {
        // Fixed at 4, matching the four cases of getItemViewType.
        return POSITION_4;
    }

    @Override
    public int getItemViewType(int position) {
        // Position to view type: 0 → 11, 1 → 12, 2 → 13, 3 → 14. With getItemCount at 4,
        // RecyclerView asks only for positions 0 to 3.
        switch (position) {
            case 0:
                return VIEW_TYPE_XIAOHUA;
            case POSITION_1:
                return VIEW_TYPE_DAOLI;
            case POSITION_2:
                return VIEW_TYPE_GUOXUE;
            case POSITION_3:
                return VIEW_TYPE_LIZHI;
            default:
                return NO_VIEW_TYPE;
        }
    }

    /**
     * 笑话趣味
     */
    public static class XiaohuaViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both views are looked up once here so binding does not repeat findViewById; the IDs are
         * specific to item_gushi_body_1, so this holder fits only that layout.
         */
        public TextView titleView;
        public LinearLayout detailLayout;

        public XiaohuaViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.tv_xiaohua);
            detailLayout = v.findViewById(R.id.ll_detail_xiaohua);
        }
    }

    /**
     * 小故事大道理
     */
    public static class DaoliViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looks up IDs from item_gushi_body_2.
         */
        public TextView titleView;
        public LinearLayout detailLayout;

        public DaoliViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.tv_daoli);
            detailLayout = v.findViewById(R.id.ll_detail_daoli);
        }
    }

    /**
     * 国学经典故事
     */
    public static class GuoxueViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looks up IDs from item_gushi_body_3.
         */
        public TextView titleView;
        public LinearLayout detailLayout;

        public GuoxueViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.tv_guoxue);
            detailLayout = v.findViewById(R.id.ll_detail_guoxue);
        }
    }

    /**
     * 警示励志故事
     */
    public static class LizhiViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looks up IDs from item_gushi_body_4.
         */
        public TextView titleView;
        public LinearLayout detailLayout;

        public LizhiViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.tv_lizhi);
            detailLayout = v.findViewById(R.id.ll_detail_lizhi);
        }
    }

}
