/*
 * Turns a view click into a handler call that also carries the position fixed at construction, so
 * one handler can tell several clickable views apart.
 */
package app.comment.listener;

import android.view.View;

public final class PositionClickListener implements android.view.View.OnClickListener {
    public final ItemClickHandler callback;
    public final int position;

    public PositionClickListener(ItemClickHandler callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onClick8(position, v);
    }

    public interface ItemClickHandler {
        void onClick8(int position, View view);
    }
}
