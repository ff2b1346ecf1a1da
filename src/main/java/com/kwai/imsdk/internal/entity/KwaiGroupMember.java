/*
 * Group member record that can travel both through Java serialization and through an Android
 * Parcel. equals and hashCode work on the groupId and userId pair rather than on id. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and each nullable Long
 * is preceded by a presence byte, so the two methods must change together.
 */
package com.kwai.imsdk.internal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.util.StringUtils2;

import java.io.Serializable;
import java.util.Arrays;

public class KwaiGroupMember
implements Serializable, Parcelable {
    /**
     * Rebuilds members through the Parcel constructor; newArray supplies typed arrays for
     * unparcelling lists.
     */
    public static final Parcelable.Creator<KwaiGroupMember> CREATOR = new Parcelable.Creator<KwaiGroupMember>(){

        @Override
        public KwaiGroupMember createFromParcel(Parcel parcel) {
            return new KwaiGroupMember(parcel);
        }

        @Override
        public KwaiGroupMember[] newArray(int size) {
            return new KwaiGroupMember[size];
        }
    };
    /**
     * Changing this value stops previously serialized instances from deserializing.
     */
    public static final long serialVersionUID = -3557349818440385995L;
    public int appId;
    public Long createTime;
    public String groupId;
    @NonNull
    public String id;
    public String invitedUserId;
    public Long joinTime;
    public String nickName;
    /**
     * Default role for the no-argument constructor; both other constructors overwrite it.
     */
    public int role = 1;
    public Long silenceDeadline;
    public int status;
    public boolean antiDisturbing = false;
    public Long updateTime;
    public String userId;

    public KwaiGroupMember() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. Example: a null joinTime was written as
     * the byte 0 with no long after it, so reading 0 here yields null and consumes no long.
     */
    public KwaiGroupMember(Parcel parcel) {
        this.id = parcel.readString();
        this.groupId = parcel.readString();
        this.appId = parcel.readInt();
        this.userId = parcel.readString();
        this.nickName = parcel.readString();
        this.joinTime = parcel.readByte() == 0 ? null : Long.valueOf(parcel.readLong());
        this.status = parcel.readInt();
        this.invitedUserId = parcel.readString();
        // Any nonzero byte reads back as true.
        this.antiDisturbing = 0 != parcel.readByte();
        this.createTime = parcel.readByte() == 0 ? null : Long.valueOf(parcel.readLong());
        this.updateTime = parcel.readByte() == 0 ? null : Long.valueOf(parcel.readLong());
        this.silenceDeadline = parcel.readByte() == 0 ? null : Long.valueOf(parcel.readLong());
        this.role = parcel.readInt();
    }

    public KwaiGroupMember(@NonNull String id, String groupId, int appId, String userId, String nickName, Long joinTime, int status, String invitedUserId, boolean antiDisturbing, Long createTime, Long updateTime, Long silenceDeadline, int role) {
        this.id = id;
        this.groupId = groupId;
        this.appId = appId;
        this.userId = userId;
        this.nickName = nickName;
        this.joinTime = joinTime;
        this.status = status;
        this.invitedUserId = invitedUserId;
        this.antiDisturbing = antiDisturbing;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.silenceDeadline = silenceDeadline;
        this.role = role;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof KwaiGroupMember) {
            KwaiGroupMember member = (KwaiGroupMember)object;
            String groupId = this.groupId;
            String userId;
            if (groupId != null && groupId.equals(member.groupId) && (userId = this.userId) != null && userId.equals(member.userId)) {
                return true;
            }
            return false;
        }
        return super.equals(object);
    }

    public int getAppId() {
        return this.appId;
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public int getRole() {
        return this.role;
    }

    public Long getSilenceDeadline() {
        return this.silenceDeadline;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getId() {
        return this.id;
    }

    public String getInvitedUserId() {
        return this.invitedUserId;
    }

    public Long getJoinTime() {
        return this.joinTime;
    }

    public String getNickName() {
        return this.nickName;
    }

    public int getStatus() {
        return this.status;
    }

    public Long getUpdateTime() {
        return this.updateTime;
    }

    public String getUserId() {
        return this.userId;
    }

    @Override
    public int hashCode() {
        if (!StringUtils2.isEmpty(this.groupId) && !StringUtils2.isEmpty(this.userId)) {
            return Arrays.hashCode((Object[])new String[]{this.groupId, this.userId});
        }
        return super.hashCode();
    }

    public boolean isAntiDisturbing() {
        return this.antiDisturbing;
    }

    public void setAntiDisturbing(boolean antiDisturbing) {
        this.antiDisturbing = antiDisturbing;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvitedUserId(String invitedUserId) {
        this.invitedUserId = invitedUserId;
    }

    public void setJoinTime(Long joinTime) {
        this.joinTime = joinTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setSilenceDeadline(Long silenceDeadline) {
        this.silenceDeadline = silenceDeadline;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.groupId);
        parcel.writeInt(this.appId);
        parcel.writeString(this.userId);
        parcel.writeString(this.nickName);
        if (this.joinTime == null) {
            parcel.writeByte((byte)0);
        } else {
            parcel.writeByte((byte)1);
            parcel.writeLong(this.joinTime.longValue());
        }
        parcel.writeInt(this.status);
        parcel.writeString(this.invitedUserId);
        // The boolean travels as one byte, 1 or 0.
        parcel.writeByte((byte)(this.antiDisturbing ? 1 : 0));
        if (this.createTime == null) {
            parcel.writeByte((byte)0);
        } else {
            parcel.writeByte((byte)1);
            parcel.writeLong(this.createTime.longValue());
        }
        if (this.updateTime == null) {
            parcel.writeByte((byte)0);
        } else {
            parcel.writeByte((byte)1);
            parcel.writeLong(this.updateTime.longValue());
        }
        if (this.silenceDeadline == null) {
            parcel.writeByte((byte)0);
        } else {
            parcel.writeByte((byte)1);
            parcel.writeLong(this.silenceDeadline.longValue());
        }
        parcel.writeInt(this.role);
    }

}
