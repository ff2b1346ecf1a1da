/*
 * Binds one page of share platforms to rows with an icon and a label for ShareDialogFragment. A
 * tap reports the item and its index on this page to the fragment's listener, then dismisses the
 * fragment.
 */
package app.share.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.share.R;
import com.dalrario.kwik.share.model.SharePlatformItem;

import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareItemAdapter extends RecyclerView.Adapter<ShareItemAdapter.ShareItemViewHolder> {

    /**
     * Filled by setPlatforms, which sends no change notification, so the items must be set before
     * the adapter is attached.
     */
    public List<SharePlatformItem> platforms = new ArrayList<>();
    public final ShareDialogFragment dialog;

    public ShareItemAdapter(ShareDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBindViewHolder(ShareItemViewHolder holder, int position) {
        final SharePlatformItem item = platforms.get(position);

        holder.icon.setImageResource(item.iconId);
        holder.title.setText(item.label);

        // The position is captured at bind time. The listener runs before the dialog is dismissed.
        holder.itemView.setOnClickListener(v -> {
            // The fragment's listener is read on each click, not at bind time, so it only needs to
            // be set before the first tap.
            dialog.getListener().onPlatformSelected(item, position);
            dialog.dismissAllowingStateLoss();
        });
    }

    @Override
    public ShareItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflate3(parent, R.layout.share_recycler_item);
        return new ShareItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return platforms.size();
    }

    public void setPlatforms(List<SharePlatformItem> items) {
        platforms.clear();
        platforms.addAll(items);
    }

    public static class ShareItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public ShareItemViewHolder(View view) {
            super(view);
            // These view ids come from share_recycler_item, which onCreateViewHolder inflates.
            icon = view.findViewById(R.id.share_icon_view);
            title = view.findViewById(R.id.share_title_view);
        }
    }
}
