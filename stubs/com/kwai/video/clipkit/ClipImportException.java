/*
 * Stand-in for the clip kit's import error (the native editor SDK's clip kit, served by no
 * registry): why an import of a video into the editor's cache failed.
 */
package com.kwai.video.clipkit;

public class ClipImportException extends Exception {
    public final int errorType;
    public final int errorCode;

    public ClipImportException(int errorType, int errorCode, String message) {
        super(message);
        this.errorType = errorType;
        this.errorCode = errorCode;
    }
}
