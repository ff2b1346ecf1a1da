/*
 * A Map.Entry view of one position in an AE2StringIntMap; the key and int value are read and
 * written through the bound iterator, so the entry tracks the native map live.
 */
package com.kwai.ElreRix.AE2;

import java.util.Map;

public class StringIntEntry implements Map.Entry<String, Integer> {

    /**
     * Must run before getKey, getValue or setValue, since all three go through the bound iterator.
     */
    public static Map.Entry bind(StringIntEntry impl, AE2StringIntMap.Iterator it) {
      return impl.setIterator(it);
    }

    public final AE2StringIntMap owner;

    public StringIntEntry(AE2StringIntMap owner) {
      this.owner = owner;
    }

    public AE2StringIntMap.Iterator iterator;

    @Override
    public String getKey() {
      return AE2StringIntMap.Iterator.getKey(iterator);
    }

    @Override
    public Integer getValue() {
      return AE2StringIntMap.Iterator.getValue(iterator);
    }

    @Override
    public Integer setValue(Integer value) {
      Integer oldValue = AE2StringIntMap.Iterator.getValue(iterator);
      // value is unboxed to int, so a null value throws NullPointerException after the old value
      // has been read.
      AE2StringIntMap.Iterator.setValue(iterator, value);
      return oldValue;
    }

    public final Map.Entry<String, Integer> setIterator(AE2StringIntMap.Iterator it) {
      iterator = it;
      return this;
    }
  }
