/*
 * Pairs a repeated list of GroupGeneral messages (field 1) with an optional SyncCookie (field 2)
 * and moves them through the nano protobuf encoding. writeTo emits all groups first and then the
 * cookie, and computeSerializedSize sums the same pieces, so the two must change together when a
 * field is added. mergeFrom accepts the fields in any order: group entries are appended to the
 * current array, while a cookie seen twice is merged into one object. Unknown tags are skipped, so
 * bytes from a sender with extra fields still parse.
 */
package app.protocol.im.nano.group;

/**
 * The user's groups, and where the next sync resumes.
 */
public final class UserGroupListResponse extends com.google.protobuf.nano.MessageNano {

    private static volatile UserGroupListResponse[] _emptyArray;

    public static UserGroupListResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new UserGroupListResponse[0];
            }
        }
        return _emptyArray;
    }

    public app.proto.im.group.model.GroupGeneral[] groups;
    public app.protocol.im.common.SyncCookie syncCookie;

    public UserGroupListResponse() {
        clear();
    }

    public UserGroupListResponse clear() {
        groups = app.proto.im.group.model.GroupGeneral.emptyArray();
        // A null cookie means absent, and nothing is written for it.
        syncCookie = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (groups != null) { for (int i = 0; i < groups.length; i++) { if (groups[i] != null) output.writeMessage(1, groups[i]); } }
        // Field 2 as a nested message, whose tag on the wire is 18 (2 << 3 | 2).
        if (syncCookie != null) output.writeMessage(2, syncCookie);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (groups != null) { for (int i = 0; i < groups.length; i++) { if (groups[i] != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, groups[i]); } }
        if (syncCookie != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, syncCookie);
        return __size;
    }

    @Override
    public UserGroupListResponse mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 10: {
                    // For example, three consecutive group entries give a count of 3, and after
                    // the loop all three sit behind any groups already held.
                    int length = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = groups == null ? 0 : groups.length;
                    app.proto.im.group.model.GroupGeneral[] grown = new app.proto.im.group.model.GroupGeneral[i + length];
                    if (i != 0) System.arraycopy(groups, 0, grown, 0, i);
                    // All slots except the last read their message and then the next tag, which
                    // the count guarantees is another 10.
                    for (; i < grown.length - 1; i++) { grown[i] = new app.proto.im.group.model.GroupGeneral(); input.readMessage(grown[i]); input.readTag(); }
                    grown[i] = new app.proto.im.group.model.GroupGeneral();
                    input.readMessage(grown[i]);
                    groups = grown;
                    break;
                }
                case 18:
                    // Created on first sight, then merged into, so repeated cookie fields combine.
                    if (syncCookie == null) syncCookie = new app.protocol.im.common.SyncCookie();
                    input.readMessage(syncCookie);
                    break;
                default:
                    // A false result means an end-group tag, which ends this message.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static UserGroupListResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new UserGroupListResponse(), data);
    }

    public static UserGroupListResponse parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new UserGroupListResponse().mergeFrom(input);
    }
}
