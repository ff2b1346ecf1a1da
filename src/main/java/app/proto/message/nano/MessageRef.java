/*
 * Holds a pair of an int app id and a long uid and converts it to and from the wire format. Both
 * values are written only when non-zero, sizing follows the same rule, and mergeFrom assigns them
 * by tag until the input ends.
 */
package app.proto.message.nano;

/**
 * A user on the IM server: the app and the user id within it.
 */
public final class MessageRef extends com.google.protobuf.nano.MessageNano {

    private static volatile MessageRef[] _emptyArray;

    public static MessageRef[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new MessageRef[0];
            }
        }
        return _emptyArray;
    }

    /**
     * appId is wire field 1 and uid wire field 2.
     */
    public int appId;
    public long uid;

    public MessageRef() {
        clear();
    }

    public MessageRef clear() {
        appId = 0;
        uid = 0L;
        // Resets the cached size so a stale length is not reused after clearing.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // With appId and uid both 0 nothing is written, yet a non-null MessageRef placed in
        // ForwardItem still costs 2 bytes there: its tag and a length of 0.
        if (appId != 0) output.writeInt32(1, appId);
        if (uid != 0L) output.writeInt64(2, uid);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        // The conditions must match writeTo, because ForwardItem writes this total as the nested
        // length prefix.
        if (appId != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, appId);
        if (uid != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(2, uid);
        return __size;
    }

    @Override
    public MessageRef mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    // A repeated occurrence of a field keeps the last value read.
                    appId = input.readInt32();
                    break;
                }
                case 16: {
                    uid = input.readInt64();
                    break;
                }
                default:
                    // Skips fields this class does not define; false on an end-group tag stops the
                    // parse.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static MessageRef parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new MessageRef(), data);
    }

    public static MessageRef parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new MessageRef().mergeFrom(input);
    }
}
