/*
 * Reads and writes per-user sync offsets in that user's SettingBiz store, returning -1 when
 * nothing is saved. Member-list offsets are keyed per group id, and group-info offsets append the
 * user id to the key.
 */
package app.chat.util;

import app.im.biz.SettingBiz;

import androidx.annotation.NonNull;

public class SyncOffsetStore {
  public static long getGroupMemberSyncOffset(String userId, @NonNull String groupId) {
    return SettingBiz.getInstance(userId).getLong(String.format("key_group_member_list_sync_offset_%s", groupId), -1L);
  }

  public static void setGroupInfoSyncOffset(String userId, long offset) {
    SettingBiz.getInstance(userId).putLong("key_group_info_list_sync_offset" + userId, offset);
  }

  public static long getGroupInfoSyncOffset(String userId) {
    return SettingBiz.getInstance(userId).getLong("key_group_info_list_sync_offset" + userId, -1L);
  }
}
