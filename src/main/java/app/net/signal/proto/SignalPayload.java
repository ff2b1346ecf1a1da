/*
 * A protobuf nano message of two fields: name (field 1, a string) and status (field 2, an int32).
 * Writing and sizing both skip a field that holds its default, so their checks must stay the same.
 * Reading merges tags into the current values until the input ends.
 */
package app.net.signal.proto;

/**
 * A signal between users (such as typing): its name and status.
 */
public final class SignalPayload extends com.google.protobuf.nano.MessageNano {

    private static volatile SignalPayload[] _emptyArray;

    /**
     * Builds the shared empty array once. The volatile field and the second null check under the
     * library lock keep two threads from each making one.
     */
    public static SignalPayload[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new SignalPayload[0];
            }
        }
        return _emptyArray;
    }

    public String name;
    public int status;

    public SignalPayload() {
        clear();
    }

    public SignalPayload clear() {
        name = "";
        status = 0;
        // -1 marks the cached size as stale, so it is worked out again after the fields change.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!name.equals("")) output.writeString(1, name);
        if (status != 0) output.writeInt32(2, status);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (!name.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, name);
        if (status != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(2, status);
        return __size;
    }

    @Override
    public SignalPayload mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // A tag is the field number shifted left three bits plus the wire type: 10 is field 1
            // length-delimited, 16 is field 2 varint, and 0 means the input has ended.
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 10:
                    name = input.readString();
                    break;
                case 16:
                    status = input.readInt32();
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static SignalPayload parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SignalPayload(), data);
    }

    public static SignalPayload parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new SignalPayload().mergeFrom(input);
    }
}
