/*
 * Stand-in for the native video editor SDK (a renderer, served by no registry): the temporary files an
 * export pipeline keeps.
 */
package com.kwai.video.editorsdk2;

public class ExportedPipelineTempFilesState {
}
