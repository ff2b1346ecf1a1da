/*
 * Stand-in for the native video editor SDK's preview player (a renderer, served by no registry).
 * It decodes and draws nothing: it keeps the project it is given and a playback clock over the
 * project's computed duration, and reports loaded data, play, pause, seeks, time updates, the end
 * and looping to its listener on the main thread.
 */
package com.kwai.video.editorsdk2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.IOException;

public class PreviewPlayer {
    /** Time between two time updates while playing, in milliseconds. */
    private static final long FRAME_INTERVAL_MS = 33;

    public interface RealtimeStatsListener {
        void onRealtimeStatReady(PreviewPlayerQosInfo info);
    }

    public interface CheckEnhanceFilterListener {
        void onEnhanceParamChecked(PreviewPlayer player, EditorSdk2.EnhanceFilterParam param);
    }

    public EditorSdk2.VideoEditorProject mProject;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PreviewEventListener listener;
    private RealtimeStatsListener statsListener;
    private ExternalFilterRequestListenerV2 externalFilterListener;
    private EditorSdk2.EditorSdkError error;
    private long uploadReportIntervalMs;
    private boolean loop;
    private boolean avSync = true;
    private boolean playing;
    private boolean released;
    private double currentTime;
    private long clockStart;
    private double clockStartTime;
    private long lastTick;
    private long ticks;
    private final EditorSdk2.PerfEntry fpsStats = new EditorSdk2.PerfEntry();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            countFrame();
            double duration = EditorSdk2Utils.getComputedDuration(mProject);
            currentTime = clockStartTime + (SystemClock.elapsedRealtime() - clockStart) / 1000.0;
            if (currentTime >= duration) {
                currentTime = duration;
                notifyTime();
                if (listener != null) {
                    listener.onEnd(PreviewPlayer.this);
                }
                if (loop && duration > 0) {
                    currentTime = 0;
                    startClock();
                } else {
                    playing = false;
                    return;
                }
            } else {
                notifyTime();
            }
            handler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    public PreviewPlayer(Context context) {
        this.context = context;
    }

    /** Each time update counts as a shown frame; its rate since the last one feeds the stats. */
    private void countFrame() {
        long now = SystemClock.elapsedRealtime();
        if (lastTick > 0 && now > lastTick) {
            double fps = 1000.0 / (now - lastTick);
            fpsStats.minValue = ticks == 0 ? fps : Math.min(fpsStats.minValue, fps);
            fpsStats.maxValue = Math.max(fpsStats.maxValue, fps);
            fpsStats.average = (fpsStats.average * ticks + fps) / (ticks + 1);
            ticks++;
        }
        lastTick = now;
    }

    /** The rate of shown frames while playing: lowest, highest and average. */
    public EditorSdk2.PerfEntry getFpsStats() {
        return fpsStats;
    }

    private void notifyTime() {
        if (listener == null) {
            return;
        }
        listener.onTimeUpdate(this, currentTime);
        if (listener instanceof PreviewEventListenerV2) {
            ((PreviewEventListenerV2) listener).onTimeUpdateWithRenderPosDetail(this, new RenderPosDetail(currentTime));
        }
    }

    private void startClock() {
        lastTick = 0;
        clockStart = SystemClock.elapsedRealtime();
        clockStartTime = currentTime;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, FRAME_INTERVAL_MS);
    }

    public void setProject(EditorSdk2.VideoEditorProject project) {
        mProject = project;
    }

    public EditorSdk2.VideoEditorProject getProject() {
        return mProject;
    }

    /** Takes the project in; the listener hears onLoadedData. */
    public void loadProject() throws IOException, EditorSdk2InternalErrorException {
        if (mProject == null) {
            throw new EditorSdk2InternalErrorException("no project to load");
        }
        currentTime = Math.min(currentTime, EditorSdk2Utils.getComputedDuration(mProject));
        if (listener != null) {
            listener.onLoadedData(this);
        }
    }

    public void updateProject() throws IOException, EditorSdk2InternalErrorException {
        loadProject();
    }

    public void refreshProject() {
        if (mProject != null && listener != null) {
            listener.onLoadedData(this);
        }
    }

    public void setPreviewEventListener(PreviewEventListener listener) {
        this.listener = listener;
    }

    public void startRealtimeQosWithListener(RealtimeStatsListener listener) {
        this.statsListener = listener;
    }

    public void setUploadReportIntervalMs(long intervalMs) {
        this.uploadReportIntervalMs = intervalMs;
    }

    public void setExternalFilterRequestListenerV2(ExternalFilterRequestListenerV2 listener) {
        this.externalFilterListener = listener;
    }

    /** Enhancement needs the native renderer: the listener hears that no parameter applies. */
    public void checkEnhanceAsync(CheckEnhanceFilterListener listener) {
        if (listener != null) {
            handler.post(() -> listener.onEnhanceParamChecked(this, new EditorSdk2.EnhanceFilterParam()));
        }
    }

    public void play() {
        if (released || playing || mProject == null) {
            return;
        }
        if (currentTime >= EditorSdk2Utils.getComputedDuration(mProject)) {
            currentTime = 0;
        }
        playing = true;
        if (listener != null) {
            listener.onPlay(this);
            listener.onPlaying(this);
        }
        startClock();
    }

    public void pause() {
        if (!playing) {
            return;
        }
        tick.run();
        playing = false;
        handler.removeCallbacks(tick);
        if (listener != null) {
            listener.onPause(this);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seek(double time) {
        double duration = mProject == null ? 0 : EditorSdk2Utils.getComputedDuration(mProject);
        if (listener != null) {
            listener.onSeeking(this);
        }
        currentTime = Math.max(0, Math.min(time, duration));
        if (playing) {
            startClock();
        }
        if (listener != null) {
            listener.onSeeked(this);
        }
        notifyTime();
    }

    public double getCurrentTime() {
        return currentTime;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setAVSync(boolean avSync) {
        this.avSync = avSync;
    }

    public EditorSdk2.EditorSdkError getError() {
        return error;
    }

    public void onAttachedView(int width, int height) {
        if (listener != null) {
            listener.onAttached(this);
        }
    }

    public void onDetachedView() {
        if (listener != null) {
            listener.onDetached(this);
        }
    }

    public void release() {
        playing = false;
        released = true;
        handler.removeCallbacks(tick);
        listener = null;
        statsListener = null;
        externalFilterListener = null;
    }
}
