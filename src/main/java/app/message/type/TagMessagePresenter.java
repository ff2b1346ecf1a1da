/*
 * Shows a hashtag message as avatar, title and right arrow inside a styled bubble, and opens the
 * tag page on tap. The TagMsg's mTagModel triple supplies the image url (third) and the title
 * (first), and together with the id (second) it fills the tag intent. onViewAttached must have
 * looked up the four views before bindItem runs.
 */
package app.message.type;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.message.R;
import com.dalrario.kwik.module.impl.message.msgtype.TagMsg;
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.xyz.library.inject.module.ModuleManager;

import androidx.annotation.NonNull;

import app.config.DrawableBuilder;
import app.core.im.task.Message2;
import app.feed.data.TextTriple;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.message.link.BubbleStyler;
import app.tag.intent.TagIntentFactory;

public class TagMessagePresenter extends ItemPresenter<Message2> {
  public View containerView;
  public KwaiImageView avatarView;
  public TextView titleView;
  public ImageView arrowView;

  @Override
  public void onViewAttached() {
    super.onViewAttached();

    avatarView = (KwaiImageView) findChildView(R.id.avatar);
    titleView = (TextView) findChildView(R.id.title);
    arrowView = (ImageView) findChildView(R.id.right_arrow);
    containerView = findChildView(R.id.type_container);
  }

  public void openHashTag(TextTriple tag) {
    // Builds the tag intent from the triple with photoCount fixed at 0, then starts it from the
    // model of the caller context, which is cast to HolderContext.
    HashTagIntentParams params = new HashTagIntentParams();
    params.tagId = tag.second;
    params.tagName = tag.first;
    params.photoCount = 0;

    Intent intent = ModuleManager.getModule(TagIntentFactory.class).createTagIntent(params);
    ((ItemViewHolder.HolderContext) getCallerContext()).getModel().startActivity(intent);
  }


  @Override
  public void bindItem(@NonNull Message2 message, @NonNull ItemViewHolder.HolderContext context) {
    super.bindItem(message, context);

    BubbleStyler.applyBubbleBackground(containerView);
    // The arrow is rebuilt and tinted on every bind.
    arrowView.setImageDrawable(DrawableBuilder.create(R.drawable.ic_universal_arrow_right, R.color.color_000000_alpha_64).build());

    final TagMsg tagMsg = (TagMsg) message;

    avatarView.setImageUrl(tagMsg.mTagModel.third);
    titleView.setText(tagMsg.mTagModel.first);

    // The listener captures this bind's tagMsg, so a rebind replaces it with one for the new tag.
    containerView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        openHashTag(tagMsg.mTagModel);
      }
    });
  }
}
