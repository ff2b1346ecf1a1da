/*
 * Loads a feed card's cover image and reports when the cover is shown. bindItem sizes the view
 * from the feed's ratio and builds request info from the thumbnail URL and photo id. loadCover
 * turns the feed into Fresco requests whose RealShowRequestListener fills a params builder, and it
 * attaches a CoverLoadListener that holds that same builder. When the final image is set, the
 * listener posts a FeedCoverSetEvent with the collected params. It then arms a one-shot draw
 * listener that logs the photo show on the next draw.
 */
package app.feed.cardtext;

import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;

import com.facebook.imagepipeline.request.ImageRequest;
import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.homepage.feed.logger.HomePageLogger;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.image.tools.PhotoImageSize;
import com.dalrario.kwik.init.util.skin.SkinManager;
import com.dalrario.kwik.log.realtime.FeedCoverSetEvent;
import com.dalrario.kwik.log.realtime.RealShowCoverParamsBuilder;
import com.dalrario.kwik.log.realtime.RealShowRequestListener;
import com.dalrario.kwik.model.Feed;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import app.imagestats.PhotoRequestInfo;
import app.imagestats.request.ImageRequestFactory;
import app.image.placeholder.PlaceholderKt;
import app.tab.AppContext;
import app.feed.stat.FeedLogUtil;
import app.base.main.feed.util.FeedUtils;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import androidx.annotation.NonNull;
import org.greenrobot.eventbus.EventBus;

public class CoverPresenter extends ItemPresenter<Feed> {

    public KwaiImageView coverView;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // The cover is the child with the player id, found once on attach and reused by every
        // bind.
        coverView = getView2().findViewById(R.id.player);
    }

    /**
     * This is an inner class so it can read the presenter's current model. Each loadCover call
     * creates a new listener tied to that load's params builder.
     */
    public class CoverLoadListener extends BaseControllerListener<ImageInfo> {
        public KwaiImageView view;
        public RealShowCoverParamsBuilder paramsBuilder;

        public CoverLoadListener(KwaiImageView view, RealShowCoverParamsBuilder paramsBuilder) {
            this.view = view;
            this.paramsBuilder = paramsBuilder;
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            // Load failures only log the throwable's message; no event is posted and no draw
            // listener is armed.
            FeedLogUtil.logCoverLoadFail(throwable.getMessage());
        }

        @Override
        public void onSubmit(String id, Object callerContext) {
            super.onSubmit(id, callerContext);
            if (callerContext instanceof PhotoRequestInfo) {
                PhotoRequestInfo photoRequestInfo = (PhotoRequestInfo) callerContext;
            }
        }

        public final void setDrawListener(final Feed feed) {

            // The draw listener removes itself on its first call, so each armed listener logs at
            // most once. It logs only for feeds whose pass-back data has a non-empty recommend
            // source.
            view.setOnDrawListener(() -> {
                view.clearDrawListener();
                if (!TextUtils.isEmpty(feed.mPassBack.recommendSource)) {
                    HomePageLogger.logPhotoShowFeed(feed);
                }
            });
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            // While the home screen is the top activity but not resumed, a finished load neither
            // posts the event nor arms the draw listener.
            if (AppContext.getTopActivity() instanceof HomeActivity) {
                if (!((HomeActivity) AppContext.getTopActivity()).getPageInfo().isResumed()) {
                    return;
                }
            }
            // The model is read when the image arrives, so this is whatever feed the presenter
            // holds at that moment. A missing feed or user skips reporting.
            final Feed feed = getModel();
            if (feed == null || feed.mUser == null) {
                return;
            }
            EventBus.getDefault().post(new FeedCoverSetEvent(feed, paramsBuilder.buildCoverParams()));
            setDrawListener(feed);
        }
    }

    public ImageRequest[] loadCover(@NonNull KwaiImageView imageView, @NonNull Feed feed, @NonNull PhotoImageSize size, PhotoRequestInfo photoRequestInfo) {
        RealShowCoverParamsBuilder builder = new RealShowCoverParamsBuilder();
        // The request listener records into this builder, and CoverLoadListener later reads it
        // through buildCoverParams.
        ImageRequest[] imageRequests = ImageRequestFactory.createFeedRequests(feed, size, new RealShowRequestListener(builder));
        PlaceholderKt.setPlaceholderTheme(imageView, SkinManager.instance.isBlackMode());
        DraweeController newController = null;
        // No requests means a null controller, which clears the previous cover from the view.
        if (imageRequests.length > 0) {
            newController = Fresco.newDraweeControllerBuilder()
                    .setCallerContext(photoRequestInfo)
                    .setOldController(imageView.getController())
                    .setControllerListener(new CoverLoadListener(imageView, builder))
                    .setFirstAvailableImageRequests(imageRequests, false)
                    .build();
        }
        imageView.setController(newController);
        return imageRequests;
    }

    @Override
    public void bindItem(Feed model, ItemViewHolder.HolderContext context) {
        super.bindItem(model, context);
        if (model == null) {
            return;
        }
        // A feed without a user gets no image and a transparent placeholder, so the recycled view
        // shows nothing of the previous cover.
        if (model.mUser == null) {
            coverView.setImageDrawable(null);
            coverView.setPlaceHolderImage(new ColorDrawable(Color.TRANSPARENT));
            return;
        }
        // The view ratio is the inverse of the feed's ratio; for example, 0.75 gives 1 / 0.75 ≈
        // 1.33. The poster ratio replaces the cover ratio only in the white special skin mode.
        if (SkinManager.instance.isWhiteSpecialMode()) {
            float ratio = 1.0f / FeedUtils.getPosterAspectRatio(model);
            coverView.setAspectRatio(ratio);
        } else {
            float ratio = 1.0f / FeedUtils.getCoverAspectRatio(model);
            coverView.setAspectRatio(ratio);
        }

        String thumbnailUrl = FeedUtils.getThumbnailUrl(model);
        PhotoRequestInfo.PhotoRequestInfoBuilder builder = PhotoRequestInfo.builder();
        builder.withUrl(thumbnailUrl);
        builder.withPhotoId(model.mPhoto.mId);
        PhotoRequestInfo photoRequestInfo = builder.build();
        // Binds always request the MIDDLE image size.
        loadCover(coverView, model, PhotoImageSize.MIDDLE, photoRequestInfo);
    }
}
