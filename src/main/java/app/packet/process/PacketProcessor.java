/*
 * Base for the packet handlers. bindPacket stores the packet and resolves bizName from its
 * sub-business, and subclasses read packet, bizName and targetType inside process. bindPacket must
 * run before process or isFromSelf, because both dereference packet.
 */
package app.packet.process;

import android.text.TextUtils;

import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

/**
 * 对protobuf包体消息处理的基类
 */
public abstract class PacketProcessor {
    public PacketData packet;
    public String bizName;
    public int targetType;

    public abstract void process();

    /**
     *  判断包头的uid是否是当前用户
     */
    public boolean isFromSelf() {
        String from = packet.getPacketHeaderUid();
        return TextUtils.equals(from, KwaiSignalManager.getInstance().getClientUserInfo().getUserId());
    }

    /**
     * 如果包头的uid是当前用户，执行指定runnable
     */
    public void runIfFromSelf(Runnable runnable) {
        if (isFromSelf()) {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    public PacketProcessor bindPacket(PacketData data) {
        packet = data;
        this.bizName = BizDispatcher.getStringOrMain(data.getSubBiz());
        return this;
    }
}
