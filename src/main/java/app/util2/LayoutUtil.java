/*
 * Runs a task as soon as a view has a size: at once if it is already measured, otherwise from the
 * first global layout pass that gives it a nonzero width or height.
 */
package app.util2;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

public final class LayoutUtil {
    /**
     * 保证在{@link View} 被测量后执行{@code runnable}
     *
     * @param runnable 被测量之后执行...
     */
    public static void runWhenMeasured(@NonNull View view, @NonNull Runnable runnable) {
        if (view.getMeasuredWidth() > 0 || view.getMeasuredHeight() > 0) {
            runnable.run(); //已经被测量，直接执行即可
            return;
        }

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //保证有测量过的才处理
                if (view.getMeasuredWidth() <= 0 &&
                        view.getMeasuredHeight() <= 0) {
                    return;
                }
                // Removed before running so the task runs once, even though layout passes keep
                // arriving.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                runnable.run();
            }
        });
    }
}
