/*
 * Renders a video message as a cover image with a play icon. The cover's aspect ratio comes from
 * the video's width and height, capped through clampedAspectRatio. A tap opens a media preview
 * only when UriCache holds a URI for the current model.
 */
package app.message.type;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.message.R;
import com.xyz.library.inject.module.ModuleManager;

import androidx.annotation.NonNull;

import app.chat.util.UriCache;
import app.core.im.task.CoverVideoMessage;
import app.core.im.task.Message2;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import media.model.MediaCropModule;
import media.model.MediaInfo;

public class VideoMessageViewHolder extends ItemPresenter<Message2> {

    public KwaiImageView coverImage;
    public ImageView playButton;

    @Override
    public void onViewAttached() {
        super.onViewAttached();

        coverImage = findChildView(R.id.video_cover);
        playButton = findChildView(R.id.play_button);
    }

    /**
     * Width divided by height, capped at 4/3. For example, 900/1200 gives 0.75, and 2000/1000
     * gives 2, which is capped to 1.333. A zero height with a positive width gives Infinity,
     * which also caps to 4/3.
     */
    public final float clampedAspectRatio(CoverVideoMessage messageVideo) {
        // Zero width and zero height give NaN, and Math.min passes NaN through.
        return Math.min((float) messageVideo.getWidth() / (float) messageVideo.getHeight(), 4f / 3f);
    }

    @Override
    public void bindItem(@NonNull Message2 message, @NonNull ItemViewHolder.HolderContext holderContext) {
        super.bindItem(message, holderContext);
        CoverVideoMessage messageVideo = (CoverVideoMessage) message;
        // The cover gets the reciprocal of the capped ratio. A 0.75 video gives 1.333, and any
        // ratio at or above the 4/3 cap gives 0.75.
        coverImage.setAspectRatio(1f / clampedAspectRatio(messageVideo));
        coverImage.setImageUrl(messageVideo.getCoverUrl());
        playButton.setImageResource(R.drawable.ic_home_feed_paly_normal);
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lookup runs at tap time for the current model; with no cached URI the tap
                // does nothing.
                Uri uri = UriCache.getInstance().getUri(getModel());
                if (uri != null) {
                    MediaInfo info = new MediaInfo();
                    info.uri = uri;
                    // The preview info carries only the cached URI and the enabled flag.
                    info.enabled = true;
                    Intent intent = ModuleManager.getModule(MediaCropModule.class).createMediaPreviewIntent(info);
                    getActivity3().startActivity(intent);
                }
            }
        });
    }
}
