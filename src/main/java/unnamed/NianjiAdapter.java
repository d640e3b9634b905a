/*
 * Shows a grid of volume names and highlights the row whose position equals the index kept in
 * AppSettingsStore. Each bind reads that stored index. A tap reports the tapped position to the
 * listener and then rebinds every row, so the highlight follows whatever index is stored once the
 * listener returns.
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
 * 年级选择宫格：十二册课本，当前所选的一册高亮
 */
public class NianjiAdapter extends RecyclerView.Adapter<NianjiAdapter.NianjiViewHolder> {
    private final Context context;
    private final List<String> volumes;
    private OnItemClickListener listener;

    public NianjiAdapter(Context context, List<String> volumes) {
        this.context = context;
        this.volumes = volumes;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public NianjiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NianjiViewHolder(LayoutInflater.from(context).inflate(R.layout.item_nianji, parent, false));
    }

    @Override
    public void onBindViewHolder(final NianjiViewHolder holder, int position) {
        holder.nameView.setText(volumes.get(position));
        // The stored index is compared on each bind, so only the row at that index is selected; an
        // index outside 0..size-1 selects none.
        holder.nameView.setSelected(position == AppSettingsStore.getInstance().getNianjiPartIndex());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time. The listener runs
                // before the rebind below, so any index it stores is the one highlighted.
                if (listener != null) listener.onItemClick(holder.getAdapterPosition());
                // 刷新高亮的一册
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return volumes.size();
    }

    static class NianjiViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        NianjiViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
