/*
 * Stand-in for the native video render SDK's library loader (a renderer, served by no registry):
 * this build ships no native libraries, so the handler is only told the names the SDK would load.
 */
package com.kwai.ksvideorendersdk;

public final class EditorSDKSoLoader {
    public interface Handler {
        void loadLibrary(String lib);
    }

    private EditorSDKSoLoader() {
    }
}
