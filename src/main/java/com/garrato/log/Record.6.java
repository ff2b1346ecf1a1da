package com.garrato.log;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import generated.log.proto.EditDescriptors;

import java.io.IOException;

/**
 * Outer message type. Its nested RecordPart and SpeedPart messages each carry an int64 start and
 * an int64 duration, and SpeedPart adds a float scale.
 */
public final class Record extends GeneratedMessageV3 implements MessageOrBuilder {
    public static final Record defaultInstance = new Record();
    public static final Parser<Record> PARSER = new AbstractParser<Record>() {
        public Record parsePartialFrom(CodedInputStream cis, ExtensionRegistryLite erl) throws InvalidProtocolBufferException {
            return new Record(cis, erl);
        }
    };
    /**
     * Cached result of isInitialized: -1 means not yet computed, 0 means false and 1 means true.
     */
    public byte memoizedIsInitialized = -1;

    /**
     * A start and duration pair. Fields at zero are the proto3 default and are neither written nor
     * merged, so an explicit zero cannot be told apart from an unset field.
     */
    public static final class RecordPart extends GeneratedMessageV3 implements MessageOrBuilder {
        public static final long serialVersionUID = 0L;
        public static final RecordPart DEFAULT_INSTANCE = new RecordPart();
        public static final Parser<RecordPart> PARSER = new AbstractParser<RecordPart>() {
            public RecordPart parsePartialFrom(CodedInputStream cis, ExtensionRegistryLite erl) throws InvalidProtocolBufferException {
                return new RecordPart(cis, erl);
            }
        };
        public byte memoizedIsInitialized = -1;
        public long start_;
        public long duration_;

        /**
         * Parses until end of input or an end-group tag. A field number that repeats overwrites
         * the earlier value, so the last occurrence wins.
         */
        public RecordPart(CodedInputStream cis, ExtensionRegistryLite erl) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = cis.readTag();
                        // Tag 8: start (field 1), tag 16: duration (field 2), both int64.
                        switch (tag) {
                            // readTag returns 0 at end of input, which ends the message.
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.start_ = cis.readInt64();
                                break;
                            case 16:
                                this.duration_ = cis.readInt64();
                                break;
                            // Unknown fields are skipped and not kept, because getUnknownFields
                            // returns the empty set, so they are lost on re-serialization.
                            // skipField returns false for an end-group tag, which ends this
                            // message.
                            default:
                                if (cis.skipField(tag)) {
                                    break;
                                } else {
                                    done = true;
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaching the partially read message lets the builder's mergeFrom keep
                        // the fields read before the error.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            makeExtensionsImmutable();
        }

        /**
         * Leaves the fields at zero. buildPartial copies the builder's values in afterwards.
         */
        public RecordPart(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Zero values match the proto3 defaults, and the shared DEFAULT_INSTANCE is built through
         * this constructor.
         */
        public RecordPart() {
            this.start_ = 0;
            this.duration_ = 0;
        }

        public static RecordPartBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Parser<RecordPart> parser() {
            return PARSER;
        }

        public RecordPart getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Parser<RecordPart> getParserForType() {
            return PARSER;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        /**
         * This message has no required fields, so an uncomputed cache settles on 1 and the check
         * passes.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == (byte) 1) {
                return true;
            }
            if (isInitialized == (byte) 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        /**
         * Field order and the zero-skipping must match getSerializedSize. For example, start_ =
         * 300 writes tag byte 0x08 plus a 2-byte varint, 3 bytes in all. Any negative start_ takes
         * a 10-byte varint, 11 bytes in all.
         */
        public void writeTo(CodedOutputStream cos) throws IOException {
            if (this.start_ != 0) {
                cos.writeInt64(1, this.start_);
            }
            if (this.duration_ != 0) {
                cos.writeInt64(2, this.duration_);
            }
        }

        /**
         * Cached in memoizedSize with -1 meaning not computed, so start_ and duration_ must not
         * change once the size has been asked for.
         */
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (this.start_ != 0) {
                size2 = 0 + CodedOutputStream.computeInt64Size(1, this.start_);
            }
            if (this.duration_ != 0) {
                size2 += CodedOutputStream.computeInt64Size(2, this.duration_);
            }
            this.memoizedSize = size2;
            return size2;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof RecordPart)) {
                // A non-RecordPart argument falls back to the superclass comparison rather than
                // returning false outright.
                return super.equals(obj);
            }
            RecordPart other = (RecordPart) obj;
            if (getStart() == other.getStart() && getDuration() == other.getDuration()) {
                return true;
            }
            return false;
        }

