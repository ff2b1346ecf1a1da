/*
 * Loads a feed's cover image into iv_post_cover on every bind and, once the final image is set,
 * records real-show cover parameters for that feed. The view is looked up in onViewAttached, so
 * attachment must precede binding, or coverView is still null when showCover runs.
 */
package profile.feed;

import android.graphics.drawable.Animatable;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.log.realtime.RealShowCoverParamsBuilder;
import com.dalrario.kwik.log.realtime.RealShowRequestListener;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.profile.R;

import app.image.placeholder.DraweeBinder;
import app.realtimelog.cache.RealShowCoverHelper;
import ui.refresh.RefreshRecyclerFragment;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.List;

public class FeedCoverPresenter extends ItemPresenter<Feed> {
    public KwaiImageView coverView;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        this.coverView = (KwaiImageView) findChildView(R.id.iv_post_cover);
    }

    public final void showCover() {
        // When the list's first item has view type 1, it is counted as an extra leading row and
        // positions shift down by one: relative position 3 is logged as 2.
        final int position = isSpecialLayout() ? getRelativePosition() - 1 : getRelativePosition();
        Feed feed = getModel();
        final RealShowCoverParamsBuilder paramsBuilder = new RealShowCoverParamsBuilder();
        // The extra stored under key 1 is cast to a List and passed unchanged to addCoverParams.
        final List extra2 = (List) getExtra2(1);
        // The same params builder is given to the request listener and to the final-image
        // callback, so both record into one builder for this cover.
        DraweeBinder.setFeedImageByTheme(this.coverView, feed, new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                RealShowCoverHelper.addCoverParams(feed, position, paramsBuilder, extra2);
            }
        }, new RealShowRequestListener(paramsBuilder));
    }

    public final boolean isSpecialLayout() {
        // Assumes the host fragment is a RefreshRecyclerFragment; any other type throws
        // ClassCastException.
        return ((RefreshRecyclerFragment) getFragment()).getAdapter2().getItemViewType(0) == 1;
    }

    @Override
    public void onBind(Feed feed, ItemViewHolder.HolderContext holderContext) {
        super.onBind(feed, holderContext);
        showCover();
    }
}
