/*
 * Supplies an empty static body for ExportEventListenerV2's temporary-file-parsed callback, taking
 * the listener as its first argument.
 */
package lib.video.kit.editor;

import com.kwai.video.editorsdk2.ExportEventListenerV2;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.ExportedPipelineTempFilesState;

public final class ExportEventDefaults {
    public static void $default$onPipelineTemporaryFileParsed(ExportEventListenerV2 restObject, ExportTask task, ExportedPipelineTempFilesState state) {
    }
}
