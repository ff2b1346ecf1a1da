package share.callback;

import androidx.annotation.NonNull;

/**
 * One callback for each kind of content a target shares: a link, a profile, an image and a video.
 */
public interface ShareObserver<C, B> {
    void shareLink(@NonNull C content, @NonNull B callback);

    void shareProfile(@NonNull C content, @NonNull B callback);

    void shareImage(@NonNull C content, @NonNull B callback);

    void shareVideo(@NonNull C content, @NonNull B callback);
}
