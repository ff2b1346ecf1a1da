/*
 * Holds one process-wide ThemeConfig that every getter reads through the single Holder instance.
 * config starts null, and each getter dereferences it, so setConfig must be called before any
 * getter. Calling setConfig again replaces the config for all later reads.
 */
package app.theme;

import android.content.Context;

import androidx.annotation.NonNull;

public final class ThemeAccessor {
    public ThemeConfig config;
    public static void setConfig(@NonNull ThemeConfig c) { Holder.getInstance().config = c; }
    @NonNull public static ThemeConfig.Palette getPalette() { return Holder.getInstance().config.palette; }
    @NonNull public static ThemeConfig.Margins getMargins() { return Holder.getInstance().config.margins; }
    @NonNull public static ThemeConfig.Elevation getElevation() { return Holder.getInstance().config.elevation; }
    /**
     * The Context comes from the ContextProvider each time it is called, so it is not stored here.
     */
    @NonNull public static Context getContext() { return Holder.getInstance().config.contextProvider.getContext(); }
    @NonNull public static ThemeConfig.Radius getRadius() { return Holder.getInstance().config.radius; }
    @NonNull public static ThemeConfig.StateStyles getStateStyles() { return Holder.getInstance().config.stateStyles; }
    @NonNull public static ThemeConfig.Tokens getTokens() { return Holder.getInstance().config.tokens; }
    public static final class Holder { public static final ThemeAccessor INSTANCE = new ThemeAccessor(); public static ThemeAccessor getInstance() { return INSTANCE; } }
}
