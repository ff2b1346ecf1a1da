/*
 * Stand-in for the native video editor SDK (a renderer, served by no registry): the preview's
 * realtime statistics.
 */
package com.kwai.video.editorsdk2;

public class PreviewPlayerQosInfo {
}
