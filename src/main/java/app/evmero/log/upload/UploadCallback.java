package app.evmero.log.upload;

/**
 * Hears the server's answer to each log upload.
 */
public interface UploadCallback<T> {
    void onResponse(T response);
}
