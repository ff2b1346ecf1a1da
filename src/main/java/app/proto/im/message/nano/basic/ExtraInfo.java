/*
 * Reads a channel push's extra data by skipping each field in the bytes, so no value survives
 * parsing and the serialized form is empty. mergeFrom loops on readTag, and parseFrom supplies a
 * new instance to it.
 */
package app.proto.im.message.nano.basic;

/**
 * What the server adds about a channel push (passed on to the IM data listeners as it came).
 */
public final class ExtraInfo extends com.google.protobuf.nano.MessageNano {

    private static volatile ExtraInfo[] _emptyArray;

    /**
     * Shared zero-length array made lazily under the library's lazy-init lock, with the volatile
     * field checked both before and inside the lock.
     */
    public static ExtraInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new ExtraInfo[0];
            }
        }
        return _emptyArray;
    }


    public ExtraInfo() {
        clear();
    }

    public ExtraInfo clear() {
        // -1 means the size is not computed; the next size query recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        return __size;
    }

    @Override
    public ExtraInfo mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Stops on an end-group key; any other key has its field skipped and dropped.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static ExtraInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ExtraInfo(), data);
    }

    public static ExtraInfo parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new ExtraInfo().mergeFrom(input);
    }
}
