package com.garrato.log;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import generated.log.proto.EditDescriptors;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Recording info (output file structure).
 */
public final class Record extends GeneratedMessageV3 implements MessageOrBuilder {
    /**
     * Parses without an initialization check. The Record constructor reads the whole stream, and
     * build() is the only place that checks.
     */
    public static final Parser<Record> PARSER = new AbstractParser<Record>() {
        @Override
        public Record parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new Record(input, extensionRegistry);
        }
    };

    /**
     * Builder for Record. Each message field is held either as a plain value or, once its getter
     * has been called, through a field builder; only one of the two is live at a time. A repeated
     * list becomes null as soon as its field builder is created.
     */
    public static final class RecordBuilder extends
            GeneratedMessageV3.Builder implements
            MessageOrBuilder {
        // Bits 0x10, 0x20, 0x80 and 0x1000 mark the repeated lists as mutable copies
        public int bitField;

        public boolean light_;

        public SingleFieldBuilderV3<
                SysInfo, SysInfo.SysInfoBuilder, MessageOrBuilder> sysInfoBuilder_;

        public SingleFieldBuilderV3<
                BeautyConfig, BeautyConfig.BeautyConfigBuilder, MessageOrBuilder> beautyConfigBuilder_;

        public RepeatedFieldBuilderV3<
                SpeedPart, SpeedPart.SpeedPartBuilder, MessageOrBuilder> speedPartsBuilder_;

        public RepeatedFieldBuilderV3<
                RecordPart, RecordPart.RecordPartBuilder, MessageOrBuilder> recordPartsBuilder_;

        public SingleFieldBuilderV3<
                MagicEmoji, MagicEmoji.MagicEmojiBuilder, MessageOrBuilder> magicEmojiBuilder_;

        public RepeatedFieldBuilderV3<
                FilterConfig, FilterConfig.FilterConfigBuilder, MessageOrBuilder> filterConfigBuilder_;

        public SingleFieldBuilderV3<
                Music, Music.MusicBuilder, MessageOrBuilder> musicBuilder_;

        public SingleFieldBuilderV3<
                SameFrame, SameFrame.SameFrameBuilder, MessageOrBuilder> sameFrameBuilder_;

        public RepeatedFieldBuilderV3<
                MagicEmoji, MagicEmoji.MagicEmojiBuilder, MessageOrBuilder> magicEmojisBuilder_;

        public Object camera_ = "";

        public SysInfo sysInfo_ = null;

        public BeautyConfig beautyConfig_ = null;

        public List<SpeedPart> speedParts_ =
                Collections.emptyList();

        public List<RecordPart> recordParts_ =
                Collections.emptyList();

        public MagicEmoji magicEmoji_ = null;

        public List<FilterConfig> filterConfig_ =
                Collections.emptyList();

        public Music music_ = null;

        public SameFrame sameFrame_ = null;

        public Object enterSource_ = "";

        public Object cameraRecordType_ = "";

        public List<MagicEmoji> magicEmojis_ =
                Collections.emptyList();

        public RecordBuilder mergeFromRecord(Record other) {
            // This is an identity check against the shared default instance. Another instance
            // whose fields are all defaults still goes through every branch below and changes
            // nothing.
            if (other == Record.getDefaultInstance()) {
                return this;
            }
            // Proto3 merge rules apply: a string is copied only when it is non-empty, so merging a
            // Record with an empty camera keeps this builder's value. The other message's stored
            // field object is copied, not the String returned by getCamera.
            if (!other.getCamera().isEmpty()) {
                camera_ = Record.getCameraField(other);
                onChanged();
            }
            // Only true is carried over, so a merge can never reset light back to false.
            if (other.getLight()) {
                setLight(other.getLight());
            }
            // Message fields are merged field by field into what is already here, not replaced.
            if (other.hasSysInfo()) {
                mergeSysInfo(other.getSysInfo());
            }
            if (other.hasBeautyConfig()) {
                mergeBeautyConfig(other.getBeautyConfig());
            }
            // Repeated fields are concatenated, not replaced, and duplicates are kept. For
            // example, 2 speed parts here merged with 3 from the other message give 5.
            if (speedPartsBuilder_ == null) {
                if (!Record.getSpeedPartsField(other).isEmpty()) {
                    if (speedParts_.isEmpty()) {
                        // Adopts the other message's list without copying. Clearing 0x10 marks it
                        // as shared, so the next local add copies it first and the other message
                        // is never modified.
                        speedParts_ = Record.getSpeedPartsField(other);
                        bitField &= ~0x10;
                    } else {
                        ensureSpeedPartsMutable();
                        speedParts_.addAll(Record.getSpeedPartsField(other));
                    }
                    onChanged();
                }
            } else if (!Record.getSpeedPartsField(other).isEmpty()) {
                // An empty field builder is dropped so the other message's list can be shared
                // instead of copied element by element. A builder is then recreated only when
                // Record.speedPartsUseFieldBuilders() says so.
                if (speedPartsBuilder_.isEmpty()) {
                    speedPartsBuilder_.dispose();
                    speedPartsBuilder_ = null;
                    speedParts_ = Record.getSpeedPartsField(other);
                    bitField &= ~0x10;
                    speedPartsBuilder_ = Record.speedPartsUseFieldBuilders() ? getSpeedPartsFieldBuilder() : null;
                } else {
                    speedPartsBuilder_.addAllMessages(Record.getSpeedPartsField(other));
                }
            }
            if (recordPartsBuilder_ == null) {
                if (!Record.getRecordPartsField(other).isEmpty()) {
                    if (recordParts_.isEmpty()) {
                        recordParts_ = Record.getRecordPartsField(other);
                        bitField &= ~0x20;
                    } else {
                        ensureRecordPartsMutable();
                        recordParts_.addAll(Record.getRecordPartsField(other));
                    }
                    onChanged();
                }
            } else if (!Record.getRecordPartsField(other).isEmpty()) {
                if (recordPartsBuilder_.isEmpty()) {
                    recordPartsBuilder_.dispose();
                    recordPartsBuilder_ = null;
                    recordParts_ = Record.getRecordPartsField(other);
                    bitField &= ~0x20;
                    recordPartsBuilder_ = Record.recordPartsUseFieldBuilders() ? getRecordPartsFieldBuilder() : null;
                } else {
                    recordPartsBuilder_.addAllMessages(Record.getRecordPartsField(other));
                }
            }
            if (other.hasMagicEmoji()) {
                mergeMagicEmoji(other.getMagicEmoji());
            }
            if (filterConfigBuilder_ == null) {
                if (!Record.getFilterConfigField(other).isEmpty()) {
                    if (filterConfig_.isEmpty()) {
                        filterConfig_ = Record.getFilterConfigField(other);
                        bitField &= ~0x80;
                    } else {
                        ensureFilterConfigsMutable();
                        filterConfig_.addAll(Record.getFilterConfigField(other));
                    }
                    onChanged();
                }
            } else if (!Record.getFilterConfigField(other).isEmpty()) {
                if (filterConfigBuilder_.isEmpty()) {
                    filterConfigBuilder_.dispose();
                    filterConfigBuilder_ = null;
                    filterConfig_ = Record.getFilterConfigField(other);
                    bitField &= ~0x80;
                    filterConfigBuilder_ = Record.filterConfigUseFieldBuilders() ? getFilterConfigsFieldBuilder() : null;
                } else {
                    filterConfigBuilder_.addAllMessages(Record.getFilterConfigField(other));
                }
            }
            if (other.hasMusic()) {
                mergeMusic(other.getMusic());
            }
            if (other.hasSameFrame()) {
                mergeSameFrame(other.getSameFrame());
            }
            if (!other.getEnterSource().isEmpty()) {
                enterSource_ = Record.getEnterSourceField(other);
                onChanged();
            }
            if (!other.getCameraRecordTypeString().isEmpty()) {
                cameraRecordType_ = Record.getCameraRecordTypeField(other);
                onChanged();
            }
            if (magicEmojisBuilder_ == null) {
                if (!Record.getMagicEmojisField(other).isEmpty()) {
                    if (magicEmojis_.isEmpty()) {
                        magicEmojis_ = Record.getMagicEmojisField(other);
                        bitField &= ~0x1000;
                    } else {
                        ensureMagicEmojisMutable();
                        magicEmojis_.addAll(Record.getMagicEmojisField(other));
                    }
                    onChanged();
                }
            } else if (!Record.getMagicEmojisField(other).isEmpty()) {
                if (magicEmojisBuilder_.isEmpty()) {
                    magicEmojisBuilder_.dispose();
                    magicEmojisBuilder_ = null;
                    magicEmojis_ = Record.getMagicEmojisField(other);
                    bitField &= ~0x1000;
                    magicEmojisBuilder_ = Record.magicEmojisUseFieldBuilders() ? getMagicEmojisFieldBuilder() : null;
                } else {
                    magicEmojisBuilder_.addAllMessages(Record.getMagicEmojisField(other));
                }
            }
            // Runs on every non-default merge, even one that changed no field.
            onChanged();
            return this;
        }

        /**
         * With no nested builder and nothing set yet, the given value is stored as is. Otherwise
         * the current value is rebuilt from a builder with the new value merged on top. Once a
         * nested builder exists, all changes go through it.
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

        public RecordBuilder setBeautyConfig(BeautyConfig value) {
            if (beautyConfigBuilder_ == null) {
                if (value == null) {
                    // throw null raises a NullPointerException. Unlike merging, setting a null
                    // message is refused.
                    throw null;
                }
                beautyConfig_ = value;
                onChanged();
            } else {
                // When a nested builder is active, the value goes to it, so the plain
                // beautyConfig_ field is not what buildPartial reads.
                beautyConfigBuilder_.setMessage(value);
            }

            return this;
        }

        public RecordBuilder setCamera(
                String value) {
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

            cameraRecordType_ = value;
            onChanged();
            return this;
        }

        public RecordBuilder setEnterSource(
                String value) {
            if (value == null) {
                throw null;
            }

            enterSource_ = value;
            onChanged();
            return this;
        }

        @Override
        public RecordBuilder setField(Descriptors.FieldDescriptor field, Object value) {
            // Narrows the return type so reflective setters can be chained on RecordBuilder.
            return (RecordBuilder) super.setField(field, value);
        }

        /**
         * There is no null check because the parameter is a primitive.
         */
        public RecordBuilder setLight(boolean value) {

            light_ = value;
            onChanged();
            return this;
        }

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

        public RecordBuilder addAllFilterConfig(Iterable<? extends FilterConfig> values) {
            if (filterConfigBuilder_ == null) {
                // The list may still be shared with a built Record or an empty immutable list, so
                // it is copied before anything is appended.
                ensureFilterConfigsMutable();
                AbstractMessageLite.Builder.addAll(values, filterConfig_);
                onChanged();
            } else {
                filterConfigBuilder_.addAllMessages(values);
            }
            return this;
        }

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
            return (RecordBuilder) super.addRepeatedField(field, value);
        }

        @Override
        public Record build() {
            Record result = buildPartial();
            // Only the Record's own isInitialized decides this. Otherwise build() returns the same
            // result as buildPartial().
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return EditDescriptors.recordDescriptor;
        }

        @Override
        public Record buildPartial() {
            // Builders that are active take precedence over the plain fields for each message and
            // list.
            Record result = new Record(this);
            Record.setCameraField(result, camera_);
            Record.setLightField(result, light_);
            if (sysInfoBuilder_ == null) {
                Record.setSysInfoField(result, sysInfo_);
            } else {
                Record.setSysInfoField(result, sysInfoBuilder_.build());
            }
            if (beautyConfigBuilder_ == null) {
                Record.setBeautyConfigField(result, beautyConfig_);
            } else {
                Record.setBeautyConfigField(result, beautyConfigBuilder_.build());
            }
            if (speedPartsBuilder_ == null) {
                // The mutable list is wrapped read-only and handed to the result, and 0x10 is
                // cleared. The builder and the built Record now share that list, and any later add
                // here copies it first, so the built message never changes.
                if ((bitField & 0x10) == 0x10) {
                    speedParts_ = Collections.unmodifiableList(speedParts_);
                    bitField &= ~0x10;
                }
                Record.setSpeedPartsField(result, speedParts_);
            } else {
                Record.setSpeedPartsField(result, speedPartsBuilder_.build());
            }
            if (recordPartsBuilder_ == null) {
                if ((bitField & 0x20) == 0x20) {
                    recordParts_ = Collections.unmodifiableList(recordParts_);
                    bitField &= ~0x20;
                }
                Record.setRecordPartsField(result, recordParts_);
            } else {
                Record.setRecordPartsField(result, recordPartsBuilder_.build());
            }
            if (magicEmojiBuilder_ == null) {
                Record.setMagicEmojiField(result, magicEmoji_);
            } else {
                Record.setMagicEmojiField(result, magicEmojiBuilder_.build());
            }
            if (filterConfigBuilder_ == null) {
                if ((bitField & 0x80) == 0x80) {
                    filterConfig_ = Collections.unmodifiableList(filterConfig_);
                    bitField &= ~0x80;
                }
                Record.setFilterConfigField(result, filterConfig_);
            } else {
                Record.setFilterConfigField(result, filterConfigBuilder_.build());
            }
            if (musicBuilder_ == null) {
                Record.setMusicField(result, music_);
            } else {
                Record.setMusicField(result, musicBuilder_.build());
            }
            if (sameFrameBuilder_ == null) {
                Record.setSameFrameField(result, sameFrame_);
            } else {
                Record.setSameFrameField(result, sameFrameBuilder_.build());
            }
            Record.setEnterSourceField(result, enterSource_);
            Record.setCameraRecordTypeField(result, cameraRecordType_);
            if (magicEmojisBuilder_ == null) {
                if ((bitField & 0x1000) == 0x1000) {
                    magicEmojis_ = Collections.unmodifiableList(magicEmojis_);
                    bitField &= ~0x1000;
                }
                Record.setMagicEmojisField(result, magicEmojis_);
            } else {
                Record.setMagicEmojisField(result, magicEmojisBuilder_.build());
            }
            // Each field is assigned directly from the builder's state, so the result's presence
            // bits are reset.
            Record.setBitField(result, 0);
            // Tells a parent builder, if any, that this child has been built.
            onBuilt();
            return result;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            // Accessors are bound lazily on first reflective use. The generic setField, clearField
            // and addRepeatedField paths depend on this table.
            return EditDescriptors.recordFieldAccessorTable
                    .ensureFieldAccessorsInitialized(Record.class, RecordBuilder.class);
        }

        public RecordBuilder clearRecord() {
            // The superclass is cleared first, then every field is reset to its proto3 default.
            super.clear();
            camera_ = "";
            light_ = false;
            if (sysInfoBuilder_ == null) {
                sysInfo_ = null;
            } else {
                sysInfo_ = null;
                // Singular field builders are discarded, so a builder fetched earlier is no longer
                // connected to this one.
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
                // The empty list is immutable, so the bit is cleared and the next add copies it
                // into an ArrayList.
                bitField &= ~0x10;
            } else {
                // Repeated field builders are emptied but kept, so getters for them keep working.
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
            return (RecordBuilder) super.clearField(field);
        }

        @Override
        public RecordBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (RecordBuilder) super.clearOneof(oneof);
        }

        @Override
        public RecordBuilder clone() {
            return (RecordBuilder) super.clone();
        }

        public final void maybeForceBuilderInitialization() {
            // When enabled, the repeated field builders are created eagerly. This nulls the plain
            // list fields at construction, so every list access then goes through the builders.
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
            // Builder merging from a stream parses into a separate Record and merges that in, so
            // existing lists are appended to rather than overwritten.
            mergeFromStream(input, extensionRegistry);
            return this;
        }

        public final void ensureFilterConfigsMutable() {
            // Copies at most once between builds. For example, after adopting a 2-element list
            // from another Record, the first add copies those 2 into a new ArrayList and sets
            // 0x80, and further adds append directly.
            if ((bitField & 0x80) != 0x80) {
                filterConfig_ = new ArrayList<>(filterConfig_);
                bitField |= 0x80;
            }
        }

        public final void ensureMagicEmojisMutable() {
            if ((bitField & 0x1000) != 0x1000) {
                magicEmojis_ = new ArrayList<>(magicEmojis_);
                bitField |= 0x1000;
            }
        }

        public final void ensureRecordPartsMutable() {
            if ((bitField & 0x20) != 0x20) {
                recordParts_ = new ArrayList<>(recordParts_);
                bitField |= 0x20;
            }
        }

        public final void ensureSpeedPartsMutable() {
            if ((bitField & 0x10) != 0x10) {
                speedParts_ = new ArrayList<>(speedParts_);
                bitField |= 0x10;
            }
        }

        @Override
        public Record getDefaultInstanceForType() {
            return Record.getDefaultInstance();
        }

        @Override
        public GeneratedMessageV3.Builder setUnknownFields(final UnknownFieldSet unknownFields) {
            setUnknownFieldSet(unknownFields);
            return this;
        }

        public final RepeatedFieldBuilderV3<
                FilterConfig, FilterConfig.FilterConfigBuilder, MessageOrBuilder> getFilterConfigsFieldBuilder() {
            if (filterConfigBuilder_ == null) {
                // Ownership of the list passes to the field builder. The flag tells it whether the
                // list is already a private mutable copy or must be copied before editing.
                filterConfigBuilder_ = new RepeatedFieldBuilderV3<>(
                        filterConfig_, (bitField & 0x80) == 0x80, getParentForChildren(), isClean());
                // After this point filterConfig_ must not be read. The field builder holds the
                // only live copy.
                filterConfig_ = null;
            }
            return filterConfigBuilder_;
        }

        public final RepeatedFieldBuilderV3<
                MagicEmoji, MagicEmoji.MagicEmojiBuilder, MessageOrBuilder> getMagicEmojisFieldBuilder() {
            if (magicEmojisBuilder_ == null) {
                magicEmojisBuilder_ = new RepeatedFieldBuilderV3<>(
                        magicEmojis_, (bitField & 0x1000) == 0x1000, getParentForChildren(), isClean());
                magicEmojis_ = null;
            }
            return magicEmojisBuilder_;
        }

        public final RepeatedFieldBuilderV3<
                RecordPart, RecordPart.RecordPartBuilder, MessageOrBuilder> getRecordPartsFieldBuilder() {
            if (recordPartsBuilder_ == null) {
                recordPartsBuilder_ = new RepeatedFieldBuilderV3<>(
                        recordParts_, (bitField & 0x20) == 0x20, getParentForChildren(), isClean());
                recordParts_ = null;
            }
            return recordPartsBuilder_;
        }

        public final RepeatedFieldBuilderV3<
                SpeedPart, SpeedPart.SpeedPartBuilder, MessageOrBuilder> getSpeedPartsFieldBuilder() {
            if (speedPartsBuilder_ == null) {
                speedPartsBuilder_ = new RepeatedFieldBuilderV3<>(
                        speedParts_, (bitField & 0x10) == 0x10, getParentForChildren(), isClean());
                speedParts_ = null;
            }
            return speedPartsBuilder_;
        }

        public RecordBuilder mergeBeautyConfig(BeautyConfig value) {
            if (beautyConfigBuilder_ == null) {
                if (beautyConfig_ != null) {
                    BeautyConfig.BeautyConfigBuilder builder = BeautyConfig.newBuilder(beautyConfig_);
                    builder.mergeBeautyConfig(value);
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

        public RecordBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            Record parsedMessage = null;
            try {
                parsedMessage = (Record) Record.parser().parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (Record) e.getUnfinishedMessage();
                // Rethrows the underlying IOException if the parse failed on I/O, and otherwise
                // the InvalidProtocolBufferException itself. The unfinished message is still
                // merged before the exception leaves.
                throw e.unwrapIOException();
            } finally {
                // Whatever was read before a failure is still merged
                if (parsedMessage != null) {
                    mergeFromRecord(parsedMessage);
                }
            }
            return this;
        }

        public RecordBuilder mergeFromMessage(Message other) {
            // A Record takes the typed path. Any other message goes through the superclass's
            // descriptor-based merge.
            if (other instanceof Record) {
                mergeFromRecord((Record) other);
                return this;
            }
            super.mergeFrom(other);
            return this;
        }

        @Override
        public GeneratedMessageV3.Builder clear() {
            // Resets through clearRecord, which also clears the superclass state.
            clearRecord();
            return this;
        }

        @Override
        public AbstractMessage.Builder mergeFrom(Message other) {
            mergeFromMessage(other);
            return this;
        }

        @Override
        public GeneratedMessageV3.Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            mergeUnknownFieldSet(unknownFields);
            return this;
        }

        public RecordBuilder() {
            // The no-argument builder has no parent to notify. The parent constructor below links
            // onChanged to the parent builder.
            maybeForceBuilderInitialization();
        }

        public RecordBuilder(
                GeneratedMessageV3.BuilderParent parent) {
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
            return true;
        }
    }
}
