/*
 * Holds a pull request made of a target string, an optional MessageRef, a 64-bit sequence and a
 * 32-bit count as protobuf fields 1 to 4. Default values are left off the wire, so seq 0 and count
 * 0 cannot be told apart from absent fields. Decoding keeps the last scalar seen and merges a
 * repeated ref into the held one.
 */
package app.proto.message.nano;

/**
 * Asks for the messages of a conversation older than seq (a group or channel by target, a user by ref).
 */
public final class PullRequest extends com.google.protobuf.nano.MessageNano {

    /**
     * Shared empty array behind emptyArray; volatile for the double-checked lazy setup.
     */
    private static volatile PullRequest[] _emptyArray;

    public static PullRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new PullRequest[0];
            }
        }
        return _emptyArray;
    }

    public String target;
    public MessageRef ref;
    public long seq;
    public int count;

    public PullRequest() {
        clear();
    }

    /**
     * target is "" rather than null because writeTo calls equals on it; ref stays null until set
     * or parsed.
     */
    public PullRequest clear() {
        target = "";
        ref = null;
        seq = 0L;
        count = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Field 1 goes first, then 2, 3 and 4, in field-number order; size counting follows the
        // same order.
        if (!target.equals("")) output.writeString(1, target);
        if (ref != null) output.writeMessage(2, ref);
        // A seq of 0 is not written, so a reader sees the default 0 either way.
        if (seq != 0L) output.writeInt64(3, seq);
        if (count != 0) output.writeInt32(4, count);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        // Example: target "c1" and count 20 cost (1 + 1 + 2) + (1 + 1) = 6 bytes.
        if (!target.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, target);
        if (ref != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, ref);
        if (seq != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(3, seq);
        if (count != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(4, count);
        return __size;
    }

    @Override
    public PullRequest mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    target = input.readString();
                    break;
                }
                // Tag 18 is field 2, length-delimited; an existing ref absorbs the new fields
                // rather than being replaced.
                case 18: {
                    if (ref == null) ref = new MessageRef();
                    input.readMessage(ref);
                    break;
                }
                // Tags 24 and 32 are fields 3 and 4 with the varint wire type.
                case 24: {
                    seq = input.readInt64();
                    break;
                }
                case 32: {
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
     * Parses into a fresh cleared instance, throwing InvalidProtocolBufferNanoException on bad
     * input.
     */
    public static PullRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new PullRequest(), data);
    }

    public static PullRequest parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new PullRequest().mergeFrom(input);
    }
}
