/*
 * Stand-in for the video editor SDK's clip post service (served by no registry): one post, the
 * project to encode into outputPath and, once its tokens are given, the upload.
 */
package app.editor.post;

import android.text.TextUtils;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.editor.FilterChainListener;

public final class ClipPostTask {
    public final String sessionId;
    public final String outputPath;
    public final EditorSdk2.VideoEditorProject project;
    public final EditorSdk2.ExportOptions exportOptions;
    /** Kept as given by the caller. */
    public final int type;
    public final int flags;
    /** Upload tokens; an empty config (or none) makes an encode-only post until submit. */
    public ClipPostConfig config;
    /** The filter chain the encode would draw through; this stand-in renders no effect. */
    public FilterChainListener filterChain;
    /** The ClipPostStatus code of the whole post. */
    public volatile int status;

    public ClipPostTask(String sessionId, String outputPath, EditorSdk2.VideoEditorProject project,
                        EditorSdk2.ExportOptions exportOptions, int type, ClipPostConfig config, int flags) {
        this.sessionId = sessionId;
        this.outputPath = outputPath;
        this.project = project;
        this.exportOptions = exportOptions;
        this.type = type;
        this.config = config;
        this.flags = flags;
    }

    public void setFilterChain(FilterChainListener filterChain) {
        this.filterChain = filterChain;
    }

    boolean hasUpload() {
        return config != null && !TextUtils.isEmpty(config.videoToken);
    }

    public static final class ClipPostConfig {
        public final String videoToken;
        public final String coverToken;
        public final String coverPath;

        private ClipPostConfig(String videoToken, String coverToken, String coverPath) {
            this.videoToken = videoToken;
            this.coverToken = coverToken;
            this.coverPath = coverPath;
        }

        /** A config with no tokens: the post encodes only. */
        public static ClipPostConfig create() {
            return new ClipPostConfig(null, null, null);
        }

        public static ClipPostConfig create(String videoToken, String coverToken, String coverPath) {
            return new ClipPostConfig(videoToken, coverToken, coverPath);
        }
    }
}
