/*
 * RecyclerView adapter for a list of items of any type, where each row shows the item's text with
 * preview and download actions. Clicks are forwarded to an ItemActionListener by current adapter
 * position. A download tap is first routed by storage permission (below API 29), then by whether
 * "<item>.pdf" already exists in the documents directory. The row label reflects that file check
 * at bind time.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.net.zsd.R;

import java.io.File;
import java.util.List;

/**
 * 文档列表适配器：每一行可打开、预览、下载；已在 documents 目录中的文件显示为已下载
 */
public class ActionListAdapter<T> extends RecyclerView.Adapter<ActionListAdapter.ActionViewHolder> {
    private final Context context;
    private final List<T> items;
    /**
     * Optional. Every click handler checks for null, so rows do nothing until a listener is set.
     */
    private ItemActionListener listener;

    public ActionListAdapter(Context context, List<T> list) {
        this.context = context;
        this.items = list;
    }

    public void setOnItemClickListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Looks for String.valueOf(item) + ".pdf" in the documents directory. This is the path
     * MainUtil.downloadAndCopyPdf writes when given the same text.
     */
    private boolean isDownloaded(int position) {
        return new File(BasicUtil.getDocumentsDirPath(), items.get(position) + ".pdf").exists();
    }

    @Override
    public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_action_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ActionViewHolder holder, int position) {
        holder.nameView.setText(String.valueOf(items.get(position)));
        // The label is computed only when the row binds. After a copy finishes, the row shows
        // "已下载" only once it is rebound, for example through notifyItemChanged.
        holder.downloadView.setText(isDownloaded(position) ? "已下载" : "下载");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time instead of the bind-time position, so
                // rows moved by later inserts or removals report their current index.
                if (listener != null) listener.onItemClick(holder.getAdapterPosition());
            }
        });
        holder.previewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onPreviewClick(holder.getAdapterPosition());
            }
        });
        holder.downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one callback fires per tap, checked in order: permission needed, file
                // already present, start download.
                int pos = holder.getAdapterPosition();
                if (listener == null) return;
                // 从 API 29 起该权限不再授予，应用专属目录也无需它
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                        && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    listener.onPermissionRequired(pos);
                } else if (isDownloaded(pos)) {
                    listener.onAlreadyDownloaded(pos);
                } else {
                    listener.onDownloadClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return items != null ? items.size() : 0;
    }

    /**
     * Caches the three text views of item_action_list so binding avoids repeated findViewById.
     */
    static class ActionViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView previewView;
        TextView downloadView;

        ActionViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            previewView = itemView.findViewById(R.id.tv_preview);
            downloadView = itemView.findViewById(R.id.tv_download);
        }
    }
}
