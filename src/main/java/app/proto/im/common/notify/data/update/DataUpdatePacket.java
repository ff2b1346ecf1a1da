/*
 * Nano protobuf message pairing an int32 type (field 1) with raw bytes (field 2) that a reader
 * decodes according to that type. Neither field is written when it holds its default, 0 or an
 * empty array.
 */
package app.proto.im.common.notify.data.update;

/**
 * A data change pushed by the server: its type (1 group, 2 members, 3 group info, 4 read, 5 receipt) and the packet of that type.
 */
public final class DataUpdatePacket extends com.google.protobuf.nano.MessageNano {

    private static volatile DataUpdatePacket[] _emptyArray;

    public static DataUpdatePacket[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new DataUpdatePacket[0];
            }
        }
        return _emptyArray;
    }

    public int type;
    public byte[] payload;

    public DataUpdatePacket() {
        clear();
    }

    public DataUpdatePacket clear() {
        type = 0;
        // Starts from the library's shared empty array rather than null, so writeTo and
        // computeSerializedSize can compare it without a null check.
        payload = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (type != 0) output.writeInt32(1, type);
        // Arrays.equals compares contents, so any zero-length payload is left out, not only the
        // shared instance.
        if (!java.util.Arrays.equals(payload, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, payload);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        // A negative int32 is encoded as a ten-byte varint, so a negative type costs 11 bytes
        // including its one-byte tag.
        if (type != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, type);
        if (!java.util.Arrays.equals(payload, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBytesSize(2, payload);
        return __size;
    }

    @Override
    public DataUpdatePacket mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                // Tag 8 is field 1 with wire type 0, a varint.
                case 8:
                    type = input.readInt32();
                    break;
                case 18:
                    // Tag 18 is field 2, length-delimited; the bytes read replace any earlier
                    // payload.
                    payload = input.readBytes();
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
     */
    public static DataUpdatePacket parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new DataUpdatePacket(), data);
    }

    public static DataUpdatePacket parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new DataUpdatePacket().mergeFrom(input);
    }
}
