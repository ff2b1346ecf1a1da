/*
 * Snapshots a preview player and its project into fields at construction, then turns them into a
 * flat Gson object for QosUploader.upload. Sizes and duration come from the project via
 * EditorSdk2Utils, and frame rate and error come from the player at that moment, so later changes
 * to the player do not reach the task. Only preloadPending can change after construction; callers
 * set it between building the task and calling toJson.
 */
package app.editor.qos;

import android.content.Context;

import com.google.gson.JsonObject;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.PreviewPlayer;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;


/**
 * What a preview player did over its life, taken when it is released: how long its first frame
 * took, the project it showed, the rate it showed frames at, its error and whether assets were
 * still to be preloaded. QosUploader sends it.
 */
public class QosTask {
    public final String packageName;
    public final long firstFrameLatencyMs;
    public final double durationSec;
    public final int width;
    public final int height;
    public final int trackCount;
    public final EditorSdk2.PerfEntry fps;
    public final EditorSdk2.EditorSdkError error;
    public final QosContext qosContext;
    public boolean preloadPending;

    public QosTask(Context context, long firstFrameLatencyMs, PreviewPlayer player,
                   EditorSdk2.VideoEditorProject project, QosContext qosContext) {
        this.packageName = context.getPackageName();
        this.firstFrameLatencyMs = firstFrameLatencyMs;
        this.durationSec = EditorSdk2Utils.getComputedDuration(project);
        this.width = EditorSdk2Utils.getComputedWidth(project);
        this.height = EditorSdk2Utils.getComputedHeight(project);
        // A null project, or a project without track assets, counts as zero tracks; one with three
        // track assets gives 3.
        this.trackCount = project == null || project.trackAssets == null ? 0 : project.trackAssets.length;
        this.fps = player.getFpsStats();
        this.error = player.getError();
        this.qosContext = qosContext;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("package", packageName);
        json.addProperty("firstFrameLatency", firstFrameLatencyMs);
        json.addProperty("duration", durationSec);
        json.addProperty("width", width);
        json.addProperty("height", height);
        json.addProperty("trackCount", trackCount);
        if (fps != null) {
            json.addProperty("fpsAverage", fps.average);
            json.addProperty("fpsMin", fps.minValue);
            json.addProperty("fpsMax", fps.maxValue);
        }
        if (error != null) {
            json.addProperty("errorCode", error.code);
            json.addProperty("errorMessage", error.message);
        }
        json.addProperty("preloadPending", preloadPending);
        // Gson replaces a key already present, so an extra param named width would overwrite the
        // width written above. QosUploader.upload then writes type over any param of that name.
        QosUploader.addContext(json, qosContext);
        return json;
    }
}
