/*
 * Applies the current ThemeConfig state styles to views. Each helper picks a style by state index
 * through styleFor, where 0 means normal, 1 selected, 2 disabled and any other value normal. It
 * reads fields such as textColor or backgroundColor from that style and resolves color resource
 * ids through ThemeAccessor's Context. The helpers that take no state use state 0.
 */
package app.theme.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.ui.DensityUtils;
import app.config.DrawableBuilder;
import drawable.state.StateDrawableBuilder;
import app.theme.ThemeAccessor;

import androidx.annotation.NonNull;

public final class ThemeViews {
    /**
     * Combines baseRes with the state's backgroundDrawable in DrawableBuilder.stateDrawable, and
     * uses the state's tintColor as the pressed color.
     */
    public static Drawable createDrawable(int state, int baseRes) {
        StateDrawableBuilder builder = DrawableBuilder.stateDrawable(baseRes, ThemeAccessor.getStateStyles().styleFor(state).backgroundDrawable);
        builder.pressedColor(ThemeAccessor.getStateStyles().styleFor(state).tintColor);
        return builder.build();
    }
    public static int resolveColor(int colorRes) {
        return ThemeAccessor.getContext().getResources().getColor(colorRes);
    }
    public static void setIconDrawableAt(int state, @NonNull ImageView iv, int defRes) {
        iv.setImageDrawable(createDrawable(state, defRes));
    }
    public static void setIconDrawable(@NonNull ImageView iv, int defRes) {
        setIconDrawableAt(0, iv, defRes);
    }
    public static void setIconStyle(int state, @NonNull ImageView iv) {
        // Uses the state's own drawableRes as the base resource, instead of a resource passed in
        // by the caller.
        setIconDrawableAt(state, iv, ThemeAccessor.getStateStyles().styleFor(state).drawableRes);
    }
    public static void setIconDefault(@NonNull ImageView iv) {
        setIconStyle(0, iv);
    }
    public static void setTextStyle(int state, @NonNull TextView tv) {
        tv.setTextColor(ThemeAccessor.getContext().getResources().getColor(ThemeAccessor.getStateStyles().styleFor(state).textColor));
    }
    public static void setStyledTextRes(int state, @NonNull TextView tv, int strRes) {
        // Sets the color before the text. The color comes from the state's textColor resource.
        setTextStyle(state, tv);
        tv.setText(strRes);
    }
    public static void setStyledText(int state, @NonNull TextView tv, String txt) {
        setTextStyle(state, tv);
        tv.setText(txt);
    }
    public static void setBackgroundStyle(int state, View v) {
        v.setBackgroundColor(resolveColor(ThemeAccessor.getStateStyles().styleFor(state).backgroundColor));
    }
    public static void setShadowStyle(int state, TextView tv) {
        int c = ThemeAccessor.getStateStyles().styleFor(state).shadowColor;
        // A shadowColor of 0 means no shadow, and the view's existing shadow is left as it is.
        if (c == 0) return;
        // Uses a 1dp blur radius, no horizontal offset and a 1dp downward offset, converted to
        // pixels by DensityUtils.
        tv.setShadowLayer(DensityUtils.dpToPx(1.0F), 0, DensityUtils.dpToPx(1.0F), resolveColor(ThemeAccessor.getStateStyles().styleFor(state).shadowColor));
    }
}
