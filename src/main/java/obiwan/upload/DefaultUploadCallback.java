/*
 * Handles progress with the same logging call that the interface default makes.
 */
package obiwan.upload;

public class DefaultUploadCallback implements UploadCallback {
    @Override
    public void onProgress(long progress, long total) {
        ObiwanLog.logProgress(this, progress, total);
    }
}
