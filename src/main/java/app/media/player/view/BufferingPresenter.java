/*
 * Shows and hides the buffering indicator in response to player events. onBind2 registers one
 * listener on the player, and onViewAttached looks up the view that showBuffer and hideBuffer
 * toggle. The buffering flag remembers a buffering-start info event, so a later onStart shows the
 * indicator again. The shared showBufferRunnable allows the delayed show posted in onEnd to be
 * cancelled by hideBuffer or by info code 10003.
 */
package app.media.player.view;

import android.media.MediaPlayer;
import android.view.View;

import com.dalrario.kwik.R;

import androidx.annotation.NonNull;

import g.m.d.player.EmptyPlayerListener;
import g.m.d.player.MediaRequest;
import g.m.d.player.VideoPlayer;
import app.core.presenter.Presenter2;
import app.util2.ThreadUtils;

public abstract class BufferingPresenter<MODEL, CONTEXT> extends Presenter2<MODEL, CONTEXT> {
    public boolean buffering;
    public View bufferView;

    public Runnable showBufferRunnable = this::showBuffer;

    @Override
    public void onBind2(@NonNull MODEL model, @NonNull CONTEXT context) {
        super.onBind2(model, context);
        // When isModelBound() is true after the base bind, no listener is added on that bind.
        if (isModelBound()) {
            return;
        }
        getPlayer().addPlayerListener(new EmptyPlayerListener() {
            @Override
            public void onStart() {
                super.onStart();
                if (buffering) {
                    showBuffer();
                }
            }

            @Override
            public void onNextSource(MediaRequest source) {
                showBuffer();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // The show happens 100 ms later, not at once. A hideBuffer or code 10003 within
                // that window removes the pending show.
                ThreadUtils.postDelayed(showBufferRunnable, 100L);
            }

            @Override
            public void onRelease() {
                super.onRelease();
                hideBuffer();
            }

            @Override
            public void onSwitch(VideoPlayer.Lifecycle2 lifecycle, MediaRequest source) {
                hideBuffer();
            }

            @Override
            public void onSizeChanged(int width, int height) {
                showBuffer();
            }

            @Override
            public void onSeekComplete(int what, int extra) {
                // The `what` argument carries MediaPlayer info codes. Buffering start sets the
                // flag and shows the view; buffering end or the first rendered frame clears the
                // flag and hides it.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        buffering = true;
                        showBuffer();
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        buffering = false;
                        hideBuffer();
                        break;
                    case 10003:
                        ThreadUtils.removeCallbacks(showBufferRunnable);
                        buffering = false;
                        hideBuffer();
                        break;
                }
            }
        });
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        bufferView = getView2().findViewById(R.id.play_buffer_view);
    }

    /**
     * Needs onViewAttached to have run first, since bufferView is set there.
     */
    public void showBuffer() {
        bufferView.setVisibility(View.VISIBLE);
    }

    public void hideBuffer() {
        bufferView.setVisibility(View.GONE);
        // Also cancels any delayed show, so the runnable posted in onEnd cannot undo this hide.
        ThreadUtils.removeCallbacks(showBufferRunnable);
    }

    public abstract VideoPlayer getPlayer();
}
