package app.perf;

import i.a.c0.o_2;

import kuaishou.perf.sdk.upload.FileUploadResponse;

/**
 * Stateless map step that runs checkResponse and returns the same response object.
 */
public final class UploadResultMapper implements o_2 {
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
