/*
 * Wraps a native asset record by address. Getters and setters pass swigPtr to AE2JNI field
 * accessors for size, path, reference id, metadata, type and the replaceable flag; metadata, type
 * and replaceable have no setter here. The ownership flag decides whether delete frees native
 * memory. finalize calls delete, and the swigPtr guard makes later delete calls do nothing.
 */
package com.kwai.ElreRix.AE2;

public class AE2Asset {
  public transient long swigPtr;
  public transient boolean swigCMemOwn;

  public AE2Asset(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigPtr = cPtr;
  }

  public static long getCPtr(AE2Asset obj) {
    return (obj == null) ? 0 : obj.swigPtr;
  }

  public synchronized void delete() {
    if (swigPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AE2JNI.delete_AE2Asset(swigPtr);
      }
      swigPtr = 0;
    }
  }

  public AE2AssetExtraRequirement getExtraRequirement() {
    long cPtr = AE2JNI.AE2Asset_extraRequirement_get(swigPtr, this);
    // The returned wrapper does not own its address, so deleting it never frees the requirement; a
    // zero address becomes null.
    return (cPtr == 0) ? null : new AE2AssetExtraRequirement(cPtr, false);
  }

  public int getHeight() {
    return AE2JNI.AE2Asset_height_get(swigPtr, this);
  }

  public String getMetadata() {
    return AE2JNI.AE2Asset_metadata_get(swigPtr, this);
  }

  public String getPath() {
    return AE2JNI.AE2Asset_path_get(swigPtr, this);
  }

  @Override
  public void finalize() {
    delete();
  }

  public String getRefId() {
    return AE2JNI.AE2Asset_refId_get(swigPtr, this);
  }

  public boolean isReplaceable() {
    return AE2JNI.AE2Asset_replaceable_get(swigPtr, this);
  }

  public AE2AssetType getType() {
    // The native int is converted through swigToEnum, which throws for a code that has no
    // constant.
    return AE2AssetType.swigToEnum(AE2JNI.AE2Asset_type_get(swigPtr, this));
  }

  public int getWidth() {
    return AE2JNI.AE2Asset_width_get(swigPtr, this);
  }

  public void setHeight(int height) {
    AE2JNI.AE2Asset_height_set(swigPtr, this, height);
  }

  public void setPath(String path) {
    AE2JNI.AE2Asset_path_set(swigPtr, this, path);
  }

  public void setRefId(String refId) {
    AE2JNI.AE2Asset_refId_set(swigPtr, this, refId);
  }

  public void setWidth(int width) {
    AE2JNI.AE2Asset_width_set(swigPtr, this, width);
  }

  public AE2Asset(AE2AssetType type) {
    // Allocates a native asset of the given type, passing the type's int code, and owns it.
    this(AE2JNI.new_AE2Asset(type.swigValue()), true);
  }

}
