/*
 * Routes one incoming server packet, delivered as an Android Message, to a newly created processor
 * chosen by message.what. Messages without a PacketData object, or whose packet has an empty
 * command, are logged and dropped before any processor exists. Each case configures the processor
 * with a target type or discussion flag and then binds the packet, which also resolves bizName. It
 * then runs process synchronously on the calling thread; unknown codes are only logged.
 */
package app.packet.process;

import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;

/**
 * server 回调命令调度
 *
 */
public class PacketCommandDispatcher {

    public static void dispatch(Message message) {
        // The instanceof check also rejects a null obj, so the cast below cannot fail.
        if (message == null || !(message.obj instanceof PacketData)) {
            MyLog.e("PacketCommandProcessorDispatch", "message is empty or message.obj invalid");
            return;
        }
        PacketData packetData = (PacketData) message.obj;
        // The command string is only checked for emptiness and logged; message.what alone selects
        // the case.
        if (TextUtils.isEmpty(packetData.getCommand())) {
            MyLog.e("PacketCommandProcessorDispatch", "command is empty");
            return;
        }
        MyLog.d("PacketCommandProcessorDispatch", "start command" + packetData.getCommand());
        PacketProcessor processor;
        switch (message.what) {
            case 1:
                // Codes 1, 2 and 9 all use PushMsgProcessor with target types 0, 4 and 5. Codes 7,
                // 6 and 10 use PullOldMsgProcessor with those same three types. setTargetType must
                // come before bindPacket, because bindPacket returns the base type, which has no
                // setTargetType.
                processor = new PushMsgProcessor().setTargetType(0).bindPacket(packetData);
                processor.process();
                break;
            case 2:
                processor = new PushMsgProcessor().setTargetType(4).bindPacket(packetData);
                processor.process();
                break;
            case 3:
                // Code 3 always passes false here, so the flag SessionProcessor forwards to
                // onStateChanged is false.
                processor = new SessionProcessor().setDiscussion(false).bindPacket(packetData);
                processor.process();
                break;
            case 4:
                // 对方已读，单聊
                processor = new ReadMsgProcessor().setDiscussion(false).bindPacket(packetData);
                processor.process();
                break;
            case 5:
                // 对方已读，群聊
                processor = new ReadMsgProcessor().setDiscussion(true).bindPacket(packetData);
                processor.process();
                break;
            case 6:
                processor = new PullOldMsgProcessor().setTargetType(4).bindPacket(packetData);
                processor.process();
                break;
            case 7:
                processor = new PullOldMsgProcessor().setTargetType(0).bindPacket(packetData);
                processor.process();
                break;
            case 8:
                // SessionSyncProcessor takes no configuration; it later reads the bound packet's
                // command to choose which handler callback fires.
                processor = new SessionSyncProcessor().bindPacket(packetData);
                processor.process();
                break;
            case 9:
                processor = new PushMsgProcessor().setTargetType(5).bindPacket(packetData);
                processor.process();
                break;
            case 10:
                processor = new PullOldMsgProcessor().setTargetType(5).bindPacket(packetData);
                processor.process();
                break;
            case 11:
                processor = new ChannelInfoProcessor().bindPacket(packetData);
                processor.process();
                break;
            case 12:
                processor = new DataUpdateProcessor().bindPacket(packetData);
                processor.process();
                break;
            case 13:
                processor = new PassThroughProcessor().bindPacket(packetData);
                processor.process();
                break;
            default:
                MyLog.e("PacketCommandProcessorDispatch", "message process code: " + message.what + ",command not support: " + packetData.getCommand());
        }
    }


}
