/*
 * Mutable holder that pairs a group's info with its member list so both travel as one serializable
 * object. The getters return the stored references, and the setters replace them with no copy or
 * null check, so callers share the same list instance.
 */
package com.kwai.imsdk.group;

import com.kwai.imsdk.internal.entity.KwaiGroupInfo;
import com.kwai.imsdk.internal.entity.KwaiGroupMember;

import java.io.Serializable;
import java.util.List;

/**
 * 群组概要信息
 */
public class KwaiGroupGeneralInfo implements Serializable {

  public static final long serialVersionUID = -2285769538933325141L;

  public KwaiGroupInfo mGroupInfo;

  /**
   * Stays null until setGroupMembers is called, because nothing here initializes it.
   */
  public List<KwaiGroupMember> mGroupMembers;

  /**
   * 获取群信息
   *
   * @return 群信息
   */
  public KwaiGroupInfo getGroupInfo() {
    return mGroupInfo;
  }

  /**
   * 获取群成员信息
   *
   * @return 群成员信息
   */
  public List<KwaiGroupMember> getGroupMembers() {
    return mGroupMembers;
  }

  /**
   * 设置群信息
   *
   * @param mGroupInfo 群信息
   */
  @SuppressWarnings("WeakerAccess")
  public void setGroupInfo(KwaiGroupInfo mGroupInfo) {
    this.mGroupInfo = mGroupInfo;
  }

  /**
   * 设置群成员信息
   *
   * @param mGroupMembers 群成员信息
   */
  public void setGroupMembers(List<KwaiGroupMember> mGroupMembers) {
    this.mGroupMembers = mGroupMembers;
  }
}
