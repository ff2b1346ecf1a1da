/*
 * Owns playback of the previewed video. On bind it looks up the cover view, sets the player to
 * loop, and registers a prepared listener and fragment lifecycle callbacks. It then sets the
 * source from the model's path and hides the cover. wasPlaying records the last requested playback
 * state, so a prepared source starts only if playback was requested and the fragment is visible.
 * onDestroy destroys the player, which the buffer and texture presenters also use.
 */
package video.preview.player;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.talrolia.R;

import androidx.annotation.NonNull;

import g.m.d.player.EmptyPlayerListener;
import g.m.d.player.MediaRequest;
import g.m.d.player.KwikVodPlayer;
import app.util2.FragmentLifecycleDispatcher;

public final class VideoCoverPresenter extends VideoPagePresenter {

    public KwaiImageView coverView;
    public boolean wasPlaying;

    @Override
    public void onDestroy() {
        if(getCallerContext() != null) {
            getCallerContext().player.destroy();
        }
        super.onDestroy();
    }

    public final String getVideoPath() {
        return getModel().path;
    }

    public void hideCover() {
        coverView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBind(@NonNull PreviewParams model, @NonNull PlayerContext playerContext) {

        super.onBind(model, playerContext);
        coverView = (KwaiImageView) findChildView(R.id.cover_view);
        KwikVodPlayer player = playerContext.player;
        player.setLooping(true);
        player.addPlayerListener(new EmptyPlayerListener() {
            @Override
            public void onPrepared() {
                super.onPrepared();
                if (isDestroyed()) {
                    return;
                }
                // wasPlaying starts false, so preparation alone never starts playback; a resume
                // before preparation sets it, and this check then starts the player.
                if(wasPlaying && getCallerContext().fragment.isVisible()) {
                    player.start();
                }
            }

            @Override
            public void onSizeChanged(int width, int height) {
                super.onSizeChanged(width, height);
            }
        });
        // A pause stops playback and a resume restarts it, through setPlaybackVisible.
        dispatchFragmentEvent(new FragmentLifecycleDispatcher(playerContext.fragment) {
            @Override
            public void onFragmentPaused(FragmentManager fm, Fragment fragment) {
                super.onFragmentPaused(fm, fragment);
                setPlaybackVisible(false);
            }

            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment fragment) {
                super.onFragmentResumed(fm, fragment);
                setPlaybackVisible(true);
            }
        });
        prepareSource();
    }

    public final void prepareSource() {
        // The path is used for both builder arguments and also as the cache key.
        MediaRequest.Builder builder = new MediaRequest.Builder(getVideoPath(), getVideoPath());
        builder.setCacheKey(getVideoPath());
        MediaRequest request = builder.build();
        getCallerContext().player.setSource(request);
        hideCover();
    }

    public void setPlaybackVisible(boolean playbackVisible) {
        if (isDestroyed()) {
            return;
        }
        KwikVodPlayer player = getCallerContext().player;
        // A request to play while the fragment is not visible pauses instead but still stores
        // true, so a later prepared event can start playback once the fragment is visible.
        if(playbackVisible && getCallerContext().fragment.isVisible()) {
            player.start();
        } else {
            player.pause();
        }
        wasPlaying = playbackVisible;
    }
}
