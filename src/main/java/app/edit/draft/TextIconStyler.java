/*
 * Styles text views with a soft shadow and a fixed-size icon drawn above the text.
 */
package app.edit.draft;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;

import com.dalrario.kwik.edit.R;

/**
 * 文本样式工具
 *
 */
public final class TextIconStyler {

    /**
     * Icon Size
     */
    public static final int iconSize = DensityUtils.dpToPx(24);

    /**
     * 设置文本Icon
     *
     * @param textView 文本View
     * @param resId    文本Icon资源
     */
    public static void applyTextIcon(TextView textView, int resId) {
        // Adds a 1 dp shadow offset 1 dp downward in a translucent black, then places the icon in
        // the top drawable slot.
        textView.setShadowLayer(DensityUtils.dpToPx(1), 0, DensityUtils.dpToPx(1),
                ResourceUtils.getColor2(R.color.color_000000_alpha_24));
        textView.setCompoundDrawables(null, createIconDrawable(resId), null, null);
    }

    /**
     * 创建Drawable
     *
     * @param resId 资源id
     * @return Drawable
     */
    public static Drawable createIconDrawable(int resId) {
        Drawable drawable = ResourceUtils.getDrawable2(resId);
        // setCompoundDrawables uses the bounds as given, so they are set here; every icon becomes
        // 24 dp square whatever its own size.
        drawable.setBounds(0, 0, iconSize, iconSize);
        return drawable;
    }
}
