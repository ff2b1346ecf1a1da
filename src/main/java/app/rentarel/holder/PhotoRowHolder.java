/*
 * Binds the photo row under a recommended user, with up to three covers from that user's
 * representative works. A tap on a cover opens a detail pager over all the works and logs a click
 * event. The holder registers with EventBus on attach and unregisters on destroy, so while
 * attached a UserResult event about this user is copied into the author of each work. bindItem
 * uses the photo views found in onViewAttached, so attach must happen first.
 */
package app.rentarel.holder;

import io.reactivex.Observable;

import com.facebook.drawee.backends.pipeline.Fresco;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.facebook.imagepipeline.request.ImageRequest;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.image.tools.PhotoImageSize;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.pymk.R;
import com.xyz.library.inject.module.ModuleManager;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.activity.callback.SimpleResultCallback;
import app.common.ui.DensityUtils;
import app.debug.params.ExposureParams;
import app.feed.list.BaseFeedPresenter;
import app.feed.listener.DetailIntentFactory;
import app.feed.listener.PhotoParams;
import app.feed.model.UserResult;
import app.base.main.feed.util.FeedUtils;
import app.imagestats.PhotoRequestInfo;
import app.imagestats.request.ImageRequestFactory;
import app.evmero.log.LogManager;
import app.config.DrawableBuilder;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.model.content.WorksUserInfo;
import app.model.response.PassBackFeedPage;
import app.net.retrofit.GsonProvider;
import app.page.ThemedPageActivity;
import app.paging.model.BasePagedModel;
import app.stat.model.event.StatPackage;
import app.user.util.UserPropertiesKt;
import app.util2.AttrUtils;
import app.util2.ObjectUtils;
import app.util2.StringUtils2;
import app.util2.view.ViewClickHelper;
import drawable.state.GradientBuilder;
import pymk.recommend.PymkFollowLogger;

public class PhotoRowHolder extends ItemPresenter<WorksUserInfo> {

    /**
     * Show works at index 0, 1 and 2. Later works are not shown here but can be reached in the
     * preview pager.
     */
    public KwaiImageView photoView1;
    public KwaiImageView photoView2;
    public KwaiImageView photoView3;

    public PhotoRowHolder(PymkFollowLogger impressionPresenter) {
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        photoView1 = (KwaiImageView) findChildView(R.id.photo_cover1);
        photoView2 = (KwaiImageView) findChildView(R.id.photo_cover2);
        photoView3 = (KwaiImageView) findChildView(R.id.photo_cover3);

        // The guard avoids a second registration if the holder is attached again, because
        // greenrobot EventBus throws on duplicates.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        // Without this the bus would keep a reference to the holder and keep syncing its model.
        EventBus.getDefault().unregister(this);
    }


    public final void bindPhoto(KwaiImageView photoView, WorksUserInfo item, int index) {
        // Example: with two works, photoView3 asks for index 2, gets null and is hidden.
        Feed imageFeed = getFeedAt(item.mRepresentativeWorks, index);
        if (imageFeed == null ||
                imageFeed.mPhoto == null ||
                imageFeed.mUser == null) {
            // INVISIBLE keeps the cover's space, so the covers that remain stay in their slots.
            photoView.setVisibility(View.INVISIBLE);
        } else {
            ImageRequest[] requests =
                    ImageRequestFactory.createFeedRequests(imageFeed, PhotoImageSize.SMALL, null);

            // When no request can be built, the cover is hidden and no click handler is bound.
            if (ObjectUtils.isEmpty3(requests)) {
                photoView.setVisibility(View.INVISIBLE);
                return;
            } else {
                photoView.setVisibility(View.VISIBLE);
            }
            PhotoRequestInfo.PhotoRequestInfoBuilder requestInfoBuilder = PhotoRequestInfo.builder();
            // Only the first request's URI goes into the log info passed as the caller context,
            // together with the photo id.
            requestInfoBuilder.withUrl(requests[0].getSourceUri().toString());
            requestInfoBuilder.withPhotoId(imageFeed.mPhoto.mId);
            PhotoRequestInfo photoRequestInfo = requestInfoBuilder.build();
            // getFeedType returns the thumbnail colour (FeedUtilsKt.getThumbnailColorInt).
            photoView.setPlaceHolderImage(new ColorDrawable(FeedUtils.getFeedType(imageFeed)));
            com.facebook.drawee.interfaces.DraweeController controller = null;
            // By this point requests is known to be non-empty, because an empty array already
            // returned above.
            if (requests.length > 0) {
                controller = Fresco.newDraweeControllerBuilder()
                        .setCallerContext(photoRequestInfo)
                        .setOldController(photoView.getController())
                        .setFirstAvailableImageRequests(requests, false)
                        .build();
            }
            photoView.setController(controller);
        }
        // Each bind replaces the previous click handler for this cover and captures this bind's
        // feed and index.
        ViewClickHelper.bindClick(photoView, v -> onPhotoClicked(photoView, imageFeed, index));
    }

