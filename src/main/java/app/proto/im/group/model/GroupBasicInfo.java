/*
 * Models a group's settings as 27 protobuf fields: strings, int32 and int64 values, booleans, a
 * master reference, a location, and repeated labels, restriction states and two user lists. clear
 * sets every field to its default, writeTo emits only non-default fields in field-number order,
 * and computeSerializedSize counts exactly those bytes. mergeFrom reads tags until the input ends,
 * overwriting scalars, merging into nested messages and appending to arrays. Repeated int states
 * are read in both unpacked and packed form, though writeTo emits them unpacked.
 */
package app.proto.im.group.model;

/**
 * A group's settings: its id, name, master, permissions, states, labels, place and who may talk.
 */
public final class GroupBasicInfo extends com.google.protobuf.nano.MessageNano {

    private static volatile GroupBasicInfo[] _emptyArray;

    /**
     * Zero-length array shared by every caller and created on first use under the library's lock.
     * This is the same pattern this class relies on through GroupLabelData.emptyArray and
     * MessageRef.emptyArray for its own arrays.
     */
    public static GroupBasicInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new GroupBasicInfo[0];
            }
        }
        return _emptyArray;
    }

    public String groupId;
    public String groupName;
    public String description;
    public int joinPermission;
    public int invitePermission;
    public app.proto.message.nano.MessageRef master;
    public int groupType;
    public long createTime;
    public int forbiddenState;
    public int groupStatus;
    public long lastUpdateTime;
    public boolean muteAll;
    public int maxMemberCount;
    public boolean onlyAdminRemindAll;
    public boolean onlyAdminUpdateSetting;
    public int maxManagerCount;
    public String tag;
    public String groupNo;
    public String introduction;
    public String headUrl;
    public String backName;
    public String extra;
    public GroupLabelData[] labels;
    public GroupLocationData location;
    /**
     * Read from either unpacked entries (tag 200) or packed entries (tag 202), but always written
     * unpacked, with one tag per value.
     */
    public int[] multiForbiddenState;
    public app.proto.message.nano.MessageRef[] canTalkUsers;
    public app.proto.message.nano.MessageRef[] keepSilenceUsers;

    public GroupBasicInfo() {
        clear();
    }

    public GroupBasicInfo clear() {
        groupId = "";
        groupName = "";
        description = "";
        joinPermission = 0;
        invitePermission = 0;
        master = null;
        groupType = 0;
        createTime = 0L;
        forbiddenState = 0;
        groupStatus = 0;
        lastUpdateTime = 0L;
        muteAll = false;
        maxMemberCount = 0;
        onlyAdminRemindAll = false;
        onlyAdminUpdateSetting = false;
        maxManagerCount = 0;
        tag = "";
        groupNo = "";
        introduction = "";
        headUrl = "";
        backName = "";
        extra = "";
        // Repeated fields start as shared empty arrays rather than null, so mergeFrom can append
        // to them and writeTo emits nothing for them.
        labels = GroupLabelData.emptyArray();
        location = null;
        multiForbiddenState = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
        canTalkUsers = app.proto.message.nano.MessageRef.emptyArray();
        keepSilenceUsers = app.proto.message.nano.MessageRef.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!groupId.equals("")) output.writeString(1, groupId);
        if (!groupName.equals("")) output.writeString(2, groupName);
        if (!description.equals("")) output.writeString(3, description);
        // int32 values are written as varints, so a permission of 1 costs 2 bytes while a negative
        // one costs 11, because it is sign-extended to 64 bits.
        if (joinPermission != 0) output.writeInt32(4, joinPermission);
        if (invitePermission != 0) output.writeInt32(5, invitePermission);
        if (master != null) output.writeMessage(6, master);
        if (groupType != 0) output.writeInt32(7, groupType);
        // int64 values are also varints: a value of 2^40 needs 41 bits, so 6 varint bytes plus the
        // one-byte tag.
        if (createTime != 0L) output.writeInt64(8, createTime);
        if (forbiddenState != 0) output.writeInt32(9, forbiddenState);
        if (groupStatus != 0) output.writeInt32(10, groupStatus);
        if (lastUpdateTime != 0L) output.writeInt64(11, lastUpdateTime);
        // Booleans are written only when true, as a tag and a single byte, so false and missing
        // read back the same.
        if (muteAll) output.writeBool(12, muteAll);
        if (maxMemberCount != 0) output.writeInt32(13, maxMemberCount);
        if (onlyAdminRemindAll) output.writeBool(14, onlyAdminRemindAll);
        if (onlyAdminUpdateSetting) output.writeBool(15, onlyAdminUpdateSetting);
        // From field 16 on, the tag itself needs two varint bytes (16 times 8 is 128), so a
        // maxManagerCount of 5 costs 3 bytes.
        if (maxManagerCount != 0) output.writeInt32(16, maxManagerCount);
        if (!tag.equals("")) output.writeString(17, tag);
        if (!groupNo.equals("")) output.writeString(18, groupNo);
        if (!introduction.equals("")) output.writeString(19, introduction);
        if (!headUrl.equals("")) output.writeString(20, headUrl);
        if (!backName.equals("")) output.writeString(21, backName);
        if (!extra.equals("")) output.writeString(22, extra);
        // Each non-null label is written as its own field-23 entry. Null slots are skipped, so the
        // reader gets a shorter array with no gaps.
        if (labels != null) { for (int i = 0; i < labels.length; i++) { if (labels[i] != null) output.writeMessage(23, labels[i]); } }
        if (location != null) output.writeMessage(24, location);
        // Each state value gets its own tag-200 entry; this class never writes the packed form,
        // though mergeFrom accepts it.
        if (multiForbiddenState != null) { for (int i = 0; i < multiForbiddenState.length; i++) { output.writeInt32(25, multiForbiddenState[i]); } }
        if (canTalkUsers != null) { for (int i = 0; i < canTalkUsers.length; i++) { if (canTalkUsers[i] != null) output.writeMessage(26, canTalkUsers[i]); } }
        if (keepSilenceUsers != null) { for (int i = 0; i < keepSilenceUsers.length; i++) { if (keepSilenceUsers[i] != null) output.writeMessage(27, keepSilenceUsers[i]); } }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Every condition below must mirror writeTo, since the total is cached and used as the
        // length prefix when this message is nested.
        int __size = super.computeSerializedSize();
        if (!groupId.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, groupId);
        if (!groupName.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, groupName);
        if (!description.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3, description);
        if (joinPermission != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(4, joinPermission);
        if (invitePermission != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(5, invitePermission);
        if (master != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(6, master);
        if (groupType != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(7, groupType);
        if (createTime != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(8, createTime);
        if (forbiddenState != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(9, forbiddenState);
        if (groupStatus != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(10, groupStatus);
        if (lastUpdateTime != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(11, lastUpdateTime);
        if (muteAll) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(12, muteAll);
        if (maxMemberCount != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(13, maxMemberCount);
        if (onlyAdminRemindAll) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(14, onlyAdminRemindAll);
        if (onlyAdminUpdateSetting) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(15, onlyAdminUpdateSetting);
        if (maxManagerCount != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(16, maxManagerCount);
        if (!tag.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(17, tag);
        if (!groupNo.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(18, groupNo);
        if (!introduction.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(19, introduction);
        if (!headUrl.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(20, headUrl);
        if (!backName.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(21, backName);
        if (!extra.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(22, extra);
        if (labels != null) { for (int i = 0; i < labels.length; i++) { if (labels[i] != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(23, labels[i]); } }
        if (location != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(24, location);
        // Three states of value 1 add 9 bytes, since each entry repeats the two-byte tag 200
        // before its one-byte value.
        if (multiForbiddenState != null) { for (int i = 0; i < multiForbiddenState.length; i++) { __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(25, multiForbiddenState[i]); } }
        if (canTalkUsers != null) { for (int i = 0; i < canTalkUsers.length; i++) { if (canTalkUsers[i] != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(26, canTalkUsers[i]); } }
        if (keepSilenceUsers != null) { for (int i = 0; i < keepSilenceUsers.length; i++) { if (keepSilenceUsers[i] != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(27, keepSilenceUsers[i]); } }
        return __size;
    }

    @Override
    public GroupBasicInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        // Each pass reads one tag, which is the field number times 8 plus the wire type; 0 means
        // the end of the input or of the current limit.
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 10:
                    groupId = input.readString();
                    break;
                case 18:
                    groupName = input.readString();
                    break;
                case 26:
                    description = input.readString();
                    break;
                case 32:
                    joinPermission = input.readInt32();
                    break;
                case 40:
                    invitePermission = input.readInt32();
                    break;
                case 50:
                    // A second master field merges into the existing reference rather than
                    // replacing it.
                    if (master == null) master = new app.proto.message.nano.MessageRef();
                    input.readMessage(master);
                    break;
                case 56:
                    groupType = input.readInt32();
                    break;
                case 64:
                    createTime = input.readInt64();
                    break;
                case 72:
                    forbiddenState = input.readInt32();
                    break;
                case 80:
                    groupStatus = input.readInt32();
                    break;
                case 88:
                    lastUpdateTime = input.readInt64();
                    break;
                case 96:
                    muteAll = input.readBool();
                    break;
                case 104:
                    maxMemberCount = input.readInt32();
                    break;
                case 112:
                    onlyAdminRemindAll = input.readBool();
                    break;
                case 120:
                    onlyAdminUpdateSetting = input.readBool();
                    break;
                // Tag 128 is field 16 as a varint, the first tag here that is encoded in two
                // bytes.
                case 128:
                    maxManagerCount = input.readInt32();
                    break;
                case 138:
                    tag = input.readString();
                    break;
                case 146:
                    groupNo = input.readString();
                    break;
                case 154:
                    introduction = input.readString();
                    break;
                case 162:
                    headUrl = input.readString();
                    break;
                case 170:
                    backName = input.readString();
                    break;
                case 178:
                    extra = input.readString();
                    break;
                case 186: {
                    // Tag 186 is field 23, length-delimited. getRepeatedFieldArrayLength looks
                    // ahead, counts how many tag-186 entries follow in a row including the current
                    // one, and then returns to the starting position.
                    int length = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 186);
                    // New entries are appended after any labels already present, so merging two
                    // messages concatenates their label lists.
                    int i = labels == null ? 0 : labels.length;
                    GroupLabelData[] grown = new GroupLabelData[i + length];
                    if (i != 0) System.arraycopy(labels, 0, grown, 0, i);
                    // Every element but the last is followed by a readTag that consumes the next
                    // tag 186; the tag after the last element is left for the outer loop. Example:
                    // 2 existing labels and 3 consecutive entries give an array of 5, with slots 2
                    // and 3 read in the loop and slot 4 after it.
                    for (; i < grown.length - 1; i++) { grown[i] = new GroupLabelData(); input.readMessage(grown[i]); input.readTag(); }
                    grown[i] = new GroupLabelData();
                    input.readMessage(grown[i]);
                    labels = grown;
                    break;
                }
                case 194:
                    if (location == null) location = new GroupLocationData();
                    input.readMessage(location);
                    break;
                // Tag 200 is field 25 in unpacked varint form, one tag per value; the array grows
                // the same way the label array does.
                case 200: {
                    int length = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 200);
                    int i = multiForbiddenState == null ? 0 : multiForbiddenState.length;
                    int[] grown = new int[i + length];
                    if (i != 0) System.arraycopy(multiForbiddenState, 0, grown, 0, i);
                    // As with labels, the readTag between values consumes the repeated tag 200,
                    // and the tag after the last value is left for the outer loop.
                    for (; i < grown.length - 1; i++) { grown[i] = input.readInt32(); input.readTag(); }
                    grown[i] = input.readInt32();
                    multiForbiddenState = grown;
                    break;
                }
                // Tag 202 is field 25 in packed form: one length prefix, then varints back to back
                // with no tags between them.
                case 202: {
                    int length = input.readRawVarint32();
                    // The limit confines reading to this packed run; the previous limit is kept so
                    // popLimit can restore it afterwards.
                    int limit = input.pushLimit(length);
                    int arrayLength = 0;
                    int startPos = input.getPosition();
                    // The number of varints is not stored, so the run is read once just to count
                    // them and then rewound to read them into the array. Example: a 4-byte run
                    // holding 1, 2 and 300 counts 3, since 300 takes two bytes.
                    while (input.getBytesUntilLimit() > 0) { input.readInt32(); arrayLength++; }
                    input.rewindToPosition(startPos);
                    int i = multiForbiddenState == null ? 0 : multiForbiddenState.length;
                    int[] grown = new int[i + arrayLength];
                    if (i != 0) System.arraycopy(multiForbiddenState, 0, grown, 0, i);
                    // Unlike the unpacked case there is no tag between values, so every slot,
                    // including the last, is read in this loop.
                    for (; i < grown.length; i++) { grown[i] = input.readInt32(); }
                    multiForbiddenState = grown;
                    // Restores the enclosing limit so the outer loop continues with the rest of
                    // the message.
                    input.popLimit(limit);
                    break;
                }
                // Tags 210 and 218 are fields 26 and 27. Both lists of user references grow
                // exactly like the label list, appending after any entries already held.
                case 210: {
                    int length = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 210);
                    int i = canTalkUsers == null ? 0 : canTalkUsers.length;
                    app.proto.message.nano.MessageRef[] grown = new app.proto.message.nano.MessageRef[i + length];
                    if (i != 0) System.arraycopy(canTalkUsers, 0, grown, 0, i);
                    for (; i < grown.length - 1; i++) { grown[i] = new app.proto.message.nano.MessageRef(); input.readMessage(grown[i]); input.readTag(); }
                    grown[i] = new app.proto.message.nano.MessageRef();
                    input.readMessage(grown[i]);
                    canTalkUsers = grown;
                    break;
                }
                case 218: {
                    int length = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 218);
                    int i = keepSilenceUsers == null ? 0 : keepSilenceUsers.length;
                    app.proto.message.nano.MessageRef[] grown = new app.proto.message.nano.MessageRef[i + length];
                    if (i != 0) System.arraycopy(keepSilenceUsers, 0, grown, 0, i);
                    for (; i < grown.length - 1; i++) { grown[i] = new app.proto.message.nano.MessageRef(); input.readMessage(grown[i]); input.readTag(); }
                    grown[i] = new app.proto.message.nano.MessageRef();
                    input.readMessage(grown[i]);
                    keepSilenceUsers = grown;
                    break;
                }
                default:
                    // Unknown fields are skipped and not kept, so they are not written back out;
                    // the loop ends early only when an end-group tag is found.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array; truncated or malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static GroupBasicInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new GroupBasicInfo(), data);
    }

    /**
     * Reads from the current stream position until its end or current limit, so a caller can parse
     * a GroupBasicInfo embedded in a larger buffer.
     */
    public static GroupBasicInfo parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new GroupBasicInfo().mergeFrom(input);
    }
}
