/*
 * Holds the editable state of a move effect: a MoveEffectInfo, motion and mask path lists with
 * matching recover lists, and current and recover step lists. All of these are public fields that
 * Gson names through @SerializedName and that travel between Android components as a Parcelable.
 * Copies keep their own containers, and writing to and reading from a Parcel must follow the same
 * field order.
 */
package com.dalrario.kwik.moveeffect.presenter.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.publish.passthrough.MoveEffectInfo;
import com.dalrario.kwik.moveeffect.presenter.model.step.MoveEditStep;

import com.google.gson.annotations.SerializedName;
import app.log.StackTraceLogger;

import java.util.ArrayList;
import java.util.List;

public class MoveEditInfo implements Parcelable, Cloneable {

    @SerializedName(value = "moveEffectInfo")
    public MoveEffectInfo mMoveEffectInfo;

    @SerializedName(value = "motionPathList")
    public List<MovePath> mMotionPathList;

    @SerializedName(value = "maskPathList")
    public List<MovePath> mMaskPathList;

    @SerializedName(value = "motionRecoverPaths")
    public List<MovePath> mMotionRecoverPathList;

    @SerializedName(value = "maskRecoverPaths")
    public List<MovePath> mMaskRecoverPathList;

    @SerializedName(value = "currentSteps")
    public List<MoveEditStep> mCurrentSteps;

    @SerializedName(value = "recoverSteps")
    public List<MoveEditStep> mRecoverSteps;

    /**
     * Starts every field non-null, with empty mutable lists, so callers can add paths and steps
     * without null checks.
     */
    public MoveEditInfo() {
        mMoveEffectInfo = new MoveEffectInfo();
        mMotionPathList = new ArrayList<>();
        mMaskPathList = new ArrayList<>();
        mMotionRecoverPathList = new ArrayList<>();
        mMaskRecoverPathList = new ArrayList<>();
        mCurrentSteps = new ArrayList<>();
        mRecoverSteps = new ArrayList<>();
    }

    @Override
    public MoveEditInfo clone() {
        try {
            MoveEditInfo info = (MoveEditInfo) super.clone();
            info.mMoveEffectInfo = mMoveEffectInfo.clone();
            info.mMotionPathList = new ArrayList<>(mMotionPathList);
            info.mMaskPathList = new ArrayList<>(mMaskPathList);
            info.mMotionRecoverPathList = new ArrayList<>(mMotionRecoverPathList);
            info.mMaskRecoverPathList = new ArrayList<>(mMaskRecoverPathList);
            info.mCurrentSteps = new ArrayList<>(mCurrentSteps);
            info.mRecoverSteps = new ArrayList<>(mRecoverSteps);
            return info;
        } catch (CloneNotSupportedException e) {
            StackTraceLogger.logStackTrace(e);
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mMoveEffectInfo, flags);
        dest.writeTypedList(this.mMotionPathList);
        dest.writeTypedList(this.mMaskPathList);
        dest.writeTypedList(this.mMotionRecoverPathList);
        dest.writeTypedList(this.mMaskRecoverPathList);
        dest.writeTypedList(this.mCurrentSteps);
        dest.writeTypedList(this.mRecoverSteps);
    }

    /**
     * A list written as null is read back as null rather than empty, and steps are rebuilt with
     * the base MoveEditStep creator.
     */
    public MoveEditInfo(Parcel in) {
        this.mMoveEffectInfo = in.readParcelable(MoveEffectInfo.class.getClassLoader());
        this.mMotionPathList = in.createTypedArrayList(MovePath.CREATOR);
        this.mMaskPathList = in.createTypedArrayList(MovePath.CREATOR);
        this.mMotionRecoverPathList = in.createTypedArrayList(MovePath.CREATOR);
        this.mMaskRecoverPathList = in.createTypedArrayList(MovePath.CREATOR);
        this.mCurrentSteps = in.createTypedArrayList(MoveEditStep.CREATOR);
        this.mRecoverSteps = in.createTypedArrayList(MoveEditStep.CREATOR);
    }

    public static final Creator<MoveEditInfo> CREATOR = new Creator<MoveEditInfo>() {
        @Override
        public MoveEditInfo createFromParcel(Parcel source) {
            return new MoveEditInfo(source);
        }

        @Override
        public MoveEditInfo[] newArray(int size) {
            return new MoveEditInfo[size];
        }
    };
}
