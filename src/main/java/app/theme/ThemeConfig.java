/*
 * Groups theme settings into small mutable sections: palette, elevation, radius, tokens, state
 * styles and margins. The constructor fills each section with a fresh default, and
 * ThemeBuilder.build replaces only the sections that were given. Sections stay mutable after
 * build, so anything holding a reference to the config sees later field changes.
 */
package app.theme;

import android.content.Context;
import android.os.IBinder;

import com.dalrario.kwik.design.R;

import androidx.annotation.NonNull;

public final class ThemeConfig {
    public static final class Radius { public int value = 0; }
    public static final class StateStyles {
        public static final class StateStyle { public int drawableRes; public int backgroundDrawable; public int shadowColor; public int tintColor; public int textColor; public int backgroundColor; }
        /**
         * Maps 0 to normal, 1 to selected and 2 to disabled. Any other value, for example 3 or -1,
         * falls back to normal. The three styles are null until assigned, so a caller must set
         * them before any lookup.
         */
        public StateStyle styleFor(int s) { switch (s) { case 0: return normalStyle; case 1: return selectedStyle; case 2: return disabledStyle; default: return normalStyle; } }
        public int state; public StateStyle normalStyle, selectedStyle, disabledStyle;
    }
    public static final class Margins { public int size; }
    public static final class Spare { }
    public static final class Tokens { public int flags = 0; public int toastTopMargin = 0; public TokenProvider windowTokenProvider = null; }
    public static final class Elevation { public int value = 0; }
    public static final class Palette {
        public int windowAnimation = 0;
        public int positiveColor = R.color.color_7547ff;
        public int negativeColor = R.color.color_222222;
        /**
         * Only titleColor has an initializer in this declaration. The instance initializer below
         * runs after it and copies the value into messageColor, so both default to the same color.
         */
        public int messageColor, titleColor = R.color.color_222222;
        { messageColor = titleColor; }
    }
    public static final class Extras { }
    public static final class Gradient { }
    public interface TokenProvider { IBinder getWindowToken(); }
    public interface ContextProvider { @NonNull Context getContext(); }
    /**
     * Creates a default object for each section, so every section field starts non-null.
     */
    public ThemeConfig(ContextProvider p) {
        this.contextProvider = p;
        palette = new Palette();
        elevation = new Elevation();
        radius = new Radius();
        tokens = new Tokens();
        stateStyles = new StateStyles();
        margins = new Margins();
    }
    public final ContextProvider contextProvider;
    public Palette palette;
    public Elevation elevation;
    public Radius radius;
    public Tokens tokens;
    public StateStyles stateStyles;
    public Margins margins;

    public static final class ThemeBuilder {
        public final ContextProvider context;
        public Palette palette; public Elevation elevation; public Gradient gradient; public Radius radius;
        public Tokens tokens; public Extras extras; public Spare spare; public StateStyles stateStyles; public Margins margins;
        public ThemeBuilder(ContextProvider ctx) { this.context = ctx; }
        public ThemeBuilder setElevation(Elevation x) { this.elevation = x; return this; }
        public ThemeBuilder setMargins(Margins x) { this.margins = x; return this; }
        public ThemeBuilder setExtras(Extras x) { this.extras = x; return this; }
        public ThemeBuilder setPalette(Palette x) { this.palette = x; return this; }
        public ThemeBuilder setGradient(Gradient x) { this.gradient = x; return this; }
        public ThemeBuilder setRadius(Radius x) { this.radius = x; return this; }
        public ThemeBuilder setStateStyles(StateStyles x) { this.stateStyles = x; return this; }
        public ThemeBuilder setTokens(Tokens x) { this.tokens = x; return this; }
        public ThemeBuilder setSpare(Spare x) { this.spare = x; return this; }
        /**
         * Starts from the constructor's defaults and replaces only the sections given a non-null
         * value. For example, with only setPalette called, elevation, radius, tokens, state styles
         * and margins stay at their defaults.
         */
        public ThemeConfig build() {
            ThemeConfig c = new ThemeConfig(context);
            if (palette != null) c.palette = palette;
            if (elevation != null) c.elevation = elevation;
            if (radius != null) c.radius = radius;
            if (tokens != null) c.tokens = tokens;
            if (stateStyles != null) c.stateStyles = stateStyles;
            if (margins != null) c.margins = margins;
            return c;
        }
    }
}
