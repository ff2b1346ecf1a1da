/*
 * Maps integer codes from AE2JNI to matte types and back: swigValue gives a constant's code, and
 * swigToEnum finds the constant for a code.
 */
package com.kwai.ElreRix.AE2;

public enum AE2TrackMatteType {
	kTrackMatteType_NoTrackMatte(0),
	kTrackMatteType_Alpha(1),
	kTrackMatteType_AlphaInverted(2),
	kTrackMatteType_Luma(3),
	kTrackMatteType_LumaInverted(4);

	public final int swigValue() {
		return swigValue;
	}

	public static AE2TrackMatteType swigToEnum(int swigValue) {
		AE2TrackMatteType[] swigValues = AE2TrackMatteType.class.getEnumConstants();
		// Codes here equal ordinals, so swigToEnum(3) indexes straight to kTrackMatteType_Luma.
		// Any other code falls back to a scan, and an unmatched one such as 7 throws
		// IllegalArgumentException.
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (AE2TrackMatteType swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum " + AE2TrackMatteType.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private AE2TrackMatteType() {
		this.swigValue = SwigNext.next();
	}

	@SuppressWarnings("unused")
	private AE2TrackMatteType(int swigValue) {
		this.swigValue = swigValue;
		// Moves the counter so a later constant without an explicit code would take swigValue + 1.
		SwigNext.setNext(swigValue+1);
	}

	@SuppressWarnings("unused")
	private AE2TrackMatteType(AE2TrackMatteType swigEnum) {
		this.swigValue = swigEnum.swigValue;
		SwigNext.setNext(this.swigValue+1);
	}

	public final int swigValue;

	public static class SwigNext {
		public static int next;

		public static int setNext(int value) {
			next = value;
			return value;
		}

		public static int next() {
			return next++;
		}
	}
}
