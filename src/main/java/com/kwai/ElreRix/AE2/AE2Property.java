/*
 * Wraps a native animatable property whose value, value type, keyframes, hold flag, tangents and
 * easing are read and set through AE2JNI. It extends AE2PropertyBase but keeps its own swigCPtr
 * and swigCMemOwn, which hide the base fields of the same names, so the name and index accessors
 * inherited from the base use the base's address while the methods here use this class's.
 */
package com.kwai.ElreRix.AE2;

public class AE2Property extends AE2PropertyBase {
    public transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public AE2Property(long cPtr, boolean cMemoryOwn) {
        // The base wrapper is given the address produced by the native upcast of cPtr and always
        // owns it, whatever cMemoryOwn says.
        super(AE2JNI.AE2Property_SWIGSmartPtrUpcast(cPtr), true);
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(AE2Property obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                AE2JNI.delete_AE2Property(swigCPtr);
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
     * The enum is passed as its integer code from swigValue.
     */
    public AE2Property(AE2ValueType valueType) {
        this(AE2JNI.new_AE2Property(valueType.swigValue()), true);
    }

    public AE2Value getValue() {
        // Each call returns a new owning AE2Value wrapper that frees its native object on delete.
        return new AE2Value(AE2JNI.AE2Property_value(swigCPtr, this), true);
    }

    public AE2ValueType getValueType() {
        return AE2ValueType.swigToEnum(AE2JNI.AE2Property_valueType(swigCPtr, this));
    }

    public AE2KeyFramePtrVec getKeyframes() {
        // The keyframe vector is wrapped without ownership, so the wrapper never frees it.
        return new AE2KeyFramePtrVec(AE2JNI.AE2Property_keyframes(swigCPtr, this), false);
    }

    public void makeKeyframe() {
        AE2JNI.AE2Property_makeKeyframe(swigCPtr, this);
    }

    public void removeKeyframe() {
        AE2JNI.AE2Property_removeKeyframe(swigCPtr, this);
    }

    public void setCurrentFrame(float frame) {
        AE2JNI.AE2Property_setCurrentFrame(swigCPtr, this, frame);
    }

    public void setHold(boolean hold) {
        AE2JNI.AE2Property_setHold(swigCPtr, this, hold);
    }

    public void setIsQuaternion(boolean isQuaternion) {
        AE2JNI.AE2Property_setIsQuaternion(swigCPtr, this, isQuaternion);
    }

    public void setSpatialTangentIn(AE2TwoD tangent) {
        // The 2D and 3D overloads go to separate native entry points; the argument type alone
        // picks which one runs.
        AE2JNI.AE2Property_setSpatialTangentIn__SWIG_0(swigCPtr, this, AE2TwoD.getCPtr(tangent), tangent);
    }

    public void setSpatialTangentIn(AE2ThreeD tangent) {
        AE2JNI.AE2Property_setSpatialTangentIn__SWIG_1(swigCPtr, this, AE2ThreeD.getCPtr(tangent), tangent);
    }

    public void setSpatialTangentOut(AE2TwoD tangent) {
        AE2JNI.AE2Property_setSpatialTangentOut__SWIG_0(swigCPtr, this, AE2TwoD.getCPtr(tangent), tangent);
    }

    public void setSpatialTangentOut(AE2ThreeD tangent) {
        AE2JNI.AE2Property_setSpatialTangentOut__SWIG_1(swigCPtr, this, AE2ThreeD.getCPtr(tangent), tangent);
    }

    public void setTemporalEaseIn(AE2TwoD ease) {
        AE2JNI.AE2Property_setTemporalEaseIn(swigCPtr, this, AE2TwoD.getCPtr(ease), ease);
    }

    public void setTemporalEaseOut(AE2TwoD ease) {
        AE2JNI.AE2Property_setTemporalEaseOut(swigCPtr, this, AE2TwoD.getCPtr(ease), ease);
    }

    public void setValue(AE2Value value) {
        AE2JNI.AE2Property_setValue__SWIG_0(swigCPtr, this, AE2Value.getCPtr(value), value);
    }

    public void setValue(float value) {
        AE2JNI.AE2Property_setValue__SWIG_3(swigCPtr, this, value);
    }
}
