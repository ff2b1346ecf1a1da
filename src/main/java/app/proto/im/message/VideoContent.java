/*
 * Carries a video's location string, frame width and height, and byte size as protobuf fields 1 to
 * 4. Each is written only when it differs from its default, empty string or 0, and
 * computeSerializedSize applies the same tests so the counted size equals the bytes written.
 * mergeFrom reads keys until the input ends, and a repeated key overwrites the earlier value.
 */
package app.proto.im.message;

/**
 * Body of a video message: where the video is, its frame size and the bytes sent.
 */
public final class VideoContent extends com.google.protobuf.nano.MessageNano {

    private static volatile VideoContent[] _emptyArray;

    public static VideoContent[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new VideoContent[0];
            }
        }
        return _emptyArray;
    }

    /**
     * Must not be null: writeTo and computeSerializedSize call uri.equals, and clear() sets it to
     * the empty string.
     */
    public String uri;
    public int width;
    public int height;
    public long size;

    public VideoContent() {
        clear();
    }

    public VideoContent clear() {
        uri = "";
        width = 0;
        height = 0;
        size = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!uri.equals("")) output.writeString(1, uri);
        if (width != 0) output.writeInt32(2, width);
        if (height != 0) output.writeInt32(3, height);
        if (size != 0L) output.writeInt64(4, size);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        // computeStringSize counts UTF-8 bytes, not chars: a uri of "é" is 2 bytes plus a length
        // byte and a key byte, 4 in all.
        if (!uri.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, uri);
        // A negative width or height sign-extends to a 10-byte varint, so each costs 11 bytes;
        // 1080 costs 3 (the key plus two varint bytes).
        if (width != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(2, width);
        if (height != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(3, height);
        if (size != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(4, size);
        return __size;
    }

    @Override
    public VideoContent mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // readString decodes the length-delimited bytes as UTF-8.
                    uri = input.readString();
                    break;
                }
                case 16: {
                    width = input.readInt32();
                    break;
                }
                case 24: {
                    height = input.readInt32();
                    break;
                }
                case 32: {
                    // Tag 32 is (4 << 3) | 0, field 4 as a varint, read as a 64-bit value.
                    size = input.readInt64();
                    break;
                }
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static VideoContent parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new VideoContent(), data);
    }

    public static VideoContent parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new VideoContent().mergeFrom(input);
    }
}
