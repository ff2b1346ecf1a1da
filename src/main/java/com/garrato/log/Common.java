/*
 * Represents one record of client and device context values as a protobuf message, with parsing,
 * serialization, equality and hashing, plus a mutable Builder. Bytes enter through PARSER or the
 * stream constructor, which fills fields by wire tag. The Builder collects values through setters
 * or merges, and buildPartial copies them into a new message. Each string field is stored as
 * either a String or a ByteString, and its two getters convert and cache in place. writeTo and
 * getSerializedSize skip zero and empty fields in the same way, so the computed size matches the
 * bytes written.
 */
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

import generated.proto.descriptors.EditDescriptors;

import java.io.IOException;

public final class Common extends GeneratedMessageV3 implements MessageOrBuilder {
    /**
     * An all-default message created at class load. toBuilder and mergeCommon compare against it
     * by identity to skip needless work.
     */
    public static final Common DEFAULT_INSTANCE = new Common();
    /**
     * Each parse builds a fresh message through the stream constructor. Because this is
     * parsePartialFrom, no initialization check runs here.
     */
    public static final Parser<Common> PARSER = new AbstractParser<Common>() {
        @Override
        public Common parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new Common(input, extensionRegistry);
        }
    };
    public static final long serialVersionUID = 0;
    /**
     * Each string field holds either a String or a ByteString carrying the same text, and the
     * getters swap between the two. The field is volatile, so a conversion written by one thread
     * is seen by others.
     */
    public volatile Object appVersion_;
    public volatile Object channel_;
    public int clientId_;
    public volatile Object clientVersion_;
    public volatile Object did_;
    public volatile Object ip_;
    public volatile Object latitude_;
    public volatile Object longitude_;
    public volatile Object mediaSource_;
    public volatile Object model_;
    public volatile Object net_;
    public long pid_;
    public long time_;
    public long uid_;
    public volatile Object uuid_;
    /**
     * A value of -1 means not yet computed; isInitialized replaces it with 1 on its first call.
     */
    public byte memoizedIsInitialized = -1;

    /**
     * The default instance's toBuilder returns an empty Builder, so this starts with every field
     * at zero or empty.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merging into an empty builder copies every non-default field of the prototype, so building
     * right away yields an equal message.
     */
    public static Builder newBuilder(Common prototype) {
        Builder builder = DEFAULT_INSTANCE.toBuilder();
        builder.mergeCommon(prototype);
        return builder;
    }

    // Reads fields by wire tag until the end of input or an unskippable tag.
    public Common(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Delegating to the no-arg constructor first means a field absent from the input keeps its
        // zero or empty default.
        this();
        boolean done = false;
        while (!done) {
            try {
                try {
                    // A tag is the field number shifted left three bits plus the wire type. For
                    // example, 8 is field 1 as a varint (1<<3|0), and 34 is field 4 as
                    // length-delimited (4<<3|2). If a field appears twice, the later assignment
                    // overwrites the earlier one.
                    int tag = input.readTag();
                    // readTag returns 0 at the end of input, which ends the loop normally.
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 8) {
                        this.uid_ = input.readInt64();
                    } else if (tag == 16) {
                        this.pid_ = input.readInt64();
                    } else if (tag == 24) {
                        this.clientId_ = input.readInt32();
                    } else if (tag == 34) {
                        // readStringRequireUtf8 throws InvalidProtocolBufferException on malformed
                        // UTF-8, which lands in the catch below with the partly filled message
                        // attached.
                        this.clientVersion_ = input.readStringRequireUtf8();
                    } else if (tag == 42) {
                        this.appVersion_ = input.readStringRequireUtf8();
                    } else if (tag == 50) {
                        this.ip_ = input.readStringRequireUtf8();
                    } else if (tag == 58) {
                        this.net_ = input.readStringRequireUtf8();
                    } else if (tag == 66) {
                        this.channel_ = input.readStringRequireUtf8();
                    } else if (tag == 74) {
                        this.model_ = input.readStringRequireUtf8();
                    } else if (tag == 80) {
                        this.time_ = input.readInt64();
                    } else if (tag == 90) {
                        this.did_ = input.readStringRequireUtf8();
                    } else if (tag == 98) {
                        this.latitude_ = input.readStringRequireUtf8();
                    } else if (tag == 106) {
                        this.longitude_ = input.readStringRequireUtf8();
                    } else if (tag == 114) {
                        this.uuid_ = input.readStringRequireUtf8();
                    } else if (tag != 122) {
                        if (!input.skipField(tag)) {
                            done = true;
                        }
                    } else {
                        this.mediaSource_ = input.readStringRequireUtf8();
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaching this half-filled message lets callers such as Builder.mergeFrom
                    // recover the fields read before the failure.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e2) {
                    // Any other I/O error is wrapped, so callers see only
                    // InvalidProtocolBufferException carrying the partial message.
                    throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                }
            } catch (Throwable t) {
                // The failure path also finalizes extensions before rethrowing, so this step runs
                // however the constructor exits.
                makeExtensionsImmutable();
                throw t;
            }
        }
        makeExtensionsImmutable();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        // The descriptor comes from EditDescriptors and drives reflection and hashCode.
        return EditDescriptors.commonDescriptor;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds reflective field access to this class and Builder; ensureFieldAccessorsInitialized
        // sets up the table on first use.
        return EditDescriptors.commonFieldAccessorTable.ensureFieldAccessorsInitialized(Common.class, Builder.class);
    }

    /**
     * A zero value is never written by writeTo, so a uid of 0 and an absent uid read back the
     * same.
     */
    public long getUid() {
        return this.uid_;
    }

    public long getPid() {
        return this.pid_;
    }

    public int getClientId() {
        return this.clientId_;
    }

    /**
     * Parsed and setter-supplied values are Strings. A ByteString is stored only after a Bytes
     * getter has run, or when one was copied in from such a message.
     */
    public String getClientVersion() {
        Object ref = this.clientVersion_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        // Decodes the UTF-8 once and caches the String back into the field, so the next call
        // returns without decoding.
        String s = bs.toStringUtf8();
        this.clientVersion_ = s;
        return s;
    }

    /**
     * Encodes the String and caches the ByteString in its place. The field flips between the two
     * forms as the getters are called, but both forms always hold the same text.
     */
    public ByteString getClientVersionBytes() {
        Object ref = this.clientVersion_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.clientVersion_ = b;
        return b;
    }

    /**
     * Same String/ByteString caching as getClientVersion, applied to appVersion_.
     */
    public String getAppVersion() {
        Object ref = this.appVersion_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        this.appVersion_ = s;
        return s;
    }

    public ByteString getAppVersionBytes() {
        Object ref = this.appVersion_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.appVersion_ = b;
        return b;
    }

    /**
     * Same caching scheme as the other string getters; the value is stored only as given and is
     * not parsed as an address here.
     */
    public String getIp() {
        Object ref = this.ip_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        this.ip_ = s;
        return s;
    }

    public ByteString getIpBytes() {
        Object ref = this.ip_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.ip_ = b;
        return b;
    }

    public String getNet() {
        Object ref = this.net_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        this.net_ = s;
        return s;
    }

    public ByteString getNetBytes() {
        Object ref = this.net_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.net_ = b;
        return b;
    }

    public String getChannel() {
        Object ref = this.channel_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        this.channel_ = s;
        return s;
    }

    public ByteString getChannelBytes() {
        Object ref = this.channel_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.channel_ = b;
        return b;
    }

    /**
     * Same caching scheme, applied to model_.
     */
    public String getModel() {
        Object ref = this.model_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        this.model_ = s;
        return s;
    }

    public ByteString getModelBytes() {
        Object ref = this.model_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.model_ = b;
        return b;
    }

    /**
     * Read from tag 80 (field 10, varint); any long value is allowed.
     */
    public long getTime() {
        return this.time_;
    }

    public String getDid() {
        Object ref = this.did_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        this.did_ = s;
        return s;
    }

    public ByteString getDidBytes() {
        Object ref = this.did_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.did_ = b;
        return b;
    }

    /**
     * Coordinates are kept as text; nothing here checks that they are numeric.
     */
    public String getLatitude() {
        Object ref = this.latitude_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        this.latitude_ = s;
        return s;
    }

    public ByteString getLatitudeBytes() {
        Object ref = this.latitude_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.latitude_ = b;
        return b;
    }

    public String getLongitude() {
        Object ref = this.longitude_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        this.longitude_ = s;
        return s;
    }

    public ByteString getLongitudeBytes() {
        Object ref = this.longitude_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.longitude_ = b;
        return b;
    }

    /**
     * Same caching scheme, applied to uuid_. The value's format is not checked.
     */
    public String getUuid() {
        Object ref = this.uuid_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        this.uuid_ = s;
        return s;
    }

    public ByteString getUuidBytes() {
        Object ref = this.uuid_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.uuid_ = b;
        return b;
    }

    /**
     * Filled only from tag 122 when parsing, or by merge and reflection through the Builder.
     */
    public String getMediaSource() {
        Object ref = this.mediaSource_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        this.mediaSource_ = s;
        return s;
    }

    public ByteString getMediaSourceBytes() {
        Object ref = this.mediaSource_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.mediaSource_ = b;
        return b;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return UnknownFieldSet.getDefaultInstance();
    }

    public Common(GeneratedMessageV3.Builder<?> builder) {
        // The superclass takes only builder-level state; buildPartial assigns the field values
        // right after this call.
        super(builder);
    }

    /**
     * The values set here are the same defaults that writeTo omits and mergeCommon ignores.
     */
    public Common() {
        this.uid_ = 0;
        this.pid_ = 0;
        this.clientId_ = 0;
        this.clientVersion_ = "";
        this.appVersion_ = "";
        this.ip_ = "";
        this.net_ = "";
        this.channel_ = "";
        this.model_ = "";
        this.time_ = 0;
        this.did_ = "";
        this.latitude_ = "";
        this.longitude_ = "";
        this.uuid_ = "";
        this.mediaSource_ = "";
    }

    public static Common getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Common> parser() {
        return PARSER;
    }

    @Override
    public Parser<Common> getParserForType() {
        return PARSER;
    }

    @Override
    public Common getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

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

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        long j = this.uid_;
        if (j != 0) {
            output.writeInt64(1, j);
        }
        long j2 = this.pid_;
        if (j2 != 0) {
            output.writeInt64(2, j2);
        }
        int i = this.clientId_;
        if (i != 0) {
            output.writeInt32(3, i);
        }
        // Testing emptiness through the Bytes getter caches a ByteString, so writeString receives
        // bytes and writes them without encoding the text again.
        if (!getClientVersionBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 4, this.clientVersion_);
        }
        if (!getAppVersionBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 5, this.appVersion_);
        }
        if (!getIpBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 6, this.ip_);
        }
        if (!getNetBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 7, this.net_);
        }
        if (!getChannelBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 8, this.channel_);
        }
        if (!getModelBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 9, this.model_);
        }
        long j3 = this.time_;
        if (j3 != 0) {
            output.writeInt64(10, j3);
        }
        if (!getDidBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 11, this.did_);
        }
        if (!getLatitudeBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 12, this.latitude_);
        }
        if (!getLongitudeBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 13, this.longitude_);
        }
        if (!getUuidBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 14, this.uuid_);
        }
        if (!getMediaSourceBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 15, this.mediaSource_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first computation and is cached afterwards. The skip rules
        // here must match writeTo exactly, or the reported size and the bytes written would
        // differ.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        long j = this.uid_;
        if (j != 0) {
            // For example, uid=5 costs 2 bytes: one tag byte and one varint byte. A negative int64
            // costs 11 bytes, because its varint takes the full 10 bytes.
            size2 = 0 + CodedOutputStream.computeInt64Size(1, j);
        }
        long j2 = this.pid_;
        if (j2 != 0) {
            size2 += CodedOutputStream.computeInt64Size(2, j2);
        }
        int i = this.clientId_;
        if (i != 0) {
            size2 += CodedOutputStream.computeInt32Size(3, i);
        }
        if (!getClientVersionBytes().isEmpty()) {
            size2 += GeneratedMessageV3.computeStringSize(4, this.clientVersion_);
        }
        if (!getAppVersionBytes().isEmpty()) {
            size2 += GeneratedMessageV3.computeStringSize(5, this.appVersion_);
        }
        if (!getIpBytes().isEmpty()) {
            size2 += GeneratedMessageV3.computeStringSize(6, this.ip_);
        }
        if (!getNetBytes().isEmpty()) {
            size2 += GeneratedMessageV3.computeStringSize(7, this.net_);
        }
        if (!getChannelBytes().isEmpty()) {
            size2 += GeneratedMessageV3.computeStringSize(8, this.channel_);
        }
        if (!getModelBytes().isEmpty()) {
            size2 += GeneratedMessageV3.computeStringSize(9, this.model_);
        }
        long j3 = this.time_;
        if (j3 != 0) {
            size2 += CodedOutputStream.computeInt64Size(10, j3);
        }
        if (!getDidBytes().isEmpty()) {
            size2 += GeneratedMessageV3.computeStringSize(11, this.did_);
        }
        if (!getLatitudeBytes().isEmpty()) {
            size2 += GeneratedMessageV3.computeStringSize(12, this.latitude_);
        }
        if (!getLongitudeBytes().isEmpty()) {
            size2 += GeneratedMessageV3.computeStringSize(13, this.longitude_);
        }
        if (!getUuidBytes().isEmpty()) {
            size2 += GeneratedMessageV3.computeStringSize(14, this.uuid_);
        }
        if (!getMediaSourceBytes().isEmpty()) {
            size2 += GeneratedMessageV3.computeStringSize(15, this.mediaSource_);
        }
        this.memoizedSize = size2;
        return size2;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Common)) {
            return super.equals(obj);
        }
        Common other = (Common) obj;
        boolean result = getUid() == other.getUid() && getPid() == other.getPid();
        boolean result2 = (((((((((result && getClientId() == other.getClientId()) && getClientVersion().equals(other.getClientVersion())) && getAppVersion().equals(other.getAppVersion())) && getIp().equals(other.getIp())) && getNet().equals(other.getNet())) && getChannel().equals(other.getChannel())) && getModel().equals(other.getModel())) && getTime() == other.getTime()) && getDid().equals(other.getDid())) && getLatitude().equals(other.getLatitude());
        boolean result3 = ((result2 && getLongitude().equals(other.getLongitude())) && getUuid().equals(other.getUuid())) && getMediaSource().equals(other.getMediaSource());
        return result3;
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so a hash that works out to exactly 0 is recomputed on each
        // call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        int hash = ((779 + getDescriptor().hashCode()) * 37) + 1;
        // For each field in turn, the running hash is multiplied by 37 and the field number is
        // added, then the result is multiplied by 53 and the value's hash is added. Longs are
        // hashed with Internal.hashLong, and the unknown-field hash is mixed in last with 29.
        int hash2 = (((((((((((((((((((((((((((((((((((((((((((((((((((((((((((hash * 53) + Internal.hashLong(getUid())) * 37) + 2) * 53) + Internal.hashLong(getPid())) * 37) + 3) * 53) + getClientId()) * 37) + 4) * 53) + getClientVersion().hashCode()) * 37) + 5) * 53) + getAppVersion().hashCode()) * 37) + 6) * 53) + getIp().hashCode()) * 37) + 7) * 53) + getNet().hashCode()) * 37) + 8) * 53) + getChannel().hashCode()) * 37) + 9) * 53) + getModel().hashCode()) * 37) + 10) * 53) + Internal.hashLong(getTime())) * 37) + 11) * 53) + getDid().hashCode()) * 37) + 12) * 53) + getLatitude().hashCode()) * 37) + 13) * 53) + getLongitude().hashCode()) * 37) + 14) * 53) + getUuid().hashCode()) * 37) + 15) * 53) + getMediaSource().hashCode()) * 29) + this.unknownFields.hashCode();
        this.memoizedHashCode = hash2;
        return hash2;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // The parent receives change notifications from the new builder through onChanged.
        return new Builder(parent);
    }

    @Override
    public Builder toBuilder() {
        // The default instance gets a fresh builder directly, since merging it would change
        // nothing.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeCommon(this);
    }

    /**
     * A mutable set of the same fields. Values are set or merged and then copied into a new
     * message by buildPartial. The builder keeps its own values afterwards, so it can be changed
     * and built again.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements MessageOrBuilder {
        public Object appVersion_;
        public Object channel_;
        public int clientId_;
        public Object clientVersion_;
        public Object did_;
        public Object ip_;
        public Object latitude_;
        public Object longitude_;
        public Object mediaSource_;
        public Object model_;
        public Object net_;
        public long pid_;
        public long time_;
        public long uid_;
        public Object uuid_;

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return EditDescriptors.commonFieldAccessorTable.ensureFieldAccessorsInitialized(Common.class, Builder.class);
        }

        /**
         * String fields start empty, while numeric fields rely on Java's zero defaults.
         */
        public Builder() {
            this.clientVersion_ = "";
            this.appVersion_ = "";
            this.ip_ = "";
            this.net_ = "";
            this.channel_ = "";
            this.model_ = "";
            this.did_ = "";
            this.latitude_ = "";
            this.longitude_ = "";
            this.uuid_ = "";
            this.mediaSource_ = "";
            maybeForceBuilderInitialization();
        }

        public Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.clientVersion_ = "";
            this.appVersion_ = "";
            this.ip_ = "";
            this.net_ = "";
            this.channel_ = "";
            this.model_ = "";
            this.did_ = "";
            this.latitude_ = "";
            this.longitude_ = "";
            this.uuid_ = "";
            this.mediaSource_ = "";
            maybeForceBuilderInitialization();
        }

        public final void maybeForceBuilderInitialization() {
            boolean z = GeneratedMessageV3.alwaysUseFieldBuilders;
        }

        /**
         * super.clear resets base builder state; every field then returns to the defaults used by
         * the no-arg Common constructor.
         */
        @Override
        public Builder clear() {
            super.clear();
            this.uid_ = 0;
            this.pid_ = 0;
            this.clientId_ = 0;
            this.clientVersion_ = "";
            this.appVersion_ = "";
            this.ip_ = "";
            this.net_ = "";
            this.channel_ = "";
            this.model_ = "";
            this.time_ = 0;
            this.did_ = "";
            this.latitude_ = "";
            this.longitude_ = "";
            this.uuid_ = "";
            this.mediaSource_ = "";
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return EditDescriptors.commonDescriptor;
        }

        @Override
        public Common getDefaultInstanceForType() {
            return Common.getDefaultInstance();
        }

        @Override
        public Common build() {
            // isInitialized on Common does no field checks, so this returns the same message that
            // buildPartial produced.
            Common result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }

        @Override
        public Common buildPartial() {
            // The stored String or ByteString objects are shared by reference with the new
            // message, not copied. onBuilt then informs the base class that a message was
            // produced.
            Common result = new Common(this);
            result.uid_ = this.uid_;
            result.pid_ = this.pid_;
            result.clientId_ = this.clientId_;
            result.clientVersion_ = this.clientVersion_;
            result.appVersion_ = this.appVersion_;
            result.ip_ = this.ip_;
            result.net_ = this.net_;
            result.channel_ = this.channel_;
            result.model_ = this.model_;
            result.time_ = this.time_;
            result.did_ = this.did_;
            result.latitude_ = this.latitude_;
            result.longitude_ = this.longitude_;
            result.uuid_ = this.uuid_;
            result.mediaSource_ = this.mediaSource_;
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return (Builder) super.clone();
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.setField(field, value);
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (Builder) super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (Builder) super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A Common is merged field by field; any other message type goes through the
            // superclass's reflective merge.
            if (other instanceof Common) {
                return mergeCommon((Common) other);
            }
            super.mergeFrom(other);
            return this;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            Common parsedMessage = null;
            try {
                try {
                    parsedMessage = (Common) Common.parser().parsePartialFrom(input, extensionRegistry);
                    return this;
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Common) e.getUnfinishedMessage();
                    // Hands back the underlying IOException if this exception wraps one, and
                    // otherwise this exception itself.
                    throw e.unwrapIOException();
                }
            } finally {
                if (parsedMessage != null) {
                    mergeCommon(parsedMessage);
                }
            }
        }

        /**
         * Copies only non-default values, so a merge can never reset a field. For example, a
         * builder with uid 7 keeps 7 when other has uid 0, and becomes 9 when other has uid 9.
         */
        public Builder mergeCommon(Common other) {
            if (other == Common.getDefaultInstance()) {
                return this;
            }
            if (other.getUid() != 0) {
                setUid(other.getUid());
            }
            if (other.getPid() != 0) {
                setPid(other.getPid());
            }
            if (other.getClientId() != 0) {
                setClientId(other.getClientId());
            }
            if (!other.getClientVersion().isEmpty()) {
                // Copies the raw stored object in whichever form it has. The isEmpty check above
                // may already have converted other's cached field to a String.
                this.clientVersion_ = other.clientVersion_;
                onChanged();
            }
            if (!other.getAppVersion().isEmpty()) {
                this.appVersion_ = other.appVersion_;
                onChanged();
            }
            if (!other.getIp().isEmpty()) {
                this.ip_ = other.ip_;
                onChanged();
            }
            if (!other.getNet().isEmpty()) {
                this.net_ = other.net_;
                onChanged();
            }
            if (!other.getChannel().isEmpty()) {
                this.channel_ = other.channel_;
                onChanged();
            }
            if (!other.getModel().isEmpty()) {
                this.model_ = other.model_;
                onChanged();
            }
            if (other.getTime() != 0) {
                setTime(other.getTime());
            }
            if (!other.getDid().isEmpty()) {
                this.did_ = other.did_;
                onChanged();
            }
            if (!other.getLatitude().isEmpty()) {
                this.latitude_ = other.latitude_;
                onChanged();
            }
            if (!other.getLongitude().isEmpty()) {
                this.longitude_ = other.longitude_;
                onChanged();
            }
            if (!other.getUuid().isEmpty()) {
                this.uuid_ = other.uuid_;
                onChanged();
            }
            if (!other.getMediaSource().isEmpty()) {
                this.mediaSource_ = other.mediaSource_;
                onChanged();
            }
            // Notifies the parent even when no field was copied.
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * onChanged notifies a parent builder, if one is attached, that this builder's content
         * changed.
         */
        public Builder setUid(long value) {
            this.uid_ = value;
            onChanged();
            return this;
        }

        public Builder setPid(long value) {
            this.pid_ = value;
            onChanged();
            return this;
        }

        public Builder setClientId(int value) {
            this.clientId_ = value;
            onChanged();
            return this;
        }

        /**
         * A null value reaches throw null, which raises a NullPointerException and leaves the
         * field unchanged. An empty string is accepted, and writeTo then omits the field just as
         * if it were unset.
         */
        public Builder setClientVersion(String value) {
            if (value != null) {
                this.clientVersion_ = value;
                onChanged();
                return this;
            }
            throw null;
        }

        public Builder setAppVersion(String value) {
            if (value != null) {
                this.appVersion_ = value;
                onChanged();
                return this;
            }
            throw null;
        }

        public Builder setIp(String value) {
            if (value != null) {
                this.ip_ = value;
                onChanged();
                return this;
            }
            throw null;
        }

        public Builder setNet(String value) {
            if (value != null) {
                this.net_ = value;
                onChanged();
                return this;
            }
            throw null;
        }

        public Builder setChannel(String value) {
            if (value != null) {
                this.channel_ = value;
                onChanged();
                return this;
            }
            throw null;
        }

        public Builder setModel(String value) {
            if (value != null) {
                this.model_ = value;
                onChanged();
                return this;
            }
            throw null;
        }

        /**
         * Any long value is accepted; 0 is treated the same as unset when the message is
         * serialized.
         */
        public Builder setTime(long value) {
            this.time_ = value;
            onChanged();
            return this;
        }

        public Builder setDid(String value) {
            if (value != null) {
                this.did_ = value;
                onChanged();
                return this;
            }
            throw null;
        }

        public Builder setLatitude(String value) {
            if (value != null) {
                this.latitude_ = value;
                onChanged();
                return this;
            }
            throw null;
        }

        public Builder setLongitude(String value) {
            if (value != null) {
                this.longitude_ = value;
                onChanged();
                return this;
            }
            throw null;
        }

        /**
         * Follows the same null rule as the other string setters; the text is not checked to be a
         * well-formed identifier.
         */
        public Builder setUuid(String value) {
            if (value != null) {
                this.uuid_ = value;
                onChanged();
                return this;
            }
            throw null;
        }
    }
}
