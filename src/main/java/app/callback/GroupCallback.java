/*
 * Callback that receives loaded group info lists and, separately, the member list of one group by
 * its id.
 */
package app.callback;

import com.kwai.imsdk.internal.entity.KwaiGroupInfo;
import com.kwai.imsdk.internal.entity.KwaiGroupMember;

import java.util.List;

public interface GroupCallback {

    void onGroupsLoaded(List<KwaiGroupInfo> groups);

    void onMembersLoaded(String groupId, List<KwaiGroupMember> members);
}
