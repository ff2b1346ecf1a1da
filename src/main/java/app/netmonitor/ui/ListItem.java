/*
 * Base for rows in the request list: each item reports a view type and binds itself to a holder of
 * the matching kind.
 */
package app.netmonitor.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ListItem {
    public abstract int getViewType();

    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Does nothing by default; subclasses choose which view receives clicks.
         */
        public void setClickListener(View.OnClickListener listener) {
        }
    }

    public abstract void bindViewHolder(Context context, RecyclerView.ViewHolder holder);
}
