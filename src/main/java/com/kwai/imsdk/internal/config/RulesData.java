package com.kwai.imsdk.internal.config;

import g.i.e.t.c_2;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RulesData implements Serializable {

  public static final long serialVersionUID = -6267864872447638596L;

  @c_2("defaultRule")
  public ResourceRule mDefaultRule;

  @c_2("rules")
  public List<ResourceRule> mRules;

  /**
   * Backup rules are grouped under integer keys, each holding its own ordered list.
   */
  @c_2("backupRules")
  public Map<Integer, List<ResourceRule>> mBackupRules;

}
