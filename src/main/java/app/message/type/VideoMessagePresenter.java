/*
 * Shows a feed message's photo description as plain text converted by MentionParser.plainText.
 */
package app.message.type;

import android.widget.TextView;

import com.dalrario.kwik.message.R;
import com.dalrario.kwik.module.impl.message.msgtype.FeedMsg;

import androidx.annotation.NonNull;

import app.core.im.task.Message2;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.media.util.MentionParser;

public class VideoMessagePresenter extends ItemPresenter<Message2> {
  public TextView videoText;

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    videoText = (TextView) findChildView(R.id.message_video_text);
  }

  @Override
  public void bindItem(@NonNull Message2 model, @NonNull ItemViewHolder.HolderContext context) {
    super.bindItem(model, context);
    FeedMsg feedMsg = (FeedMsg) model;
    // mFeed and its mPhoto must be present, or this bind throws.
    videoText.setText(MentionParser.plainText(feedMsg.mFeed.mPhoto.desc));
  }
}
