/*
 * Marker subtype of UploadTask that adds no methods; JsonUploader implements it.
 */
package app.heap.upload;

public interface JsonUploadTask extends UploadTask {
}
