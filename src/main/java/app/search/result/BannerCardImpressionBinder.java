/*
 * Impression binder for banner cards; it only hands the given tracker to the ImpressionBinder
 * constructor.
 */
package app.search.result;

import app.model.content.BannerCard;

import impression.recycler.ImpressionBinder;
import impression.recycler.ImpressionTracker;

public class BannerCardImpressionBinder extends ImpressionBinder<BannerCard> {
    public BannerCardImpressionBinder(ImpressionTracker<BannerCard> impressionTracker) {
        super(impressionTracker);
    }
}
