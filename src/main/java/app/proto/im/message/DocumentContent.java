/*
 * Holds a document's location string, display name and byte size, and converts them to and from
 * the protobuf wire format. Empty strings and a zero size are left out when writing and come back
 * as those defaults. Field numbers 1, 2 and 3 are shared by the write, size and parse paths, which
 * must be changed together.
 */
package app.proto.im.message;

/**
 * Body of a document message: where the file is (a local file uri, then the uploaded id), its shown name and the bytes sent.
 */
public final class DocumentContent extends com.google.protobuf.nano.MessageNano {

    /**
     * This zero-length array is created once and returned to every caller.
     */
    private static volatile DocumentContent[] _emptyArray;

    public static DocumentContent[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                // The repeated check under the lock prevents a second array if two threads arrive
                // together.
                if (_emptyArray == null) _emptyArray = new DocumentContent[0];
            }
        }
        return _emptyArray;
    }

    public String uri;
    public String name;
    public long size;

    public DocumentContent() {
        clear();
    }

    public DocumentContent clear() {
        // The strings start as "" and not null, since writeTo and computeSerializedSize call
        // equals on them.
        uri = "";
        name = "";
        size = 0L;
        // -1 forces the next size query to recount.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!uri.equals("")) output.writeString(1, uri);
        if (!name.equals("")) output.writeString(2, name);
        // A size of 0 is not written, so an empty file reads the same as an unknown size.
        if (size != 0L) output.writeInt64(3, size);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (!uri.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, uri);
        // For a 5-character ASCII name this adds 7 bytes: 1 tag byte, 1 length byte and 5 content
        // bytes.
        if (!name.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, name);
        if (size != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(3, size);
        return __size;
    }

    @Override
    public DocumentContent mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 as a string; the braces only scope each case, and a later
                // record replaces the earlier value.
                case 10: {
                    uri = input.readString();
                    break;
                }
                case 18: {
                    name = input.readString();
                    break;
                }
                // 24 is field 3 with the varint wire type (3 × 8).
                case 24: {
                    size = input.readInt64();
                    break;
                }
                default:
                    // Other tags are skipped; a false return stops parsing.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static DocumentContent parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new DocumentContent(), data);
    }

    /**
     * Reading ends at tag 0 or an end-group tag.
     */
    public static DocumentContent parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new DocumentContent().mergeFrom(input);
    }
}
