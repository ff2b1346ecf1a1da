/*
 * Holds one nested ForwardItem under field 1 and converts it to and from protobuf nano wire bytes.
 * clear() sets the field to null and marks the cached size unknown. writeTo and
 * computeSerializedSize both skip the field while it is null, so they stay in step. mergeFrom
 * reads tags until the input ends.
 */
package app.proto.message.nano;

/**
 * A message that replaces an earlier one.
 */
public final class ReplaceMessage extends com.google.protobuf.nano.MessageNano {

    private static volatile ReplaceMessage[] _emptyArray;

    /**
     * Builds one shared zero-length array on first use, with double-checked locking on the
     * library's lock, so concurrent callers all get the same instance.
     */
    public static ReplaceMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new ReplaceMessage[0];
            }
        }
        return _emptyArray;
    }

    public ForwardItem message;

    public ReplaceMessage() {
        clear();
    }

    public ReplaceMessage clear() {
        message = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (message != null) output.writeMessage(1, message);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (message != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, message);
        return __size;
    }

    @Override
    public ReplaceMessage mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 10:
                    // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2). A second
                    // occurrence is read into the existing ForwardItem instead of a new one.
                    if (message == null) message = new ForwardItem();
                    input.readMessage(message);
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static ReplaceMessage parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ReplaceMessage(), data);
    }

    public static ReplaceMessage parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new ReplaceMessage().mergeFrom(input);
    }
}
