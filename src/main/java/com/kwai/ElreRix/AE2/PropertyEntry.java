/*
 * A Map.Entry view of one position in an AE2PropertyMap: the key and value are read, and the value
 * replaced, through the bound iterator, so the entry always reflects the native map.
 */
package com.kwai.ElreRix.AE2;

import java.util.Map;

public class PropertyEntry implements Map.Entry<Integer, AE2Property> {

    public static Map.Entry bind(PropertyEntry impl, AE2PropertyMap.Iterator it) {
      // Must run before getKey, getValue or setValue, since all three read through the bound
      // iterator.
      return impl.setIterator(it);
    }

    public final AE2PropertyMap owner;

    public PropertyEntry(AE2PropertyMap owner) {
      this.owner = owner;
    }

    public AE2PropertyMap.Iterator iterator;

    @Override
    public Integer getKey() {
      return AE2PropertyMap.Iterator.getKey(iterator);
    }

    @Override
    public AE2Property getValue() {
      return AE2PropertyMap.Iterator.getValue(iterator);
    }

    @Override
    public AE2Property setValue(AE2Property value) {
      // The old value is read first so that it can be returned after the write.
      AE2Property oldValue = AE2PropertyMap.Iterator.getValue(iterator);
      AE2PropertyMap.Iterator.setValue(iterator, value);
      return oldValue;
    }

    public final Map.Entry<Integer, AE2Property> setIterator(AE2PropertyMap.Iterator it) {
      iterator = it;
      return this;
    }
  }
