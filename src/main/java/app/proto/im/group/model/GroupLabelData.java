/*
 * Wraps a single text field, name, and converts it to and from the protobuf wire format. An empty
 * name is treated as absent and is not written.
 */
package app.proto.im.group.model;

/**
 * A label of a group.
 */
public final class GroupLabelData extends com.google.protobuf.nano.MessageNano {

    /**
     * This is the shared zero-length array, built once on demand.
     */
    private static volatile GroupLabelData[] _emptyArray;

    public static GroupLabelData[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                // The second null check under the lock prevents two arrays from being created by
                // concurrent first calls.
                if (_emptyArray == null) _emptyArray = new GroupLabelData[0];
            }
        }
        return _emptyArray;
    }

    public String name;

    public GroupLabelData() {
        clear();
    }

    public GroupLabelData clear() {
        // name starts as "" rather than null, because writeTo and computeSerializedSize call
        // equals on it and would throw on null.
        name = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Only a non-empty name is written, so after a round trip an empty name and an absent one
        // are the same.
        if (!name.equals("")) output.writeString(1, name);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        // For name "ab" this adds 4 bytes: 1 tag byte, 1 length byte and 2 UTF-8 bytes.
        if (!name.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, name);
        return __size;
    }

    @Override
    public GroupLabelData mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                // Tag 10 is field 1 as a length-delimited string; a later field-1 record replaces
                // the earlier name.
                case 10:
                    name = input.readString();
                    break;
                default:
                    // Any other tag is skipped; a false return ends parsing early.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static GroupLabelData parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new GroupLabelData(), data);
    }

    /**
     * Parsing continues until tag 0 or an end-group tag stops it.
     */
    public static GroupLabelData parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new GroupLabelData().mergeFrom(input);
    }
}
