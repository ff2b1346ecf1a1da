/*
 * Plain mutable container for a feed list response, a hot word page and a tag list response. The
 * constructor takes them in a different order from the fields.
 */
package search.recommend.holder.item;

import app.model.response.FeedListResponse;
import app.model.response.HostTagListResponse;
import app.model.response.HotWordPage;

public final class RecommendTriple {
    public HostTagListResponse tags;
    public FeedListResponse headerInfo;
    public HotWordPage meta;

    public RecommendTriple(FeedListResponse headerInfo, HotWordPage meta, HostTagListResponse tags) {
        this.headerInfo = headerInfo;
        this.meta = meta;
        this.tags = tags;
    }
}
