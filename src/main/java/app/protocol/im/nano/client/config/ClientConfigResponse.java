/*
 * Pairs an int32 version (field 1) with a nested ClientConfig (field 2) and converts both to and
 * from protobuf nano bytes. The config is written as a length-prefixed nested message only when
 * non-null. On parse, the config is created the first time field 2 appears and merged into on
 * later entries.
 */
package app.protocol.im.nano.client.config;

/**
 * The client settings and their version.
 */
public final class ClientConfigResponse extends com.google.protobuf.nano.MessageNano {

    private static volatile ClientConfigResponse[] _emptyArray;

    public static ClientConfigResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new ClientConfigResponse[0];
            }
        }
        return _emptyArray;
    }

    public int version;
    /**
     * Null when the response carried no field 2, so callers must check it before reading settings.
     */
    public ClientConfig config;

    public ClientConfigResponse() {
        clear();
    }

    public ClientConfigResponse clear() {
        version = 0;
        // Reset to null rather than to an empty ClientConfig, so a cleared response writes only
        // the version, and only if it is nonzero.
        config = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (version != 0) output.writeInt32(1, version);
        if (config != null) output.writeMessage(2, config);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (version != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, version);
        // computeMessageSize counts the tag, the varint length prefix and the nested
        // ClientConfig's own size, which it computes and caches.
        if (config != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, config);
        return __size;
    }

    @Override
    public ClientConfigResponse mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 8:
                    version = input.readInt32();
                    break;
                // Tag 18 is field 2, length-delimited (2 << 3 | 2); readMessage confines the
                // nested read to the prefixed length.
                case 18:
                    if (config == null) config = new ClientConfig();
                    input.readMessage(config);
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static ClientConfigResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ClientConfigResponse(), data);
    }

    public static ClientConfigResponse parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new ClientConfigResponse().mergeFrom(input);
    }
}
