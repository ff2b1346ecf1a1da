package app.media.clipkit.editor.settings;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.File;

/**
 * Process-wide settings of the clip kit: set up once by EditorSdkManager when the editor SDK starts,
 * then asked by each preview player whether a project's new assets are preloaded and whether a
 * player error can be recovered by its error handlers.
 */
public final class ClipSettings {

    private static final ClipSettings INSTANCE = new ClipSettings();

    private Context context;
    private volatile boolean enabled;

    private ClipSettings() {
    }

    public static ClipSettings getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private boolean isEnabled() {
        return enabled && context != null;
    }

    /**
     * Preloading is done only while the settings are enabled and the project has a track to load.
     */
    public boolean shouldPreload(EditorSdk2.VideoEditorProject project) {
        return isEnabled() && hasTracks(project);
    }

    /**
     * An error is recoverable (the player's error handlers reload the project) while the settings
     * are enabled, the error has a code, and every track's file is still on disk to load again.
     */
    public boolean isRecoverableError(Context context, EditorSdk2.VideoEditorProject project, int errorCode) {
        if (!isEnabled() || errorCode == 0 || !hasTracks(project)) {
            return false;
        }
        for (EditorSdk2.TrackAsset track : project.trackAssets) {
            if (TextUtils.isEmpty(track.assetPath) || !new File(track.assetPath).exists()) {
                return false;
            }
        }
        return true;
    }

    private static boolean hasTracks(EditorSdk2.VideoEditorProject project) {
        return project != null && project.trackAssets != null && project.trackAssets.length > 0;
    }
}
