/*
 * Holds the filter list shared by the filter screens and answers lookups on it. fetchFilters and
 * getFilterResponseAsync fill the static cachedResponse, either from the network (pruned and
 * written to the disk cache) or from the disk cache. The lookups below read that field, so they
 * see an empty list until one of them has run. The filter with id "30" stands for the normal
 * filter: resolveCachedFilter maps it to the first cached item, and resolveDisplayFilter maps that
 * item back to a new id-"30" filter.
 */
package app.filter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalrario.kwik.filter.R;
import com.dalrario.kwik.filter.model.Filter;
import com.dalrario.kwik.filter.model.response.FilterResponse;

import app.cache.disk.CacheManager;
import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.core.AppDirs;
import app.filter.service.FilterServiceHolder;
import app.network.rx.ResponseMapper;
import app.network.scheduler.RxSchedulers;
import app.util2.ObjectUtils;
import app.util2.ScreenSize;

import com.facebook.common.util.UriUtil;

import io.reactivex.Observable;

import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class FilterManager {
    public static final int itemWidth = DensityUtils.dpToPx(48.0f);
    public static final int itemMargin = DensityUtils.dpToPx(24.0f);
    /**
     * Disk-cache lifetime of one year in milliseconds, added to the current time as the entry's
     * expiry.
     */
    public static final long cacheDuration = TimeUnit.DAYS.toMillis(365);

    public static FilterResponse cachedResponse;
    public static volatile FilterDownloader downloader;


    public static Observable<FilterResponse> fetchFilters() {
        return FilterServiceHolder.getHttpService().getFilters()
                .map(new ResponseMapper<>())
                .observeOn(RxSchedulers.IoScheduler)
                .doOnNext(response -> {
                    // Items with a version above 2 are dropped before caching, so neither the disk
                    // entry nor cachedResponse holds them.
                    removeInvalidFilters(response.getItems());
                    CacheManager.put("filter-response", response, FilterResponse.class, System.currentTimeMillis() + cacheDuration);
                    cachedResponse = response;
                })
                .onExceptionResumeNext(
                        // placeholder items to fill the screen width when loading fails
                        Observable.fromCallable(() -> {
                            FilterResponse response = new FilterResponse();
                            List<Filter> filters = new ArrayList<>();
                            int count = (int) Math.ceil((double) ScreenSize.getScreenWidth() / (itemWidth + itemMargin));
                            for (int i = 0; i < count; i++) {
                                filters.add(new Filter());
                            }
                            response.mFilters = filters;
                            return response;
                        })
                )
                .observeOn(RxSchedulers.AppSchedulers);
    }

    /**
     * Returns null for a null filter. Filter id "30" takes its image from UriUtil.getUriForResourceId(number) instead of
     * filter.image.
     */
    public static String getFilterImage(Filter filter, int number) {
        if (filter == null) {
            return null;
        } else if (TextUtils.equals(filter.id, "30")) {
            return UriUtil.getUriForResourceId(number).toString();
        } else {
            return filter.image;
        }
    }

    /**
     * Swaps the list's first item for a new id-"30" filter with the localized normal name; any
     * other filter passes through unchanged.
     */
    public static Filter resolveDisplayFilter(Filter filter) {
        return isNormalFilter(filter) ? createNormalFilter() : filter;
    }

    /**
     * Inverse of resolveDisplayFilter: an id-"30" filter becomes the first cached item when the
     * cache has items, so list lookups can find it.
     */
    public static Filter resolveCachedFilter(Filter filter) {
        if (filter == null) {
            return filter;
        } else {
            return TextUtils.equals(filter.id, "30") && !isCacheEmpty() ? cachedResponse.getItems().get(0) : filter;
        }
    }

    public static Filter createNormalFilter() {
        Filter filter = new Filter();
        filter.id = "30";
        filter.name = ResourceUtils.getString(R.string.normal);
        return filter;
    }

    /**
     * Removes in place, so the list must support Iterator.remove; version 2 is kept and version 3
     * is removed. Null or empty lists are left as they are.
     */
    public static void removeInvalidFilters(List<Filter> filters) {
        if (ObjectUtils.isEmpty(filters)) {
            return;
        }
        Iterator<Filter> iterator = filters.iterator();
        while (iterator.hasNext()) {
            Filter filter = iterator.next();
            if (filter.version > 2) {
                iterator.remove();
            }
        }
    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once the instance exists, and
     * the second check stops two threads that both saw null from each building an instance.
     */
    public static FilterDownloader getDownloader() {
        if (downloader == null) {
            synchronized (FilterManager.class) {
                if (downloader == null) {
                    downloader = new FilterDownloader();
                }
            }
        }
        return downloader;
    }

    /**
     * Both branches work on a fresh copy, so removing the enhance filter never touches
     * cachedResponse; when none is found, remove(null) removes nothing unless the list holds a
     * null.
     */
    public static List<Filter> getFilterList(boolean enhance) {
        if (enhance) {
            return getCachedFilters();
        } else {
            List<Filter> filters = getCachedFilters();
            filters.remove(findEnhanceFilter());
            return filters;
        }
    }

    public static Filter findEnhanceFilter() {
        List<Filter> filters = getCachedFilters();
        for (int i = 0; i < filters.size(); i++) {
            if (isEnhanceFilter(filters.get(i))) {
                return filters.get(i);
            }
        }
        return null;
    }

    /**
     * Directory named by the filter id inside the filter directory; the downloader unzips into the
     * same place, and isFilterDownloaded checks it.
     */
    public static File getFilterFile(@NonNull Filter filter) {
        return new File(AppDirs.getFilterDir(), getFilterId(filter));
    }

    public static String getFilterId(@NonNull Filter filter) {
        return filter.id;
    }

    /**
     * The normal id maps to 0 without consulting the cache. Other filters get their cached
     * position, found by equals, or -1 when absent or when nothing is cached.
     */
    public static int getFilterIndex(@NonNull Filter filter) {
        if (isNormalId(filter)) {
            return 0;
        } else if (cachedResponse != null && cachedResponse.getItems() != null && cachedResponse.getItems().contains(filter)) {
            return cachedResponse.getItems().indexOf(filter);
        } else {
            return -1;
        }
    }

    public static List<Filter> getCachedFilters() {
        List<Filter> filters = new ArrayList<>();
        if (cachedResponse != null && !ObjectUtils.isEmpty(cachedResponse.getItems())) {
            filters.addAll(cachedResponse.getItems());
        }
        return filters;
    }

    /**
     * Wraps around: in a list of 4, index 3 moves to 0, and resolveDisplayFilter turns index 0
     * into the normal filter. Returns null when the filter isn't in the list.
     */
    public static Filter getNextFilter(@NonNull Filter filter, @NonNull List<Filter> filters) {
        int index = filters.indexOf(resolveCachedFilter(filter));
        if (index < 0) {
            return null;
        }
        return resolveDisplayFilter(filters.get((index + 1) % filters.size()));
    }

    public static Filter getPreviousFilter(@NonNull Filter filter, @NonNull List<Filter> filters) {
        int index = filters.indexOf(resolveCachedFilter(filter));
        if (index < 0) {
            return null;
        }
        // Adding size before the modulo keeps the index non-negative: index 0 in a list of 4 gives
        // (0 + 4 - 1) % 4 = 3.
        return resolveDisplayFilter(filters.get((index + filters.size() - 1) % filters.size()));
    }

    public static List<Filter> getFiltersWithoutEnhance() {
        List<Filter> filters = getCachedFilters();
        filters.remove(findEnhanceFilter());
        return filters;
    }

    /**
     * The first cached item and filters without a resource count as downloaded. Others need their
     * directory to exist and to list at least one entry.
     */
    public static boolean isFilterDownloaded(Filter filter) {
        if (isNormalFilter(filter)) {
            return true;
        } else if (TextUtils.isEmpty(filter.resource)) {
            return true;
        } else {
            File filterDir = getFilterFile(filter);
            String[] list = filterDir.list();
            return filterDir.exists() && !ObjectUtils.isEmpty(list);
        }
    }

    @SuppressLint("CheckResult")
    public static void preloadFilters() {
        fetchFilters().subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }

    public static boolean isCacheEmpty() {
        return cachedResponse == null || ObjectUtils.isEmpty(cachedResponse.getItems());
    }

    public static boolean isEnhanceFilter(@NonNull Filter filter) {
        return filter.name.equalsIgnoreCase("Enhance");
    }

    public static boolean isNormalFilter(Filter filter) {
        return filter != null && cachedResponse != null && cachedResponse.getItems().indexOf(filter) == 0;
    }

    /**
     * True when target lies after origin, or on the wrap from last to first; the reverse wrap from
     * first to last counts as backward. With 5 items: 1→3 is true, 4→0 is true and 0→4 is false.
     */
    public static boolean canMoveNext(@NonNull Filter origin, @NonNull Filter target) {
        List<Filter> filters = getCachedFilters();
        int originPosition = filters.indexOf(resolveCachedFilter(origin));
        int targetPosition = filters.indexOf(resolveCachedFilter(target));
        if (originPosition == 0 && targetPosition == filters.size() - 1) {
            return false;
        } else {
            return targetPosition > originPosition || originPosition == filters.size() - 1 && targetPosition == 0;
        }
    }

    public static boolean isNormalId(Filter filter) {
        return filter != null && "30".equals(filter.id);
    }

    /**
     * Mirror of canMoveNext: with 5 items, 3→1 is true, 0→4 is true and 4→0 is false.
     */
    public static boolean canMovePrevious(@NonNull Filter origin, @NonNull Filter target) {
        List<Filter> filters = getCachedFilters();
        int originPosition = filters.indexOf(resolveCachedFilter(origin));
        int targetPosition = filters.indexOf(resolveCachedFilter(target));
        if (originPosition == filters.size() - 1 && targetPosition == 0) {
            return false;
        } else {
            return targetPosition < originPosition || originPosition == 0 && targetPosition == filters.size() - 1;
        }
    }

    /**
     * Serves the in-memory response when present. Otherwise it reads the disk entry on the IO
     * scheduler, stores it into cachedResponse, and emits an empty FilterResponse when nothing is
     * stored.
     */
    public static Observable<FilterResponse> getFilterResponseAsync() {
        if (cachedResponse != null) {
            return Observable.just(cachedResponse.clone());
        } else {
            return Observable.fromCallable(() -> {
                cachedResponse = CacheManager.get("filter-response", FilterResponse.class);
                return cachedResponse != null ? cachedResponse.clone() : new FilterResponse();
            }).subscribeOn(RxSchedulers.IoScheduler).observeOn(RxSchedulers.AppSchedulers);
        }
    }
}
