/*
 * Holds a native tagged value: getType reports which of the one-, two- or three-dimensional, color
 * or shape fields applies. Each field has its own getter and setter through AE2JNI.
 */
package com.kwai.ElreRix.AE2;

public class AE2Value {
	public transient long swigCPtr;
	public transient boolean swigCMemOwn;

	public AE2Value(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(AE2Value obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public AE2Value() {
		this(AE2JNI.new_AE2Value(), true);
	}

	public synchronized void release() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				AE2JNI.delete_AE2Value(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	@Override
	public void finalize() {
		release();
	}
	public AE2Color getColor() {
		// Each struct getter returns null when the native pointer is 0 and otherwise a non-owning
		// wrapper, so releasing that wrapper never frees the field inside this value.
		long cPtr = AE2JNI.AE2Value_color_get(swigCPtr, this);
		return (cPtr == 0) ? null : new AE2Color(cPtr, false);
	}
	public float getOneD() { return AE2JNI.AE2Value_oneD_get(swigCPtr, this); }
	public AE2Shape getShape() {
		long cPtr = AE2JNI.AE2Value_shape_get(swigCPtr, this);
		return (cPtr == 0) ? null : new AE2Shape(cPtr, false);
	}
	public AE2ThreeD getThreeD() {
		long cPtr = AE2JNI.AE2Value_threeD_get(swigCPtr, this);
		return (cPtr == 0) ? null : new AE2ThreeD(cPtr, false);
	}
	public AE2TwoD getTwoD() {
		long cPtr = AE2JNI.AE2Value_twoD_get(swigCPtr, this);
		return (cPtr == 0) ? null : new AE2TwoD(cPtr, false);
	}
	/**
	 * Converts the stored code through swigToEnum; a code with no matching constant throws
	 * IllegalArgumentException.
	 */
	public AE2ValueType getType() { return AE2ValueType.swigToEnum(AE2JNI.AE2Value_type_get(swigCPtr, this)); }
	public void setColor(AE2Color value) { AE2JNI.AE2Value_color_set(swigCPtr, this, AE2Color.getCPtr(value), value); }
	public void setOneD(float value) { AE2JNI.AE2Value_oneD_set(swigCPtr, this, value); }
	public void setShape(AE2Shape value) { AE2JNI.AE2Value_shape_set(swigCPtr, this, AE2Shape.getCPtr(value), value); }
	public void setThreeD(AE2ThreeD value) { AE2JNI.AE2Value_threeD_set(swigCPtr, this, AE2ThreeD.getCPtr(value), value); }
	public void setTwoD(AE2TwoD value) { AE2JNI.AE2Value_twoD_set(swigCPtr, this, AE2TwoD.getCPtr(value), value); }
	/**
	 * Passes the enum's code; a null argument throws NullPointerException before any native call.
	 */
	public void setType(AE2ValueType value) { AE2JNI.AE2Value_type_set(swigCPtr, this, value.swigValue()); }
}
