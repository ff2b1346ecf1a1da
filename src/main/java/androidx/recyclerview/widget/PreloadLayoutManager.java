package androidx.recyclerview.widget;

import android.content.Context;

/**
 * Vertical list of full-screen pages for the detail screen. It lays out one page beyond each edge
 * of the screen, so the next and the previous video are bound before they scroll in, and tells its
 * listener when a scroll is asked for past the first or the last page.
 */
public class PreloadLayoutManager extends LinearLayoutManager {

    /**
     * Told when a scroll finds no more pages: a negative direction at the first page, a positive
     * one at the last.
     */
    public interface a {
        void onEdgeReached(int direction);
    }

    public a edgeListener;
    /** Set once the listener is told of an edge, so a drag held there tells it once. */
    public boolean edgeReported;

    public PreloadLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    public void S2(a listener) {
        this.edgeListener = listener;
    }

    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        // One page height on each side: the neighbouring pages are laid out off screen.
        int page = getHeight() - getPaddingTop() - getPaddingBottom();
        extraLayoutSpace[0] = page;
        extraLayoutSpace[1] = page;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = super.scrollVerticallyBy(dy, recycler, state);
        if (consumed != 0) {
            edgeReported = false;
        } else if (dy != 0 && !edgeReported && edgeListener != null && getItemCount() > 0) {
            edgeReported = true;
            edgeListener.onEdgeReached(dy < 0 ? -1 : 1);
        }
        return consumed;
    }
}
