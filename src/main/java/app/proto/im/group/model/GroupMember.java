/*
 * Describes one group membership as ten fields: a nested sender reference, an inviter id, three
 * time values, status, nickname, role, a do-not-disturb flag and a silence deadline. It converts
 * them to and from the protobuf wire format. Numeric fields equal to 0, a false flag, an empty
 * nickname and a null sender are all left out of the output, so on the wire each of these reads
 * the same as absent. Field numbers 1 to 10 are used in the same order by writeTo,
 * computeSerializedSize and mergeFrom, and the three methods must be edited together.
 */
package app.proto.im.group.model;

/**
 * One member of a group: who, who invited them, when they joined, their role, nickname and states.
 */
public final class GroupMember extends com.google.protobuf.nano.MessageNano {

    /**
     * Every caller shares this zero-length array, created on first need.
     */
    private static volatile GroupMember[] _emptyArray;

    public static GroupMember[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                // The check is repeated under the lock so that only the first thread to enter
                // creates the array.
                if (_emptyArray == null) _emptyArray = new GroupMember[0];
            }
        }
        return _emptyArray;
    }

    public app.proto.message.nano.MessageRef sender;
    public long invitedUserId;
    public long joinTime;
    public long updateTime;
    public long createTime;
    public int status;
    public String nickName;
    public int role;
    public boolean antiDisturbing;
    public long silenceDeadline;

    public GroupMember() {
        clear();
    }

    public GroupMember clear() {
        sender = null;
        invitedUserId = 0L;
        joinTime = 0L;
        updateTime = 0L;
        createTime = 0L;
        status = 0;
        // nickName is reset to "" because writeTo and computeSerializedSize call equals on it,
        // which needs a non-null value.
        nickName = "";
        role = 0;
        antiDisturbing = false;
        silenceDeadline = 0L;
        // Clearing also drops the cached size, since the fields it described were reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Fields are written in ascending field-number order, one call per field that differs from
        // its default.
        if (sender != null) output.writeMessage(1, sender);
        if (invitedUserId != 0L) output.writeInt64(2, invitedUserId);
        if (joinTime != 0L) output.writeInt64(3, joinTime);
        if (updateTime != 0L) output.writeInt64(4, updateTime);
        if (createTime != 0L) output.writeInt64(5, createTime);
        // status and role are int32 values; a negative one still encodes as a 10-byte varint, as
        // the format sign-extends int32 to 64 bits.
        if (status != 0) output.writeInt32(6, status);
        if (!nickName.equals("")) output.writeString(7, nickName);
        if (role != 0) output.writeInt32(8, role);
        // The flag is written only when true, so false costs no bytes.
        if (antiDisturbing) output.writeBool(9, antiDisturbing);
        if (silenceDeadline != 0L) output.writeInt64(10, silenceDeadline);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        // Each term must match the call in writeTo with the same condition; a mismatch gives a
        // wrong length to any message that embeds this one.
        if (sender != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, sender);
        if (invitedUserId != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(2, invitedUserId);
        if (joinTime != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(3, joinTime);
        if (updateTime != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(4, updateTime);
        if (createTime != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(5, createTime);
        if (status != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(6, status);
        if (!nickName.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(7, nickName);
        if (role != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(8, role);
        if (antiDisturbing) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(9, antiDisturbing);
        // For silenceDeadline 1 this adds 2 bytes: 1 tag byte (field 10, varint is 80, under 128)
        // and 1 value byte.
        if (silenceDeadline != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(10, silenceDeadline);
        return __size;
    }

    @Override
    public GroupMember mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; the sender object is created once and later
                // records merge into it.
                case 10:
                    if (sender == null) sender = new app.proto.message.nano.MessageRef();
                    input.readMessage(sender);
                    break;
                // The varint fields use tag = field number × 8: 16, 24, 32, 40, 48, 64, 72 and 80
                // for fields 2, 3, 4, 5, 6, 8, 9 and 10.
                case 16:
                    invitedUserId = input.readInt64();
                    break;
                case 24:
                    joinTime = input.readInt64();
                    break;
                case 32:
                    updateTime = input.readInt64();
                    break;
                case 40:
                    createTime = input.readInt64();
                    break;
                case 48:
                    status = input.readInt32();
                    break;
                // 58 = 7 × 8 + 2: field 7 as a length-delimited string.
                case 58:
                    nickName = input.readString();
                    break;
                case 64:
                    role = input.readInt32();
                    break;
                case 72:
                    // A repeated scalar tag overwrites the field, so the last value read wins.
                    antiDisturbing = input.readBool();
                    break;
                case 80:
                    silenceDeadline = input.readInt64();
                    break;
                default:
                    // Tags for other fields are skipped; a false result ends the read.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    /**
     * Malformed bytes throw InvalidProtocolBufferNanoException.
     */
    public static GroupMember parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new GroupMember(), data);
    }

    /**
     * Parses until tag 0 or an end-group tag from the stream's current position.
     */
    public static GroupMember parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new GroupMember().mergeFrom(input);
    }
}
