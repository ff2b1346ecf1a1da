/*
 * Carries a list of GroupMember messages as repeated field 1 and an optional SyncCookie as field
 * 2. Each non-null member is written as its own length-prefixed entry, and null elements are
 * skipped in writeTo and computeSerializedSize alike. mergeFrom appends the members from each run
 * of consecutive field 1 entries to those already held and merges a repeated field 2 into the
 * existing SyncCookie. Parsing into a reused instance therefore accumulates data rather than
 * replacing it, unless clear is called first.
 */
package app.protocol.im.nano.group;

/**
 * The members of a group.
 */
public final class MemberListResponse extends com.google.protobuf.nano.MessageNano {

    private static volatile MemberListResponse[] _emptyArray;

    public static MemberListResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new MemberListResponse[0];
            }
        }
        return _emptyArray;
    }

    /**
     * After clear this holds GroupMember's shared empty array, not null.
     */
    public app.proto.im.group.model.GroupMember[] members;
    public app.protocol.im.common.SyncCookie syncCookie;

    public MemberListResponse() {
        clear();
    }

    public MemberListResponse clear() {
        members = app.proto.im.group.model.GroupMember.emptyArray();
        syncCookie = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (members != null) { for (int i = 0; i < members.length; i++) { if (members[i] != null) output.writeMessage(1, members[i]); } }
        if (syncCookie != null) output.writeMessage(2, syncCookie);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (members != null) { for (int i = 0; i < members.length; i++) { if (members[i] != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, members[i]); } }
        if (syncCookie != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, syncCookie);
        return __size;
    }

    @Override
    public MemberListResponse mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 10: {
                    // The run length counts consecutive tag 10 entries starting with the current
                    // one, so it is at least 1.
                    int length = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = members == null ? 0 : members.length;
                    app.proto.im.group.model.GroupMember[] grown = new app.proto.im.group.model.GroupMember[i + length];
                    if (i != 0) System.arraycopy(members, 0, grown, 0, i);
                    // Each member gets a fresh GroupMember that readMessage fills, and readTag
                    // after each non-final member consumes the tag of the next entry in the run.
                    // Example: with no members held and a run of 3, the array has 3 slots, indices
                    // 0 and 1 are read in this loop and index 2 below.
                    for (; i < grown.length - 1; i++) { grown[i] = new app.proto.im.group.model.GroupMember(); input.readMessage(grown[i]); input.readTag(); }
                    // The last entry is read without a following readTag, so the tag after the run
                    // goes to the outer loop's readTag.
                    grown[i] = new app.proto.im.group.model.GroupMember();
                    input.readMessage(grown[i]);
                    members = grown;
                    break;
                }
                case 18:
                    // The SyncCookie is created only the first time field 2 appears; later entries
                    // merge into it.
                    if (syncCookie == null) syncCookie = new app.protocol.im.common.SyncCookie();
                    input.readMessage(syncCookie);
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static MemberListResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new MemberListResponse(), data);
    }

    public static MemberListResponse parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new MemberListResponse().mergeFrom(input);
    }
}