        /**
         * Cached with 0 meaning not computed, so a hash that really comes out as 0 is recomputed
         * on each call. Each field number is mixed in with 37 and its value with 53, so equal
         * values in different fields give different hashes. Like the size cache, the hash goes
         * stale if the fields change afterwards.
         */
        public int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            hash = (((((779 + getDescriptor().hashCode()) * 37 + 1) * 53 + Internal.hashLong(getStart())) * 37 + 2) * 53
                    + Internal.hashLong(getDuration())) * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static RecordPart getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public long getStart() {
            return this.start_;
        }

        public long getDuration() {
            return this.duration_;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return EditDescriptors.recordPartDescriptor;
        }

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return EditDescriptors.recordPartAccessorTable.ensureFieldAccessorsInitialized(RecordPart.class, RecordPartBuilder.class);
        }

        public RecordPartBuilder newBuilderForType() {
            return newBuilder();
        }

        public RecordPartBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new RecordPartBuilder(parent);
        }

        public RecordPartBuilder toBuilder() {
            // The default instance has nothing to merge, so it gets a fresh builder directly.
            return this == DEFAULT_INSTANCE ? new RecordPartBuilder() : new RecordPartBuilder().mergeRecordPart(this);
        }

        /**
         * Mutable counterpart of RecordPart. Its values reach a RecordPart only through
         * buildPartial.
         */
        public static final class RecordPartBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
            public long start_;
            public long duration_;

            public FieldAccessorTable internalGetFieldAccessorTable() {
                return EditDescriptors.recordPartAccessorTable.ensureFieldAccessorsInitialized(RecordPart.class, RecordPartBuilder.class);
            }

            public RecordPartBuilder() {
                maybeForceBuilderInitialization();
            }

            public RecordPartBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            // Reads the field-builder flag; this message has no nested field builders to create.
            public final void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            public RecordPartBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (RecordPartBuilder) super.addRepeatedField(field, value);
            }

            public RecordPartBuilder clearField(Descriptors.FieldDescriptor field) {
                return (RecordPartBuilder) super.clearField(field);
            }

            public RecordPartBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (RecordPartBuilder) super.clearOneof(oneof);
            }

            public RecordPartBuilder setField(Descriptors.FieldDescriptor field, Object value) {
                return (RecordPartBuilder) super.setField(field, value);
            }

            public RecordPartBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (RecordPartBuilder) super.setRepeatedField(field, index, value);
            }

            public RecordPartBuilder clear() {
                super.clear();
                this.start_ = 0;
                this.duration_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return EditDescriptors.recordPartDescriptor;
            }

            public RecordPart getDefaultInstanceForType() {
                return RecordPart.getDefaultInstance();
            }

            /**
             * With no required fields, isInitialized returns true unless memoizedIsInitialized was
             * set to 0, so the exception branch is not reached in normal use.
             */
            public RecordPart build() {
                RecordPart result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            public RecordPart buildPartial() {
                RecordPart result = new RecordPart(this);
                result.start_ = this.start_;
                result.duration_ = this.duration_;
                // onBuilt tells a parent builder that this builder produced a message.
                onBuilt();
                return result;
            }

            public RecordPartBuilder clone() {
                return (RecordPartBuilder) super.clone();
            }

            public RecordPartBuilder mergeFrom(Message other) {
                if (other instanceof RecordPart) {
                    return mergeRecordPart((RecordPart) other);
                }
                super.mergeFrom(other);
                return this;
            }

            /**
             * Only non-zero fields overwrite the builder, so merging a part whose start is 0 keeps
             * the builder's current start. Merging the default instance returns early without
             * calling onChanged.
             */
            public RecordPartBuilder mergeRecordPart(RecordPart other) {
                if (other == RecordPart.getDefaultInstance()) {
                    return this;
                }
                if (other.getStart() != 0) {
                    setStart(other.getStart());
                }
                if (other.getDuration() != 0) {
                    setDuration(other.getDuration());
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * On a parse error, the partially read message is still merged in the finally block
             * before the underlying IOException is rethrown.
             */
            public RecordPartBuilder mergeFrom(CodedInputStream cis, ExtensionRegistryLite erl) throws IOException {
                RecordPart parsedMessage = null;
                try {
                    parsedMessage = (RecordPart) RecordPart.parser().parsePartialFrom(cis, erl);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (RecordPart) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeRecordPart(parsedMessage);
                    }
                }
                return this;
            }

            public RecordPartBuilder setStart(long value) {
                this.start_ = value;
                onChanged();
                return this;
            }

            public RecordPartBuilder setDuration(long value) {
                this.duration_ = value;
                onChanged();
                return this;
            }

            /**
             * Unknown fields are dropped, since both of these methods ignore their argument.
             */
            public final RecordPartBuilder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final RecordPartBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    /**
     * Same layout and rules as RecordPart, with an added float scale at field 3.
     */
    public static final class SpeedPart extends GeneratedMessageV3 implements MessageOrBuilder {
        public static final long serialVersionUID = 0L;
        public static final SpeedPart DEFAULT_INSTANCE = new SpeedPart();
        public static final Parser<SpeedPart> PARSER = new AbstractParser<SpeedPart>() {
            public SpeedPart parsePartialFrom(CodedInputStream cis, ExtensionRegistryLite erl) throws InvalidProtocolBufferException {
                return new SpeedPart(cis, erl);
            }
        };
        public byte memoizedIsInitialized = -1;
        public long start_;
        public long duration_;
        public float scale_;

        public SpeedPart(CodedInputStream cis, ExtensionRegistryLite erl) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = cis.readTag();
                        // Tag 8: start (field 1), tag 16: duration (field 2), tag 29: scale (field 3, float).
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.start_ = cis.readInt64();
                                break;
                            case 16:
                                this.duration_ = cis.readInt64();
                                break;
                            // Tag 29 is field 3 shifted left by 3, giving 24, plus wire type 5
                            // (fixed32). The data is a 4-byte little-endian float.
                            case 29:
                                this.scale_ = cis.readFloat();
                                break;
                            default:
                                if (cis.skipField(tag)) {
                                    break;
                                } else {
                                    done = true;
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            makeExtensionsImmutable();
        }

        public SpeedPart(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        public SpeedPart() {
            this.start_ = 0;
            this.duration_ = 0;
            this.scale_ = 0.0f;
        }

        public static SpeedPartBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Parser<SpeedPart> parser() {
            return PARSER;
        }

        public static SpeedPart getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public SpeedPart getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Parser<SpeedPart> getParserForType() {
            return PARSER;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == (byte) 1) {
                return true;
            }
            if (isInitialized == (byte) 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        public void writeTo(CodedOutputStream cos) throws IOException {
            if (this.start_ != 0) {
                cos.writeInt64(1, this.start_);
            }
            if (this.duration_ != 0) {
                cos.writeInt64(2, this.duration_);
            }
            // The != test treats -0.0f as zero, so -0.0f is not written and reads back as 0.0f.
            // NaN is not equal to 0.0f, so it is written. A written scale adds 5 bytes: 1 tag byte
            // and 4 data bytes.
            if (this.scale_ != 0.0f) {
                cos.writeFloat(3, this.scale_);
            }
        }

        /**
         * Same -1 caching as RecordPart, so fields must not change once the size has been asked
         * for.
         */
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (this.start_ != 0) {
                size2 = 0 + CodedOutputStream.computeInt64Size(1, this.start_);
            }
            if (this.duration_ != 0) {
                size2 += CodedOutputStream.computeInt64Size(2, this.duration_);
            }
            if (this.scale_ != 0.0f) {
                size2 += CodedOutputStream.computeFloatSize(3, this.scale_);
            }
            this.memoizedSize = size2;
            return size2;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof SpeedPart)) {
                return super.equals(obj);
            }
            SpeedPart other = (SpeedPart) obj;
            // floatToIntBits makes NaN equal to NaN and separates 0.0f from -0.0f, unlike ==. A
            // part holding -0.0f therefore does not equal the part parsed back from its bytes.
            if (getStart() == other.getStart() && getDuration() == other.getDuration() && Float.floatToIntBits(getScale()) == Float.floatToIntBits(other.getScale())) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            // Scale is mixed in by its bit pattern, which keeps the hash consistent with equals.
            hash = (((((((779 + getDescriptor().hashCode()) * 37 + 1) * 53 + Internal.hashLong(getStart())) * 37 + 2) * 53
                    + Internal.hashLong(getDuration())) * 37 + 3) * 53 + Float.floatToIntBits(getScale())) * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public long getStart() {
            return this.start_;
        }

        public long getDuration() {
            return this.duration_;
        }

        public float getScale() {
            return this.scale_;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return EditDescriptors.speedPartDescriptor;
        }

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return EditDescriptors.speedPartAccessorTable.ensureFieldAccessorsInitialized(SpeedPart.class, SpeedPartBuilder.class);
        }

        public SpeedPartBuilder newBuilderForType() {
            return newBuilder();
        }

        public SpeedPartBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new SpeedPartBuilder(parent);
        }

        public SpeedPartBuilder toBuilder() {
            return this == DEFAULT_INSTANCE ? new SpeedPartBuilder() : new SpeedPartBuilder().mergeSpeedPart(this);
        }

        public static final class SpeedPartBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
            public long start_;
            public long duration_;
            public float scale_;

            public FieldAccessorTable internalGetFieldAccessorTable() {
                return EditDescriptors.speedPartAccessorTable.ensureFieldAccessorsInitialized(SpeedPart.class, SpeedPartBuilder.class);
            }

            public SpeedPartBuilder() {
                maybeForceBuilderInitialization();
            }

            public SpeedPartBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            // Reads the field-builder flag; this message has no nested field builders to create.
            public final void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            public SpeedPartBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (SpeedPartBuilder) super.addRepeatedField(field, value);
            }

            public SpeedPartBuilder clearField(Descriptors.FieldDescriptor field) {
                return (SpeedPartBuilder) super.clearField(field);
            }

            public SpeedPartBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (SpeedPartBuilder) super.clearOneof(oneof);
            }

            public SpeedPartBuilder setField(Descriptors.FieldDescriptor field, Object value) {
                return (SpeedPartBuilder) super.setField(field, value);
            }

            public SpeedPartBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (SpeedPartBuilder) super.setRepeatedField(field, index, value);
            }

            public SpeedPartBuilder clear() {
                super.clear();
                this.start_ = 0;
                this.duration_ = 0;
                this.scale_ = 0.0f;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return EditDescriptors.speedPartDescriptor;
            }

            public SpeedPart getDefaultInstanceForType() {
                return SpeedPart.getDefaultInstance();
            }

            public SpeedPart build() {
                SpeedPart result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            public SpeedPart buildPartial() {
                SpeedPart result = new SpeedPart(this);
                result.start_ = this.start_;
                result.duration_ = this.duration_;
                result.scale_ = this.scale_;
                onBuilt();
                return result;
            }

            public SpeedPartBuilder clone() {
                return (SpeedPartBuilder) super.clone();
            }

            public SpeedPartBuilder mergeFrom(Message other) {
                if (other instanceof SpeedPart) {
                    return mergeSpeedPart((SpeedPart) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public SpeedPartBuilder mergeSpeedPart(SpeedPart other) {
                if (other == SpeedPart.getDefaultInstance()) {
                    return this;
                }
                if (other.getStart() != 0) {
                    setStart(other.getStart());
                }
                if (other.getDuration() != 0) {
                    setDuration(other.getDuration());
                }
                // The != test treats -0.0f as zero, so a -0.0f scale is not merged and the builder
                // keeps its current scale.
                if (other.getScale() != 0.0f) {
                    setScale(other.getScale());
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * On a parse error, the partially read SpeedPart is still merged in the finally block
             * before the underlying IOException is rethrown.
             */
            public SpeedPartBuilder mergeFrom(CodedInputStream cis, ExtensionRegistryLite erl) throws IOException {
                SpeedPart parsedMessage = null;
                try {
                    parsedMessage = (SpeedPart) SpeedPart.parser().parsePartialFrom(cis, erl);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (SpeedPart) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeSpeedPart(parsedMessage);
                    }
                }
                return this;
            }

            public SpeedPartBuilder setStart(long value) {
                this.start_ = value;
                onChanged();
                return this;
            }

            public SpeedPartBuilder setDuration(long value) {
                this.duration_ = value;
                onChanged();
                return this;
            }

            public SpeedPartBuilder setScale(float value) {
                this.scale_ = value;
                onChanged();
                return this;
            }

            public final SpeedPartBuilder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final SpeedPartBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }
}
