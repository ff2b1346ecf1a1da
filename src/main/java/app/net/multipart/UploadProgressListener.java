package app.net.multipart;

/**
 * The upload progress listener
 */
public interface UploadProgressListener {
    /**
     *
     * @param progress current progress
     * @param max max of the progress
     * @param tag the tag of the file
     * @return true if transmission is cancelled actively by caller
     */
    boolean onProgress(int progress, int max, Object tag);
}
