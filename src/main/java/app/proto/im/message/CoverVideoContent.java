/*
 * Holds a video and its cover image: two location strings, pixel width and height, duration, an
 * extension string and a byte size. It converts them to and from the protobuf wire format. A field
 * equal to its default ("" or 0) is not written and comes back as the default, so a zero width or
 * duration cannot be told apart from a missing one. writeTo, computeSerializedSize and mergeFrom
 * use field numbers 1 to 7 in the same order.
 */
package app.proto.im.message;

/**
 * A video sent with its own cover: where each is, its size in pixels, length, file extension and bytes uploaded.
 */
public final class CoverVideoContent extends com.google.protobuf.nano.MessageNano {

    /**
     * This cached empty array is created once and shared.
     */
    private static volatile CoverVideoContent[] _emptyArray;

    public static CoverVideoContent[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                // The check is repeated under the library lock so two threads cannot both create
                // it.
                if (_emptyArray == null) _emptyArray = new CoverVideoContent[0];
            }
        }
        return _emptyArray;
    }

    public String videoUri;
    public String coverUri;
    public int width;
    public int height;
    /**
     * duration is an int32 with no unit set in this code; callers must agree on one.
     */
    public int duration;
    public String extension;
    /**
     * size is an int64, so byte counts above the int range still fit.
     */
    public long size;

    public CoverVideoContent() {
        clear();
    }

    public CoverVideoContent clear() {
        // The string fields are reset to "" because writing and sizing call equals on them, which
        // requires non-null values.
        videoUri = "";
        coverUri = "";
        width = 0;
        height = 0;
        duration = 0;
        extension = "";
        size = 0L;
        // The cached size is invalidated along with the fields.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Fields go out in ascending field-number order, each only when it differs from its
        // default.
        if (!videoUri.equals("")) output.writeString(1, videoUri);
        if (!coverUri.equals("")) output.writeString(2, coverUri);
        if (width != 0) output.writeInt32(3, width);
        if (height != 0) output.writeInt32(4, height);
        if (duration != 0) output.writeInt32(5, duration);
        if (!extension.equals("")) output.writeString(6, extension);
        // A negative int32 or int64 here takes 10 bytes on the wire, the longest varint form.
        if (size != 0L) output.writeInt64(7, size);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (!videoUri.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, videoUri);
        if (!coverUri.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, coverUri);
        // For width 1080 this adds 3 bytes: 1 tag byte and 2 varint bytes, since 1080 needs 11
        // bits.
        if (width != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(3, width);
        if (height != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(4, height);
        if (duration != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(5, duration);
        if (!extension.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(6, extension);
        // Each term must stay paired with the matching write above, with the same condition, or an
        // enclosing message records a wrong length.
        if (size != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(7, size);
        return __size;
    }

    @Override
    public CoverVideoContent mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                // Tags 10, 18 and 50 are fields 1, 2 and 6 as length-delimited strings; 24, 32, 40
                // and 56 are fields 3, 4, 5 and 7 as varints (field × 8).
                case 10:
                    videoUri = input.readString();
                    break;
                case 18:
                    coverUri = input.readString();
                    break;
                case 24:
                    // A repeated field tag overwrites the earlier value, so the last one read
                    // wins.
                    width = input.readInt32();
                    break;
                case 32:
                    height = input.readInt32();
                    break;
                case 40:
                    duration = input.readInt32();
                    break;
                case 50:
                    extension = input.readString();
                    break;
                case 56:
                    size = input.readInt64();
                    break;
                default:
                    // Unknown tags are skipped; a false result ends parsing.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    /**
     * Malformed input raises InvalidProtocolBufferNanoException.
     */
    public static CoverVideoContent parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new CoverVideoContent(), data);
    }

    /**
     * Parsing runs from the stream's current position until tag 0 or an end-group tag.
     */
    public static CoverVideoContent parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new CoverVideoContent().mergeFrom(input);
    }
}
