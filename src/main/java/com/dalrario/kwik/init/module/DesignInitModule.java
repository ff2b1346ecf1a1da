/*
 * Builds the global theme config once at application create and installs it through ThemeAccessor.
 * Each ThemeConfig section is filled from resource ids, dimensions or the skin mode and passed to
 * a ThemeBuilder. The builder's context provider prefers the current activity over the application
 * context. The token section also carries a window-token provider that looks up the current
 * activity's decor view each time it is asked. Black mode sets both the state index and the
 * margins size.
 */
package com.dalrario.kwik.init.module;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;

import com.dalrario.kwik.R;
import com.dalrario.kwik.init.util.skin.SkinManager;

import app.common.ui.ResourceUtils;
import app.common.ui.DensityUtils;
import app.init.InitModule;
import app.theme.ThemeAccessor;
import app.theme.ThemeConfig.ContextProvider;
import app.theme.ThemeConfig.Elevation;
import app.theme.ThemeConfig.Extras;
import app.theme.ThemeConfig.Gradient;
import app.theme.ThemeConfig.Margins;
import app.theme.ThemeConfig.Palette;
import app.theme.ThemeConfig.Radius;
import app.theme.ThemeConfig.Spare;
import app.theme.ThemeConfig.StateStyles;
import app.theme.ThemeConfig.ThemeBuilder;
import app.theme.ThemeConfig.Tokens;
import app.tab.AppContext;
import app.util2.NotchHeights;

public final class DesignInitModule extends InitModule {

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);

        final Palette palette = new Palette();
        palette.windowAnimation = R.style.Theme_ScaleWithAlpha;
        final Gradient gradient = new Gradient();
        // The resolved radius is not applied to the gradient.
        ResourceUtils.getDimensionPixelSize(R.dimen.radius_4);
        final Elevation elevation = new Elevation();
        elevation.value = R.style.Theme_Slide;
        final Radius radius = new Radius();
        radius.value = R.style.Animation_OptionsMenu;
        final Tokens tokens = new Tokens();
        // Resolved at call time, so it follows the current activity. It returns null when no
        // activity is current, the activity is finishing, or it has no window or decor view.
        tokens.windowTokenProvider = () -> {
            final Activity activity = AppContext.getCurrentActivity();
            if (activity != null && !activity.isFinishing()) {
                if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                    return activity.getWindow().getDecorView().getWindowToken();
                }
            }

            return null;
        };
        // Computed once at startup as the title bar height plus 8 dp in pixels plus the notch
        // height. For example, a 144-px title bar, 8 dp as 24 px and an 80-px notch give 248.
        tokens.flags = ResourceUtils.getDimensionPixelSize(R.dimen.title_bar_height) + DensityUtils.dpToPx(8.0F) + NotchHeights.getNotchHeight(AppContext.getContext());
        final Extras extras = new Extras();
        final Spare spare = new Spare();
        // Resolved on each request, falling back to the application context when no activity is
        // current.
        final ContextProvider contextProvider = () -> {
            final ContextWrapper wrapper = AppContext.getCurrentActivity();
            return wrapper == null ? AppContext.getContext() : wrapper;
        };

        // The style fields hold resource ids, not resolved values. The three states share the
        // tint, but only the disabled state sets a shadow color and uses the shadow variant of the
        // back icon.
        final StateStyles stateStyles = new StateStyles();
        final StateStyles.StateStyle normal = new StateStyles.StateStyle();
        normal.drawableRes = R.drawable.ic_titlebar_back;
        normal.backgroundDrawable = R.color.color_222222;
        normal.tintColor = R.color.color_000000_alpha_32;
        normal.textColor = R.color.color_222222;
        normal.backgroundColor = R.color.color_f8f8f8;
        final StateStyles.StateStyle selected = new StateStyles.StateStyle();
        selected.drawableRes = R.drawable.ic_titlebar_back;
        selected.backgroundDrawable = R.color.color_ffffff;
        selected.tintColor = R.color.color_000000_alpha_32;
        selected.textColor = R.color.color_ffffff;
        selected.backgroundColor = R.color.color_0e0e11;
        final StateStyles.StateStyle disabled = new StateStyles.StateStyle();
        disabled.drawableRes = R.drawable.ic_titlebar_back_shadow;
        disabled.backgroundDrawable = R.color.color_ffffff;
        disabled.tintColor = R.color.color_000000_alpha_32;
        disabled.textColor = R.color.color_ffffff;
        disabled.backgroundColor = R.color.color_transparent;
        disabled.shadowColor = R.color.color_000000_alpha_24;

        stateStyles.selectedStyle = selected;
        stateStyles.normalStyle = normal;
        stateStyles.disabledStyle = disabled;
        // Black mode maps to 1 and any other mode to 0. The skin mode is read only here, at
        // application create.
        stateStyles.state = SkinManager.instance.isBlackMode() ? 1 : 0;
        final Margins margins = new Margins();
        margins.size = SkinManager.instance.isBlackMode() ? 1 : 0;

        // Every section is set on the builder before build(), and the built config is then
        // installed globally.
        final ThemeBuilder builder = new ThemeBuilder(contextProvider);
        builder.setPalette(palette);
        builder.setGradient(gradient);
        builder.setElevation(elevation);
        builder.setRadius(radius);
        builder.setTokens(tokens);
        builder.setExtras(extras);
        builder.setSpare(spare);
        builder.setStateStyles(stateStyles);
        builder.setMargins(margins);
        ThemeAccessor.setConfig(builder.build());
    }
}
