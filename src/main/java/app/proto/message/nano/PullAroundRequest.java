/*
 * Holds a query of a string target, a long seq and an int count and converts it to and from the
 * wire format. Each value is written only when it differs from its default of empty or zero, and
 * mergeFrom assigns them by tag until the input ends.
 */
package app.proto.message.nano;

/**
 * Asks for messages of one conversation around a sequence.
 */
public final class PullAroundRequest extends com.google.protobuf.nano.MessageNano {

    private static volatile PullAroundRequest[] _emptyArray;

    public static PullAroundRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new PullAroundRequest[0];
            }
        }
        return _emptyArray;
    }

    /**
     * target is wire field 1, seq field 2, count field 3, matching tags 10, 16 and 24 in
     * mergeFrom.
     */
    public String target;
    public long seq;
    public int count;

    public PullAroundRequest() {
        clear();
    }

    public PullAroundRequest clear() {
        // target starts empty, not null, because writeTo calls equals on it.
        target = "";
        seq = 0L;
        count = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // An empty target, zero seq or zero count is not sent, so the reader cannot tell an
        // explicit 0 from an unset value.
        if (!target.equals("")) output.writeString(1, target);
        if (seq != 0L) output.writeInt64(2, seq);
        // A negative count is sign-extended and takes 10 value bytes.
        if (count != 0) output.writeInt32(3, count);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must skip the same fields as writeTo so the size matches the bytes written.
        int __size = super.computeSerializedSize();
        if (!target.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, target);
        if (seq != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(2, seq);
        if (count != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(3, count);
        return __size;
    }

    @Override
    public PullAroundRequest mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2: 1 times 8 plus 2.
                case 10:
                    target = input.readString();
                    break;
                case 16:
                    seq = input.readInt64();
                    break;
                case 24:
                    count = input.readInt32();
                    break;
                default:
                    // Skips unknown fields; returns false on an end-group tag, which ends the
                    // parse.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static PullAroundRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException on malformed or truncated bytes.
        return com.google.protobuf.nano.MessageNano.mergeFrom(new PullAroundRequest(), data);
    }

    public static PullAroundRequest parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new PullAroundRequest().mergeFrom(input);
    }
}
