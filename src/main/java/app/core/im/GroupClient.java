/*
 * Turns a raw PacketData reply into a typed Result2 by running fixed checks in order: login, then
 * network, then the packet's own error state, then protobuf nano parsing into a fresh instance of
 * the requested class. The first failing check decides the code and message, so even a valid
 * packet yields 1000 while the user is logged out. errorPacket goes the other way, wrapping an
 * exception as a PacketData with code 1004 for callers that need a failed packet.
 */
package app.core.im;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import app.util.StringUtils2;
import conversation.model.Result2;

import androidx.annotation.NonNull;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class GroupClient {
    public final String tag;

    public GroupClient(String tag) {
        this.tag = tag;
    }

    // Requires clazz to have an accessible no-argument constructor; if creating the instance
    // fails, the general catch returns code 1005 with the exception message.
    @SuppressWarnings("unchecked")
    public static <T extends MessageNano> Result2<T> parseResponse(PacketData packetData, Class<T> clazz) {
        // 1. check login
        // if not logged in, return an error result
        if (!KwaiSignalManager.getInstance().getClientUserInfo().isLogin()) {
            StackTraceElement stackTraceElement[] = Thread.currentThread().getStackTrace();
            if (stackTraceElement != null && stackTraceElement.length > 1) {
                MyLog.w("GroupClient", "Call method: " + stackTraceElement[1].getMethodName() + ", user not login");
            } else {
                MyLog.w("GroupClient", "fail, user not login");
            }

            Result2<T> result2 = new Result2<>(1000);
            result2.withMessage("user not login");
            return result2;
        }
        // 2. check network
        if (!NetworkUtils.hasNetwork(GlobalData.app())) {
            Result2<T> result2 = new Result2<>(1002);
            result2.withMessage("no network");
            return result2;
        }
        // parse and return result
        if (packetData == null || packetData.getData() == null || packetData.getErrorCode() != 0) {
            // A null packet, or a packet with no data and error code 0, maps to 10001 with
            // "no response". Otherwise the packet's own error code and message are passed on.
            Result2<T> result2 = new Result2<>(packetData != null && packetData.getErrorCode() != 0 ? packetData.getErrorCode() : 10001);
            result2.withMessage(packetData == null || packetData.getErrorCode() == 0 ? "no response" : packetData.getErrorMsg());
            return result2;
        }
        try {
            MessageNano response = clazz.newInstance();
            MessageNano.mergeFrom(response, packetData.getData());
            // The unchecked cast holds because response was created from clazz.
            return new Result2<T>(0, (T) response);
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
            Result2<T> result2 = new Result2<>(1005);
            result2.withMessage("InvalidProtocolBufferNanoException");
            return result2;
        } catch (Exception e) {
            e.printStackTrace();
            Result2<T> result2 = new Result2<>(1005);
            result2.withMessage("Exception: " + e.getMessage());
            return result2;
        }
    }

    public PacketData errorPacket(@NonNull Exception e) {
        PacketData packetData = new PacketData();
        packetData.setErrorCode(1004);
        // A null exception yields an empty message; otherwise its message passes through
        // StringUtils2.nullToEmpty.
        packetData.setErrorMsg(e != null ? StringUtils2.nullToEmpty(e.getMessage()) : "");
        return packetData;
    }
}
