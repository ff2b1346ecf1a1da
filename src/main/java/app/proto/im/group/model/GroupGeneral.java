/*
 * Pairs one group's detail message with one membership record and converts the pair to and from
 * the protobuf wire format. The two nested messages are optional, and a null one is simply not
 * written. Writing, sizing and parsing all use field 1 for detail and field 2 for member, so the
 * three methods must be changed together.
 */
package app.proto.im.group.model;

/**
 * One group of the user: the group and the user's membership in it.
 */
public final class GroupGeneral extends com.google.protobuf.nano.MessageNano {

    /**
     * This cache is created lazily by emptyArray and reused for every later call instead of
     * allocating a new zero-length array each time.
     */
    private static volatile GroupGeneral[] _emptyArray;

    public static GroupGeneral[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                // The second check under the shared library lock keeps a racing thread from
                // replacing an array another thread already returned.
                if (_emptyArray == null) _emptyArray = new GroupGeneral[0];
            }
        }
        return _emptyArray;
    }

    public GroupDetail detail;
    public GroupMember member;

    public GroupGeneral() {
        clear();
    }

    public GroupGeneral clear() {
        detail = null;
        member = null;
        // Resetting the cached size to -1 forces a fresh size count after clear, because the
        // fields it was based on are gone.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // The order here sets byte order only; a reader matches fields by tag, not by position.
        if (detail != null) output.writeMessage(1, detail);
        if (member != null) output.writeMessage(2, member);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        // Each present message adds its tag, its length prefix and its own encoded size; this must
        // mirror writeTo exactly or the length written by an enclosing message will be wrong.
        if (detail != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, detail);
        if (member != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, member);
        return __size;
    }

    @Override
    public GroupGeneral mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                // Tag 10 = (1 << 3) | 2: field 1, length-delimited.
                case 10:
                    // Reusing a detail that is already set makes repeated field-1 records merge
                    // rather than overwrite.
                    if (detail == null) detail = new GroupDetail();
                    input.readMessage(detail);
                    break;
                case 18:
                    // The member record is likewise created only once and then merged into.
                    if (member == null) member = new GroupMember();
                    input.readMessage(member);
                    break;
                default:
                    // Anything not recognised is skipped; parsing stops when the helper reports
                    // the end of a group.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    /**
     * Builds a new instance and fills it from the whole array.
     */
    public static GroupGeneral parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new GroupGeneral(), data);
    }

    /**
     * This stream form stops at tag 0, so it suits a stream bounded by a pushed limit or ending at
     * the data's end.
     */
    public static GroupGeneral parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new GroupGeneral().mergeFrom(input);
    }
}
