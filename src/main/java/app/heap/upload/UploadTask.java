/*
 * Contract for handing one file to an uploader; HprofUploadTask and JsonUploadTask extend it.
 */
package app.heap.upload;

import java.io.File;

public interface UploadTask {
    void upload(File file);
}
