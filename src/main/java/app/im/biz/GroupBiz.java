/*
 * Stores group information and group member lists in the database of the user id the instance was
 * built with. Instances are obtained through the shared dispatcher, whose factory builds one bound
 * to a given user id.
 */
package app.im.biz;

import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.internal.entity.KwaiGroupInfo;
import com.kwai.imsdk.internal.entity.KwaiGroupMember;

import app.storage2.DatabaseManager;

import java.util.List;

public class GroupBiz {

    public final String userId;
    public static final BizDispatcher<GroupBiz> DISPATCHER = new BizDispatcher<GroupBiz>() {
        @Override
        public GroupBiz create(String userId) {
            return new GroupBiz(userId);
        }
    };

    public GroupBiz(String userId) {
        this.userId = userId;
    }

    public static GroupBiz getInstance(String userId) {
        return DISPATCHER.get(userId);
    }

    public void saveGroupInfos(List<KwaiGroupInfo> groupInfos) throws Throwable {
        // A null or empty list returns before the database is touched; otherwise every row is
        // inserted or replaced in one transaction, and failures reach the caller.
        if (groupInfos == null || groupInfos.size() == 0) return;

        DatabaseManager.getInstance(userId).getGroupInfoDao().insertOrReplaceInTx(groupInfos);
    }

    public void saveGroupMembers(List<KwaiGroupMember> groupMembers) throws Throwable {
        if (groupMembers == null || groupMembers.size() == 0) return;

        DatabaseManager.getInstance(userId).getGroupMemberDao().insertOrReplaceInTx(groupMembers);
    }

}
