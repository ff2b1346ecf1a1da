/*
 * Holds a range pull with a target string, an optional nested MessageRef, two 64-bit sequence
 * bounds and a 32-bit count, encoded as protobuf fields 1 to 5. A field at its default (empty
 * string, null ref, zero) is not written, so a zero bound and an absent bound look the same on the
 * wire. mergeFrom overwrites each scalar with the last value seen and merges a repeated ref into
 * the instance already held. writeTo and computeSerializedSize test the same conditions in the
 * same order and must stay in step.
 */
package app.proto.message.nano;

/**
 * Asks for the messages of a conversation between seqStart and seqEnd.
 */
public final class PullNewRequest extends com.google.protobuf.nano.MessageNano {

    /**
     * Lazily created shared empty array; volatile so the double-checked test outside the lock sees
     * a published value.
     */
    private static volatile PullNewRequest[] _emptyArray;

    public static PullNewRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new PullNewRequest[0];
            }
        }
        return _emptyArray;
    }

    public String target;
    public MessageRef ref;
    public long seqStart;
    public long seqEnd;
    public int count;

    public PullNewRequest() {
        clear();
    }

    /**
     * target starts as "" rather than null, because writeTo and computeSerializedSize call equals
     * on it and a null target would throw NullPointerException there.
     */
    public PullNewRequest clear() {
        target = "";
        ref = null;
        seqStart = 0L;
        seqEnd = 0L;
        count = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!target.equals("")) output.writeString(1, target);
        if (ref != null) output.writeMessage(2, ref);
        // int64 values are varint-encoded: a seqStart of 100 takes one byte after the tag, while a
        // negative value takes ten.
        if (seqStart != 0L) output.writeInt64(3, seqStart);
        if (seqEnd != 0L) output.writeInt64(4, seqEnd);
        if (count != 0) output.writeInt32(5, count);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        // A string costs tag plus length varint plus UTF-8 bytes: target "g7" gives 1 + 1 + 2 = 4.
        if (!target.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, target);
        if (ref != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, ref);
        if (seqStart != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(3, seqStart);
        if (seqEnd != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(4, seqEnd);
        if (count != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(5, count);
        return __size;
    }

    @Override
    public PullNewRequest mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    target = input.readString();
                    break;
                }
                // Tag 18 is field 2, length-delimited; an existing ref is reused, so a second
                // occurrence merges into it instead of replacing it.
                case 18: {
                    if (ref == null) ref = new MessageRef();
                    input.readMessage(ref);
                    break;
                }
                // Tags 24, 32 and 40 are fields 3, 4 and 5 with the varint wire type; a later
                // occurrence simply overwrites the earlier value.
                case 24: {
                    seqStart = input.readInt64();
                    break;
                }
                case 32: {
                    seqEnd = input.readInt64();
                    break;
                }
                case 40: {
                    count = input.readInt32();
                    break;
                }
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Fills a fresh cleared instance; malformed bytes surface as
     * InvalidProtocolBufferNanoException.
     */
    public static PullNewRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new PullNewRequest(), data);
    }

    public static PullNewRequest parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new PullNewRequest().mergeFrom(input);
    }
}
