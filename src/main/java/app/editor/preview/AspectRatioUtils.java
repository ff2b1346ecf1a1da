/*
 * Scales a project's computed frame to fit inside a maximum box while keeping its width-to-height
 * ratio, and returns the size as a pair.
 */
package app.editor.preview;

import android.util.Pair;

import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import androidx.annotation.NonNull;

public final class AspectRatioUtils
{
    public static Pair<Integer, Integer> computeFitSize(@NonNull EditorSdk2.VideoEditorProject project, int maxWidth, int maxHeight)
    {
        float ratio = (float) EditorSdk2Utils.getComputedWidth(project) / EditorSdk2Utils.getComputedHeight(project);
        Integer width;
        Integer height;
        // A frame proportionally narrower than the box is bound by height, otherwise by width:
        // ratio 0.5 in a 1000x1000 box gives 500x1000, and ratio 2 gives 1000x500.
        if (ratio < (float) maxWidth / maxHeight) {
            width = (int) (maxHeight * ratio);
            height = maxHeight;
        }
        else {
            width = maxWidth;
            height = (int) (maxWidth / ratio);
        }
        return new Pair<>(width, height);
    }
}
