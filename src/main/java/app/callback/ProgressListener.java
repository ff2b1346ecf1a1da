/*
 * Reports progress for one request key as current and total counts.
 */
package app.callback;

public interface ProgressListener {

    void onProgress(@androidx.annotation.NonNull String requestKey, int current, int total);
}
