/*
 * Binds a fixed item position to a shared callback, so each click reports the tapped index and the
 * clicked view.
 */
package app.ui.click;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {
    public final ItemClickCallback callback;
    /**
     * Set at construction and final, so a moved item still reports its old index.
     */
    public final int position;

    public IndexClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.callback.onItemClick(position, view);
    }

    public interface ItemClickCallback {
        void onItemClick(int index, View view);
    }
}
