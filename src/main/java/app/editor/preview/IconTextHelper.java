/*
 * Gives a TextView a soft drop shadow and a fixed-size icon drawn above its text.
 */
package app.editor.preview;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.dalrario.kwik.media.edit.R;

import app.common.ui.ResourceUtils;

import static app.common.ui.DensityUtils.dpToPx;

public final class IconTextHelper
{
    /**
     * Icon edge length in pixels, converted from 24 dp once when the class loads.
     */
    public static final int iconSize = dpToPx(24);

    public static void applyIconStyle(TextView view, int iconId)
    {
        float radius = dpToPx(1);
        float dx = 0;
        float dy = dpToPx(1);
        view.setShadowLayer(radius, dx, dy, ResourceUtils.getColor(R.color.color_000000_alpha_24));
        view.setCompoundDrawables(null, createIconDrawable(iconId), null, null);
    }

    public static Drawable createIconDrawable(int iconId)
    {
        Drawable drawable = ResourceUtils.getDrawable(iconId);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set before
        // the drawable is attached.
        drawable.setBounds(0, 0, iconSize, iconSize);
        return drawable;
    }
}
