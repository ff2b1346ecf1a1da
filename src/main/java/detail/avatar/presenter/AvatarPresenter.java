/*
 * Shows the bound feed author's avatar and handles taps on it. Each bind cancels any earlier
 * avatar load and starts a new one. The new load builds the image requests on the IO scheduler and
 * installs a Fresco controller on AppSchedulers, dropping the result if the presenter has moved on
 * to another feed. A tap on a non-ad feed sets pendingPlay, and the next PlayStateEvent that
 * reports playback clears it and posts a Placeholder. onModelBound installs the click listener and
 * the event-bus subscription, so taps and play events only reach this presenter after it has run.
 */
package detail.avatar.presenter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.interfaces.DraweeController;
import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.image.KwaiBindableImageView;

import app.network.scheduler.RxSchedulers;
import app.util2.view.ViewClickHelper;
import app.action.launch.ActionLauncher;
import app.feed.article.FeedUtilsKt;
import app.logging.EventLogger;
import detail.presenter.DetailContext;
import detail.presenter.DetailPresenterBase;
import detail.state.Placeholder;
import detail.interaction.PlayStateEvent;
import app.imagestats.request.ImageRequestFactory;
import app.config.DrawableBuilder;

import io.reactivex.disposables.Disposable;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Loads the feed author's avatar. A click opens the ad action, or else turns to the author's
 * profile page and posts a Placeholder on the next play event.
 */
public class AvatarPresenter extends DetailPresenterBase {
    /**
     * Assigned in onViewAttached; every other method dereferences it, so the view must be attached
     * first.
     */
    public KwaiBindableImageView avatarView;
    /**
     * Set by a non-ad tap and cleared on rebind or when a playing event consumes it, so one tap
     * yields at most one Placeholder.
     */
    public boolean pendingPlay;
    /**
     * Kept so that a rebind or destroy can cancel a load that is still running.
     */
    public Disposable avatarSubscription;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        avatarView = (KwaiBindableImageView) findChildView(R.id.avatar_view);
        avatarView.setBackground(DrawableBuilder.createBuilder(R.color.color_0e0e11).build());
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        syncListener();
        // Disposing stops a late result from reaching avatarView after destroy.
        if (avatarSubscription != null) {
            avatarSubscription.dispose();
        }
    }

    public final void loadAvatar(final DetailFeed feed) {
        // Read before the async work so the new builder can hand it to setOldController and let
        // Fresco reuse it.
        final DraweeController controller = avatarView.getController();
        avatarSubscription = io.reactivex.Observable.fromCallable(() -> {
            return ImageRequestFactory.createAvatarRequests(feed.getUser(), 200);
        }).subscribeOn(RxSchedulers.IoScheduler)
                .observeOn(RxSchedulers.AppSchedulers)
        .subscribe(requests -> {
            // Compared by reference; if the presenter was rebound before the requests arrived, the
            // old feed's avatar is not applied.
            if (feed != getModel()) {
                return;
            }
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            builder.setOldController(controller);
            // Fresco tries the requests in order and displays the first one that yields an image.
            builder.setFirstAvailableImageRequests(requests, false);
            AbstractDraweeController result = builder.build();
            avatarView.setController(result);
        }, throwable -> {
            // A failure is only printed; the view keeps its placeholder or previous image.
            throwable.printStackTrace();
        });
    }

    public void onAvatarClicked() {
        // Logged before the branch, so ad taps and profile taps are both counted.
        EventLogger.logAvatarClick();
        // Only ad feeds launch their action; any other feed, or a null one, turns to the profile
        // page and waits for playback.
        if (getModel() != null && FeedUtilsKt.isAd(getModel().feed)) {
            ActionLauncher.launch(FeedUtilsKt.getAd(getModel().feed).getAction());
        } else {
            getContext3().activity.getDetailFragment().goBack();
            // Example: tap on a normal feed, goBack runs, pendingPlay becomes true, and the next
            // PlayStateEvent with playing true posts one Placeholder.
            pendingPlay = true;
        }
    }

    @Override
    public void onBind2(DetailFeed feed, DetailContext detailContext) {
        super.onBind2(feed, detailContext);
        // Cancelled first so that a slow load for the previous feed cannot land on this bind.
        if (avatarSubscription != null) {
            avatarSubscription.dispose();
        }
        loadAvatar(feed);
        // Reset so that a tap made on the previous feed does not fire for this one.
        pendingPlay = false;
    }

    @Override
    public void onModelBound(@NonNull DetailFeed feed, @NonNull DetailContext detailContext) {
        super.onModelBound(feed, detailContext);
        // Shown until the controller built in loadAvatar delivers an image.
        avatarView.setPlaceHolderImage(R.drawable.ic_avatar_pf);
        ViewClickHelper.setClickListener(avatarView, v -> {
            onAvatarClicked();
        });
        detailContext.eventBus.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayStateEvent event) {
        // A non-playing event leaves pendingPlay set, so the Placeholder waits for actual
        // playback.
        if (event.playing && pendingPlay) {
            pendingPlay = false;
            getContext3().eventBus.post(new Placeholder());
        }
    }
}
