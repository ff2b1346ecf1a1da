/*
 * Encodes six scalar fields in protocol buffer form: int32 values in fields 1, 3 and 4, int64
 * values in fields 2 and 6, and a string in field 5. Each field is left out of writeTo and
 * computeSerializedSize while it holds its default (0 or ""), and both methods use the same tests
 * so the totals match. mergeFrom reads tags until the input ends and overwrites a field each time
 * it appears. clear must run before use, since target name checks call equals on the string.
 */
package app.proto.message.nano;

/**
 * One mention in a message text: who (type and id), where in the text, the name shown and the message it is in.
 */
public final class RemindItem extends com.google.protobuf.nano.MessageNano {

    /**
     * One shared empty array, created on first request.
     */
    private static volatile RemindItem[] _emptyArray;

    public static RemindItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new RemindItem[0];
            }
        }
        return _emptyArray;
    }

    /**
     * No check ties startIndex and length to any text. They are kept as plain numbers.
     */
    public int type;
    public long targetId;
    public int startIndex;
    public int length;
    public String targetName;
    public long msgId;

    public RemindItem() {
        clear();
    }

    public RemindItem clear() {
        type = 0;
        targetId = 0L;
        startIndex = 0;
        length = 0;
        // targetName must not be null, because writeTo and computeSerializedSize call equals on
        // it.
        targetName = "";
        msgId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Fields go out in ascending field-number order, and each is skipped while it holds its
        // default.
        if (type != 0) output.writeInt32(1, type);
        if (targetId != 0L) output.writeInt64(2, targetId);
        if (startIndex != 0) output.writeInt32(3, startIndex);
        if (length != 0) output.writeInt32(4, length);
        if (!targetName.equals("")) output.writeString(5, targetName);
        if (msgId != 0L) output.writeInt64(6, msgId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (type != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, type);
        if (targetId != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(2, targetId);
        if (startIndex != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(3, startIndex);
        if (length != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(4, length);
        // The string size counts the tag byte, the length varint and the UTF-8 bytes. For "ab"
        // that is 1 + 1 + 2 = 4.
        if (!targetName.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(5, targetName);
        if (msgId != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(6, msgId);
        return __size;
    }

    @Override
    public RemindItem mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                // Tags 8, 16, 24 and 32 are varint fields 1 to 4. 42 is field 5 length-delimited
                // (5 × 8 + 2), and 48 is field 6 as a varint.
                case 8:
                    type = input.readInt32();
                    break;
                case 16:
                    targetId = input.readInt64();
                    break;
                case 24:
                    startIndex = input.readInt32();
                    break;
                case 32:
                    length = input.readInt32();
                    break;
                case 42:
                    targetName = input.readString();
                    break;
                case 48:
                    msgId = input.readInt64();
                    break;
                default:
                    // Unknown fields are skipped. A false return stops parsing.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the bytes are malformed.
     */
    public static RemindItem parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new RemindItem(), data);
    }

    public static RemindItem parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new RemindItem().mergeFrom(input);
    }
}
