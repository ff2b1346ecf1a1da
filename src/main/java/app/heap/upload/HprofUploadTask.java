/*
 * Marker subtype of UploadTask that adds no methods; HprofUploader implements it.
 */
package app.heap.upload;

public interface HprofUploadTask extends UploadTask {
}
