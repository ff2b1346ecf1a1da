/*
 * Immutable snapshot of one user's online status: the uid, a type code, and the last offline and
 * last update timestamps, serializable so it can be stored or passed between components.
 */
package com.kwai.imsdk;

import java.io.Serializable;

/**
 * 用户在线状态，封装客户端本地状态的更新时间戳
 */
public class UserStatus implements Serializable {

  public static final long serialVersionUID = -7394087402242681373L;

  public final String mUid;
  public final long mLastOfflineTime;
  public final long mLastUpdateTime;
  public final int mType; // 2离线

  public UserStatus(String uid,
                    long lastOfflineTime,
                    long lastUpdateTime,
                    int type) {
    mUid = uid;
    mLastOfflineTime = lastOfflineTime;
    mLastUpdateTime = lastUpdateTime;
    mType = type;
  }

  /**
   * 获取离线时间
   *
   * @return 如果不是离线状态下，返回0
   */
  public long getOfflineTime() {
    // Only type 2 exposes the stored offline time; any other type returns 0 even when
    // mLastOfflineTime holds a value.
    if (mType == 2) {
      return mLastOfflineTime;
    }

    return 0;
  }

  public long getLastUpdateTime() {
    return mLastUpdateTime;
  }

  public int getType() {
    return mType;
  }

  public String getUid() {
    return mUid;
  }
}
