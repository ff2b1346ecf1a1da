/*
 * Wraps a native effect handle as a property group: this class keeps its own pointer and ownership
 * flag, while the parent is built from an upcast pointer that it always owns. delete frees the
 * effect handle first and then lets the parent free its own.
 */
package com.kwai.ElreRix.AE2;

public class AE2Effect extends AE2PropertyGroup {
  public transient long swigCPtr3;
  public transient boolean swigCMemOwn5;

  public AE2Effect(long cPtr, boolean cMemoryOwn) {
    super(AE2JNI.AE2Effect_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwn5 = cMemoryOwn;
    swigCPtr3 = cPtr;
  }

  public static AE2Effect createByMatchName(String name, AE2Project project) {
    long cPtr = AE2JNI.AE2Effect_createWithMatchName(name, AE2Project.getCPtr(project), project);
    // A zero pointer from native code means nothing was created for that name, and null is
    // returned.
    return (cPtr == 0) ? null : new AE2Effect(cPtr, true);
  }

  public static long getCPtr(AE2Effect obj) {
    return (obj == null) ? 0 : obj.swigCPtr3;
  }

  @Override public void finalize() {
    delete();
  }

  @Override public synchronized void delete() {
    if (swigCPtr3 != 0) {
      if (swigCMemOwn5) {
        swigCMemOwn5 = false;
        AE2JNI.delete_AE2Effect(swigCPtr3);
      }
      swigCPtr3 = 0;
    }
    super.delete();
  }

  public AE2Effect() {
    this(AE2JNI.new_AE2Effect(), true);
  }

}
