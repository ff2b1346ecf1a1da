/*
 * Impression tracker whose onViewportIdle override has an empty body, so idle calls do nothing.
 */
package app.search.result;

import androidx.recyclerview.widget.RecyclerView;

import impression.recycler.ImpressionTracker;

public class SearchImpressionTracker<T> extends ImpressionTracker<T> {
    @Override 
    public void onViewportIdle(RecyclerView recyclerView) {
    }
}
