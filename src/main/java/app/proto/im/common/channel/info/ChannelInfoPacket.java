/*
 * Nano protobuf message holding two nested messages, field 1 a DataPayload and field 2 an
 * ExtraInfo, each null until it is set or read. writeTo and computeSerializedSize include only the
 * non-null ones, and the two must agree so that length prefixes match what is written.
 */
package app.proto.im.common.channel.info;

/**
 * Data pushed on a subscribed channel, with the server's extra information.
 */
public final class ChannelInfoPacket extends com.google.protobuf.nano.MessageNano {

    private static volatile ChannelInfoPacket[] _emptyArray;

    public static ChannelInfoPacket[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new ChannelInfoPacket[0];
            }
        }
        return _emptyArray;
    }

    public app.proto.im.message.nano.basic.DataPayload channel;
    public app.proto.im.message.nano.basic.ExtraInfo seq;

    public ChannelInfoPacket() {
        clear();
    }

    public ChannelInfoPacket clear() {
        channel = null;
        seq = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (channel != null) output.writeMessage(1, channel);
        if (seq != null) output.writeMessage(2, seq);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        // computeMessageSize counts the tag, the length prefix and the nested message's own size.
        if (channel != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, channel);
        if (seq != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, seq);
        return __size;
    }

    @Override
    public ChannelInfoPacket mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 10:
                    // Tag 10 is field 1 with wire type 2. The nested message is created only the
                    // first time it is seen; a second occurrence merges into the same object
                    // rather than replacing it, as protobuf does for message fields.
                    if (channel == null) channel = new app.proto.im.message.nano.basic.DataPayload();
                    input.readMessage(channel);
                    break;
                // Tag 18: 18 >> 3 = 2 and 18 & 7 = 2, so field 2, length-delimited.
                case 18:
                    if (seq == null) seq = new app.proto.im.message.nano.basic.ExtraInfo();
                    input.readMessage(seq);
                    break;
                default:
                    // Any other field is skipped; a false return (an end-group tag) stops reading
                    // and keeps the fields read so far.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static ChannelInfoPacket parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ChannelInfoPacket(), data);
    }

    public static ChannelInfoPacket parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new ChannelInfoPacket().mergeFrom(input);
    }
}
