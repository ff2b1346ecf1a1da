package g.o.h.group;

import com.kwai.imsdk.internal.entity.KwaiGroupInfo;

public interface GroupInfoListener {
    /**
     * notifyGroupInfo calls this only with a non-null group info.
     */
    void onGroupInfo(@d.b.a KwaiGroupInfo groupInfo);
}
