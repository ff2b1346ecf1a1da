/*
 * Holds a group's settings block and its top-members block as two optional nested messages, and
 * converts them to and from the protobuf wire format. writeTo and computeSerializedSize walk the
 * same two fields in the same order with the same null checks, so the counted size matches the
 * bytes written. mergeFrom reads tags until the input ends and builds a nested message only when
 * its tag first appears.
 */
package app.proto.im.group.model;

/**
 * A group's settings and its first members.
 */
public final class GroupDetail extends com.google.protobuf.nano.MessageNano {

    /**
     * One zero-length array is shared by every caller and created on first use. It is volatile so
     * that a thread seeing it non-null also sees the finished array.
     */
    private static volatile GroupDetail[] _emptyArray;

    public static GroupDetail[] emptyArray() {
        if (_emptyArray == null) {
            // The null check is repeated under the library lock so that two threads racing on
            // first use cannot each create an array.
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new GroupDetail[0];
            }
        }
        return _emptyArray;
    }

    public GroupBasicInfo info;
    public GroupTopMembers members;

    public GroupDetail() {
        clear();
    }

    public GroupDetail clear() {
        info = null;
        members = null;
        // -1 marks the cached serialized size as unknown, so the next size query recomputes it
        // instead of reusing a stale value.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // A null field is left out of the output entirely; a reader then sees it as null.
        if (info != null) output.writeMessage(1, info);
        if (members != null) output.writeMessage(2, members);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (info != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, info);
        if (members != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, members);
        return __size;
    }

    @Override
    public GroupDetail mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                // Tag 10 is field 1 with the length-delimited wire type (1<<3 | 2 = 10); 18 is
                // field 2 the same way (2<<3 | 2).
                case 10:
                    // An existing info is kept and read into, so a second field-1 record merges
                    // its fields over the first instead of replacing it.
                    if (info == null) info = new GroupBasicInfo();
                    input.readMessage(info);
                    break;
                case 18:
                    if (members == null) members = new GroupTopMembers();
                    input.readMessage(members);
                    break;
                default:
                    // Tags for other fields are skipped, so data carrying extra fields still
                    // parses; a false return, such as on an end-group tag, stops the read.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh message; malformed bytes surface as
     * InvalidProtocolBufferNanoException.
     */
    public static GroupDetail parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new GroupDetail(), data);
    }

    /**
     * Reads from the stream's current position until tag 0 or an end tag, and leaves the stream
     * just past the last field read.
     */
    public static GroupDetail parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new GroupDetail().mergeFrom(input);
    }
}
