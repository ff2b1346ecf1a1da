/*
 * Shows the author of a feed message as avatar and name beside a tinted right arrow. The views
 * come from onViewAttached; bindItem casts the message to FeedMsg and reads mFeed.mUser, so both
 * must be present.
 */
package app.message.type;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.message.R;
import com.dalrario.kwik.module.impl.message.msgtype.FeedMsg;

import androidx.annotation.NonNull;

import app.config.DrawableBuilder;
import app.core.im.task.Message2;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.user.util.UserPropertiesKt;

public class UserMessagePresenter extends ItemPresenter<Message2> {

  public KwaiImageView avatarView;
  public TextView titleView;
  public ImageView arrowView;

  @Override
  public void onViewAttached() {
    super.onViewAttached();

    avatarView = (KwaiImageView) findChildView(R.id.avatar);
    titleView = (TextView) findChildView(R.id.title);
    arrowView = (ImageView) findChildView(R.id.right_arrow);
  }

  @Override
  public void bindItem(@NonNull Message2 message, @NonNull ItemViewHolder.HolderContext context) {
    super.bindItem(message, context);
    // The arrow drawable is rebuilt and tinted on every bind.
    arrowView.setImageDrawable(DrawableBuilder.create(R.drawable.ic_universal_arrow_right, R.color.color_000000_alpha_64).build());

    FeedMsg feedMsg = (FeedMsg) message;
    // The 90 is passed to setUserAvatar unchanged.
    avatarView.setUserAvatar(feedMsg.mFeed.mUser, 90);
    // The shown name comes from UserPropertiesKt.getName for the same user.
    titleView.setText(UserPropertiesKt.getName(feedMsg.mFeed.mUser));
  }
}
