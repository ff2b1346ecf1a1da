/*
 * Maps animation progress to an integer counting from a configured start number to an end number,
 * up or down, and sets it on the text view through the configured format string.
 */
package app.ui.progress.anim;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

import app.core.main.essay.config.text.anim.base.ProgressDrawer;
import g.m.d.m0.b.text.TextConfig;

public class CountdownTextDrawer extends ProgressDrawer {

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
        drawBackground(canvas);
        canvas.save();
        drawText(canvas);
        canvas.restore();
    }

    @Override
    public void updateOffset(float newProgress) {
        super.updateOffset(newProgress);
        if (getConfig().mTimerParams != null) {
            TextConfig.TimerParams timerParams = getConfig().mTimerParams;
            int startNumber = timerParams.mStartNumber;
            int endNumber = timerParams.mEndNumber;
            int currentNumber;
            // Counting down, 10 to 0 gives maxStep -11, and ceil rounds toward zero: progress 0.5
            // gives -5 and shows 5, while progress 1 gives -11 and is clamped to 0.
            if (startNumber > endNumber) {
                int maxStep = endNumber - startNumber - 1;
                int currentStep = (int) Math.ceil(maxStep * newProgress);
                currentNumber = Math.max(endNumber, startNumber + currentStep);
            } else {
                // The extra step lets the end value appear before progress reaches 1: counting 0
                // to 10 shows 10 from progress 10/11 onward.
                int maxStep = endNumber - startNumber + 1;
                int currentStep = (int) Math.floor(maxStep * newProgress);
                currentNumber = Math.min(endNumber, startNumber + currentStep);
            }
            getTextView().setText(
                    String.format(timerParams.mFormatTime, currentNumber)
            );
        }
    }

}
