/*
 * Gson-mapped payload for a coin-earning task: coin amount, a duration in seconds, cycle and
 * finish counts, a task id and an animation status mapped to FloatViewStatus, with a fixed
 * serialVersionUID for Java serialization.
 */
package com.dalrario.kwik.floatingwindow.response;

import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.module.impl.fission.FloatViewStatus;

import java.io.Serializable;

public class EarnCoinResponse implements Serializable {
  public static final long serialVersionUID = 7003675483023648540L;
  @SerializedName("coinAmount")
  public int mCoinAmount;
  @SerializedName("durationSeconds")
  public int mDurationSeconds;
  @SerializedName("cycleTimes")
  public int mCycleTimes;
  @SerializedName("finishTimes")
  public int mFinishTimes;
  @SerializedName("taskId")
  public String mTaskId;
  @SerializedName("animType")
  public FloatViewStatus mAnimType;
}
