/*
 * Carries a group's detail and one membership record as two optional nested messages, with wire
 * conversion in both directions. Its field numbers and types are the same as those of
 * GroupGeneral, so bytes written by either class parse into the other. writeTo and
 * computeSerializedSize must stay in step field for field, and mergeFrom maps the same tags back
 * onto the same fields.
 */
package app.proto.im.group.model;

/**
 * A group asked for: its settings and the user's membership.
 */
public final class GroupInfoItem extends com.google.protobuf.nano.MessageNano {

    /**
     * This zero-length array is created once and shared by every caller of emptyArray.
     */
    private static volatile GroupInfoItem[] _emptyArray;

    public static GroupInfoItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                // The check is repeated inside the lock because another thread may have created
                // the array between the outer check and taking the lock.
                if (_emptyArray == null) _emptyArray = new GroupInfoItem[0];
            }
        }
        return _emptyArray;
    }

    public GroupDetail groupInfo;
    public GroupMember memberInfo;

    public GroupInfoItem() {
        clear();
    }

    public GroupInfoItem clear() {
        groupInfo = null;
        memberInfo = null;
        // -1 means no size has been computed for the current contents.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Null fields are omitted, so an empty item serializes to no bytes of its own.
        if (groupInfo != null) output.writeMessage(1, groupInfo);
        if (memberInfo != null) output.writeMessage(2, memberInfo);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        // The computed size adds, for each present field, one tag byte, the length prefix and the
        // nested message's size; nothing is added for a null field.
        if (groupInfo != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, groupInfo);
        if (memberInfo != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, memberInfo);
        return __size;
    }

    @Override
    public GroupInfoItem mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                // 10 and 18 are fields 1 and 2 with wire type 2 (length-delimited), which nested
                // messages use.
                case 10:
                    // If groupInfo already exists, the incoming bytes are merged into it, so
                    // fields absent from this record keep their earlier values.
                    if (groupInfo == null) groupInfo = new GroupDetail();
                    input.readMessage(groupInfo);
                    break;
                case 18:
                    // The member record follows the same create-once-then-merge rule.
                    if (memberInfo == null) memberInfo = new GroupMember();
                    input.readMessage(memberInfo);
                    break;
                default:
                    // Unrecognised tags are consumed and dropped; a false result ends parsing.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    /**
     * Malformed input throws InvalidProtocolBufferNanoException instead of returning a partial
     * object.
     */
    public static GroupInfoItem parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new GroupInfoItem(), data);
    }

    /**
     * The stream is read until tag 0 or an end-group tag.
     */
    public static GroupInfoItem parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new GroupInfoItem().mergeFrom(input);
    }
}
