package app.search.result;

import app.model.content.BannerCard;

import impression.recycler.ImpressionBinder;
import impression.recycler.ImpressionTracker;

/**
 * Binds banner card impressions through the tracker it is given.
 */
public class SearchItemAdapter extends ImpressionBinder<BannerCard> {
    public SearchItemAdapter(ImpressionTracker<BannerCard> impressionTracker) {
        super(impressionTracker);
    }
}
