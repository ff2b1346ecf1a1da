/*
 * Presents a native map from integer keys to AE2PropertyGroup values as a java.util.Map. Lookups,
 * insertion and removal go through native iterators wrapped by the nested Iterator class: find
 * returns a position equal to end() when a key is absent, and put, get and remove compare against
 * end() before touching a value. entrySet walks from begin() to end() and pairs each position with
 * a MapEntry, so views inherited from AbstractMap read values live from native memory.
 */
package com.kwai.ElreRix.AE2;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AE2PropertyGroupMap extends AbstractMap<Integer, AE2PropertyGroup> {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public AE2PropertyGroupMap(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Frees the native map only when this wrapper owns it, which maps obtained from
   * AE2PropertyGroup.getPropertyGroups do not.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AE2JNI.delete_AE2PropertyGroupMap(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Wraps one native iterator position; every method that yields a new position returns a fresh
   * owning wrapper rather than moving this one.
   */
  public static class Iterator {
    public transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public Iterator(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(Iterator obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          AE2JNI.delete_AE2PropertyGroupMap_Iterator(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    @Override
    public void finalize() {
      delete();
    }

    public final boolean isNotImpl(Iterator i) {
      return AE2JNI.AE2PropertyGroupMap_Iterator_isNot(swigCPtr, this, Iterator.getCPtr(i), i);
    }

    public final void setValueImpl(AE2PropertyGroup value) {
      AE2JNI.AE2PropertyGroupMap_Iterator_setValue(swigCPtr, this, AE2PropertyGroup.getCPtr(value), value);
    }

    /**
     * A 0 address from native code is returned as null; otherwise a new owning group wrapper is
     * made on each call.
     */
    public final AE2PropertyGroup getValueImpl() {
      long cPtr = AE2JNI.AE2PropertyGroupMap_Iterator_getValue(swigCPtr, this);
      return (cPtr == 0) ? null : new AE2PropertyGroup(cPtr, true);
    }

    public final int getKeyImpl() {
      return AE2JNI.AE2PropertyGroupMap_Iterator_getKey(swigCPtr, this);
    }

    /**
     * Leaves this iterator at its position, which lets MapEntry objects bound to earlier positions
     * keep reading their own entries.
     */
    public final Iterator getNext() {
      return new Iterator(AE2JNI.AE2PropertyGroupMap_Iterator_getNextUnchecked(swigCPtr, this), true);
    }

    public static boolean notEquals(Iterator lhs, Iterator rhs) {
      return lhs.isNotImpl(rhs);
    }

    public static void setValue(Iterator i, AE2PropertyGroup value) {
      i.setValueImpl(value);
    }

    public static AE2PropertyGroup getValue(Iterator i) {
      return i.getValueImpl();
    }

    public static int getKey(Iterator i) {
      return i.getKeyImpl();
    }

    public static Iterator next(Iterator i) {
      return i.getNext();
    }

  }

  public AE2PropertyGroupMap() {
    this(AE2JNI.new_AE2PropertyGroupMap__SWIG_0(), true);
  }

  public boolean isEmpty() {
    return AE2JNI.AE2PropertyGroupMap_isEmpty(swigCPtr, this);
  }

  public final Iterator begin() {
    return new Iterator(AE2JNI.AE2PropertyGroupMap_begin(swigCPtr, this), true);
  }

  public final Iterator end() {
    return new Iterator(AE2JNI.AE2PropertyGroupMap_end(swigCPtr, this), true);
  }

  public final Iterator find(int key) {
    return new Iterator(AE2JNI.AE2PropertyGroupMap_find(swigCPtr, this, key), true);
  }

  public final boolean containsImpl(int key) {
    return AE2JNI.AE2PropertyGroupMap_containsImpl(swigCPtr, this, key);
  }

  public final void putUnchecked(int key, AE2PropertyGroup value) {
    AE2JNI.AE2PropertyGroupMap_putUnchecked(swigCPtr, this, key, AE2PropertyGroup.getCPtr(value), value);
  }

  public final void removeUnchecked(Iterator i) {
    AE2JNI.AE2PropertyGroupMap_removeUnchecked(swigCPtr, this, Iterator.getCPtr(i), i);
  }

  public final int sizeImpl() {
    return AE2JNI.AE2PropertyGroupMap_sizeImpl(swigCPtr, this);
  }

  @Override
  public AE2PropertyGroup put(Integer key, AE2PropertyGroup value) {
    Iterator it = find(key);
    if (Iterator.notEquals(it, end())) {
      AE2PropertyGroup oldValue = Iterator.getValue(it);
      Iterator.setValue(it, value);
      return oldValue;
    }
    putUnchecked(key, value);
    return null;
  }

  @Override
  public boolean containsKey(Object key) {
    // Keys that are not Integer, including null, are reported absent instead of raising
    // ClassCastException.
    if (!(key instanceof Integer)) return false;

    return containsImpl((int) key);
  }

  @Override
  public AE2PropertyGroup get(Object key) {
    if (!(key instanceof Integer)) return null;
    Iterator it = find((int) key);
    if (Iterator.notEquals(it, end())) return Iterator.getValue(it);
    return null;
  }

  @Override
  public AE2PropertyGroup remove(Object key) {
    if (!(key instanceof Integer)) return null;
    Iterator it = find((int) key);
    // The value is read before removeUnchecked so that it can still be returned after the entry is
    // erased.
    if (Iterator.notEquals(it, end())) {
      AE2PropertyGroup value = Iterator.getValue(it);
      removeUnchecked(it);
      return value;
    }
    return null;
  }

  @Override
  public Set<Map.Entry<Integer, AE2PropertyGroup>> entrySet() {
    // A new HashSet is built on each call; MapEntry does not override equals or hashCode, so
    // entries are kept by identity, and adding to or removing from this set does not change the
    // native map.
    Set<Map.Entry<Integer, AE2PropertyGroup>> entries = new HashSet<Map.Entry<Integer, AE2PropertyGroup>>();

    // end() is taken once before the loop, and each step assigns the new wrapper from next to it,
    // so each MapEntry keeps its own iterator.
    for (Iterator it = begin(), end = end(); Iterator.notEquals(it, end); it = Iterator.next(it)) {
      entries.add(MapEntry.bind(new MapEntry(this), it));
    }

    return entries;
  }

  @Override
  public int size() {
    return sizeImpl();
  }

  @Override
  public void clear() {
    AE2JNI.AE2PropertyGroupMap_clear(swigCPtr, this);
  }

}
