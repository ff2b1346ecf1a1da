/*
 * Loads pages of Feed items and forwards bus events about loaded feeds to registered observers.
 * The constructor registers the instance on the default EventBus, so destroy must be called to
 * unregister it and drop the observers. Events are delivered on the main thread.
 */
package app.feed.list;

import android.text.TextUtils;

import com.dalrario.kwik.model.Feed;

import app.core.download.info.DownloadInfo;
import app.feed.model.ErrorResult;
import app.base.main.feed.util.FeedUtils;
import app.model.response.page.Pageable;
import app.paging.PagedListLoader;
import ui.recycler.observer.ObservableSource;
import ui.recycler.observer.Observer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFeedPresenter<PAGE extends Pageable<Feed>> extends PagedListLoader<PAGE, Feed> implements ObservableSource<Feed> {

    /**
     * Holds observers in registration order; duplicates are kept and each entry is notified
     * separately.
     */
    public List<Observer> listeners = new ArrayList<>();

    public BaseFeedPresenter() {
        EventBus.getDefault().register(this);
    }

    public final void notifyListeners(Feed feed) {
        for (Observer<Feed> listener : listeners) {
            listener.onChanged(feed);
        }
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
        listeners.clear();
    }

    @Override
    public void observe(Observer<Feed> feedObserver) {
        listeners.add(feedObserver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorResult result) {
        // Acts on the first loaded feed whose photo id equals result.title, recording sync success
        // when result.error is null, then notifies observers. Every item must have a non-null
        // mPhoto.
        List<Feed> items = getItems();
        for (int i = 0; i < items.size(); i++) {
            Feed feed = items.get(i);
            if (TextUtils.equals(result.title, feed.mPhoto.mId)) {
                FeedUtils.markFavoriteSynced(feed, result.error == null);
                notifyListeners(feed);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInfo info) {
        // Here the event's url is compared with the photo id, and observers are not notified.
        List<Feed> items = getItems();
        for (int i = 0; i < items.size(); i++) {
            Feed feed = items.get(i);
            if (TextUtils.equals(info.url, feed.mPhoto.mId)) {
                FeedUtils.markFavoriteUpdated(feed, true);
                break;
            }
        }
    }
}
