/*
 * Stateless RxJava Function used in PerfUploader's map step. It casts the item to
 * FileUploadResponse, passes it to checkResponse and emits the same object; any other item type
 * throws ClassCastException.
 */
package app.perf;

import io.reactivex.functions.Function;

import kuaishou.perf.sdk.upload.FileUploadResponse;

public final class UploadResultMapper implements Function {
    public static final UploadResultMapper INSTANCE = new UploadResultMapper();

    private UploadResultMapper() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        FileUploadResponse fileUploadResponse = (FileUploadResponse) obj;
        PerfUploader.checkResponse(fileUploadResponse);
        return fileUploadResponse;
    }
}
