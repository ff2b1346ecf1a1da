/*
 * Stateless singleton BiFunction that FeedPageLoader passes to Observable.zip; it forwards both
 * pages in order to mergeFeeds.
 */
package app.feed.load;

import app.model.response.PassBackFeedPage;
import io.reactivex.functions.BiFunction;

public final class FeedMerger implements BiFunction<PassBackFeedPage, PassBackFeedPage, PassBackFeedPage> {

    public static final FeedMerger INSTANCE = new FeedMerger();

    /**
     * The constructor is private, so the shared INSTANCE is the only instance.
     */
    private FeedMerger() {
    }

    @Override
    public final PassBackFeedPage apply(PassBackFeedPage passBackFeedPage, PassBackFeedPage passBackFeedPage2) throws Exception {
        return FeedPageLoader.mergeFeeds(passBackFeedPage, passBackFeedPage2);
    }
}
