/*
 * Binds a video message's thumbnail into a cover view shaped by the thumbnail's proportions, and
 * opens a media preview of the cached file when the cover is tapped. onViewAttached must run
 * first, since bindItem uses the cover view it looks up.
 */
package app.message.type;

import android.net.Uri;
import android.view.View;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.message.R;
import com.xyz.library.inject.module.ModuleManager;

import androidx.annotation.NonNull;

import app.chat.util.UriCache;
import app.core.im.task.Message2;
import app.core.im.task.VideoMessage;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import media.model.MediaCropModule;
import media.model.MediaInfo;
import image.display.ImageDisplayUtil;

public class AlbumCoverPresenter extends ItemPresenter<Message2> {
  public KwaiImageView coverView;

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    coverView = (KwaiImageView) findChildView(R.id.video_cover);
  }

  public final float aspectRatioOf(VideoMessage videoMessage) {
    // Width over height as a float, capped at 4/3: 1600x900 gives 1.78, cut to 1.33; 900x1600
    // gives 0.5625 and is kept. A zero height with positive width gives infinity, which the cap
    // also turns into 4/3.
    float ratio = (float) videoMessage.getThumbWidth() / videoMessage.getThumbHeight();
    if (ratio > 4f / 3f) {
      return 4f / 3f;
    }
    return ratio;
  }

  @Override
  public void bindItem(@NonNull final Message2 model, @NonNull ItemViewHolder.HolderContext context) {
    super.bindItem(model, context);

    // Cleared first so a reused view does not keep the previous message's image while the new one
    // loads.
    coverView.setImageDrawable(null);
    coverView.setPlaceHolderImage(R.drawable.background_album_noimage);

    VideoMessage videoMessage = (VideoMessage) model;
    // The reciprocal is passed, e.g. 0.75 for a capped ratio.
    coverView.setAspectRatio(1f / aspectRatioOf(videoMessage));
    coverView.setTag(getModel());
    ImageDisplayUtil.showImage(coverView, videoMessage);

    coverView.setOnClickListener(
            v -> {
              // The uri is looked up from the model bound at tap time; with no cached uri the tap
              // does nothing.
              Uri uri = UriCache.getInstance().getUri((Message2) getModel());

              if (uri != null) {
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.uri = uri;
                mediaInfo.enabled = false;
                getActivity3().startActivity(ModuleManager.getModule(MediaCropModule.class).createMediaPreviewIntent(mediaInfo));
              }
            });
  }

}
