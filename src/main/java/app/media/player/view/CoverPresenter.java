/*
 * Keeps a cover image over the video until a frame is rendered. The cover is shown at bind and
 * whenever the player switches source. It is hidden when a video-rendering-start info code arrives
 * through onSeekComplete. The view references come from onViewAttached.
 */
package app.media.player.view;

import android.media.MediaPlayer;
import android.view.View;

import com.dalrario.kwik.R;
import com.dalrario.kwik.image.KwaiBindableImageView;
import com.dalrario.widget.SafeTextureView;

import androidx.annotation.NonNull;

import g.m.d.player.EmptyPlayerListener;
import g.m.d.player.MediaRequest;
import g.m.d.player.VideoPlayer;
import app.core.presenter.Presenter2;

public abstract class CoverPresenter<MODEL, CONTEXT> extends Presenter2<MODEL, CONTEXT> {
    public KwaiBindableImageView coverView;

    public SafeTextureView textureView;

    @Override
    public void onBind2(@NonNull MODEL model, @NonNull CONTEXT context) {
        super.onBind2(model, context);
        // When isModelBound() is true after the base bind, neither the listener nor the initial
        // showCover below runs.
        if (isModelBound()) {
            return;
        }
        getPlayer().addPlayerListener(new EmptyPlayerListener() {
            @Override
            public void onSwitch(VideoPlayer.Lifecycle2 lifecycle, MediaRequest source) {
                super.onSwitch(lifecycle, source);
                showCover();
            }

            @Override
            public void onSeekComplete(int what, int extra) {
                super.onSeekComplete(what, extra);
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    hideCover();
                }
            }
        });

        // Runs only on the bind that registers the listener, because the early return skips it.
        showCover();
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        coverView = findChildView(R.id.play_cover_view);
        textureView = findChildView(R.id.play_texture_view);
    }

    public void showCover() {
        coverView.setVisibility(View.VISIBLE);
    }

    public void hideCover() {
        // INVISIBLE rather than GONE keeps the cover's space in the layout.
        coverView.setVisibility(View.INVISIBLE);
    }

    public abstract VideoPlayer getPlayer();
}
