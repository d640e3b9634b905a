/*
 * RecyclerView adapter that shows one title per bean, reusing PageListAdapter's view holder and
 * item layout. A tap goes through ClickHandler and reports the bind-time index to an
 * OnItemClickListener. The list is held by reference, and refresh rebinds every row after it
 * changes.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.net.zsd.gushi.GuShiDetailBean;

import java.util.List;

/**
 * 故事列表适配器：每行显示一篇故事的标题，点击交给 OnItemClickListener
 */
public class GuShiListAdapter extends RecyclerView.Adapter<PageListAdapter.PageViewHolder> {
    private final LayoutInflater inflater;
    private final List<GuShiDetailBean> beans;
    private OnItemClickListener itemClickListener;

    public GuShiListAdapter(Context context, List<GuShiDetailBean> beans) {
        this.inflater = LayoutInflater.from(context);
        this.beans = beans;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    // 重新绑定全部列表项
    public void refresh() {
        // Rebinds every visible row with no item-level animation. Call it after the shared list
        // changes.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since no guard is applied.
        return beans.size();
    }

    @Override
    public PageListAdapter.PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageListAdapter.PageViewHolder(inflater.inflate(com.alvevan.net.zsd.R.layout.item_detail_body_page_list, parent, false));
    }

    @Override
    public void onBindViewHolder(PageListAdapter.PageViewHolder holder, final int position) {
        holder.nameView.setText(beans.get(position).getTitle());
        // ClickHandler ignores taps within 800 ms, so one title can't be opened twice in quick
        // succession.
        holder.itemLayout.setOnClickListener(new ClickHandler() {
            @Override
            public void onSingleClick() {
                if (itemClickListener != null) itemClickListener.onItemClick(position);
            }

            @Override
            public void onRepeatedClick() {}
        });
    }
}
