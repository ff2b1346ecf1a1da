package com.garrato.log;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import generated.proto.descriptors.EditDescriptors;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Root message. Its fields are public, and the static setXxxOf helpers let
 * RecordBuilder.buildPartial write straight into a new instance. The three string fields are typed
 * Object so each can hold either a String or its UTF-8 ByteString, and the getters convert between
 * the two forms on demand.
 */
public  final class Record extends GeneratedMessageV3 implements MessageOrBuilder {
    public static final long serialVersionUID = 0L;
    /**
     * Shared empty instance made by the no-arg constructor. toBuilder and mergeFromRecord compare
     * against it by identity and skip all copying, so any value written into this object would
     * never reach a builder made from it.
     */
    public static final Record DEFAULT_INSTANCE = new Record();
    /**
     * Parser returned by parser(), getParser() and getParserForType(), and used by
     * RecordBuilder.mergeFromStream. Each call builds a new Record through the marker constructor,
     * passing null for the marker, which then delegates to the two-argument stream constructor.
     */
    public static final Parser<Record> PARSER = new AbstractParser<Record>() {
        @Override
        public Record parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new Record(input, extensionRegistry, null);
        }
    };

    /**
     * The marker argument is not read; the call only forwards to the two-argument stream
     * constructor, so parsing behaves the same whatever marker is passed, including null.
     */
    public Record(CodedInputStream input, ExtensionRegistryLite extensionRegistry, AccessMarker marker)
            throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    /**
     * Forwards to the builder constructor and ignores the marker; the new Record's fields stay
     * unset until the caller fills them.
     */
    public Record(GeneratedMessageV3.Builder builder, AccessMarker marker) {
        this(builder);
    }

    // Use Record.newBuilder() to construct.
    public Record(GeneratedMessageV3.Builder<?> builder) {
        // Only the builder's base state reaches GeneratedMessageV3 here; every Record field keeps
        // its Java default, null for the strings and lists, until buildPartial fills each one
        // through the setXxxOf helpers. A Record made by this constructor alone therefore has null
        // lists and strings.
        super(builder);
    }
    /**
     * Sets each field to its empty default: empty strings, false, and the shared immutable empty
     * list for each repeated field. The sub-message fields stay null, which the has methods report
     * as unset and the get methods replace with the default instance.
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

    /**
     * Always reports the empty set, so fields skipped by the stream constructor cannot be
     * recovered from a parsed Record and are not written back out by writeTo.
     */
    @Override
    public final UnknownFieldSet getUnknownFields() {
        return UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Reads tags until readTag returns 0 at end of input, or until skipField refuses a tag, which
     * ends parsing early. Each tag is the field number shifted left three bits ORed with the wire
     * type, so 10 is field 1 with type 2 (length-delimited) and 16 is field 2 with type 0
     * (varint).
     */
    public Record(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Starting from the defaults means any field absent from the input keeps its empty string,
        // false, null or empty list.
        this();
        // Tracks which repeated lists this parse has already replaced with its own ArrayList. Bit
        // 0x10 belongs to speedParts_, 0x20 to recordParts_, 0x80 to filterConfig_ and 0x1000 to
        // magicEmojis_; the finally block uses the same bits to decide which lists to freeze.
        int mutable_bitField0_ = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // readTag returns 0 at end of input, which ends the loop normally.
                        done = true;
                        break;
                    // Field 1, camera. A later occurrence of this tag replaces the earlier value.
                    // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes that
                    // are not valid UTF-8, which then leaves through the catch below.
                    case 10: {
                        String s = input.readStringRequireUtf8();

                        camera_ = s;
                        break;
                    }
                    // Field 2, light, read as a varint; any non-zero varint reads as true.
                    case 16: {

                        light_ = input.readBool();
                        break;
                    }
                    case 26: {
                        // Field 3, sysInfo, tag 26 = 3 << 3 | 2. If the field already appeared
                        // earlier in the input, its value is turned into a builder before the new
                        // occurrence is read, so the two occurrences combine instead of replacing:
                        // an earlier recordStartBatteryLevel of 80 survives a later chunk that
                        // only sets recordFinishBatteryLevel.
                        SysInfo.SysInfoBuilder subBuilder = sysInfo_ != null ? sysInfo_.toBuilder() : null;
                        // readMessage reads the length prefix and parses exactly that many bytes
                        // with SysInfo's parser; the result temporarily replaces the field until
                        // the merge below runs.
                        sysInfo_ = input.readMessage(SysInfo.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            // mergeInfo copies only the non-default values of the newly read
                            // message onto the earlier one, and buildPartial produces the combined
                            // message that is stored.
                            subBuilder.mergeInfo(sysInfo_);
                            sysInfo_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 34: {
                        // Field 4, beautyConfig, uses the same repeated-occurrence merge;
                        // BeautyConfigBuilder.mergeFrom merges id and the nested smoothSkin and
                        // faceDeform messages of the later occurrence onto the earlier one.
                        BeautyConfig.BeautyConfigBuilder subBuilder = beautyConfig_ != null ? beautyConfig_.toBuilder() : null;
                        beautyConfig_ = input.readMessage(BeautyConfig.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(beautyConfig_);
                            beautyConfig_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 42: {
                        // Field 5, speedParts. The first element seen replaces the shared
                        // immutable empty list with a fresh ArrayList and sets bit 0x10; later
                        // elements find the bit set and append to the same list.
                        if (!((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
                            speedParts_ = new ArrayList<SpeedPart>();
                            mutable_bitField0_ |= 0x00000010;
                        }
                        // Each occurrence of tag 42 adds one element, so list order follows input
                        // order.
                        speedParts_.add(
                                input.readMessage(SpeedPart.parser(), extensionRegistry));
                        break;
                    }
                    case 50: {
                        // Field 6, recordParts, built the same way with bit 0x20.
                        if (!((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
                            recordParts_ = new ArrayList<RecordPart>();
                            mutable_bitField0_ |= 0x00000020;
                        }
                        recordParts_.add(
                                input.readMessage(RecordPart.parser(), extensionRegistry));
                        break;
                    }
                    case 58: {
                        // Field 7, a single magicEmoji. A second occurrence is merged onto the
                        // first with mergeFromEmoji, so non-zero ids and non-empty names from the
                        // later one win while the earlier values remain for the rest.
                        MagicEmoji.MagicEmojiBuilder subBuilder = magicEmoji_ != null ? magicEmoji_.toBuilder() : null;
                        magicEmoji_ = input.readMessage(MagicEmoji.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFromEmoji(magicEmoji_);
                            magicEmoji_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 66: {
                        // Field 8, filterConfig, collected as a list with bit 0x80.
                        if (!((mutable_bitField0_ & 0x00000080) == 0x00000080)) {
                            filterConfig_ = new ArrayList<FilterConfig>();
                            mutable_bitField0_ |= 0x00000080;
                        }
                        filterConfig_.add(
                                input.readMessage(FilterConfig.parser(), extensionRegistry));
                        break;
                    }
                    case 74: {
                        // Field 9, recordMusic, read with Music's parser and merged onto an
                        // earlier occurrence through Music's builder in the same way as the other
                        // single sub-messages.
                        Music.MusicBuilder subBuilder = recordMusic_ != null ? recordMusic_.toBuilder() : null;
                        recordMusic_ = input.readMessage(Music.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFromMusic(recordMusic_);
                            recordMusic_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 82: {
                        // Field 10, sameFrame. An earlier value is kept and the later occurrence
                        // merged onto it: an earlier duetPhotoId of 7 stays when the later
                        // occurrence only carries a type.
                        SameFrame.SameFrameBuilder subBuilder = sameFrame_ != null ? sameFrame_.toBuilder() : null;
                        sameFrame_ = input.readMessage(SameFrame.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFromFrame(sameFrame_);
                            sameFrame_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    // Field 11, enterSource; last occurrence wins.
                    case 90: {
                        String s = input.readStringRequireUtf8();

                        enterSource_ = s;
                        break;
                    }
                    // Field 12, cameraRecordType; last occurrence wins.
                    case 98: {
                        String s = input.readStringRequireUtf8();

                        cameraRecordType_ = s;
                        break;
                    }
                    case 106: {
                        // Field 13 holds a list of the same MagicEmoji type that field 7 holds
                        // singly. Bit 0x1000 marks that this parse owns the list.
                        if (!((mutable_bitField0_ & 0x00001000) == 0x00001000)) {
                            magicEmojis_ = new ArrayList<MagicEmoji>();
                            mutable_bitField0_ |= 0x00001000;
                        }
                        magicEmojis_.add(
                                input.readMessage(MagicEmoji.parser(), extensionRegistry));
                        break;
                    }
                    default: {
                        // Unrecognized fields are skipped and not stored anywhere. skipField
                        // returns false for an end-group tag, which stops the loop as if input had
                        // ended.
                        if (!input.skipField(tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled Record so callers such as RecordBuilder.mergeFromStream
            // can still merge the fields read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Any other I/O failure is wrapped so the constructor only ever throws
            // InvalidProtocolBufferException, again carrying the partial message.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike. Every list this parse replaced with an
            // ArrayList is wrapped unmodifiable, so a parsed Record never exposes a list that can
            // be changed through getSpeedPartsList and friends; lists the input never touched stay
            // the shared empty list.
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
            // Inherited step run last on every exit path, after the lists are frozen.
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // Descriptor kept in EditDescriptors; hashCode mixes its hash in first, so two messages of
        // different types with equal field values still hash differently.
        return EditDescriptors.recordDescriptor;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Links the descriptor's fields to Record and RecordBuilder for reflective access such as
        // setField and clearField; ensureFieldAccessorsInitialized prepares the table on first use
        // and returns it.
        return EditDescriptors.recordFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Record.class, RecordBuilder.class);
    }

    // Static accessors to the message's fields.
    public static boolean alwaysUseFieldBuilders() {
        // Returns the inherited flag. forceFieldBuilders, useFieldBuilders, fieldBuildersEnabled
        // and fieldBuildersForced below return the same value, so all five are interchangeable.
        return GeneratedMessageV3.alwaysUseFieldBuilders;
    }

    public static Object getCameraOf(Record record) {
        // Returns the raw field, a String or a ByteString, with no conversion, so mergeFromRecord
        // can pass the stored form along unchanged.
        return record.camera_;
    }

    public static Object setCameraOf(Record record, Object camera_) {
        // Each setXxxOf stores the value as given, without null checks or copying, and returns it;
        // buildPartial uses these to fill a fresh Record.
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
        // Returns the live list, not a copy. mergeFromRecord shares it directly when the builder's
        // own list is empty.
        return record.speedParts_;
    }

    public static List setSpeedPartsOf(Record record, List speedParts_) {
        // Stores the list as given; buildPartial passes lists that it has already wrapped
        // unmodifiable or taken from a field builder.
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

    public static Object setEnterSourceOf(Record record, Object enterSource_) {
        record.enterSource_ = enterSource_;
        return enterSource_;
    }

    public static Object getCameraRecordTypeOf(Record record) {
        return record.cameraRecordType_;
    }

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
        // buildPartial writes 0 here on every Record it builds.
        record.bitField0_ = bitField0_;
        return bitField0_;
    }

    public static boolean forceFieldBuilders() {
        // Same inherited flag; mergeFromRecord consults this alias to decide whether to recreate
        // the speedParts field builder after dropping an empty one.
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
        // Because toBuilder special-cases DEFAULT_INSTANCE, this returns a new empty RecordBuilder
        // without any merge.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static RecordBuilder newBuilderFrom(Record record) {
        // Starts from an empty builder and merges record into it, so only record's non-default
        // fields are copied; passing DEFAULT_INSTANCE yields an empty builder.
        RecordBuilder builder = DEFAULT_INSTANCE.toBuilder();
        builder.mergeFromRecord(record);
        return builder;
    }

    public static Record getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Written to 0 by buildPartial through setBitField0Of.
     */
    public int bitField0_;
    /**
     * Holds either a String or a ByteString. It is volatile so a converted value cached by one
     * thread is seen in full by others; two threads converting at once only store equal values.
     */
    public volatile Object camera_;

    /**
     * Returns the decoded String, converting once and caching: for "ab", after getCameraBytes
     * swapped the field to a 2-byte ByteString, this call decodes it and stores the String back,
     * so the next call takes the fast branch.
     */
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

    /**
     * Encodes to UTF-8 once and caches the ByteString. writeTo and getSerializedSize call this to
     * test for emptiness, so after serialization the field holds the byte form.
     */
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

    /**
     * False by default; only written as field 2 when true.
     */
    public boolean light_;

    public boolean getLight() {
        return light_;
    }

    /**
     * null means unset. hasSysInfo reports that, and getSysInfo returns the default instance
     * instead, so callers of the getter never see null.
     */
    public SysInfo sysInfo_;

    public boolean hasSysInfo() {
        // Presence test that equals and hashCode rely on; a set but empty SysInfo still counts as
        // present.
        return sysInfo_ != null;
    }

    public SysInfo getSysInfo() {
        return sysInfo_ == null ? SysInfo.getDefaultInstance() : sysInfo_;
    }

    /**
     * null means unset; getBeautyConfig replaces null with BeautyConfig's default instance.
     */
    public BeautyConfig beautyConfig_;

    public boolean hasBeautyConfig() {
        return beautyConfig_ != null;
    }

    public BeautyConfig getBeautyConfig() {
        return beautyConfig_ == null ? BeautyConfig.getDefaultInstance() : beautyConfig_;
    }

    /**
     * As filled by the parser or buildPartial, this is the shared empty list or an unmodifiable
     * list; attempts to change it through the getter throw UnsupportedOperationException.
     */
    public List<SpeedPart> speedParts_;

    public List<SpeedPart> getSpeedPartsList() {
        // Returns the stored list itself, not a copy, so callers see the same object the builder
        // may also hold.
        return speedParts_;
    }

    public int getSpeedPartsCount() {
        // Size of the stored list; 0 for a message with no speed parts.
        return speedParts_.size();
    }

    /**
     * Field 6 list, kept the same way as speedParts_.
     */
    public List<RecordPart> recordParts_;

    public List<RecordPart> getRecordPartsList() {
        return recordParts_;
    }

    public int getRecordPartsCount() {
        return recordParts_.size();
    }

    /**
     * Field 7, the single MagicEmoji; null means unset.
     */
    public MagicEmoji magicEmoji_;

    public boolean hasMagicEmoji() {
        return magicEmoji_ != null;
    }

    public MagicEmoji getMagicEmoji() {
        return magicEmoji_ == null ? MagicEmoji.getDefaultInstance() : magicEmoji_;
    }

    /**
     * Field 8 list of FilterConfig messages, stored like the other repeated fields.
     */
    public List<FilterConfig> filterConfig_;

    public List<FilterConfig> getFilterConfigList() {
        return filterConfig_;
    }

    public int getFilterConfigCount() {
        return filterConfig_.size();
    }

    /**
     * Field 9. The builder keeps the same value in its field named music_, and buildPartial copies
     * it here through setRecordMusicOf.
     */
    public Music recordMusic_;

    public boolean hasRecordMusic() {
        return recordMusic_ != null;
    }

    public Music getRecordMusic() {
        return recordMusic_ == null ? Music.getDefaultInstance() : recordMusic_;
    }

    /**
     * Field 10; null means unset.
     */
    public SameFrame sameFrame_;

    public boolean hasSameFrame() {
        return sameFrame_ != null;
    }

    public SameFrame getSameFrame() {
        return sameFrame_ == null ? SameFrame.getDefaultInstance() : sameFrame_;
    }

    /**
     * Field 11, holding either a String or a ByteString like camera_.
     */
    public volatile Object enterSource_;

    /**
     * Decodes and caches the String form the same way getCamera does.
     */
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

    /**
     * Encodes to UTF-8 and caches the bytes, so a later getEnterSource decodes again.
     */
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

    /**
     * Field 12, holding either a String or a ByteString.
     */
    public volatile Object cameraRecordType_;

    /**
     * Decodes and caches the String form; equals and hashCode call this getter for field 12.
     */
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

    /**
     * Encodes once and caches the ByteString; writeTo and getSerializedSize use it for the
     * emptiness check.
     */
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

    /**
     * Field 13 list, tracked by bit 0x1000 in the parser and the builder.
     */
    public List<MagicEmoji> magicEmojis_;

    public List<MagicEmoji> getMagicEmojisList() {
        return magicEmojis_;
    }

    public int getMagicEmojisCount() {
        return magicEmojis_.size();
    }

    /**
     * -1 until isInitialized first runs. Record has no required fields, so the first call stores 1
     * and every later call returns true from the cache.
     */
    public byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // No field check is needed, so the cache is set straight to 1.
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes fields in field-number order, 1 to 13, skipping any field equal to its default: empty
     * string, false, null sub-message or empty list. Its skip conditions must match
     * getSerializedSize exactly, or the length prefix an enclosing message writes for this one
     * would not match the bytes written here.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Tests the byte form so that one UTF-8 conversion serves both the check and the write;
        // writeString accepts either stored form.
        if (!getCameraBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, camera_);
        }
        if (light_ != false) {
            output.writeBool(2, light_);
        }
        // A sub-message is written whenever it is non-null, even if all its fields are default, as
        // a tag followed by length 0.
        if (sysInfo_ != null) {
            output.writeMessage(3, getSysInfo());
        }
        if (beautyConfig_ != null) {
            output.writeMessage(4, getBeautyConfig());
        }
        // Repeated messages are written one tag per element in list order, matching how the parser
        // appends them.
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
        // Cached in memoizedSize, which starts at -1. The cached value stays correct only while no
        // field changes after the first call, since nothing here resets the cache.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (!getCameraBytes().isEmpty()) {
            // computeStringSize counts tag, length varint and bytes: camera "abc" costs 1 + 1 + 3
            // = 5 bytes.
            size += GeneratedMessageV3.computeStringSize(1, camera_);
        }
        if (light_ != false) {
            // A true bool costs 2 bytes: tag 16 and the varint 1.
            size += CodedOutputStream
                    .computeBoolSize(2, light_);
        }
        if (sysInfo_ != null) {
            // computeMessageSize counts the tag, the length varint and the nested message's own
            // serialized size, which that message caches itself.
            size += CodedOutputStream
                    .computeMessageSize(3, getSysInfo());
        }
        if (beautyConfig_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(4, getBeautyConfig());
        }
        for (int i = 0; i < speedParts_.size(); i++) {
            // Each element adds its own tag and length, so three SpeedPart elements of 4 bytes
            // each cost 3 * (1 + 1 + 4) = 18 bytes.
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
        // Stored so later calls and writeTo's callers reuse it.
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Compares field by field: strings by decoded value, sub-messages by presence and then
        // content, and lists with List.equals, so element order matters. A non-Record argument
        // goes to the inherited descriptor-based comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Record)) {
            return super.equals(obj);
        }
        Record other = (Record) obj;

        boolean result = true;
        result = result && getCamera()
                .equals(other.getCamera());
        result = result && (getLight()
                == other.getLight());
        // Presence must match before contents are compared: an unset sysInfo differs from a set
        // but empty one even though getSysInfo returns equal messages for both.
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
        // List.equals compares element by element in order, so [a, b] does not equal [b, a].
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
        // Cached in memoizedHashCode, where 0 means not yet computed; a hash that really is 0 is
        // recomputed on each call. Like the size cache, it stays correct only while fields do not
        // change.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Starts at 41 and mixes the descriptor with factor 19. Each field then adds 37 * hash +
        // its number and 53 * hash + its value's hash; int overflow wraps, which is harmless for
        // hashing.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + 1;
        // Strings and the bool are always mixed in, while sub-messages count only when set and
        // lists only when non-empty, which keeps equal messages, including those with empty lists,
        // at equal hashes.
        hash = (53 * hash) + getCamera().hashCode();
        hash = (37 * hash) + 2;
        // Internal.hashBoolean maps true and false to two fixed distinct ints.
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
        // Mixes the inherited unknownFields set last, with factor 29.
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public RecordBuilder newBuilderForType() {
        // Same as newBuilder(): a fresh empty builder.
        return newBuilder();
    }

    @Override
    public RecordBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // Creates a builder attached to parent, so its onChanged calls notify that parent.
        return new RecordBuilder(parent);
    }

    @Override
    public RecordBuilder toBuilder() {
        // For the default instance an empty builder is returned without any merge; otherwise
        // mergeFromRecord copies the non-default fields, and the lists are shared with this
        // message rather than copied.
        RecordBuilder builder;
        if (this == DEFAULT_INSTANCE) {
            builder = new RecordBuilder();
        } else {
            builder = new RecordBuilder();
            builder.mergeFromRecord(this);
        }
        return builder;
    }

    public static  Parser<Record> parser() {
        // Typed access to the shared parser.
        return PARSER;
    }

    public static  Parser getParser() {
        // Same parser object as parser(), returned as a raw Parser.
        return PARSER;
    }

    @Override
    public Parser<Record> getParserForType() {
        // Same shared parser.
        return PARSER;
    }

    @Override
    public Record getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Mutable counterpart of Record. Each repeated field lives in a plain list until its
     * getXxxFieldBuilder runs; then a RepeatedFieldBuilderV3 takes the list over and the plain
     * field becomes null. Single sub-messages have an optional SingleFieldBuilderV3 in the same
     * way. Every method checks which form is active before reading or writing a value.
     */
    public static final class RecordBuilder extends
            GeneratedMessageV3.Builder implements
            MessageOrBuilder {
        // Bits 0x10, 0x20, 0x80 and 0x1000 mark the repeated lists as mutable copies
        public int bitField;

        /**
         * Builder copy of field 2; setLight writes it and buildPartial copies it to the message.
         */
        public boolean light_;

        /**
         * When non-null it holds the sysInfo value, and mergeSysInfo and buildPartial go through
         * it instead of sysInfo_.
         */
        public SingleFieldBuilderV3<
                SysInfo, SysInfo.SysInfoBuilder, MessageOrBuilder> sysInfoBuilder_;

        public SingleFieldBuilderV3<
                BeautyConfig, BeautyConfig.BeautyConfigBuilder, MessageOrBuilder> beautyConfigBuilder_;

        /**
         * Created by getSpeedPartsFieldBuilder; from then on speedParts_ is null and all
         * speed-part list work goes through this builder.
         */
        public RepeatedFieldBuilderV3<
                SpeedPart, SpeedPart.SpeedPartBuilder, MessageOrBuilder> speedPartsBuilder_;

        public RepeatedFieldBuilderV3<
                RecordPart, RecordPart.RecordPartBuilder, MessageOrBuilder> recordPartsBuilder_;

        public SingleFieldBuilderV3<
                MagicEmoji, MagicEmoji.MagicEmojiBuilder, MessageOrBuilder> magicEmojiBuilder_;

        public RepeatedFieldBuilderV3<
                FilterConfig, FilterConfig.Builder, MessageOrBuilder> filterConfigBuilder_;

        /**
         * Builder for the value that buildPartial stores as Record's recordMusic_; used instead of
         * music_ when non-null.
         */
        public SingleFieldBuilderV3<
                Music, Music.MusicBuilder, MessageOrBuilder> musicBuilder_;

        public SingleFieldBuilderV3<
                SameFrame, SameFrame.SameFrameBuilder, MessageOrBuilder> sameFrameBuilder_;

        public RepeatedFieldBuilderV3<
                MagicEmoji, MagicEmoji.MagicEmojiBuilder, MessageOrBuilder> magicEmojisBuilder_;

        /**
         * Either a String from setCamera or the raw String or ByteString copied from a merged
         * Record; buildPartial passes it on unchanged.
         */
        public Object camera_ = "";

        public SysInfo sysInfo_ = null;

        public BeautyConfig beautyConfig_ = null;

        /**
         * Starts as the shared immutable empty list. ensureSpeedPartsMutable copies it into an
         * ArrayList before any append, and bit 0x10 records that the copy is owned.
         */
        public List<SpeedPart> speedParts_ =
                Collections.emptyList();

        public List<RecordPart> recordParts_ =
                Collections.emptyList();

        public MagicEmoji magicEmoji_ = null;

        public List<FilterConfig> filterConfig_ =
                Collections.emptyList();

        /**
         * Builder side of Record.recordMusic_; mergeMusic and setMusic write it.
         */
        public Music music_ = null;

        public SameFrame sameFrame_ = null;

        /**
         * Field 11, held as String or ByteString until built.
         */
        public Object enterSource_ = "";

        public Object cameraRecordType_ = "";

        /**
         * Field 13 list, owned when bit 0x1000 is set.
         */
        public List<MagicEmoji> magicEmojis_ =
                Collections.emptyList();

        /**
         * Merges another Record into this builder: non-empty strings, a true light and set
         * sub-messages overwrite or merge, and repeated lists are appended. Default values in
         * other never clear anything already held here.
         */
        public RecordBuilder mergeFromRecord(Record other) {
            // Identity check only; a separate but empty Record walks every branch, changes no
            // field, and still calls onChanged at the end.
            if (other == Record.getDefaultInstance()) {
                return this;
            }
            if (!other.getCamera().isEmpty()) {
                // Copies the raw stored form, so a ByteString in other stays a ByteString here and
                // is not decoded twice.
                camera_ = Record.getCameraOf(other);
                onChanged();
            }
            // Only true is copied, so a merge can set light but never reset it to false.
            if (other.getLight()) {
                setLight(other.getLight());
            }
            if (other.hasSysInfo()) {
                mergeSysInfo(other.getSysInfo());
            }
            if (other.hasBeautyConfig()) {
                mergeBeautyConfig(other.getBeautyConfig());
            }
            // Plain-list path. If this builder holds no elements, the other message's immutable
            // list is shared and the ownership bit cleared; otherwise the list is made mutable and
            // extended. Example: an empty builder merged with [a, b] shares that list; a second
            // merge of [c] copies it into an ArrayList and appends, giving [a, b, c].
            if (speedPartsBuilder_ == null) {
                if (!Record.getSpeedPartsOf(other).isEmpty()) {
                    if (speedParts_.isEmpty()) {
                        speedParts_ = Record.getSpeedPartsOf(other);
                        // Clearing the bit marks the list as borrowed. Without it,
                        // ensureSpeedPartsMutable would skip the copy and a later add would hit
                        // the other message's unmodifiable list.
                        bitField &= ~0x10;
                    } else {
                        ensureSpeedPartsMutable();
                        speedParts_.addAll(Record.getSpeedPartsOf(other));
                    }
                    onChanged();
                }
            } else if (!Record.getSpeedPartsOf(other).isEmpty()) {
                // An empty field builder is dropped so the other message's list can be shared
                // instead of copied element by element. A builder is then recreated only when
                // Record.forceFieldBuilders() says so.
                if (speedPartsBuilder_.isEmpty()) {
                    speedPartsBuilder_.dispose();
                    speedPartsBuilder_ = null;
                    speedParts_ = Record.getSpeedPartsOf(other);
                    bitField &= ~0x10;
                    // After the list is shared, a field builder is recreated only when the
                    // inherited flag reported by forceFieldBuilders is set.
                    speedPartsBuilder_ = Record.forceFieldBuilders() ? getSpeedPartsFieldBuilder() : null;
                } else {
                    // A builder that already holds elements gets the other message's elements
                    // appended.
                    speedPartsBuilder_.addAllMessages(Record.getSpeedPartsOf(other));
                }
            }
            // Same share-or-append logic for recordParts, with bit 0x20.
            if (recordPartsBuilder_ == null) {
                if (!Record.getRecordPartsOf(other).isEmpty()) {
                    if (recordParts_.isEmpty()) {
                        recordParts_ = Record.getRecordPartsOf(other);
                        bitField &= ~0x20;
                    } else {
                        ensureRecordPartsMutable();
                        recordParts_.addAll(Record.getRecordPartsOf(other));
                    }
                    onChanged();
                }
            } else if (!Record.getRecordPartsOf(other).isEmpty()) {
                if (recordPartsBuilder_.isEmpty()) {
                    recordPartsBuilder_.dispose();
                    recordPartsBuilder_ = null;
                    recordParts_ = Record.getRecordPartsOf(other);
                    bitField &= ~0x20;
                    // useFieldBuilders reports the same inherited flag as forceFieldBuilders.
                    recordPartsBuilder_ = Record.useFieldBuilders() ? getRecordPartsFieldBuilder() : null;
                } else {
                    recordPartsBuilder_.addAllMessages(Record.getRecordPartsOf(other));
                }
            }
            if (other.hasMagicEmoji()) {
                // Merges rather than replaces, so fields of the current magicEmoji that other
                // leaves at default survive.
                mergeMagicEmoji(other.getMagicEmoji());
            }
            // Same share-or-append logic for filterConfig, with bit 0x80.
            if (filterConfigBuilder_ == null) {
                if (!Record.getFilterConfigOf(other).isEmpty()) {
                    if (filterConfig_.isEmpty()) {
                        filterConfig_ = Record.getFilterConfigOf(other);
                        bitField &= ~0x80;
                    } else {
                        ensureFilterConfigsMutable();
                        filterConfig_.addAll(Record.getFilterConfigOf(other));
                    }
                    onChanged();
                }
            } else if (!Record.getFilterConfigOf(other).isEmpty()) {
                if (filterConfigBuilder_.isEmpty()) {
                    filterConfigBuilder_.dispose();
                    filterConfigBuilder_ = null;
                    filterConfig_ = Record.getFilterConfigOf(other);
                    bitField &= ~0x80;
                    filterConfigBuilder_ = Record.fieldBuildersEnabled() ? getFilterConfigsFieldBuilder() : null;
                } else {
                    filterConfigBuilder_.addAllMessages(Record.getFilterConfigOf(other));
                }
            }
            if (other.hasRecordMusic()) {
                // Record's recordMusic_ field is merged into this builder's music_ field.
                mergeMusic(other.getRecordMusic());
            }
            if (other.hasSameFrame()) {
                mergeSameFrame(other.getSameFrame());
            }
            if (!other.getEnterSource().isEmpty()) {
                // Copies the raw stored form of field 11, as for camera.
                enterSource_ = Record.getEnterSourceOf(other);
                onChanged();
            }
            if (!other.getCameraRecordTypeString().isEmpty()) {
                // Copies the raw stored form of field 12.
                cameraRecordType_ = Record.getCameraRecordTypeOf(other);
                onChanged();
            }
            // Same share-or-append logic for magicEmojis, with bit 0x1000.
            if (magicEmojisBuilder_ == null) {
                if (!Record.getMagicEmojisOf(other).isEmpty()) {
                    if (magicEmojis_.isEmpty()) {
                        magicEmojis_ = Record.getMagicEmojisOf(other);
                        bitField &= ~0x1000;
                    } else {
                        ensureMagicEmojisMutable();
                        magicEmojis_.addAll(Record.getMagicEmojisOf(other));
                    }
                    onChanged();
                }
            } else if (!Record.getMagicEmojisOf(other).isEmpty()) {
                if (magicEmojisBuilder_.isEmpty()) {
                    magicEmojisBuilder_.dispose();
                    magicEmojisBuilder_ = null;
                    magicEmojis_ = Record.getMagicEmojisOf(other);
                    bitField &= ~0x1000;
                    magicEmojisBuilder_ = Record.fieldBuildersForced() ? getMagicEmojisFieldBuilder() : null;
                } else {
                    magicEmojisBuilder_.addAllMessages(Record.getMagicEmojisOf(other));
                }
            }
            // Called whether or not anything changed, so an attached parent is notified on every
            // merge.
            onChanged();
            return this;
        }

        /**
         * With nothing set, value is stored as given. With a value already set, a builder copies
         * the old one, merges value's non-default fields onto it and buildPartial makes the
         * result: old id 5 name "x" merged with id 0 name "y" gives id 5 name "y". With a field
         * builder active, the merge goes through it.
         */
        public RecordBuilder mergeMagicEmoji(MagicEmoji value) {
            if (magicEmojiBuilder_ == null) {
                if (magicEmoji_ != null) {
                    MagicEmoji.MagicEmojiBuilder builder = MagicEmoji.newBuilder(magicEmoji_);
                    builder.mergeFromEmoji(value);
                    magicEmoji_ = builder.buildPartial();
                } else {
                    magicEmoji_ = value;
                }
                onChanged();
            } else {
                magicEmojiBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * Same merge pattern for music_, using Music's builder and its mergeFromMusic.
         */
        public RecordBuilder mergeMusic(Music value) {
            if (musicBuilder_ == null) {
                if (music_ != null) {
                    Music.MusicBuilder builder = Music.newBuilder(music_);
                    builder.mergeFromMusic(value);
                    music_ = builder.buildPartial();
                } else {
                    music_ = value;
                }
                onChanged();
            } else {
                musicBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * Same merge pattern for sameFrame_: an old duetPhotoId of 7 merged with a value that only
         * sets type "a" gives 7 and "a".
         */
        public RecordBuilder mergeSameFrame(SameFrame value) {
            if (sameFrameBuilder_ == null) {
                if (sameFrame_ != null) {
                    SameFrame.SameFrameBuilder builder = SameFrame.newBuilder(sameFrame_);
                    builder.mergeFromFrame(value);
                    sameFrame_ = builder.buildPartial();
                } else {
                    sameFrame_ = value;
                }
                onChanged();
            } else {
                sameFrameBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * Same merge pattern for sysInfo_, using mergeInfo, which copies only non-zero numbers and
         * true flags.
         */
        public RecordBuilder mergeSysInfo(SysInfo value) {
            if (sysInfoBuilder_ == null) {
                if (sysInfo_ != null) {
                    SysInfo.SysInfoBuilder builder = SysInfo.newBuilder(sysInfo_);
                    builder.mergeInfo(value);
                    sysInfo_ = builder.buildPartial();
                } else {
                    sysInfo_ = value;
                }
                onChanged();
            } else {
                sysInfoBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * Replaces rather than merges. throw null raises NullPointerException before the field
         * changes; with a field builder active, the value goes to setMessage instead.
         */
        public RecordBuilder setBeautyConfig(BeautyConfig value) {
            if (beautyConfigBuilder_ == null) {
                if (value == null) {
                    throw null;
                }
                beautyConfig_ = value;
                onChanged();
            } else {
                beautyConfigBuilder_.setMessage(value);
            }

            return this;
        }

        public RecordBuilder setCamera(
                String value) {
            // throw null raises NullPointerException, so a null camera is rejected and the old
            // value kept.
            if (value == null) {
                throw null;
            }

            camera_ = value;
            onChanged();
            return this;
        }

        public RecordBuilder setCameraRecordType(
                String value) {
            if (value == null) {
                throw null;
            }

            // Stores the String form; getCameraRecordTypeBytes on the built message converts it
            // when needed.
            cameraRecordType_ = value;
            onChanged();
            return this;
        }

        public RecordBuilder setEnterSource(
                String value) {
            if (value == null) {
                throw null;
            }

            // Stores the String form of field 11 and notifies any parent.
            enterSource_ = value;
            onChanged();
            return this;
        }

        @Override
        public RecordBuilder setField(Descriptors.FieldDescriptor field, Object value) {
            // Reflective set through the field accessor table; the cast only narrows the inherited
            // return type.
            return (RecordBuilder) super.setField(field, value);
        }

        public RecordBuilder setLight(boolean value) {

            // Unlike mergeFromRecord, this can set false as well as true.
            light_ = value;
            onChanged();
            return this;
        }

        /**
         * Replaces the current music value; null is rejected with NullPointerException when no
         * field builder is active.
         */
        public RecordBuilder setMusic(Music value) {
            if (musicBuilder_ == null) {
                if (value == null) {
                    throw null;
                }
                music_ = value;
                onChanged();
            } else {
                musicBuilder_.setMessage(value);
            }

            return this;
        }

        @Override
        public RecordBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (RecordBuilder) super.setRepeatedField(field, index, value);
        }

        /**
         * Appends each value to the plain list, or to the field builder when one exists.
         */
        public RecordBuilder addAllFilterConfig(Iterable<? extends FilterConfig> values) {
            if (filterConfigBuilder_ == null) {
                // Copies a shared or empty list into an owned ArrayList first, since the stored
                // list may be immutable or belong to a built Record.
                ensureFilterConfigsMutable();
                // AbstractMessageLite.Builder.addAll checks each element for null while appending.
                AbstractMessageLite.Builder.addAll(values, filterConfig_);
                onChanged();
            } else {
                filterConfigBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * Appends to the magicEmojis list after making sure this builder owns it.
         */
        public RecordBuilder addAllMagicEmojis(Iterable<? extends MagicEmoji> values) {
            if (magicEmojisBuilder_ == null) {
                ensureMagicEmojisMutable();
                AbstractMessageLite.Builder.addAll(values, magicEmojis_);
                onChanged();
            } else {
                magicEmojisBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * Appends to the recordParts list after making sure this builder owns it.
         */
        public RecordBuilder addAllRecordParts(Iterable<? extends RecordPart> values) {
            if (recordPartsBuilder_ == null) {
                ensureRecordPartsMutable();
                AbstractMessageLite.Builder.addAll(values, recordParts_);
                onChanged();
            } else {
                recordPartsBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * Appends to the speedParts list after making sure this builder owns it.
         */
        public RecordBuilder addAllSpeedParts(Iterable<? extends SpeedPart> values) {
            if (speedPartsBuilder_ == null) {
                ensureSpeedPartsMutable();
                AbstractMessageLite.Builder.addAll(values, speedParts_);
                onChanged();
            } else {
                speedPartsBuilder_.addAllMessages(values);
            }
            return this;
        }

        @Override
        public RecordBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            // Reflective append; the cast narrows the inherited return type.
            return (RecordBuilder) super.addRepeatedField(field, value);
        }

        @Override
        public Record build() {
            // Record has no required fields, so its isInitialized check passes and build returns
            // the same message buildPartial made.
            Record result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return EditDescriptors.recordDescriptor;
        }

        /**
         * Creates a Record and copies each field through the static setters. Owned lists are
         * frozen and handed over, so the builder and the built Record then share list objects.
         */
        @Override
        public Record buildPartial() {
            Record result = new Record(this);
            // Passes camera_ in its raw String or ByteString form.
            Record.setCameraOf(result, camera_);
            Record.setLightOf(result, light_);
            // Takes the plain value when no field builder exists, otherwise the builder's built
            // message.
            if (sysInfoBuilder_ == null) {
                Record.setSysInfoOf(result, sysInfo_);
            } else {
                Record.setSysInfoOf(result, sysInfoBuilder_.build());
            }
            if (beautyConfigBuilder_ == null) {
                Record.setBeautyConfigOf(result, beautyConfig_);
            } else {
                Record.setBeautyConfigOf(result, beautyConfigBuilder_.build());
            }
            if (speedPartsBuilder_ == null) {
                // An owned ArrayList is wrapped unmodifiable and the bit cleared. The next append
                // then copies the list again instead of changing the one the built Record now
                // holds.
                if ((bitField & 0x10) == 0x10) {
                    speedParts_ = Collections.unmodifiableList(speedParts_);
                    bitField &= ~0x10;
                }
                Record.setSpeedPartsOf(result, speedParts_);
            } else {
                // With a field builder active, its build() result becomes the message's list.
                Record.setSpeedPartsOf(result, speedPartsBuilder_.build());
            }
            if (recordPartsBuilder_ == null) {
                if ((bitField & 0x20) == 0x20) {
                    recordParts_ = Collections.unmodifiableList(recordParts_);
                    bitField &= ~0x20;
                }
                Record.setRecordPartsOf(result, recordParts_);
            } else {
                Record.setRecordPartsOf(result, recordPartsBuilder_.build());
            }
            if (magicEmojiBuilder_ == null) {
                Record.setMagicEmojiOf(result, magicEmoji_);
            } else {
                Record.setMagicEmojiOf(result, magicEmojiBuilder_.build());
            }
            if (filterConfigBuilder_ == null) {
                if ((bitField & 0x80) == 0x80) {
                    filterConfig_ = Collections.unmodifiableList(filterConfig_);
                    bitField &= ~0x80;
                }
                Record.setFilterConfigOf(result, filterConfig_);
            } else {
                Record.setFilterConfigOf(result, filterConfigBuilder_.build());
            }
            if (musicBuilder_ == null) {
                Record.setRecordMusicOf(result, music_);
            } else {
                Record.setRecordMusicOf(result, musicBuilder_.build());
            }
            if (sameFrameBuilder_ == null) {
                Record.setSameFrameOf(result, sameFrame_);
            } else {
                Record.setSameFrameOf(result, sameFrameBuilder_.build());
            }
            Record.setEnterSourceOf(result, enterSource_);
            Record.setCameraRecordTypeOf(result, cameraRecordType_);
            if (magicEmojisBuilder_ == null) {
                if ((bitField & 0x1000) == 0x1000) {
                    magicEmojis_ = Collections.unmodifiableList(magicEmojis_);
                    bitField &= ~0x1000;
                }
                Record.setMagicEmojisOf(result, magicEmojis_);
            } else {
                Record.setMagicEmojisOf(result, magicEmojisBuilder_.build());
            }
            // Resets the result's bitField0_ to 0.
            Record.setBitField0Of(result, 0);
            // Inherited hook run after each build.
            onBuilt();
            return result;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return EditDescriptors.recordFieldAccessorTable
                    .ensureFieldAccessorsInitialized(Record.class, RecordBuilder.class);
        }

        /**
         * Resets every field to its default. For single fields any SingleFieldBuilderV3 is dropped
         * with the value; for repeated fields a RepeatedFieldBuilderV3 is kept and emptied, while
         * a plain list is replaced by the shared empty list with its ownership bit cleared.
         */
        public RecordBuilder clearRecord() {
            super.clear();
            camera_ = "";
            light_ = false;
            if (sysInfoBuilder_ == null) {
                sysInfo_ = null;
            } else {
                sysInfo_ = null;
                sysInfoBuilder_ = null;
            }
            if (beautyConfigBuilder_ == null) {
                beautyConfig_ = null;
            } else {
                beautyConfig_ = null;
                beautyConfigBuilder_ = null;
            }
            if (speedPartsBuilder_ == null) {
                speedParts_ = Collections.emptyList();
                // Clearing the bit means the next append copies the shared empty list rather than
                // adding to it.
                bitField &= ~0x10;
            } else {
                speedPartsBuilder_.clear();
            }
            if (recordPartsBuilder_ == null) {
                recordParts_ = Collections.emptyList();
                bitField &= ~0x20;
            } else {
                recordPartsBuilder_.clear();
            }
            if (magicEmojiBuilder_ == null) {
                magicEmoji_ = null;
            } else {
                magicEmoji_ = null;
                magicEmojiBuilder_ = null;
            }
            if (filterConfigBuilder_ == null) {
                filterConfig_ = Collections.emptyList();
                bitField &= ~0x80;
            } else {
                filterConfigBuilder_.clear();
            }
            if (musicBuilder_ == null) {
                music_ = null;
            } else {
                music_ = null;
                musicBuilder_ = null;
            }
            if (sameFrameBuilder_ == null) {
                sameFrame_ = null;
            } else {
                sameFrame_ = null;
                sameFrameBuilder_ = null;
            }
            enterSource_ = "";
            cameraRecordType_ = "";
            if (magicEmojisBuilder_ == null) {
                magicEmojis_ = Collections.emptyList();
                bitField &= ~0x1000;
            } else {
                magicEmojisBuilder_.clear();
            }
            return this;
        }

        @Override
        public RecordBuilder clearField(Descriptors.FieldDescriptor field) {
            // Reflective clear; the cast narrows the inherited return type.
            return (RecordBuilder) super.clearField(field);
        }

        @Override
        public RecordBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (RecordBuilder) super.clearOneof(oneof);
        }

        @Override
        public RecordBuilder clone() {
            // Inherited copy, narrowed to RecordBuilder.
            return (RecordBuilder) super.clone();
        }

        /**
         * When the inherited flag is set, creates all four repeated-field builders at
         * construction, moving each plain list into its builder; the single-field builders are not
         * created here.
         */
        public final void maybeForceBuilderInitialization() {
            if (Record.useFieldBuilders()) {
                getSpeedPartsFieldBuilder();
                getRecordPartsFieldBuilder();
                getFilterConfigsFieldBuilder();
                getMagicEmojisFieldBuilder();
            }
        }

        @Override
        public AbstractMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Delegates to mergeFromStream, which merges even a partial parse.
            mergeFromStream(input, extensionRegistry);
            return this;
        }

        /**
         * A clear bit 0x80 means the list may be the shared empty list or one borrowed from a
         * Record; it is copied into a new ArrayList and marked owned. Every in-place change calls
         * this first.
         */
        public final void ensureFilterConfigsMutable() {
            if ((bitField & 0x80) != 0x80) {
                filterConfig_ = new ArrayList<>(filterConfig_);
                bitField |= 0x80;
            }
        }

        /**
         * Same ownership check for magicEmojis with bit 0x1000.
         */
        public final void ensureMagicEmojisMutable() {
            if ((bitField & 0x1000) != 0x1000) {
                magicEmojis_ = new ArrayList<>(magicEmojis_);
                bitField |= 0x1000;
            }
        }

        /**
         * Same ownership check for recordParts with bit 0x20.
         */
        public final void ensureRecordPartsMutable() {
            if ((bitField & 0x20) != 0x20) {
                recordParts_ = new ArrayList<>(recordParts_);
                bitField |= 0x20;
            }
        }

        /**
         * Same ownership check for speedParts with bit 0x10.
         */
        public final void ensureSpeedPartsMutable() {
            if ((bitField & 0x10) != 0x10) {
                speedParts_ = new ArrayList<>(speedParts_);
                bitField |= 0x10;
            }
        }

        @Override
        public Record getDefaultInstanceForType() {
            // The shared empty Record.
            return Record.getDefaultInstance();
        }

        @Override
        public GeneratedMessageV3.Builder setUnknownFields(final UnknownFieldSet unknownFields) {
            // Delegates to setUnknownFieldSet, which keeps nothing.
            setUnknownFieldSet(unknownFields);
            return this;
        }

        /**
         * Lazily moves the plain list into a RepeatedFieldBuilderV3, passing whether the list is
         * owned (bit 0x80) so the field builder knows whether it must copy before changing it.
         * getParentForChildren and isClean link its change notifications to this builder.
         */
        public final RepeatedFieldBuilderV3<
                FilterConfig, FilterConfig.Builder, MessageOrBuilder> getFilterConfigsFieldBuilder() {
            if (filterConfigBuilder_ == null) {
                filterConfigBuilder_ = new RepeatedFieldBuilderV3<>(
                        filterConfig_, (bitField & 0x80) == 0x80, getParentForChildren(), isClean());
                // The field builder now holds the data, so the plain field is set to null and must
                // not be read while the builder exists.
                filterConfig_ = null;
            }
            return filterConfigBuilder_;
        }

        public final RepeatedFieldBuilderV3<
                MagicEmoji, MagicEmoji.MagicEmojiBuilder, MessageOrBuilder> getMagicEmojisFieldBuilder() {
            // Same lazy move for magicEmojis, passing ownership bit 0x1000.
            if (magicEmojisBuilder_ == null) {
                magicEmojisBuilder_ = new RepeatedFieldBuilderV3<>(
                        magicEmojis_, (bitField & 0x1000) == 0x1000, getParentForChildren(), isClean());
                magicEmojis_ = null;
            }
            return magicEmojisBuilder_;
        }

        public final RepeatedFieldBuilderV3<
                RecordPart, RecordPart.RecordPartBuilder, MessageOrBuilder> getRecordPartsFieldBuilder() {
            // Same lazy move for recordParts, passing ownership bit 0x20.
            if (recordPartsBuilder_ == null) {
                recordPartsBuilder_ = new RepeatedFieldBuilderV3<>(
                        recordParts_, (bitField & 0x20) == 0x20, getParentForChildren(), isClean());
                recordParts_ = null;
            }
            return recordPartsBuilder_;
        }

        public final RepeatedFieldBuilderV3<
                SpeedPart, SpeedPart.SpeedPartBuilder, MessageOrBuilder> getSpeedPartsFieldBuilder() {
            // Same lazy move for speedParts, passing ownership bit 0x10.
            if (speedPartsBuilder_ == null) {
                speedPartsBuilder_ = new RepeatedFieldBuilderV3<>(
                        speedParts_, (bitField & 0x10) == 0x10, getParentForChildren(), isClean());
                speedParts_ = null;
            }
            return speedPartsBuilder_;
        }

        /**
         * Merges value onto the current beautyConfig: stored as given if none is set, otherwise
         * combined through BeautyConfigBuilder.mergeFrom, which also merges the nested smoothSkin
         * and faceDeform.
         */
        public RecordBuilder mergeBeautyConfig(BeautyConfig value) {
            if (beautyConfigBuilder_ == null) {
                if (beautyConfig_ != null) {
                    BeautyConfig.BeautyConfigBuilder builder = BeautyConfig.newBuilder(beautyConfig_);
                    builder.mergeFrom(value);
                    beautyConfig_ = builder.buildPartial();
                } else {
                    beautyConfig_ = value;
                }
                onChanged();
            } else {
                beautyConfigBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * Parses a whole Record from the stream, then merges it into this builder. On a parse
         * error the partly read Record carried by the exception is merged in the finally block
         * before the error is rethrown.
         */
        public RecordBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            Record parsedMessage = null;
            try {
                parsedMessage = (Record) Record.parser().parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (Record) e.getUnfinishedMessage();
                // unwrapIOException rethrows the underlying IOException when the failure was plain
                // I/O, otherwise the protocol exception itself.
                throw e.unwrapIOException();
            } finally {
                // Whatever was read before a failure is still merged
                if (parsedMessage != null) {
                    mergeFromRecord(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Records merge field by field through mergeFromRecord; any other message type goes to the
         * inherited reflective merge.
         */
        public RecordBuilder mergeFromMessage(Message other) {
            if (other instanceof Record) {
                mergeFromRecord((Record) other);
                return this;
            }
            super.mergeFrom(other);
            return this;
        }

        @Override
        public GeneratedMessageV3.Builder clear() {
            // Resets through clearRecord, which also calls the inherited clear.
            clearRecord();
            return this;
        }

        @Override
        public AbstractMessage.Builder mergeFrom(Message other) {
            // Routes through mergeFromMessage so a Record argument uses the field-by-field merge.
            mergeFromMessage(other);
            return this;
        }

        @Override
        public GeneratedMessageV3.Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            // Delegates to mergeUnknownFieldSet, which keeps nothing.
            mergeUnknownFieldSet(unknownFields);
            return this;
        }

        public RecordBuilder() {
            // May create the repeated-field builders at once when the inherited flag is set.
            maybeForceBuilderInitialization();
        }

        public RecordBuilder(
                GeneratedMessageV3.BuilderParent parent) {
            // Attaches to a parent so onChanged notifies it, then applies the same field-builder
            // setup.
            super(parent);
            maybeForceBuilderInitialization();
        }

        // Unknown fields are dropped
        public final RecordBuilder mergeUnknownFieldSet(final UnknownFieldSet unknownFields) {
            return this;
        }

        // Unknown fields are dropped
        public final RecordBuilder setUnknownFieldSet(final UnknownFieldSet unknownFields) {
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No required fields, so the builder can always be built.
            return true;
        }
    }

    /**
     * Message with two fields: duetPhotoId (field 1, int64) and type (field 2, a string held as
     * String or ByteString). It is Record's field 10 and merges through
     * SameFrameBuilder.mergeFromFrame.
     */
    public static final class SameFrame extends
            GeneratedMessageV3 implements MessageOrBuilder {

        /**
         * Either a String or a ByteString; volatile like Record's string fields.
         */
        public volatile Object type_;
        public byte memoizedIsInitialized = -1;
        public long duetPhotoId_;
        public static final long serialVersionUID = 0L;
        /**
         * Empty instance; toBuilder and mergeFromFrame compare against it by identity.
         */
        public static final SameFrame defaultInstance =
                new SameFrame();
        /**
         * Each parse builds a new SameFrame through the stream constructor.
         */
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

        /**
         * Reads tag 8 (field 1, varint) and tag 18 (field 2, length-delimited); any other tag is
         * skipped. Each recognized field continues the loop, and a later occurrence replaces an
         * earlier one.
         */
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
                    // Tag 0 means end of input and skips the field checks entirely.
                    if (readTag != 0) {
                        if (readTag == 8) {
                            duetPhotoId_ = input.readInt64();
                            continue;
                        }
                        if (readTag == 18) {
                            type_ = input.readStringRequireUtf8();
                            continue;
                        }
                        // A skipped unknown field continues the loop; a refused skip falls through
                        // to stop.
                        if (input.skipField(readTag)) {
                            continue;
                        }
                    }
                    // Reached on tag 0 or when skipField returns false.
                    done = true;
                }
            } catch (InvalidProtocolBufferException e) {
                // Carries the partly read SameFrame so the builder's mergeFrom can still merge it.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(this);
            } finally {
                // Runs on every exit path.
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
            // For the default instance toBuilder returns a fresh empty builder.
            return defaultInstance.toBuilder();
        }

        public static SameFrameBuilder newBuilder(
                SameFrame prototype) {
            // Starts empty and merges prototype, copying only its non-default fields.
            return defaultInstance.toBuilder().mergeFromFrame(prototype);
        }

        /**
         * Encodes to UTF-8 once and caches the bytes; writeTo and getSerializedSize use it for the
         * emptiness check.
         */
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

        /**
         * Cached in memoizedSize, starting at -1. Example: duetPhotoId 1 and type "ab" give 2
         * bytes (tag 8, varint 1) plus 4 bytes (tag 18, length 2, two bytes), 6 in total.
         */
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (duetPhotoId_ != 0L) {
                size +=
                        CodedOutputStream.computeInt64Size(1, duetPhotoId_);
            }
            if (!getTypeBytes().isEmpty()) {
                size += com.google.protobuf.GeneratedMessageV3.computeStringSize(2, type_);
            }
            memoizedSize = size;
            return size;
        }

        /**
         * Writes field 1 before field 2, following field-number order.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            // The skip conditions must match getSerializedSize exactly.
            if (duetPhotoId_ != 0L) {
                output.writeInt64(1, duetPhotoId_);
            }
            if (!getTypeBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, type_);
            }
        }

        public static SameFrame getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Decodes a ByteString once and caches the String, so repeated calls return the same
         * object.
         */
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
            // Builder attached to parent so its changes notify that parent.
            return new SameFrameBuilder(parent);
        }

        public long getDuetPhotoId() {
            return duetPhotoId_;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return EditDescriptors.sameFrameDescriptor;
        }

        /**
         * No required fields: the first call caches 1 and returns true.
         */
        public final boolean isInitialized() {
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

        /**
         * Builder fields drop the trailing underscore; buildPartial copies duetPhotoId and type
         * into the message's duetPhotoId_ and type_.
         */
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

            /**
             * Resets both fields to their defaults after the inherited clear.
             */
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

            /**
             * Copies duetPhotoId when non-zero and type when non-empty, so zero or "" in other
             * never clears a value here.
             */
            public SameFrameBuilder mergeFromFrame(SameFrame other) {
                if (other == SameFrame.getDefaultInstance()) {
                    return this;
                }
                if (other.getDuetPhotoId() != 0L) {
                    setDuetPhotoId(other.getDuetPhotoId());
                }
                if (!other.getType().isEmpty()) {
                    // Copies the raw stored form, so a ByteString stays a ByteString until the
                    // built message decodes it.
                    this.type = other.type_;
                    onChanged();
                }
                // Notifies any parent once more, even when nothing was copied.
                this.onChanged();
                return this;
            }

            public SameFrameBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public SameFrameBuilder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof SameFrame) {
                    // SameFrame arguments use the field-by-field merge; others go to the inherited
                    // reflective merge.
                    return mergeFromFrame((SameFrame) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public SameFrame build() {
                // No required fields, so the isInitialized check passes.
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
                // On a parse error the partial message from the exception is merged in the finally
                // block before rethrowing.
                SameFrame parsedMessage = null;
                try {
                    parsedMessage = (SameFrame) (SameFrame.parser.parsePartialFrom(input, extensionRegistry));
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage =
                            (SameFrame) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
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
                // Unknown fields are dropped.
                return this;
            }

            public final SameFrameBuilder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            /**
             * Copies both builder fields into a new SameFrame; type is passed as stored.
             */
            public SameFrame buildPartial() {
                SameFrame result = new SameFrame(this);
                result.duetPhotoId_ = this.duetPhotoId;
                result.type_ = this.type;
                onBuilt();
                return result;
            }
        }

        public SameFrameBuilder toBuilder() {
            // The default instance yields a fresh empty builder; any other message is merged into
            // one.
            return this == defaultInstance
                    ? new SameFrameBuilder() : new SameFrameBuilder().mergeFromFrame(this);
        }

        public final UnknownFieldSet getUnknownFields() {
            // Always the empty set; unknown fields are skipped while parsing.
            return UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Compares duetPhotoId by value and type by decoded string; a non-SameFrame goes to the
         * inherited comparison.
         */
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof SameFrame)) {
                return super.equals(obj);
            }
            SameFrame other = (SameFrame) obj;

            boolean result = true;
            result = result && (getDuetPhotoId()
                    == other.getDuetPhotoId());
            result = result && getType()
                    .equals(other.getType());
            return result;
        }

        /**
         * Cached in memoizedHashCode, where 0 means not yet computed. Internal.hashLong folds the
         * 64-bit id into an int before mixing.
         */
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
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

    /**
     * Message with id (field 1, int64), name (field 2, string held as String or ByteString) and
     * value (field 3, double). Record holds a list of these as field 8.
     */
    public static final class FilterConfig extends GeneratedMessageV3 implements MessageOrBuilder {
        public static final long serialVersionUID = 0L;
        /**
         * Field 1; 0 means unset and is not written.
         */
        public long id_;
        public volatile Object name_;
        /**
         * Field 3; 0.0 and -0.0 are both treated as unset by writeTo.
         */
        public double value_;
        public byte memoizedIsInitialized = -1;
        /**
         * Empty instance; FilterConfig.Builder.mergeFrom returns at once when given it.
         */
        public static final FilterConfig DEFAULT_INSTANCE = new FilterConfig();
        public static final Parser<FilterConfig> PARSER = new AbstractParser<FilterConfig>() {
            @Override
            public FilterConfig parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new FilterConfig(input, extensionRegistry);
            }
        };
        /**
         * Starts every field at its default so absent fields read as 0, "" and 0.0.
         */
        public FilterConfig() {
        	this.id_ = 0L;
            this.name_ = "";
            this.value_ = 0.0;
        }
        public FilterConfig(GeneratedMessageV3.Builder<?> builder) {
        	super(builder);
        }
        /**
         * A later occurrence of a tag replaces the earlier value.
         */
        public FilterConfig(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            try {
                while(!done) {
                    int tag;
                    // Tags: 8 = id (int64), 18 = name (string), 25 = value (double)
                    switch(tag = input.readTag()) {
                    case 0:
                        done = true;
                        continue;
                    case 8:
                        this.id_ = input.readInt64();
                        continue;
                    case 18:
                        this.name_ = input.readStringRequireUtf8();
                        continue;
                    case 25:
                        this.value_ = input.readDouble();
                        continue;
                    default:
                        // continue here resumes the while loop; a refused skip sets done and the
                        // next check exits.
                        if(input.skipField(tag)) {
                            continue;
                        }
                        done = true;
                        continue;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Carries the partly read FilterConfig so the builder can still merge it.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }

        }
        public static final Descriptors.Descriptor getDescriptor() {
            return EditDescriptors.filterConfigDescriptor;
        }
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public long getId() {
            return this.id_;
        }
        /**
         * Decodes a ByteString once and caches the String form.
         */
        public String getName() {
            Object ref = this.name_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.name_ = s;
                return s;
            }
        }
        /**
         * Encodes once and caches the bytes; writeTo and getSerializedSize rely on it for the
         * emptiness check.
         */
        public ByteString getNameBytes() {
            Object ref = this.name_;
            if(ref instanceof String) {
                ByteString symbolicName = ByteString.copyFromUtf8((String)ref);
                this.name_ = symbolicName;
                return symbolicName;
            } else {
                return (ByteString)ref;
            }
        }
        public double getValue() {
            return this.value_;
        }
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }
        /**
         * No required fields: the first call caches 1 and returns true.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if(isInitialized == 1) {
                return true;
            } else if(isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }
        public void writeTo(CodedOutputStream output) throws IOException {
            // value_ != 0 is false for both 0.0 and -0.0, so a negative zero is not written; NaN
            // is not equal to 0 and is written.
            if(this.id_ != 0) {
                output.writeInt64(1, this.id_);
            }
            if(!getNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, name_);
            }
            if(this.value_ != 0) {
                output.writeDouble(3, this.value_);
            }
        }

        /**
         * Sums the parts in a long and narrows to int when caching. Example: id 1, name "ab" and
         * value 1.5 give 2 + 4 + 9 = 15 bytes, the double costing 1 tag byte plus 8.
         */
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if(size != -1) {
                return size;
            } else {
                long computing = 0;
                if(this.id_ != 0) {
                    computing += (long)CodedOutputStream.computeInt64Size(1, this.id_);
                }
                if(!getNameBytes().isEmpty()) {
                    computing += (long)computeStringSize(2, this.name_);
                }
                if(this.value_ != 0) {
                    computing += (long)CodedOutputStream.computeDoubleSize(3, this.value_);
                }
                this.memoizedSize = (int)computing;
                return (int)computing;
            }
        }
        /**
         * value is compared by bit pattern, so NaN equals NaN while 0.0 and -0.0 differ.
         */
        @Override
        public boolean equals(Object obj) {
            if(obj == this) {
                return true;
            } else if(!(obj instanceof FilterConfig)) {
                return super.equals(obj);
            } else {
                boolean result = true;
                FilterConfig other = (FilterConfig)obj;
                result = result && this.getId() == other.getId();
                result = result && this.getName().equals(other.getName());
                result = result && Double.doubleToLongBits(this.getValue()) == Double.doubleToLongBits(other.getValue());
                return result;
            }
        }
        /**
         * hash starts as a byte holding 41 and is widened to int; the steps then follow the 41,
         * 19, 37 and 53 scheme of the other messages, with value hashed through its bit pattern.
         */
        @Override
        public int hashCode() {
            if(this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                byte hash = 41;
                int hash1 = 19 * hash + getDescriptor().hashCode();
                hash1 = 37 * hash1 + 1;
                hash1 = 53 * hash1 + Internal.hashLong(this.getId());
                hash1 = 37 * hash1 + 2;
                hash1 = 53 * hash1 + this.getName().hashCode();
                hash1 = 37 * hash1 + 3;
                hash1 = 53 * hash1 + Internal.hashLong(Double.doubleToLongBits(this.getValue()));
                hash1 = 29 * hash1 + this.unknownFields.hashCode();
                this.memoizedHashCode = hash1;
                return hash1;
            }
        }
        public static FilterConfig getDefaultInstance() {
    		return DEFAULT_INSTANCE;
    	}
        @Override
        public FilterConfig getDefaultInstanceForType() {
        	return FilterConfig.getDefaultInstance();
        	}
        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return EditDescriptors.filterConfigFieldAccessorTable.ensureFieldAccessorsInitialized(FilterConfig.class, FilterConfig.Builder.class);
        }
        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }
        @Override
        public Builder newBuilderForType(BuilderParent parent) {
        	return new Builder(parent);
        }
       
        /**
         * The default instance yields a fresh empty Builder; any other message is merged into one.
         */
        public Builder toBuilder() {
            return this == getDefaultInstance()?new Builder():(new Builder()).mergeFrom(this);
        }
        public static Parser<FilterConfig> parser() {
            return PARSER;
        }
        @Override
        public Parser<FilterConfig> getParserForType() {
        	return PARSER;
        	}

        /**
         * Builder holding id, name and value in private fields; mergeFrom(FilterConfig) copies the
         * non-default ones and buildPartial copies all three into a new FilterConfig.
         */
        public static final class Builder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
            private long id;
            private Object name = "";
            private double value;

            public FieldAccessorTable internalGetFieldAccessorTable() {
                return EditDescriptors.filterConfigFieldAccessorTable.ensureFieldAccessorsInitialized(FilterConfig.class, Builder.class);
            }

            public Builder() {
                this.maybeForceBuilderInitialization();
            }

            public Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            public final void maybeForceBuilderInitialization() {
                if(FilterConfig.alwaysUseFieldBuilders) {
                }

            }

            /**
             * Resets the three fields to their defaults after the inherited clear.
             */
            public Builder clear() {
                super.clear();
                this.id = 0L;
                this.name = "";
                this.value = 0.0D;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return EditDescriptors.filterConfigDescriptor;
            }

            public FilterConfig getDefaultInstanceForType() {
                return FilterConfig.getDefaultInstance();
            }

            /**
             * No required fields, so build returns what buildPartial made.
             */
            public FilterConfig build() {
                FilterConfig result = this.buildPartial();
                if(!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * name is passed in its stored form, String or ByteString.
             */
            public FilterConfig buildPartial() {
                FilterConfig result = new FilterConfig(this);
                result.id_ = this.id;
                result.name_ = this.name;
                result.value_ = this.value;
                this.onBuilt();
                return result;
            }
            
            public Builder clone() {
                return (Builder)super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder)super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder)super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder)super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder)super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                // On a parse error the partial message from the exception is still merged before
                // the error is rethrown.
                FilterConfig parsedMessage = null;
                try {
                    parsedMessage = FilterConfig.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (FilterConfig) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    // Whatever was parsed, even partially, is merged before returning or rethrowing
                    if(parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public Builder mergeFrom(Message other) {
                // FilterConfig arguments use the field-by-field merge; others go to the inherited
                // reflective merge.
                if(other instanceof FilterConfig) {
                    return this.mergeFrom((FilterConfig)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Copies only non-default fields: merging {id 0, name "b", value 0.0} onto {id 3, name
             * "a", value 0.5} gives {id 3, name "b", value 0.5}.
             */
            public Builder mergeFrom(FilterConfig other) {
                if(other == FilterConfig.getDefaultInstance()) {
                    return this;
                } else {
                    if(other.getId() != 0L) {
                        this.setId(other.getId());
                    }

                    if(!other.getName().isEmpty()) {
                        this.name = other.name_;
                        this.onChanged();
                    }

                    // -0.0 compares equal to 0.0D, so a negative zero in other is not copied
                    // either.
                    if(other.getValue() != 0.0D) {
                        this.setValue(other.getValue());
                    }

                    this.onChanged();
                    return this;
                }
            }
            /**
             * Unknown fields are dropped.
             */
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public Builder setId(long value) {
                this.id = value;
                this.onChanged();
                return this;
            }

            public Builder setName(String value) {
                // A null name is rejected with NullPointerException before the field changes.
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    this.name = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder setValue(double value) {
                this.value = value;
                this.onChanged();
                return this;
            }
            
            public final boolean isInitialized() {
                return true;
            }

        }

    }

    /**
     * Message with id (1), name (2), groupId (3), type (4), musicId (5), musicName (6) and
     * musicType (7). Record holds one as field 7 and a list of them as field 13.
     */
    public static final class MagicEmoji extends GeneratedMessageV3 implements MessageOrBuilder {
        public static final long serialVersionUID = 0;
        /**
         * Empty instance; toBuilder and mergeFromEmoji compare against it by identity.
         */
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
         * Field 6, held as String or ByteString.
         */
        public volatile Object musicName_;
        public volatile Object name_;
        public int type_;

        /**
         * The try blocks sit inside the loop: each iteration's errors become
         * InvalidProtocolBufferException carrying this message, and the outer catch runs
         * makeExtensionsImmutable before rethrowing. A normal end runs it after the loop instead.
         */
        public MagicEmoji(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();

            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        // Tags 8, 24 and 40 are int64 varints for fields 1, 3 and 5; 32 and 56 are
                        // int32 varints for fields 4 and 7; 18 and 50 are strings for fields 2 and
                        // 6.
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
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    // Covers any failure from the iteration, including the converted exceptions
                    // above, so the final step runs before the error leaves.
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            makeExtensionsImmutable();
        }

        public MagicEmoji(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Starts each field at its default so absent fields read as 0 or "".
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
            // Starts empty and merges magicEmoji, copying only its non-default fields;
            // mergeMagicEmoji in RecordBuilder uses this to combine two values.
            return DEFAULT_INSTANCE.toBuilder().mergeFromEmoji(magicEmoji);
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return EditDescriptors.magicEmojiFieldAccessorTable.ensureFieldAccessorsInitialized(MagicEmoji.class, MagicEmojiBuilder.class);
        }

        public Parser<MagicEmoji> getParserForType() {
            return PARSER;
        }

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

        /**
         * Decodes a ByteString once and caches the String form.
         */
        public String getMusicName() {
            ByteString bs;
            Object ref = this.musicName_;
            if (ref instanceof String) {
                return (String) ref;
            }
            bs = (ByteString) ref;
            String stringUtf8 = bs.toStringUtf8();
            this.musicName_ = stringUtf8;
            return stringUtf8;
        }

        /**
         * Encodes once and caches the bytes; writeTo and getSerializedSize use it for the
         * emptiness check.
         */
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

        /**
         * Decodes and caches the String form of field 2.
         */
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

        /**
         * Compares all seven fields in field order and stops at the first difference; strings are
         * compared decoded.
         */
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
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

        /**
         * 779 equals 19 * 41, so the start matches the 41-then-19 form used by Record. The int
         * fields type and musicType are added directly, the longs through Internal.hashLong.
         */
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 779 + getDescriptor().hashCode();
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

        /**
         * No required fields: the first call caches 1 and returns true.
         */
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
         * Zero numbers and empty strings are omitted. A negative int32 such as type -1 is still
         * written, as a sign-extended 10-byte varint.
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
         * Cached in memoizedSize. Example: id 1 and name "x" give 2 + 3 = 5 bytes; a type of -1
         * would add 11, one tag byte plus 10.
         */
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (this.id_ != 0) {
                // The first addend is assigned rather than added, which is the same since size2 is
                // still 0.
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

        /**
         * The default instance yields a fresh empty builder; any other message is merged into one.
         */
        public MagicEmojiBuilder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new MagicEmojiBuilder();
            }
            return new MagicEmojiBuilder().mergeFromEmoji(this);
        }

        /**
         * Builder with unsuffixed fields; buildPartial copies all seven into a new MagicEmoji.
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

            /**
             * Resets all seven fields after the inherited clear; clear() delegates here.
             */
            public MagicEmojiBuilder resetBuilder() {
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
                // MagicEmoji arguments use the field-by-field merge; others go to the inherited
                // reflective merge.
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
             * Copies non-zero numbers and non-empty strings only: merging {id 0, name "b", type 2}
             * onto {id 9, name "a", type 0} gives {id 9, name "b", type 2}.
             */
            public MagicEmojiBuilder mergeFromEmoji(MagicEmoji other) {
                if (other == MagicEmoji.getDefaultInstance()) {
                    return this;
                }
                if (other.getId() != 0) {
                    setId(other.getId());
                }
                if (!other.getName().isEmpty()) {
                    // Copies the raw stored form of the name, String or ByteString.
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
                // Notifies any parent once more, even when nothing was copied.
                onChanged();
                return this;
            }

            /**
             * On a parse error the partial message from the exception is merged before the error
             * is rethrown.
             */
            public MagicEmojiBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                MagicEmoji parsedMessage = null;
                try {
                    parsedMessage = (MagicEmoji) MagicEmoji.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (MagicEmoji) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFromEmoji(parsedMessage);
                    }
                }
                return this;
            }

            public AbstractMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                // Delegates to mergeFromStream and returns this builder.
                mergeFromStream(input, extensionRegistry);
                return this;
            }

            /**
             * Unknown fields are dropped.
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

            /**
             * No required fields, so the builder can always be built.
             */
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

            /**
             * Strings pass over in their stored form.
             */
            public MagicEmoji buildPartial() {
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

            /**
             * No required fields, so build returns what buildPartial made.
             */
            public MagicEmoji build() {
                MagicEmoji result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
        }
    }

    /**
     * Message with start (field 1) and duration (field 2), both int64. Record holds a list of
     * these as field 6.
     */
    public static final class RecordPart extends GeneratedMessageV3 implements MessageOrBuilder {
        public static final long serialVersionUID = 0L;
        /**
         * Empty instance; toBuilder and mergeRecordPart compare against it by identity.
         */
        public static final RecordPart DEFAULT_INSTANCE = new RecordPart();
        public static final Parser<RecordPart> PARSER = new AbstractParser<RecordPart>() {
            public RecordPart parsePartialFrom(CodedInputStream cis, ExtensionRegistryLite erl) throws InvalidProtocolBufferException {
                return new RecordPart(cis, erl);
            }
        };
        public byte memoizedIsInitialized = -1;
        public long start_;
        public long duration_;

        public RecordPart(CodedInputStream cis, ExtensionRegistryLite erl) throws InvalidProtocolBufferException {
            this();
            // A later occurrence of a tag replaces the earlier value; an unknown tag is skipped
            // unless skipField refuses it.
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = cis.readTag();
                        // Tag 8: start (field 1), tag 16: duration (field 2), both int64.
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
                    // Runs the final step before any failure from the iteration leaves the
                    // constructor.
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            // Normal end of parsing.
            makeExtensionsImmutable();
        }

        public RecordPart(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Both fields start at 0, which writeTo omits.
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
         * No required fields: the first call caches 1 and returns true.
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
         * Zero values are omitted; a negative start or duration is written as a 10-byte varint.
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
         * Example: start 1000 and duration 0 give 1 tag byte plus a 2-byte varint, 3 bytes in
         * total.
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

        /**
         * Equal when both start and duration match; a non-RecordPart goes to the inherited
         * comparison.
         */
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof RecordPart)) {
                return super.equals(obj);
            }
            RecordPart other = (RecordPart) obj;
            if (getStart() == other.getStart() && getDuration() == other.getDuration()) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            // Expands to the same steps as the other hashCode methods: 779 = 19 * 41 plus the
            // descriptor hash, then 37 * h + number and 53 * h + hashLong(value) for each field,
            // then 29 * h + the unknown-field hash.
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
            // The default instance yields a fresh empty builder; any other message is merged into
            // one.
            return this == DEFAULT_INSTANCE ? new RecordPartBuilder() : new RecordPartBuilder().mergeRecordPart(this);
        }

        /**
         * Builder whose fields keep the trailing underscore; buildPartial copies both into a new
         * RecordPart.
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

            /**
             * Resets both fields to 0 after the inherited clear.
             */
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

            public RecordPart build() {
                RecordPart result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            /**
             * Copies start_ and duration_ into a new RecordPart.
             */
            public RecordPart buildPartial() {
                RecordPart result = new RecordPart(this);
                result.start_ = this.start_;
                result.duration_ = this.duration_;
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
             * Zero values are not copied: merging {start 0, duration 40} onto {start 10, duration
             * 20} gives {start 10, duration 40}.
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
             * On a parse error the partial message from the exception is merged before the error
             * is rethrown.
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
             * Unknown fields are dropped.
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
     * Message with start (field 1, int64), duration (field 2, int64) and scale (field 3, float).
     * Record holds a list of these as field 5.
     */
    public static final class SpeedPart extends GeneratedMessageV3 implements MessageOrBuilder {
        public static final long serialVersionUID = 0L;
        /**
         * Empty instance; toBuilder and mergeSpeedPart compare against it by identity.
         */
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
            // A later occurrence of a tag replaces the earlier value; an unknown tag is skipped
            // unless skipField refuses it.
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
                    // Runs the final step before any failure from the iteration leaves the
                    // constructor.
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            makeExtensionsImmutable();
        }

        public SpeedPart(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * All three fields start at zero, which writeTo omits.
         */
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

        /**
         * No required fields: the first call caches 1 and returns true.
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

        public void writeTo(CodedOutputStream cos) throws IOException {
            if (this.start_ != 0) {
                cos.writeInt64(1, this.start_);
            }
            if (this.duration_ != 0) {
                cos.writeInt64(2, this.duration_);
            }
            // scale_ != 0.0f is false for -0.0f, so a negative zero is not written, while NaN is.
            if (this.scale_ != 0.0f) {
                cos.writeFloat(3, this.scale_);
            }
        }

        /**
         * Example: start 0, duration 500 and scale 2.0 give 3 bytes for duration (tag, 2-byte
         * varint) plus 5 for the float (tag, 4 bytes), 8 in total.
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
            // scale is compared by bit pattern, so NaN equals NaN while 0.0f and -0.0f differ.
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
            // Same scheme as RecordPart, with scale's bit pattern from Float.floatToIntBits added
            // directly rather than through hashLong.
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
            // The default instance yields a fresh empty builder; any other message is merged into
            // one.
            return this == DEFAULT_INSTANCE ? new SpeedPartBuilder() : new SpeedPartBuilder().mergeSpeedPart(this);
        }

        /**
         * Builder whose fields keep the trailing underscore; buildPartial copies all three into a
         * new SpeedPart.
         */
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

            /**
             * Resets all three fields after the inherited clear.
             */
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

            /**
             * Copies start_, duration_ and scale_ into a new SpeedPart.
             */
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

            /**
             * Copies non-zero values only: merging {start 0, duration 0, scale 0.5} onto {start
             * 100, duration 200, scale 1.0} gives {start 100, duration 200, scale 0.5}.
             */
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
                // -0.0f compares equal to 0.0f, so a negative zero in other is not copied.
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
             * On a parse error the partial message from the exception is merged before the error
             * is rethrown.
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

            /**
             * Unknown fields are dropped.
             */
            public final SpeedPartBuilder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final SpeedPartBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    /**
     * Message of eleven double fields numbered 1 to 11, from enlargeEye to mouseShape.
     * BeautyConfig holds one as field 3, and Builder.mergeFromDeform merges two of them.
     */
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

        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return EditDescriptors.FACE_DEFORM_FIELD_ACCESSOR_TABLE
                    .ensureFieldAccessorsInitialized(
                            FaceDeform.class, Builder.class);
        }

        public FaceDeform(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * All eleven fields start at 0.0, which writeTo omits.
         */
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
         * Each tag is the field number times 8 plus 1 for the 64-bit wire type: 9 for field 1 up
         * to 89 for field 11. A later occurrence replaces the earlier value.
         */
        public FaceDeform(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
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
                // Carries the partly read FaceDeform so the builder can still merge it.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                // Runs on every exit path.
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

        /**
         * No required fields, so this cache only ever moves from -1 to 1.
         */
        public byte memoizedIsInitialized = -1;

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
            // Each field is written only when non-zero; -0.0 compares equal to 0D and is omitted,
            // while NaN is written.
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
         * Each set field costs 9 bytes, one tag byte plus eight, so all eleven set give 99 bytes.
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

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Every field is compared by bit pattern, so NaN equals NaN while 0.0 and -0.0 differ.
         */
        @Override
        public boolean equals( final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof FaceDeform)) {
                return super.equals(obj);
            }
            FaceDeform other = (FaceDeform) obj;

            boolean result = true;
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
         * Cached in memoizedHashCode; each double is hashed through its bit pattern and
         * Internal.hashLong.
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

        public static Builder newBuilder(FaceDeform prototype) {
            // Starts empty and merges prototype, copying only its non-zero fields.
            return DEFAULT_INSTANCE.toBuilder().mergeFromDeform(prototype);
        }

        @Override
        public Builder toBuilder() {
            // The default instance yields a fresh empty Builder; any other message is merged into
            // one.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFromDeform(this);
        }

        @Override
        public Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Builder holding the eleven doubles; buildPartial copies them into a new FaceDeform.
         */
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
                // Resets all eleven fields to 0.0 after the inherited clear.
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
                FaceDeform result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public FaceDeform buildPartial() {
                // Copies every field as is, including zeros.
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
                // FaceDeform arguments use the field-by-field merge; others go to the inherited
                // reflective merge.
                if (other instanceof FaceDeform) {
                    return mergeFromDeform((FaceDeform) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Copies only non-zero fields: merging {jaw 0.4} onto {jaw 0.1, canthus 0.2} gives
             * {jaw 0.4, canthus 0.2}; a zero or -0.0 in other never clears a value.
             */
            public Builder mergeFromDeform(FaceDeform other) {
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
                // Notifies any parent once more, even when nothing was copied.
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // On a parse error the partial message from the exception is merged in the finally
                // block before the error is rethrown.
                FaceDeform parsedMessage = null;
                try {
                    parsedMessage = PARSER
                            .parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (FaceDeform) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFromDeform(parsedMessage);
                    }
                }
                return this;
            }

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

        public static final FaceDeform DEFAULT_INSTANCE;

        static {
            // Static initializers run in text order, so DEFAULT_INSTANCE is set before PARSER; the
            // no-arg constructor reads neither.
            DEFAULT_INSTANCE = new FaceDeform();
        }

        /**
         * Each parse builds a new FaceDeform through the stream constructor.
         */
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

	/**
	 * Message with two doubles, bright (field 1, tag 9) and beauty (field 2, tag 17). BeautyConfig
	 * holds one as field 2, and the builder is the nested class BLANK.
	 */
	public static final class SmoothSkin extends GeneratedMessageV3 implements MessageOrBuilder {
	    public static final long serialVersionUID = 0L;

	    public final UnknownFieldSet getUnknownFields()
	    {
	        return UnknownFieldSet.getDefaultInstance();
	    }

	    /**
	     * A do/while loop that checks the flag at the top of each pass. Each case ends in break,
	     * so the order of cases in the switch does not matter. finally runs
	     * makeExtensionsImmutable on every exit.
	     */
	    public SmoothSkin(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
	        throws InvalidProtocolBufferException
	    {
	        this();
	        boolean flag = false;
	        try
	        {
	            do
	            {
	                if(flag)
	                    break;
	                try
	                {
	                    // A later occurrence of a tag replaces the earlier value; an unknown tag
	                    // is skipped unless skipField refuses it.
	                    int i = codedinputstream.readTag();
	                    switch(i)
	                    {
	                    case 0: // '\0'
	                        flag = true;
	                        break;

	                    default:
	                        if(!codedinputstream.skipField(i))
	                            flag = true;
	                        break;

	                    case 9: // '\t'
	                        bright_ = codedinputstream.readDouble();
	                        break;

	                    case 17: // '\021'
	                        beauty_ = codedinputstream.readDouble();
	                        break;
	                    }
	                }
	                catch(InvalidProtocolBufferException invalidprotocolbufferexception)
	                {
	                    // Carries the partly read SmoothSkin so BLANK.parseAndMerge can still
	                    // merge it.
	                    throw invalidprotocolbufferexception.setUnfinishedMessage(this);
	                }
	                catch(IOException ioexception)
	                {
	                    throw (new InvalidProtocolBufferException(ioexception)).setUnfinishedMessage(this);
	                }
	            } while(true);
	        }
	        finally
	        {
	            makeExtensionsImmutable();
	        }
	    }

	    public SmoothSkin(GeneratedMessageV3.Builder<?> builder)
	    {
	        super(builder);
	    }

	    public SmoothSkin()
	    {
	        // Both fields start at 0.0, which writeTo omits.
	        bright_ = 0.0D;
	        beauty_ = 0.0D;
	    }

	    public static Descriptors.Descriptor getDescriptor()
	    {
	        return EditDescriptors.SmoothSkin_descriptor;
	    }

	    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
	    {
	        // Links the descriptor's fields to SmoothSkin and BLANK for reflective access.
	        return EditDescriptors.SmoothSkin_fieldAccessorTable.ensureFieldAccessorsInitialized(SmoothSkin.class, BLANK.class);
	    }

	    // Lets the builder read the inherited builder flag.
	    public static boolean useFieldBuilders()
	    {
	        return GeneratedMessageV3.alwaysUseFieldBuilders;
	    }

		public static Parser<SmoothSkin> getParser() {
			// Same parser as parser(), returned with its full type.
			return SmoothSkin.skinParser;
		}

		public static Parser<SmoothSkin> parser()
	    {
	        return skinParser;
	    }

	    public Parser<SmoothSkin> getParserForType()
	    {
	        return skinParser;
	    }

	    public BLANK newBuilderForType()
	    {
	        return newBuilder();
	    }

	    public SmoothSkin getDefaultInstanceForType()
	    {
	        return defaultInstance;
	    }

	    public static BLANK newBuilder()
	    {
	        return defaultInstance.toBuilder();
	    }

	    public static BLANK newBuilderFrom(SmoothSkin smoothskin)
	    {
	        // Starts empty and merges smoothskin, copying only its non-zero fields;
	        // BeautyConfigBuilder.mergeSmoothSkin uses this to combine two values.
	        return defaultInstance.toBuilder().mergeSkin(smoothskin);
	    }

	    public static SmoothSkin getDefaultInstance()
	    {
	        return defaultInstance;
	    }

	    public BLANK newBuilderForType(GeneratedMessageV3.BuilderParent builderparent)
	    {
	        return new BLANK(builderparent);
	    }

	    public BLANK toBuilder()
	    {
	        // The default instance yields a fresh empty BLANK; any other message is merged into
	        // one.
	        BLANK blank;
	        if(this == defaultInstance) {
	            blank = new BLANK();
	        } else {
	            blank = new BLANK();
	            blank.mergeSkin(this);
	        }
	        return blank;
	    }

	    public double getBright()
	    {
	        return bright_;
	    }

	    public double getBeauty()
	    {
	        return beauty_;
	    }

	    public int getSerializedSize()
	    {
	        // Example: bright 0.5 and beauty 0 give 9 bytes, one tag byte plus eight.
	        int size = memoizedSize;
	        if(size != -1)
	            return size;
	        size = 0;
	        if(bright_ != 0.0D)
	            size += CodedOutputStream.computeDoubleSize(1, bright_);
	        if(beauty_ != 0.0D)
	            size += CodedOutputStream.computeDoubleSize(2, beauty_);
	        memoizedSize = size;
	        return size;
	    }

	    public int hashCode()
	    {
	        if(memoizedHashCode != 0)
	            return memoizedHashCode;
	        // 779 equals 19 * 41; each double is hashed through its bit pattern.
	        int hash = 779 + getDescriptor().hashCode();
	        hash = hash * 37 + 1;
	        hash = hash * 53 + Internal.hashLong(Double.doubleToLongBits(getBright()));
	        hash = hash * 37 + 2;
	        hash = hash * 53 + Internal.hashLong(Double.doubleToLongBits(getBeauty()));
	        hash = hash * 29 + unknownFields.hashCode();
	        memoizedHashCode = hash;
	        return hash;
	    }

	    public void writeTo(CodedOutputStream codedoutputstream)
	        throws IOException
	    {
	        // Zero and -0.0 values are omitted, matching getSerializedSize.
	        if(bright_ != 0.0D)
	            codedoutputstream.writeDouble(1, bright_);
	        if(beauty_ != 0.0D)
	            codedoutputstream.writeDouble(2, beauty_);
	    }

	    public byte memoizedIsInitialized = -1;
	    /**
	     * Assigned in the static block below; skinParser is set first because its initializer
	     * comes earlier in the text.
	     */
	    public static final SmoothSkin defaultInstance;
	    public static final Parser<SmoothSkin> skinParser = new AbstractParser<SmoothSkin>() {
			@Override
			public SmoothSkin parsePartialFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
					throws InvalidProtocolBufferException {
				return new SmoothSkin(codedinputstream, extensionregistrylite);
			}
		};
	    public double bright_;
	    public double beauty_;

	    static
	    {
	        defaultInstance = new SmoothSkin();
	    }
	    /**
	     * Builder holding bright and beauty; buildPartial writes them into a new SmoothSkin
	     * through the static setters.
	     */
	    public static final class BLANK extends GeneratedMessageV3.Builder
	        implements MessageOrBuilder
	    {
	        public double bright;
	        public double beauty;

	        public final BLANK clearField(Descriptors.FieldDescriptor fielddescriptor)
	        {
	            return (BLANK)super.clearField(fielddescriptor);
	        }

	        public BLANK clearOneof(Descriptors.OneofDescriptor oneofdescriptor)
	        {
	            return (BLANK)super.clearOneof(oneofdescriptor);
	        }

	        public BLANK clone()
	        {
	            return (BLANK)super.clone();
	        }

	        public BLANK setRepeatedField(Descriptors.FieldDescriptor fielddescriptor, int i, Object obj)
	        {
	            return (BLANK)super.setRepeatedField(fielddescriptor, i, obj);
	        }

	        public final boolean isInitialized()
	        {
	            return true;
	        }

	        /**
	         * SmoothSkin arguments use mergeSkin; others go to the inherited reflective merge.
	         */
	        public BLANK mergeMessage(Message message)
	        {
	            if(message instanceof SmoothSkin)
	                return mergeSkin((SmoothSkin)message);
	            else
	                return (BLANK)super.mergeFrom(message);
	        }

	        public AbstractMessage.Builder mergeFrom(Message message)
	        {
	            mergeMessage(message);
	            return this;
	        }

	        /**
	         * On a parse error the partial message from the exception is merged in the finally
	         * block before the error is rethrown.
	         */
	        public BLANK parseAndMerge(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
	            throws IOException
	        {
	            SmoothSkin smoothskin = null;
	            try
	            {
	                smoothskin = (SmoothSkin)SmoothSkin.getParser().parsePartialFrom(codedinputstream, extensionregistrylite);
	            }
	            catch(InvalidProtocolBufferException invalidprotocolbufferexception)
	            {
	                smoothskin = (SmoothSkin)invalidprotocolbufferexception.getUnfinishedMessage();
	                throw invalidprotocolbufferexception.unwrapIOException();
	            }
	            finally
	            {
	                if(smoothskin != null)
	                    mergeSkin(smoothskin);
	            }
	            return this;
	        }

	        public AbstractMessage.Builder mergeFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
	            throws IOException
	        {
	            parseAndMerge(codedinputstream, extensionregistrylite);
	            return this;
	        }

	        /**
	         * Resets both fields after the inherited clear; clear() delegates here.
	         */
	        public BLANK resetFields()
	        {
	            super.clear();
	            bright = 0.0D;
	            beauty = 0.0D;
	            return this;
	        }

	        public GeneratedMessageV3.Builder clear()
	        {
	            resetFields();
	            return this;
	        }

	        public BLANK setField(Descriptors.FieldDescriptor fielddescriptor, Object obj)
	        {
	            return (BLANK)super.setField(fielddescriptor, obj);
	        }

	        /**
	         * Unknown fields are dropped.
	         */
	        public final BLANK setUnknownFieldSet(UnknownFieldSet unknownfieldset)
	        {
	            return this;
	        }

	        public GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownfieldset)
	        {
	            setUnknownFieldSet(unknownfieldset);
	            return this;
	        }

	        /**
	         * Copies only non-zero fields: merging {bright 0, beauty 0.8} onto {bright 0.3, beauty
	         * 0.5} gives {bright 0.3, beauty 0.8}.
	         */
	        public BLANK mergeSkin(SmoothSkin smoothskin)
	        {
	            if(smoothskin == SmoothSkin.getDefaultInstance())
	                return this;
	            if(smoothskin.getBright() != 0.0D)
	                setBright(smoothskin.getBright());
	            if(smoothskin.getBeauty() != 0.0D)
	                setBeauty(smoothskin.getBeauty());
	            onChanged();
	            return this;
	        }

	        public final void maybeForceBuilderInitialization()
	        {
	            // Calls the flag getter and ignores the result; SmoothSkin has no nested builders.
	            SmoothSkin.useFieldBuilders();
	        }

	        public Descriptors.Descriptor getDescriptorForType()
	        {
	            return EditDescriptors.SmoothSkin_descriptor;
	        }

	        public SmoothSkin getDefaultInstanceForType()
	        {
	            return SmoothSkin.getDefaultInstance();
	        }

	        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
	        {
	            return EditDescriptors.SmoothSkin_fieldAccessorTable.ensureFieldAccessorsInitialized(SmoothSkin.class, BLANK.class);
	        }

	        public BLANK setBright(double d)
	        {
	            bright = d;
	            onChanged();
	            return this;
	        }

	        /**
	         * No required fields, so build returns what buildPartial made.
	         */
	        public SmoothSkin build()
	        {
	            SmoothSkin smoothskin = buildPartial();
	            if(!smoothskin.isInitialized())
	            {
	                throw newUninitializedMessageException(smoothskin);
	            }
	            return smoothskin;
	        }

	        public BLANK setBeauty(double d)
	        {
	            beauty = d;
	            onChanged();
	            return this;
	        }

	        public BLANK()
	        {
	            maybeForceBuilderInitialization();
	        }

	        public BLANK addRepeatedField(Descriptors.FieldDescriptor fielddescriptor, Object obj)
	        {
	            return (BLANK)super.addRepeatedField(fielddescriptor, obj);
	        }

	        public BLANK(GeneratedMessageV3.BuilderParent builderparent)
	        {
	            super(builderparent);
	            maybeForceBuilderInitialization();
	        }

			public SmoothSkin buildPartial()
	        {
	            // The two static setters store the builder's values into the new message.
	            SmoothSkin smoothskin = new SmoothSkin(this);
	            SmoothSkin.setBright(smoothskin, bright);
	            SmoothSkin.setBeauty(smoothskin, beauty);
	            onBuilt();
	            return smoothskin;
	        }

	        public final BLANK mergeUnknownFieldSet(UnknownFieldSet unknownfieldset)
	        {
	            return this;
	        }

	        public GeneratedMessageV3.Builder mergeUnknownFields(UnknownFieldSet unknownfieldset)
	        {
	            mergeUnknownFieldSet(unknownfieldset);
	            return this;
	        }
	    }

	    /**
	     * Both fields compared by bit pattern, so NaN equals NaN while 0.0 and -0.0 differ.
	     */
	    public boolean equals(Object obj)
	    {
	        if(obj == this)
	            return true;
	        if(!(obj instanceof SmoothSkin))
	        {
	            return super.equals(obj);
	        } else
	        {
	            SmoothSkin smoothskin = (SmoothSkin)obj;
	            return Double.doubleToLongBits(getBright()) == Double.doubleToLongBits(smoothskin.getBright()) && Double.doubleToLongBits(getBeauty()) == Double.doubleToLongBits(smoothskin.getBeauty());
	        }
	    }

	    /**
	     * No required fields: the first call caches 1 and returns true.
	     */
	    public final boolean isInitialized()
	    {
	        byte byte0 = memoizedIsInitialized;
	        if(byte0 == 1)
	            return true;
	        if(byte0 == 0)
	            return false;
	        else
	            memoizedIsInitialized = 1;
	        return true;
	    }

	    // Field setters used by the builder when it builds a message.
	    public static double setBright(SmoothSkin smoothskin, double d)
	    {
	        // The assignment expression returns the value just stored.
	        return smoothskin.bright_ = d;
	    }

	    public static double setBeauty(SmoothSkin smoothskin, double d)
	    {
	        return smoothskin.beauty_ = d;
	    }

	}

  /**
   * Message with id (field 1, int64), smoothSkin (field 2) and faceDeform (field 3). Record holds
   * one as field 4, and its builder merges both sub-messages rather than replacing them.
   */
  public static final class BeautyConfig extends
      GeneratedMessageV3 implements
      MessageOrBuilder {
    public static final long serialVersionUID = 0L;
    // Use BeautyConfig.newBuilder() to construct.
    public BeautyConfig(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    public BeautyConfig() {
      // id starts at 0 and both sub-messages stay null, which the has methods report as unset.
      id_ = 0L;
    }

    // Unknown fields are not kept, so this is always the empty set.
    @java.lang.Override
    public final UnknownFieldSet getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Tag 8 is the id varint; 18 and 26 are the length-delimited sub-messages. As in Record's
     * parser, a repeated sub-message tag is merged onto the earlier value instead of replacing it.
     */
    public BeautyConfig(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {

              id_ = input.readInt64();
              break;
            }
            case 18: {
              SmoothSkin.BLANK subBuilder = null;
              if (smoothSkin_ != null) {
                subBuilder = smoothSkin_.toBuilder();
              }
              smoothSkin_ = input.readMessage(SmoothSkin.parser(), extensionRegistry);
              if (subBuilder != null) {
                // BLANK.mergeFrom routes a SmoothSkin to mergeSkin, so only the later occurrence's
                // non-zero fields overwrite the earlier ones.
                subBuilder.mergeFrom(smoothSkin_);
                smoothSkin_ = subBuilder.buildPartial();
              }

              break;
            }
            case 26: {
              FaceDeform.Builder subBuilder = null;
              if (faceDeform_ != null) {
                subBuilder = faceDeform_.toBuilder();
              }
              faceDeform_ = input.readMessage(FaceDeform.parser(), extensionRegistry);
              if (subBuilder != null) {
                // FaceDeform.Builder.mergeFrom routes a FaceDeform to mergeFromDeform, which
                // likewise copies only non-zero fields.
                subBuilder.mergeFrom(faceDeform_);
                faceDeform_ = subBuilder.buildPartial();
              }

              break;
            }
            default: {
              // Unknown fields are skipped, not stored.
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Carries the partly read BeautyConfig so the builder can still merge it.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        makeExtensionsImmutable();
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // Descriptor kept in EditDescriptors; hashCode mixes its hash in first.
      return EditDescriptors.internal_static_lpa_mm_edit_Record_BeautyConfig_descriptor;
    }

    @java.lang.Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return EditDescriptors.internal_static_lpa_mm_edit_Record_BeautyConfig_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.garrato.log.Record.BeautyConfig.class, com.garrato.log.Record.BeautyConfig.BeautyConfigBuilder.class);
    }

    public long id_;
    /**
     * <code>int64 id = 1;</code>
     * @return The id.
     */
    public long getId() {
      return id_;
    }

    public SmoothSkin smoothSkin_;
    /**
     * <code>SmoothSkin smooth_skin = 2;</code>
     * @return Whether the smoothSkin field is set.
     */
    public boolean hasSmoothSkin() {
      return smoothSkin_ != null;
    }
    /**
     * <code>SmoothSkin smooth_skin = 2;</code>
     * @return The smoothSkin.
     */
    public SmoothSkin getSmoothSkin() {
      return smoothSkin_ == null ? SmoothSkin.getDefaultInstance() : smoothSkin_;
    }

    public FaceDeform faceDeform_;
    /**
     * <code>FaceDeform face_deform = 3;</code>
     * @return Whether the faceDeform field is set.
     */
    public boolean hasFaceDeform() {
      return faceDeform_ != null;
    }
    /**
     * <code>FaceDeform face_deform = 3;</code>
     * @return The faceDeform.
     */
    public FaceDeform getFaceDeform() {
      return faceDeform_ == null ? FaceDeform.getDefaultInstance() : faceDeform_;
    }

    /**
     * No required fields: the first call caches 1 and returns true.
     */
    public byte memoizedIsInitialized = -1;
    @java.lang.Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields are written in number order; a sub-message is written whenever it is non-null, even
      // if all its fields are zero.
      if (getId() != 0L) {
        output.writeInt64(1, getId());
      }
      if (smoothSkin_ != null) {
        output.writeMessage(2, getSmoothSkin());
      }
      if (faceDeform_ != null) {
        output.writeMessage(3, getFaceDeform());
      }
    }

    @java.lang.Override
    public int getSerializedSize() {
      // Example: id 5 and an empty smoothSkin give 2 bytes for the id plus 2 for the sub-message
      // (tag, length 0), 4 in total.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (getId() != 0L) {
        size += CodedOutputStream
          .computeInt64Size(1, getId());
      }
      if (smoothSkin_ != null) {
        size += CodedOutputStream
          .computeMessageSize(2, getSmoothSkin());
      }
      if (faceDeform_ != null) {
        size += CodedOutputStream
          .computeMessageSize(3, getFaceDeform());
      }
      memoizedSize = size;
      return size;
    }

    @java.lang.Override
    public boolean equals(final Object obj) {
      // Returns false at the first difference; each sub-message's presence must match before its
      // contents are compared.
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof com.garrato.log.Record.BeautyConfig)) {
        return super.equals(obj);
      }
      com.garrato.log.Record.BeautyConfig other = (com.garrato.log.Record.BeautyConfig) obj;

      if (getId()
          != other.getId()) return false;
      if (hasSmoothSkin() != other.hasSmoothSkin()) return false;
      if (hasSmoothSkin()) {
        if (!getSmoothSkin()
            .equals(other.getSmoothSkin())) return false;
      }
      if (hasFaceDeform() != other.hasFaceDeform()) return false;
      if (hasFaceDeform()) {
        if (!getFaceDeform()
            .equals(other.getFaceDeform())) return false;
      }
      return true;
    }

    @java.lang.Override
    public int hashCode() {
      // Cached in memoizedHashCode; sub-messages are mixed in only when set, matching what equals
      // compares.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + 1;
      hash = (53 * hash) + Internal.hashLong(
          getId());
      if (hasSmoothSkin()) {
        hash = (37 * hash) + 2;
        hash = (53 * hash) + getSmoothSkin().hashCode();
      }
      if (hasFaceDeform()) {
        hash = (37 * hash) + 3;
        hash = (53 * hash) + getFaceDeform().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    @java.lang.Override
    public BeautyConfigBuilder newBuilderForType() { return newBuilder(); }
    public static BeautyConfigBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static BeautyConfigBuilder newBuilder(com.garrato.log.Record.BeautyConfig prototype) {
      // Starts empty and merges prototype through mergeFrom(BeautyConfig).
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @java.lang.Override
    public BeautyConfigBuilder toBuilder() {
      // The default instance yields a fresh empty builder; any other message is merged into one.
      return this == DEFAULT_INSTANCE
          ? new BeautyConfigBuilder() : new BeautyConfigBuilder().mergeFrom(this);
    }

    @java.lang.Override
    public BeautyConfigBuilder newBuilderForType(
        BuilderParent parent) {
      BeautyConfigBuilder builder = new BeautyConfigBuilder(parent);
      return builder;
    }
    /**
     * Builder for {@code Record.BeautyConfig}
     */
    public static final class BeautyConfigBuilder extends
        GeneratedMessageV3.Builder<BeautyConfigBuilder> implements
        MessageOrBuilder {
      /**
       * Links the descriptor's fields to BeautyConfig and its builder for reflective access.
       */
      @java.lang.Override
      public FieldAccessorTable
          internalGetFieldAccessorTable() {
        return EditDescriptors.internal_static_lpa_mm_edit_Record_BeautyConfig_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.garrato.log.Record.BeautyConfig.class, com.garrato.log.Record.BeautyConfig.BeautyConfigBuilder.class);
      }

      // Construct using com.garrato.log.Record.BeautyConfig.newBuilder()
      public BeautyConfigBuilder() {
        maybeForceBuilderInitialization();
      }

      public BeautyConfigBuilder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      public final void maybeForceBuilderInitialization() {
        // Reads the inherited flag only; no builders are created here.
        if (com.garrato.log.Record.BeautyConfig.alwaysUseFieldBuilders) {
        }
      }
      @java.lang.Override
      public BeautyConfigBuilder clear() {
        // Resets id and drops both sub-messages, along with any single-field builders holding
        // them.
        super.clear();
        id_ = 0L;

        if (smoothSkinBuilder_ == null) {
          smoothSkin_ = null;
        } else {
          smoothSkin_ = null;
          smoothSkinBuilder_ = null;
        }
        if (faceDeformBuilder_ == null) {
          faceDeform_ = null;
        } else {
          faceDeform_ = null;
          faceDeformBuilder_ = null;
        }
        return this;
      }

      @java.lang.Override
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return EditDescriptors.internal_static_lpa_mm_edit_Record_BeautyConfig_descriptor;
      }

      @java.lang.Override
      public com.garrato.log.Record.BeautyConfig getDefaultInstanceForType() {
        return com.garrato.log.Record.BeautyConfig.getDefaultInstance();
      }

      @java.lang.Override
      public com.garrato.log.Record.BeautyConfig build() {
        com.garrato.log.Record.BeautyConfig result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @java.lang.Override
      public com.garrato.log.Record.BeautyConfig buildPartial() {
        // Each sub-message comes from its field builder when one exists, otherwise from the plain
        // field.
        com.garrato.log.Record.BeautyConfig result = new com.garrato.log.Record.BeautyConfig(this);
        result.id_ = id_;
        if (smoothSkinBuilder_ == null) {
          result.smoothSkin_ = smoothSkin_;
        } else {
          result.smoothSkin_ = smoothSkinBuilder_.build();
        }
        if (faceDeformBuilder_ == null) {
          result.faceDeform_ = faceDeform_;
        } else {
          result.faceDeform_ = faceDeformBuilder_.build();
        }
        onBuilt();
        return result;
      }

      @java.lang.Override
      public BeautyConfigBuilder clone() {
        // The builder's generic type lets the inherited clone return BeautyConfigBuilder without a
        // cast.
        return super.clone();
      }
      @java.lang.Override
      public BeautyConfigBuilder setField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @java.lang.Override
      public BeautyConfigBuilder clearField(
          com.google.protobuf.Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @java.lang.Override
      public BeautyConfigBuilder clearOneof(
          com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @java.lang.Override
      public BeautyConfigBuilder setRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @java.lang.Override
      public BeautyConfigBuilder addRepeatedField(
          com.google.protobuf.Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      @java.lang.Override
      public BeautyConfigBuilder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.garrato.log.Record.BeautyConfig) {
          // BeautyConfig arguments use the field-by-field merge; others go to the inherited
          // reflective merge.
          return mergeFrom((com.garrato.log.Record.BeautyConfig)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Copies a non-zero id and merges set sub-messages: merging {id 0, smoothSkin {beauty 0.8}}
       * onto {id 2, smoothSkin {bright 0.3}} gives id 2 and smoothSkin {bright 0.3, beauty 0.8}.
       */
      public BeautyConfigBuilder mergeFrom(com.garrato.log.Record.BeautyConfig other) {
        if (other == com.garrato.log.Record.BeautyConfig.getDefaultInstance()) return this;
        if (other.getId() != 0L) {
          setId(other.getId());
        }
        if (other.hasSmoothSkin()) {
          mergeSmoothSkin(other.getSmoothSkin());
        }
        if (other.hasFaceDeform()) {
          mergeFaceDeform(other.getFaceDeform());
        }
        onChanged();
        return this;
      }

      @java.lang.Override
      public final boolean isInitialized() {
        return true;
      }

      @java.lang.Override
      public BeautyConfigBuilder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // On a parse error the partial message from the exception is merged in the finally block
        // before the error is rethrown.
        com.garrato.log.Record.BeautyConfig parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (com.garrato.log.Record.BeautyConfig) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Builder copy of field 1; buildPartial copies it to the message.
       */
      public long id_ ;
      /**
       * <code>int64 id = 1;</code>
       * @param value The id to set.
       * @return This builder for chaining.
       */
      public BeautyConfigBuilder setId(long value) {
        
        id_ = value;
        onChanged();
        return this;
      }

      public SmoothSkin smoothSkin_ = null;
      /**
       * When non-null it holds the smoothSkin value, and mergeSmoothSkin and buildPartial go
       * through it.
       */
      public SingleFieldBuilderV3<
          SmoothSkin, SmoothSkin.BLANK, MessageOrBuilder> smoothSkinBuilder_;
      /**
       * <code>SmoothSkin smooth_skin = 2;</code>
       */
      public BeautyConfigBuilder mergeSmoothSkin(SmoothSkin value) {
        // With a value set, newBuilderFrom copies it, mergeSkin overlays value's non-zero fields,
        // and buildPartial makes the stored result; with none set, value is stored as given.
        if (smoothSkinBuilder_ == null) {
          if (smoothSkin_ != null) {
            this.smoothSkin_ =
              SmoothSkin.newBuilderFrom(smoothSkin_).mergeSkin(value).buildPartial();
          } else {
            this.smoothSkin_ = value;
          }
          onChanged();
        } else {
          smoothSkinBuilder_.mergeFrom(value);
        }
        return this;
      }

      public FaceDeform faceDeform_ = null;
      public SingleFieldBuilderV3<
          FaceDeform, FaceDeform.Builder, MessageOrBuilder> faceDeformBuilder_;
      /**
       * <code>FaceDeform face_deform = 3;</code>
       */
      public BeautyConfigBuilder mergeFaceDeform(FaceDeform value) {
        // Same merge pattern for faceDeform, using FaceDeform.newBuilder and mergeFrom.
        if (faceDeformBuilder_ == null) {
          if (faceDeform_ != null) {
            this.faceDeform_ =
              FaceDeform.newBuilder(faceDeform_).mergeFrom(value).buildPartial();
          } else {
            this.faceDeform_ = value;
          }
          onChanged();
        } else {
          faceDeformBuilder_.mergeFrom(value);
        }
        return this;
      }

      // Unknown fields are ignored by this builder.
      @java.lang.Override
      public final BeautyConfigBuilder setUnknownFields(UnknownFieldSet unknownFields) {
        // Unknown fields are dropped.
        return this;
      }

      @java.lang.Override
      public final BeautyConfigBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return this;
      }

    }

    public static final com.garrato.log.Record.BeautyConfig DEFAULT_INSTANCE;
    static {
      // Set in the static block before PARSER is initialized.
      DEFAULT_INSTANCE = new com.garrato.log.Record.BeautyConfig();
    }

    public static com.garrato.log.Record.BeautyConfig getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static final com.google.protobuf.Parser<BeautyConfig>
        PARSER = new com.google.protobuf.AbstractParser<BeautyConfig>() {
      @java.lang.Override
      public BeautyConfig parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new BeautyConfig(input, extensionRegistry);
      }
    };

    public static com.google.protobuf.Parser<BeautyConfig> parser() {
      return PARSER;
    }

    @java.lang.Override
    public com.google.protobuf.Parser<BeautyConfig> getParserForType() {
      return PARSER;
    }

    @java.lang.Override
    public com.garrato.log.Record.BeautyConfig getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

    /**
     * System state captured at the start and at the finish of a recording
     */
    public static final class SysInfo extends GeneratedMessageV3 implements MessageOrBuilder {
        public static final long serialVersionUID = 0L;
        /**
         * Empty instance; toBuilder and mergeInfo compare against it by identity.
         */
        public static final SysInfo DEFAULT_INSTANCE = new SysInfo();
        /**
         * Each parse passes null for the marker, which the three-argument constructor ignores.
         */
        public static final Parser<SysInfo> PARSER = new AbstractParser<SysInfo>() {
            @Override
            public SysInfo parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
                return new SysInfo(stream, lite, null);
            }
        };
        public byte memoizedIsInitialized = -1;
        /**
         * Ten fields numbered 1 to 10 in the order declared here: four doubles, four int32 values
         * and two bools, each a start or finish reading.
         */
        public double recordStartCpuUtilization_;
        public double recordFinishCpuUtilization_;
        public double recordStartUsedMem_;
        public double recordFinishUsedMem_;
        public int recordStartBatteryTemperature_;
        public int recordFinishBatteryTemperature_;
        public int recordStartBatteryLevel_;
        public int recordFinishBatteryLevel_;
        public boolean recordStartIsCharging_;
        public boolean recordFinishIsCharging_;

        public SysInfo(CodedInputStream stream, ExtensionRegistryLite lite, AccessMarker marker) throws InvalidProtocolBufferException {
            // Forwards to the two-argument stream constructor; the marker is not read.
            this(stream, lite);
        }

        public SysInfo(GeneratedMessageV3.Builder builder, AccessMarker marker) {
            // Forwards to the builder constructor; buildPartial passes null for the marker.
            this(builder);
        }

        public SysInfo(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Every field starts at zero or false, which writeTo omits.
         */
        public SysInfo() {
            recordStartCpuUtilization_ = 0D;
            recordFinishCpuUtilization_ = 0D;
            recordStartUsedMem_ = 0D;
            recordFinishUsedMem_ = 0D;
            recordStartBatteryTemperature_ = 0;
            recordFinishBatteryTemperature_ = 0;
            recordStartBatteryLevel_ = 0;
            recordFinishBatteryLevel_ = 0;
            recordStartIsCharging_ = false;
            recordFinishIsCharging_ = false;
        }

        // < FIELD SETTERS >
        public static int setRecordStartBatteryLevel(SysInfo message, int value){
            // Static setters let SysInfoBuilder.buildPartial fill a new SysInfo; each stores the
            // value and returns it.
            message.recordStartBatteryLevel_ = value;
            return value;
        }

        public static int setRecordFinishBatteryLevel(SysInfo message, int value){
            message.recordFinishBatteryLevel_ = value;
            return value;
        }

        public static boolean setRecordStartIsCharging(SysInfo message, boolean value){
            message.recordStartIsCharging_ = value;
            return value;
        }

        public static boolean setRecordFinishIsCharging(SysInfo message, boolean value){
            message.recordFinishIsCharging_ = value;
            return value;
        }

        public static boolean isAlwaysUseFieldBuilders(){
            // Returns the inherited flag; the builder calls it during construction.
            return GeneratedMessageV3.alwaysUseFieldBuilders;
        }

        public static double setRecordStartCpuUtilization(SysInfo message, double value){
            message.recordStartCpuUtilization_ = value;
            return value;
        }

        public static double setRecordFinishCpuUtilization(SysInfo message, double value){
            message.recordFinishCpuUtilization_ = value;
            return value;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return EditDescriptors.sysInfoDescriptor;
        }

        public static double setRecordStartUsedMem(SysInfo message, double value){
            message.recordStartUsedMem_ = value;
            return value;
        }

        public static double setRecordFinishUsedMem(SysInfo message, double value){
            message.recordFinishUsedMem_ = value;
            return value;
        }

        public static int setRecordStartBatteryTemperature(SysInfo message, int value){
            message.recordStartBatteryTemperature_ = value;
            return value;
        }

        public static int setRecordFinishBatteryTemperature(SysInfo message, int value){
            message.recordFinishBatteryTemperature_ = value;
            return value;
        }

        // ============================ PUBLIC FUNCTIONS ============================

        public int getRecordFinishBatteryLevel(){
            return this.recordFinishBatteryLevel_;
        }

        public int getRecordFinishBatteryTemperature(){
            return this.recordFinishBatteryTemperature_;
        }

        public double getRecordFinishCpuUtilization(){
            return this.recordFinishCpuUtilization_;
        }

        public boolean getRecordFinishIsCharging(){
            return this.recordFinishIsCharging_;
        }

        public double getRecordFinishUsedMem(){
            return this.recordFinishUsedMem_;
        }

        public int getRecordStartBatteryLevel(){
            return this.recordStartBatteryLevel_;
        }

        public int getRecordStartBatteryTemperature(){
            return this.recordStartBatteryTemperature_;
        }

        public double getRecordStartCpuUtilization(){
            return this.recordStartCpuUtilization_;
        }

        public boolean getRecordStartIsCharging(){
            return this.recordStartIsCharging_;
        }

        public double getRecordStartUsedMem(){
            return this.recordStartUsedMem_;
        }

        // ============================ OVERRIDE ABSTRACT FUNCTIONS ============================

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            // Links the descriptor's fields to SysInfo and SysInfoBuilder for reflective access.
            return EditDescriptors.sysInfoFieldAccessorTable.ensureFieldAccessorsInitialized(SysInfo.class, SysInfoBuilder.class);
        }

        @Override
        public SysInfoBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            // Attaches the new builder to parent so changes notify it; the marker passed is null.
            return new SysInfoBuilder(parent, null);
        }

        @Override
        public SysInfoBuilder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public SysInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Parser<SysInfo> getParserForType() {
            return PARSER;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        // ============================ END ABSTRACT FUNCTIONS ============================

        public static SysInfo getDefaultInstance(){
            return DEFAULT_INSTANCE;
        }

        public static Parser<SysInfo> parser(){
            return PARSER;
        }

        public static SysInfoBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static SysInfoBuilder newBuilder(SysInfo prototype) {
            // Starts empty and merges prototype, copying only its non-zero or true fields.
            SysInfoBuilder builder = DEFAULT_INSTANCE.toBuilder();
            builder.mergeInfo(prototype);
            return builder;
        }

        @Override
        public SysInfoBuilder toBuilder() {
            SysInfoBuilder builder;
            // Both branches build through the marker constructor, which delegates to the no-arg
            // constructor; only the non-default path merges this message in.
            if (this == DEFAULT_INSTANCE) {
                builder = new SysInfoBuilder((AccessMarker) null);
            } else {
                builder = new SysInfoBuilder((AccessMarker) null);
                builder.mergeInfo(this);
            }
            return builder;
        }


        @Override
        public boolean equals(final Object other) {
            // Return true if the other object is referencing this object
            if(other == this){
                return true;
            }

            // Defer to the superclass if the other object is not a SysInfo instance
            if(!(other instanceof  SysInfo)) {
                return super.equals(other);
            }

            // Downcast the other instance
            SysInfo obj = (SysInfo) other;

            // Run comparison on all fields then return the boolean AND
            boolean result = true;
            // Doubles are compared by bit pattern, so NaN equals NaN while 0.0 and -0.0 differ.
            result = result && (Double.doubleToLongBits(getRecordStartCpuUtilization()) == Double.doubleToLongBits(obj.getRecordStartCpuUtilization()));
            result = result && (Double.doubleToLongBits(getRecordFinishCpuUtilization()) == Double.doubleToLongBits(obj.getRecordFinishCpuUtilization()));
            result = result && (Double.doubleToLongBits(getRecordStartUsedMem()) == Double.doubleToLongBits(obj.getRecordStartUsedMem()));
            result = result && (Double.doubleToLongBits(getRecordFinishUsedMem()) == Double.doubleToLongBits(obj.getRecordFinishUsedMem()));
            result = result && (getRecordStartBatteryTemperature() == obj.getRecordStartBatteryTemperature());
            result = result && (getRecordFinishBatteryTemperature() == obj.getRecordFinishBatteryTemperature());
            result = result && (getRecordStartBatteryLevel() == obj.getRecordStartBatteryLevel());
            result = result && (getRecordFinishBatteryLevel() == obj.getRecordFinishBatteryLevel());
            result = result && (getRecordStartIsCharging() == obj.getRecordStartIsCharging());
            result = result && (getRecordFinishIsCharging() == obj.getRecordFinishIsCharging());
            return result;
        }

        @Override
        public int hashCode() {
            // Cached in memoizedHashCode; doubles go through their bit pattern and hashLong, ints
            // are added directly, and bools through Internal.hashBoolean.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }

            int hash = 41;

            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + 1;
            hash = (53 * hash) + Internal.hashLong(Double.doubleToLongBits(getRecordStartCpuUtilization()));
            hash = (37 * hash) + 2;
            hash = (53 * hash) + Internal.hashLong(Double.doubleToLongBits(getRecordFinishCpuUtilization()));
            hash = (37 * hash) + 3;
            hash = (53 * hash) + Internal.hashLong(Double.doubleToLongBits(getRecordStartUsedMem()));
            hash = (37 * hash) + 4;
            hash = (53 * hash) + Internal.hashLong(Double.doubleToLongBits(getRecordFinishUsedMem()));
            hash = (37 * hash) + 5;
            hash = (53 * hash) + getRecordStartBatteryTemperature();
            hash = (37 * hash) + 6;
            hash = (53 * hash) + getRecordFinishBatteryTemperature();
            hash = (37 * hash) + 7;
            hash = (53 * hash) + getRecordStartBatteryLevel();
            hash = (37 * hash) + 8;
            hash = (53 * hash) + getRecordFinishBatteryLevel();
            hash = (37 * hash) + 9;
            hash = (53 * hash) + Internal.hashBoolean(getRecordStartIsCharging());
            hash = (37 * hash) + 10;
            hash = (53 * hash) + Internal.hashBoolean(getRecordFinishIsCharging());
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public int getSerializedSize() {
            // Cached in memoizedSize. Example: recordStartBatteryLevel 80 and
            // recordStartIsCharging true give 2 bytes (tag 56, varint 80) plus 2 bytes (tag 72,
            // value 1), 4 in total.
            if(memoizedSize != -1){
                return memoizedSize;
            }

            int size = 0;

            if(recordStartCpuUtilization_ != 0D){
                size += CodedOutputStream.computeDoubleSize(1, recordStartCpuUtilization_);
            }

            if(recordFinishCpuUtilization_ != 0D){
                size += CodedOutputStream.computeDoubleSize(2, recordFinishCpuUtilization_);
            }

            if(recordStartUsedMem_ != 0D){
                size += CodedOutputStream.computeDoubleSize(3, recordStartUsedMem_);
            }

            if(recordFinishUsedMem_ != 0D){
                size += CodedOutputStream.computeDoubleSize(4, recordFinishUsedMem_);
            }

            if(recordStartBatteryTemperature_ != 0){
                size += CodedOutputStream.computeInt32Size(5, recordStartBatteryTemperature_);
            }

            if(recordFinishBatteryTemperature_ != 0){
                size += CodedOutputStream.computeInt32Size(6, recordFinishBatteryTemperature_);
            }

            if(recordStartBatteryLevel_ != 0){
                size += CodedOutputStream.computeInt32Size(7, recordStartBatteryLevel_);
            }

            if(recordFinishBatteryLevel_ != 0){
                size += CodedOutputStream.computeInt32Size(8, recordFinishBatteryLevel_);
            }

            if(recordStartIsCharging_) {
                size += CodedOutputStream.computeBoolSize(9, recordStartIsCharging_);
            }

            if(recordFinishIsCharging_) {
                size += CodedOutputStream.computeBoolSize(10, recordFinishIsCharging_);
            }


            memoizedSize = size;
            return size;
        }

        @Override
        public void writeTo(final CodedOutputStream stream) throws IOException {
            // Fields are written in number order and only when non-zero or true, matching
            // getSerializedSize.
            if(recordStartCpuUtilization_ != 0D){
                stream.writeDouble(1, recordStartCpuUtilization_);
            }

            if(recordFinishCpuUtilization_ != 0D){
                stream.writeDouble(2, recordFinishCpuUtilization_);
            }

            if(recordStartUsedMem_ != 0D){
                stream.writeDouble(3, recordStartUsedMem_);
            }

            if(recordFinishUsedMem_ != 0D){
                stream.writeDouble(4, recordFinishUsedMem_);
            }

            if(recordStartBatteryTemperature_ != 0){
                stream.writeInt32(5, recordStartBatteryTemperature_);
            }

            if(recordFinishBatteryTemperature_ != 0){
                stream.writeInt32(6, recordFinishBatteryTemperature_);
            }

            if(recordStartBatteryLevel_ != 0){
                stream.writeInt32(7, recordStartBatteryLevel_);
            }

            if(recordFinishBatteryLevel_ != 0){
                stream.writeInt32(8, recordFinishBatteryLevel_);
            }

            if(recordStartIsCharging_) {
                stream.writeBool(9, recordStartIsCharging_);
            }

            if(recordFinishIsCharging_) {
                stream.writeBool(10, recordFinishIsCharging_);
            }
        }

        /**
         * Tags 9, 17, 25 and 33 are the doubles of fields 1 to 4; 40 to 64 the int32 varints of
         * fields 5 to 8; 72 and 80 the bools of fields 9 and 10. A later occurrence replaces the
         * earlier value.
         */
        public SysInfo(final CodedInputStream stream, final ExtensionRegistryLite lite) throws InvalidProtocolBufferException{
            this();

            try{
                boolean isDone = false;
                while(!isDone){
                    int tag = stream.readTag();
                    switch (tag){
                        case 0: {
                            isDone = true;
                            break;
                        }
                        case 9:{
                            recordStartCpuUtilization_ = stream.readDouble();
                            break;
                        }
                        case 17:{
                            recordFinishCpuUtilization_ = stream.readDouble();
                            break;
                        }
                        case 25:{
                            recordStartUsedMem_ = stream.readDouble();
                            break;
                        }
                        case 33:{
                            recordFinishUsedMem_ = stream.readDouble();
                            break;
                        }
                        case 40:{
                            recordStartBatteryTemperature_ = stream.readInt32();
                            break;
                        }
                        case 48:{
                            recordFinishBatteryTemperature_ = stream.readInt32();
                            break;
                        }
                        case 56:{
                            recordStartBatteryLevel_ = stream.readInt32();
                            break;
                        }
                        case 64:{
                            recordFinishBatteryLevel_ = stream.readInt32();
                            break;
                        }
                        case 72:{
                            recordStartIsCharging_ = stream.readBool();
                            break;
                        }
                        case 80:{
                            recordFinishIsCharging_ = stream.readBool();
                            break;
                        }
                        default:{
                            // Unknown fields are skipped; a refused skip ends parsing.
                            if(!stream.skipField(tag)){
                                isDone = true;
                            }
                            break;
                        }
                    }
                }

            } catch(InvalidProtocolBufferException e)  {
                // Carries the partly read SysInfo so mergeFromStream can still merge it.
                throw e.setUnfinishedMessage(this);
            } catch(IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable(); // Inherited from GeneratedMessageV3
            }
        }

        // ============================ BUILDER ============================

        /**
         * Builder for the SysInfo message
         */
        public static final class SysInfoBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
            /**
             * Builder copies of the ten fields, written into a new SysInfo by buildPartial.
             */
            public double recordStartCpuUtilization;
            public double recordFinishCpuUtilization;
            public double recordStartUsedMem;
            public double recordFinishUsedMem;
            public int recordStartBatteryTemperature;
            public int recordFinishBatteryTemperature;
            public int recordStartBatteryLevel;
            public int recordFinishBatteryLevel;
            public boolean recordStartIsCharging;
            public boolean recordFinishIsCharging;

            public SysInfoBuilder(GeneratedMessageV3.BuilderParent p, AccessMarker marker) {
                // Forwards to the parent constructor; the marker is not read.
                this(p);
            }

            public SysInfoBuilder(AccessMarker marker) {
                // Forwards to the no-arg constructor; toBuilder passes null here.
                this();
            }

            public SysInfoBuilder(GeneratedMessageV3.BuilderParent p) {
                super(p);
                maybeForceBuilderInitialization();
            }

            public SysInfoBuilder(){
                maybeForceBuilderInitialization();
            }

            public final void maybeForceBuilderInitialization(){
                // Calls the flag getter and ignores the result; SysInfo has no nested builders.
                SysInfo.isAlwaysUseFieldBuilders();
            }

            // ============================ BUILDER FIELD SETTERS ============================

            public SysInfoBuilder setRecordFinishBatteryLevel(int value){
                recordFinishBatteryLevel = value;
                onChanged();
                return this;
            }

            public SysInfoBuilder setRecordFinishBatteryTemperature(int value){
                recordFinishBatteryTemperature = value;
                onChanged();
                return this;
            }

            public SysInfoBuilder setRecordFinishCpuUtilization(double value){
                recordFinishCpuUtilization = value;
                onChanged();
                return this;
            }

            public SysInfoBuilder setRecordFinishIsCharging(boolean value){
                recordFinishIsCharging = value;
                onChanged();
                return this;
            }

            public SysInfoBuilder setRecordFinishUsedMem(double value){
                recordFinishUsedMem = value;
                onChanged();
                return this;
            }

            public SysInfoBuilder setRecordStartBatteryLevel(int value){
                recordStartBatteryLevel = value;
                onChanged();
                return this;
            }

            public SysInfoBuilder setRecordStartBatteryTemperature(int value){
                recordStartBatteryTemperature = value;
                onChanged();
                return this;
            }

            public SysInfoBuilder setRecordStartCpuUtilization(double value){
                recordStartCpuUtilization = value;
                onChanged();
                return this;
            }

            public SysInfoBuilder setRecordStartIsCharging(boolean value){
                recordStartIsCharging = value;
                onChanged();
                return this;
            }

            public SysInfoBuilder setRecordStartUsedMem(double value){
                recordStartUsedMem = value;
                onChanged();
                return this;
            }

            // ============================ END BUILDER FIELD SETTERS ============================

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return EditDescriptors.sysInfoDescriptor;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return EditDescriptors.sysInfoFieldAccessorTable.ensureFieldAccessorsInitialized(SysInfo.class, SysInfoBuilder.class);
            }

            @Override
            public final boolean isInitialized() {
                // No required fields, so the builder can always be built.
                return true;
            }

            @Override
            public SysInfo getDefaultInstanceForType() {
                return SysInfo.getDefaultInstance();
            }

            @Override
            public SysInfo build() {
                // No required fields, so build returns what buildPartial made.
                SysInfo result = buildPartial();
                if(!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }

                return result;
            }

            @Override
            public SysInfo buildPartial() {
                // Creates the message through the marker constructor, then fills each field with
                // the static setters.
                SysInfo result = new SysInfo(this, null);
                SysInfo.setRecordStartCpuUtilization(result, recordStartCpuUtilization);
                SysInfo.setRecordFinishCpuUtilization(result, recordFinishCpuUtilization);
                SysInfo.setRecordStartUsedMem(result, recordStartUsedMem);
                SysInfo.setRecordFinishUsedMem(result, recordFinishUsedMem);
                SysInfo.setRecordStartBatteryTemperature(result, recordStartBatteryTemperature);
                SysInfo.setRecordFinishBatteryTemperature(result, recordFinishBatteryTemperature);
                SysInfo.setRecordStartBatteryLevel(result, recordStartBatteryLevel);
                SysInfo.setRecordFinishBatteryLevel(result, recordFinishBatteryLevel);
                SysInfo.setRecordStartIsCharging(result, recordStartIsCharging);
                SysInfo.setRecordFinishIsCharging(result, recordFinishIsCharging);
                onBuilt();
                return result;
            }

            /**
             * Resets all ten fields after the inherited clear; clear() delegates here.
             */
            public SysInfoBuilder resetFields() {
                super.clear();
                recordStartCpuUtilization = 0D;
                recordFinishCpuUtilization = 0D;
                recordStartUsedMem = 0D;
                recordFinishUsedMem = 0D;
                recordStartBatteryTemperature = 0;
                recordFinishBatteryTemperature = 0;
                recordStartBatteryLevel = 0;
                recordFinishBatteryLevel = 0;
                recordStartIsCharging = false;
                recordFinishIsCharging = false;
                return this;
            }

            @Override
            public GeneratedMessageV3.Builder clear() {
                resetFields();
                return this;
            }

            @Override
            public SysInfoBuilder clone() {
                return (SysInfoBuilder) super.clone();
            }

            @Override
            public SysInfoBuilder setField(Descriptors.FieldDescriptor field, Object value) {
                return (SysInfoBuilder) super.setField(field, value);
            }

            @Override
            public SysInfoBuilder clearField(Descriptors.FieldDescriptor field) {
                return (SysInfoBuilder) super.clearField(field);
            }

            @Override
            public SysInfoBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (SysInfoBuilder) super.clearOneof(oneof);
            }

            @Override
            public SysInfoBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (SysInfoBuilder) super.setRepeatedField(field, index, value);
            }

            @Override
            public SysInfoBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (SysInfoBuilder) super.addRepeatedField(field, value);
            }

            @Override
            public AbstractMessage.Builder mergeFrom(Message other) {
                mergeFromMessage(other);
                return this;
            }

            public SysInfoBuilder mergeFromMessage(Message other) {
                // SysInfo arguments use mergeInfo; others go to the inherited reflective merge.
                if (other instanceof SysInfo) {
                    mergeInfo((SysInfo) other);
                    return this;
                }

                super.mergeFrom(other);
                return this;
            }

            /**
             * Copies non-zero numbers and true flags only: merging {startLevel 0, finishLevel 40}
             * onto {startLevel 80, finishLevel 0} gives {startLevel 80, finishLevel 40}.
             */
            public SysInfoBuilder mergeInfo(SysInfo other) {
                if(other == SysInfo.getDefaultInstance()) {
                    return this;
                }

                if(other.getRecordStartCpuUtilization() != 0D){
                    setRecordStartCpuUtilization(other.getRecordStartCpuUtilization());
                }

                if(other.getRecordFinishCpuUtilization() != 0D){
                    setRecordFinishCpuUtilization(other.getRecordFinishCpuUtilization());
                }

                if(other.getRecordStartUsedMem() != 0D){
                    setRecordStartUsedMem(other.getRecordStartUsedMem());
                }

                if(other.getRecordFinishUsedMem() != 0D){
                    setRecordFinishUsedMem(other.getRecordFinishUsedMem());
                }

                if(other.getRecordStartBatteryTemperature() != 0){
                    setRecordStartBatteryTemperature(other.getRecordStartBatteryTemperature());
                }

                if(other.getRecordFinishBatteryTemperature() != 0){
                    setRecordFinishBatteryTemperature(other.getRecordFinishBatteryTemperature());
                }

                if(other.getRecordStartBatteryLevel() != 0){
                    setRecordStartBatteryLevel(other.getRecordStartBatteryLevel());
                }

                if(other.getRecordFinishBatteryLevel() != 0){
                    setRecordFinishBatteryLevel(other.getRecordFinishBatteryLevel());
                }

                // Only true is copied, so a merge can set a charging flag but never reset it to
                // false.
                if(other.getRecordStartIsCharging() != false){
                    setRecordStartIsCharging(other.getRecordStartIsCharging());
                }

                if(other.getRecordFinishIsCharging() != false){
                    setRecordFinishIsCharging(other.getRecordFinishIsCharging());
                }

                // Notifies any parent once more, even when nothing was copied.
                onChanged();
                return this;
            }

            public SysInfoBuilder mergeFromStream(final CodedInputStream stream, final ExtensionRegistryLite lite) throws IOException {
                SysInfo message = null;
                try {
                    // On a parse error the partial message from the exception is merged in the
                    // finally block before the error is rethrown.
                    message = (SysInfo) PARSER.parsePartialFrom(stream, lite);
                } catch (InvalidProtocolBufferException e) {
                    message = (SysInfo) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (message != null) {
                        mergeInfo(message);
                    }
                }

                return this;
            }

            @Override
            public AbstractMessage.Builder mergeFrom(final CodedInputStream stream, final ExtensionRegistryLite lite) throws IOException {
                mergeFromStream(stream, lite);
                return this;
            }

            @Override
            public GeneratedMessageV3.Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                // Delegates to setUnknownFieldSet, which keeps nothing.
                setUnknownFieldSet(unknownFields);
                return this;
            }

            @Override
            public GeneratedMessageV3.Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                mergeUnknownFieldSet(unknownFields);
                return this;
            }

            // Unknown fields are not kept by this builder
            public final SysInfoBuilder setUnknownFieldSet(final UnknownFieldSet unknownFields) {
                // Unknown fields are dropped.
                return this;
            }

            public final SysInfoBuilder mergeUnknownFieldSet(final UnknownFieldSet unknownFields) {
                return this;
            }
        }

    }
}
