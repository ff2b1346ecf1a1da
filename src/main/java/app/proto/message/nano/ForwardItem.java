/*
 * Holds one chat message record of 28 fields and converts it to and from the protocol buffer wire
 * format with the nano runtime. A caller fills the public fields and calls writeTo; the runtime
 * sizes the message first through computeSerializedSize, and both methods test the same conditions
 * so the declared length matches the bytes written. mergeFrom reads tags until the input ends and
 * sets each field by its number, and the parseFrom helpers start it on a freshly built object.
 * clear sets every field to the value writeTo omits, so a field never set is never sent and an
 * absent field reads back as that same default.
 */
package app.proto.message.nano;

/**
 * One message as the IM server sends and receives it (forwarded, pushed or pulled).
 */
public final class ForwardItem extends com.google.protobuf.nano.MessageNano {

    /**
     * Shared zero-length array, built on first use by emptyArray; volatile so a thread that sees
     * it non-null also sees a fully built array.
     */
    private static volatile ForwardItem[] _emptyArray;

    /**
     * Returns the same empty array on every call after the first, so repeated fields elsewhere can
     * default to it without allocating; the lock is taken only while the field is still null, and
     * the second check inside stops two threads that both saw null from each creating one.
     */
    public static ForwardItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new ForwardItem[0];
            }
        }
        return _emptyArray;
    }

    /**
     * Wire field numbers follow the declaration order here, seqId being field 1 and stateCode
     * field 28; each case in mergeFrom is the field number times 8 plus the wire type.
     */
    public long seqId;
    public long clientSeq;
    /**
     * Nested messages stay null until set or until their tag is read; null means the field is left
     * out of the output.
     */
    public MessageRef from;
    public MessageRef to;
    public String target;
    public long seq;
    public long sentTime;
    public long seqLegacy;
    public int msgType;
    public String unknownTips;
    public int priority;
    public int categoryId;
    public RemindList reminders;
    /**
     * Byte fields default to WireFormatNano.EMPTY_BYTES; writeTo compares contents, so any
     * zero-length array counts as absent.
     */
    public byte[] extraBytes;
    public byte[] contentBytes;
    public String text;
    public boolean impactUnread;
    public boolean receiptRequired;
    public int accountType;
    public boolean notCreateSession;
    public int contentType;
    public int readStatus;
    public String title;
    public boolean read;
    public long sortKey;
    public long createTime;
    public int status;
    public int stateCode;

    public ForwardItem() {
        // Starting from the cleared defaults means a new object serializes to zero bytes.
        clear();
    }

    public ForwardItem clear() {
        seqId = 0L;
        clientSeq = 0L;
        from = null;
        to = null;
        // String fields default to empty rather than null; writeTo and computeSerializedSize call
        // equals on them, so they must stay non-null.
        target = "";
        seq = 0L;
        sentTime = 0L;
        seqLegacy = 0L;
        msgType = 0;
        unknownTips = "";
        priority = 0;
        categoryId = 0;
        reminders = null;
        extraBytes = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
        contentBytes = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
        text = "";
        impactUnread = false;
        receiptRequired = false;
        accountType = 0;
        notCreateSession = false;
        contentType = 0;
        readStatus = 0;
        title = "";
        read = false;
        sortKey = 0L;
        createTime = 0L;
        status = 0;
        stateCode = 0;
        // Marks the cached serialized size as unknown so the next size query recomputes it instead
        // of returning a size from before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Fields are written in ascending field number and only when they differ from their
        // cleared default: seqId 0 emits nothing, while seqId 5 emits tag byte 8 followed by
        // varint 5.
        if (seqId != 0L) output.writeInt64(1, seqId);
        if (clientSeq != 0L) output.writeInt64(2, clientSeq);
        // writeMessage emits tag 26 (field 3, length-delimited), the nested message's size, then
        // its bytes.
        if (from != null) output.writeMessage(3, from);
        if (to != null) output.writeMessage(4, to);
        if (!target.equals("")) output.writeString(5, target);
        if (seq != 0L) output.writeInt64(6, seq);
        if (sentTime != 0L) output.writeInt64(7, sentTime);
        if (seqLegacy != 0L) output.writeInt64(8, seqLegacy);
        if (msgType != 0) output.writeInt32(9, msgType);
        if (!unknownTips.equals("")) output.writeString(10, unknownTips);
        if (priority != 0) output.writeInt32(11, priority);
        if (categoryId != 0) output.writeInt32(12, categoryId);
        if (reminders != null) output.writeMessage(13, reminders);
        if (!java.util.Arrays.equals(extraBytes, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) output.writeBytes(14, extraBytes);
        if (!java.util.Arrays.equals(contentBytes, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) output.writeBytes(15, contentBytes);
        // From field 16 upward the tag value is 128 or more, so each of these fields costs a
        // two-byte tag; text uses tag 130.
        if (!text.equals("")) output.writeString(16, text);
        if (impactUnread) output.writeBool(17, impactUnread);
        if (receiptRequired) output.writeBool(18, receiptRequired);
        if (accountType != 0) output.writeInt32(19, accountType);
        if (notCreateSession) output.writeBool(20, notCreateSession);
        if (contentType != 0) output.writeInt32(21, contentType);
        if (readStatus != 0) output.writeInt32(22, readStatus);
        if (!title.equals("")) output.writeString(23, title);
        if (read) output.writeBool(24, read);
        if (sortKey != 0L) output.writeInt64(25, sortKey);
        if (createTime != 0L) output.writeInt64(26, createTime);
        if (status != 0) output.writeInt32(27, status);
        if (stateCode != 0) output.writeInt32(28, stateCode);
        // Adds whatever the base class writes, after all known fields.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must apply exactly the same skip conditions as writeTo, since the runtime uses this
        // total for buffer sizes and length prefixes; a mismatch corrupts the encoding.
        int __size = super.computeSerializedSize();
        // An int64 of 5 costs one tag byte plus one value byte, 2 in total, while any negative
        // int64 costs 10 value bytes.
        if (seqId != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(1, seqId);
        if (clientSeq != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(2, clientSeq);
        if (from != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(3, from);
        if (to != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(4, to);
        if (!target.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(5, target);
        if (seq != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(6, seq);
        if (sentTime != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(7, sentTime);
        if (seqLegacy != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(8, seqLegacy);
        // A negative int32 is sign-extended to 64 bits and takes 10 value bytes, so negative
        // values in these int fields are far larger on the wire than small positive ones.
        if (msgType != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(9, msgType);
        if (!unknownTips.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(10, unknownTips);
        if (priority != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(11, priority);
        if (categoryId != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(12, categoryId);
        if (reminders != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(13, reminders);
        if (!java.util.Arrays.equals(extraBytes, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBytesSize(14, extraBytes);
        if (!java.util.Arrays.equals(contentBytes, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBytesSize(15, contentBytes);
        // Tags 130 through 224 each take two bytes, which the size helpers derive from the field
        // number they are given.
        if (!text.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(16, text);
        if (impactUnread) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(17, impactUnread);
        if (receiptRequired) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(18, receiptRequired);
        if (accountType != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(19, accountType);
        if (notCreateSession) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(20, notCreateSession);
        if (contentType != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(21, contentType);
        if (readStatus != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(22, readStatus);
        if (!title.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(23, title);
        if (read) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(24, read);
        if (sortKey != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(25, sortKey);
        if (createTime != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(26, createTime);
        if (status != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(27, status);
        if (stateCode != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(28, stateCode);
        return __size;
    }

    @Override
    public ForwardItem mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        // Reads one tag per pass; a scalar field that appears twice keeps its last value.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    // Tag 0 is returned once the input is exhausted, ending the parse normally.
                    return this;
                case 8: {
                    seqId = input.readInt64();
                    break;
                }
                case 16: {
                    clientSeq = input.readInt64();
                    break;
                }
                case 26: {
                    // When from already exists the nested bytes merge into it instead of replacing
                    // it, so two occurrences of field 3 combine their fields.
                    if (from == null) from = new MessageRef();
                    input.readMessage(from);
                    break;
                }
                case 34: {
                    if (to == null) to = new MessageRef();
                    input.readMessage(to);
                    break;
                }
                case 42: {
                    target = input.readString();
                    break;
                }
                case 48: {
                    seq = input.readInt64();
                    break;
                }
                case 56: {
                    sentTime = input.readInt64();
                    break;
                }
                case 64: {
                    seqLegacy = input.readInt64();
                    break;
                }
                case 72: {
                    msgType = input.readInt32();
                    break;
                }
                case 82: {
                    unknownTips = input.readString();
                    break;
                }
                case 88: {
                    priority = input.readInt32();
                    break;
                }
                case 96: {
                    categoryId = input.readInt32();
                    break;
                }
                case 106: {
                    // reminders follows the same merge rule as from and to: created on first
                    // sight, merged into afterwards.
                    if (reminders == null) reminders = new RemindList();
                    input.readMessage(reminders);
                    break;
                }
                case 114: {
                    // A later occurrence of field 14 replaces the earlier bytes entirely rather
                    // than appending to them.
                    extraBytes = input.readBytes();
                    break;
                }
                case 122: {
                    contentBytes = input.readBytes();
                    break;
                }
                // Tag 130 is field 16 with wire type 2: 16 times 8 plus 2.
                case 130: {
                    text = input.readString();
                    break;
                }
                case 136: {
                    impactUnread = input.readBool();
                    break;
                }
                case 144: {
                    receiptRequired = input.readBool();
                    break;
                }
                case 152: {
                    accountType = input.readInt32();
                    break;
                }
                case 160: {
                    notCreateSession = input.readBool();
                    break;
                }
                case 168: {
                    contentType = input.readInt32();
                    break;
                }
                case 176: {
                    readStatus = input.readInt32();
                    break;
                }
                case 186: {
                    title = input.readString();
                    break;
                }
                case 192: {
                    read = input.readBool();
                    break;
                }
                case 200: {
                    sortKey = input.readInt64();
                    break;
                }
                case 208: {
                    createTime = input.readInt64();
                    break;
                }
                case 216: {
                    status = input.readInt32();
                    break;
                }
                case 224: {
                    stateCode = input.readInt32();
                    break;
                }
                default:
                    // Skips a field this class does not know so parsing continues; it returns
                    // false on an end-group tag, which ends this message.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static ForwardItem parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // The new instance already holds defaults; MessageNano.mergeFrom throws
        // InvalidProtocolBufferNanoException when the bytes are malformed or truncated.
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ForwardItem(), data);
    }

    public static ForwardItem parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        // Reads from the stream's current position until a zero or end-group tag; the caller owns
        // the stream and any limit set on it.
        return new ForwardItem().mergeFrom(input);
    }
}
