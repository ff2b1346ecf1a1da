/*
 * Holds one string, target, as protobuf field 1 and converts it to and from the nano wire format.
 * clear sets the default, writeTo and computeSerializedSize emit the same bytes and byte count,
 * and mergeFrom reads tags until the input ends.
 */
package app.proto.im.common.notify.data.update;

/**
 * The group whose members changed.
 */
public final class MemberPacket extends com.google.protobuf.nano.MessageNano {

    private static volatile MemberPacket[] _emptyArray;

    /**
     * Returns one shared zero-length array, created on the first call under the library's lock.
     * The volatile field and the second null check keep two threads from seeing a half-built array
     * or building a second one.
     */
    public static MemberPacket[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new MemberPacket[0];
            }
        }
        return _emptyArray;
    }

    public String target;

    public MemberPacket() {
        clear();
    }

    public MemberPacket clear() {
        target = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // An empty target is left out, so a reader sees "" whether it was empty or missing. A
        // target of "abc" costs 5 bytes: one tag byte, one length byte and three characters.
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
    public MemberPacket mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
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

    public static MemberPacket parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new MemberPacket(), data);
    }

    public static MemberPacket parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new MemberPacket().mergeFrom(input);
    }
}
