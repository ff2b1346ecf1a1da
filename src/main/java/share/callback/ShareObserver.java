package share.callback;

import androidx.annotation.NonNull;

/**
 * One callback for each stage of a share: start, success, failure and cancel.
 */
public interface ShareObserver {
    void onStart(@NonNull Object content, @NonNull Object extra);

    void onSuccess4(@NonNull Object content, @NonNull Object extra);

    void onFailure(@NonNull Object content, @NonNull Object extra);

    void onCancel2(@NonNull Object content, @NonNull Object extra);
}
