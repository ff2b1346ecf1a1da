/*
 * Wraps a native transform animation, a property group whose position, anchor, rotation, scale,
 * opacity and orientation are read and written through AE2JNI. Each instance holds two handles:
 * the superclass gets the pointer upcast to the group type, while this class keeps the original
 * pointer and its own ownership flag. The two-value and three-value overloads of setPosition,
 * setAnchor and setScale go to separate native calls.
 */
package com.kwai.ElreRix.AE2;

public class AE2TransformAnimation extends AE2PropertyGroup {
	public transient boolean swigCMemOwn;
	public transient long swigCPtr;

	public AE2TransformAnimation(long cPtr, boolean cMemoryOwn) {
		// The upcast pointer is handed to the superclass as owned whatever cMemoryOwn is; this
		// class's own flag decides only whether delete_AE2TransformAnimation runs.
		super(AE2JNI.AE2TransformAnimation_SWIGSmartPtrUpcast(cPtr), true);
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public AE2TransformAnimation() {
		this(AE2JNI.new_AE2TransformAnimation(), true);
	}

	public void setPositionX(float value) { AE2JNI.AE2TransformAnimation_setPositionX(swigCPtr, this, value); }
	public void setPositionY(float value) { AE2JNI.AE2TransformAnimation_setPositionY(swigCPtr, this, value); }
	public void setRotationX(float value) { AE2JNI.AE2TransformAnimation_setRotationX(swigCPtr, this, value); }
	public void setRotationY(float value) { AE2JNI.AE2TransformAnimation_setRotationY(swigCPtr, this, value); }
	public void setRotationZ(float value) { AE2JNI.AE2TransformAnimation_setRotationZ(swigCPtr, this, value); }
	public void setScale(AE2ThreeD value) { AE2JNI.AE2TransformAnimation_setScale__SWIG_1(swigCPtr, this, AE2ThreeD.getCPtr(value), value); }
	public void setScale(AE2TwoD value) { AE2JNI.AE2TransformAnimation_setScale__SWIG_0(swigCPtr, this, AE2TwoD.getCPtr(value), value); }
	public void setSplitPosition(boolean isSplit) { AE2JNI.AE2TransformAnimation_setSplitPosition(swigCPtr, this, isSplit); }
	@Override
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				AE2JNI.delete_AE2TransformAnimation(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	@Override
	public void finalize() {
		delete();
	}
	/**
	 * Anchor, position and scale come back as non-owning wrappers, whereas the wrapper from
	 * getRotation is marked as owning its pointer.
	 */
	public AE2ThreeD getAnchor() { return new AE2ThreeD(AE2JNI.AE2TransformAnimation_anchor(swigCPtr, this), false); }
	public boolean isSplitPosition() { return AE2JNI.AE2TransformAnimation_isSplitPosition(swigCPtr, this); }
	public float getOpacity() { return AE2JNI.AE2TransformAnimation_opacity(swigCPtr, this); }
	public AE2ThreeD getPosition() { return new AE2ThreeD(AE2JNI.AE2TransformAnimation_position(swigCPtr, this), false); }
	public AE2ThreeD getRotation() { return new AE2ThreeD(AE2JNI.AE2TransformAnimation_rotation(swigCPtr, this), true); }
	public AE2ThreeD getScale() { return new AE2ThreeD(AE2JNI.AE2TransformAnimation_scale(swigCPtr, this), false); }
	public void setAnchor(AE2ThreeD value) { AE2JNI.AE2TransformAnimation_setAnchor__SWIG_1(swigCPtr, this, AE2ThreeD.getCPtr(value), value); }
	public void setAnchor(AE2TwoD value) { AE2JNI.AE2TransformAnimation_setAnchor__SWIG_0(swigCPtr, this, AE2TwoD.getCPtr(value), value); }
	public void setOpacity(float value) { AE2JNI.AE2TransformAnimation_setOpacity(swigCPtr, this, value); }
	public void setOrientation(AE2ThreeD value) { AE2JNI.AE2TransformAnimation_setOrientation(swigCPtr, this, AE2ThreeD.getCPtr(value), value); }
	public void setOrientationEnable(boolean isEnable) { AE2JNI.AE2TransformAnimation_setOrientationEnable(swigCPtr, this, isEnable); }
	public void setPosition(AE2ThreeD value) { AE2JNI.AE2TransformAnimation_setPosition__SWIG_1(swigCPtr, this, AE2ThreeD.getCPtr(value), value); }
	public void setPosition(AE2TwoD value) { AE2JNI.AE2TransformAnimation_setPosition__SWIG_0(swigCPtr, this, AE2TwoD.getCPtr(value), value); }
}
