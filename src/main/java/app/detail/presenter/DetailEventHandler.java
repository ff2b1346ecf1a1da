/*
 * Listens on the default EventBus while its view is attached and reacts to feed events on the
 * detail page. It registers in onViewAttached and unregisters in onDestroy2, so these calls must
 * alternate: a second register without an unregister in between makes EventBus throw. Both
 * handlers are delivered on the main thread and do nothing when no holder context exists or the
 * hosting activity is paused.
 */
package app.detail.presenter;

import app.detail.feed.nav.DetailFeedHelper;
import app.feed.model.FeedPosition;
import app.feed.model.LabelSource;
import app.core.presenter.Presenter2;
import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.PhotoDetailActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailEventHandler extends Presenter2<DetailFeed, DetailHolder> {

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedPosition event) {
        if (getContext3() == null) {
            return;
        }
        PhotoDetailActivity activity = (PhotoDetailActivity) getViewContext();
        if (activity.isPaused()) {
            return;
        }
        // Any other position value is ignored. On a match, the feed's photo id is used to find and
        // remove it from the fragment held by the context.
        if (event.position == 6) {
            DetailFeedHelper.removeFeedById(event.feed.mPhoto.mId, getContext3().fragment);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LabelSource labelSource) {
        if (getContext3() == null) {
            return;
        }
        PhotoDetailActivity activity = (PhotoDetailActivity) getViewContext();
        if (activity.isPaused()) {
            return;
        }
        labelSource.getLabel();
        // always ends in a NullPointerException
        throw null;
    }
}
