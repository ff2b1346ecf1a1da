package impression.recycler;

import androidx.recyclerview.widget.RecyclerView;

import ui.refresh.RefreshRecyclerFragment;

/**
 * Base for objects that react to impressions. Its constructor registers it with its tracker
 * through bindHost. attach and detach only forward to that tracker, which hooks onto a
 * RecyclerView and its refresh fragment or unhooks from them.
 */
public abstract class ImpressionBinder<T> implements ImpressionTracker.Listener<T> {

    public ImpressionTracker<T> tracker;

    public ImpressionBinder(ImpressionTracker<T> tracker) {
        this.tracker = tracker;
        this.tracker.bindHost(this);
    }

    public void attach(RefreshRecyclerFragment refreshFragment, RecyclerView recyclerView) {
        tracker.attach(refreshFragment, recyclerView);
    }

    public void detach(RefreshRecyclerFragment refreshFragment, RecyclerView recyclerView) {
        tracker.detach(refreshFragment, recyclerView);
    }
}
