/*
 * Texture view that plays an editor project through its own looping, audio-video synced preview
 * player and sizes itself to the project's width-to-height ratio. setProject sets the ratio and
 * hands the project to the player; the player's event listener forwards the first rendered frame
 * and each playback time update to registered listeners, and the remaining methods relay playback
 * control to the player.
 */
package com.dalrario.kwik.talrolia.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.PreviewEventListener;
import com.kwai.video.editorsdk2.PreviewPlayer;
import com.kwai.video.editorsdk2.PreviewTextureView;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.log.StackTraceLogger;
import app.editor.EditorPreviewPlayer;
import app.editor.qos.QosContext;

import java.util.ArrayList;
import java.util.List;

public class AspectVideoView extends PreviewTextureView {
    public float aspectRatio;
    public List<FirstFrameListener> frameListeners;
    public EditorPreviewPlayer player;
    public List<TimeListener> timeListeners;

    public interface FirstFrameListener {
        void onFirstFrame();
    }

    public interface TimeListener {
        void onTimeUpdate(long timeMs);
    }

    public AspectVideoView(Context context) {
        this(context, null);
    }

    public AspectVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.timeListeners = new ArrayList();
        this.frameListeners = new ArrayList();
        this.player = new EditorPreviewPlayer(context);
        this.player.setLoop(true);
        this.player.setAVSync(true);
        this.player.setPreviewEventListener(new PreviewEventListener() {
            // Belongs to this one listener, which lives as long as the view, so first-frame
            // listeners fire once per view rather than once per project, and listeners added after
            // that frame are never called.
            public boolean firstFrameRendered;

            @Override
            public void onPause(PreviewPlayer player) {
            }

            @Override
            public void onPlaying(PreviewPlayer player) {
            }

            @Override
            public void onEnd(PreviewPlayer player) {
            }

            @Override
            public void onError(PreviewPlayer player) {
            }

            @Override
            public void onLoadedData(PreviewPlayer player) {
            }

            @Override
            public void onPlay(PreviewPlayer player) {
            }

            @Override
            public void onSeeked(PreviewPlayer player) {
            }

            @Override
            public void onSeeking(PreviewPlayer player) {
            }

            @Override
            public void onSlideShowReady(PreviewPlayer player) {
            }

            @Override
            public void onWaiting(PreviewPlayer player) {
            }

            @Override
            public void onFrameRender(PreviewPlayer player, double timestamp, long[] effectIdList) {
                if (!this.firstFrameRendered) {
                    this.firstFrameRendered = true;
                    for (FirstFrameListener listener : AspectVideoView.this.frameListeners) {
                        listener.onFirstFrame();
                    }
                }
            }

            @Override
            public void onTimeUpdate(PreviewPlayer player, double timestamp) {
                for (TimeListener listener : AspectVideoView.this.timeListeners) {
                    // The player reports seconds as a double; listeners get milliseconds truncated
                    // to a long, so 2.5 becomes 2500.
                    listener.onTimeUpdate((long) (1000.0d * timestamp));
                }
            }
        });
        setPreviewPlayer(this.player);
    }

    public void setVideoPath(String path) {
    }

    public void addTimeListener(TimeListener listener) {
        this.timeListeners.add(listener);
    }

    public void addFrameListener(FirstFrameListener listener) {
        this.frameListeners.add(listener);
    }

    public boolean isPlaybackRunning() {
        return this.player.isPlaying();
    }

    public void pausePlayback() {
        this.player.pause();
    }

    public void releasePlayer() {
        this.player.release();
        // The reference is null afterwards, so this must be the last playback call made on the
        // view.
        this.player = null;
    }

    public void startPlayback() {
        this.player.play();
    }

    public void seekToMillis(long ms) {
        // Converts to the player's seconds: 1500 ms seeks to 1.5.
        this.player.seek((((double) ms) * 1.0d) / 1000.0d);
    }

    public void attachData(String projectData, QosContext context) {
        this.player.setQosContext(projectData, context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Zero until setProject finds a positive width and height, so until then the superclass
        // measures normally.
        if (this.aspectRatio == 0.0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        float ratio = ((float) widthSize) / ((float) heightSize);
        // Fits the ratio inside the offered size by shrinking only the longer side: 1080 by 1080
        // offered at ratio 0.5625 keeps height 1080 and gives width 607.
        if (ratio > this.aspectRatio) {
            widthSize = (int) (((float) heightSize) * this.aspectRatio);
        } else if (ratio < this.aspectRatio) {
            heightSize = (int) (((float) widthSize) / this.aspectRatio);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
    }

    public void setProject(EditorSdk2.VideoEditorProject project) {
        int width = EditorSdk2Utils.getComputedWidth(project);
        int height = EditorSdk2Utils.getComputedHeight(project);
        // Non-positive sizes keep the previous ratio and skip the relayout; a 1080 by 1920 project
        // gives 0.5625.
        if (width > 0 && height > 0) {
            this.aspectRatio = ((float) width) / ((float) height);
            requestLayout();
        }
        this.player.mProject = project;
        try {
            this.player.updateProject();
        } catch (Throwable e) {
            StackTraceLogger.logStackTrace(e);
        }
    }
}
