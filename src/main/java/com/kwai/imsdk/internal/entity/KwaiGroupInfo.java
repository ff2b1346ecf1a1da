/*
 * Describes one chat group and the current user's membership in it, as public fields with getters
 * and setters, a no-argument constructor and a full-field constructor. It can travel between
 * Android components as a Parcelable. writeToParcel emits fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. It is also
 * Serializable with a fixed serialVersionUID. Identity for equals and hashCode is the groupId
 * alone, so instances from different sources that describe the same group compare equal.
 */
package com.kwai.imsdk.internal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.imsdk.group.GroupLabel;
import com.kwai.imsdk.internal.db.GroupLocation;

import app.util.StringUtils2;

import java.io.Serializable;
import java.util.List;

/**
 * 群信息
 */
public class KwaiGroupInfo
        implements Serializable, Parcelable {
    /**
     * Fixed explicitly so that serialized forms stay readable when the field set changes; changing
     * the value makes existing serialized data fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = -1238712925090132040L;

    /**
     * 群id
     */
    public String groupId;

    /**
     * 群的业务id
     */
    public int appId;

    /**
     * 群名称
     */
    public String groupName;

    /**
     * 群主id
     */
    public String masterId;

    /**
     * 群状态
     */
    public int groupStatus = 1;

    /**
     * 群描述
     */
    public String description;

    public int joinPermission;

    public int invitePermission;

    /**
     * Boxed Long so that an unknown time can be null, as lastUpdateTime and joinTime are too; the
     * parcel encodes that null with a marker byte.
     */
    public Long createTime;

    public Long lastUpdateTime;

    /**
     * 群创建来源
     */
    public int groupType = 4;

    /**
     * Defaults to 1, as do groupStatus and memberStatus, while groupType defaults to 4; an
     * instance from the no-argument constructor carries these values until they are set.
     */
    public int forbiddenState = 1;
    /**
     * Held alongside the single forbiddenState; the two are set independently, and nothing here
     * keeps them in step.
     */
    public List<Integer> multiForbiddenState;

    /**
     * Its accessor pair is deprecated, but the full-field constructor still assigns it.
     */
    public boolean antiDisturbing;

    public int memberCount;

    /**
     * 成员上限
     */
    public int maxMemberCount;

    /**
     * 管理员上限
     */
    public int maxManagerCount;

    /**
     * 加入时群成员的昵称
     */
    public String nickName;

    /**
     * 只有管理员可以@所有人
     */
    public boolean onlyAdminRemindAll = false;

    /**
     * 只有管理员可以修改群设置
     */
    public boolean onlyAdminUpdateSetting = false;

    /**
     * 邀请加群者
     */
    public String inviterUid;

    /**
     * 群成员角色
     */
    public int role;

    /**
     * 加入群的时间
     */
    public Long joinTime;

    public String extra;
    public String tag;
    public String groupNo;
    public String introduction;
    public String groupHeadUrl;
    public String groupBackName;
    public String groupNamePY;
    public String groupNameAbbr;
    public String groupBackNamePY;
    public String groupBackNameAbbr;
    public GroupLocation location;
    public int memberStatus = 1;
    public boolean isMuteAll = false;
    /**
     * The setters and the full constructor store these lists by reference, so a caller that later
     * changes a list it passed in changes this group's state too.
     */
    public List<String> canTalkUsers;
    public List<String> keepSilenceUsers;
    public List<String> topMembers;
    public List<String> managerId;
    /**
     * Read back from a parcel through GroupLabel.CREATOR, so GroupLabel must be Parcelable.
     */
    public List<GroupLabel> groupLabelList;

    /**
     * Leaves reference fields null and primitives at their initializer defaults; hashCode falls
     * back to identity until groupId is set.
     */
    public KwaiGroupInfo() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. Each nullable Long is preceded by a
     * marker byte, where 0 means null and anything else means a long follows. Booleans are single
     * bytes, and any nonzero value is true.
     */
    public KwaiGroupInfo(Parcel in) {
        groupId = in.readString();
        appId = in.readInt();
        groupName = in.readString();
        masterId = in.readString();
        groupStatus = in.readInt();
        description = in.readString();
        joinPermission = in.readInt();
        invitePermission = in.readInt();
        // For a createTime of 5000 the parcel holds byte 1 then long 5000, and this reads 5000;
        // for null it holds only byte 0, and no long is read.
        if (in.readByte() == 0) {
            createTime = null;
        } else {
            createTime = in.readLong();
        }
        if (in.readByte() == 0) {
            lastUpdateTime = null;
        } else {
            lastUpdateTime = in.readLong();
        }
        groupType = in.readInt();
        forbiddenState = in.readInt();
        memberCount = in.readInt();
        maxMemberCount = in.readInt();
        maxManagerCount = in.readInt();
        nickName = in.readString();
        onlyAdminRemindAll = in.readByte() != 0;
        onlyAdminUpdateSetting = in.readByte() != 0;
        inviterUid = in.readString();
        role = in.readInt();
        if (in.readByte() == 0) {
            joinTime = null;
        } else {
            joinTime = in.readLong();
        }
        // readString returns null for a string written as null, so nullable string fields survive
        // the round trip unchanged.
        extra = in.readString();
        tag = in.readString();
        groupNo = in.readString();
        introduction = in.readString();
        groupHeadUrl = in.readString();
        groupBackName = in.readString();
        groupNamePY = in.readString();
        groupNameAbbr = in.readString();
        groupBackNamePY = in.readString();
        groupBackNameAbbr = in.readString();
        memberStatus = in.readInt();
        isMuteAll = in.readByte() != 0;
        // A list written as null comes back null, not empty, because createStringArrayList returns
        // null for the -1 length that writeStringList uses for null.
        canTalkUsers = in.createStringArrayList();
        keepSilenceUsers = in.createStringArrayList();
        topMembers = in.createStringArrayList();
        managerId = in.createStringArrayList();
        groupLabelList = in.createTypedArrayList(GroupLabel.CREATOR);
    }

    /**
     * The Android framework uses this to rebuild instances and arrays from a Parcel; it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<KwaiGroupInfo> CREATOR = new Creator<KwaiGroupInfo>() {
        @Override
        public KwaiGroupInfo createFromParcel(Parcel in) {
            return new KwaiGroupInfo(in);
        }

        @Override
        public KwaiGroupInfo[] newArray(int size) {
            return new KwaiGroupInfo[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Two instances are equal when they share the same non-null groupId, and every other
        // field, appId included, is ignored. An instance with a null groupId is equal only to
        // itself.
        if (obj instanceof KwaiGroupInfo) {
            KwaiGroupInfo groupInfo = (KwaiGroupInfo) obj;
            return this == obj || (groupId != null && groupId.equals(groupInfo.groupId));
        }
        // For an argument that is not a KwaiGroupInfo, including null, Object.equals compares
        // identity, which is false here.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // With a non-empty groupId the hash is that string's hash, so matching groupIds give
        // matching hashes; a null or empty groupId uses the identity hash from Object.
        if (!StringUtils2.isEmpty(groupId)) {
            return groupId.hashCode();
        }
        return super.hashCode();
    }

    public String getGroupId() {
        return groupId;
    }

    public int getAppId() {
        return appId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getMasterId() {
        return masterId;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public String getDescription() {
        return description;
    }

    public int getJoinPermission() {
        return joinPermission;
    }

    public int getInvitePermission() {
        return invitePermission;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getForbiddenState() {
        return forbiddenState;
    }

    @Deprecated
    public boolean isAntiDisturbing() {
        return antiDisturbing;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getMaxMemberCount() {
        return maxMemberCount;
    }

    public int getMaxManagerCount() {
        return maxManagerCount;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean getOnlyAdminRemindAll() {
        return onlyAdminRemindAll;
    }

    public boolean getOnlyAdminUpdateSetting() {
        return onlyAdminUpdateSetting;
    }

    public String getInviterUid() {
        return inviterUid;
    }

    public int getRole() {
        return role;
    }

    public Long getJoinTime() {
        return joinTime;
    }

    public String getExtra() {
        return extra;
    }

    public String getTag() {
        return tag;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getGroupHeadUrl() {
        return groupHeadUrl;
    }

    public String getGroupBackName() {
        return groupBackName;
    }

    public String getGroupNamePY() {
        return groupNamePY;
    }

    public String getGroupNameAbbr() {
        return groupNameAbbr;
    }

    public String getGroupBackNamePY() {
        return groupBackNamePY;
    }

    public String getGroupBackNameAbbr() {
        return groupBackNameAbbr;
    }

    public GroupLocation getLocation() {
        return location;
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    public boolean isMuteAll() {
        return isMuteAll;
    }

    public List<String> getCanTalkUsers() {
        return canTalkUsers;
    }

    public List<String> getKeepSilenceUsers() {
        return keepSilenceUsers;
    }

    public List<String> getTopMembers() {
        return topMembers;
    }

    public List<Integer> getMultiForbiddenState() {
        return multiForbiddenState;
    }

    public List<String> getManagerId() {
        return managerId;
    }

    public List<GroupLabel> getGroupLabelList() {
        return groupLabelList;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    /**
     * Changing groupId changes both equals and hashCode, so an instance must not be re-keyed while
     * it sits in a HashSet or serves as a HashMap key, or lookups will no longer find it.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setJoinPermission(int joinPermission) {
        this.joinPermission = joinPermission;
    }

    public void setInvitePermission(int invitePermission) {
        this.invitePermission = invitePermission;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setForbiddenState(int forbiddenState) {
        this.forbiddenState = forbiddenState;
    }

    @Deprecated
    public void setAntiDisturbing(boolean antiDisturbing) {
        this.antiDisturbing = antiDisturbing;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setMaxMemberCount(int maxMemberCount) {
        this.maxMemberCount = maxMemberCount;
    }

    public void setMaxManagerCount(int maxManagerCount) {
        this.maxManagerCount = maxManagerCount;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnlyAdminRemindAll(boolean onlyAdminRemindAll) {
        this.onlyAdminRemindAll = onlyAdminRemindAll;
    }

    public void setOnlyAdminUpdateSetting(boolean onlyAdminUpdateSetting) {
        this.onlyAdminUpdateSetting = onlyAdminUpdateSetting;
    }

    public void setInviterUid(String inviterUid) {
        this.inviterUid = inviterUid;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setJoinTime(Long joinTime) {
        this.joinTime = joinTime;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setGroupHeadUrl(String groupHeadUrl) {
        this.groupHeadUrl = groupHeadUrl;
    }

    public void setGroupBackName(String groupBackName) {
        this.groupBackName = groupBackName;
    }

    public void setGroupNamePY(String groupNamePY) {
        this.groupNamePY = groupNamePY;
    }

    public void setGroupNameAbbr(String groupNameAbbr) {
        this.groupNameAbbr = groupNameAbbr;
    }

    public void setGroupBackNamePY(String groupBackNamePY) {
        this.groupBackNamePY = groupBackNamePY;
    }

    public void setGroupBackNameAbbr(String groupBackNameAbbr) {
        this.groupBackNameAbbr = groupBackNameAbbr;
    }

    public void setLocation(GroupLocation location) {
        this.location = location;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public void setMuteAll(boolean muteAll) {
        isMuteAll = muteAll;
    }

    public void setCanTalkUsers(List<String> canTalkUsers) {
        this.canTalkUsers = canTalkUsers;
    }

    public void setKeepSilenceUsers(List<String> keepSilenceUsers) {
        this.keepSilenceUsers = keepSilenceUsers;
    }

    public void setTopMembers(List<String> topMembers) {
        this.topMembers = topMembers;
    }

    public void setMultiForbiddenState(List<Integer> multiForbiddenState) {
        this.multiForbiddenState = multiForbiddenState;
    }

    public void setManagerId(List<String> managerId) {
        this.managerId = managerId;
    }

    public void setGroupLabelList(List<GroupLabel> groupLabelList) {
        this.groupLabelList = groupLabelList;
    }

    /**
     * Assigns every field straight from its argument with no checks and no copying: nulls are kept
     * as given, and lists are stored as the same objects the caller passed.
     */
    public KwaiGroupInfo(String groupId, int appId, String groupName, String masterId,
            int groupStatus, String description, int joinPermission, int invitePermission,
            Long createTime, Long lastUpdateTime, int groupType, int forbiddenState,
            boolean antiDisturbing, int memberCount, int maxMemberCount, int maxManagerCount,
            String nickName, boolean onlyAdminRemindAll, boolean onlyAdminUpdateSetting, String inviterUid,
            int role, Long joinTime, String extra, String tag, String groupNo, String introduction,
            String groupHeadUrl, String groupBackName, String groupNamePY, String groupNameAbbr,
            String groupBackNamePY, String groupBackNameAbbr, GroupLocation location,
            int memberStatus, boolean isMuteAll, List<String> canTalkUsers, List<String> keepSilenceUsers,
            List<String> topMembers, List<Integer> multiForbiddenState, List<String> managerId, List<GroupLabel> groupLabelList) {
        this.groupId = groupId;
        this.appId = appId;
        this.groupName = groupName;
        this.masterId = masterId;
        this.groupStatus = groupStatus;
        this.description = description;
        this.joinPermission = joinPermission;
        this.invitePermission = invitePermission;
        this.createTime = createTime;
        this.lastUpdateTime = lastUpdateTime;
        this.groupType = groupType;
        this.forbiddenState = forbiddenState;
        this.antiDisturbing = antiDisturbing;
        this.memberCount = memberCount;
        this.maxMemberCount = maxMemberCount;
        this.maxManagerCount = maxManagerCount;
        this.nickName = nickName;
        this.onlyAdminRemindAll = onlyAdminRemindAll;
        this.onlyAdminUpdateSetting = onlyAdminUpdateSetting;
        this.inviterUid = inviterUid;
        this.role = role;
        this.joinTime = joinTime;
        this.extra = extra;
        this.tag = tag;
        this.groupNo = groupNo;
        this.introduction = introduction;
        this.groupHeadUrl = groupHeadUrl;
        this.groupBackName = groupBackName;
        this.groupNamePY = groupNamePY;
        this.groupNameAbbr = groupNameAbbr;
        this.groupBackNamePY = groupBackNamePY;
        this.groupBackNameAbbr = groupBackNameAbbr;
        this.location = location;
        this.memberStatus = memberStatus;
        this.isMuteAll = isMuteAll;
        this.canTalkUsers = canTalkUsers;
        this.keepSilenceUsers = keepSilenceUsers;
        this.topMembers = topMembers;
        this.multiForbiddenState = multiForbiddenState;
        this.managerId = managerId;
        this.groupLabelList = groupLabelList;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Counterpart to the Parcel constructor, and both must change together: parcel data carries no
     * field names, so one extra or missing write shifts every later read on the other side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeInt(appId);
        dest.writeString(groupName);
        dest.writeString(masterId);
        dest.writeInt(groupStatus);
        dest.writeString(description);
        dest.writeInt(joinPermission);
        dest.writeInt(invitePermission);
        // The marker byte lets the reader tell a null time from a real one, since a bare long has
        // no null value.
        if (createTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(createTime);
        }
        if (lastUpdateTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(lastUpdateTime);
        }
        dest.writeInt(groupType);
        dest.writeInt(forbiddenState);
        dest.writeInt(memberCount);
        dest.writeInt(maxMemberCount);
        dest.writeInt(maxManagerCount);
        dest.writeString(nickName);
        // Booleans go out as one byte each, 1 or 0, which the reader turns back with a nonzero
        // test.
        dest.writeByte((byte) (onlyAdminRemindAll ? 1 : 0));
        dest.writeByte((byte) (onlyAdminUpdateSetting ? 1 : 0));
        dest.writeString(inviterUid);
        dest.writeInt(role);
        if (joinTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(joinTime);
        }
        dest.writeString(extra);
        dest.writeString(tag);
        dest.writeString(groupNo);
        dest.writeString(introduction);
        dest.writeString(groupHeadUrl);
        dest.writeString(groupBackName);
        dest.writeString(groupNamePY);
        dest.writeString(groupNameAbbr);
        dest.writeString(groupBackNamePY);
        dest.writeString(groupBackNameAbbr);
        dest.writeInt(memberStatus);
        dest.writeByte((byte) (isMuteAll ? 1 : 0));
        // writeStringList writes -1 for a null list, so the reader gets null back, while an empty
        // list comes back empty.
        dest.writeStringList(canTalkUsers);
        dest.writeStringList(keepSilenceUsers);
        dest.writeStringList(topMembers);
        dest.writeStringList(managerId);
        // Each non-null GroupLabel writes itself through its own writeToParcel, so GroupLabel's
        // parcel format becomes part of this one and must stay in step with the GroupLabel.CREATOR
        // used when reading.
        dest.writeTypedList(groupLabelList);
    }
}
