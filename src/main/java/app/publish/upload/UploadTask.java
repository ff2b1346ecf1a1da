/*
 * Pairs an upload request with its mutable error, code and progress; clone is shallow, so copies
 * share one request.
 */
package app.publish.upload;

public class UploadTask implements Cloneable {
    public final UploadRequest request;
    public Throwable error;
    public int code;
    public float progress;

    public UploadTask(long id, String name, UploadRequest connectionAdvisor) {
        this.request = connectionAdvisor;
    }

    @Override
    public UploadTask clone() {
        try {
            return (UploadTask) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
