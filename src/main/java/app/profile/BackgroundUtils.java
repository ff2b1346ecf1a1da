/*
 * Static helpers that give image and text views rounded-rectangle backgrounds. Each helper builds
 * the shape with DrawableBuilder.roundRect from a color resource and a radius resource, then sets
 * the built drawable as the view background.
 */
package app.profile;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.R;

import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import drawable.state.GradientBuilder;

public final class BackgroundUtils {

    public static void applyImageBackground(ImageView v, int colorRes, int radiusYRes) {
        GradientBuilder builder = DrawableBuilder.roundRect(colorRes, radiusYRes);
        v.setBackground(builder.build());
    }

    /**
     * The fill is transparent, and colorRes colors a stroke one dp wide (converted to pixels), so
     * only an outline is drawn.
     */
    public static void applyImageBackgroundWithDimen(ImageView v, int colorRes, int radiusYRes) {
        GradientBuilder builder = DrawableBuilder.roundRect(R.color.color_transparent, radiusYRes);
        builder.withStrokeResWidth(colorRes, ResourceUtils.getDimensionPixelSize2(R.dimen.kwai_dimen_1dp));
        v.setBackground(builder.build());
    }

    public static void applyTextBackground(TextView v, int colorRes, int radiusYRes) {
        GradientBuilder builder = DrawableBuilder.roundRect(colorRes, radiusYRes);
        v.setBackground(builder.build());
    }
}
