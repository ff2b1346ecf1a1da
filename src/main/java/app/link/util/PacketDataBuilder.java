package app.link.util;

import com.kwai.chat.kwailink.data.PacketData;

/**
 * Setters return this for chaining. setData keeps the caller's array reference, and each
 * toPacketData call builds a new PacketData from the current fields.
 */
public class PacketDataBuilder {
    public String command;
    public byte[] data;
    public String subBiz;

    public PacketData toPacketData() {
        PacketData packetData = new PacketData();
        packetData.setCommand(command);
        packetData.setData(data);
        packetData.setSubBiz(subBiz);
        return packetData;
    }

    public PacketDataBuilder setCommand(String command) {
        this.command = command;
        return this;
    }

    public PacketDataBuilder setData(byte[] data) {
        this.data = data;
        return this;
    }

    public PacketDataBuilder setSubBiz(String subBiz) {
        this.subBiz = subBiz;
        return this;
    }
}
