/*
 * Packs a signal payload, a peer reference, an int state and raw extra bytes into protobuf fields
 * 1 to 4. writeTo and computeSerializedSize use the same tests to skip null messages, a zero state
 * and empty bytes. mergeFrom fills the fields back by tag, creating nested messages only when they
 * are first seen.
 */
package app.proto.im.common.passthrough;

/**
 * A signal passed through from another user: the signal, its sender, its state (1 start, 2 end) and its extra information.
 */
public final class PassThroughMsg extends com.google.protobuf.nano.MessageNano {

    private static volatile PassThroughMsg[] _emptyArray;

    /**
     * Returns the single zero-length array for this type, creating it lazily under the library's
     * lock.
     */
    public static PassThroughMsg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new PassThroughMsg[0];
            }
        }
        return _emptyArray;
    }

    public app.net.signal.proto.SignalPayload payload;
    public app.proto.message.nano.MessageRef peer;
    public int state;
    public byte[] extraBytes;

    public PassThroughMsg() {
        clear();
    }

    public PassThroughMsg clear() {
        payload = null;
        peer = null;
        state = 0;
        // extraBytes must stay non-null: a null would not equal EMPTY_BYTES and would be handed to
        // writeBytes.
        extraBytes = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (payload != null) output.writeMessage(1, payload);
        if (peer != null) output.writeMessage(2, peer);
        if (state != 0) output.writeInt32(3, state);
        // Arrays.equals compares contents, so any zero-length array is skipped, not only the
        // shared constant. Four bytes of extra data cost 6 bytes: tag, length and data.
        if (!java.util.Arrays.equals(extraBytes, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, extraBytes);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (payload != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, payload);
        if (peer != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, peer);
        if (state != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(3, state);
        if (!java.util.Arrays.equals(extraBytes, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBytesSize(4, extraBytes);
        return __size;
    }

    @Override
    public PassThroughMsg mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 10:
                    // A repeated payload field merges into the object already held, so later bytes
                    // overwrite only the sub-fields they carry.
                    if (payload == null) payload = new app.net.signal.proto.SignalPayload();
                    input.readMessage(payload);
                    break;
                case 18:
                    if (peer == null) peer = new app.proto.message.nano.MessageRef();
                    input.readMessage(peer);
                    break;
                case 24:
                    state = input.readInt32();
                    break;
                // Tag 34 is field 4, length-delimited; the bytes are stored as read, without being
                // decoded here.
                case 34:
                    extraBytes = input.readBytes();
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static PassThroughMsg parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new PassThroughMsg(), data);
    }

    /**
     * Reads until the input's end or its current limit, so it can parse this message from inside a
     * larger stream.
     */
    public static PassThroughMsg parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new PassThroughMsg().mergeFrom(input);
    }
}
