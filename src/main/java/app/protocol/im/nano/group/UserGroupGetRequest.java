/*
 * Holds a list of group id strings as protobuf field 1 and converts it to and from the nano wire
 * format. clear() sets the empty defaults. writeTo and computeSerializedSize walk the same array
 * in the same order, so the size they report matches the bytes written. mergeFrom appends parsed
 * ids to whatever the array already holds, while the parseFrom helpers start from a fresh instance
 * and so return only the parsed ids.
 */
package app.protocol.im.nano.group;

/**
 * Asks for groups by id.
 */
public final class UserGroupGetRequest extends com.google.protobuf.nano.MessageNano {

    private static volatile UserGroupGetRequest[] _emptyArray;

    public static UserGroupGetRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new UserGroupGetRequest[0];
            }
        }
        return _emptyArray;
    }

    public String[] groupIds;

    public UserGroupGetRequest() {
        clear();
    }

    public UserGroupGetRequest clear() {
        groupIds = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
        // -1 marks the cached size as stale, so the next size query recomputes it instead of
        // reusing a value from before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // Null elements are skipped, so an array {"a", null} is written as one entry.
        if (groupIds != null) { for (int i = 0; i < groupIds.length; i++) { if (groupIds[i] != null) output.writeString(1, groupIds[i]); } }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (groupIds != null) { for (int i = 0; i < groupIds.length; i++) { if (groupIds[i] != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, groupIds[i]); } }
        return __size;
    }

    @Override
    public UserGroupGetRequest mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited form a
                // string uses.
                case 10: {
                    int length = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = groupIds == null ? 0 : groupIds.length;
                    String[] grown = new String[i + length];
                    if (i != 0) System.arraycopy(groupIds, 0, grown, 0, i);
                    // Each read except the last also consumes the following tag, which the count
                    // already showed is another 10. For example, 2 held ids and 3 incoming give an
                    // array of 5: slots 2 and 3 are read here and slot 4 after the loop.
                    for (; i < grown.length - 1; i++) { grown[i] = input.readString(); input.readTag(); }
                    grown[i] = input.readString();
                    groupIds = grown;
                    break;
                }
                default:
                    // Unknown fields are skipped; a false result (an end-group tag) ends parsing.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static UserGroupGetRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new UserGroupGetRequest(), data);
    }

    public static UserGroupGetRequest parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new UserGroupGetRequest().mergeFrom(input);
    }
}
