/*
 * Lists any items as text, one row each, using String.valueOf, so a null item shows as "null".
 * setData swaps the held list reference and rebinds everything. One OnItemClickListener receives
 * both taps and long presses, each with the position read when the gesture happens.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.net.zsd.R;

import java.util.List;

/**
 * 简单的文字列表适配器：每一项显示 String.valueOf(item)，并回调点击事件
 */
public class SimpleListAdapter<T> extends RecyclerView.Adapter<SimpleListAdapter.ItemViewHolder> {
    private final LayoutInflater inflater;
    private List<T> items;
    private OnItemClickListener itemClickListener;

    public SimpleListAdapter(Context context, List<T> list) {
        inflater = LayoutInflater.from(context);
        this.items = list;
    }

    // 更换列表数据并刷新
    public void setData(List<T> list) {
        // The list is held, not copied, so later changes to it show only after another notify
        // call.
        this.items = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.item_simple_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        holder.nameView.setText(String.valueOf(items.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the tap callback does not also fire.
                if (itemClickListener != null) itemClickListener.onItemLongClick(holder.getAdapterPosition());
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setData(null) clears the rows.
        return items != null ? items.size() : 0;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        ItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