    public final Feed getFeedAt(List<Feed> feeds, int index) {
        // Returns null for a null list or one too short for the index. index is always 0, 1 or 2
        // here.
        return feeds != null && feeds.size() > index ? feeds.get(index) : null;
    }

    /**
     * Missing ids become empty strings. The package is serialized to JSON with Gson and sent as
     * the title of a legacy task event under session id PYMK_PHOTO_CLICK.
     */
    public final void reportPhotoClick(Feed feed, int index) {

        StatPackage.PhotoPackage photoPack = new StatPackage.PhotoPackage();
        photoPack.identity = StringUtils2.toStringOrEmpty(FeedUtils.getFeedId(feed));
        photoPack.sAuthorId = StringUtils2.toStringOrEmpty(FeedUtils.getUserId(feed));
        photoPack.expTag = StringUtils2.toStringOrEmpty(FeedUtils.getExpTag(feed));
        photoPack.llsid = StringUtils2.toStringOrEmpty(FeedUtils.getPassBackId(feed));
        photoPack.index = index;
        StatPackage packages = new StatPackage();
        packages.photoPackage = photoPack;

        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("PYMK_PHOTO_CLICK");
        builder.setTitle(GsonProvider.GSON.toJson(packages));
        final ExposureParams params = builder.build();
        LogManager.getInstance().addTaskEventLegacy(params);
    }

    @Override
    public void bindItem(WorksUserInfo item, ItemViewHolder.HolderContext context) {
        super.bindItem(item, context);
        // A null item returns early and leaves the previous covers and background in place.
        if (item == null) {
            return;
        }
        View view = getView2();
        GradientBuilder background = DrawableBuilder.fromColor(
                AttrUtils.getColor(photoView1.getContext(), R.attr.pymkItemBackgroundColor));
        // The first two corner radii are 4dp and the last two are zero.
        background.withCornerRadii(DensityUtils.dpToPx(4.0F), DensityUtils.dpToPx(4.0F), 0.0F, 0.0F);
        view.setBackground(background.build());
        bindPhoto(photoView1, item, 0);
        bindPhoto(photoView2, item, 1);
        bindPhoto(photoView3, item, 2);
    }

    public final void onPhotoClicked(KwaiImageView photoView, Feed imageFeed, int index) {

        // The preview opens before the click is logged.
        openPhotoPreview(index);
        reportPhotoClick(imageFeed, index);
    }

    public void openPhotoPreview(int index) {
        // Builds a paged model with no network source, filled with all representative works, so
        // the pager can move across every work. It assumes mRepresentativeWorks is non-null, which
        // holds because the clicked cover was taken from that list.
        BasePagedModel<PassBackFeedPage, Feed> pageList = new BaseFeedPresenter<PassBackFeedPage>() {
            @Override
            public Observable<PassBackFeedPage> createNetworkSource() {
                return null;
            }
        };
        for (Feed feed : getModel().mRepresentativeWorks) {
            pageList.add(feed);
        }
        PhotoParams.Builder paramsBuilder = new PhotoParams.Builder(1);
        paramsBuilder.setShowSinglePage(false);
        paramsBuilder.setPageList(pageList);
        paramsBuilder.setCurrentIndex(index);
        PhotoParams params = paramsBuilder.build();
        Intent intent = ModuleManager.getModule(DetailIntentFactory.class)
                .createDetailIntent(params);
        ((ThemedPageActivity) getActivity3()).startResultActivity(intent,
                1025, new SimpleResultCallback() {
                    @Override
                    public void onActivityResultOk(Intent data) {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserResult result) {
        // Null results and an unbound holder are ignored.
        if (result == null || result.user == null) {
            return;
        }
        if (getModel() == null) {
            return;
        }
        // Users are compared with equals. Example: if the user this row shows is followed
        // elsewhere, the author of each of their works receives the new follow status.
        if (Objects.equals(result.user, getModel().mUser)) {
            for (int i = 0; getModel().mRepresentativeWorks != null
                    && i < getModel().mRepresentativeWorks.size(); i++) {
                Feed feed = getFeedAt(getModel().mRepresentativeWorks, i);
                if (feed != null && feed.mUser != null) {
                    UserPropertiesKt.syncFollowStatus(feed.mUser, result.user);
                }
            }
        }
    }

}
