/*
 * Stand-in for the native video editor SDK's bitmap filter renderer (a renderer, served by no
 * registry): keeps the app filter chain it is given; no bitmap is rendered through it here.
 */
package com.kwai.video.editorsdk2;

public class BitmapFilterRenderer {
    private ExternalFilterRequestListenerV2 externalFilterListener;

    public void setExternalFilterRequestListenerV2(ExternalFilterRequestListenerV2 listener) {
        this.externalFilterListener = listener;
    }
}
