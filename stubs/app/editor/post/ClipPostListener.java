/*
 * Stand-in for the video editor SDK's clip post service (served by no registry): what a post
 * reports, on the main thread.
 */
package app.editor.post;

import com.kwai.video.clipkit.post.ClipUploadException;

public interface ClipPostListener {
    default void onStart(String sessionId) {
    }

    default void onCancel(String sessionId) {
    }

    /** exception is set when a step failed. */
    void onStatusChanged(String sessionId, ClipPostStatus status, ClipPostResult result, ClipUploadException exception);

    /** Each value runs from 0 to 1; total averages the steps the post was asked for. */
    void onProgress(String sessionId, double encodeProgress, double uploadProgress, double totalProgress);
}
