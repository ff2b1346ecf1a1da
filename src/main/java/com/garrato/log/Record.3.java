package com.garrato.log;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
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

import proto.log.schema.EditDescriptors;

import java.io.IOException;

public final class Record extends GeneratedMessageV3 implements MessageOrBuilder {

    public byte memoizedIsInitialized = -1;
    public static final Record defaultInstance = new Record();

    public static final Parser<Record> parser =
            new AbstractParser<Record>() {
                // Partial parsing skips the initialization check that a full parse would apply.
                public Record parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new Record(input, extensionRegistry);
                }
            };

    public static final class SameFrame extends
            GeneratedMessageV3 implements MessageOrBuilder {

        /**
         * Holds either a String or its UTF-8 ByteString. Each getter swaps in the form it
         * produced, so later calls reuse it instead of converting again.
         */
        public volatile Object type_;
        public byte memoizedIsInitialized = -1;
        public long duetPhotoId_;
        public static final long serialVersionUID = 0L;
        public static final SameFrame defaultInstance =
                new SameFrame();
        public static final Parser<SameFrame> parser =
                new AbstractParser<SameFrame>() {
                    public SameFrame parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new SameFrame(input, extensionRegistry);
                    }
                };

        public SameFrame(
                GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        public SameFrame() {
            duetPhotoId_ = 0L;
            type_ = "";
        }

        public SameFrame(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            int readTag = 0;
            boolean done = false;
            try {
                while (!done) {
                    readTag = input.readTag();
                    // A tag of 0 means the input has ended. skipField returns false on an
                    // end-group tag, which also stops the loop.
                    if (readTag != 0) {
                        // Tag 8 is field 1 with wire type 0 (1 << 3 | 0), the varint for the duet
                        // photo id.
                        if (readTag == 8) {
                            duetPhotoId_ = input.readInt64();
                            continue;
                        }
                        // Tag 18 is field 2 with wire type 2 (2 << 3 | 2), a length-delimited
                        // UTF-8 string; invalid UTF-8 throws.
                        if (readTag == 18) {
                            type_ = input.readStringRequireUtf8();
                            continue;
                        }
                        // Fields with other numbers are read past and dropped, so they are not
                        // kept for re-serialization.
                        if (input.skipField(readTag)) {
                            continue;
                        }
                    }
                    done = true;
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message rides on the exception so callers can still merge what
                // was read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so a partial message is left in the same
                // state as a complete one.
                this.makeExtensionsImmutable();
            }
        }

        public static com.google.protobuf.Parser<SameFrame> parser() {
            return parser;
        }

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return EditDescriptors.sameFrameFieldAccessorTable.ensureFieldAccessorsInitialized(
                    SameFrame.class, SameFrameBuilder.class);
        }

        public static SameFrameBuilder newBuilder() {
            return defaultInstance.toBuilder();
        }

        public static SameFrameBuilder newBuilder(
                SameFrame prototype) {
            // Starts from an empty builder and overlays the prototype's non-default fields.
            return defaultInstance.toBuilder().mergeFromFrame(prototype);
        }

        public ByteString getTypeBytes() {
            Object ref = type_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                type_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Parser<SameFrame> getParserForType() {
            return parser;
        }

        public int getSerializedSize() {
            // A value of -1 means the size has not been computed yet; the result is cached after
            // the first call.
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Default values are not written. For example, id 5 costs 1 tag byte plus 1 varint
            // byte = 2, while any negative id takes a 10-byte varint, so 11.
            if (duetPhotoId_ != 0L) {
                size +=
                        CodedOutputStream.computeInt64Size(1, duetPhotoId_);
            }
            // Calling getTypeBytes first leaves type_ as a ByteString, so the UTF-8 encoding is
            // done only once.
            if (!getTypeBytes().isEmpty()) {
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(2, type_);
            }
            memoizedSize = size;
            return size;
        }

        public static SameFrame getDefaultInstance() {
            return defaultInstance;
        }

        public String getType() {
            Object ref = type_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        ((ByteString) ref);
                String s = bs.toStringUtf8();
                type_ = s;
                return s;
            }
        }

        public SameFrameBuilder newBuilderForType() {
            return newBuilder();
        }

        public SameFrameBuilder newBuilderForType(
                BuilderParent parent) {
            return new SameFrameBuilder(parent);
        }

        public long getDuetPhotoId() {
            return duetPhotoId_;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return EditDescriptors.sameFrameDescriptor;
        }

        public final boolean isInitialized() {
            // Cache states: -1 means unknown, 1 means true, 0 means false. There are no required
            // fields, so the check always ends up true.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        public SameFrame getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final class SameFrameBuilder extends
                GeneratedMessageV3.Builder<SameFrameBuilder> implements MessageOrBuilder {

            public long duetPhotoId;
            public Object type = "";

            public SameFrameBuilder clone() {
                return (SameFrameBuilder) super.clone();
            }

            public FieldAccessorTable internalGetFieldAccessorTable() {
                return EditDescriptors.sameFrameFieldAccessorTable.ensureFieldAccessorsInitialized(
                        SameFrame.class, SameFrameBuilder.class);
            }

            public SameFrameBuilder clear() {
                super.clear();
                duetPhotoId = 0L;
                type = "";
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public SameFrame getDefaultInstanceForType() {
                return SameFrame.getDefaultInstance();
            }

            public SameFrameBuilder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (SameFrameBuilder) super.setField(field, value);
            }

            public SameFrameBuilder() {
                maybeForceBuilderInitialization();
            }

            public final void maybeForceBuilderInitialization() {
                // No nested message fields need builders.
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            public SameFrameBuilder mergeFromFrame(SameFrame other) {
                if (other == SameFrame.getDefaultInstance()) {
                    return this;
                }
                // Fields equal to their default are skipped, so merging cannot reset a non-zero id
                // or non-empty type back to default.
                if (other.getDuetPhotoId() != 0L) {
                    setDuetPhotoId(other.getDuetPhotoId());
                }
                // getType() has just decoded other.type_ to a String if it was bytes, so the
                // builder always receives a String here.
                if (!other.getType().isEmpty()) {
                    this.type = other.type_;
                    onChanged();
                }
                this.onChanged();
                return this;
            }

            public SameFrameBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public SameFrameBuilder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof SameFrame) {
                    return mergeFromFrame((SameFrame) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * The isInitialized check cannot fail here, so build behaves like buildPartial.
             */
            public SameFrame build() {
                SameFrame result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                } else {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
            }

            public SameFrameBuilder setDuetPhotoId(long value) {
                this.duetPhotoId = value;
                onChanged();
                return this;
            }

            public SameFrameBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                SameFrame parsedMessage = null;
                try {
                    parsedMessage = (SameFrame) (SameFrame.parser.parsePartialFrom(input, extensionRegistry));
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage =
                            (SameFrame) e.getUnfinishedMessage();
                    // Rethrows the underlying IOException when the parse error only wrapped one.
                    throw e.unwrapIOException();
                } finally {
                    // Even when parsing fails, whatever was read before the failure is merged
                    // before the exception leaves this method.
                    if (parsedMessage != null) {
                        mergeFromFrame(parsedMessage);
                    }
                }
                return this;
            }

            public SameFrameBuilder clearField(
                    Descriptors.FieldDescriptor field) {
                return (SameFrameBuilder) super.clearField(field);
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return EditDescriptors.sameFrameDescriptor;
            }

            public SameFrameBuilder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (SameFrameBuilder) super.setRepeatedField(field, index, value);
            }

            public SameFrameBuilder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (SameFrameBuilder) super.addRepeatedField(field, value);
            }

            public SameFrameBuilder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (SameFrameBuilder) super.clearOneof(oneof);
            }

            public final SameFrameBuilder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            public final SameFrameBuilder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            public SameFrame buildPartial() {
                // Fields are copied from the builder without validation. Later changes to the
                // builder do not reach this result.
                SameFrame result = new SameFrame(this);
                result.duetPhotoId_ = this.duetPhotoId;
                result.type_ = this.type;
                onBuilt();
                return result;
            }
        }

        public SameFrameBuilder toBuilder() {
            // The default instance has only default fields, so an empty builder already matches it
            // and the merge can be skipped.
            return this == defaultInstance
                    ? new SameFrameBuilder() : new SameFrameBuilder().mergeFromFrame(this);
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof SameFrame)) {
                // Objects of any other type are handed to the base comparison.
                return super.equals(obj);
            }
            SameFrame other = (SameFrame) obj;

            boolean result = true;
            result = result && (getDuetPhotoId()
                    == other.getDuetPhotoId());
            // Compares decoded strings, so a String form and a ByteString form of the same text
            // are equal.
            result = result && getType()
                    .equals(other.getType());
            return result;
        }

        public int hashCode() {
            // A value of 0 means not yet computed. A hash that happens to be 0 is recomputed on
            // every call.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            // Mixing in the field numbers 1 and 2 keeps equal values in different fields from
            // hashing alike.
            hash = (37 * hash) + 1;
            hash = (53 * hash) + Internal.hashLong(
                    getDuetPhotoId());
            hash = (37 * hash) + 2;
            hash = (53 * hash) + getType().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }
    }
}
