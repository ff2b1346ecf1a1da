package com.garrato.log;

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

import generated.proto.descriptors.EditDescriptors;

import java.io.IOException;

public final class Record extends
        GeneratedMessageV3 implements
        MessageOrBuilder {
    /**
     * This is created before PARSER in textual order.
     */
    public static final Record DEFAULT_INSTANCE = new Record();

    public static final Parser<Record>
            PARSER = new AbstractParser<Record>() {
        @Override
        public Record parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new Record(input, extensionRegistry);
        }
    };

    /**
     * Caching uses -1 for not computed, 1 for true and 0 for false.
     */
    public byte memoizedIsInitialized = -1;

    public static final class FaceDeform extends
            GeneratedMessageV3 implements
            MessageOrBuilder {
        public static final long serialVersionUID = 0L;

        public static Parser<FaceDeform> parser() {
            return PARSER;
        }

        public static FaceDeform getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Parser<FaceDeform> getParserForType() {
            return PARSER;
        }

        @Override
        public FaceDeform getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return EditDescriptors.FACE_DEFORM_DESCRIPTOR;
        }

        /**
         * Reflection accessors are bound lazily to FaceDeform and its Builder. Renaming either
         * class or a getter or setter breaks descriptor-based access.
         */
        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return EditDescriptors.FACE_DEFORM_FIELD_ACCESSOR_TABLE
                    .ensureFieldAccessorsInitialized(
                            FaceDeform.class, Builder.class);
        }

        /**
         * The fields start at zero here and are filled in by Builder.buildPartial.
         */
        public FaceDeform(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        public FaceDeform() {
            enlargeEye_ = 0D;
            jaw_ = 0D;
            canthus_ = 0D;
            longNose_ = 0D;
            thinNose_ = 0D;
            tinyFace_ = 0D;
            thinFace_ = 0D;
            eyeDistance_ = 0D;
            cutFace_ = 0D;
            foreHead_ = 0D;
            mouseShape_ = 0D;
        }

        /**
         * Parses until end of input or an end-group tag. For a repeated field number, the last
         * value read wins.
         */
        public FaceDeform(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Every field starts at 0D, so any field missing from the input stays 0D.
            this();
            boolean done = false;
            try {
                while (!done) {
                    // Each tag is (field number << 3) | 1, where wire type 1 means a fixed 64-bit
                    // value. For example, field 1 gives 8 | 1 = 9, field 8 gives 64 | 1 = 65, and
                    // field 11 gives 88 | 1 = 89. Any other tag for a known field number is
                    // treated as unknown and skipped.
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag returns 0 at the end of the input.
                        case 0:
                            done = true;
                            break;
                        case 9:
                            enlargeEye_ = input.readDouble();
                            break;
                        case 17:
                            jaw_ = input.readDouble();
                            break;
                        case 25:
                            canthus_ = input.readDouble();
                            break;
                        case 33:
                            longNose_ = input.readDouble();
                            break;
                        case 41:
                            thinNose_ = input.readDouble();
                            break;
                        case 49:
                            tinyFace_ = input.readDouble();
                            break;
                        case 57:
                            thinFace_ = input.readDouble();
                            break;
                        case 65:
                            eyeDistance_ = input.readDouble();
                            break;
                        case 73:
                            cutFace_ = input.readDouble();
                            break;
                        case 81:
                            foreHead_ = input.readDouble();
                            break;
                        case 89:
                            mouseShape_ = input.readDouble();
                            break;
                        default:
                            // Unknown fields are skipped, not kept.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message is attached to the exception so that callers such as
                // Builder.mergeFrom can recover the fields read so far.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                // This runs even on failure, so the unfinished message handed out is in its final
                // state.
                makeExtensionsImmutable();
            }
        }

        public double enlargeEye_;

        public double getEnlargeEye() {
            return enlargeEye_;
        }

        public double jaw_;

        public double getJaw() {
            return jaw_;
        }

        public double canthus_;

        public double getCanthus() {
            return canthus_;
        }

        public double longNose_;

        public double getLongNose() {
            return longNose_;
        }

        public double thinNose_;

        public double getThinNose() {
            return thinNose_;
        }

        public double tinyFace_;

        public double getTinyFace() {
            return tinyFace_;
        }

        public double thinFace_;

        public double getThinFace() {
            return thinFace_;
        }

        public double eyeDistance_;

        public double getEyeDistance() {
            return eyeDistance_;
        }

        public double cutFace_;

        public double getCutFace() {
            return cutFace_;
        }

        public double foreHead_;

        public double getForeHead() {
            return foreHead_;
        }

        public double mouseShape_;

        public double getMouseShape() {
            return mouseShape_;
        }

        public byte memoizedIsInitialized = -1;

        /**
         * Caching uses -1 for unknown, 1 for true and 0 for false. No field is required, so the
         * answer is always true once computed.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // A field is written only when it is not 0D, so a field set to zero cannot be told
            // apart from one never set. Because -0.0 != 0D is false, negative zero is also dropped
            // and parses back as +0.0. NaN compares unequal to 0D, so it is written.
            if (enlargeEye_ != 0D) {
                output.writeDouble(1, enlargeEye_);
            }
            if (jaw_ != 0D) {
                output.writeDouble(2, jaw_);
            }
            if (canthus_ != 0D) {
                output.writeDouble(3, canthus_);
            }
            if (longNose_ != 0D) {
                output.writeDouble(4, longNose_);
            }
            if (thinNose_ != 0D) {
                output.writeDouble(5, thinNose_);
            }
            if (tinyFace_ != 0D) {
                output.writeDouble(6, tinyFace_);
            }
            if (thinFace_ != 0D) {
                output.writeDouble(7, thinFace_);
            }
            if (eyeDistance_ != 0D) {
                output.writeDouble(8, eyeDistance_);
            }
            if (cutFace_ != 0D) {
                output.writeDouble(9, cutFace_);
            }
            if (foreHead_ != 0D) {
                output.writeDouble(10, foreHead_);
            }
            if (mouseShape_ != 0D) {
                output.writeDouble(11, mouseShape_);
            }
        }

        /**
         * The result is cached in memoizedSize, where -1 means not yet computed. Fields must not
         * change after the first call, or the cached size goes stale. Each nonzero field costs 1
         * tag byte plus 8 value bytes, because every field number here is 15 or lower. With all
         * eleven fields set, the size is 11 × 9 = 99.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (enlargeEye_ != 0D) {
                size += CodedOutputStream
                        .computeDoubleSize(1, enlargeEye_);
            }
            if (jaw_ != 0D) {
                size += CodedOutputStream
                        .computeDoubleSize(2, jaw_);
            }
            if (canthus_ != 0D) {
                size += CodedOutputStream
                        .computeDoubleSize(3, canthus_);
            }
            if (longNose_ != 0D) {
                size += CodedOutputStream
                        .computeDoubleSize(4, longNose_);
            }
            if (thinNose_ != 0D) {
                size += CodedOutputStream
                        .computeDoubleSize(5, thinNose_);
            }
            if (tinyFace_ != 0D) {
                size += CodedOutputStream
                        .computeDoubleSize(6, tinyFace_);
            }
            if (thinFace_ != 0D) {
                size += CodedOutputStream
                        .computeDoubleSize(7, thinFace_);
            }
            if (eyeDistance_ != 0D) {
                size += CodedOutputStream
                        .computeDoubleSize(8, eyeDistance_);
            }
            if (cutFace_ != 0D) {
                size += CodedOutputStream
                        .computeDoubleSize(9, cutFace_);
            }
            if (foreHead_ != 0D) {
                size += CodedOutputStream
                        .computeDoubleSize(10, foreHead_);
            }
            if (mouseShape_ != 0D) {
                size += CodedOutputStream
                        .computeDoubleSize(11, mouseShape_);
            }
            memoizedSize = size;
            return size;
        }

        /**
         * Unknown fields are never stored, so this always reports an empty set.
         */
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        @Override
        public boolean equals( final Object obj) {
            if (obj == this) {
                return true;
            }
            // Any other Message type falls back to the superclass comparison.
            if (!(obj instanceof FaceDeform)) {
                return super.equals(obj);
            }
            FaceDeform other = (FaceDeform) obj;

            boolean result = true;
            // Values are compared by bit pattern, not by ==. This makes NaN equal to NaN, but -0.0
            // unequal to 0.0. So a message holding -0.0 does not equal its own
            // serialized-and-parsed copy.
            result = result && (Double.doubleToLongBits(getEnlargeEye())
                    == Double.doubleToLongBits(other.getEnlargeEye()));
            result = result && (Double.doubleToLongBits(getJaw())
                    == Double.doubleToLongBits(other.getJaw()));
            result = result && (Double.doubleToLongBits(getCanthus())
                    == Double.doubleToLongBits(other.getCanthus()));
            result = result && (Double.doubleToLongBits(getLongNose())
                    == Double.doubleToLongBits(other.getLongNose()));
            result = result && (Double.doubleToLongBits(getThinNose())
                    == Double.doubleToLongBits(other.getThinNose()));
            result = result && (Double.doubleToLongBits(getTinyFace())
                    == Double.doubleToLongBits(other.getTinyFace()));
            result = result && (Double.doubleToLongBits(getThinFace())
                    == Double.doubleToLongBits(other.getThinFace()));
            result = result && (Double.doubleToLongBits(getEyeDistance())
                    == Double.doubleToLongBits(other.getEyeDistance()));
            result = result && (Double.doubleToLongBits(getCutFace())
                    == Double.doubleToLongBits(other.getCutFace()));
            result = result && (Double.doubleToLongBits(getForeHead())
                    == Double.doubleToLongBits(other.getForeHead()));
            result = result && (Double.doubleToLongBits(getMouseShape())
                    == Double.doubleToLongBits(other.getMouseShape()));
            return result;
        }

        /**
         * A memoizedHashCode of 0 means not yet computed, so a hash that really is 0 is recomputed
         * on every call. The same stale-cache rule as getSerializedSize applies to the public
         * fields. Each field number is mixed in before its value, so the same value in two
         * different fields hashes differently.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + 1;
            hash = (53 * hash) + Internal
                    .hashLong(Double.doubleToLongBits(getEnlargeEye()));
            hash = (37 * hash) + 2;
            hash = (53 * hash) + Internal
                    .hashLong(Double.doubleToLongBits(getJaw()));
            hash = (37 * hash) + 3;
            hash = (53 * hash) + Internal
                    .hashLong(Double.doubleToLongBits(getCanthus()));
            hash = (37 * hash) + 4;
            hash = (53 * hash) + Internal
                    .hashLong(Double.doubleToLongBits(getLongNose()));
            hash = (37 * hash) + 5;
            hash = (53 * hash) + Internal
                    .hashLong(Double.doubleToLongBits(getThinNose()));
            hash = (37 * hash) + 6;
            hash = (53 * hash) + Internal
                    .hashLong(Double.doubleToLongBits(getTinyFace()));
            hash = (37 * hash) + 7;
            hash = (53 * hash) + Internal
                    .hashLong(Double.doubleToLongBits(getThinFace()));
            hash = (37 * hash) + 8;
            hash = (53 * hash) + Internal
                    .hashLong(Double.doubleToLongBits(getEyeDistance()));
            hash = (37 * hash) + 9;
            hash = (53 * hash) + Internal
                    .hashLong(Double.doubleToLongBits(getCutFace()));
            hash = (37 * hash) + 10;
            hash = (53 * hash) + Internal
                    .hashLong(Double.doubleToLongBits(getForeHead()));
            hash = (37 * hash) + 11;
            hash = (53 * hash) + Internal
                    .hashLong(Double.doubleToLongBits(getMouseShape()));
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * This starts from an empty builder and copies only the nonzero fields of prototype.
         */
        public static Builder newBuilder(FaceDeform prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFromDeform(prototype);
        }

        /**
         * The default instance gets a fresh all-zero builder, which skips a merge that would
         * change nothing.
         */
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFromDeform(this);
        }

        @Override
        public Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends
                GeneratedMessageV3.Builder implements
                MessageOrBuilder {
            public double enlargeEye_;
            public double jaw_;
            public double canthus_;
            public double longNose_;
            public double thinNose_;
            public double tinyFace_;
            public double thinFace_;
            public double eyeDistance_;
            public double cutFace_;
            public double foreHead_;
            public double mouseShape_;

            @Override
            public FieldAccessorTable internalGetFieldAccessorTable() {
                return EditDescriptors.FACE_DEFORM_FIELD_ACCESSOR_TABLE
                        .ensureFieldAccessorsInitialized(
                                FaceDeform.class, Builder.class);
            }

            public Builder() {
                maybeForceBuilderInitialization();
            }

            public Builder(
                    GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public final void maybeForceBuilderInitialization() {
                // No nested field builders to create.
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Builder clear() {
                // The superclass state is reset before the fields are zeroed.
                super.clear();
                enlargeEye_ = 0D;

                jaw_ = 0D;

                canthus_ = 0D;

                longNose_ = 0D;

                thinNose_ = 0D;

                tinyFace_ = 0D;

                thinFace_ = 0D;

                eyeDistance_ = 0D;

                cutFace_ = 0D;

                foreHead_ = 0D;

                mouseShape_ = 0D;

                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return EditDescriptors.FACE_DEFORM_DESCRIPTOR;
            }

            @Override
            public FaceDeform getDefaultInstanceForType() {
                return FaceDeform.getDefaultInstance();
            }

            @Override
            public FaceDeform build() {
                // This never throws, because isInitialized always returns true.
                FaceDeform result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * The builder's values are copied into a new message, so later setter calls do not
             * affect messages already built.
             */
            @Override
            public FaceDeform buildPartial() {
                FaceDeform result = new FaceDeform(this);
                result.enlargeEye_ = enlargeEye_;
                result.jaw_ = jaw_;
                result.canthus_ = canthus_;
                result.longNose_ = longNose_;
                result.thinNose_ = thinNose_;
                result.tinyFace_ = tinyFace_;
                result.thinFace_ = thinFace_;
                result.eyeDistance_ = eyeDistance_;
                result.cutFace_ = cutFace_;
                result.foreHead_ = foreHead_;
                result.mouseShape_ = mouseShape_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder setField(
                    final Descriptors.FieldDescriptor field,
                    final Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(
                    final Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(
                    final Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(
                    final Descriptors.FieldDescriptor field,
                    final int index, final Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(
                    final Descriptors.FieldDescriptor field,
                    final Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(final Message other) {
                if (other instanceof FaceDeform) {
                    return mergeFromDeform((FaceDeform) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Only nonzero fields of other overwrite this builder. A zero in other never clears a
             * value already set here, so merging is not the same as copying.
             */
            public Builder mergeFromDeform(FaceDeform other) {
                // This is an identity check against the shared default instance. An equal but
                // separate all-zero instance takes the long path and gives the same result.
                if (other == FaceDeform.getDefaultInstance()) return this;
                if (other.getEnlargeEye() != 0D) {
                    setEnlargeEye(other.getEnlargeEye());
                }
                if (other.getJaw() != 0D) {
                    setJaw(other.getJaw());
                }
                if (other.getCanthus() != 0D) {
                    setCanthus(other.getCanthus());
                }
                if (other.getLongNose() != 0D) {
                    setLongNose(other.getLongNose());
                }
                if (other.getThinNose() != 0D) {
                    setThinNose(other.getThinNose());
                }
                if (other.getTinyFace() != 0D) {
                    setTinyFace(other.getTinyFace());
                }
                if (other.getThinFace() != 0D) {
                    setThinFace(other.getThinFace());
                }
                if (other.getEyeDistance() != 0D) {
                    setEyeDistance(other.getEyeDistance());
                }
                if (other.getCutFace() != 0D) {
                    setCutFace(other.getCutFace());
                }
                if (other.getForeHead() != 0D) {
                    setForeHead(other.getForeHead());
                }
                if (other.getMouseShape() != 0D) {
                    setMouseShape(other.getMouseShape());
                }
                // This notifies a parent builder, if there is one, that this nested value changed.
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * If parsing fails, the fields read before the error are still merged in the finally
             * block, and then the exception is rethrown. The builder is therefore left holding a
             * partial result, not its state from before the call.
             */
            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                FaceDeform parsedMessage = null;
                try {
                    parsedMessage = PARSER
                            .parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (FaceDeform) e.getUnfinishedMessage();
                    // If the failure came from an IOException, that original exception is rethrown
                    // instead of the protobuf wrapper.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFromDeform(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Any double is accepted, including NaN. A value of 0D (or -0.0) will not be
             * serialized.
             */
            public Builder setEnlargeEye(double value) {

                enlargeEye_ = value;
                onChanged();
                return this;
            }

            public Builder setJaw(double value) {

                jaw_ = value;
                onChanged();
                return this;
            }

            public Builder setCanthus(double value) {

                canthus_ = value;
                onChanged();
                return this;
            }

            public Builder setLongNose(double value) {

                longNose_ = value;
                onChanged();
                return this;
            }

            public Builder setThinNose(double value) {

                thinNose_ = value;
                onChanged();
                return this;
            }

            public Builder setTinyFace(double value) {

                tinyFace_ = value;
                onChanged();
                return this;
            }

            public Builder setThinFace(double value) {

                thinFace_ = value;
                onChanged();
                return this;
            }

            public Builder setEyeDistance(double value) {

                eyeDistance_ = value;
                onChanged();
                return this;
            }

            public Builder setCutFace(double value) {

                cutFace_ = value;
                onChanged();
                return this;
            }

            public Builder setForeHead(double value) {

                foreHead_ = value;
                onChanged();
                return this;
            }

            public Builder setMouseShape(double value) {

                mouseShape_ = value;
                onChanged();
                return this;
            }

            // Unknown fields are not kept by this message.
            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }
        }

        /**
         * This is shared by newBuilder, toBuilder and the identity checks in mergeFromDeform, so
         * it must never be modified.
         */
        public static final FaceDeform DEFAULT_INSTANCE;

        static {
            // This runs before PARSER is created, because static fields are set in textual order.
            DEFAULT_INSTANCE = new FaceDeform();
        }

        public static final Parser<FaceDeform>
                PARSER = new AbstractParser<FaceDeform>() {
            @Override
            public FaceDeform parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new FaceDeform(input, extensionRegistry);
            }
        };
    }
}
