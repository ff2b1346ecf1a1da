/*
 * Maps mask blending modes to the integer codes exchanged with native code, converting in both
 * directions through swigValue and swigToEnum. Each constant is declared with an explicit code
 * equal to its ordinal, and SwigNext tracks the code that a constant declared without one would
 * receive.
 */
package com.kwai.ElreRix.AE2;

public enum AE2MaskMode {
    kMaskMode_None(0),
    kMaskMode_Additive(1),
    kMaskMode_Subtract(2),
    kMaskMode_Intersect(3),
    kMaskMode_Lighten(4),
    kMaskMode_Darken(5),
    kMaskMode_Difference(6),
    kMaskMode_Unsupported(7);

    public final int swigValue() {
        return swigValue;
    }

    /**
     * Tries the constant at index swigValue first, which hits when codes match ordinals, e.g. 3
     * returns kMaskMode_Intersect directly; otherwise it scans all constants, and it throws
     * IllegalArgumentException for a code such as 9 or -1 that none holds.
     */
    public static AE2MaskMode swigToEnum(int swigValue) {
        AE2MaskMode[] swigValues = AE2MaskMode.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (AE2MaskMode swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + AE2MaskMode.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private AE2MaskMode() {
        this.swigValue = SwigNext.getAndIncrement();
    }

    @SuppressWarnings("unused")
    private AE2MaskMode(int swigValue) {
        this.swigValue = swigValue;
        // Keeps the counter one past the last explicit code, so after kMaskMode_Unsupported it
        // holds 8.
        SwigNext.setNext(swigValue+1);
    }

    @SuppressWarnings("unused")
    private AE2MaskMode(AE2MaskMode swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.setNext(this.swigValue+1);
    }

    public final int swigValue;

    // Holds the value given to the next constant declared without an explicit one
    public static class SwigNext {
        public static int next = 0;

        public static int setNext(int value) {
            next = value;
            return value;
        }

        public static int getAndIncrement() {
            return next++;
        }
    }
}
