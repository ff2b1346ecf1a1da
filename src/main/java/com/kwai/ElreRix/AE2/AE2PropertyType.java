/*
 * Maps three property kinds to the int codes used by native code; the no-argument constructor
 * gives each constant the next code in declaration order, here 0, 1 and 2.
 */
package com.kwai.ElreRix.AE2;

public enum AE2PropertyType {
  kPropertyType_Property,
  kPropertyType_IndexedGroup,
  kPropertyType_NamedGroup;

  public final int swigValue() {
    return swigValue;
  }

  public static AE2PropertyType swigToEnum(int swigValue) {
    AE2PropertyType[] swigValues = AE2PropertyType.class.getEnumConstants();
    // Fast path when a code equals its constant's index, e.g. 1 gives kPropertyType_IndexedGroup;
    // otherwise a linear scan, and an unknown code such as 5 throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AE2PropertyType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AE2PropertyType.class + " with value " + swigValue);
  }

  private AE2PropertyType() {
    this.swigValue = SwigNextValue.next++;
  }

  private AE2PropertyType(int swigValue) {
    this.swigValue = swigValue;
    SwigNextValue.next = swigValue+1;
  }

  private AE2PropertyType(AE2PropertyType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNextValue.next = this.swigValue+1;
  }

  public final int swigValue;

  /**
   * The counter sits in a nested class because an enum constructor may not read the enum's own
   * non-constant static fields.
   */
  public static class SwigNextValue {
    public static int next = 0;
  }
}
