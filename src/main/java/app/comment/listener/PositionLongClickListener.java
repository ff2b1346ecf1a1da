/*
 * Turns a long click into a handler call carrying the position fixed at construction; the
 * handler's boolean goes back to the view as whether the long click was consumed.
 */
package app.comment.listener;

import android.view.View;

public final class PositionLongClickListener implements android.view.View.OnLongClickListener {
    public final ItemLongClickHandler callback;
    public final int position;

    public PositionLongClickListener(ItemLongClickHandler callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        return callback.onItemLongClick(position, v);
    }

    public interface ItemLongClickHandler {
        boolean onItemLongClick(int position, View view);
    }
}
