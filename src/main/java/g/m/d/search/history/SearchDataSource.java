/*
 * Loads saved search history and trending hot words together and flattens them into display rows.
 * createNetworkSource zips the history observable, built once in the constructor, with a hot-words
 * source. mergeResponse then rebuilds the items as a placeholder plus the hot-word page, followed
 * by an object holder plus the history page. Either section is left out when it has no items.
 * Non-empty hot words are cached and reused until resetFlags clears them, and extractHasMore
 * always reports no further pages.
 */
package g.m.d.search.history;

import java.util.List;
import java.util.concurrent.Callable;

import app.experiment.WatermarkHelper;
import app.model.response.HotWordPage;
import app.model.response.StringListPage;
import app.search.result.SearchLogger;
import search.recommend.holder.pair.ObjectHolder;
import search.recommend.holder.pair.PlaceholderHolder;
import search.recommend.holder.pair.SourcePair;
import search.service.SearchApi;
import app.media.util.SearchHistory;
import app.network.rx.ResponseMapper;
import app.network.scheduler.RxSchedulers;
import app.paging.model.BasePagedModel;
import app.util2.ObjectUtils;

public class SearchDataSource extends BasePagedModel<SourcePair, Object> {
    public HotWordPage cachedHotWords;
    public io.reactivex.Observable<StringListPage> historySource;
    public String keyword;
    /**
     * Hot-word page number, advanced after every network request, so successive requests ask for
     * page 1, then 2, and so on.
     */
    public int page = 1;

    public SearchDataSource(String keyword) {
        this.keyword = keyword;
        // Each subscription reruns the callable, so stored entries are reread every time this
        // observable is zipped.
        this.historySource = loadHistory();
    }

    @Override
    public io.reactivex.Observable<SourcePair> createNetworkSource() {
        // zip waits for one emission from each source and pairs them, and both sources fall back
        // to empty pages on error.
        return io.reactivex.Observable.zip(this.historySource, loadHotWords(), (stringListPage, hotWordPage) -> new SourcePair(stringListPage, hotWordPage));
    }

    @Override
    public boolean extractHasMore(SourcePair s) {
        return false;
    }

    public void resetFlags() {
        // Dropping the cache makes the next loadHotWords call request a new page instead of
        // replaying the old one.
        this.cachedHotWords = null;
    }

    public final io.reactivex.Observable<StringListPage> loadHistory() {
        return io.reactivex.Observable.fromCallable(new Callable<StringListPage>() {
            @Override
            public StringListPage call() {
                // Runs on the IO scheduler, and any error becomes a page built from null items.
                return new StringListPage(SearchHistory.getEntries(keyword));
            }
        }).subscribeOn(RxSchedulers.IoScheduler).onErrorReturnItem(new StringListPage(null));
    }

    public final io.reactivex.Observable<HotWordPage> loadHotWords() {
        // With either experiment flag off, an empty page is returned and no request is made.
        if (!WatermarkHelper.isEnabledByDefault() || !WatermarkHelper.isFeatureEnabled()) {
            return io.reactivex.Observable.just(new HotWordPage());
        } else if (this.cachedHotWords == null || ObjectUtils.isEmpty(this.cachedHotWords.getItems())) {
            // page++ sends the current value and then advances it: a first call asks for page 1
            // and leaves page at 2.
            return SearchApi.getService().getHotWords(this.page++).map(new ResponseMapper<>()).onErrorReturnItem(new HotWordPage());
        } else {
            return io.reactivex.Observable.just(this.cachedHotWords);
        }
    }

    @Override
    public void mergeResponse(SourcePair response, List<Object> items) {
        if (response == null) {
            return;
        }

        // Clearing first means each response replaces the whole list instead of appending
        // duplicate sections.
        items.clear();
        HotWordPage hotWords = response.info;
        if (!(hotWords == null || ObjectUtils.isEmpty(hotWords.getItems()))) {
            this.cachedHotWords = hotWords;
            // PlaceholderHolder marks the trending title and ObjectHolder marks the history
            // header; SearchListAdapter maps these to row types 1 and 3.
            items.add(new PlaceholderHolder(null));
            items.add(hotWords);
            SearchLogger.logShowTrendingWords("search_history", hotWords.getItems());
        }

        StringListPage history = response.item;
        if (history != null && !ObjectUtils.isEmpty(history.getItems())) {
            items.add(new ObjectHolder(null));
            items.add(history);
        }
    }
}
