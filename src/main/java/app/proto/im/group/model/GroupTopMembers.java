/*
 * Carries a list of user references plus a separate count, and converts both to and from the
 * protobuf wire format. count is its own field and is not derived from or checked against the
 * length of users. Each user is written as its own field-1 record, and mergeFrom appends every run
 * of field-1 records to the existing array, growing it by the exact length of the run.
 */
package app.proto.im.group.model;

/**
 * The first members of a group and how many it has.
 */
public final class GroupTopMembers extends com.google.protobuf.nano.MessageNano {

    /**
     * This shared zero-length array is created lazily and returned to every caller.
     */
    private static volatile GroupTopMembers[] _emptyArray;

    public static GroupTopMembers[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                // The lock plus second check stops two threads from each creating an array on
                // first use.
                if (_emptyArray == null) _emptyArray = new GroupTopMembers[0];
            }
        }
        return _emptyArray;
    }

    public app.proto.message.nano.MessageRef[] users;
    public int count;

    public GroupTopMembers() {
        clear();
    }

    public GroupTopMembers clear() {
        // users starts as an empty array, not null, so appending in mergeFrom and the loops in
        // writeTo work without a null case.
        users = app.proto.message.nano.MessageRef.emptyArray();
        count = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Null entries are skipped, so the number of records written can be smaller than
        // users.length.
        if (users != null) { for (int i = 0; i < users.length; i++) { if (users[i] != null) output.writeMessage(1, users[i]); } }
        // count is written only when non-zero, whatever the array holds.
        if (count != 0) output.writeInt32(2, count);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        // This loop applies the same null skip as writeTo, so the size matches what is written.
        if (users != null) { for (int i = 0; i < users.length; i++) { if (users[i] != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, users[i]); } }
        if (count != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(2, count);
        return __size;
    }

    @Override
    public GroupTopMembers mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 10: {
                    // The helper counts the consecutive tag-10 records ahead of the current
                    // position and then rewinds, so length is at least 1 here.
                    int length = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = users == null ? 0 : users.length;
                    // With 2 users held and a run of 3 records, length is 3 and the new array
                    // holds 5, with the old 2 copied to the front.
                    app.proto.message.nano.MessageRef[] grown = new app.proto.message.nano.MessageRef[i + length];
                    if (i != 0) System.arraycopy(users, 0, grown, 0, i);
                    // Each record except the last is followed by reading the next tag, which the
                    // counting step showed to be another 10; in the example this runs for indices
                    // 2 and 3.
                    for (; i < grown.length - 1; i++) { grown[i] = new app.proto.message.nano.MessageRef(); input.readMessage(grown[i]); input.readTag(); }
                    // The last record is read without consuming a following tag, so the outer
                    // loop's readTag sees whatever comes after the run; in the example this is
                    // index 4.
                    grown[i] = new app.proto.message.nano.MessageRef();
                    input.readMessage(grown[i]);
                    users = grown;
                    break;
                }
                case 16:
                    // Tag 16 is field 2 as a varint; a later count overwrites an earlier one.
                    count = input.readInt32();
                    break;
                default:
                    // Other tags are skipped; a false return ends parsing.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static GroupTopMembers parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new GroupTopMembers(), data);
    }

    /**
     * The stream is read until tag 0 or an end-group tag.
     */
    public static GroupTopMembers parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new GroupTopMembers().mergeFrom(input);
    }
}
