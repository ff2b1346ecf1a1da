/*
 * Wraps a native AV layer by address. Each getter and setter passes swigPtr and this object to the
 * matching AE2JNI call, and enum arguments and results cross the boundary as ints through
 * swigValue and swigToEnum. The object holds two handles: this class's own pointer, and the
 * superclass's pointer, which comes from the upcast call and is always marked as owned. delete
 * releases this class's handle first and then the superclass's, and finalize follows the same
 * path. After delete, swigPtr is 0, so any later call hands 0 to native code.
 */
package com.kwai.ElreRix.AE2;

public class AE2AVLayer extends AE2Layer {
  /**
   * Native address of the layer; 0 after delete.
   */
  public transient long swigPtr;
  /**
   * True when delete must free the native object; it is cleared before the free, so a second
   * delete frees nothing.
   */
  public transient boolean swigCMemOwn;

  public AE2AVLayer(long cPtr, boolean cMemoryOwn) {
    // The superclass gets its own address from the upcast call and always owns it, whatever
    // cMemoryOwn says.
    super(AE2JNI.AE2AVLayer_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwn = cMemoryOwn;
    swigPtr = cPtr;
  }

  public static long getCPtr(AE2AVLayer obj) {
    return (obj == null) ? 0 : obj.swigPtr;
  }

  public AE2MarkerVec getMarkers() {
    // The vector is wrapped with ownership false, so deleting or finalizing it never frees the
    // native markers.
    return new AE2MarkerVec(AE2JNI.AE2AVLayer_markers(swigPtr, this), false);
  }

  public AE2MaskGroup getMaskGroup() {
    long cPtr = AE2JNI.AE2AVLayer_maskGroup(swigPtr, this);
    // A zero address from native code becomes null; otherwise the new wrapper owns the address and
    // its delete frees it.
    return (cPtr == 0) ? null : new AE2MaskGroup(cPtr, true);
  }

  public AE2EffectPtrVec getMutableEffects() {
    return new AE2EffectPtrVec(AE2JNI.AE2AVLayer_mutableEffects(swigPtr, this), false);
  }

  public AE2MarkerVec getMutableMarkers() {
    return new AE2MarkerVec(AE2JNI.AE2AVLayer_mutableMarkers(swigPtr, this), false);
  }

  public String getRefId() {
    return AE2JNI.AE2AVLayer_refId(swigPtr, this);
  }

  public void setBlendingMode(AE2BlendingMode blendingMode) {
    // A null blendingMode throws NullPointerException before any native call is made.
    AE2JNI.AE2AVLayer_setBlendingMode(swigPtr, this, blendingMode.swigValue());
  }

  public void setDisplayMode(AE2DisplayMode displayMode) {
    AE2JNI.AE2AVLayer_setDisplayMode(swigPtr, this, displayMode.swigValue());
  }

  public void setHeight(float height) {
    AE2JNI.AE2AVLayer_setHeight(swigPtr, this, height);
  }

  public void setIsTrackMatte(boolean isTrackMatte) {
    AE2JNI.AE2AVLayer_setIsTrackMatte(swigPtr, this, isTrackMatte);
  }

  public void setRefId(String id) {
    AE2JNI.AE2AVLayer_setRefId(swigPtr, this, id);
  }

  public void setTrackMatteType(AE2TrackMatteType trackMatte) {
    AE2JNI.AE2AVLayer_setTrackMatteType(swigPtr, this, trackMatte.swigValue());
  }

  public void setWidth(float width) {
    AE2JNI.AE2AVLayer_setWidth(swigPtr, this, width);
  }

  public AE2TrackMatteType getTrackMatteType() {
    return AE2TrackMatteType.swigToEnum(AE2JNI.AE2AVLayer_trackMatteType(swigPtr, this));
  }

  public AE2TransformAnimation getTransform() {
    long cPtr = AE2JNI.AE2AVLayer_transform(swigPtr, this);
    return (cPtr == 0) ? null : new AE2TransformAnimation(cPtr, true);
  }

  public float getWidth() {
    return AE2JNI.AE2AVLayer_width(swigPtr, this);
  }

  @Override
  public synchronized void delete() {
    // Repeated calls are harmless for this class's handle, because the second call finds swigPtr
    // already 0.
    if (swigPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AE2JNI.delete_AE2AVLayer(swigPtr);
      }
      swigPtr = 0;
    }
    // The superclass handle is released on every call, even when swigPtr was already 0.
    super.delete();
  }

  @Override
  public void finalize() {
    delete();
  }

  @Override
  public void setCurrentFrame(float value) {
    AE2JNI.AE2AVLayer_setCurrentFrame(swigPtr, this, value);
  }

  public AE2BlendingMode getBlendingMode() {
    return AE2BlendingMode.swigToEnum(AE2JNI.AE2AVLayer_blendingMode(swigPtr, this));
  }

  public AE2DisplayMode getDisplayMode() {
    return AE2DisplayMode.swigToEnum(AE2JNI.AE2AVLayer_displayMode(swigPtr, this));
  }

  public AE2EffectPtrVec getEffects() {
    return new AE2EffectPtrVec(AE2JNI.AE2AVLayer_effects(swigPtr, this), false);
  }

  public float getHeight() {
    return AE2JNI.AE2AVLayer_height(swigPtr, this);
  }

  public boolean isTrackMatte() {
    return AE2JNI.AE2AVLayer_isTrackMatte(swigPtr, this);
  }

  public AE2AVLayerType getLayerType() {
    return AE2AVLayerType.swigToEnum(AE2JNI.AE2AVLayer_layerType(swigPtr, this));
  }

  public AE2AVLayer(AE2AVLayerType type) {
    // Allocates a native layer of the given type and owns it.
    this(AE2JNI.new_AE2AVLayer(type.swigValue()), true);
  }

}
