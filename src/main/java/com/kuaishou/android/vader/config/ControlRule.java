/*
 * Control rule pairing match conditions with an action. Missing fields come back as a
 * DefaultControlAction or a fresh empty list.
 */
package com.kuaishou.android.vader.config;

import androidx.annotation.Keep;

import lib.vader.engine.core.config.DefaultControlAction;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ControlRule {

  public List<MatchingCondition> matchingConditions;
  public ControlAction action;

  public ControlAction getAction() {
    return action == null ? new DefaultControlAction() : action;
  }

  public List<MatchingCondition> getConditions() {
    // The fresh list is not stored, so adding to it while the field is null does not change the
    // rule.
    return matchingConditions == null ? new ArrayList<>() : matchingConditions;
  }
}
