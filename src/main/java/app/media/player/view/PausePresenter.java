/*
 * Keeps the pause icon in step with playback through PauseIconAspect, using the view found in
 * onViewAttached. onStart sets the playing state, a source switch sets the not-playing state, and
 * onPause resets the icon.
 */
package app.media.player.view;

import android.widget.ImageView;

import com.dalrario.kwik.R;

import androidx.annotation.NonNull;

import g.m.d.player.EmptyPlayerListener;
import g.m.d.player.MediaRequest;
import g.m.d.player.VideoPlayer;
import app.core.main.player.view.aspect.PauseIconAspect;
import app.core.presenter.Presenter2;

public abstract class PausePresenter<MODEL, CONTEXT> extends Presenter2<MODEL, CONTEXT> {
    public ImageView pauseView;

    @Override
    public void onBind2(@NonNull MODEL model, @NonNull CONTEXT context) {
        super.onBind2(model, context);
        // When isModelBound() is true after the base bind, no listener is added on that bind.
        if (isModelBound()) {
            return;
        }
        getPlayer().addPlayerListener(new EmptyPlayerListener() {
            @Override
            public void onSwitch(VideoPlayer.Lifecycle2 lifecycle, MediaRequest source) {
                super.onSwitch(lifecycle, source);
                // A new source starts as not playing until onStart reports otherwise.
                updatePauseIcon(false);
            }

            @Override
            public void onStart() {
                super.onStart();
                updatePauseIcon(true);
            }

            @Override
            public void onPause() {
                super.onPause();
                // Pause calls resetIcon rather than setIconState(false); what that shows is
                // decided in PauseIconAspect.
                resetPauseIcon();
            }
        });
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        pauseView = findChildView(R.id.play_pause_view);
    }

    public void updatePauseIcon(boolean playing) {
        PauseIconAspect.setIconState(pauseView, playing);
    }

    public void resetPauseIcon() {
        PauseIconAspect.resetIcon(pauseView);
    }

    public abstract VideoPlayer getPlayer();
}
