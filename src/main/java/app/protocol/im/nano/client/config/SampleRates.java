/*
 * Holds two double values as protobuf fields 1 and 2, each encoded as a fixed 64-bit value, and is
 * embedded in ClientConfig as field 10. Each rate is written only when it differs from 0.0, and
 * parsing leaves an absent rate at 0.0, so a zero rate and a missing one look the same to readers.
 * The code places no range limits on the values.
 */
package app.protocol.im.nano.client.config;

/**
 * The share of commands and of network costs that are reported.
 */
public final class SampleRates extends com.google.protobuf.nano.MessageNano {

    private static volatile SampleRates[] _emptyArray;

    public static SampleRates[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new SampleRates[0];
            }
        }
        return _emptyArray;
    }

    public double commandDataReportSampleRate;
    public double networkFlowCostSampleRate;

    public SampleRates() {
        clear();
    }

    public SampleRates clear() {
        commandDataReportSampleRate = 0D;
        networkFlowCostSampleRate = 0D;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        // The != 0D test also treats -0.0 as zero, so -0.0 is not written either; NaN compares
        // unequal to 0 and is written.
        if (commandDataReportSampleRate != 0D) output.writeDouble(1, commandDataReportSampleRate);
        if (networkFlowCostSampleRate != 0D) output.writeDouble(2, networkFlowCostSampleRate);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int __size = super.computeSerializedSize();
        // computeDoubleSize adds a one-byte tag plus 8 bytes, so each rate that is present adds 9
        // bytes.
        if (commandDataReportSampleRate != 0D) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeDoubleSize(1, commandDataReportSampleRate);
        if (networkFlowCostSampleRate != 0D) __size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeDoubleSize(2, networkFlowCostSampleRate);
        return __size;
    }

    @Override
    public SampleRates mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag_ = input.readTag();
            switch (tag_) {
                case 0:
                    return this;
                // Tag 9 is field 1 with fixed64 wire type (1 << 3 | 1); tag 17 below is field 2 (2
                // << 3 | 1).
                case 9:
                    commandDataReportSampleRate = input.readDouble();
                    break;
                case 17:
                    networkFlowCostSampleRate = input.readDouble();
                    break;
                default:
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag_)) return this;
                    break;
            }
        }
    }

    public static SampleRates parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SampleRates(), data);
    }

    public static SampleRates parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        return new SampleRates().mergeFrom(input);
    }
}
