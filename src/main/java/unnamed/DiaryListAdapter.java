/*
 * RecyclerView adapter that shows each saved entry's name and timestamp. A tap reports the row
 * index to an OnItemClickListener through ClickHandler, so double taps are ignored. The list is
 * held by reference, so changes to it need a notify call to show.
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
import com.alvevan.net.zsd.riji.RiJiBean;

import java.util.List;

/**
 * 日记列表适配器：显示日记名称和保存时间，点击打开该篇日记
 */
public class DiaryListAdapter extends RecyclerView.Adapter<DiaryListAdapter.DiaryViewHolder> {
    private final LayoutInflater inflater;
    private final List<RiJiBean> items;
    private OnItemClickListener itemClickListener;

    public DiaryListAdapter(Context context, List<RiJiBean> list) {
        inflater = LayoutInflater.from(context);
        this.items = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since no guard is applied.
        return items.size();
    }

    @Override
    public DiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DiaryViewHolder(inflater.inflate(R.layout.item_riji, parent, false));
    }

    @Override
    public void onBindViewHolder(DiaryViewHolder holder, final int position) {
        RiJiBean bean = items.get(position);
        holder.nameView.setText(bean.getFileName());
        // android.text.format.DateFormat formats epoch milliseconds in the device time zone as
        // year-month-day hours:minutes.
        holder.timeView.setText(DateFormat.format("yyyy-MM-dd HH:mm", bean.getTimeStamp()));
        // ClickHandler drops taps within 800 ms of an accepted one, so the entry can't be opened
        // twice. The reported index is the one captured at bind time.
        holder.itemView.setOnClickListener(new ClickHandler() {
            @Override
            public void onSingleClick() {
                if (itemClickListener != null) itemClickListener.onItemClick(position);
            }

            @Override
            public void onRepeatedClick() {}
        });
    }

    public static class DiaryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView timeView;

        public DiaryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }
}
