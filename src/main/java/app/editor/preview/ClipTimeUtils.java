package app.editor.preview;

import com.dalrario.kwik.model.VideoClipResult;
import com.xyz.library.java.utils.time.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public final class ClipTimeUtils {

    /**
     * Adds the clip start, stored in milliseconds, to a clip-local time in seconds. For example,
     * clipStartTime 2500 with 1.0 gives 3.5. A null clip returns the input unchanged.
     */
    public static double toGlobalTime(double clipLocal, VideoClipResult clipResult) {
        if (clipResult == null) {
            return clipLocal;
        }
        return clipLocal + DoubleTimeUnit.MILLISECONDS.toSeconds(clipResult.clipStartTime);
    }

    /**
     * Turns a time in seconds into a clip-relative one (when a clip is given) and clamps it.
     * The lower bound is 0 only when clampToZero is set; the upper bound is the clip or project
     * duration only when useEndOfClip is set.
     */
    public static double clampToClip(
            double value,
            EditorSdk2.VideoEditorProject project,
            VideoClipResult clipResult,
            boolean useEndOfClip,
            boolean clampToZero) {

        // Without a clip the value stays in timeline time and only the project's computed duration
        // can bound it.
        if (clipResult == null) {
            double timelineDuration = EditorSdk2Utils.getComputedDuration(project);
            return Math.min(
                    Math.max(value, clampToZero ? 0 : -Double.MAX_VALUE),
                    useEndOfClip ? timelineDuration : Double.MAX_VALUE);
        }

        double clipStart = DoubleTimeUnit.MILLISECONDS.toSeconds(clipResult.clipStartTime);
        // Both ends are converted to seconds before subtracting. For example, 2000..5000 ms gives
        // duration 3.0, so 6.0 clamps to 3.0.
        double clipDuration = DoubleTimeUnit.MILLISECONDS.toSeconds(clipResult.clipEndTime) - clipStart;
        return Math.min(
                Math.max(value - clipStart, clampToZero ? 0 : -Double.MAX_VALUE),
                useEndOfClip ? clipDuration : Double.MAX_VALUE);
    }
}
