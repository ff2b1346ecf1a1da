/*
 * Nano protobuf message with a single string field, number 1. writeTo and computeSerializedSize
 * skip that field when it is empty, and mergeFrom reads it back, so an empty text and an absent
 * one look the same on the wire.
 */
package app.proto.im.basic.content;

/**
 * Body of a text message.
 */
public final class TextContent extends com.google.protobuf.nano.MessageNano {

    private static volatile TextContent[] _emptyArray;

    /**
     * Double-checked lazy init under the library's shared lock; the volatile field lets other
     * threads see the finished array, and every caller gets the same zero-length instance.
     */
    public static TextContent[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new TextContent[0];
            }
        }
        return _emptyArray;
    }

    public String text;

    public TextContent() {
        clear();
    }

    public TextContent clear() {
        text = "";
        // -1 marks the cached size as stale, so the next size request recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!text.equals("")) output.writeString(1, text);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (!text.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, text);
        return __size;
    }

    @Override
    public TextContent mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 (10 >> 3) with wire type 2 (10 & 7), a length-delimited
                // string; if field 1 appears twice, the last value wins.
                case 10: {
                    text = input.readString();
                    break;
                }
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static TextContent parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new TextContent(), data);
    }

    public static TextContent parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new TextContent().mergeFrom(input);
    }
}
