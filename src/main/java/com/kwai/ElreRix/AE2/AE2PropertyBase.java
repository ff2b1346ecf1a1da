/*
 * Holds the fields shared by properties and property groups: a match name, a display name, an
 * index and a property type, each forwarded to native code through AE2JNI.
 */
package com.kwai.ElreRix.AE2;

public class AE2PropertyBase {
    public transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public AE2PropertyBase(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * Subclasses call this after releasing their own handle; the flag is cleared before the free
     * and the address zeroed, so repeat calls do nothing.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                AE2JNI.delete_AE2PropertyBase(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    public String getMatchName() {
        return AE2JNI.AE2PropertyBase_matchName(swigCPtr, this);
    }

    public String getName() {
        return AE2JNI.AE2PropertyBase_name(swigCPtr, this);
    }

    public int getPropertyIndex() {
        return AE2JNI.AE2PropertyBase_propertyIndex(swigCPtr, this);
    }

    public AE2PropertyType getPropertyType() {
        // The native integer code is turned back into an AE2PropertyType through its swigToEnum
        // lookup.
        return AE2PropertyType.swigToEnum(AE2JNI.AE2PropertyBase_propertyType(swigCPtr, this));
    }

    public void setMatchName(String matchName) {
        AE2JNI.AE2PropertyBase_setMatchName(swigCPtr, this, matchName);
    }

    public void setName(String name) {
        AE2JNI.AE2PropertyBase_setName(swigCPtr, this, name);
    }

    public void setPropertyIndex(int propertyIndex) {
        AE2JNI.AE2PropertyBase_setPropertyIndex(swigCPtr, this, propertyIndex);
    }
}
