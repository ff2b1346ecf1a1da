/*
 * Shows a spinning progress indicator while the video player buffers, with a 300 ms delay so that
 * short waits show nothing. Player events drive it. A new source, a size change, a start after
 * buffering, or code 701 post the delayed show. A switch, a release, or code 702 or 3 cancel the
 * pending show and hide the view. onDestroy removes the pending runnable so it cannot run after
 * destruction.
 */
package video.preview.player;

import android.view.View;
import android.widget.ProgressBar;

import com.dalrario.kwik.talrolia.R;

import androidx.annotation.NonNull;

import app.main.module.design.drawable2.shape.RotatingArcDrawable;
import g.m.d.player.EmptyPlayerListener;
import g.m.d.player.MediaRequest;
import g.m.d.player.VideoPlayer;
import app.util2.ThreadUtils;

public final class BufferPresenter extends VideoPagePresenter {

    public ProgressBar bufferView;

    /**
     * This runnable is posted with a delay; removing it before it runs is what keeps the spinner
     * hidden when loading finishes quickly.
     */
    public final Runnable showBufferRunnable = () -> bufferView.setVisibility(View.VISIBLE);

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        bufferView = (ProgressBar) findChildView(R.id.buffer_view);
    }

    @Override
    public void onDestroy() {
        ThreadUtils.removeCallbacks(showBufferRunnable);
        super.onDestroy();
    }

    public void showBuffer() {
        String message = "show buffer = " + System.currentTimeMillis();
        // Showing waits 300 ms; a hideBuffer call within that time cancels it, and the spinner
        // never appears.
        ThreadUtils.postDelayed(showBufferRunnable, 300);
    }

    public void hideBuffer() {
        String message = "hide buffer = " + System.currentTimeMillis();
        ThreadUtils.removeCallbacks(showBufferRunnable);
        bufferView.setVisibility(View.GONE);
    }

    @Override
    public void onBind(@NonNull PreviewParams model, @NonNull PlayerContext playerContext) {
        super.onBind(model, playerContext);
        bufferView.setIndeterminate(true);
        bufferView.setIndeterminateDrawable(new RotatingArcDrawable());
        bufferView.setVisibility(View.GONE);
        getCallerContext().player.addPlayerListener(new EmptyPlayerListener() {
            // Records whether the last code seen was 701, so that onStart shows the spinner again
            // when playback starts while still buffering.
            public boolean wasBuffering;

            @Override
            public void onSwitch(VideoPlayer.Lifecycle2 state, MediaRequest request) {
                hideBuffer();
            }

            @Override
            public void onNextSource(MediaRequest request) {
                showBuffer();
            }

            @Override
            public void onStart() {
                super.onStart();
                if(wasBuffering) {
                    showBuffer();
                }
            }

            @Override
            public void onSeekComplete(int what, int extra) {
                switch (what) {
                    case 701:
                        wasBuffering = true;
                        showBuffer();
                        break;
                    case 702:
                    case 3:
                        wasBuffering = false;
                        hideBuffer();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSizeChanged(int width, int height) {
                showBuffer();
            }

            @Override
            public void onRelease() {
                super.onRelease();
                hideBuffer();
            }
        });
    }
}
