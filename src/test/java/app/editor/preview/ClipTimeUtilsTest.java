/*
 * Tests how times in seconds convert between a clip and its project. Clip bounds are given in
 * milliseconds.
 */
package app.editor.preview;

import static org.junit.Assert.assertEquals;

import com.dalrario.kwik.model.VideoClipResult;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import org.junit.Test;

public class ClipTimeUtilsTest {
    private static VideoClipResult clip(int startMs, int endMs) {
        VideoClipResult clip = new VideoClipResult();
        clip.clipStartTime = startMs;
        clip.clipEndTime = endMs;
        return clip;
    }

    @Test
    public void aClipLocalTimeIsShiftedByTheClipStart() {
        // 1.0 s into a clip starting at 2500 ms is 1.0 + 2.5 = 3.5 in project time. With no clip,
        // the time is kept as it is.
        assertEquals(3.5, ClipTimeUtils.toGlobalTime(1.0, clip(2500, 6000)), 1e-9);
        assertEquals(1.0, ClipTimeUtils.toGlobalTime(1.0, null), 1e-9);
    }

    @Test
    public void aTimeIsClampedToTheClipOrTheProjectOnlyWhenAsked() {
        VideoClipResult clip = clip(2000, 5000);
        // The clip runs from 2.0 to 5.0 s, so it is 3.0 s long, and each time is first made
        // clip-local by subtracting 2.0. The fourth argument caps the result at the clip length:
        // 8.0 gives 3.0, or 6.0 without the cap. The fifth argument keeps it from going below
        // zero: 1.0 gives 0.0, or -1.0 without.
        assertEquals(3.0, ClipTimeUtils.clampToClip(8.0, null, clip, true, true), 1e-9);
        assertEquals(6.0, ClipTimeUtils.clampToClip(8.0, null, clip, false, true), 1e-9);
        assertEquals(0.0, ClipTimeUtils.clampToClip(1.0, null, clip, true, true), 1e-9);
        assertEquals(-1.0, ClipTimeUtils.clampToClip(1.0, null, clip, true, false), 1e-9);

        EditorSdk2.VideoEditorProject project = new EditorSdk2.VideoEditorProject();
        EditorSdk2.TrackAsset track = new EditorSdk2.TrackAsset();
        track.clippedRange = EditorSdk2Utils.createTimeRange(0, 4.0);
        project.trackAssets = new EditorSdk2.TrackAsset[] {track};
        // With no clip, the cap is the project's length, here its single 4.0 s track, so 9.0
        // becomes 4.0.
        assertEquals(4.0, ClipTimeUtils.clampToClip(9.0, project, null, true, true), 1e-9);
    }
}
