/*
 * Wraps a native shape built from three vectors of 2D points (vertices, in-tangents and
 * out-tangents), each read and replaced through native field accessors.
 */
package com.kwai.ElreRix.AE2;

@SuppressWarnings("JniMissingFunction")
public class AE2Shape {
    public transient boolean swigCMemOwn;
    public transient long swigCPtr;

    public AE2Shape(long ptr, boolean manageNative) {
        swigCMemOwn = manageNative;
        swigCPtr = ptr;
    }

    public static long getCPtr(AE2Shape obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          AE2JNI.delete_AE2Shape(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    public AE2TwoDVec getInTangents() {
        long cPtr = AE2JNI.AE2Shape_inTangents_get(swigCPtr, this);
        // The returned vector is a non-owning view of the shape's own field, so this wrapper never
        // frees it, and a native 0 becomes null. The other two getters work the same way.
        return (cPtr == 0) ? null : new AE2TwoDVec(cPtr, false);
    }

    public AE2TwoDVec getOutTangents() {
        long cPtr = AE2JNI.AE2Shape_outTangents_get(swigCPtr, this);
        return (cPtr == 0) ? null : new AE2TwoDVec(cPtr, false);
    }

    public AE2TwoDVec getVertices() {
        long cPtr = AE2JNI.AE2Shape_vertices_get(swigCPtr, this);
        return (cPtr == 0) ? null : new AE2TwoDVec(cPtr, false);
    }

    public void setInTangents(AE2TwoDVec inTangents) {
        // A null argument reaches native code as pointer 0.
        AE2JNI.AE2Shape_inTangents_set(swigCPtr, this, AE2TwoDVec.getCPtr(inTangents), inTangents);
    }

    @Override
    public void finalize() {
        delete();
    }

    public void setOutTangents(AE2TwoDVec outTangents) {
        AE2JNI.AE2Shape_outTangents_set(swigCPtr, this, AE2TwoDVec.getCPtr(outTangents), outTangents);
    }

    public void setVertices(AE2TwoDVec vertices) {
        AE2JNI.AE2Shape_vertices_set(swigCPtr, this, AE2TwoDVec.getCPtr(vertices), vertices);
    }

    public AE2Shape() {
        // Creates a new native shape owned by this wrapper.
        this(AE2JNI.new_AE2Shape(), true);
    }
}
