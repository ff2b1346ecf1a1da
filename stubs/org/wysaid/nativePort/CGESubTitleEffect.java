package org.wysaid.nativePort;

/**
 * Stand-in for the native image engine's subtitle effect (the GPU text animation filter, served by
 * no registry). Only the effect kinds the app picks and stores by name; nothing is rendered here.
 */
public class CGESubTitleEffect {

    /** The text animations a subtitle or text sticker can carry; NONE is a still text. */
    public enum EffectType {
        NONE,
        ROLLING,
        JUMP,
        HYPER_COLOR,
        ENLARGE_WITH_ROTATE,
        GLOWING,
        SWING,
        NEON_FLASH,
        FLY_IN,
        ENLARGE_IN_TURN,
        FLASH,
        TWINKLE,
        FLIP,
        SHADOW,
        FALL,
        BORDER_CHASE
    }
}
