/*
 * Enumerates the kinds of content an AE2Value can hold, each numbered with the integer code used
 * by AE2JNI.
 */
package com.kwai.ElreRix.AE2;

public enum AE2ValueType {
				kValueType_NoValue,
				kValueType_ThreeD,
				kValueType_TwoD,
				kValueType_OneD,
				kValueType_Color,
				kValueType_Shape;

	public final int swigValue() {
		return swigValue;
	}

	public static AE2ValueType swigToEnum(int swigValue) {
		AE2ValueType[] swigValues = AE2ValueType.class.getEnumConstants();
		// Codes equal ordinals here, so swigToEnum(2) returns kValueType_TwoD directly; an
		// out-of-range code such as 6 ends in IllegalArgumentException.
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (AE2ValueType swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum " + AE2ValueType.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private AE2ValueType() {
		// Every constant uses this constructor, so codes follow declaration order from the
		// counter's default of 0: kValueType_NoValue is 0 and kValueType_Shape is 5.
		this.swigValue = SwigNext.next();
	}

	@SuppressWarnings("unused")
	private AE2ValueType(int swigValue) {
		this.swigValue = swigValue;
		SwigNext.setNext(swigValue+1);
	}

	@SuppressWarnings("unused")
	private AE2ValueType(AE2ValueType swigEnum) {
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
