/*
 * Lists blend modes and converts them to CGENativeLibrary texture blend modes through two static
 * tables. toCGEBlendMode looks in the version 1 table, then the version 2 table, and falls back to
 * CGE_BLEND_ADDREV. version reports which table holds a mode, 1 or 2, or -1 when neither does.
 * Eleven constants, such as DancingDissolve, the Classic, Stencil and Silhouette modes, AlphaAdd,
 * LuminescentPremul and Unsupported, are in neither table, so they convert to ADDREV and report
 * -1.
 */
package com.kwai.ElreRix.nativePort;

import java.util.HashMap;
import java.util.Map;

import org.wysaid.nativePort.CGENativeLibrary;

public enum FMAEBlendMode {

    Normal,
    Multiply,
    Screen,
    Overlay,
    Darken,
    Lighten,
    ColorDodge,
    ColorBurn,
    HardLight,
    SoftLight,
    Difference,
    Exclusion,
    Hue,
    Saturation,
    Color,
    Luminosity,
    Dissolve,
    DancingDissolve,

    ClassicColorBurn,
    LinearBurn,
    DarkerColor,
    Add,
    ClassicColorDodge,
    LinearDodge,
    LighterColor,
    LinearLight,
    VividLight,
    PinLight,
    HardMix,
    ClassicDifference,
    Subtract,
    Divide,
    StencilAlpha,
    StencilLuma,
    SilhouetteAlpha,
    SilhouetteLuma,
    AlphaAdd,
    LuminescentPremul,

    Unsupported,
    ;

    /**
     * Holds the sixteen modes from Normal to Luminosity; no key appears in both tables, so which
     * table is checked first does not change any result.
     */
    public static Map<FMAEBlendMode, CGENativeLibrary.TextureBlendMode> sBlendModeMapVersion1;
    public static Map<FMAEBlendMode, CGENativeLibrary.TextureBlendMode> sBlendModeMapVersion2;

    static {
        sBlendModeMapVersion1 = new HashMap<>();
        // Normal maps to ADDREV, the same value as the fallback, so Normal and unmapped modes
        // convert alike but differ in version, 1 against -1.
        sBlendModeMapVersion1.put(Normal, CGENativeLibrary.TextureBlendMode.CGE_BLEND_ADDREV);
        sBlendModeMapVersion1.put(Multiply, CGENativeLibrary.TextureBlendMode.CGE_BLEND_MULTIPLY);
        sBlendModeMapVersion1.put(Screen, CGENativeLibrary.TextureBlendMode.CGE_BLEND_SCREEN);
        sBlendModeMapVersion1.put(Overlay, CGENativeLibrary.TextureBlendMode.CGE_BLEND_OVERLAY);
        sBlendModeMapVersion1.put(Darken, CGENativeLibrary.TextureBlendMode.CGE_BLEND_DARKEN);
        sBlendModeMapVersion1.put(Lighten, CGENativeLibrary.TextureBlendMode.CGE_BLEND_LIGHTEN);
        sBlendModeMapVersion1.put(ColorDodge, CGENativeLibrary.TextureBlendMode.CGE_BLEND_COLORDODGE);
        sBlendModeMapVersion1.put(ColorBurn, CGENativeLibrary.TextureBlendMode.CGE_BLEND_COLORBURN);
        sBlendModeMapVersion1.put(HardLight, CGENativeLibrary.TextureBlendMode.CGE_BLEND_HARDLIGHT);
        sBlendModeMapVersion1.put(SoftLight, CGENativeLibrary.TextureBlendMode.CGE_BLEND_SOFTLIGHT);
        sBlendModeMapVersion1.put(Difference, CGENativeLibrary.TextureBlendMode.CGE_BLEND_DIFFERENCE);
        // Exclusion is the one mode in this table whose CGE name differs, EXCLUDE.
        sBlendModeMapVersion1.put(Exclusion, CGENativeLibrary.TextureBlendMode.CGE_BLEND_EXCLUDE);
        sBlendModeMapVersion1.put(Hue, CGENativeLibrary.TextureBlendMode.CGE_BLEND_HUE);
        sBlendModeMapVersion1.put(Saturation, CGENativeLibrary.TextureBlendMode.CGE_BLEND_SATURATION);
        sBlendModeMapVersion1.put(Color, CGENativeLibrary.TextureBlendMode.CGE_BLEND_COLOR);
        sBlendModeMapVersion1.put(Luminosity, CGENativeLibrary.TextureBlendMode.CGE_BLEND_LUMINOSITY);
    }

    static {
        sBlendModeMapVersion2 = new HashMap<>();
        // Holds twelve of the later modes; Dissolve is here but DancingDissolve is not.
        sBlendModeMapVersion2.put(Dissolve, CGENativeLibrary.TextureBlendMode.CGE_BLEND_DISSOLVE);
        sBlendModeMapVersion2.put(LinearBurn, CGENativeLibrary.TextureBlendMode.CGE_BLEND_LINEARBURN);
        sBlendModeMapVersion2.put(DarkerColor, CGENativeLibrary.TextureBlendMode.CGE_BLEND_DARKER_COLOR);
        sBlendModeMapVersion2.put(Add, CGENativeLibrary.TextureBlendMode.CGE_BLEND_ADD);
        sBlendModeMapVersion2.put(LinearDodge, CGENativeLibrary.TextureBlendMode.CGE_BLEND_LINEARDODGE);
        sBlendModeMapVersion2.put(LighterColor, CGENativeLibrary.TextureBlendMode.CGE_BLEND_LIGHTERCOLOR);
        sBlendModeMapVersion2.put(LinearLight, CGENativeLibrary.TextureBlendMode.CGE_BLEND_LINEARLIGHT);
        sBlendModeMapVersion2.put(VividLight, CGENativeLibrary.TextureBlendMode.CGE_BLEND_VIVIDLIGHT);
        sBlendModeMapVersion2.put(PinLight, CGENativeLibrary.TextureBlendMode.CGE_BLEND_PINLIGHT);
        sBlendModeMapVersion2.put(HardMix, CGENativeLibrary.TextureBlendMode.CGE_BLEND_HARDMIX);
        sBlendModeMapVersion2.put(Subtract, CGENativeLibrary.TextureBlendMode.CGE_BLEND_SUBTRACT);
        sBlendModeMapVersion2.put(Divide, CGENativeLibrary.TextureBlendMode.CGE_BLEND_DIVIDE);
    }

    /**
     * For example, ColorBurn gives CGE_BLEND_COLORBURN from the first table, Add gives
     * CGE_BLEND_ADD from the second, and StencilLuma falls through to CGE_BLEND_ADDREV.
     */
    public CGENativeLibrary.TextureBlendMode toCGEBlendMode() {
        if (sBlendModeMapVersion1.containsKey(this)) {
            return sBlendModeMapVersion1.get(this);
        }

        if (sBlendModeMapVersion2.containsKey(this)) {
            return sBlendModeMapVersion2.get(this);
        }

        return CGENativeLibrary.TextureBlendMode.CGE_BLEND_ADDREV;
    }

    /**
     * For example, Screen returns 1, Divide returns 2, and AlphaAdd returns -1, which marks a mode
     * with no table entry.
     */
    public int version() {
        if (sBlendModeMapVersion1.containsKey(this)) {
            return 1;
        }
        if (sBlendModeMapVersion2.containsKey(this)) {
            return 2;
        }
        return -1;
    }
}
