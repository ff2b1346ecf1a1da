/*
 * Defines an immutable protobuf message with eight optional nested-message fields, along with its
 * mutable builder, a parser and a shared default instance. Bytes enter through PARSER, whose
 * parsePartialFrom runs the stream constructor. That loop dispatches on wire tags, merges a
 * repeated field into its earlier value and skips any other tag. Builders start from
 * DEFAULT_INSTANCE or from an existing message via toBuilder, gather values through set and merge
 * methods, and buildPartial copies those values into a new message. Serialization, size, equality
 * and hashing walk the fields in number order 1 to 8 and treat a null field as absent.
 */
package com.garrato.log;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import generated.proto.descriptors.EditDescriptors;

import java.io.IOException;

/**
 * Each of the eight fields is a public reference that is null when absent. The getters hide that
 * null behind the field type's default instance, so has* is the only way to tell an absent field
 * from one that is present but empty.
 */
public final  class PhotoMeta extends
        GeneratedMessageV3 implements
        MessageOrBuilder {
    public static final long serialVersionUID = 0L;
    // Use PhotoMeta.newBuilder() to construct.
    public PhotoMeta(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }
    /**
     * Leaves every field null. DEFAULT_INSTANCE and the stream constructor both use it, so an
     * empty input parses to a message that equals the default.
     */
    public PhotoMeta() {
    }

    /**
     * Always returns the empty set. The stream constructor skips unknown tags instead of storing
     * them, so parsing and then writing a message drops any field this class does not declare.
     */
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Reads one tag at a time until readTag returns 0 or skipField reports an end-group tag. Each
     * known tag is (field number << 3) | 2, the length-delimited wire type. For example, field 1
     * gives 10 and field 8 gives 66. When a field occurs more than once, the new value is merged
     * onto the earlier one instead of replacing it.
     */
    public PhotoMeta(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, which ends the loop without an
                    // error.
                    case 0:
                        done = true;
                        break;
                    // Appearing first in the switch does not change matching, because Java still
                    // tries the numbered cases. Any other tag is skipped and its content is lost.
                    // skipField returns false on an end-group tag, which also stops the loop.
                    default: {
                        if (!input.skipField(tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Field 1. subBuilder is non-null only if tag 10 was already read earlier in
                    // this stream. In that case the second occurrence is merged onto a builder
                    // made from the first, so the stored value combines both occurrences.
                    case 10: {
                        Common.Builder subBuilder = null;
                        if (common_ != null) {
                            subBuilder = common_.toBuilder();
                        }
                        common_ = input.readMessage(Common.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeCommon(common_);
                            common_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    // Fields 2 to 8 below follow the same read-then-merge pattern, each with its
                    // own message type, parser and merge method.
                    case 18: {
                        VideoInfo.Builder subBuilder = null;
                        if (videoInfo_ != null) {
                            subBuilder = videoInfo_.toBuilder();
                        }
                        videoInfo_ = input.readMessage(VideoInfo.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(videoInfo_);
                            videoInfo_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 26: {
                        Activity.ActivityBuilder subBuilder = null;
                        if (activity_ != null) {
                            subBuilder = activity_.toBuilder();
                        }
                        activity_ = input.readMessage(Activity.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeActivity(activity_);
                            activity_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 34: {
                        Import.ImportBuilder subBuilder = null;
                        if (import_ != null) {
                            subBuilder = import_.toBuilder();
                        }
                        import_ = input.readMessage(Import.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFromImport(import_);
                            import_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 42: {
                        MvTemplate.MvTemplateBuilder subBuilder = null;
                        if (mvTemplate_ != null) {
                            subBuilder = mvTemplate_.toBuilder();
                        }
                        mvTemplate_ = input.readMessage(MvTemplate.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeTemplate(mvTemplate_);
                            mvTemplate_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 50: {
                        Record.RecordBuilder subBuilder = null;
                        if (record_ != null) {
                            subBuilder = record_.toBuilder();
                        }
                        record_ = input.readMessage(Record.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFromRecord(record_);
                            record_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 58: {
                        Edit.EditBuilder subBuilder = null;
                        if (edit_ != null) {
                            subBuilder = edit_.toBuilder();
                        }
                        edit_ = input.readMessage(Edit.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeEdit(edit_);
                            edit_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 66: {
                        Publish.PublishBuilder subBuilder = null;
                        if (publish_ != null) {
                            subBuilder = publish_.toBuilder();
                        }
                        publish_ = input.readMessage(Publish.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(publish_);
                            publish_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaching this message lets a caller recover the fields read before the failure
            // through getUnfinishedMessage. PhotoMetaBuilder_mergeFromStream relies on this.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O errors are wrapped, so this constructor only throws
            // InvalidProtocolBufferException, again carrying the partly filled message.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // Runs whether parsing finished normally or threw.
            this.makeExtensionsImmutable();
        }
    }
    /**
     * The static descriptor lives in EditDescriptors. hashCode mixes its hash in, and the builder
     * reports the same descriptor from getDescriptorForType.
     */
    public static final Descriptors.Descriptor
    getDescriptor() {
        return EditDescriptors.photoMetaDescriptor;
    }
    /**
     * Binds the shared accessor table to this class and PhotoMetaBuilder, so descriptor-based
     * reflection can reach the fields. ensureFieldAccessorsInitialized is invoked on every call,
     * and the builder's override uses the same table.
     */
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        return EditDescriptors.photoMetaFieldAccessorTable.ensureFieldAccessorsInitialized(PhotoMeta.class, PhotoMetaBuilder.class);
    }
    /**
     * These constants act only as hash salts in hashCode. writeTo, getSerializedSize and the
     * parser repeat the same numbers as literals, so renumbering a field means changing all four
     * places.
     */
    public static final int COMMON_FIELD_NUMBER = 1;
    /**
     * Null means field 1 is absent. hasCommon tests exactly this, writeTo and getSerializedSize
     * skip the field, and hashCode adds nothing for it.
     */
    public Common common_;

    /**
     *
     *     公共元数据
     *
     */
    public boolean hasCommon() {
        return common_ != null;
    }

    /**
     *
     *     公共元数据
     *
     */
    public Common getCommon() {
        // Never returns null. An absent field reads as the default Common, which is why equals and
        // hashCode check hasCommon before looking at the value.
        return common_ == null ? Common.getDefaultInstance() : common_;
    }

    public static final int VIDEO_INFO_FIELD_NUMBER = 2;
    /**
     * Follows the same null-means-absent rule as common_, as do the six fields after it.
     */
    public VideoInfo videoInfo_;

    /**
     *
     *     视频的元数据
     *
     */
    public boolean hasVideoInfo() {
        return videoInfo_ != null;
    }

    /**
     *
     *     视频的元数据
     *
     */
    public VideoInfo getVideoInfo() {
        // Like getCommon, this falls back to the type's default instance. The getters for fields 3
        // to 8 below do the same.
        return videoInfo_ == null ? VideoInfo.getDefaultInstance() : videoInfo_;
    }

    public static final int ACTIVITY_FIELD_NUMBER = 3;
    public Activity activity_;

    /**
     *
     *     图片或视频所属的活动元数据
     *
     */
    public boolean hasActivity() {
        return activity_ != null;
    }

    /**
     *
     *     图片或视频所属的活动元数据
     *
     */
    public Activity getActivity() {
        return activity_ == null ? Activity.getDefaultInstance() : activity_;
    }

    public static final int IMPORT_FIELD_NUMBER = 4;
    public Import import_;

    /**
     *
     *     导入元数据
     *
     */
    public boolean hasImport() {
        return import_ != null;
    }

    /**
     *
     *     导入元数据
     *
     */
    public Import getImport() {
        return import_ == null ? Import.getDefaultInstance() : import_;
    }

    public static final int MV_TEMPLATE_FIELD_NUMBER = 5;
    public MvTemplate mvTemplate_;

    /**
     *
     *     MV模板元数据
     *
     */
    public boolean hasMvTemplate() {
        return mvTemplate_ != null;
    }

    /**
     *
     *     MV模板元数据
     *
     */
    public MvTemplate getMvTemplate() {
        return mvTemplate_ == null ? MvTemplate.getDefaultInstance() : mvTemplate_;
    }

    public static final int RECORD_FIELD_NUMBER = 6;
    public Record record_;

    /**
     *
     *     录制元数据
     *
     */
    public boolean hasRecord() {
        return record_ != null;
    }

    /**
     *
     *     录制元数据
     *
     */
    public Record getRecord() {
        return record_ == null ? Record.getDefaultInstance() : record_;
    }

    public static final int EDIT_FIELD_NUMBER = 7;
    public Edit edit_;

    /**
     *
     *     编辑元数据
     *
     */
    public boolean hasEdit() {
        return edit_ != null;
    }

    /**
     *
     *     编辑元数据
     *
     */
    public Edit getEdit() {
        return edit_ == null ? Edit.getDefaultInstance() : edit_;
    }

    public static final int PUBLISH_FIELD_NUMBER = 8;
    public Publish publish_;

    /**
     *
     *     发布元数据
     *
     */
    public boolean hasPublish() {
        return publish_ != null;
    }

    /**
     *
     *     发布元数据
     *
     */
    public Publish getPublish() {
        return publish_ == null ? Publish.getDefaultInstance() : publish_;
    }

    /**
     * Cache for isInitialized: -1 means not yet checked, 1 means known true and 0 means known
     * false. The shown code only ever writes 1 into it.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * No field is required, so the first call stores 1 and returns true. The 0 branch is reached
     * only if the public cache was set to 0 from outside.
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

    /**
     * Writes each present field as a length-delimited record in ascending field-number order.
     * Absent fields produce no bytes, so a message with every field null writes nothing. Unknown
     * fields are not written.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (common_ != null) {
            // The getter is used here, but the null check above means it returns common_ itself
            // rather than a default.
            output.writeMessage(1, getCommon());
        }
        if (videoInfo_ != null) {
            output.writeMessage(2, getVideoInfo());
        }
        if (activity_ != null) {
            output.writeMessage(3, getActivity());
        }
        if (import_ != null) {
            output.writeMessage(4, getImport());
        }
        if (mvTemplate_ != null) {
            output.writeMessage(5, getMvTemplate());
        }
        if (record_ != null) {
            output.writeMessage(6, getRecord());
        }
        if (edit_ != null) {
            output.writeMessage(7, getEdit());
        }
        if (publish_ != null) {
            output.writeMessage(8, getPublish());
        }
    }

    /**
     * memoizedSize is the inherited cache and stays -1 until the first call. Each present field
     * adds its tag, its length varint and its body. For example, a Common that serializes to 5
     * bytes adds 1 + 1 + 5 = 7. Later calls return the cached number, so it reflects the fields as
     * they were at the first call.
     */
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (common_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, getCommon());
        }
        if (videoInfo_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(2, getVideoInfo());
        }
        if (activity_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(3, getActivity());
        }
        if (import_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(4, getImport());
        }
        if (mvTemplate_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(5, getMvTemplate());
        }
        if (record_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(6, getRecord());
        }
        if (edit_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(7, getEdit());
        }
        if (publish_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(8, getPublish());
        }
        memoizedSize = size;
        return size;
    }

    /**
     * An argument that is not a PhotoMeta goes to the inherited equals. For each field, both sides
     * must agree on presence and, when present, on value. An absent field therefore differs from a
     * present empty one, even though their getters return equal defaults. Unknown fields are not
     * compared.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PhotoMeta)) {
            return super.equals(obj);
        }
        PhotoMeta other = (PhotoMeta) obj;

        // The && chain means that after the first mismatch the remaining getters are still called,
        // but their equals calls are skipped.
        boolean result = true;
        result = result && (hasCommon() == other.hasCommon());
        if (hasCommon()) {
            result = result && getCommon()
                    .equals(other.getCommon());
        }
        result = result && (hasVideoInfo() == other.hasVideoInfo());
        if (hasVideoInfo()) {
            result = result && getVideoInfo()
                    .equals(other.getVideoInfo());
        }
        result = result && (hasActivity() == other.hasActivity());
        if (hasActivity()) {
            result = result && getActivity()
                    .equals(other.getActivity());
        }
        result = result && (hasImport() == other.hasImport());
        if (hasImport()) {
            result = result && getImport()
                    .equals(other.getImport());
        }
        result = result && (hasMvTemplate() == other.hasMvTemplate());
        if (hasMvTemplate()) {
            result = result && getMvTemplate()
                    .equals(other.getMvTemplate());
        }
        result = result && (hasRecord() == other.hasRecord());
        if (hasRecord()) {
            result = result && getRecord()
                    .equals(other.getRecord());
        }
        result = result && (hasEdit() == other.hasEdit());
        if (hasEdit()) {
            result = result && getEdit()
                    .equals(other.getEdit());
        }
        result = result && (hasPublish() == other.hasPublish());
        if (hasPublish()) {
            result = result && getPublish()
                    .equals(other.getPublish());
        }
        return result;
    }

    /**
     * The hash is cached in memoizedHashCode, where 0 means not yet computed. A message whose hash
     * happens to be 0 is therefore recomputed on every call.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // The hash starts at 41 and becomes 19 * 41 = 779 plus the descriptor hash. Each present
        // field then folds in 37 times the running hash plus its number, and then 53 times that
        // plus its value's hash. Absent fields add nothing.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasCommon()) {
            hash = (37 * hash) + COMMON_FIELD_NUMBER;
            hash = (53 * hash) + getCommon().hashCode();
        }
        if (hasVideoInfo()) {
            hash = (37 * hash) + VIDEO_INFO_FIELD_NUMBER;
            hash = (53 * hash) + getVideoInfo().hashCode();
        }
        if (hasActivity()) {
            hash = (37 * hash) + ACTIVITY_FIELD_NUMBER;
            hash = (53 * hash) + getActivity().hashCode();
        }
        if (hasImport()) {
            hash = (37 * hash) + IMPORT_FIELD_NUMBER;
            hash = (53 * hash) + getImport().hashCode();
        }
        if (hasMvTemplate()) {
            hash = (37 * hash) + MV_TEMPLATE_FIELD_NUMBER;
            hash = (53 * hash) + getMvTemplate().hashCode();
        }
        if (hasRecord()) {
            hash = (37 * hash) + RECORD_FIELD_NUMBER;
            hash = (53 * hash) + getRecord().hashCode();
        }
        if (hasEdit()) {
            hash = (37 * hash) + EDIT_FIELD_NUMBER;
            hash = (53 * hash) + getEdit().hashCode();
        }
        if (hasPublish()) {
            hash = (37 * hash) + PUBLISH_FIELD_NUMBER;
            hash = (53 * hash) + getPublish().hashCode();
        }
        // Mixes in the inherited unknownFields set last, then stores the result for later calls.
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Delegates to PARSER. AbstractParser's byte-array parse runs parsePartialFrom and then checks
     * isInitialized, which passes for this type. Errors therefore come from parsing and surface as
     * InvalidProtocolBufferException.
     */
    public static PhotoMeta parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    public PhotoMetaBuilder newBuilderForType() {
        return newBuilder();
    }
    /**
     * Every new builder starts from DEFAULT_INSTANCE, which toBuilder turns into an empty
     * PhotoMetaBuilder.
     */
    public static PhotoMetaBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * The default instance has nothing to copy, so it gets a fresh builder directly. Any other
     * message is merged field by field into a new builder. Present sub-messages are stored by
     * reference, not rebuilt, because the builder's slots start empty.
     */
    public PhotoMetaBuilder toBuilder() {
        return this == DEFAULT_INSTANCE
                ? new PhotoMetaBuilder() : new PhotoMetaBuilder().PhotoMetaBuilder_mergeFrom(this);
    }

    /**
     * Used when this message sits inside another message's builder. The parent is told about later
     * edits through the inherited onChanged.
     */
    @Override
    public PhotoMetaBuilder newBuilderForType(
            BuilderParent parent) {
        PhotoMetaBuilder builder = new PhotoMetaBuilder(parent);
        return builder;
    }
    /**
     * Mutable counterpart of PhotoMeta. Each field has a plain value slot and a
     * SingleFieldBuilderV3 slot. Every accessor checks the nested-builder slot first and works on
     * the plain value only when that slot is null. Edits call onChanged, and buildPartial copies
     * the current values into a new message.
     */
    public static final class PhotoMetaBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder
    {

        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return EditDescriptors.photoMetaFieldAccessorTable.ensureFieldAccessorsInitialized(PhotoMeta.class, PhotoMetaBuilder.class);
        }
        public PhotoMetaBuilder() {
            maybeForceBuilderInitialization();
        }

        public PhotoMetaBuilder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }
        public final void maybeForceBuilderInitialization() {
            // Only the flag is read; no field builders are created eagerly.
            if (com.google.protobuf.GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
            }
        }
        /**
         * The override returns the generic builder type. The work happens in
         * PhotoMetaBuilder_clear, which callers that need the concrete type can call directly.
         */
        @Override
        public GeneratedMessageV3.Builder clear() {
            PhotoMetaBuilder_clear();
            return this;
        }
        /**
         * super.clear() resets the inherited state first. Each field then loses both its value and
         * its nested-builder slot, so a later buildPartial yields a message with all eight fields
         * absent.
         */
        public PhotoMetaBuilder PhotoMetaBuilder_clear() {
            super.clear();
            if (commonBuilder_ == null) {
                common_ = null;
            } else {
                common_ = null;
                commonBuilder_ = null;
            }
            if (videoInfoBuilder_ == null) {
                videoInfo_ = null;
            } else {
                videoInfo_ = null;
                videoInfoBuilder_ = null;
            }
            if (activityBuilder_ == null) {
                activity_ = null;
            } else {
                activity_ = null;
                activityBuilder_ = null;
            }
            if (importBuilder_ == null) {
                import_ = null;
            } else {
                import_ = null;
                importBuilder_ = null;
            }
            if (mvTemplateBuilder_ == null) {
                mvTemplate_ = null;
            } else {
                mvTemplate_ = null;
                mvTemplateBuilder_ = null;
            }
            if (recordBuilder_ == null) {
                record_ = null;
            } else {
                record_ = null;
                recordBuilder_ = null;
            }
            if (editBuilder_ == null) {
                edit_ = null;
            } else {
                edit_ = null;
                editBuilder_ = null;
            }
            if (publishBuilder_ == null) {
                publish_ = null;
            } else {
                publish_ = null;
                publishBuilder_ = null;
            }
            return this;
        }
        public Descriptors.Descriptor
        getDescriptorForType() {
            return EditDescriptors.photoMetaDescriptor;
        }

        public PhotoMeta getDefaultInstanceForType() {
            return PhotoMeta.getDefaultInstance();
        }

        /**
         * Throws only if the new message reports itself uninitialized. A fresh message's cache is
         * -1 and no field is required, so here build returns the same result as buildPartial.
         */
        public PhotoMeta build() {
            PhotoMeta result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Creates the message through the builder constructor, then copies each field. A field
         * whose nested-builder slot is in use takes that builder's build() result. Otherwise the
         * message receives the same reference the builder holds.
         */
        public PhotoMeta buildPartial() {
            PhotoMeta result = new PhotoMeta(this);
            if (commonBuilder_ == null) {
                result.common_ = common_;
            } else {
                result.common_ = commonBuilder_.build();
            }
            if (videoInfoBuilder_ == null) {
                result.videoInfo_ = videoInfo_;
            } else {
                result.videoInfo_ = videoInfoBuilder_.build();
            }
            if (activityBuilder_ == null) {
                result.activity_ = activity_;
            } else {
                result.activity_ = activityBuilder_.build();
            }
            if (importBuilder_ == null) {
                result.import_ = import_;
            } else {
                result.import_ = importBuilder_.build();
            }
            if (mvTemplateBuilder_ == null) {
                result.mvTemplate_ = mvTemplate_;
            } else {
                result.mvTemplate_ = mvTemplateBuilder_.build();
            }
            if (recordBuilder_ == null) {
                result.record_ = record_;
            } else {
                result.record_ = recordBuilder_.build();
            }
            if (editBuilder_ == null) {
                result.edit_ = edit_;
            } else {
                result.edit_ = editBuilder_.build();
            }
            if (publishBuilder_ == null) {
                result.publish_ = publish_;
            } else {
                result.publish_ = publishBuilder_.build();
            }
            // Inherited bookkeeping hook, run once after the eight fields are copied.
            onBuilt();
            return result;
        }

        /**
         * This and the four overrides below only narrow the inherited return type, so chained
         * calls keep PhotoMetaBuilder.
         */
        @Override
        public PhotoMetaBuilder clone() {
            return (PhotoMetaBuilder) super.clone();
        }
        @Override
        public PhotoMetaBuilder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return (PhotoMetaBuilder) super.setField(field, value);
        }
        @Override
        public PhotoMetaBuilder clearField(
                Descriptors.FieldDescriptor field) {
            return (PhotoMetaBuilder) super.clearField(field);
        }
        @Override
        public PhotoMetaBuilder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return (PhotoMetaBuilder) super.clearOneof(oneof);
        }
        @Override
        public PhotoMetaBuilder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return (PhotoMetaBuilder) super.setRepeatedField(field, index, value);
        }
        @Override
        public PhotoMetaBuilder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return (PhotoMetaBuilder) super.addRepeatedField(field, value);
        }
        /**
         * A PhotoMeta argument is merged field by field. Any other message goes to the inherited
         * descriptor-based merge.
         */
        @Override
        public AbstractMessage.Builder mergeFrom(Message other) {
            PhotoMetaBuilder_mergeFromMessage(other);
            return this;
        }
        public PhotoMetaBuilder PhotoMetaBuilder_mergeFromMessage(com.google.protobuf.Message other) {
            if (other instanceof PhotoMeta) {
                return PhotoMetaBuilder_mergeFrom((PhotoMeta) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Returns early for the default instance, which has no fields to add. Each present field
         * of other is merged into the matching field here, and absent ones leave this builder
         * alone. For example, if this builder holds common_ and other holds only edit_, the result
         * keeps common_ and gains edit_.
         */
        public PhotoMetaBuilder PhotoMetaBuilder_mergeFrom(PhotoMeta other) {
            if (other == PhotoMeta.getDefaultInstance()) {
                return this;
            }
            if (other.hasCommon()) {
                PhotoMetaBuilder_mergeCommon(other.getCommon());
            }
            if (other.hasVideoInfo()) {
                PhotoMetaBuilder_mergeVideoInfo(other.getVideoInfo());
            }
            if (other.hasActivity()) {
                PhotoMetaBuilder_mergeActivity(other.getActivity());
            }
            if (other.hasImport()) {
                PhotoMetaBuilder_mergeImport(other.getImport());
            }
            if (other.hasMvTemplate()) {
                PhotoMetaBuilder_mergeMvTemplate(other.getMvTemplate());
            }
            if (other.hasRecord()) {
                PhotoMetaBuilder_mergeRecord(other.getRecord());
            }
            if (other.hasEdit()) {
                PhotoMetaBuilder_mergeEdit(other.getEdit());
            }
            if (other.hasPublish()) {
                PhotoMetaBuilder_mergePublish(other.getPublish());
            }
            // Called once at the end, even though each merge method above has already called it
            // for its own field.
            onChanged();
            return this;
        }

        /**
         * No field is required, so a builder never counts as incomplete.
         */
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public AbstractMessage.Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            PhotoMetaBuilder_mergeFromStream(input, extensionRegistry);
            return this;
        }

        /**
         * Parses a partial message first, then always merges whatever was parsed in the finally
         * block. On bad input, the fields read before the error are still merged before the
         * exception reaches the caller. Reading from a stream therefore merges into the current
         * fields and never replaces them wholesale.
         */
        public PhotoMetaBuilder PhotoMetaBuilder_mergeFromStream(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            PhotoMeta parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // getUnfinishedMessage returns the message the stream constructor attached, so
                // fields read before the error are not lost.
                parsedMessage = (PhotoMeta) e.getUnfinishedMessage();
                // unwrapIOException rethrows the underlying IOException when the parse error came
                // from one, and otherwise rethrows this exception.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    PhotoMetaBuilder_mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public GeneratedMessageV3.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            PhotoMetaBuilder_setUnknownFields(unknownFields);
            return this;
        }

        // Unknown fields are not kept.
        public final PhotoMetaBuilder PhotoMetaBuilder_setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
        }

        @Override
        public GeneratedMessageV3.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            PhotoMetaBuilder_mergeUnknownFields(unknownFields);
            return this;
        }

        // Unknown fields are not kept.
        public final PhotoMetaBuilder PhotoMetaBuilder_mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
        }

        /**
         * While commonBuilder_ is null this plain slot holds the value. Once commonBuilder_ is
         * set, setCommon, PhotoMetaBuilder_mergeCommon and buildPartial go through it instead.
         */
        public Common common_ = null;
        public SingleFieldBuilderV3<
                Common, Common.Builder, MessageOrBuilder> commonBuilder_;

        /**
         *
         *     公共元数据
         *
         */
        public PhotoMetaBuilder setCommon(Common value) {
            if (commonBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                common_ = value;
                onChanged();
            } else {
                commonBuilder_.setMessage(value);
            }

            return this;
        }
        /**
         *
         *     公共元数据
         *
         */
        public PhotoMetaBuilder PhotoMetaBuilder_mergeCommon(Common value) {
            if (commonBuilder_ == null) {
                if (common_ != null) {
                    common_ =
                            Common.newBuilder(common_).mergeCommon(value).buildPartial();
                } else {
                    common_ = value;
                }
                onChanged();
            } else {
                commonBuilder_.mergeFrom(value);
            }

            return this;
        }

        public VideoInfo videoInfo_ = null;
        public SingleFieldBuilderV3<
                VideoInfo, VideoInfo.Builder, MessageOrBuilder> videoInfoBuilder_;

        /**
         *
         *     视频的元数据
         *
         */
        public VideoInfo getVideoInfo() {
            if (videoInfoBuilder_ == null) {
                return videoInfo_ == null ? VideoInfo.getDefaultInstance() : videoInfo_;
            } else {
                return videoInfoBuilder_.getMessage();
            }
        }

        /**
         *
         *     视频的元数据
         *
         */
        public PhotoMetaBuilder setVideoInfo(VideoInfo value) {
            if (videoInfoBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                videoInfo_ = value;
                onChanged();
            } else {
                videoInfoBuilder_.setMessage(value);
            }

            return this;
        }
        /**
         *
         *     视频的元数据
         *
         */
        public PhotoMetaBuilder setVideoInfoFromBuilder(
                VideoInfo.Builder builderForValue) {
            if (videoInfoBuilder_ == null) {
                videoInfo_ = builderForValue.build();
                onChanged();
            } else {
                videoInfoBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }
        /**
         *
         *     视频的元数据
         *
         */
        public PhotoMetaBuilder PhotoMetaBuilder_mergeVideoInfo(VideoInfo value) {
            if (videoInfoBuilder_ == null) {
                if (videoInfo_ != null) {
                    videoInfo_ =
                            VideoInfo.newBuilder(videoInfo_).mergeFrom(value).buildPartial();
                } else {
                    videoInfo_ = value;
                }
                onChanged();
            } else {
                videoInfoBuilder_.mergeFrom(value);
            }

            return this;
        }

        public Activity activity_ = null;
        public SingleFieldBuilderV3<
                Activity, Activity.ActivityBuilder, MessageOrBuilder> activityBuilder_;

        /**
         *
         *     图片或视频所属的活动元数据
         *
         */
        public PhotoMetaBuilder PhotoMetaBuilder_mergeActivity(Activity value) {
            if (activityBuilder_ == null) {
                if (activity_ != null) {
                    activity_ =
                            Activity.newBuilder(activity_).mergeActivity(value).buildPartial();
                } else {
                    activity_ = value;
                }
                onChanged();
            } else {
                activityBuilder_.mergeFrom(value);
            }

            return this;
        }

        public Import import_ = null;
        public SingleFieldBuilderV3<
                Import, Import.ImportBuilder, MessageOrBuilder> importBuilder_;

        /**
         *
         *     导入元数据
         *
         */
        public PhotoMetaBuilder setImport(Import value) {
            if (importBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                import_ = value;
                onChanged();
            } else {
                importBuilder_.setMessage(value);
            }

            return this;
        }
        /**
         *
         *     导入元数据
         *
         */
        public PhotoMetaBuilder setImportFromBuilder(
                Import.ImportBuilder builderForValue) {
            if (importBuilder_ == null) {
                import_ = builderForValue.build();
                onChanged();
            } else {
                importBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }
        /**
         *
         *     导入元数据
         *
         */
        public PhotoMetaBuilder PhotoMetaBuilder_mergeImport(Import value) {
            if (importBuilder_ == null) {
                if (import_ != null) {
                    import_ =
                            Import.newBuilder(import_).mergeFromImport(value).buildPartial();
                } else {
                    import_ = value;
                }
                onChanged();
            } else {
                importBuilder_.mergeFrom(value);
            }

            return this;
        }

        public MvTemplate mvTemplate_ = null;
        public SingleFieldBuilderV3<
                MvTemplate, MvTemplate.MvTemplateBuilder, MessageOrBuilder> mvTemplateBuilder_;

        /**
         *
         *     MV模板元数据
         *
         */
        public PhotoMetaBuilder PhotoMetaBuilder_mergeMvTemplate(MvTemplate value) {
            if (mvTemplateBuilder_ == null) {
                if (mvTemplate_ != null) {
                    mvTemplate_ =
                            MvTemplate.newBuilder(mvTemplate_).mergeTemplate(value).buildPartial();
                } else {
                    mvTemplate_ = value;
                }
                onChanged();
            } else {
                mvTemplateBuilder_.mergeFrom(value);
            }

            return this;
        }

        public Record record_ = null;
        public SingleFieldBuilderV3<
                Record, Record.RecordBuilder, MessageOrBuilder> recordBuilder_;

        /**
         *
         *     录制元数据
         *
         */
        public PhotoMetaBuilder setRecord(
                Record.RecordBuilder builderForValue) {
            if (recordBuilder_ == null) {
                record_ = builderForValue.build();
                onChanged();
            } else {
                recordBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }
        /**
         *
         *     录制元数据
         *
         */
        public PhotoMetaBuilder PhotoMetaBuilder_mergeRecord(Record value) {
            if (recordBuilder_ == null) {
                if (record_ != null) {
                    // Record's copy builder comes from newBuilderFrom rather than newBuilder, but
                    // the combine-then-buildPartial pattern is the same as for the other fields.
                    record_ =
                            Record.newBuilderFrom(record_).mergeFromRecord(value).buildPartial();
                } else {
                    record_ = value;
                }
                onChanged();
            } else {
                recordBuilder_.mergeFrom(value);
            }

            return this;
        }

        public Edit edit_ = null;
        public SingleFieldBuilderV3<
                Edit, Edit.EditBuilder, MessageOrBuilder> editBuilder_;

        /**
         *
         *     编辑元数据
         *
         */
        public PhotoMetaBuilder setEdit(
                Edit.EditBuilder builderForValue) {
            if (editBuilder_ == null) {
                edit_ = builderForValue.build();
                onChanged();
            } else {
                editBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }
        /**
         *
         *     编辑元数据
         *
         */
        public PhotoMetaBuilder PhotoMetaBuilder_mergeEdit(Edit value) {
            if (editBuilder_ == null) {
                // An existing Edit is the base and value is merged onto it. Without one, value is
                // stored as given.
                if (edit_ != null) {
                    edit_ =
                            Edit.newBuilder(edit_).mergeEdit(value).buildPartial();
                } else {
                    edit_ = value;
                }
                onChanged();
            } else {
                editBuilder_.mergeFrom(value);
            }

            return this;
        }

        public Publish publish_ = null;
        public SingleFieldBuilderV3<
                Publish, Publish.PublishBuilder, MessageOrBuilder> publishBuilder_;

        /**
         *
         *     发布元数据
         *
         */
        public PhotoMetaBuilder setPublish(Publish value) {
            if (publishBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                publish_ = value;
                onChanged();
            } else {
                publishBuilder_.setMessage(value);
            }

            return this;
        }
        /**
         *
         *     发布元数据
         *
         */
        public PhotoMetaBuilder PhotoMetaBuilder_mergePublish(Publish value) {
            // Same merge rule as the other fields, using Publish's builder.
            if (publishBuilder_ == null) {
                if (publish_ != null) {
                    publish_ =
                            Publish.newBuilder(publish_).mergeFrom(value).buildPartial();
                } else {
                    publish_ = value;
                }
                onChanged();
            } else {
                publishBuilder_.mergeFrom(value);
            }

            return this;
        }
    }

    /**
     * Created once with all fields null. newBuilder, toBuilder and PhotoMetaBuilder_mergeFrom
     * compare against this exact object by identity, and getDefaultInstance returns it.
     */
    public static final PhotoMeta DEFAULT_INSTANCE = new PhotoMeta();
    public static PhotoMeta getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    /**
     * Every parse ends in the stream constructor, whether it starts from bytes or from a stream.
     * parsePartialFrom itself skips the isInitialized check that AbstractParser's parseFrom
     * methods add on top.
     */
    public static final Parser<PhotoMeta>
            PARSER = new AbstractParser<PhotoMeta>() {
        public PhotoMeta parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new PhotoMeta(input, extensionRegistry);
        }
    };
    /**
     * Returns the shared PARSER so generic protobuf code can parse this type without knowing the
     * class.
     */
    public Parser<PhotoMeta>
    getParserForType() {
        return PARSER;
    }
    public PhotoMeta
    getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
