/*
 * Holds a batch of conversation entries plus sync flags, a resume position and a fold status, in
 * the protobuf wire form. writeTo and computeSerializedSize walk the fields in the same order with
 * the same default tests (empty, false, 0, null), so the counted size matches the written bytes.
 * mergeFrom appends each run of field-1 entries to items and overwrites or merges the other fields
 * as their keys arrive.
 */
package app.proto.im.message;

/**
 * The conversations changed since the offset asked for, and where the next sync resumes.
 */
public final class SessionSyncResponse extends com.google.protobuf.nano.MessageNano {

    private static volatile SessionSyncResponse[] _emptyArray;

    public static SessionSyncResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new SessionSyncResponse[0];
            }
        }
        return _emptyArray;
    }

    /**
     * Starts as the shared zero-length array from clear(); entries parsed later are appended,
     * never replacing earlier ones.
     */
    public app.proto.message.nano.SessionPayload[] items;
    public boolean clearAll;
    public SyncOffsetInfo syncInfo;
    public int foldStatus;
    public boolean needResync;

    public SessionSyncResponse() {
        clear();
    }

    public SessionSyncResponse clear() {
        items = app.proto.message.nano.SessionPayload.emptyArray();
        clearAll = false;
        syncInfo = null;
        foldStatus = 0;
        needResync = false;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Null slots are skipped here and in computeSerializedSize alike, so they vanish on the
        // wire; each entry is its own tag-10 record.
        if (items != null) { for (int i = 0; i < items.length; i++) { if (items[i] != null) output.writeMessage(1, items[i]); } }
        if (clearAll) output.writeBool(2, clearAll);
        if (syncInfo != null) output.writeMessage(3, syncInfo);
        if (foldStatus != 0) output.writeInt32(4, foldStatus);
        if (needResync) output.writeBool(5, needResync);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (items != null) { for (int i = 0; i < items.length; i++) { if (items[i] != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, items[i]); } }
        if (clearAll) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(2, clearAll);
        if (syncInfo != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(3, syncInfo);
        if (foldStatus != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(4, foldStatus);
        if (needResync) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(5, needResync);
        return __size;
    }

    @Override
    public SessionSyncResponse mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 10: {
                    // Counts how many field-1 entries follow back to back, the current one
                    // included, and leaves the input where it was.
                    int length = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = items == null ? 0 : items.length;
                    app.proto.message.nano.SessionPayload[] grown = new app.proto.message.nano.SessionPayload[i + length];
                    // Keeps entries from earlier runs and appends the new ones after them.
                    if (i != 0) System.arraycopy(items, 0, grown, 0, i);
                    // Each element but the last is followed by a readTag that consumes the next,
                    // already counted, tag-10 key; the last is left for the outer loop's readTag.
                    // Example: 2 kept items and 3 consecutive entries give length 5, indices 2 and
                    // 3 filled here and index 4 below.
                    for (; i < grown.length - 1; i++) { grown[i] = new app.proto.message.nano.SessionPayload(); input.readMessage(grown[i]); input.readTag(); }
                    grown[i] = new app.proto.message.nano.SessionPayload();
                    input.readMessage(grown[i]);
                    items = grown;
                    break;
                }
                case 16:
                    clearAll = input.readBool();
                    break;
                // 26 is (3 << 3) | 2, field 3 length-delimited; 16, 32 and 40 are varint keys for
                // fields 2, 4 and 5.
                case 26:
                    if (syncInfo == null) syncInfo = new SyncOffsetInfo();
                    input.readMessage(syncInfo);
                    break;
                case 32:
                    foldStatus = input.readInt32();
                    break;
                case 40:
                    needResync = input.readBool();
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static SessionSyncResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SessionSyncResponse(), data);
    }

    public static SessionSyncResponse parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new SessionSyncResponse().mergeFrom(input);
    }
}
