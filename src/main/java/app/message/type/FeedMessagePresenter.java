/*
 * Styles a feed message's bubble and, on tap, opens the detail screen of the photo carried by the
 * FeedMsg. Taps go through handleClick to openFeed, which only shows an error toast and stops when
 * there is no network.
 */
package app.message.type;

import android.view.View;

import com.dalrario.kwik.message.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.message.msgtype.FeedMsg;
import com.dalrario.kwik.util.ToastUtil;
import com.xyz.library.inject.module.ModuleManager;

import androidx.annotation.NonNull;

import app.core.im.task.Message2;
import app.feed.listener.DetailIntentFactory;
import app.feed.listener.PhotoParams;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.message.link.BubbleStyler;
import app.util2.NetworkUtils;

public class FeedMessagePresenter extends ItemPresenter<Message2> {
  public View container;

  @Override
  public void onViewAttached() {
    super.onViewAttached();

    container = findChildView(R.id.type_container);
  }

  @Override
  public void bindItem(@NonNull final Message2 message, @NonNull ItemViewHolder.HolderContext holderContext) {
    super.bindItem(message, holderContext);
    BubbleStyler.applyBubbleBackground(container);

    container.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // The cast runs at tap time on the message captured by this bind, so each bind
                // replaces the listener with one for the new message.
                FeedMsg feedMsg = (FeedMsg) message;
                handleClick(FeedMessagePresenter.this, feedMsg.mFeed);
              }
            });
  }

  public static void handleClick(FeedMessagePresenter self, Feed mFeed) {
    self.openFeed(mFeed);
  }

  public final void openFeed(Feed mFeed) {
    if (!NetworkUtils.isConnected()) {
      ToastUtil.error(R.string.network_unavailable);
      return;
    }
    // Only the photo id is set on the builder, so mFeed and its mPhoto must be present when the
    // tap arrives.
    PhotoParams.Builder builder = new PhotoParams.Builder(17);
    builder.setPhotoId(mFeed.mPhoto.mId);

    PhotoParams params = builder.build();
    getActivity3().startActivity(ModuleManager.getModule(DetailIntentFactory.class).createDetailIntent(params));
  }
}
