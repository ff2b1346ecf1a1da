/*
 * Stand-in for the native video editor SDK (a renderer, served by no registry): one encoded piece of
 * an export's output.
 */
package com.kwai.video.editorsdk2;

public class EncodedSegmentInfo {
    public final String path;

    public EncodedSegmentInfo(String path) {
        this.path = path;
    }
}
