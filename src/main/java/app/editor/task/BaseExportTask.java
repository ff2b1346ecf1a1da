package app.editor.task;

import android.content.Context;

import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.IOException;

/**
 * The app's export task: exports the project to outputFile with the given options.
 */
public class BaseExportTask extends ExportTask {

    public BaseExportTask(Context context, EditorSdk2.VideoEditorProject project, String outputFile, EditorSdk2.ExportOptions options) throws IOException {
        super(context, project, outputFile, options);
    }
}
