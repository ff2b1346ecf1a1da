/*
 * Holds a file's location string, a numeric type, an extension string and a byte size, and
 * converts them to and from the protobuf wire format. Every field is optional on the wire: "" and
 * 0 are skipped when writing and restored as defaults when absent. The write, size and parse
 * methods share field numbers 1 to 4 and must be edited together.
 */
package app.proto.im.message;

/**
 * Body of a file message: where the file is, its type and extension, and the bytes sent.
 */
public final class FileContent extends com.google.protobuf.nano.MessageNano {

    /**
     * One shared zero-length array, built the first time emptyArray is called.
     */
    private static volatile FileContent[] _emptyArray;

    public static FileContent[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                // The second null check under the lock ensures only one array is ever assigned.
                if (_emptyArray == null) _emptyArray = new FileContent[0];
            }
        }
        return _emptyArray;
    }

    public String uri;
    /**
     * The values fileType may hold are not defined in this code; 0 is the default and is never
     * written.
     */
    public int fileType;
    public String extension;
    public long size;

    public FileContent() {
        clear();
    }

    public FileContent clear() {
        // Strings are reset to "", not null, because the write and size paths call equals on them.
        uri = "";
        fileType = 0;
        extension = "";
        size = 0L;
        // Marks the cached size as stale after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!uri.equals("")) output.writeString(1, uri);
        // A fileType of 0 is omitted, so a reader cannot tell 0 from no value.
        if (fileType != 0) output.writeInt32(2, fileType);
        if (!extension.equals("")) output.writeString(3, extension);
        // size is an int64 varint; 1,000,000 bytes encodes as 3 value bytes after the 1-byte tag.
        if (size != 0L) output.writeInt64(4, size);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (!uri.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, uri);
        // A negative fileType would count as 10 bytes here, matching how writeInt32 sign-extends
        // it.
        if (fileType != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(2, fileType);
        if (!extension.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3, extension);
        if (size != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(4, size);
        // This total must equal what writeTo emits, because enclosing messages write it as this
        // message's length.
        return __size;
    }

    @Override
    public FileContent mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    uri = input.readString();
                    break;
                }
                // 16 is field 2 as a varint; 26 is field 3 as a string; 32 is field 4 as a varint.
                case 16: {
                    fileType = input.readInt32();
                    break;
                }
                case 26: {
                    extension = input.readString();
                    break;
                }
                case 32: {
                    // A repeated tag overwrites the field, so the last value read wins.
                    size = input.readInt64();
                    break;
                }
                default:
                    // Unknown tags are skipped; a false result from the helper ends the read.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Malformed bytes raise InvalidProtocolBufferNanoException instead of returning a partial
     * message.
     */
    public static FileContent parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new FileContent(), data);
    }

    /**
     * Parses from the stream's current position until tag 0 or an end-group tag.
     */
    public static FileContent parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new FileContent().mergeFrom(input);
    }
}
