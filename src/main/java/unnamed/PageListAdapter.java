/*
 * Feeds a RecyclerView with one row per string in items. Each row shows the name without its .pdf
 * part. A name is bold black when AppSettingsStore's file-name list contains it, and normal
 * gray-black otherwise. onCreateViewHolder inflates the row layout through the inflater built in
 * the constructor. onBindViewHolder fills a PageViewHolder and sends clicks on its item layout to
 * the listener given to setOnItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.net.zsd.R;

import java.util.List;

/**
 * 目录列表适配器，获取每一项的pdf文档名称，
 * 并根据用户阅读情况显示粗字体，及对应的点击事件
 */
public class PageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;

    private final Context context;
    private List<String> items;
    private OnItemClickListener itemClickListener;

    /**
     * A null list counts as zero rows, so onBindViewHolder is then never called and its items.get
     * cannot run on null.
     */
    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;// 获取列表项总数
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final String filename = items.get(position);
        // The cast holds because onCreateViewHolder only creates PageViewHolder.
        PageViewHolder pageHolder = (PageViewHolder) holder;
        // Each bind replaces the row's listener with a new one that reports the position captured
        // at bind time.
        pageHolder.itemLayout.setOnClickListener(new ClickHandler() {
            @Override
            public void onSingleClick() {
                // 根据position参数获取不同的item的点击事件
                if (itemClickListener != null) itemClickListener.onItemClick(position);
            }

            @Override
            public void onRepeatedClick() {}
        });

        // Example: "Intro.pdf" becomes "Intro"; the cut is at the first ".pdf", so "a.pdf.bak"
        // becomes "a".
        String pdfDocName = items.get(position);
        // 如果获取的目录item名称包含".pdf"后缀, 需要提出这一段.pdf后缀
        if (pdfDocName.contains(".pdf"))
            pdfDocName = pdfDocName.substring(0, pdfDocName.indexOf(".pdf"));
        pageHolder.nameView.setText(pdfDocName);

        // Read state is matched on the full item string, including any .pdf, not on the trimmed
        // name.
        List<String> readFilenames = AppSettingsStore.getInstance().getFileNames();
        // 根据已阅读过的文档列表文本名称，选择不同的文字加粗显示
        if (readFilenames != null && readFilenames.contains(filename)) {
            // Holders are recycled, so the colour and typeface are set in both branches.
            pageHolder.nameView.setTextColor(context.getResources().getColor(R.color.black));
            pageHolder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            pageHolder.nameView.setTextColor(context.getResources().getColor(R.color.grayBlack));
            pageHolder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }


    // 设置不同item点击事件
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 创建列表项的对应的view
     * @param parent 父容器
     * @param viewType 视图类型
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageViewHolder(inflater.inflate(R.layout.item_detail_body_page_list, parent, false));
    }

    /**
     * 实现列表项的视图布局
     */
    public static class PageViewHolder extends RecyclerView.ViewHolder {
        // 列表项布局视图,名称视图
        public RelativeLayout itemLayout;
        public TextView nameView;

        public PageViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rl_item);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * The list is stored by reference, and the inflater is created once from the same context.
     */
    public PageListAdapter(Context context, List<String> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = list;
    }

}
