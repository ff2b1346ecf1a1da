/*
 * Wraps a single optional SyncOffset message as field 1 and converts it to and from the nano wire
 * format. A null syncOffset means absent: clear() sets it to null, writeTo and
 * computeSerializedSize then contribute nothing for it, and the whole message encodes as zero
 * bytes. mergeFrom creates the offset the first time it sees one and merges any later occurrences
 * into that same object.
 */
package app.protocol.im.nano.group;

/**
 * Asks for the user's groups changed since an offset.
 */
public final class UserGroupListRequest extends com.google.protobuf.nano.MessageNano {

    private static volatile UserGroupListRequest[] _emptyArray;

    public static UserGroupListRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new UserGroupListRequest[0];
            }
        }
        return _emptyArray;
    }

    public app.protocol.im.common.SyncOffset syncOffset;

    public UserGroupListRequest() {
        clear();
    }

    public UserGroupListRequest clear() {
        syncOffset = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Written only when set; an offset that is set but empty still writes its tag and a zero
        // length.
        if (syncOffset != null) output.writeMessage(1, syncOffset);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (syncOffset != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, syncOffset);
        return __size;
    }

    @Override
    public UserGroupListRequest mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 10:
                    // Reusing an existing offset instead of replacing it makes two occurrences of
                    // field 1 combine into one object rather than the later one discarding the
                    // earlier.
                    if (syncOffset == null) syncOffset = new app.protocol.im.common.SyncOffset();
                    input.readMessage(syncOffset);
                    break;
                default:
                    // Unrecognised tags are skipped; only an end-group tag stops parsing here.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static UserGroupListRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new UserGroupListRequest(), data);
    }

    public static UserGroupListRequest parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new UserGroupListRequest().mergeFrom(input);
    }
}
