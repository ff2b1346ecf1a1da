/*
 * Gives a view a rounded background: a color_ffffff fill with a 5 dp corner radius, outlined by a
 * 1 dp color_f2f2f2 stroke.
 */
package app.message.link;

import android.view.View;

import com.dalrario.kwik.message.R;

import app.config.DrawableBuilder;
import drawable.state.GradientBuilder;
import app.common.ui.DensityUtils;

public final class BubbleStyler {
    /**
     * Both sizes are converted to pixels once, when the class loads.
     */
    public static final int strokeWidth = DensityUtils.dpToPx(1.0F);
    public static final int cornerRadius = DensityUtils.dpToPx(5.0F);

    public static void applyBubbleBackground(View view) {
        GradientBuilder background = DrawableBuilder.solid(R.color.color_ffffff, cornerRadius);
        background.withStrokeResWidth(R.color.color_f2f2f2, strokeWidth);
        view.setBackground(background.build());
    }
}
