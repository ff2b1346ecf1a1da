/*
 * Stand-in for the native video editor SDK (a renderer, served by no registry): export reports with
 * encoded segments and the pipeline's temporary files.
 */
package com.kwai.video.editorsdk2;

public interface ExportEventListenerV2 extends ExportEventListener {
    void onSegmentEncoded(ExportTask task, EncodedSegmentInfo info);

    default void onPipelineTemporaryFileParsed(ExportTask task, ExportedPipelineTempFilesState state) {
    }
}
