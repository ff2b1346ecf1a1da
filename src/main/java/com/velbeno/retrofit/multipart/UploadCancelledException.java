package com.velbeno.retrofit.multipart;

import java.io.IOException;

/**
 * Thrown while a request body is written when its progress listener asks to stop the upload, so
 * the call fails as an I/O error.
 */
public class UploadCancelledException extends IOException {

    public UploadCancelledException() {
        super("upload cancelled");
    }
}
