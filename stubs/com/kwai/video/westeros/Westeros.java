package com.kwai.video.westeros;

import android.content.Context;

import com.kwai.camerasdk.Daenerys;
import com.kwai.camerasdk.face.FaceDetectorContext;
import com.kwai.video.westeros.models.Point;

import app.camera.settings.MediaConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video effect engine's graph (native engine, not served by any registry): it
 * holds the media config, the applied plugins and the face detector, hands plugins back for
 * release on dispose, and renders nothing.
 */
public class Westeros {
    /** Receives the engine's statistics as text. */
    public interface StatsListener {
        void onStats(String stats);
    }

    /** Takes touches on the preview, in parts of the surface size. */
    public interface UIInteractionHandler {
        void onTouchBegan(List<Point> points);

        void onTouchMoved(List<Point> points);

        void onTouchEnded(List<Point> points);
    }

    /** Where the engine's models and effect resources are; only kept here. */
    public static class ResourceManager {
        String deformJsonPath;
        String face3DResourcesDir;
        String mmuModelDir;
        String ylabModelDir;

        public void setDeformJsonPath(String path) {
            deformJsonPath = path;
        }

        public void setFace3DResourcesDir(String dir) {
            face3DResourcesDir = dir;
        }

        public void setMmuModelDir(String dir) {
            mmuModelDir = dir;
        }

        public void setYlabModelDir(String dir) {
            ylabModelDir = dir;
        }
    }

    final MediaConfig config;
    final Daenerys daenerys = new Daenerys();
    final ResourceManager resourceManager = new ResourceManager();
    final List<WesterosPlugin> plugins = new ArrayList<>();
    FaceDetectorContext faceDetectorContext;
    StatsListener statsListener;
    boolean disposed;

    public Westeros(Context context, MediaConfig config) {
        this.config = config;
    }

    /** The camera pipeline the graph draws from. */
    public Daenerys getDaenerys() {
        return daenerys;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public void applyPlugin(WesterosPlugin plugin) {
        plugins.add(plugin);
    }

    public void setFaceDetectorContext(FaceDetectorContext context) {
        faceDetectorContext = context;
    }

    public void setStatsListener(StatsListener listener) {
        statsListener = listener;
    }

    /** No effect takes touches in the stand-in engine. */
    public UIInteractionHandler getUiInteractionHandler() {
        return null;
    }

    /** Stops the graph; then runs the caller's clean-up, which releases the plugins. */
    public void dispose(Runnable onDisposed) {
        disposed = true;
        plugins.clear();
        faceDetectorContext = null;
        statsListener = null;
        if (onDisposed != null) {
            onDisposed.run();
        }
    }
}
