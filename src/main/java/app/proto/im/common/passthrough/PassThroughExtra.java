/*
 * Encodes two int32 values, a type and a timeout in seconds, as varint fields 1 and 2. Zero is the
 * default for both and is not written, so a zero timeout and a missing one decode the same way.
 */
package app.proto.im.common.passthrough;

/**
 * How a pass-through signal is shown: its type and how many seconds it lasts.
 */
public final class PassThroughExtra extends com.google.protobuf.nano.MessageNano {

    private static volatile PassThroughExtra[] _emptyArray;

    /**
     * Returns the shared zero-length array, built once under the library's lazy-init lock.
     */
    public static PassThroughExtra[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new PassThroughExtra[0];
            }
        }
        return _emptyArray;
    }

    public int type;
    public int timeoutSeconds;

    public PassThroughExtra() {
        clear();
    }

    public PassThroughExtra clear() {
        type = 0;
        timeoutSeconds = 0;
        // Forces the next size query to measure the message again after the fields are reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Only nonzero values are written. A type of 1 takes 2 bytes, tag 8 plus one varint byte,
        // while a negative value takes 11.
        if (type != 0) output.writeInt32(1, type);
        if (timeoutSeconds != 0) output.writeInt32(2, timeoutSeconds);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (type != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, type);
        // Adds the same sizes writeTo would produce. A timeout of 60 adds 2 bytes and one of 200
        // adds 3, since varints carry seven bits per byte.
        if (timeoutSeconds != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(2, timeoutSeconds);
        return __size;
    }

    @Override
    public PassThroughExtra mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; a second occurrence overwrites the first.
                case 8:
                    type = input.readInt32();
                    break;
                case 16:
                    timeoutSeconds = input.readInt32();
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static PassThroughExtra parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new PassThroughExtra(), data);
    }

    public static PassThroughExtra parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new PassThroughExtra().mergeFrom(input);
    }
}
