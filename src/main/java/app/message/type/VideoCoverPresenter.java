/*
 * Shows a feed message's cover image at a capped aspect ratio, with a play button hidden for image
 * feeds. Views come from onViewAttached, and bindItem casts the message to FeedMsg.
 */
package app.message.type;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.image.tools.PhotoImageSize;
import com.dalrario.kwik.message.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.message.msgtype.FeedMsg;

import androidx.annotation.NonNull;

import app.core.im.task.Message2;
import app.base.main.feed.util.FeedUtils;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;

public class VideoCoverPresenter extends ItemPresenter<Message2> {
  public KwaiImageView coverView;
  public ImageView playButton;

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    coverView = (KwaiImageView) findChildView(R.id.video_cover);
    playButton = (ImageView) findChildView(R.id.play_button);
  }

  public final float clampedAspectRatio(Feed feed) {
    // The ratio from FeedUtils is capped at 4/3: 2.0 becomes 1.33, so bindItem passes 0.75.
    float aspectRatio = FeedUtils.getVideoAspectRatio(feed);
    if (aspectRatio > 4f / 3f) {
      return 4f / 3f;
    }
    return aspectRatio;
  }

  @Override
  public void bindItem(@NonNull Message2 model, @NonNull ItemViewHolder.HolderContext context) {
    super.bindItem(model, context);
    FeedMsg feedMsg = (FeedMsg) model;
    coverView.setAspectRatio(1f / clampedAspectRatio(feedMsg.mFeed));
    coverView.setFeedImage(feedMsg.mFeed, PhotoImageSize.LARGE);

    // The icon and both visibility states are set on every bind, so a reused view does not keep a
    // hidden button.
    playButton.setImageResource(R.drawable.ic_home_feed_paly_normal);
    if (FeedUtils.isImage(feedMsg.mFeed)) {
      playButton.setVisibility(View.GONE);
    } else {
      playButton.setVisibility(View.VISIBLE);
    }
  }
}
