/*
 * Carries a list of id strings as repeated protobuf field 1, encoded the same way as the heartbeat
 * request's channel list. Null elements are skipped when writing and sizing, and an empty or null
 * array writes nothing. mergeFrom grows the array by the length of each run of consecutive field 1
 * entries and keeps the ids already held.
 */
package app.protocol.im.nano.channel.message;

/**
 * The channels a heartbeat answered with: those this client is to leave.
 */
public final class HeartbeatResponse extends com.google.protobuf.nano.MessageNano {

    private static volatile HeartbeatResponse[] _emptyArray;

    public static HeartbeatResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new HeartbeatResponse[0];
            }
        }
        return _emptyArray;
    }

    public String[] ids;

    public HeartbeatResponse() {
        clear();
    }

    public HeartbeatResponse clear() {
        ids = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Each id becomes a separate tagged field 1 entry; repeated strings are not packed.
        if (ids != null) { for (int i = 0; i < ids.length; i++) { if (ids[i] != null) output.writeString(1, ids[i]); } }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (ids != null) { for (int i = 0; i < ids.length; i++) { if (ids[i] != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, ids[i]); } }
        return __size;
    }

    @Override
    public HeartbeatResponse mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 10: {
                    // The run length includes the entry whose tag was just read, so grown is
                    // always at least one slot longer than ids.
                    int length = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = ids == null ? 0 : ids.length;
                    String[] grown = new String[i + length];
                    // Copying the old ids first keeps ids from earlier runs or earlier merges
                    // ahead of the new ones, in arrival order.
                    if (i != 0) System.arraycopy(ids, 0, grown, 0, i);
                    // readTag after each non-final id steps over the tag of the next entry in the
                    // run. For a run of 1 the loop body does not execute and only the read on the
                    // next line happens.
                    for (; i < grown.length - 1; i++) { grown[i] = input.readString(); input.readTag(); }
                    grown[i] = input.readString();
                    ids = grown;
                    break;
                }
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static HeartbeatResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new HeartbeatResponse(), data);
    }

    public static HeartbeatResponse parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new HeartbeatResponse().mergeFrom(input);
    }
}
