/*
 * Stores two 64-bit bounds, min and max, as protobuf nano fields 1 and 2 and converts them to and
 * from wire bytes. Nothing here checks that min is at most max. Either bound is left off the wire
 * when it is zero and reads back as zero.
 */
package app.proto.message.nano;

/**
 * A range of message sequence numbers that a placeholder stands for.
 */
public final class SeqRangeItem extends com.google.protobuf.nano.MessageNano {

    private static volatile SeqRangeItem[] _emptyArray;

    public static SeqRangeItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new SeqRangeItem[0];
            }
        }
        return _emptyArray;
    }

    public long min;
    public long max;

    public SeqRangeItem() {
        clear();
    }

    public SeqRangeItem clear() {
        min = 0L;
        max = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // A bound of 0 is not written, so a range whose min is 0 and one whose min was never set
        // encode identically.
        if (min != 0L) output.writeInt64(1, min);
        if (max != 0L) output.writeInt64(2, max);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (min != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(1, min);
        if (max != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(2, max);
        return __size;
    }

    @Override
    public SeqRangeItem mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8 and 16 are fields 1 and 2 with the varint wire type. If a field repeats,
                // the later value wins.
                case 8: {
                    min = input.readInt64();
                    break;
                }
                case 16: {
                    max = input.readInt64();
                    break;
                }
                default:
                    // parseUnknownField skips an unrecognised field and returns false only at an
                    // end-group tag, which ends this message's parse.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static SeqRangeItem parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SeqRangeItem(), data);
    }

    public static SeqRangeItem parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new SeqRangeItem().mergeFrom(input);
    }
}
