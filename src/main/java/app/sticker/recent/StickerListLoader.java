/*
 * Pages stickers for one keyword from the sticker API, 100 per request, using the cursor from the
 * last response. The first page is served from the disk cache when the cache holds stickers, while
 * a network refresh rewrites that cache in the background; only first-page results are saved.
 * Stickers whose type appears in filterTypes are removed from both cached and network pages. When
 * giphyKey is non-empty, the first page also gets an entrance item at its head.
 */
package app.sticker.recent;

import android.text.TextUtils;

import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import app.model.response.PagedResponse;
import app.paging.PagedListLoader;
import app.sticker.icon.api.StickerApiProvider;
import app.cache.disk.CacheManager;
import app.network.rx.ResponseMapper;
import app.network.scheduler.RxSchedulers;
import app.util2.ObjectUtils;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

import java.util.Iterator;
import java.util.List;

import emoji.response.StickerList;

public class StickerListLoader extends PagedListLoader<StickerList, StickerInfo> {
    public final String keyword;
    public final String giphyKey;
    public final int[] filterTypes;

    public StickerListLoader(String keyword, String giphyKey, int[] filterTypes) {
        this.keyword = keyword;
        this.giphyKey = giphyKey;
        this.filterTypes = filterTypes;
    }

    @Override
    public Observable<StickerList> createNetworkSource() {
        if (isFirstPage()) {
            StickerList stickerResponse = loadFromCache();
            if (stickerResponse == null || ObjectUtils.isEmpty3(stickerResponse.mStickers)) {
                // With no cache entry or an empty sticker list, the first page comes from the
                // network and is saved.
                return fetchStickers(true);
            } else {
                // serve the cached page now and refresh the cache in the background
                fetchStickers(true).subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
                return Observable.just(stickerResponse).subscribeOn(RxSchedulers.IoScheduler);
            }
        }
        // Later pages are fetched with the cursor and are never written to the cache.
        return fetchStickers(false);
    }

    @Override
    public void mergeResponse(StickerList response, List<StickerInfo> items) {
        super.mergeResponse(response, items);
        // The entrance item is added after merging, at index 0, with type 0 and a bundled GIF
        // asset.
        if (isFirstPage() && !TextUtils.isEmpty(giphyKey)) {
            StickerInfo info = new StickerInfo();
            info.type = 0;
            info.imageUri = "asset:///giphy_entrance.gif";
            items.add(0, info);
        }
    }

    public final Observable<StickerList> fetchStickers(boolean save) {
        PagedResponse response = getResponse();
        // The cursor is null until a response exists, which requests the first page.
        String cursor = response == null ? null : response.mCursor;
        return StickerApiProvider.getApi().getStickers(keyword, 100, cursor)
            .map(new ResponseMapper<>())
            .doOnNext(stickerResponse -> {
                // Saving happens before filtering, so loadFromCache filters again on read.
                if (save) {
                    saveToCache(stickerResponse);
                }
                filterStickers(stickerResponse);
            });
    }

    public final void filterStickers(StickerList response) {
        if (response != null && !ObjectUtils.isEmpty3(response.mStickers)) {
            for (Iterator<StickerInfo> itr = response.mStickers.iterator(); itr.hasNext(); ) {
                StickerInfo info = itr.next();
                if (isFilteredType(info)) {
                    itr.remove();
                }
            }
        }
    }

    public final String cacheKey() {
        // Lower-casing means "Cat" and "cat" share one cache entry.
        return "icon-sticker-response-" + keyword.toLowerCase();
    }

    public final void saveToCache(StickerList result) {
        // An empty result is never saved, so an earlier cached page stays in place.
        if (ObjectUtils.isEmpty3(result.getItems())) {
            return;
        }
        CacheManager.put(cacheKey(), result, StickerList.class, -1L);
    }

    public final StickerList loadFromCache() {
        StickerList result = (StickerList) CacheManager.get(cacheKey(), StickerList.class);
        // filterStickers accepts null, so a missing entry comes back as null unchanged.
        filterStickers(result);
        return result;
    }

    public final boolean isFilteredType(StickerInfo info) {
        // A null filter keeps every sticker; with filterTypes {2}, every type-2 sticker is
        // removed.
        if (filterTypes == null) return false;
        for (int i = 0; i < filterTypes.length; i++) {
            if (info.type == filterTypes[i]) {
                return true;
            }
        }
        return false;
    }
}
