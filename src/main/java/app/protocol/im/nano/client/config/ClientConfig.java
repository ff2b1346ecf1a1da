/*
 * Serializes fourteen settings as protobuf fields 1 to 14: eight int32 values, one int64, two
 * strings, one bool and two nested messages, NetworkQualityConfig at field 3 and SampleRates at
 * field 10. A field at its default (0, empty string, false or null) is left out of the output, so
 * a receiver cannot tell an explicit default from an absent setting. writeTo and
 * computeSerializedSize test the same conditions in the same field order. They must stay matched,
 * or the length prefix written for this message inside ClientConfigResponse would disagree with
 * the bytes that follow it.
 */
package app.protocol.im.nano.client.config;

/**
 * How the IM client behaves, as the server sets it: intervals, hosts, upload and download limits, sample rates.
 */
public final class ClientConfig extends com.google.protobuf.nano.MessageNano {

    private static volatile ClientConfig[] _emptyArray;

    public static ClientConfig[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new ClientConfig[0];
            }
        }
        return _emptyArray;
    }

    public int userStatusInterval;
    public int channelHeartbeatInterval;
    /**
     * Null means no field 3 was sent; the nested message is written only when this is non-null.
     */
    public NetworkQualityConfig networkQuality;
    public int inputtingTipDisplayInterval;
    /**
     * writeTo and computeSerializedSize call equals on this string, so it must be non-null when
     * serializing; clear sets it to the empty string. The same holds for ktpUploadDomain.
     */
    public String fileResourceHost;
    public int uploadByKtpThreshold;
    public String ktpUploadDomain;
    public int clientSyncMinMs;
    public int downloadFileMaxLenPerRequest;
    public SampleRates sampleRates;
    public int countVisibleMessageThreshold;
    public boolean keepInvalidSessions;
    public int pollingInterval;
    /**
     * The only 64-bit integer in the message; it is encoded as int64 at field 14, tag 112.
     */
    public long maxFileSize;

    public ClientConfig() {
        clear();
    }

    public ClientConfig clear() {
        userStatusInterval = 0;
        channelHeartbeatInterval = 0;
        // The nested messages are reset to null rather than to empty instances, so after clear
        // nothing is written for fields 3 and 10.
        networkQuality = null;
        inputtingTipDisplayInterval = 0;
        fileResourceHost = "";
        uploadByKtpThreshold = 0;
        ktpUploadDomain = "";
        clientSyncMinMs = 0;
        downloadFileMaxLenPerRequest = 0;
        sampleRates = null;
        countVisibleMessageThreshold = 0;
        keepInvalidSessions = false;
        pollingInterval = 0;
        maxFileSize = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if (userStatusInterval != 0) output.writeInt32(1, userStatusInterval);
        if (channelHeartbeatInterval != 0) output.writeInt32(2, channelHeartbeatInterval);
        // writeMessage writes the nested message's serialized size as a varint length prefix
        // before its bytes.
        if (networkQuality != null) output.writeMessage(3, networkQuality);
        if (inputtingTipDisplayInterval != 0) output.writeInt32(4, inputtingTipDisplayInterval);
        if (!fileResourceHost.equals("")) output.writeString(5, fileResourceHost);
        if (uploadByKtpThreshold != 0) output.writeInt32(6, uploadByKtpThreshold);
        if (!ktpUploadDomain.equals("")) output.writeString(7, ktpUploadDomain);
        if (clientSyncMinMs != 0) output.writeInt32(8, clientSyncMinMs);
        if (downloadFileMaxLenPerRequest != 0) output.writeInt32(9, downloadFileMaxLenPerRequest);
        if (sampleRates != null) output.writeMessage(10, sampleRates);
        if (countVisibleMessageThreshold != 0) output.writeInt32(11, countVisibleMessageThreshold);
        // Only true is written, because false is the default and produces no bytes.
        if (keepInvalidSessions) output.writeBool(12, keepInvalidSessions);
        if (pollingInterval != 0) output.writeInt32(13, pollingInterval);
        if (maxFileSize != 0L) output.writeInt64(14, maxFileSize);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        if (userStatusInterval != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, userStatusInterval);
        if (channelHeartbeatInterval != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(2, channelHeartbeatInterval);
        if (networkQuality != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(3, networkQuality);
        if (inputtingTipDisplayInterval != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(4, inputtingTipDisplayInterval);
        if (!fileResourceHost.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(5, fileResourceHost);
        if (uploadByKtpThreshold != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(6, uploadByKtpThreshold);
        if (!ktpUploadDomain.equals("")) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(7, ktpUploadDomain);
        if (clientSyncMinMs != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(8, clientSyncMinMs);
        if (downloadFileMaxLenPerRequest != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(9, downloadFileMaxLenPerRequest);
        if (sampleRates != null) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(10, sampleRates);
        if (countVisibleMessageThreshold != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(11, countVisibleMessageThreshold);
        if (keepInvalidSessions) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(12, keepInvalidSessions);
        if (pollingInterval != 0) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(13, pollingInterval);
        if (maxFileSize != 0L) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(14, maxFileSize);
        return __size;
    }

    @Override
    public ClientConfig mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                // Each case tag is the field number shifted left 3 bits plus the wire type. For
                // example, 8 is field 1 varint, 26 is field 3 length-delimited and 112 is field 14
                // varint.
                case 8:
                    userStatusInterval = input.readInt32();
                    break;
                case 16:
                    channelHeartbeatInterval = input.readInt32();
                    break;
                case 26:
                    // An existing NetworkQualityConfig is merged into rather than replaced, so a
                    // second field 3 entry updates it field by field.
                    if (networkQuality == null) networkQuality = new NetworkQualityConfig();
                    input.readMessage(networkQuality);
                    break;
                case 32:
                    inputtingTipDisplayInterval = input.readInt32();
                    break;
                // Tag 42 is field 5, length-delimited (5 << 3 | 2); a later entry replaces the
                // earlier string.
                case 42:
                    fileResourceHost = input.readString();
                    break;
                case 48:
                    uploadByKtpThreshold = input.readInt32();
                    break;
                case 58:
                    ktpUploadDomain = input.readString();
                    break;
                case 64:
                    clientSyncMinMs = input.readInt32();
                    break;
                case 72:
                    downloadFileMaxLenPerRequest = input.readInt32();
                    break;
                case 82:
                    if (sampleRates == null) sampleRates = new SampleRates();
                    input.readMessage(sampleRates);
                    break;
                case 88:
                    countVisibleMessageThreshold = input.readInt32();
                    break;
                case 96:
                    // Tag 96 is field 12 varint; any nonzero varint reads as true.
                    keepInvalidSessions = input.readBool();
                    break;
                case 104:
                    pollingInterval = input.readInt32();
                    break;
                case 112:
                    maxFileSize = input.readInt64();
                    break;
                default:
                    // Unrecognized fields are skipped and dropped, not kept for re-serialization.
                    // parseUnknownField returns false on an end-group tag, which ends this
                    // message.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static ClientConfig parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ClientConfig(), data);
    }

    public static ClientConfig parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new ClientConfig().mergeFrom(input);
    }
}
