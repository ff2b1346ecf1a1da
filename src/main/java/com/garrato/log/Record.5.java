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

import proto.log.descriptors.EditDescriptors;

import java.io.IOException;

public final class Record extends GeneratedMessageV3 implements MessageOrBuilder {
    public static final Record DEFAULT_INSTANCE = new Record();
    /**
     * Returns the message without checking isInitialized. Callers that need that check must make
     * it themselves.
     */
    public static final Parser<Record> PARSER = new AbstractParser<Record>() {
        public Record parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new Record(input, extensionRegistry);
        }
    };
    public byte memoizedIsInitialized = -1;

    public static final class MagicEmoji extends GeneratedMessageV3 implements MessageOrBuilder {
        public static final long serialVersionUID = 0;
        public static final MagicEmoji DEFAULT_INSTANCE = new MagicEmoji();
        public static final Parser<MagicEmoji> PARSER = new AbstractParser<MagicEmoji>() {
            public MagicEmoji parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new MagicEmoji(input, extensionRegistry);
            }
        };
        public byte memoizedIsInitialized = -1;
        public long groupId_;
        public long id_;
        public long musicId_;
        public int musicType_;
        /**
         * Holds either a String or a ByteString. The getters convert on demand and cache the
         * converted form, which is why the field is volatile.
         */
        public volatile Object musicName_;
        public volatile Object name_;
        public int type_;

        public MagicEmoji(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();

            boolean done = false;
            while (!done) {
                try {
                    try {
                        // Each tag is the field number shifted left by three, ORed with the wire
                        // type. So 8 is field 1 as a varint, 18 is field 2 length-delimited
                        // (2<<3|2), 50 is field 6 length-delimited and 56 is field 7 as a varint.
                        int tag = input.readTag();
                        // A tag of 0 means the input has ended.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.id_ = input.readInt64();
                        } else if (tag == 18) {
                            this.name_ = input.readStringRequireUtf8();
                        } else if (tag == 24) {
                            this.groupId_ = input.readInt64();
                        } else if (tag == 32) {
                            this.type_ = input.readInt32();
                        } else if (tag == 40) {
                            this.musicId_ = input.readInt64();
                        } else if (tag == 50) {
                            this.musicName_ = input.readStringRequireUtf8();
                        } else if (tag == 56) {
                            this.musicType_ = input.readInt32();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaching the partly read message lets mergeFromStream keep whatever
                        // fields were read before the failure.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            makeExtensionsImmutable();
        }

        /**
         * Fields stay at Java defaults, including a null name_ and musicName_, until buildPartial
         * copies them in. Every field must be assigned there.
         */
        public MagicEmoji(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Empty strings rather than null, so getters and the write path never meet a null value.
         */
        public MagicEmoji() {
            this.id_ = 0;
            this.name_ = "";
            this.groupId_ = 0;
            this.type_ = 0;
            this.musicId_ = 0;
            this.musicName_ = "";
            this.musicType_ = 0;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return EditDescriptors.magicEmojiDescriptor;
        }

        public static MagicEmoji getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<MagicEmoji> parser() {
            return PARSER;
        }

        public static MagicEmojiBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static MagicEmojiBuilder newBuilder(MagicEmoji magicEmoji) {
            return DEFAULT_INSTANCE.toBuilder().mergeFromEmoji(magicEmoji);
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return EditDescriptors.magicEmojiFieldAccessorTable.ensureFieldAccessorsInitialized(MagicEmoji.class, MagicEmojiBuilder.class);
        }

        public Parser<MagicEmoji> getParserForType() {
            return PARSER;
        }

        /**
         * Unknown fields are never retained. Parsing discards them and the builder's setters for
         * them do nothing, so re-serialising drops any fields this type does not define.
         */
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        public MagicEmoji getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public MagicEmojiBuilder newBuilderForType() {
            return newBuilder();
        }

        public MagicEmojiBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new MagicEmojiBuilder(parent);
        }

        public long getGroupId() {
            return this.groupId_;
        }

        public long getId() {
            return this.id_;
        }

        public long getMusicId() {
            return this.musicId_;
        }

        public String getMusicName() {
            ByteString bs;
            Object ref = this.musicName_;
            if (ref instanceof String) {
                return (String) ref;
            }
            bs = (ByteString) ref;
            String stringUtf8 = bs.toStringUtf8();
            // The decoded String replaces the bytes, so later calls skip decoding.
            // getMusicNameBytes switches the field back to bytes.
            this.musicName_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getMusicNameBytes() {
            Object ref = this.musicName_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.musicName_ = b;
            return b;
        }

        public int getMusicType() {
            return this.musicType_;
        }

        public String getName() {
            ByteString bs;
            Object ref = this.name_;
            if (ref instanceof String) {
                return (String) ref;
            }
            bs = (ByteString) ref;
            String stringUtf8 = bs.toStringUtf8();
            this.name_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getNameBytes() {
            Object ref = this.name_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.name_ = b;
            return b;
        }

        public int getType() {
            return this.type_;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            // Any other type is passed to the superclass comparison. Between two MagicEmoji only
            // the seven declared fields are compared.
            if (!(obj instanceof MagicEmoji)) {
                return super.equals(obj);
            }
            MagicEmoji other = (MagicEmoji) obj;
            return getId() == other.getId()
                    && getName().equals(other.getName())
                    && getGroupId() == other.getGroupId()
                    && getType() == other.getType()
                    && getMusicId() == other.getMusicId()
                    && getMusicName().equals(other.getMusicName())
                    && getMusicType() == other.getMusicType();
        }

        public int hashCode() {
            // Zero means not yet computed. A hash that happens to work out to 0 is recomputed on
            // every call.
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 779 + getDescriptor().hashCode();
            // Each field mixes in its field number and then its value, so equal values in
            // different fields hash differently.
            hash = (hash * 37) + 1;
            hash = (hash * 53) + Internal.hashLong(getId());
            hash = (hash * 37) + 2;
            hash = (hash * 53) + getName().hashCode();
            hash = (hash * 37) + 3;
            hash = (hash * 53) + Internal.hashLong(getGroupId());
            hash = (hash * 37) + 4;
            hash = (hash * 53) + getType();
            hash = (hash * 37) + 5;
            hash = (hash * 53) + Internal.hashLong(getMusicId());
            hash = (hash * 37) + 6;
            hash = (hash * 53) + getMusicName().hashCode();
            hash = (hash * 37) + 7;
            hash = (hash * 53) + getMusicType();
            hash = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public final boolean isInitialized() {
            // -1 means not yet checked. With no required fields, the first check always stores 1.
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Proto3 rules apply: zero numbers and empty strings are not written, and a reader treats
         * them as defaults. Fields go out in field-number order.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.id_ != 0) {
                output.writeInt64(1, this.id_);
            }
            if (!getNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.name_);
            }
            if (this.groupId_ != 0) {
                output.writeInt64(3, this.groupId_);
            }
            if (this.type_ != 0) {
                output.writeInt32(4, this.type_);
            }
            if (this.musicId_ != 0) {
                output.writeInt64(5, this.musicId_);
            }
            if (!getMusicNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, this.musicName_);
            }
            if (this.musicType_ != 0) {
                output.writeInt32(7, this.musicType_);
            }
        }

        /**
         * The skip conditions here must match writeTo exactly, or the length prefixes written by
         * an enclosing message will be wrong. The result is cached because the message does not
         * change after it is built.
         */
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (this.id_ != 0) {
                // Example: id_ = 1 takes 2 bytes, one for the tag and one for the varint. Any
                // negative id_ takes 11 bytes, because int64 uses the full 10-byte varint.
                size2 = 0 + CodedOutputStream.computeInt64Size(1, this.id_);
            }
            if (!getNameBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(2, this.name_);
            }
            if (this.groupId_ != 0) {
                size2 += CodedOutputStream.computeInt64Size(3, this.groupId_);
            }
            if (this.type_ != 0) {
                size2 += CodedOutputStream.computeInt32Size(4, this.type_);
            }
            if (this.musicId_ != 0) {
                size2 += CodedOutputStream.computeInt64Size(5, this.musicId_);
            }
            if (!getMusicNameBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(6, this.musicName_);
            }
            if (this.musicType_ != 0) {
                size2 += CodedOutputStream.computeInt32Size(7, this.musicType_);
            }
            this.memoizedSize = size2;
            return size2;
        }

        public MagicEmojiBuilder toBuilder() {
            // The default instance has nothing to merge, so it gets a fresh builder directly.
            if (this == DEFAULT_INSTANCE) {
                return new MagicEmojiBuilder();
            }
            return new MagicEmojiBuilder().mergeFromEmoji(this);
        }

        /**
         * Mutable counterpart of MagicEmoji. Its field values start at the proto3 defaults that
         * resetBuilder restores.
         */
        public static final class MagicEmojiBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
            public long groupId;
            public long id;
            public long musicId;
            public int musicType;
            public Object musicName = "";
            public Object name = "";
            public int type;

            public MagicEmojiBuilder() {
                maybeForceBuilderInitialization();
            }

            public MagicEmojiBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public final void maybeForceBuilderInitialization() {
                // No sub-message fields, so there are no nested builders to create.
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            public MagicEmojiBuilder resetBuilder() {
                // The superclass state is cleared first, then each field is set back to its
                // default.
                super.clear();
                this.id = 0;
                this.name = "";
                this.groupId = 0;
                this.type = 0;
                this.musicId = 0;
                this.musicName = "";
                this.musicType = 0;
                return this;
            }

            public GeneratedMessageV3.Builder clear() {
                resetBuilder();
                return this;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return EditDescriptors.magicEmojiFieldAccessorTable.ensureFieldAccessorsInitialized(MagicEmoji.class, MagicEmojiBuilder.class);
            }

            public MagicEmojiBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (MagicEmojiBuilder) super.addRepeatedField(field, value);
            }

            public MagicEmojiBuilder setField(Descriptors.FieldDescriptor field, Object value) {
                return (MagicEmojiBuilder) super.setField(field, value);
            }

            public MagicEmojiBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (MagicEmojiBuilder) super.setRepeatedField(field, index, value);
            }

            public MagicEmojiBuilder clearField(Descriptors.FieldDescriptor field) {
                return (MagicEmojiBuilder) super.clearField(field);
            }

            public MagicEmojiBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (MagicEmojiBuilder) super.clearOneof(oneof);
            }

            public MagicEmojiBuilder clone() {
                return (MagicEmojiBuilder) super.clone();
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return EditDescriptors.magicEmojiDescriptor;
            }

            public MagicEmojiBuilder mergeFrom(Message other) {
                if (other instanceof MagicEmoji) {
                    return mergeFromEmoji((MagicEmoji) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public MagicEmoji getDefaultInstanceForType() {
                return MagicEmoji.getDefaultInstance();
            }

            /**
             * Only non-default values overwrite this builder. A zero or empty field in other never
             * resets a value already set here.
             */
            public MagicEmojiBuilder mergeFromEmoji(MagicEmoji other) {
                if (other == MagicEmoji.getDefaultInstance()) {
                    return this;
                }
                if (other.getId() != 0) {
                    setId(other.getId());
                }
                if (!other.getName().isEmpty()) {
                    // getName above has just cached the String form in other, so the String is
                    // what gets copied.
                    this.name = other.name_;
                    onChanged();
                }
                if (other.getGroupId() != 0) {
                    setGroupId(other.getGroupId());
                }
                if (other.getType() != 0) {
                    setType(other.getType());
                }
                if (other.getMusicId() != 0) {
                    setMusicId(other.getMusicId());
                }
                if (!other.getMusicName().isEmpty()) {
                    this.musicName = other.musicName_;
                    onChanged();
                }
                if (other.getMusicType() != 0) {
                    setMusicType(other.getMusicType());
                }
                // Called even if no field changed, so a parent builder is always notified.
                onChanged();
                return this;
            }

            /**
             * On a parse error the fields read before the failure are still merged in the finally
             * block, then the error is rethrown. The builder can therefore be left partly updated.
             */
            public MagicEmojiBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                MagicEmoji parsedMessage = null;
                try {
                    parsedMessage = (MagicEmoji) MagicEmoji.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (MagicEmoji) e.getUnfinishedMessage();
                    // When the failure wraps an IOException, the underlying IOException is
                    // rethrown.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFromEmoji(parsedMessage);
                    }
                }
                return this;
            }

            public AbstractMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                mergeFromStream(input, extensionRegistry);
                return this;
            }

            /**
             * Deliberately a no-op, in line with getUnknownFields always being empty.
             */
            public final MagicEmojiBuilder setUnknownFieldSet(UnknownFieldSet unknownFields) {
                return this;
            }

            public GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                setUnknownFieldSet(unknownFields);
                return this;
            }

            public final MagicEmojiBuilder mergeUnknownFieldSet(UnknownFieldSet unknownFields) {
                return this;
            }

            public GeneratedMessageV3.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                mergeUnknownFieldSet(unknownFields);
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public MagicEmojiBuilder setGroupId(long value) {
                this.groupId = value;
                onChanged();
                return this;
            }

            public MagicEmojiBuilder setId(long value) {
                this.id = value;
                onChanged();
                return this;
            }

            public MagicEmojiBuilder setMusicId(long value) {
                this.musicId = value;
                onChanged();
                return this;
            }

            public MagicEmojiBuilder setMusicType(int value) {
                this.musicType = value;
                onChanged();
                return this;
            }

            public MagicEmojiBuilder setType(int value) {
                this.type = value;
                onChanged();
                return this;
            }

            public MagicEmoji buildPartial() {
                // No validation happens here. Values are copied as they stand, with string fields
                // in whichever String or ByteString form the builder holds.
                MagicEmoji result = new MagicEmoji(this);
                result.id_ = this.id;
                result.name_ = this.name;
                result.groupId_ = this.groupId;
                result.type_ = this.type;
                result.musicId_ = this.musicId;
                result.musicName_ = this.musicName;
                result.musicType_ = this.musicType;
                onBuilt();
                return result;
            }

            public MagicEmoji build() {
                MagicEmoji result = buildPartial();
                // No field is required, so this check passes for any field values.
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
        }
    }
}
