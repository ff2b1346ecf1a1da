/*
 * One match condition made of a path of strings, a value and an operator. Each getter returns a
 * default when its field is null.
 */
package com.kuaishou.android.vader.config;

import androidx.annotation.Keep;

import com.kuaishou.android.vader.type.Operator;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MatchingCondition {

  public List<String> path;
  public String value;
  public Operator op;

  public Operator getOperator() {
    // A missing operator becomes Operator.noop.
    return op == null ? Operator.noop : op;
  }

  public List<String> getPath() {
    // The new empty list is not stored back into the field.
    return path == null ? new ArrayList<>() : path;
  }

  public String getValue() {
    return value == null ? "" : value;
  }
}
