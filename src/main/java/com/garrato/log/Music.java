/*
 * Holds a protocol-buffer message of ten scalar fields, together with the builder that creates it.
 * Incoming bytes go through PARSER into the stream constructor, which reads tagged fields one at a
 * time and skips tags it does not know. A MusicBuilder gathers values through setters or merges,
 * and buildPartial copies them into a new Music through the static set helpers. writeTo and
 * getSerializedSize walk the fields in field-number order and emit only non-default values. The
 * two string fields hold either a String or a ByteString and are converted lazily, with the result
 * cached. Size and hash are memoized in fields inherited from GeneratedMessageV3.
 */
package com.garrato.log;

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

import generated.proto.descriptors.EditDescriptors;

import java.io.IOException;

/**
 * Instances are built once, by the no-arg constructor, the stream constructor or
 * MusicBuilder.buildPartial, and after that they are read only through the getters.
 */
public final class Music extends GeneratedMessageV3 implements MessageOrBuilder {
    public static final long serialVersionUID = 0L;
    public long id_;
    /**
     * Holds either a String or a UTF-8 ByteString. It is volatile so that the cached form swapped
     * in by getName or getNameBytes becomes visible to other threads.
     */
    public volatile Object name_;
    public long channelId_;
    public int type_;
    public double volume_;
    public boolean isClip_;
    public volatile Object url_;
    public int isFromTopRecoMusic_;
    public long clipStartTime_;
    public long clipEndTime_;
    /**
     * Tri-state cache: -1 means not yet checked and 1 means initialized. In the shown code it is
     * only ever set to -1 or 1.
     */
    public byte memoizedIsInitialized;
    /**
     * Shared all-default instance. newBuilder and toBuilder test against it by identity, and
     * mergeFromMusic uses the same identity test to skip merging it.
     */
    public static final Music DEFAULT_INSTANCE = new Music();
    /**
     * Delegates to the stream constructor, so a parse error carries whatever fields were read
     * before the failure.
     */
    public static final Parser<Music> PARSER = new AbstractParser<Music>() {
        @Override
        public Music parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new Music(input, extensionRegistry);
        }
    };

    public Music(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    public Music() {
        this.memoizedIsInitialized = -1;
        this.id_ = 0;
        this.name_ = "";
        this.channelId_ = 0;
        this.type_ = 0;
        this.volume_ = 0.0d;
        this.isClip_ = false;
        this.url_ = "";
        this.isFromTopRecoMusic_ = 0;
        this.clipStartTime_ = 0;
        this.clipEndTime_ = 0;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Starts from all defaults through this(), so any field missing from the input keeps its zero
     * or empty value. When the same field appears more than once, the last occurrence wins.
     */
    public Music(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this();
        boolean done = false;
        // Reads tagged fields until the end of input or an unskippable tag
        while (!done) {
            try {
                try {
                    int tag = input.readTag();
                    // A tag of 0 is what readTag returns at the end of input, so it ends the loop
                    // normally.
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 8) {
                        // A tag combines the field number and the wire type as (number << 3) |
                        // type. Tag 8 is therefore field 1 with wire type 0 (varint).
                        this.id_ = input.readInt64();
                    } else if (tag == 18) {
                        // Tag 18 is (2 << 3) | 2, field 2 as length-delimited bytes.
                        // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes
                        // that are not valid UTF-8.
                        this.name_ = input.readStringRequireUtf8();
                    } else if (tag == 24) {
                        this.channelId_ = input.readInt64();
                    } else if (tag == 32) {
                        this.type_ = input.readInt32();
                    } else if (tag == 41) {
                        // Tag 41 is (5 << 3) | 1, field 5 as a fixed 64-bit value, which is how a
                        // double is encoded.
                        this.volume_ = input.readDouble();
                    } else if (tag == 48) {
                        this.isClip_ = input.readBool();
                    } else if (tag == 58) {
                        this.url_ = input.readStringRequireUtf8();
                    } else if (tag == 64) {
                        this.isFromTopRecoMusic_ = input.readInt32();
                    } else if (tag == 72) {
                        // Tag 72 is field 9 as a uint64 varint. It is stored in a signed long, so
                        // values above Long.MAX_VALUE read back as negative numbers.
                        this.clipStartTime_ = input.readUInt64();
                    } else if (tag != 80) {
                        // Reached for every tag that matches none of the ones above and is not 80.
                        // skipField drops the field's bytes, and it returns false only for an
                        // end-group tag, which ends the loop.
                        if (!input.skipField(tag)) {
                            done = true;
                        }
                    } else {
                        // Only tag 80, which is (10 << 3) | 0, reaches this branch, and it reads
                        // field 10 as a uint64 varint.
                        this.clipEndTime_ = input.readUInt64();
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaching this partly filled message lets callers such as mergeFromStream
                    // recover the fields read before the error.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e2) {
                    // Other I/O failures are wrapped so that callers see only
                    // InvalidProtocolBufferException, with the same partial message attached.
                    throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                }
            } catch (Throwable th) {
                // Runs on every failure path before rethrowing, matching the call made after a
                // normal finish.
                makeExtensionsImmutable();
                throw th;
            }
        }
        makeExtensionsImmutable();
    }

    // Static field accessors used by the builder
    public static Object getUrlField(Music music) {
        // These static get and set helpers let MusicBuilder read and write the message's fields
        // directly. Each setter returns the value it stored.
        return music.url_;
    }

    public static Object setUrlField(Music music, Object value) {
        music.url_ = value;
        return value;
    }

    public static int setIsFromTopRecoMusicField(Music music, int value) {
        music.isFromTopRecoMusic_ = value;
        return value;
    }

    public static long setClipStartTimeField(Music music, long value) {
        music.clipStartTime_ = value;
        return value;
    }

    public static long setClipEndTimeField(Music music, long value) {
        music.clipEndTime_ = value;
        return value;
    }

    /**
     * Reading this flag has no effect on the builder here, because MusicBuilder has no nested
     * field builders to create.
     */
    public static boolean isAlwaysUseFieldBuilders() {
        return GeneratedMessageV3.alwaysUseFieldBuilders;
    }

    public static long setIdField(Music music, long value) {
        music.id_ = value;
        return value;
    }

    public static Object getNameField(Music music) {
        return music.name_;
    }

    public static Object setNameField(Music music, Object value) {
        music.name_ = value;
        return value;
    }

    public static long setChannelIdField(Music music, long value) {
        music.channelId_ = value;
        return value;
    }

    public static int setTypeField(Music music, int value) {
        music.type_ = value;
        return value;
    }

    public static double setVolumeField(Music music, double value) {
        music.volume_ = value;
        return value;
    }

    public static boolean setIsClipField(Music music, boolean value) {
        music.isClip_ = value;
        return value;
    }

    public static Parser<Music> parser() {
        return PARSER;
    }

    public static Music getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<Music> getParserForType() {
        return PARSER;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return EditDescriptors.musicDescriptor;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // The builder class is passed in as well, so reflective field access can find the matching
        // getters and setters on both types.
        return EditDescriptors.musicFieldAccessorTable.ensureFieldAccessorsInitialized(Music.class, MusicBuilder.class);
    }

    public long getId() {
        return this.id_;
    }

    /**
     * Decodes a ByteString name on first access and replaces the stored value with the String, so
     * later calls return it without decoding again.
     */
    public String getName() {
        Object obj = this.name_;
        if (obj instanceof String) {
            return (String) obj;
        }
        String s = ((ByteString) obj).toStringUtf8();
        this.name_ = s;
        return s;
    }

    /**
     * Mirrors getName in the other direction: a String is encoded to UTF-8 once and cached as a
     * ByteString. After that, getName has to decode again, so alternating calls keep converting.
     */
    public ByteString getNameBytes() {
        Object obj = this.name_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString b = ByteString.copyFromUtf8((String) obj);
        this.name_ = b;
        return b;
    }

    public long getChannelId() {
        return this.channelId_;
    }

    public int getType() {
        return this.type_;
    }

    public double getVolume() {
        return this.volume_;
    }

    public boolean getIsClip() {
        return this.isClip_;
    }

    /**
     * Same lazy String caching as getName, applied to url_.
     */
    public String getUrl() {
        Object obj = this.url_;
        if (obj instanceof String) {
            return (String) obj;
        }
        String s = ((ByteString) obj).toStringUtf8();
        this.url_ = s;
        return s;
    }

    /**
     * Same lazy ByteString caching as getNameBytes, applied to url_.
     */
    public ByteString getUrlBytes() {
        Object obj = this.url_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString b = ByteString.copyFromUtf8((String) obj);
        this.url_ = b;
        return b;
    }

    public int getIsFromTopRecoMusic() {
        return this.isFromTopRecoMusic_;
    }

    public long getClipStartTime() {
        return this.clipStartTime_;
    }

    public long getClipEndTime() {
        return this.clipEndTime_;
    }

    /**
     * No field is required, so after the first call the cached value is always 1 and the method
     * returns true.
     */
    @Override
    public final boolean isInitialized() {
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
     * Follows proto3 default omission: zero, false and empty values are not written, so an
     * all-default message serializes to zero bytes. Fields are emitted in ascending field-number
     * order.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        long j = this.id_;
        if (j != 0) {
            output.writeInt64(1, j);
        }
        // Checking getNameBytes caches the ByteString form, so writeString then writes the stored
        // bytes without encoding them again.
        if (!getNameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 2, this.name_);
        }
        long j2 = this.channelId_;
        if (j2 != 0) {
            output.writeInt64(3, j2);
        }
        int i = this.type_;
        if (i != 0) {
            output.writeInt32(4, i);
        }
        double d = this.volume_;
        // The test uses ==, and -0.0 == 0.0 is true, so a negative zero volume is treated as
        // default and is not written.
        if (d != 0.0d) {
            output.writeDouble(5, d);
        }
        boolean z = this.isClip_;
        if (z) {
            output.writeBool(6, z);
        }
        if (!getUrlBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 7, this.url_);
        }
        // A negative int32 is written as a sign-extended varint, which takes ten bytes.
        int i2 = this.isFromTopRecoMusic_;
        if (i2 != 0) {
            output.writeInt32(8, i2);
        }
        long j3 = this.clipStartTime_;
        // Written as uint64, so a negative long takes the full ten-byte varint.
        if (j3 != 0) {
            output.writeUInt64(9, j3);
        }
        long j4 = this.clipEndTime_;
        if (j4 != 0) {
            output.writeUInt64(10, j4);
        }
    }

    /**
     * memoizedSize is -1 until computed. The sum must match exactly what writeTo emits, using the
     * same default-skipping tests.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        long j = this.id_;
        if (j != 0) {
            // Each term counts the tag plus the value. For example, id 1 is one tag byte plus one
            // varint byte, so it adds 2.
            size2 = 0 + CodedOutputStream.computeInt64Size(1, j);
        }
        if (!getNameBytes().isEmpty()) {
            size2 += GeneratedMessageV3.computeStringSize(2, this.name_);
        }
        long j2 = this.channelId_;
        if (j2 != 0) {
            size2 += CodedOutputStream.computeInt64Size(3, j2);
        }
        int i = this.type_;
        if (i != 0) {
            size2 += CodedOutputStream.computeInt32Size(4, i);
        }
        double d = this.volume_;
        if (d != 0.0d) {
            size2 += CodedOutputStream.computeDoubleSize(5, d);
        }
        boolean z = this.isClip_;
        if (z) {
            size2 += CodedOutputStream.computeBoolSize(6, z);
        }
        if (!getUrlBytes().isEmpty()) {
            size2 += GeneratedMessageV3.computeStringSize(7, this.url_);
        }
        int i2 = this.isFromTopRecoMusic_;
        if (i2 != 0) {
            size2 += CodedOutputStream.computeInt32Size(8, i2);
        }
        long j3 = this.clipStartTime_;
        if (j3 != 0) {
            size2 += CodedOutputStream.computeUInt64Size(9, j3);
        }
        long j4 = this.clipEndTime_;
        if (j4 != 0) {
            size2 += CodedOutputStream.computeUInt64Size(10, j4);
        }
        this.memoizedSize = size2;
        return size2;
    }

    /**
     * Compares every field by value, using the getters so that String and ByteString forms of the
     * same text are equal. An object that is not a Music falls back to the superclass comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Music)) {
            return super.equals(obj);
        }
        Music other = (Music) obj;
        // Volume is compared through doubleToLongBits, so NaN equals NaN while 0.0 and -0.0
        // differ.
        if (((((((((((getId() != other.getId() ? 0 : 1) != 0) && getName().equals(other.getName())) && (getChannelId() != other.getChannelId() ? 0 : 1) != 0) && (getType() != other.getType() ? 0 : 1) != 0) && (Double.doubleToLongBits(getVolume()) != Double.doubleToLongBits(other.getVolume()) ? 0 : 1) != 0) && (getIsClip() != other.getIsClip() ? 0 : 1) != 0) && getUrl().equals(other.getUrl())) && (getIsFromTopRecoMusic() != other.getIsFromTopRecoMusic() ? 0 : 1) != 0) && (getClipStartTime() != other.getClipStartTime() ? 0 : 1) != 0) && (getClipEndTime() != other.getClipEndTime() ? 0 : 1) != 0) {
            return true;
        }
        return false;
    }

    /**
     * A result of 0 is indistinguishable from "not yet computed", so a message whose hash works
     * out to 0 is recomputed on every call.
     */
    @Override
    public int hashCode() {
        int h = this.memoizedHashCode;
        if (h != 0) {
            return h;
        }
        int h2 = 779 + getDescriptor().hashCode();
        // Each field folds in as ((h * 37 + fieldNumber) * 53 + valueHash), in field-number order,
        // and unknownFields is mixed in last with a factor of 29.
        int h3 = (((((((((((((((((((((((((((((((((((((((((h2 * 37) + 1) * 53) + Internal.hashLong(getId())) * 37) + 2) * 53) + getName().hashCode()) * 37) + 3) * 53) + Internal.hashLong(getChannelId())) * 37) + 4) * 53) + getType()) * 37) + 5) * 53) + Internal.hashLong(Double.doubleToLongBits(getVolume()))) * 37) + 6) * 53) + Internal.hashBoolean(getIsClip())) * 37) + 7) * 53) + getUrl().hashCode()) * 37) + 8) * 53) + getIsFromTopRecoMusic()) * 37) + 9) * 53) + Internal.hashLong(getClipStartTime())) * 37) + 10) * 53) + Internal.hashLong(getClipEndTime())) * 29) + this.unknownFields.hashCode();
        this.memoizedHashCode = h3;
        return h3;
    }

    public MusicBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public MusicBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new MusicBuilder(parent);
    }

    /**
     * Starts from the default instance, so toBuilder returns a fresh empty builder.
     */
    public static MusicBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Only the prototype's non-default fields are copied, because the copy goes through
     * mergeFromMusic.
     */
    public static MusicBuilder newBuilder(Music prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFromMusic(prototype);
    }

    /**
     * The default instance skips the merge, because merging it would copy nothing anyway.
     */
    public MusicBuilder toBuilder() {
        if (this == DEFAULT_INSTANCE) {
            return new MusicBuilder();
        }
        return new MusicBuilder().mergeFromMusic(this);
    }

    public Music getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Mutable copy of the message's fields. Its string fields keep the same String or ByteString
     * duality as the message.
     */
    public static final class MusicBuilder extends GeneratedMessageV3.Builder<MusicBuilder> implements MessageOrBuilder {
        public long channelId_;
        public long clipEndTime_;
        public long clipStartTime_;
        public long id_;
        public boolean isClip_;
        public int isFromTopRecoMusic_;
        public Object name_;
        public int type_;
        public double volume_;
        public Object url_;

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return EditDescriptors.musicFieldAccessorTable.ensureFieldAccessorsInitialized(Music.class, MusicBuilder.class);
        }

        /**
         * Strings start as "" rather than null. The setters reject null, so the fields never hold
         * null.
         */
        public MusicBuilder() {
            this.name_ = "";
            this.url_ = "";
            maybeForceBuilderInitialization();
        }

        public MusicBuilder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.name_ = "";
            this.url_ = "";
            maybeForceBuilderInitialization();
        }

        public final void maybeForceBuilderInitialization() {
            Music.isAlwaysUseFieldBuilders();
        }

        /**
         * Calls super.clear() first so that shared builder state is reset before the fields are
         * set back to defaults.
         */
        public MusicBuilder resetFields() {
            super.clear();
            this.id_ = 0;
            this.name_ = "";
            this.channelId_ = 0;
            this.type_ = 0;
            this.volume_ = 0.0d;
            this.isClip_ = false;
            this.url_ = "";
            this.isFromTopRecoMusic_ = 0;
            this.clipStartTime_ = 0;
            this.clipEndTime_ = 0;
            return this;
        }

        @Override
        public MusicBuilder clear() {
            resetFields();
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return EditDescriptors.musicDescriptor;
        }

        @Override
        public Music getDefaultInstanceForType() {
            return Music.getDefaultInstance();
        }

        @Override
        public Music build() {
            Music result = buildPartial();
            // Always passes, because no field is required, so build behaves like buildPartial.
            if (result.isInitialized()) {
                return result;
            }
            throw newUninitializedMessageException(result);
        }

        /**
         * Passing this to the Music constructor hands over builder-level state, and the fields are
         * then copied one by one. onBuilt lets a parent builder see that a message was produced.
         */
        @Override
        public Music buildPartial() {
            Music result = new Music(this);
            Music.setIdField(result, this.id_);
            Music.setNameField(result, this.name_);
            Music.setChannelIdField(result, this.channelId_);
            Music.setTypeField(result, this.type_);
            Music.setVolumeField(result, this.volume_);
            Music.setIsClipField(result, this.isClip_);
            Music.setUrlField(result, this.url_);
            Music.setIsFromTopRecoMusicField(result, this.isFromTopRecoMusic_);
            Music.setClipStartTimeField(result, this.clipStartTime_);
            Music.setClipEndTimeField(result, this.clipEndTime_);
            onBuilt();
            return result;
        }

        @Override
        public MusicBuilder clone() {
            return (MusicBuilder) super.clone();
        }

        @Override
        public MusicBuilder setField(Descriptors.FieldDescriptor field, Object value) {
            return (MusicBuilder) super.setField(field, value);
        }

        @Override
        public MusicBuilder clearField(Descriptors.FieldDescriptor field) {
            return (MusicBuilder) super.clearField(field);
        }

        @Override
        public MusicBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (MusicBuilder) super.clearOneof(oneof);
        }

        @Override
        public MusicBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (MusicBuilder) super.setRepeatedField(field, index, value);
        }

        @Override
        public MusicBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (MusicBuilder) super.addRepeatedField(field, value);
        }

        @Override
        public MusicBuilder mergeFrom(Message other) {
            mergeFromMessage(other);
            return this;
        }

        /**
         * A Music is merged field by field. Any other message type falls back to the superclass's
         * reflective merge.
         */
        public MusicBuilder mergeFromMessage(Message other) {
            if (other instanceof Music) {
                return mergeFromMusic((Music) other);
            }
            super.mergeFrom(other);
            return this;
        }

        /**
         * Only non-default fields of other overwrite this builder. For example, merging a message
         * with id 0 into a builder holding id 5 keeps 5, so merging cannot clear a field back to
         * its default.
         */
        public MusicBuilder mergeFromMusic(Music other) {
            if (other == Music.getDefaultInstance()) {
                return this;
            }
            if (other.getId() != 0) {
                setId(other.getId());
            }
            if (!other.getName().isEmpty()) {
                // The stored object is shared directly, keeping its String or ByteString form
                // without converting it.
                this.name_ = Music.getNameField(other);
                onChanged();
            }
            if (other.getChannelId() != 0) {
                setChannelId(other.getChannelId());
            }
            if (other.getType() != 0) {
                setType(other.getType());
            }
            // As in writeTo, a -0.0 volume compares equal to 0.0 and is not merged.
            if (other.getVolume() != 0.0d) {
                setVolume(other.getVolume());
            }
            if (other.getIsClip()) {
                setIsClip(other.getIsClip());
            }
            if (!other.getUrl().isEmpty()) {
                this.url_ = Music.getUrlField(other);
                onChanged();
            }
            if (other.getIsFromTopRecoMusic() != 0) {
                setIsFromTopRecoMusic(other.getIsFromTopRecoMusic());
            }
            if (other.getClipStartTime() != 0) {
                setClipStartTime(other.getClipStartTime());
            }
            if (other.getClipEndTime() != 0) {
                setClipEndTime(other.getClipEndTime());
            }
            // Called even when nothing changed, so a parent builder is notified on every
            // non-default merge.
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public MusicBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            mergeFromStream(input, extensionRegistry);
            return this;
        }

        /**
         * If parsing fails, the fields read before the error are still merged into this builder
         * and the exception is rethrown. A failed parse can therefore leave the builder partly
         * updated.
         */
        public MusicBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            Music parsedMessage = null;
            Music result;
            try {
                try {
                    result = Music.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Keep whatever was parsed before the failure
                    parsedMessage = (Music) e.getUnfinishedMessage();
                    // unwrapIOException rethrows the underlying IOException when the parse error
                    // wraps one.
                    throw e.unwrapIOException();
                }
            } catch (Throwable th) {
                // parsedMessage stays null when the failure was not an
                // InvalidProtocolBufferException, and in that case nothing is merged.
                if (parsedMessage != null) {
                    mergeFromMusic(parsedMessage);
                }
                throw th;
            }
            if (result != null) {
                mergeFromMusic(result);
            }
            return this;
        }

        public MusicBuilder setId(long value) {
            this.id_ = value;
            onChanged();
            return this;
        }

        /**
         * A null value raises NullPointerException and leaves the field unchanged.
         */
        public MusicBuilder setName(String value) {
            if (value != null) {
                this.name_ = value;
                onChanged();
                return this;
            }
            throw null;
        }

        public MusicBuilder setChannelId(long value) {
            this.channelId_ = value;
            onChanged();
            return this;
        }

        public MusicBuilder setType(int value) {
            this.type_ = value;
            onChanged();
            return this;
        }

        public MusicBuilder setVolume(double value) {
            this.volume_ = value;
            onChanged();
            return this;
        }

        public MusicBuilder setIsClip(boolean value) {
            this.isClip_ = value;
            onChanged();
            return this;
        }

        /**
         * Same null handling as setName.
         */
        public MusicBuilder setUrl(String value) {
            if (value != null) {
                this.url_ = value;
                onChanged();
                return this;
            }
            throw null;
        }

        public MusicBuilder setIsFromTopRecoMusic(int value) {
            this.isFromTopRecoMusic_ = value;
            onChanged();
            return this;
        }

        /**
         * Takes the uint64 bits in a signed long, matching how the parser stores field 9.
         */
        public MusicBuilder setClipStartTime(long value) {
            this.clipStartTime_ = value;
            onChanged();
            return this;
        }

        public MusicBuilder setClipEndTime(long value) {
            this.clipEndTime_ = value;
            onChanged();
            return this;
        }

        /**
         * Unknown fields passed in are ignored, consistent with the message reporting an empty
         * unknown-field set.
         */
        @Override
        public MusicBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            discardMergedUnknownFields(unknownFields);
            return this;
        }

        @Override
        public MusicBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            discardUnknownFields(unknownFields);
            return this;
        }

        // Unknown fields are not kept by this message
        public final MusicBuilder discardMergedUnknownFields(UnknownFieldSet unknownFields) {
            return this;
        }

        /**
         * Returns the builder unchanged whatever set is passed in.
         */
        public final MusicBuilder discardUnknownFields(UnknownFieldSet unknownFields) {
            return this;
        }
    }
}
