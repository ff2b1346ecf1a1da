/*
 * Binds a feed card's avatar and its outline ring. When the feed has a user, the avatar is loaded
 * over a placeholder through a Fresco controller built from a list of candidate requests, and the
 * ring gets a freshly built rounded, stroked background. With no user, both are cleared. Both
 * views are looked up again on every bind.
 */
package app.feed.cardtext;

import android.view.View;

import com.facebook.imagepipeline.request.ImageRequest;
import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Feed;

import com.facebook.drawee.backends.pipeline.Fresco;
import app.config.DrawableBuilder;
import drawable.state.GradientBuilder;
import app.common.ui.DensityUtils;
import app.imagestats.PhotoRequestInfo;
import app.imagestats.request.ImageRequestFactory;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;

public class AvatarPresenter extends ItemPresenter<Feed> {
    @Override
    public void bindItem(Feed feed, ItemViewHolder.HolderContext context) {
        super.bindItem(feed, context);
        KwaiImageView avatarImageView = findChildView(R.id.avatar);
        KwaiImageView avatarRing = findChildView(R.id.avatar_ring);
        // A feed with no user clears the avatar and the ring left by the previous bind.
        if (feed.mUser == null) {
            avatarImageView.setController(null);
            avatarRing.setBackground(null);
            return;
        }
        if (avatarImageView.getVisibility() != View.VISIBLE) {
            avatarImageView.setVisibility(View.VISIBLE);
        }
        avatarImageView.setPlaceHolderImage(R.drawable.ic_avatar_pf);
        PhotoRequestInfo photoRequestInfo = PhotoRequestInfo.builder().build();
        // An empty request array leaves newController null, which clears any previous image and
        // leaves only the placeholder.
        ImageRequest[] requests = ImageRequestFactory.createAvatarRequests(feed.mUser, 60);
        com.facebook.drawee.interfaces.DraweeController newController = null;
        if (requests.length > 0) {
            // Passing the old controller lets Fresco reuse it when a rebound card shows the same
            // image. The requests are tried in order, and the first one available is displayed.
            newController = Fresco.newDraweeControllerBuilder()
                    .setCallerContext(photoRequestInfo)
                    .setOldController(avatarImageView.getController())
                    .setFirstAvailableImageRequests(requests, false)
                    .build();
        }
        avatarImageView.setController(newController);

        // The ring has corners rounded by 20dp converted to pixels and a 1dp translucent white
        // stroke, rebuilt on each bind.
        GradientBuilder builder = DrawableBuilder.roundRect(0 , DensityUtils.dpToPx(20));
        builder.withStrokeResWidth(R.color.color_ffffff_alpha_82, DensityUtils.dpToPx(1));

        avatarRing.setBackground(builder.build());
    }
}
