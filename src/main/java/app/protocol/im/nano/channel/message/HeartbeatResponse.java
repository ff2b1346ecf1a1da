package app.protocol.im.nano.channel.message;

/**
 * The server's answer to a channel heartbeat.
 */
public final class HeartbeatResponse extends com.google.protobuf.nano.MessageNano {

    private static volatile HeartbeatResponse[] _emptyArray;

    public static HeartbeatResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new HeartbeatResponse[0];
            }
        }
        return _emptyArray;
    }


    public HeartbeatResponse() {
        clear();
    }

    public HeartbeatResponse clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        return __size;
    }

    @Override
    public HeartbeatResponse mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static HeartbeatResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new HeartbeatResponse(), data);
    }

    public static HeartbeatResponse parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new HeartbeatResponse().mergeFrom(input);
    }
}
