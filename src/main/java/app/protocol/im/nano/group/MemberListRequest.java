/*
 * Serializes a group id string as field 1 and an optional nested SyncOffset as field 2, and parses
 * them back. An empty group id and a null offset are both left out. A SyncOffset holding 0 is
 * still written as field 2 with a zero-length body, so the presence of the offset survives the
 * round trip even though its value is dropped as the default.
 */
package app.protocol.im.nano.group;

/**
 * Asks for the members of a group changed since an offset.
 */
public final class MemberListRequest extends com.google.protobuf.nano.MessageNano {

    private static volatile MemberListRequest[] _emptyArray;

    public static MemberListRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new MemberListRequest[0];
            }
        }
        return _emptyArray;
    }

    public String groupId;
    /**
     * Null means no offset was sent. After parsing it is non-null whenever field 2 appeared, even
     * if the body was empty.
     */
    public app.protocol.im.common.SyncOffset syncOffset;

    public MemberListRequest() {
        clear();
    }

    public MemberListRequest clear() {
        groupId = "";
        syncOffset = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // The equals call needs groupId to be non-null; clear sets it to the empty string.
        if (!groupId.equals("")) output.writeString(1, groupId);
        if (syncOffset != null) output.writeMessage(2, syncOffset);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (!groupId.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, groupId);
        if (syncOffset != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, syncOffset);
        return __size;
    }

    @Override
    public MemberListRequest mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 10:
                    groupId = input.readString();
                    break;
                case 18:
                    // An offset already present is merged into, so a later field 2 entry without a
                    // value keeps the earlier value.
                    if (syncOffset == null) syncOffset = new app.protocol.im.common.SyncOffset();
                    input.readMessage(syncOffset);
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static MemberListRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new MemberListRequest(), data);
    }

    public static MemberListRequest parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new MemberListRequest().mergeFrom(input);
    }
}
