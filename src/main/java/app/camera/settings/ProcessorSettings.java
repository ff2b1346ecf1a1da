/*
 * Carries one processor's tuning values as a protobuf-lite message: an enum processor name, four
 * doubles, five floats, four ints and a repeated list of 64-bit integers. Field numbers are
 * grouped by hundreds: 1, 101–104, 201–204, 301–303, 401, 501 and 601. DEFAULT_INSTANCE, frozen in
 * the static block, seeds the builder and the lazily created parser. dynamicMethod handles merging
 * and stream parsing, while getSerializedSize and writeTo emit only non-default scalars in field
 * order. The long list is written unpacked, one tag per element, but parsing accepts both packed
 * and unpacked runs.
 */
package app.camera.settings;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.kwai.camerasdk.models.ProcessorName;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ProcessorSettings extends GeneratedMessageLite<
        ProcessorSettings, ProcessorSettings.SettingsBuilder> implements MessageLiteOrBuilder {
    /**
     * Shared empty message, frozen in the static block; the builder and parser start from it, so
     * it must not be written to.
     */
    public static final ProcessorSettings DEFAULT_INSTANCE;
    /**
     * Combined by bitwise OR when merging with the merge visitor; it has no field number in the
     * wire format handled here.
     */
    public int bitFlags;
    public double startValue_;
    public double endValue_;
    public double midValue_;
    public double ratio_;
    public float gainA_;
    public float gainB_;
    public float gainC_;
    public float gainD_;
    public int countA_;
    public int countB_;
    public float weight_;
    public int countC_;
    public int countD_;
    /**
     * Raw enum number kept as an int, so values read from the stream are stored even when
     * ProcessorName has no matching constant.
     */
    public int processorName_;
    /**
     * Starts as the shared immutable empty list; code that adds must first swap in a mutableCopy,
     * as the parse cases do.
     */
    public Internal.LongList longValues_ = emptyLongList();
    public static volatile Parser<ProcessorSettings> PARSER;

    /**
     * Returns the live list, not a copy; on a frozen message it is immutable, so adding through it
     * fails.
     */
    public List<Long> getLongValues() {
        return this.longValues_;
    }

    public static ProcessorSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Goes through GET_PARSER, so the first call creates PARSER.
     */
    public static Parser<ProcessorSettings> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ProcessorSettings();
            // No field is required, so the memo always says initialized.
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezing must reach the list too, or a frozen message could still be changed
                // through getLongValues.
                this.longValues_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new SettingsBuilder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                ProcessorSettings other = (ProcessorSettings) arg1;
                // Scalars count as present when non-zero, and the visitor picks the result; with
                // the merge visitor, present values in other replace these, and other's long list
                // is appended to this one.
                this.processorName_ = visitor.visitInt(this.processorName_ != 0, this.processorName_, other.processorName_ != 0, other.processorName_);
                this.startValue_ = visitor.visitDouble(this.startValue_ != 0.0d, this.startValue_, other.startValue_ != 0.0d, other.startValue_);
                this.endValue_ = visitor.visitDouble(this.endValue_ != 0.0d, this.endValue_, other.endValue_ != 0.0d, other.endValue_);
                this.midValue_ = visitor.visitDouble(this.midValue_ != 0.0d, this.midValue_, other.midValue_ != 0.0d, other.midValue_);
                this.ratio_ = visitor.visitDouble(this.ratio_ != 0.0d, this.ratio_, other.ratio_ != 0.0d, other.ratio_);
                this.gainA_ = visitor.visitFloat(this.gainA_ != 0.0f, this.gainA_, other.gainA_ != 0.0f, other.gainA_);
                this.gainB_ = visitor.visitFloat(this.gainB_ != 0.0f, this.gainB_, other.gainB_ != 0.0f, other.gainB_);
                this.gainC_ = visitor.visitFloat(this.gainC_ != 0.0f, this.gainC_, other.gainC_ != 0.0f, other.gainC_);
                this.gainD_ = visitor.visitFloat(this.gainD_ != 0.0f, this.gainD_, other.gainD_ != 0.0f, other.gainD_);
                this.countA_ = visitor.visitInt(this.countA_ != 0, this.countA_, other.countA_ != 0, other.countA_);
                this.countB_ = visitor.visitInt(this.countB_ != 0, this.countB_, other.countB_ != 0, other.countB_);
                this.weight_ = visitor.visitFloat(this.weight_ != 0.0f, this.weight_, other.weight_ != 0.0f, other.weight_);
                this.countC_ = visitor.visitInt(this.countC_ != 0, this.countC_, other.countC_ != 0, other.countC_);
                this.countD_ = visitor.visitInt(this.countD_ != 0, this.countD_, other.countD_ != 0, other.countD_);
                this.longValues_ = visitor.visitLongList(this.longValues_, other.longValues_);
                // bitFlags are combined only for the merge visitor, not for other visitors.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitFlags |= other.bitFlags;
                }
                return this;
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Case values are field number times eight plus wire type, e.g. 809 =
                        // 101·8 + 1 is a 64-bit double, 1613 = 201·8 + 5 is a 32-bit float, and
                        // 4808 and 4810 are field 601 as a single varint and as a length-delimited
                        // packed run.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.processorName_ = input.readEnum();
                                break;
                            case 809:
                                this.startValue_ = input.readDouble();
                                break;
                            case 817:
                                this.endValue_ = input.readDouble();
                                break;
                            case 825:
                                this.midValue_ = input.readDouble();
                                break;
                            case 833:
                                this.ratio_ = input.readDouble();
                                break;
                            case 1613:
                                this.gainA_ = input.readFloat();
                                break;
                            case 1621:
                                this.gainB_ = input.readFloat();
                                break;
                            case 1629:
                                this.gainC_ = input.readFloat();
                                break;
                            case 1637:
                                this.gainD_ = input.readFloat();
                                break;
                            case 2408:
                                this.countA_ = input.readInt32();
                                break;
                            case 2416:
                                this.countB_ = input.readInt32();
                                break;
                            case 2429:
                                this.weight_ = input.readFloat();
                                break;
                            case 3208:
                                this.countC_ = input.readInt32();
                                break;
                            case 4008:
                                this.countD_ = input.readInt32();
                                break;
                            case 4808:
                                // The list may be the frozen default or one frozen earlier, so it
                                // is copied before the first add; repeated tags append rather than
                                // replace.
                                if (!this.longValues_.isModifiable()) {
                                    this.longValues_ = mutableCopy(this.longValues_);
                                }
                                this.longValues_.addLong(input.readInt64());
                                break;
                            case 4810: {
                                // packed form of field 601
                                int limit = input.pushLimit(input.readRawVarint32());
                                // A zero-length run skips the copy, so a frozen empty list is not
                                // replaced needlessly.
                                if (!this.longValues_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    this.longValues_ = mutableCopy(this.longValues_);
                                }
                                // Reads varints until the pushed limit is used up, e.g. a 3-byte
                                // run holding 1 and 300 appends two values; popLimit then restores
                                // the outer limit so the rest of the message is read.
                                while (input.getBytesUntilLimit() > 0) {
                                    this.longValues_.addLong(input.readInt64());
                                }
                                input.popLimit(limit);
                                break;
                            }
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors leave as unchecked exceptions carrying the partly filled message;
                        // values read before the failure remain set.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                .setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking on the class, paired with the volatile field, so only one
                // parser is created.
                if (PARSER == null) {
                    synchronized (ProcessorSettings.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        // -1 means not yet computed; after the first call the cached sum is returned as is.
        if (size != -1) {
            return size;
        }
        size = 0;
        // The enum is left out when it equals the number of kNone; otherwise a one-byte tag plus
        // its varint.
        if (this.processorName_ != ProcessorName.kNone.getNumber()) {
            size += CodedOutputStream.computeEnumSize(1, this.processorName_);
        }
        if (this.startValue_ != 0.0d) {
            // Tags for fields 101 through 501 need two varint bytes, e.g. a double at 101 costs 2
            // + 8 = 10 bytes and a float at 201 costs 2 + 4 = 6.
            size += CodedOutputStream.computeDoubleSize(101, this.startValue_);
        }
        if (this.endValue_ != 0.0d) {
            size += CodedOutputStream.computeDoubleSize(102, this.endValue_);
        }
        if (this.midValue_ != 0.0d) {
            size += CodedOutputStream.computeDoubleSize(103, this.midValue_);
        }
        if (this.ratio_ != 0.0d) {
            size += CodedOutputStream.computeDoubleSize(104, this.ratio_);
        }
        if (this.gainA_ != 0.0f) {
            size += CodedOutputStream.computeFloatSize(201, this.gainA_);
        }
        if (this.gainB_ != 0.0f) {
            size += CodedOutputStream.computeFloatSize(202, this.gainB_);
        }
        if (this.gainC_ != 0.0f) {
            size += CodedOutputStream.computeFloatSize(203, this.gainC_);
        }
        if (this.gainD_ != 0.0f) {
            size += CodedOutputStream.computeFloatSize(204, this.gainD_);
        }
        if (this.countA_ != 0) {
            size += CodedOutputStream.computeInt32Size(301, this.countA_);
        }
        if (this.countB_ != 0) {
            size += CodedOutputStream.computeInt32Size(302, this.countB_);
        }
        if (this.weight_ != 0.0f) {
            size += CodedOutputStream.computeFloatSize(303, this.weight_);
        }
        if (this.countC_ != 0) {
            size += CodedOutputStream.computeInt32Size(401, this.countC_);
        }
        if (this.countD_ != 0) {
            size += CodedOutputStream.computeInt32Size(501, this.countD_);
        }
        int dataSize = 0;
        // Sums only the varint widths of the values, ten bytes for a negative one; e.g. [1, 300]
        // gives 1 + 2 = 3 data bytes, plus 4 tag bytes below, 7 in all.
        for (int i = 0; i < this.longValues_.size(); i++) {
            dataSize += CodedOutputStream.computeInt64SizeNoTag(this.longValues_.getLong(i));
        }
        // every element of field 601 is written with its own two-byte tag
        size = size + dataSize + getLongValues().size() * 2;
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches the size before any bytes are written.
        getSerializedSize();
        // Same order and checks as getSerializedSize, so the bytes written match the computed
        // size; change both together.
        if (this.processorName_ != ProcessorName.kNone.getNumber()) {
            output.writeEnum(1, this.processorName_);
        }
        if (this.startValue_ != 0.0d) {
            output.writeDouble(101, this.startValue_);
        }
        if (this.endValue_ != 0.0d) {
            output.writeDouble(102, this.endValue_);
        }
        if (this.midValue_ != 0.0d) {
            output.writeDouble(103, this.midValue_);
        }
        if (this.ratio_ != 0.0d) {
            output.writeDouble(104, this.ratio_);
        }
        if (this.gainA_ != 0.0f) {
            output.writeFloat(201, this.gainA_);
        }
        if (this.gainB_ != 0.0f) {
            output.writeFloat(202, this.gainB_);
        }
        if (this.gainC_ != 0.0f) {
            output.writeFloat(203, this.gainC_);
        }
        if (this.gainD_ != 0.0f) {
            output.writeFloat(204, this.gainD_);
        }
        if (this.countA_ != 0) {
            output.writeInt32(301, this.countA_);
        }
        if (this.countB_ != 0) {
            output.writeInt32(302, this.countB_);
        }
        if (this.weight_ != 0.0f) {
            output.writeFloat(303, this.weight_);
        }
        if (this.countC_ != 0) {
            output.writeInt32(401, this.countC_);
        }
        if (this.countD_ != 0) {
            output.writeInt32(501, this.countD_);
        }
        // Written unpacked, one tag per element, matching the per-element tag count in
        // getSerializedSize; an empty list writes nothing.
        for (int i = 0; i < this.longValues_.size(); i++) {
            output.writeInt64(601, this.longValues_.getLong(i));
        }
    }

    static {
        // makeImmutable also freezes the empty list, so builders and parsers can share this
        // instance.
        DEFAULT_INSTANCE = new ProcessorSettings();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Has no setters of its own; it starts from the default instance and relies on the inherited
     * Builder methods.
     */
    public static final class SettingsBuilder extends Builder<ProcessorSettings, SettingsBuilder> implements MessageLiteOrBuilder {
        public SettingsBuilder() {
            super(ProcessorSettings.getDefaultInstance());
        }
    }

}
