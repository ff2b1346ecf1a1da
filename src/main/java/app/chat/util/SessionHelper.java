/*
 * Session-list helpers: they turn JsonConvertible lists into a JSON array string, set bits in a
 * flag word, order session types, and store per-user fold status and sync offset. A background
 * reconnect counter links two paths. incrementReloginTimes bumps it while the app is in the
 * background. syncSessionIfAppForeground, when the app is in the foreground, runs a full session
 * sync on a worker thread if the counter is above zero, then resets it. The counter methods act
 * only while a user is signed in.
 */
package app.chat.util;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;

import app.util.StringUtils2;
import app.core.common.base.thread.ThreadHelper;
import app.im.biz.SettingBiz;
import conversation.model.JsonConvertible;
import im.signal.client.SignalClient;
import app.im.message.sync.MessageManager;

import java.util.List;

import org.json.JSONArray;

public class SessionHelper {
    public static void init() {
    }

    /**
     * 将传入的bean转负责转换为JSON string
     */
    public static String listToJsonString(List<? extends JsonConvertible> dataList) {
        // Null and empty lists both give an empty string, not [].
        if (dataList == null || dataList.size() <= 0) {
            return "";
        }

        JSONArray jsonArray = new JSONArray();
        for (JsonConvertible customDefField : dataList) {
            jsonArray.put(customDefField.toJSONObject());
        }
        return jsonArray.toString();
    }

    /**
     * Flag bits: addFlagIfNonZero sets 1, this method sets 2 and addRemindFlag sets 4. A non-zero
     * number, non-empty text and a matching remind together give 7.
     */
    public static int addNotEmptyFlag(String CharSequence, int flag) {
        if (!StringUtils2.isEmpty(CharSequence)) {
            flag |= 1 << 1;
        }
        return flag;
    }

    // 类型1，或目标为当前用户的类型2，加上提醒标记
    public static int addRemindFlag(List<KwaiRemindBody> data, int flag) {
        // Returns at the first matching item and skips null items; if nothing matches, flag comes
        // back unchanged.
        if (!CollectionUtils.isEmptyCollection(data)) {
            for (KwaiRemindBody bodyItem : data) {
                if (bodyItem != null) {
                    int type = bodyItem.type;
                    // && binds tighter than ||: type 1 always matches, type 2 matches only when targetId
                    // equals the signed-in user id, and a null targetId compares as "".
                    if (1 == type || 2 == type && StringUtils2.nullToEmpty(bodyItem.targetId)
                            .equals(KwaiSignalManager.getInstance().getClientUserInfo().getUserId())) {
                        flag |= 1 << 2;
                        return flag;
                    }
                }
            }
        }
        return flag;
    }

    public static int addFlagIfNonZero(int number, int flag) {
        if (number != 0) {
            flag |= 1;
        }
        return flag;
    }

    public static int getFoldSessionStatus(String userId) {
        return SettingBiz.getInstance(userId).getInt("key_support_fold_session_status", 0);
    }

    public static void setFoldSessionStatus(String userId, int status) {
        SettingBiz.getInstance(userId).putInt("key_support_fold_session_status", status);
    }

    public static void clearSyncOffset(String userId) {
        // The key embeds the signed-in user's id, not the userId argument, which only selects the
        // SettingBiz instance. Clearing writes 0, the same value getSyncOffset returns when
        // nothing is stored.
        SettingBiz.getInstance(userId).putLong(String.format("key_session_list_sync_offset_%s", KwaiSignalManager.getInstance().getClientUserInfo().getUserId() + ""), 0);
    }

    public static long getSyncOffset(String userId) {
        return SettingBiz.getInstance(userId).getLong(String.format("key_session_list_sync_offset_%s", KwaiSignalManager.getInstance().getClientUserInfo().getUserId() + ""), 0);
    }

    public static boolean isSyncPending() {
        // Pending when signed out or when the stored flag is above zero. An unset flag counts as
        // 1, so the sync stays pending until something stores 0.
        return !KwaiSignalManager.getInstance().getClientUserInfo().isLogin() ||
                SettingBiz.getInstance().getInt("key_need_sync_session_not_in_app_foreground", 1) > 0;
    }

    public static void setSyncOffset(String userId, long offset) {
        SettingBiz.getInstance(userId).putLong(String.format("key_session_list_sync_offset_%s", KwaiSignalManager.getInstance().getClientUserInfo().getUserId() + ""), offset);
    }

    /**
     * 前台时，若后台期间有过重连，则同步一次会话列表
     */
    public static void syncSessionIfAppForeground() {
        if (SignalClient.getInstance().isAppForeground() && KwaiSignalManager.getInstance().getClientUserInfo().isLogin()) {
            // Login is checked again on the worker thread because the user may sign out between
            // scheduling and running.
            ThreadHelper.execute(() -> {
                if (KwaiSignalManager.getInstance().getClientUserInfo().isLogin()) {
                    long reloginTimes = getReloginTimes();
                    MyLog.v(" syncSessionIfAppForeground:" + reloginTimes);
                    if (reloginTimes > 0) {
                        MessageManager.syncSessionsForAll();
                        // The counter is reset only after syncSessionsForAll returns.
                        resetReloginTimes();
                    }
                }
            });
        }
    }

    /**
     * 不在前台时重连，累加重连次数
     */
    public static void incrementReloginTimes() {
        // Counts only when signed in, in the background and with no sync pending; a stored 2
        // becomes 3.
        if (KwaiSignalManager.getInstance().getClientUserInfo().isLogin() && !SignalClient.getInstance().isAppForeground() && !isSyncPending()) {
            long reloginTimes = SettingBiz.getInstance().getLong("key_link_relogin_times_not_in_app_foreground", 0);
            SettingBiz.getInstance().putLong("key_link_relogin_times_not_in_app_foreground", reloginTimes + 1);
        }
    }

    public static long getReloginTimes() {
        if (KwaiSignalManager.getInstance().getClientUserInfo().isLogin()) {
            return SettingBiz.getInstance().getLong("key_link_relogin_times_not_in_app_foreground", 0);
        }
        return 0;
    }

    public static void resetReloginTimes() {
        if (KwaiSignalManager.getInstance().getClientUserInfo().isLogin()) {
            SettingBiz.getInstance().putLong("key_link_relogin_times_not_in_app_foreground", 0);
        }
    }

    /**
     * 将s1 s2 两个会话类型进行比较，然后返回排序结构
     */
    public static int compareSessionTypes(int s1, int s2) {
        // Type 2 sorts first, then type 1, then every other type. (1, 2) returns 1 and (2, 5)
        // returns -1. Two unequal types that are neither 1 nor 2 compare as 0.
        if (s1 == s2) {
            return 0;
        }
        if (s1 == 2 || s2 == 2) {
            return s2 == 2 ? 1 : -1;
        }
        if (s1 == 1 || s2 == 1) {
            return s2 == 1 ? 1 : -1;
        }
        return 0;
    }
}
