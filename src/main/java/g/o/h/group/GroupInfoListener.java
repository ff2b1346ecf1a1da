/*
 * Receives group info pushed by the group classes when a group's details arrive.
 */
package g.o.h.group;

import com.kwai.imsdk.internal.entity.KwaiGroupInfo;

public interface GroupInfoListener {
    void onGroupInfo(@androidx.annotation.NonNull KwaiGroupInfo groupInfo);
}
