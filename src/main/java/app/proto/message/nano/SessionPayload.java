/*
 * Carries one conversation record of sixteen fields, including a nested MessageRef and two
 * repeated message lists, and converts it to and from protobuf nano wire bytes. clear() puts every
 * field back to its default, using "" for strings and shared zero-length arrays for the lists.
 * writeTo and computeSerializedSize must test exactly the same conditions, because the base class
 * caches the computed size and uses it as the encoded length. mergeFrom loops over tags until the
 * input ends, appending list entries rather than replacing the lists.
 */
package app.proto.message.nano;

/**
 * One conversation as the server keeps it: its peer or group, category, unread count, read and newest sequence, and its latest messages.
 */
public final class SessionPayload extends com.google.protobuf.nano.MessageNano {

    private static volatile SessionPayload[] _emptyArray;

    public static SessionPayload[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new SessionPayload[0];
            }
        }
        return _emptyArray;
    }

    public int targetType;
    public MessageRef chatTarget;
    public String groupId;
    public int categoryId;
    public int targetStatus;
    public int unreadCount;
    public String description;
    public long updatedTime;
    public int priority;
    public int accountType;
    public long sortTime;
    public boolean mute;
    /**
     * Defaults to RemindItem's shared empty array. mergeFrom swaps in a larger copy instead of
     * writing into the array it holds.
     */
    public RemindItem[] reminders;
    public ForwardItem[] latestMessages;
    public long readSeq;
    public long maxSeq;

    public SessionPayload() {
        clear();
    }

    public SessionPayload clear() {
        targetType = 0;
        chatTarget = null;
        // Strings start as "" rather than null because writeTo and computeSerializedSize call
        // equals on them. groupId and description must stay non-null.
        groupId = "";
        categoryId = 0;
        targetStatus = 0;
        unreadCount = 0;
        description = "";
        updatedTime = 0L;
        priority = 0;
        accountType = 0;
        sortTime = 0L;
        mute = false;
        reminders = RemindItem.emptyArray();
        latestMessages = ForwardItem.emptyArray();
        readSeq = 0L;
        maxSeq = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (targetType != 0) output.writeInt32(1, targetType);
        if (chatTarget != null) output.writeMessage(2, chatTarget);
        if (!groupId.equals("")) output.writeString(3, groupId);
        if (categoryId != 0) output.writeInt32(4, categoryId);
        if (targetStatus != 0) output.writeInt32(5, targetStatus);
        if (unreadCount != 0) output.writeInt32(6, unreadCount);
        if (!description.equals("")) output.writeString(7, description);
        if (updatedTime != 0L) output.writeInt64(8, updatedTime);
        if (priority != 0) output.writeInt32(9, priority);
        if (accountType != 0) output.writeInt32(10, accountType);
        if (sortTime != 0L) output.writeInt64(11, sortTime);
        // A boolean is written only when true, costing two bytes: the one-byte tag 96 and the
        // value 1.
        if (mute) output.writeBool(12, mute);
        // Each non-null element becomes its own field-13 record with the same tag. Null elements
        // are skipped, so an array holding nulls encodes fewer records than its length.
        if (reminders != null) { for (int i = 0; i < reminders.length; i++) { if (reminders[i] != null) output.writeMessage(13, reminders[i]); } }
        if (latestMessages != null) { for (int i = 0; i < latestMessages.length; i++) { if (latestMessages[i] != null) output.writeMessage(14, latestMessages[i]); } }
        if (readSeq != 0L) output.writeInt64(15, readSeq);
        // Field 16 is the first field to need a two-byte tag, because 16 << 3 = 128 does not fit
        // in one varint byte.
        if (maxSeq != 0L) output.writeInt64(16, maxSeq);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (targetType != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, targetType);
        if (chatTarget != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, chatTarget);
        if (!groupId.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3, groupId);
        if (categoryId != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(4, categoryId);
        if (targetStatus != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(5, targetStatus);
        if (unreadCount != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(6, unreadCount);
        if (!description.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(7, description);
        if (updatedTime != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(8, updatedTime);
        if (priority != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(9, priority);
        if (accountType != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(10, accountType);
        if (sortTime != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(11, sortTime);
        if (mute) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(12, mute);
        // Sums the same records writeTo emits. Each element costs its tag, a length prefix and its
        // own serialized size.
        if (reminders != null) { for (int i = 0; i < reminders.length; i++) { if (reminders[i] != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(13, reminders[i]); } }
        if (latestMessages != null) { for (int i = 0; i < latestMessages.length; i++) { if (latestMessages[i] != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(14, latestMessages[i]); } }
        if (readSeq != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(15, readSeq);
        if (maxSeq != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(16, maxSeq);
        return __size;
    }

    @Override
    public SessionPayload mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 8:
                    targetType = input.readInt32();
                    break;
                case 18:
                    // A repeated field-2 record is read into the existing MessageRef, not into a
                    // new one.
                    if (chatTarget == null) chatTarget = new MessageRef();
                    input.readMessage(chatTarget);
                    break;
                case 26:
                    groupId = input.readString();
                    break;
                case 32:
                    categoryId = input.readInt32();
                    break;
                case 40:
                    targetStatus = input.readInt32();
                    break;
                case 48:
                    unreadCount = input.readInt32();
                    break;
                case 58:
                    description = input.readString();
                    break;
                case 64:
                    updatedTime = input.readInt64();
                    break;
                case 72:
                    priority = input.readInt32();
                    break;
                case 80:
                    accountType = input.readInt32();
                    break;
                case 88:
                    sortTime = input.readInt64();
                    break;
                case 96:
                    mute = input.readBool();
                    break;
                case 106: {
                    // Counts how many field-13 records follow back to back, then rewinds, so the
                    // array is grown once for the whole run.
                    int length = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 106);
                    int i = reminders == null ? 0 : reminders.length;
                    RemindItem[] grown = new RemindItem[i + length];
                    if (i != 0) System.arraycopy(reminders, 0, grown, 0, i);
                    // Every entry but the last is followed by readTag, which consumes the next
                    // copy of tag 106. The last entry's following tag is left for the outer loop.
                    // With 2 reminders already held and 3 records on the wire, grown has length 5:
                    // indexes 2 and 3 are filled here and index 4 below.
                    for (; i < grown.length - 1; i++) { grown[i] = new RemindItem(); input.readMessage(grown[i]); input.readTag(); }
                    grown[i] = new RemindItem();
                    input.readMessage(grown[i]);
                    // Tag-106 records separated by other fields arrive in several runs, and each
                    // run appends to the array built so far.
                    reminders = grown;
                    break;
                }
                case 114: {
                    int length = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 114);
                    int i = latestMessages == null ? 0 : latestMessages.length;
                    ForwardItem[] grown = new ForwardItem[i + length];
                    if (i != 0) System.arraycopy(latestMessages, 0, grown, 0, i);
                    // Same growth scheme as the reminders: the latest messages already held are
                    // kept and the new run is appended after them.
                    for (; i < grown.length - 1; i++) { grown[i] = new ForwardItem(); input.readMessage(grown[i]); input.readTag(); }
                    grown[i] = new ForwardItem();
                    input.readMessage(grown[i]);
                    latestMessages = grown;
                    break;
                }
                case 120:
                    readSeq = input.readInt64();
                    break;
                // Tag 128 is field 16 with the varint wire type; 120 before it is field 15.
                case 128:
                    maxSeq = input.readInt64();
                    break;
                default:
                    // Unknown fields are skipped and not kept, so they are lost if this object is
                    // written back out.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static SessionPayload parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SessionPayload(), data);
    }

    public static SessionPayload parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new SessionPayload().mergeFrom(input);
    }
}
