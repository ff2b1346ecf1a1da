/*
 * Holds one quoted message as field 1 and moves it to and from the protobuf wire form. writeTo and
 * computeSerializedSize test the same null condition, so the counted size matches the bytes
 * written, and mergeFrom rebuilds the field from tag 10 until the input ends.
 */
package app.proto.im.message;

/**
 * Body of a reference message: the message it quotes.
 */
public final class ReferenceContent extends com.google.protobuf.nano.MessageNano {

    private static volatile ReferenceContent[] _emptyArray;

    public static ReferenceContent[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new ReferenceContent[0];
            }
        }
        return _emptyArray;
    }

    /**
     * Null means absent: the field is then neither written nor counted, and a parse without field
     * 1 leaves it null.
     */
    public app.proto.message.nano.ForwardItem referencedMessage;

    public ReferenceContent() {
        clear();
    }

    public ReferenceContent clear() {
        referencedMessage = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // writeMessage prefixes the nested bytes with the nested message's cached size, which
        // computeSerializedSize fills in, so the size must be computed first, as
        // MessageNano.toByteArray does.
        if (referencedMessage != null) output.writeMessage(1, referencedMessage);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (referencedMessage != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, referencedMessage);
        return __size;
    }

    @Override
    public ReferenceContent mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 is (1 << 3) | 2: field 1, length-delimited.
                case 10: {
                    // An existing object is reused, so a second field-1 entry merges into the
                    // first instead of replacing it.
                    if (referencedMessage == null) referencedMessage = new app.proto.message.nano.ForwardItem();
                    input.readMessage(referencedMessage);
                    break;
                }
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static ReferenceContent parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ReferenceContent(), data);
    }

    public static ReferenceContent parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new ReferenceContent().mergeFrom(input);
    }
}
