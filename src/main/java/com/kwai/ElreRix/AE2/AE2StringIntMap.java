/*
 * Presents a native map from String keys to int values as a java.util.Map<String, Integer>,
 * forwarding work to native calls through AE2JNI. A lookup calls find and compares the result with
 * end(); on a hit, the same iterator is read, overwritten or removed. entrySet walks begin() to
 * end() and binds each position to a StringIntEntry that reads and writes the map live. Iterators
 * created here own their native iterators and free them on delete or finalization.
 */
package com.kwai.ElreRix.AE2;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AE2StringIntMap extends AbstractMap<String, Integer> {

  /**
   * True when delete must free the native map; it is cleared before freeing so the map is freed at
   * most once.
   */
  public transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public AE2StringIntMap(long ptr, boolean manageNative) {
    swigCMemOwn = manageNative;
    swigCPtr = ptr;
  }

  public final boolean contains(String baseKey) {
    return AE2JNI.AE2StringIntMap_containsImpl(this.swigCPtr, this, baseKey);
  }

  /**
   * Synchronized, and it zeroes the pointer, so repeated calls and finalization free the map at
   * most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AE2JNI.delete_AE2StringIntMap(this.swigCPtr);
      }
      swigCPtr = 0L;
    }
  }

  public void clear() {
    AE2JNI.AE2StringIntMap_clear(this.swigCPtr, this);
  }

  @Override
  public boolean containsKey(Object key) {
    // Keys that are not String, null included, give false instead of throwing ClassCastException.
    String keyString = (key instanceof String) ? (String) key : null;
    return keyString != null && contains(keyString);
  }

  public Set<Map.Entry<String, Integer>> entrySet() {
    Iterator beginIterator = begin();
    Iterator endIterator = end();

    // The set is a snapshot: changing it leaves the native map as it was, but each entry reads and
    // writes its map slot directly.
    Set<Map.Entry<String, Integer>> entrySet = new HashSet<Map.Entry<String, Integer>>();
    for (; AE2StringIntMap.Iterator.notEquals(beginIterator, endIterator); beginIterator =
        Iterator.next(beginIterator)) {
      StringIntEntry stringEntry = new StringIntEntry(this);
      StringIntEntry.bind(stringEntry, beginIterator);
      entrySet.add(stringEntry);
    }
    return entrySet;
  }

  @Override
  public void finalize() {
    delete();
  }

  @Override public Integer get(Object key) {
    String keyString = (key instanceof String) ? (String) key : null;
    if (keyString == null) {
      return null;
    }
    Iterator it = find(keyString);
    // A miss, where find equals end(), gives null; a hit boxes the native int.
    return (Iterator.notEquals(it, end())) ? Iterator.getValue(it) : null;
  }

  @Override public Integer put(String key, Integer value) {
    // value is unboxed to int whether the key is present or absent, so a null value throws
    // NullPointerException. A present key has its value overwritten and the old value returned; an
    // absent key is inserted and null is returned.
    Iterator it = find(key);
    if (Iterator.notEquals(it, end())) {
      Integer oldValue = Iterator.getValue(it);
      Iterator.setValue(it, value);
      return oldValue;
    }
    putUnchecked(key, value);
    return null;
  }

  @Override
  public boolean isEmpty() {
    return AE2JNI.AE2StringIntMap_isEmpty(this.swigCPtr, this);
  }

  @Override
  public Integer remove(Object key) {
    String keyString = (key instanceof String) ? (String) key : null;
    if (keyString == null) {
      return null;
    }
    Iterator it = find(keyString);
    Integer value;
    if (Iterator.notEquals(it, end())) {
      // The value is read before removal so that it can be returned.
      value = Iterator.getValue(it);
      removeUnchecked(it);
      return value;
    }
    return null;
  }

  public int size() {
    return count();
  }

  public final Iterator begin() {
    return new Iterator(AE2JNI.AE2StringIntMap_begin(this.swigCPtr, this), true);
  }

  public final int count() {
    return AE2JNI.AE2StringIntMap_sizeImpl(this.swigCPtr, this);
  }

  public final Iterator end() {
    return new Iterator(AE2JNI.AE2StringIntMap_end(this.swigCPtr, this), true);
  }

  public final Iterator find(String baseKey) {
    return new Iterator(AE2JNI.AE2StringIntMap_find(this.swigCPtr, this, baseKey), true);
  }

  /**
   * Inserts without checking for the key; put calls it only after find reports a miss.
   */
  public final void putUnchecked(String baseKey, int value) {
    AE2JNI.AE2StringIntMap_putUnchecked(this.swigCPtr, this, baseKey, value);
  }

  public final void removeUnchecked(Iterator iterator) {
    AE2JNI.AE2StringIntMap_removeUnchecked(this.swigCPtr, this, Iterator.getCPtr(iterator), iterator);
  }

  public static class Iterator {

    public transient boolean swigCMemOwn;
    public transient long swigCPtr;

    public static boolean notEquals(Iterator it1, Iterator it2) {
      return it1.isNot(it2);
    }

    public static int getValue(Iterator it) {
      return it.readValue();
    }

    public static void setValue(Iterator it, int value) {
      it.writeValue(value);
    }

    public static String getKey(Iterator it) {
      return it.readKey();
    }

    public static Iterator next(Iterator it) {
      return it.advance();
    }

    public Iterator(long ptr, boolean manageNative) {
      swigCMemOwn = manageNative;
      swigCPtr = ptr;
    }

    public static long getCPtr(Iterator obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
      if (swigCPtr != 0L) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          AE2JNI.delete_AE2StringIntMap_Iterator(this.swigCPtr);
        }
        swigCPtr = 0L;
      }
    }

    @Override
    public void finalize() {
      delete();
    }

    public final String readKey() {
      return AE2JNI.AE2StringIntMap_Iterator_getKey(this.swigCPtr, this);
    }

    public final Iterator advance() {
      // Wraps the next position in a new owned Iterator and leaves this one unchanged.
      return new Iterator(AE2JNI.AE2StringIntMap_Iterator_getNextUnchecked(this.swigCPtr, this), true);
    }

    public final int readValue() {
      return AE2JNI.AE2StringIntMap_Iterator_getValue(this.swigCPtr, this);
    }

    public final boolean isNot(Iterator other) {
      return AE2JNI.AE2StringIntMap_Iterator_isNot(this.swigCPtr, this, Iterator.getCPtr(other), other);
    }

    public final void writeValue(int value) {
      AE2JNI.AE2StringIntMap_Iterator_setValue(this.swigCPtr, this, value);
    }
  }

  public AE2StringIntMap() {
    this(AE2JNI.new_AE2StringIntMap__SWIG_0(), true);
  }
}
