/*
 * Carries one int32 setting as protobuf field 1 and is embedded in ClientConfig as field 3. A zero
 * value is omitted when writing, so an instance holding 0 serializes to zero bytes. Inside a
 * ClientConfig, that instance is written as just the field 3 tag and a length of 0.
 */
package app.protocol.im.nano.client.config;

/**
 * How often the network quality is measured (seconds).
 */
public final class NetworkQualityConfig extends com.google.protobuf.nano.MessageNano {

    private static volatile NetworkQualityConfig[] _emptyArray;

    public static NetworkQualityConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new NetworkQualityConfig[0];
            }
        }
        return _emptyArray;
    }

    /**
     * 0 is both the default and the value a missing field parses to.
     */
    public int detectInterval;

    public NetworkQualityConfig() {
        clear();
    }

    public NetworkQualityConfig clear() {
        detectInterval = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (detectInterval != 0) output.writeInt32(1, detectInterval);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (detectInterval != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, detectInterval);
        return __size;
    }

    @Override
    public NetworkQualityConfig mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                // Tag 8 is field 1 varint. When ClientConfig merges two field 3 entries, a later
                // value overwrites this one, but a later entry that omits the field leaves the
                // earlier value in place.
                case 8:
                    detectInterval = input.readInt32();
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a standalone byte array; inside ClientConfig, this type is read through readMessage
     * instead.
     */
    public static NetworkQualityConfig parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new NetworkQualityConfig(), data);
    }

    public static NetworkQualityConfig parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new NetworkQualityConfig().mergeFrom(input);
    }
}
