/*
 * Carries a list of channel id strings as repeated protobuf field 1. Each non-null id is written
 * as its own field 1 entry, in array order. Null entries are skipped in both writeTo and
 * computeSerializedSize, so the size stays in step with the bytes written. mergeFrom appends every
 * incoming id to the existing array rather than replacing it, so parsing into a used instance
 * accumulates ids until clear resets the field to the library's shared empty string array.
 */
package app.protocol.im.nano.channel.message;

/**
 * Keeps the listed channels alive for this member.
 */
public final class HeartbeatRequest extends com.google.protobuf.nano.MessageNano {

    private static volatile HeartbeatRequest[] _emptyArray;

    public static HeartbeatRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new HeartbeatRequest[0];
            }
        }
        return _emptyArray;
    }

    public String[] channelIds;

    public HeartbeatRequest() {
        clear();
    }

    public HeartbeatRequest clear() {
        channelIds = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // The null check lets callers set the field to null, in which case nothing is written, the
        // same as for an empty array.
        if (channelIds != null) {
            for (int i = 0; i < channelIds.length; i++) {
                if (channelIds[i] != null) output.writeString(1, channelIds[i]);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (channelIds != null) {
            for (int i = 0; i < channelIds.length; i++) {
                if (channelIds[i] != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, channelIds[i]);
            }
        }
        return __size;
    }

    @Override
    public HeartbeatRequest mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited (1 << 3 | 2).
                case 10: {
                    // Counts the run of consecutive entries carrying tag 10, starting with the one
                    // whose tag was just read, so the result is at least 1; the input is left at
                    // the start of the current value.
                    int length = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = channelIds == null ? 0 : channelIds.length;
                    String[] grown = new String[i + length];
                    if (i != 0) System.arraycopy(channelIds, 0, grown, 0, i);
                    // Each id except the last is followed by readTag, which consumes the tag of
                    // the next entry in the run. The last id is read below, outside the loop, so
                    // the tag after the run is left for the outer loop. Example: with 2 ids
                    // already held and a run of 3, the new array has 5 slots, indices 2 and 3 are
                    // read here and index 4 below.
                    for (; i < grown.length - 1; i++) {
                        grown[i] = input.readString();
                        input.readTag();
                    }
                    grown[i] = input.readString();
                    channelIds = grown;
                    break;
                }
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static HeartbeatRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new HeartbeatRequest(), data);
    }

    public static HeartbeatRequest parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new HeartbeatRequest().mergeFrom(input);
    }
}
