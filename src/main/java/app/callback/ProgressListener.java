package app.callback;

public interface ProgressListener {

    /**
     * Progress for one request, keyed by requestKey, as current out of total.
     */
    void onProgress(@d.b.a String requestKey, int current, int total);
}
