/*
 * Computes the largest width and height that fit inside a view while keeping the editor project's
 * computed aspect ratio.
 */
package app.edit.draft;

import android.util.Pair;

import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import androidx.annotation.NonNull;

/**
 * 按工程宽高比计算显示尺寸
 *
 */
public final class FitSizeCalculator {

    /**
     * 计算在View范围内保持工程宽高比的尺寸
     *
     * @param project          工程
     * @param viewWidth        View宽度
     * @param viewMaxHeight    View最大高度
     * @return 宽度和高度
     */
    public static Pair<Integer, Integer> computeFitSize(@NonNull EditorSdk2.VideoEditorProject project,
                                                        int viewWidth, int viewMaxHeight) {
        final float videoWidth = EditorSdk2Utils.getComputedWidth(project);
        final float videoHeight = EditorSdk2Utils.getComputedHeight(project);
        final float projectRatio = videoWidth / videoHeight;
        final float viewRatio = (float) viewWidth / viewMaxHeight;
        // A project narrower than the view keeps the full height, otherwise the full width; e.g. a
        // 1080x1920 project (ratio 0.5625) in a 1080x1500 view (ratio 0.72) gives 1500 * 0.5625 =
        // 843.75, truncated by the int cast to 843x1500.
        return projectRatio < viewRatio
                ? new Pair<>(Integer.valueOf((int) (viewMaxHeight * projectRatio)), viewMaxHeight)
                : new Pair<>(viewWidth, Integer.valueOf((int) (viewWidth / projectRatio)));
    }
}
