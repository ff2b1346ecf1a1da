/*
 * Table indexed by EffectHintType ordinal that gives four hint types the case numbers 1 to 4;
 * every other constant maps to 0.
 */
package camera.effect2;

import com.kwai.video.westeros.models.EffectHintType;

/**
 * Maps EffectHintType ordinals to switch case indices.
 */
public final class EffectHintSwitchMap {
    /**
     * Sized from values() at class load, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$kwai$video$westeros$models$EffectHintType = new int[EffectHintType.values().length];

    static {
        $SwitchMap$com$kwai$video$westeros$models$EffectHintType[EffectHintType.kShowEffectCover.ordinal()] = 1;
        $SwitchMap$com$kwai$video$westeros$models$EffectHintType[EffectHintType.kStopShowEffectCover.ordinal()] = 2;
        $SwitchMap$com$kwai$video$westeros$models$EffectHintType[EffectHintType.kShowFaceNotDetected.ordinal()] = 3;
        $SwitchMap$com$kwai$video$westeros$models$EffectHintType[EffectHintType.kStopShowFaceNotDetected.ordinal()] = 4;
    }
}
