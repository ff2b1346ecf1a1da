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
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import generated.log.proto.EditDescriptors;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public  final class Record extends GeneratedMessageV3 implements MessageOrBuilder {
    public static final long serialVersionUID = 0L;
    /**
     * Built by the no-arg constructor, so it holds only default values. getDefaultInstance,
     * getDefaultInstanceForType and newBuilder all use this one object.
     */
    public static final Record DEFAULT_INSTANCE = new Record();
    public static final Parser<Record> PARSER = new AbstractParser<Record>() {
        @Override
        public Record parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // No required-field check happens here. The null marker selects the overload that
            // delegates to the parsing constructor.
            return new Record(input, extensionRegistry, null);
        }
    };

    /**
     * The marker only selects this overload and is not read.
     */
    public Record(CodedInputStream input, ExtensionRegistryLite extensionRegistry, AccessMarker marker)
            throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    /**
     * The marker only selects this overload and is not read.
     */
    public Record(GeneratedMessageV3.Builder builder, AccessMarker marker) {
        this(builder);
    }

    // Use Record.newBuilder() to construct.
    public Record(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }
    /**
     * Defaults are empty strings, false and shared empty lists. Message fields stay null, which
     * the hasX methods read as absent.
     */
    public Record() {
        camera_ = "";
        light_ = false;
        speedParts_ = Collections.emptyList();
        recordParts_ = Collections.emptyList();
        filterConfig_ = Collections.emptyList();
        enterSource_ = "";
        cameraRecordType_ = "";
        magicEmojis_ = Collections.emptyList();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        // Always returns the empty set. The parsing constructor skips unknown fields instead of
        // keeping them.
        return UnknownFieldSet.getDefaultInstance();
    }
    public Record(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        int mutable_bitField0_ = 0;
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at end of input. A tag packs field number and wire type as
                // (number << 3) | type, so 10 is field 1 with type 2 (length-delimited), 16 is
                // field 2 with type 0 (varint), and 106 is field 13 with type 2.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 10: {
                        // Bytes that are not valid UTF-8 make the read fail with
                        // InvalidProtocolBufferException.
                        String s = input.readStringRequireUtf8();

                        camera_ = s;
                        break;
                    }
                    case 16: {

                        light_ = input.readBool();
                        break;
                    }
                    case 26: {
                        // A singular message field may appear more than once in the input. The
                        // builder of the earlier value is taken before reading so the new
                        // occurrence is merged into it instead of replacing it. On the first
                        // occurrence sysInfo_ is null and the read value is kept as it is.
                        SysInfo.SysInfoBuilder subBuilder = sysInfo_ != null ? sysInfo_.toBuilder() : null;
                        sysInfo_ = input.readMessage(SysInfo.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeInfo(sysInfo_);
                            sysInfo_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 34: {
                        BeautyConfig.BeautyConfigBuilder subBuilder = beautyConfig_ != null ? beautyConfig_.toBuilder() : null;
                        beautyConfig_ = input.readMessage(BeautyConfig.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeBeautyConfig(beautyConfig_);
                            beautyConfig_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 42: {
                        // Each repeated field owns one bit in mutable_bitField0_, at position
                        // field number minus one, so field 5 is 0x10 and field 13 is 0x1000. The
                        // list is allocated only when its first element arrives, so a field absent
                        // from the input keeps the shared empty list set by the no-arg
                        // constructor.
                        if (!((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
                            speedParts_ = new ArrayList<SpeedPart>();
                            mutable_bitField0_ |= 0x00000010;
                        }
                        speedParts_.add(
                                input.readMessage(SpeedPart.parser(), extensionRegistry));
                        break;
                    }
                    case 50: {
                        if (!((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
                            recordParts_ = new ArrayList<RecordPart>();
                            mutable_bitField0_ |= 0x00000020;
                        }
                        recordParts_.add(
                                input.readMessage(RecordPart.parser(), extensionRegistry));
                        break;
                    }
                    case 58: {
                        MagicEmoji.MagicEmojiBuilder subBuilder = magicEmoji_ != null ? magicEmoji_.toBuilder() : null;
                        magicEmoji_ = input.readMessage(MagicEmoji.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFromEmoji(magicEmoji_);
                            magicEmoji_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 66: {
                        if (!((mutable_bitField0_ & 0x00000080) == 0x00000080)) {
                            filterConfig_ = new ArrayList<FilterConfig>();
                            mutable_bitField0_ |= 0x00000080;
                        }
                        filterConfig_.add(
                                input.readMessage(FilterConfig.parser(), extensionRegistry));
                        break;
                    }
                    case 74: {
                        Music.MusicBuilder subBuilder = recordMusic_ != null ? recordMusic_.toBuilder() : null;
                        recordMusic_ = input.readMessage(Music.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFromMusic(recordMusic_);
                            recordMusic_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 82: {
                        SameFrame.SameFrameBuilder subBuilder = sameFrame_ != null ? sameFrame_.toBuilder() : null;
                        sameFrame_ = input.readMessage(SameFrame.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFromFrame(sameFrame_);
                            sameFrame_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 90: {
                        String s = input.readStringRequireUtf8();

                        enterSource_ = s;
                        break;
                    }
                    case 98: {
                        String s = input.readStringRequireUtf8();

                        cameraRecordType_ = s;
                        break;
                    }
                    case 106: {
                        if (!((mutable_bitField0_ & 0x00001000) == 0x00001000)) {
                            magicEmojis_ = new ArrayList<MagicEmoji>();
                            mutable_bitField0_ |= 0x00001000;
                        }
                        magicEmojis_.add(
                                input.readMessage(MagicEmoji.parser(), extensionRegistry));
                        break;
                    }
                    default: {
                        // Unknown fields are skipped, not stored. skipField returns false on an
                        // end-group tag, which ends this message.
                        if (!input.skipField(tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaching this lets a caller recover the fields read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Any other read error is wrapped so callers only have to handle
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // This runs on success and on failure, so even the unfinished message attached to an
            // exception holds read-only lists. Only lists allocated during parsing are wrapped;
            // the others are still the immutable empty list.
            if (((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
                speedParts_ = Collections.unmodifiableList(speedParts_);
            }
            if (((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
                recordParts_ = Collections.unmodifiableList(recordParts_);
            }
            if (((mutable_bitField0_ & 0x00000080) == 0x00000080)) {
                filterConfig_ = Collections.unmodifiableList(filterConfig_);
            }
            if (((mutable_bitField0_ & 0x00001000) == 0x00001000)) {
                magicEmojis_ = Collections.unmodifiableList(magicEmojis_);
            }
            // This also runs on both paths, so a partially parsed message gets immutable
            // extensions too.
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return EditDescriptors.recordDescriptor;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // The accessor table is initialized on first use, with this class and RecordBuilder.
        return EditDescriptors.recordFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Record.class, RecordBuilder.class);
    }

    // Static accessors to the message's fields.
    public static boolean alwaysUseFieldBuilders() {
        // forceFieldBuilders, useFieldBuilders, fieldBuildersEnabled and fieldBuildersForced
        // return this same flag.
        return GeneratedMessageV3.alwaysUseFieldBuilders;
    }

    /**
     * The static accessors read and write the fields directly, bypassing any builder. Each setter
     * returns the value it stored.
     */
    public static Object getCameraOf(Record record) {
        return record.camera_;
    }

    /**
     * camera_ must be a String or a ByteString, because getCamera and getCameraBytes cast it to
     * one of the two.
     */
    public static Object setCameraOf(Record record, Object camera_) {
        record.camera_ = camera_;
        return camera_;
    }

    public static boolean setLightOf(Record record, boolean light_) {
        record.light_ = light_;
        return light_;
    }

    public static SysInfo setSysInfoOf(Record record, SysInfo sysInfo_) {
        record.sysInfo_ = sysInfo_;
        return sysInfo_;
    }

    public static BeautyConfig setBeautyConfigOf(Record record, BeautyConfig beautyConfig_) {
        record.beautyConfig_ = beautyConfig_;
        return beautyConfig_;
    }

    public static List getSpeedPartsOf(Record record) {
        return record.speedParts_;
    }

    /**
     * The list is stored as given, without wrapping. It must be non-null, because writeTo, the
     * count getters, equals and hashCode call methods on it.
     */
    public static List setSpeedPartsOf(Record record, List speedParts_) {
        record.speedParts_ = speedParts_;
        return speedParts_;
    }

    public static List getRecordPartsOf(Record record) {
        return record.recordParts_;
    }

    public static List setRecordPartsOf(Record record, List recordParts_) {
        record.recordParts_ = recordParts_;
        return recordParts_;
    }

    public static MagicEmoji setMagicEmojiOf(Record record, MagicEmoji magicEmoji_) {
        record.magicEmoji_ = magicEmoji_;
        return magicEmoji_;
    }

    public static List getFilterConfigOf(Record record) {
        return record.filterConfig_;
    }

    public static List setFilterConfigOf(Record record, List filterConfig_) {
        record.filterConfig_ = filterConfig_;
        return filterConfig_;
    }

    public static Music setRecordMusicOf(Record record, Music recordMusic_) {
        record.recordMusic_ = recordMusic_;
        return recordMusic_;
    }

    public static SameFrame setSameFrameOf(Record record, SameFrame sameFrame_) {
        record.sameFrame_ = sameFrame_;
        return sameFrame_;
    }

    public static Object getEnterSourceOf(Record record) {
        return record.enterSource_;
    }

    /**
     * enterSource_ must be a String or a ByteString, because its getters cast it to one of the
     * two.
     */
    public static Object setEnterSourceOf(Record record, Object enterSource_) {
        record.enterSource_ = enterSource_;
        return enterSource_;
    }

    public static Object getCameraRecordTypeOf(Record record) {
        return record.cameraRecordType_;
    }

    /**
     * cameraRecordType_ must be a String or a ByteString, because its getters cast it to one of
     * the two.
     */
    public static Object setCameraRecordTypeOf(Record record, Object cameraRecordType_) {
        record.cameraRecordType_ = cameraRecordType_;
        return cameraRecordType_;
    }

    public static List getMagicEmojisOf(Record record) {
        return record.magicEmojis_;
    }

    public static List setMagicEmojisOf(Record record, List magicEmojis_) {
        record.magicEmojis_ = magicEmojis_;
        return magicEmojis_;
    }

    public static int setBitField0Of(Record record, int bitField0_) {
        record.bitField0_ = bitField0_;
        return bitField0_;
    }

    public static boolean forceFieldBuilders() {
        return GeneratedMessageV3.alwaysUseFieldBuilders;
    }

    public static boolean useFieldBuilders() {
        return GeneratedMessageV3.alwaysUseFieldBuilders;
    }

    public static boolean fieldBuildersEnabled() {
        return GeneratedMessageV3.alwaysUseFieldBuilders;
    }

    public static boolean fieldBuildersForced() {
        return GeneratedMessageV3.alwaysUseFieldBuilders;
    }

    public static RecordBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static RecordBuilder newBuilderFrom(Record record) {
        // Same result as record.toBuilder() for any record other than the default instance.
        RecordBuilder builder = DEFAULT_INSTANCE.toBuilder();
        builder.mergeRecord(record);
        return builder;
    }

    public static Record getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public int bitField0_;
    /**
     * Holds either a String or a ByteString. Each getter converts on demand and stores the
     * converted form back, so alternating calls to getCamera and getCameraBytes may switch the
     * stored type. volatile makes the swapped reference visible to other threads.
     */
    public volatile Object camera_;

    public String getCamera() {
        Object ref = camera_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();

            camera_ = s;
            return s;
        }
    }

    public ByteString getCameraBytes() {
        Object ref = camera_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            camera_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public boolean light_;

    public boolean getLight() {
        return light_;
    }

    public SysInfo sysInfo_;

    public boolean hasSysInfo() {
        return sysInfo_ != null;
    }

    /**
     * Never returns null, because an unset field reads as the default instance. Use hasSysInfo to
     * tell an unset field from one set to the default.
     */
    public SysInfo getSysInfo() {
        return sysInfo_ == null ? SysInfo.getDefaultInstance() : sysInfo_;
    }

    public BeautyConfig beautyConfig_;

    public boolean hasBeautyConfig() {
        return beautyConfig_ != null;
    }

    /**
     * Never returns null, because an unset field reads as the default instance. Use
     * hasBeautyConfig to tell an unset field from one set to the default.
     */
    public BeautyConfig getBeautyConfig() {
        return beautyConfig_ == null ? BeautyConfig.getDefaultInstance() : beautyConfig_;
    }

    public List<SpeedPart> speedParts_;

    public List<SpeedPart> getSpeedPartsList() {
        return speedParts_;
    }

    public int getSpeedPartsCount() {
        return speedParts_.size();
    }

    public List<RecordPart> recordParts_;

    public List<RecordPart> getRecordPartsList() {
        return recordParts_;
    }

    public int getRecordPartsCount() {
        return recordParts_.size();
    }

    public MagicEmoji magicEmoji_;

    public boolean hasMagicEmoji() {
        return magicEmoji_ != null;
    }

    public MagicEmoji getMagicEmoji() {
        return magicEmoji_ == null ? MagicEmoji.getDefaultInstance() : magicEmoji_;
    }

    public List<FilterConfig> filterConfig_;

    public List<FilterConfig> getFilterConfigList() {
        return filterConfig_;
    }

    public int getFilterConfigCount() {
        return filterConfig_.size();
    }

    public Music recordMusic_;

    public boolean hasRecordMusic() {
        return recordMusic_ != null;
    }

    public Music getRecordMusic() {
        return recordMusic_ == null ? Music.getDefaultInstance() : recordMusic_;
    }

    public SameFrame sameFrame_;

    public boolean hasSameFrame() {
        return sameFrame_ != null;
    }

    public SameFrame getSameFrame() {
        return sameFrame_ == null ? SameFrame.getDefaultInstance() : sameFrame_;
    }

    public volatile Object enterSource_;

    public String getEnterSource() {
        Object ref = enterSource_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();

            enterSource_ = s;
            return s;
        }
    }

    public ByteString getEnterSourceBytes() {
        Object ref = enterSource_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            enterSource_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public volatile Object cameraRecordType_;

    public String getCameraRecordTypeString() {
        Object ref = cameraRecordType_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();

            cameraRecordType_ = s;
            return s;
        }
    }

    public ByteString getCameraRecordTypeBytes() {
        Object ref = cameraRecordType_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            cameraRecordType_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public List<MagicEmoji> magicEmojis_;

    public List<MagicEmoji> getMagicEmojisList() {
        return magicEmojis_;
    }

    public int getMagicEmojisCount() {
        return magicEmojis_.size();
    }

    public byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        // -1 means not yet checked, 1 means true and 0 means false. No required fields are checked
        // here, so the first call stores 1.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // A field equal to its default (empty string, false, unset message, empty list) is not
        // written. Fields go out in field-number order. getSerializedSize must count exactly the
        // same fields, or the computed length will not match the bytes written.
        if (!getCameraBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, camera_);
        }
        if (light_ != false) {
            output.writeBool(2, light_);
        }
        if (sysInfo_ != null) {
            output.writeMessage(3, getSysInfo());
        }
        if (beautyConfig_ != null) {
            output.writeMessage(4, getBeautyConfig());
        }
        for (int i = 0; i < speedParts_.size(); i++) {
            output.writeMessage(5, speedParts_.get(i));
        }
        for (int i = 0; i < recordParts_.size(); i++) {
            output.writeMessage(6, recordParts_.get(i));
        }
        if (magicEmoji_ != null) {
            output.writeMessage(7, getMagicEmoji());
        }
        for (int i = 0; i < filterConfig_.size(); i++) {
            output.writeMessage(8, filterConfig_.get(i));
        }
        if (recordMusic_ != null) {
            output.writeMessage(9, getRecordMusic());
        }
        if (sameFrame_ != null) {
            output.writeMessage(10, getSameFrame());
        }
        // enterSource_ is written only when its UTF-8 bytes are non-empty, which also caches it as
        // a ByteString.
        if (!getEnterSourceBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 11, enterSource_);
        }
        if (!getCameraRecordTypeBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 12, cameraRecordType_);
        }
        for (int i = 0; i < magicEmojis_.size(); i++) {
            output.writeMessage(13, magicEmojis_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed. The first result is stored in memoizedSize and returned on
        // every later call.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (!getCameraBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(1, camera_);
        }
        if (light_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(2, light_);
        }
        if (sysInfo_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(3, getSysInfo());
        }
        if (beautyConfig_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(4, getBeautyConfig());
        }
        for (int i = 0; i < speedParts_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(5, speedParts_.get(i));
        }
        for (int i = 0; i < recordParts_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(6, recordParts_.get(i));
        }
        if (magicEmoji_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(7, getMagicEmoji());
        }
        for (int i = 0; i < filterConfig_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(8, filterConfig_.get(i));
        }
        if (recordMusic_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(9, getRecordMusic());
        }
        if (sameFrame_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(10, getSameFrame());
        }
        if (!getEnterSourceBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(11, enterSource_);
        }
        if (!getCameraRecordTypeBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(12, cameraRecordType_);
        }
        for (int i = 0; i < magicEmojis_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(13, magicEmojis_.get(i));
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Objects of other types are left to the superclass.
        if (!(obj instanceof Record)) {
            return super.equals(obj);
        }
        Record other = (Record) obj;

        boolean result = true;
        // Strings are compared in decoded String form, so text stored as a ByteString equals the
        // same text stored as a String.
        result = result && getCamera()
                .equals(other.getCamera());
        result = result && (getLight()
                == other.getLight());
        // Presence is compared first. An unset message field therefore differs from one set to the
        // default instance, even though both getters return equal values.
        result = result && (hasSysInfo() == other.hasSysInfo());
        if (hasSysInfo()) {
            result = result && getSysInfo()
                    .equals(other.getSysInfo());
        }
        result = result && (hasBeautyConfig() == other.hasBeautyConfig());
        if (hasBeautyConfig()) {
            result = result && getBeautyConfig()
                    .equals(other.getBeautyConfig());
        }
        result = result && getSpeedPartsList()
                .equals(other.getSpeedPartsList());
        result = result && getRecordPartsList()
                .equals(other.getRecordPartsList());
        result = result && (hasMagicEmoji() == other.hasMagicEmoji());
        if (hasMagicEmoji()) {
            result = result && getMagicEmoji()
                    .equals(other.getMagicEmoji());
        }
        result = result && getFilterConfigList()
                .equals(other.getFilterConfigList());
        result = result && (hasRecordMusic() == other.hasRecordMusic());
        if (hasRecordMusic()) {
            result = result && getRecordMusic()
                    .equals(other.getRecordMusic());
        }
        result = result && (hasSameFrame() == other.hasSameFrame());
        if (hasSameFrame()) {
            result = result && getSameFrame()
                    .equals(other.getSameFrame());
        }
        result = result && getEnterSource()
                .equals(other.getEnterSource());
        result = result && getCameraRecordTypeString()
                .equals(other.getCameraRecordTypeString());
        result = result && getMagicEmojisList()
                .equals(other.getMagicEmojisList());
        return result;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed, so a hash that happens to be 0 is recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // Each field mixes in its number before its value, so the same value in different fields
        // hashes differently. Strings and the bool are always mixed in, repeated fields only when
        // non-empty, and message fields only when set.
        hash = (37 * hash) + 1;
        hash = (53 * hash) + getCamera().hashCode();
        hash = (37 * hash) + 2;
        hash = (53 * hash) + Internal.hashBoolean(
                getLight());
        if (hasSysInfo()) {
            hash = (37 * hash) + 3;
            hash = (53 * hash) + getSysInfo().hashCode();
        }
        if (hasBeautyConfig()) {
            hash = (37 * hash) + 4;
            hash = (53 * hash) + getBeautyConfig().hashCode();
        }
        // Only a non-empty list changes the hash. An empty list leaves it as if the field were
        // absent.
        if (getSpeedPartsCount() > 0) {
            hash = (37 * hash) + 5;
            hash = (53 * hash) + getSpeedPartsList().hashCode();
        }
        if (getRecordPartsCount() > 0) {
            hash = (37 * hash) + 6;
            hash = (53 * hash) + getRecordPartsList().hashCode();
        }
        if (hasMagicEmoji()) {
            hash = (37 * hash) + 7;
            hash = (53 * hash) + getMagicEmoji().hashCode();
        }
        if (getFilterConfigCount() > 0) {
            hash = (37 * hash) + 8;
            hash = (53 * hash) + getFilterConfigList().hashCode();
        }
        if (hasRecordMusic()) {
            hash = (37 * hash) + 9;
            hash = (53 * hash) + getRecordMusic().hashCode();
        }
        if (hasSameFrame()) {
            hash = (37 * hash) + 10;
            hash = (53 * hash) + getSameFrame().hashCode();
        }
        hash = (37 * hash) + 11;
        hash = (53 * hash) + getEnterSource().hashCode();
        hash = (37 * hash) + 12;
        hash = (53 * hash) + getCameraRecordTypeString().hashCode();
        if (getMagicEmojisCount() > 0) {
            hash = (37 * hash) + 13;
            hash = (53 * hash) + getMagicEmojisList().hashCode();
        }
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public RecordBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public RecordBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new RecordBuilder(parent, null);
    }

    @Override
    public RecordBuilder toBuilder() {
        RecordBuilder builder;
        // The default instance has nothing to copy, so its builder starts empty. Any other record
        // is merged into a fresh builder.
        if (this == DEFAULT_INSTANCE) {
            builder = new RecordBuilder((AccessMarker) null);
        } else {
            builder = new RecordBuilder((AccessMarker) null);
            builder.mergeRecord(this);
        }
        return builder;
    }

    public static  Parser<Record> parser() {
        return PARSER;
    }

    public static  Parser getParser() {
        return PARSER;
    }

    @Override
    public Parser<Record> getParserForType() {
        return PARSER;
    }

    @Override
    public Record getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
