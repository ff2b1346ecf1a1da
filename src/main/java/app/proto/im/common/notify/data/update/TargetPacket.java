/*
 * Holds a single string, target, as protobuf field 1. mergeFrom loops over tags, storing tag 10
 * and skipping any other field, and returns when readTag gives 0 at the end of the input.
 */
package app.proto.im.common.notify.data.update;

/**
 * The group whose information changed.
 */
public final class TargetPacket extends com.google.protobuf.nano.MessageNano {

    private static volatile TargetPacket[] _emptyArray;

    /**
     * Lazily builds one zero-length array shared by all callers. Double-checked locking on the
     * library-wide lock, together with the volatile field, means a caller never gets a partly
     * built array.
     */
    public static TargetPacket[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new TargetPacket[0];
            }
        }
        return _emptyArray;
    }

    public String target;

    public TargetPacket() {
        clear();
    }

    public TargetPacket clear() {
        target = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // "" counts as unset and is not written, so an empty target and a missing one parse the
        // same; computeSerializedSize below uses the same test.
        if (!target.equals("")) output.writeString(1, target);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (!target.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, target);
        return __size;
    }

    @Override
    public TargetPacket mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 10:
                    target = input.readString();
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a whole array; malformed bytes raise InvalidProtocolBufferNanoException rather than a
     * plain IOException.
     */
    public static TargetPacket parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new TargetPacket(), data);
    }

    public static TargetPacket parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new TargetPacket().mergeFrom(input);
    }
}
