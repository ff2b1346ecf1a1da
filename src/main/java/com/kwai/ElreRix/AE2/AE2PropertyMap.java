/*
 * Presents a native map from int keys to AE2Property values as a java.util.Map, forwarding lookups
 * and updates to native calls through AE2JNI. Map methods are built on native iterators: find
 * returns an iterator that is compared with end() to tell a hit from a miss, and on a hit that
 * same iterator is read, overwritten or removed. entrySet walks begin() to end() and wraps each
 * position in a PropertyEntry that reads and writes the native map live. Iterators created here
 * own their native iterators and free them on delete or finalization.
 */
package com.kwai.ElreRix.AE2;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AE2PropertyMap extends AbstractMap<Integer, AE2Property> {

  /**
   * True when delete must free the native map; it is cleared before freeing so the map is freed at
   * most once.
   */
  public transient boolean swigCMemOwn;
  /**
   * Address of the native map; it is 0 after delete, which turns later delete calls into no-ops.
   */
  public transient long swigCPtr;

  public AE2PropertyMap(long ptr, boolean manageNative) {
    swigCMemOwn = manageNative;
    swigCPtr = ptr;
  }

  public final boolean contains(int baseKey) {
    return AE2JNI.AE2PropertyMap_containsImpl(this.swigCPtr, this, baseKey);
  }

  /**
   * Synchronized, so an explicit call and finalization cannot both free the same native map.
   */
  public synchronized void delete() {
    if (swigCPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AE2JNI.delete_AE2PropertyMap(this.swigCPtr);
      }
      swigCPtr = 0L;
    }
  }

  public void clear() {
    AE2JNI.AE2PropertyMap_clear(this.swigCPtr, this);
  }

  @Override
  public boolean containsKey(Object key) {
    // Keys that are not Integer, null included, give false instead of throwing ClassCastException.
    Integer keyInteger = (key instanceof Integer) ? (Integer) key : null;
    return keyInteger != null && contains(keyInteger);
  }

  public Set<Map.Entry<Integer, AE2Property>> entrySet() {
    Iterator beginIterator = begin();
    Iterator endIterator = end();

    // The set is a snapshot: adding to it or removing from it leaves the native map unchanged, but
    // each entry reads and writes its map slot directly. PropertyEntry does not override equals,
    // so the HashSet keeps each entry as a separate object.
    Set<Map.Entry<Integer, AE2Property>> entrySet = new HashSet<Map.Entry<Integer, AE2Property>>();
    for (; AE2PropertyMap.Iterator.notEquals(beginIterator, endIterator); beginIterator =
        Iterator.next(beginIterator)) {
      PropertyEntry propertyEntry = new PropertyEntry(this);
      PropertyEntry.bind(propertyEntry, beginIterator);
      entrySet.add(propertyEntry);
    }
    return entrySet;
  }

  @Override
  public void finalize() {
    delete();
  }

  @Override public AE2Property get(Object key) {
    Integer keyInteger = (key instanceof Integer) ? (Integer) key : null;
    if (keyInteger == null) {
      return null;
    }
    // find gives an iterator equal to end() on a miss, which becomes null here.
    Iterator it = find(keyInteger);
    return (Iterator.notEquals(it, end())) ? Iterator.getValue(it) : null;
  }

  @Override public AE2Property put(Integer key, AE2Property value) {
    // key is unboxed to int for find, so a null key throws NullPointerException. A present key has
    // its value replaced in place and the old value returned; an absent key is inserted and null
    // is returned, as Map.put requires.
    Iterator it = find(key);
    if (Iterator.notEquals(it, end())) {
      AE2Property oldValue = Iterator.getValue(it);
      Iterator.setValue(it, value);
      return oldValue;
    }
    putUnchecked(key, value);
    return null;
  }

  @Override
  public boolean isEmpty() {
    return AE2JNI.AE2PropertyMap_isEmpty(this.swigCPtr, this);
  }

  @Override
  public AE2Property remove(Object key) {
    Integer keyInteger = (key instanceof Integer) ? (Integer) key : null;
    if (keyInteger == null) {
      return null;
    }
    Iterator it = find(keyInteger);
    AE2Property value;
    if (Iterator.notEquals(it, end())) {
      // The value is read before the entry is removed so that it can be returned.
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
    return new Iterator(AE2JNI.AE2PropertyMap_begin(this.swigCPtr, this), true);
  }

  public final int count() {
    return AE2JNI.AE2PropertyMap_sizeImpl(this.swigCPtr, this);
  }

  public final Iterator end() {
    return new Iterator(AE2JNI.AE2PropertyMap_end(this.swigCPtr, this), true);
  }

  public final Iterator find(int baseKey) {
    return new Iterator(AE2JNI.AE2PropertyMap_find(this.swigCPtr, this, baseKey), true);
  }

  public final void putUnchecked(int baseKey, AE2Property value) {
    AE2JNI.AE2PropertyMap_putUnchecked(this.swigCPtr, this, baseKey, AE2Property.getCPtr(value), value);
  }

  public final void removeUnchecked(Iterator iterator) {
    AE2JNI.AE2PropertyMap_removeUnchecked(this.swigCPtr, this, AE2PropertyMap.Iterator.getCPtr(iterator), iterator);
  }

  public static class Iterator {

    public transient boolean swigCMemOwn;
    public transient long swigCPtr;

    public static boolean notEquals(Iterator it1, Iterator it2) {
      return it1.isNot(it2);
    }

    public static AE2Property getValue(Iterator it) {
      return it.readValue();
    }

    public static void setValue(Iterator it, AE2Property value) {
      it.writeValue(value);
    }

    public static int getKey(Iterator it) {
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
          AE2JNI.delete_AE2PropertyMap_Iterator(this.swigCPtr);
        }
        swigCPtr = 0L;
      }
    }

    @Override
    public void finalize() {
      delete();
    }

    public final int readKey() {
      return AE2JNI.AE2PropertyMap_Iterator_getKey(this.swigCPtr, this);
    }

    public final Iterator advance() {
      // Wraps the next position in a new owned Iterator and leaves this one where it was.
      return new Iterator(AE2JNI.AE2PropertyMap_Iterator_getNextUnchecked(this.swigCPtr, this), true);
    }

    public final AE2Property readValue() {
      long retValue = AE2JNI.AE2PropertyMap_Iterator_getValue(this.swigCPtr, this);
      // A native 0 means no property and becomes null; any other result is wrapped in an
      // AE2Property that owns its native object.
      return (retValue == 0) ? null : new AE2Property(retValue, true);
    }

    public final boolean isNot(Iterator other) {
      return AE2JNI.AE2PropertyMap_Iterator_isNot(this.swigCPtr, this, Iterator.getCPtr(other), other);
    }

    public final void writeValue(AE2Property value) {
      AE2JNI.AE2PropertyMap_Iterator_setValue(this.swigCPtr, this, AE2Property.getCPtr(value), value);
    }
  }

  public AE2PropertyMap() {
    this(AE2JNI.new_AE2PropertyMap__SWIG_0(), true);
  }
}
