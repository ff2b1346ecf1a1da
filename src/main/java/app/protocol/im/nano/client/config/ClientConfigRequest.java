/*
 * Wraps a single int32 version number as protobuf field 1 and parses it back. A version of 0 is
 * the default and writes no bytes, so a request with version 0 serializes to an empty message.
 */
package app.protocol.im.nano.client.config;

/**
 * Asks for the client settings newer than a version.
 */
public final class ClientConfigRequest extends com.google.protobuf.nano.MessageNano {

    private static volatile ClientConfigRequest[] _emptyArray;

    public static ClientConfigRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new ClientConfigRequest[0];
            }
        }
        return _emptyArray;
    }

    /**
     * Encoded as a signed varint, so a negative value takes ten bytes on the wire because int32 is
     * sign-extended to 64 bits.
     */
    public int version;

    public ClientConfigRequest() {
        clear();
    }

    public ClientConfigRequest clear() {
        version = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (version != 0) output.writeInt32(1, version);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (version != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, version);
        return __size;
    }

    @Override
    public ClientConfigRequest mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                // Tag 8 is field 1 varint; the last entry read wins.
                case 8:
                    version = input.readInt32();
                    break;
                default:
                    // Unknown fields are skipped, so a message that carries extra fields still
                    // parses into the version alone.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static ClientConfigRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ClientConfigRequest(), data);
    }

    public static ClientConfigRequest parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new ClientConfigRequest().mergeFrom(input);
    }
}
