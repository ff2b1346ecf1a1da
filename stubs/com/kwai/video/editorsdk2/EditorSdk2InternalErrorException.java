/*
 * Stand-in for the native video editor SDK (a renderer, served by no registry): the error its
 * project calls throw when the native side fails.
 */
package com.kwai.video.editorsdk2;

public class EditorSdk2InternalErrorException extends Exception {
    public EditorSdk2InternalErrorException(String message) {
        super(message);
    }
}
