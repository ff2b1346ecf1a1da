package sdk.im.client.internal.transfer;

/**
 * Downloads of IM resources.
 */
public interface DownloadApi {

    /**
     * Hears how one download goes, by its task id: started, progress in percent of the total
     * bytes, done with the path of the file, or failed with the exception and an error code.
     */
    interface DownloadCallback {
        default void onStart(int id) {
        }

        default void onProgress(int id, int percent, long totalBytes) {
        }

        void onComplete(int id, String path);

        default void onError(int id, Throwable throwable, int code) {
        }
    }
}
