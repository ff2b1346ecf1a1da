/*
 * Holds the list of control rules. getRules returns a new empty list when the field was set to
 * null.
 */
package com.kuaishou.android.vader.config;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class LogControlConfig {

  public List<ControlRule> rules = new ArrayList<>();

  public List<ControlRule> getRules() {
    return rules == null ? new ArrayList<>() : rules;
  }
}
