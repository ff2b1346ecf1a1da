/*
 * Gson-mapped set of resource rules: a default rule, a list of rules, and lists of backup rules
 * keyed by an integer.
 */
package com.kwai.imsdk.internal.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RulesData implements Serializable {

  public static final long serialVersionUID = -6267864872447638596L;

  @SerializedName("defaultRule")
  public ResourceRule mDefaultRule;

  @SerializedName("rules")
  public List<ResourceRule> mRules;

  @SerializedName("backupRules")
  public Map<Integer, List<ResourceRule>> mBackupRules;

}
