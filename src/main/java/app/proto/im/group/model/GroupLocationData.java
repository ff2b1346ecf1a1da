/*
 * Holds a place: its text label, a numeric id, and latitude and longitude kept as text, and
 * converts them to and from the protobuf wire format. Each field is written only when it differs
 * from its default ("" or 0), so defaults cost no bytes and come back as defaults. writeTo and
 * computeSerializedSize test the same conditions in the same order, which keeps the counted size
 * equal to the output.
 */
package app.proto.im.group.model;

/**
 * Where a group meets: its place and coordinates.
 */
public final class GroupLocationData extends com.google.protobuf.nano.MessageNano {

    /**
     * This cached zero-length array is returned by every call to emptyArray.
     */
    private static volatile GroupLocationData[] _emptyArray;

    public static GroupLocationData[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                // The null test is repeated under the library lock so concurrent first calls
                // create only one array.
                if (_emptyArray == null) _emptyArray = new GroupLocationData[0];
            }
        }
        return _emptyArray;
    }

    public String poi;
    public long poiId;
    /**
     * Latitude and longitude are strings, so the text is stored and sent as given, with no numeric
     * parsing or rounding here.
     */
    public String latitude;
    public String longitude;

    public GroupLocationData() {
        clear();
    }

    public GroupLocationData clear() {
        // The strings are reset to "" and not null, because the write and size paths call equals
        // on them.
        poi = "";
        poiId = 0L;
        latitude = "";
        longitude = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!poi.equals("")) output.writeString(1, poi);
        // An id of 0 is never written, so the receiver cannot tell 0 from no id. A negative id
        // encodes as a 10-byte varint.
        if (poiId != 0L) output.writeInt64(2, poiId);
        if (!latitude.equals("")) output.writeString(3, latitude);
        if (!longitude.equals("")) output.writeString(4, longitude);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (!poi.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, poi);
        // For poiId 300 this adds 3 bytes: 1 tag byte and 2 varint bytes, since 300 needs 9 bits.
        if (poiId != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(2, poiId);
        if (!latitude.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3, latitude);
        if (!longitude.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(4, longitude);
        return __size;
    }

    @Override
    public GroupLocationData mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                case 10:
                    poi = input.readString();
                    break;
                // 16 is field 2 with wire type 0 (varint); 26 and 34 are fields 3 and 4 as
                // length-delimited strings.
                case 16:
                    poiId = input.readInt64();
                    break;
                case 26:
                    // Repeated records for the same field overwrite it, so the last value read
                    // wins.
                    latitude = input.readString();
                    break;
                case 34:
                    longitude = input.readString();
                    break;
                default:
                    // Unknown tags are skipped; a false result stops parsing.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static GroupLocationData parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new GroupLocationData(), data);
    }

    /**
     * Reading ends at tag 0 or an end-group tag.
     */
    public static GroupLocationData parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new GroupLocationData().mergeFrom(input);
    }
}
