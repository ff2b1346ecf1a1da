/*
 * Adapts one position of a native AE2PropertyGroupMap iterator to Map.Entry, reading the key and
 * value through it on each call, so getValue shows the current native value and setValue writes
 * into the map.
 */
package com.kwai.ElreRix.AE2;

import java.util.Map;

public class MapEntry implements Map.Entry<Integer, AE2PropertyGroup> {

  private final AE2PropertyGroupMap map;
  public AE2PropertyGroupMap.Iterator iterator;

  public MapEntry(AE2PropertyGroupMap map) {
    this.map = map;
  }

  @Override
  public Integer getKey() {
    return AE2PropertyGroupMap.Iterator.getKey(iterator);
  }

  @Override
  public AE2PropertyGroup getValue() {
    return AE2PropertyGroupMap.Iterator.getValue(iterator);
  }

  /**
   * Must be called, usually through bind, before getKey, getValue or setValue, since those
   * dereference the iterator.
   */
  public final Map.Entry<Integer, AE2PropertyGroup> setIterator(AE2PropertyGroupMap.Iterator iterator) {
    this.iterator = iterator;
    return this;
  }

  @Override
  public AE2PropertyGroup setValue(AE2PropertyGroup value) {
    AE2PropertyGroup oldValue = AE2PropertyGroupMap.Iterator.getValue(iterator);
    AE2PropertyGroupMap.Iterator.setValue(iterator, value);
    return oldValue;
  }

  public static Map.Entry<Integer, AE2PropertyGroup> bind(MapEntry entry, AE2PropertyGroupMap.Iterator iterator) {
    return entry.setIterator(iterator);
  }

}
