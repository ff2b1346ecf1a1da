/*
 * Wraps a repeated ForwardItem list as protobuf field 1, with writing, sizing and reading driven
 * by the nano runtime. Reading appends to whatever items already holds, so merging two encoded
 * responses into one instance concatenates their lists. writeTo and computeSerializedSize must
 * skip the same null slots so the cached size agrees with the written bytes.
 */
package app.proto.message.nano;

/**
 * Messages newer than the ones held.
 */
public final class PullNewResponse extends com.google.protobuf.nano.MessageNano {

    /**
     * Cached zero-length array returned by emptyArray; volatile so the unlocked check sees the
     * value stored under the lock.
     */
    private static volatile PullNewResponse[] _emptyArray;

    public static PullNewResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new PullNewResponse[0];
            }
        }
        return _emptyArray;
    }

    public ForwardItem[] items;

    public PullNewResponse() {
        clear();
    }

    /**
     * items becomes the shared empty array, never null, and cachedSize -1 marks the size as
     * unknown so it is recomputed on the next query.
     */
    public PullNewResponse clear() {
        items = ForwardItem.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                // A null slot is left out entirely; every other item is written with tag 10 and a
                // length prefix.
                if (items[i] != null) output.writeMessage(1, items[i]);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                // Mirrors writeTo: a 4-byte item adds 1 tag byte, 1 length byte and 4 body bytes,
                // 6 in all.
                if (items[i] != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, items[i]);
            }
        }
        return __size;
    }

    @Override
    public PullNewResponse mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Looks ahead for the run of consecutive tag-10 entries so one array
                    // allocation covers them all; the stream position is left where it was.
                    int length = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = items == null ? 0 : items.length;
                    ForwardItem[] grown = new ForwardItem[i + length];
                    if (i != 0) System.arraycopy(items, 0, grown, 0, i);
                    // Items before the last each read their body and then the tag that introduces
                    // the next item; the final one below reads only its body, leaving the next
                    // foreign tag for the outer loop.
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new ForwardItem();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new ForwardItem();
                    input.readMessage(grown[i]);
                    items = grown;
                    break;
                }
                default:
                    // Unknown fields are skipped; if parseUnknownField reports false the merge
                    // returns with what was read so far.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses from a new cleared instance and reports bad input as
     * InvalidProtocolBufferNanoException.
     */
    public static PullNewResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new PullNewResponse(), data);
    }

    public static PullNewResponse parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new PullNewResponse().mergeFrom(input);
    }
}
