/*
 * Wraps a native group that holds child properties and nested groups, exposing them as map views
 * and inserting new children at a given index. Like AE2Property, it keeps its own native address
 * beside the base's upcast address, and delete releases this class's handle before the base's.
 */
package com.kwai.ElreRix.AE2;

public class AE2PropertyGroup extends AE2PropertyBase {
    public transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public AE2PropertyGroup(long cPtr, boolean cMemoryOwn) {
        super(AE2JNI.AE2PropertyGroup_SWIGSmartPtrUpcast(cPtr), true);
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(AE2PropertyGroup obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                AE2JNI.delete_AE2PropertyGroup(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }

    @Override
    public void finalize() {
        delete();
    }

    public AE2PropertyGroup() {
        this(AE2JNI.new_AE2PropertyGroup(), true);
    }

    public AE2PropertyMap getProperties() {
        // Both map views are made with ownership false, so their delete never frees native memory.
        return new AE2PropertyMap(AE2JNI.AE2PropertyGroup_properties(swigCPtr, this), false);
    }

    public AE2PropertyGroupMap getPropertyGroups() {
        return new AE2PropertyGroupMap(AE2JNI.AE2PropertyGroup_propertyGroups(swigCPtr, this), false);
    }

    /**
     * The index is handed to native code as given; no range check happens on the Java side.
     */
    public void addProperty(int index, AE2Property property) {
        AE2JNI.AE2PropertyGroup_addProperty__SWIG_1(swigCPtr, this, index, AE2Property.getCPtr(property), property);
    }

    public void addPropertyGroup(int index, AE2PropertyGroup group) {
        AE2JNI.AE2PropertyGroup_addPropertyGroup__SWIG_1(swigCPtr, this, index, AE2PropertyGroup.getCPtr(group), group);
    }
}
