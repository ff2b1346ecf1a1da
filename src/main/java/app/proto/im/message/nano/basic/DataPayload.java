/*
 * Parses a channel data push from protobuf bytes by skipping every field, so the object keeps
 * nothing from the push and writes back as zero bytes. Both parseFrom overloads create a new
 * instance and run mergeFrom over the input.
 */
package app.proto.im.message.nano.basic;

/**
 * The data a channel pushes to its members (passed on to the IM data listeners as it came).
 */
public final class DataPayload extends com.google.protobuf.nano.MessageNano {

    private static volatile DataPayload[] _emptyArray;

    /**
     * The zero-length array is created once, on the first call, and returned to every later
     * caller.
     */
    public static DataPayload[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new DataPayload[0];
            }
        }
        return _emptyArray;
    }


    public DataPayload() {
        clear();
    }

    public DataPayload clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // No fields are counted, so the size stays 0 whatever was parsed.
        int __size = super.computeSerializedSize();
        return __size;
    }

    @Override
    public DataPayload mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // parseUnknownField moves past the field; a false result, from an end-group
                    // key, ends the loop.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static DataPayload parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new DataPayload(), data);
    }

    public static DataPayload parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new DataPayload().mergeFrom(input);
    }
}
