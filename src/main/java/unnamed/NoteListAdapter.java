/*
 * Displays saved notes as rows of file name, note text and time, and reports taps and long presses
 * by row position. The adapter keeps the caller's list object and reads it on every bind, so
 * updateData refills that same object in place and then rebinds all rows.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.base.bean.BeiZhuBean;

import java.util.List;

/**
 * 备注列表适配器：显示文档名称、备注内容和时间；点击打开文档，长按删除
 */
public class NoteListAdapter extends RecyclerView.Adapter<NoteListAdapter.NoteViewHolder> {
    private final LayoutInflater inflater;
    private final List<BeiZhuBean> items;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public NoteListAdapter(Context context, List<BeiZhuBean> list) {
        inflater = LayoutInflater.from(context);
        this.items = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /**
     * Refills the list given to the constructor, so callers holding that list see the new rows.
     */
    public void updateData(List<BeiZhuBean> list) {
        // The argument must be a different list from the held one. Otherwise clearing first would
        // empty both, and addAll would then add nothing.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoteViewHolder(inflater.inflate(R.layout.item_beizhu, parent, false));
    }

    @Override
    public void onBindViewHolder(NoteViewHolder holder, final int position) {
        BeiZhuBean bean = items.get(position);
        holder.nameView.setText(bean.getFileName());
        holder.contentView.setText(bean.getBeizhuContent());
        // Formats the bean's timestamp to minute precision and drops the seconds.
        holder.timeView.setText(DateFormat.format("yyyy-MM-dd HH:mm", bean.getTimeStamp()));
        holder.itemView.setOnClickListener(new ClickHandler() {
            @Override
            public void onSingleClick() {
                // Reports the position passed to this bind. onRepeatedClick below is empty, so
                // only the single-click path reaches the listener.
                if (itemClickListener != null) itemClickListener.onItemClick(position);
            }

            @Override
            public void onRepeatedClick() {}
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) itemLongClickListener.onItemLongClick(position);
                // Returning true consumes the long press, so the row's click handler does not also
                // fire when the finger lifts.
                return true;
            }
        });
    }

    public static class NoteViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView contentView;
        public TextView timeView;

        public NoteViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            contentView = itemView.findViewById(R.id.tv_content);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }
}
