/*
 * Receives a video download's stage changes, resolved source, failure or cancellation, and
 * finished file path.
 */
package app.video.download;

import app.media.feed.PlayableUrl;

import androidx.annotation.NonNull;

public interface DownloadListener {

    void onStart();

    void onResume();

    void onPause();

    void onEnd(PlayableUrl feedVideoCache);

    void onError(Throwable t);

    void onCancel();

    void onSuccess(@NonNull String absolutePath);
}
