/*
 * Image view whose alpha signals state: 0.4 when disabled or while pressed if clickable, 1.0
 * otherwise.
 */
package app.ui.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class DisabledAlphaImageView extends AppCompatImageView {

    public float enabledAlpha = 1.0f;

    public float disabledAlpha = 0.4f;

    public DisabledAlphaImageView(Context context) {
        super(context);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? this.enabledAlpha : this.disabledAlpha);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (isEnabled()) {
            // Pressing a non-clickable enabled view keeps full alpha.
            setAlpha(pressed && isClickable() ? this.disabledAlpha: this.enabledAlpha);
        } else {
            setAlpha(disabledAlpha);
        }
    }
}
