/*
 * Stand-in for the native video editor SDK (a renderer, served by no registry): a value handed
 * between the SDK and an app filter; the app only passes it on.
 */
package com.kwai.video.editorsdk2;

public class ExternalFilterFrameInfo {
}
