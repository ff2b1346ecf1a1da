/*
 * Converts group protobuf models into the SDK's group entities. toGroupInfo copies a GroupDetail's
 * info and member summary into a KwaiGroupInfo, and copyMemberFields overlays one member's fields
 * onto it. toGroupMember and toMemberList build KwaiGroupMember records with ids from
 * buildMemberId. toGeneralInfoList combines these, turning each GroupGeneral into a
 * KwaiGroupGeneralInfo with its group info and, when possible, a one-member list.
 */
package g.o.h.q0.group;

import com.kwai.chat.sdk.utils.StringUtils;
import com.kwai.imsdk.group.GroupLabel;
import com.kwai.imsdk.group.KwaiGroupGeneralInfo;
import com.kwai.imsdk.internal.db.GroupLocation;
import com.kwai.imsdk.internal.entity.KwaiGroupInfo;
import com.kwai.imsdk.internal.entity.KwaiGroupMember;

import app.chat.util.CollectionUtils;

import androidx.annotation.NonNull;

import app.proto.im.group.model.GroupMember;
import app.proto.im.group.model.GroupDetail;
import app.proto.im.group.model.GroupGeneral;
import app.proto.im.group.model.GroupLabelData;
import app.proto.message.nano.MessageRef;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GroupConverter {

  public static KwaiGroupInfo toGroupInfo(GroupDetail groupDetail) {
    KwaiGroupInfo groupInfo = new KwaiGroupInfo();
    // A null detail, or one with null info and members, yields an empty KwaiGroupInfo rather than
    // null.
    if (groupDetail != null) {
      if (groupDetail.info != null) {
        groupInfo.setGroupId(groupDetail.info.groupId);
        groupInfo.setGroupName(groupDetail.info.groupName);
        groupInfo.setDescription(groupDetail.info.description);
        groupInfo.setJoinPermission(groupDetail.info.joinPermission);
        groupInfo.setInvitePermission(groupDetail.info.invitePermission);
        // master is read without a null check, so info must carry one. Its uid is stored as a
        // string and its appId as the group's app id.
        groupInfo.setMasterId(String.valueOf(groupDetail.info.master.uid));
        groupInfo.setAppId(groupDetail.info.master.appId);
        groupInfo.setGroupType(groupDetail.info.groupType);
        groupInfo.setCreateTime(groupDetail.info.createTime);
        groupInfo.setForbiddenState(groupDetail.info.forbiddenState);
        groupInfo.setGroupStatus(groupDetail.info.groupStatus);
        groupInfo.setLastUpdateTime(groupDetail.info.lastUpdateTime);
        groupInfo.setMuteAll(groupDetail.info.muteAll);
        groupInfo.setMaxMemberCount(groupDetail.info.maxMemberCount);
        groupInfo.setOnlyAdminRemindAll(groupDetail.info.onlyAdminRemindAll);
        groupInfo.setOnlyAdminUpdateSetting(groupDetail.info.onlyAdminUpdateSetting);
        groupInfo.setMaxManagerCount(groupDetail.info.maxManagerCount);
        groupInfo.setTag(groupDetail.info.tag);
        groupInfo.setGroupNo(groupDetail.info.groupNo);
        groupInfo.setIntroduction(groupDetail.info.introduction);
        groupInfo.setGroupHeadUrl(groupDetail.info.headUrl);
        groupInfo.setGroupBackName(groupDetail.info.backName);
        groupInfo.setExtra(groupDetail.info.extra);

        // Null label entries are skipped and null names become empty strings. With no labels, the
        // list is left unset.
        if (!CollectionUtils.isEmptyArray(groupDetail.info.labels)) {
          List<GroupLabel> groupLabelList = new ArrayList<>();
          for (GroupLabelData groupLabelData : groupDetail.info.labels) {
            if (groupLabelData != null) {
              GroupLabel groupLabel = new GroupLabel(StringUtils2.nullToEmpty(groupLabelData.name));
              groupLabelList.add(groupLabel);
            }
          }
          groupInfo.setGroupLabelList(groupLabelList);
        }

        if (groupDetail.info.location != null) {
          GroupLocation groupLocation = new GroupLocation();
          groupLocation.mPoi = groupDetail.info.location.poi;
          groupLocation.mPoiId = groupDetail.info.location.poiId;
          groupLocation.mLatitude = groupDetail.info.location.latitude;
          groupLocation.mLongitude = groupDetail.info.location.longitude;
          groupInfo.setLocation(groupLocation);
        }

        // The int array is boxed into a list in the same order.
        if (groupDetail.info.multiForbiddenState != null) {
          List<Integer> multiForbiddenStateList = new ArrayList<>();
          for (int i = 0; i < groupDetail.info.multiForbiddenState.length; i++) {
            multiForbiddenStateList.add(groupDetail.info.multiForbiddenState[i]);
          }
          groupInfo.setMultiForbiddenState(multiForbiddenStateList);
        }
        // canTalkUsers and keepSilenceUsers are iterated without null checks, so both arrays must
        // be present whenever info is. Each entry contributes only its uid, as a string.
        ArrayList<String> canTalkList = new ArrayList<>();
        for (MessageRef messageRef : groupDetail.info.canTalkUsers) {
          canTalkList.add(String.valueOf(messageRef.uid));
        }
        groupInfo.setCanTalkUsers(canTalkList);

        ArrayList<String> silentList = new ArrayList<>();
        for (MessageRef messageRef : groupDetail.info.keepSilenceUsers) {
          silentList.add(String.valueOf(messageRef.uid));
        }
        groupInfo.setKeepSilenceUsers(silentList);
      }
      // users is likewise iterated unchecked, and its uids become the top member list. count is
      // copied as given, not taken from the list's length.
      if (groupDetail.members != null) {
        List<String> topMemberUserIdList = new ArrayList<>();
        for (MessageRef messageRef : groupDetail.members.users) {
          topMemberUserIdList.add(String.valueOf(messageRef.uid));
        }
        groupInfo.setTopMembers(topMemberUserIdList);
        groupInfo.setMemberCount(groupDetail.members.count);
      }
    }
    return groupInfo;
  }

  /**
   * Overlays membership fields onto an existing group info; a null member leaves it untouched.
   * lastUpdateTime is overwritten with member.updateTime, replacing the value toGroupInfo set from
   * info.
   */
  public static void copyMemberFields(KwaiGroupInfo groupInfo, GroupMember member) {
    if (member != null) {
      groupInfo.setInviterUid(String.valueOf(member.invitedUserId));
      groupInfo.setJoinTime(member.joinTime);
      groupInfo.setLastUpdateTime(member.updateTime);
      groupInfo.setMemberStatus(member.status);
      groupInfo.setNickName(member.nickName);
      groupInfo.setRole(member.role);
      groupInfo.setAntiDisturbing(member.antiDisturbing);
    }
  }

  /**
   * Builds appId_groupId_uid with the US locale: appId 3, group g1 and uid 42 give 3_g1_42. A
   * missing sender empties both ends, giving _g1_. member itself must be non-null.
   */
  public static String buildMemberId(String groupId, GroupMember member) {
    return String.format(
        Locale.US,
        "%s_%s_%s",
        member.sender != null ? StringUtils.getStringNotNull(String.valueOf(member.sender.appId)) : "",
        StringUtils.getStringNotNull(groupId),
        member.sender != null ? StringUtils.getStringNotNull(String.valueOf(member.sender.uid)) : ""
    );
  }

  /**
   * A null member yields an empty KwaiGroupMember with no id. App and user ids are filled only
   * when the sender is present.
   */
  public static KwaiGroupMember toGroupMember(@NonNull String groupId, GroupMember member) {
    KwaiGroupMember groupMember = new KwaiGroupMember();
    if (member != null) {
      groupMember.setId(buildMemberId(groupId, member));
      groupMember.setAntiDisturbing(member.antiDisturbing);
      groupMember.setSilenceDeadline(member.silenceDeadline);
      groupMember.setCreateTime(member.createTime);
      groupMember.setGroupId(groupId);
      groupMember.setInvitedUserId(String.valueOf(member.invitedUserId));
      groupMember.setJoinTime(member.joinTime);
      groupMember.setNickName(member.nickName);
      groupMember.setRole(member.role);
      groupMember.setStatus(member.status);
      groupMember.setUpdateTime(member.updateTime);
      if (member.sender != null) {
        groupMember.setAppId(member.sender.appId);
        groupMember.setUserId(String.valueOf(member.sender.uid));
      }
    }
    return groupMember;
  }

  /**
   * Produces one entry per element in the same order, so null elements become empty members rather
   * than being dropped.
   */
  public static List<KwaiGroupMember> toMemberList(@NonNull GroupMember[] member, @NonNull String groupId) {
    ArrayList<KwaiGroupMember> gropMemberList = new ArrayList<>();
    for (GroupMember groupMember : member) {
      gropMemberList.add(toGroupMember(groupId, groupMember));
    }
    return gropMemberList;

  }

  /**
   * Every element, null included, adds one KwaiGroupGeneralInfo, so the output has the input's
   * length. Null elements, and ones without detail, stay empty.
   */
  public static List<KwaiGroupGeneralInfo> toGeneralInfoList(@NonNull GroupGeneral[] generalList) {
    ArrayList<KwaiGroupGeneralInfo> groupGeneralInfoList = new ArrayList<>();

    for (GroupGeneral groupGeneral : generalList) {
      KwaiGroupGeneralInfo generalInfo = new KwaiGroupGeneralInfo();
      String groupId = null;
      if (groupGeneral != null && groupGeneral.detail != null) {
        KwaiGroupInfo groupInfo = toGroupInfo(groupGeneral.detail);
        copyMemberFields(groupInfo, groupGeneral.member);
        groupId = groupInfo.getGroupId();
        generalInfo.setGroupInfo(groupInfo);
      }

      // A member list is attached only when a group id was found and the member exists. It holds
      // that one member, with its id built from info's group id.
      if (!StringUtils2.isEmpty(groupId) && groupGeneral.member != null) {
        generalInfo.setGroupMembers(toMemberList(new GroupMember[]{groupGeneral.member}, groupGeneral.detail.info.groupId));
      }

      groupGeneralInfoList.add(generalInfo);
    }

    return groupGeneralInfoList;
  }
}
