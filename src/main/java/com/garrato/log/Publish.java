/*
 * Holds one immutable set of publish settings as a protobuf message, plus a nested Link message
 * with a name and a url. The settings are three repeated int64 id lists, a repeated string list,
 * two int64 ids, six flags and four strings. Bytes come in through PARSER, which calls the stream
 * constructor to decode the input tag by tag. Values can also be set through PublishBuilder, whose
 * setters and mergeFrom methods fill private fields that buildPartial copies into a new Publish.
 * Output goes out through writeTo, which relies on getSerializedSize having first stored the byte
 * length of each packed id list. Builders and the parser use bit flags to record whether a list is
 * privately owned and may be appended to, and Link repeats the same parse, build, size and write
 * pattern for its two strings.
 */
package com.garrato.log;

import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.MessageOrBuilder;

import generated.proto.descriptors.EditDescriptors;

/**
 * Follows proto3 default rules: a zero, false, empty string or empty list counts as absent, so
 * such a value is neither written nor merged over another value. Only the link field tracks
 * presence, by being null or not null.
 */
public final class Publish extends
        com.google.protobuf.GeneratedMessageV3 implements
        MessageOrBuilder {
    public static final long serialVersionUID = 0L;
    // Use Publish.newBuilder() to construct.
    public Publish(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        // Takes no field values from the builder itself. PublishBuilder.buildPartial assigns every
        // field on the new object right after this call, so until then the list and string fields
        // are still null.
        super(builder);
    }

    /**
     * Sets every field to its default. DEFAULT_INSTANCE and the stream constructor both rely on
     * this as the starting state before any tag is read.
     */
    public Publish() {
        tagIds_ = java.util.Collections.emptyList();
        friendUserIds_ = java.util.Collections.emptyList();
        locationId_ = 0L;
        privacyStatus_ = "";
        allowDute_ = false;
        saveLocal_ = false;
        pipelineUpload_ = false;
        hasUgcTag_ = false;
        contentCategoryId_ = 0L;
        fromPage_ = "";
        photoMethod_ = "";
        productId_ = java.util.Collections.emptyList();
        allowDownload_ = false;
        allowComment_ = false;
        title_ = "";
        tagName_ = com.google.protobuf.LazyStringArrayList.EMPTY;
    }

    /**
     * Unknown fields are not kept. The stream constructor skips them, and this method always
     * returns the shared empty set, so writing a parsed message again leaves out any tag it did
     * not recognise.
     */
    @Override
    public final com.google.protobuf.UnknownFieldSet
    getUnknownFields() {
        return com.google.protobuf.UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Decodes one message by reading tags until the input ends (tag 0) or until skipField reports
     * an end-group tag. Each tag is (field number << 3) | wire type, so 8 is field 1 as a single
     * varint and 10 is field 1 as a length-prefixed packed run.
     */
    public Publish(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        this();
        // Records which repeated fields have already been given a fresh ArrayList during this
        // parse: 0x1 for tagIds_, 0x2 for friendUserIds_, 0x800 for productId_ and 0x10000 for
        // tagName_. Without these bits the first element would be appended to the shared immutable
        // empty default list.
        int mutable_bitField0_ = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 is returned when no input is left, and it ends the loop normally.
                    case 0:
                        done = true;
                        break;
                    // Unrecognised tags are skipped and their data discarded. skipField returns
                    // false on an end-group tag, which also ends this message.
                    default: {
                        if (!input.skipField(tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Field 1 sent unpacked, with one int64 per tag. A list of three ids therefore
                    // arrives as three separate tag-8 entries, and each one appends.
                    case 8: {
                        if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                            tagIds_ = new java.util.ArrayList<java.lang.Long>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        tagIds_.add(input.readInt64());
                        break;
                    }
                    // Field 1 sent packed (wire type 2): a varint byte length followed by bare
                    // int64 varints. pushLimit confines reading to that length, so the loop below
                    // stops at the end of the run, and popLimit restores the outer limit
                    // afterwards.
                    case 10: {
                        int limit = input.pushLimit(input.readRawVarint32());
                        // The list is allocated only when the packed run holds at least one byte,
                        // so a zero-length run leaves the shared empty list in place. An input may
                        // mix packed and unpacked runs for the same field, and both append to the
                        // same list.
                        if (!((mutable_bitField0_ & 0x00000001) == 0x00000001) && input.getBytesUntilLimit() > 0) {
                            tagIds_ = new java.util.ArrayList<java.lang.Long>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        while (input.getBytesUntilLimit() > 0) {
                            tagIds_.add(input.readInt64());
                        }
                        input.popLimit(limit);
                        break;
                    }
                    // Field 2 uses the same unpacked and packed pair as field 1: 16 is 2<<3 and 18
                    // is 2<<3|2.
                    case 16: {
                        if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                            friendUserIds_ = new java.util.ArrayList<java.lang.Long>();
                            mutable_bitField0_ |= 0x00000002;
                        }
                        friendUserIds_.add(input.readInt64());
                        break;
                    }
                    case 18: {
                        int limit = input.pushLimit(input.readRawVarint32());
                        if (!((mutable_bitField0_ & 0x00000002) == 0x00000002) && input.getBytesUntilLimit() > 0) {
                            friendUserIds_ = new java.util.ArrayList<java.lang.Long>();
                            mutable_bitField0_ |= 0x00000002;
                        }
                        while (input.getBytesUntilLimit() > 0) {
                            friendUserIds_.add(input.readInt64());
                        }
                        input.popLimit(limit);
                        break;
                    }
                    case 24: {
                        // Field 3 as a varint (24 is 3<<3). If a scalar appears more than once,
                        // each occurrence overwrites the last, so the final value wins.
                        locationId_ = input.readInt64();
                        break;
                    }
                    case 34: {
                        // Field 4 is length-delimited (34 is 4<<3|2). readStringRequireUtf8 throws
                        // InvalidProtocolBufferException on bytes that are not valid UTF-8, which
                        // ends the parse through the catch below.
                        privacyStatus_ = input.readStringRequireUtf8();
                        break;
                    }
                    case 40: {
                        // Fields 5 to 8 are bools at tags 40, 48, 56 and 64. Any non-zero varint
                        // reads as true.
                        allowDute_ = input.readBool();
                        break;
                    }
                    case 48: {
                        saveLocal_ = input.readBool();
                        break;
                    }
                    case 56: {
                        pipelineUpload_ = input.readBool();
                        break;
                    }
                    case 64: {
                        hasUgcTag_ = input.readBool();
                        break;
                    }
                    case 72: {
                        // Field 9 at tag 72 (9<<3), read as a signed int64 varint.
                        contentCategoryId_ = input.readInt64();
                        break;
                    }
                    case 82: {
                        // Fields 10 and 11 are strings at tags 82 and 90, with the same UTF-8
                        // check as field 4.
                        fromPage_ = input.readStringRequireUtf8();
                        break;
                    }
                    case 90: {
                        photoMethod_ = input.readStringRequireUtf8();
                        break;
                    }
                    case 96: {
                        // Field 12 uses the same unpacked (96) and packed (98) handling as field
                        // 1, flagged with bit 0x800.
                        if (!((mutable_bitField0_ & 0x00000800) == 0x00000800)) {
                            productId_ = new java.util.ArrayList<java.lang.Long>();
                            mutable_bitField0_ |= 0x00000800;
                        }
                        productId_.add(input.readInt64());
                        break;
                    }
                    case 98: {
                        int limit = input.pushLimit(input.readRawVarint32());
                        if (!((mutable_bitField0_ & 0x00000800) == 0x00000800) && input.getBytesUntilLimit() > 0) {
                            productId_ = new java.util.ArrayList<java.lang.Long>();
                            mutable_bitField0_ |= 0x00000800;
                        }
                        while (input.getBytesUntilLimit() > 0) {
                            productId_.add(input.readInt64());
                        }
                        input.popLimit(limit);
                        break;
                    }
                    case 104: {
                        // Field 13 at tag 104 (13<<3).
                        allowDownload_ = input.readBool();
                        break;
                    }
                    case 114: {
                        // Field 14 is the nested Link (114 is 14<<3|2). If the field appeared
                        // earlier in the input, the new occurrence is merged into the earlier one
                        // rather than replacing it. So a name from the first copy survives when
                        // the second copy carries only a url.
                        com.garrato.log.Publish.Link.LinkBuilder subBuilder = null;
                        if (link_ != null) {
                            subBuilder = link_.toBuilder();
                        }
                        link_ = input.readMessage(com.garrato.log.Publish.Link.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(link_);
                            link_ = subBuilder.buildPartial();
                        }
                        break;
                    }
                    case 120: {
                        // Field 15 at tag 120.
                        allowComment_ = input.readBool();
                        break;
                    }
                    case 130: {
                        // Field 16 at tag 130 (16<<3|2). This takes two varint bytes on the wire,
                        // but readTag returns it as one int.
                        title_ = input.readStringRequireUtf8();
                        break;
                    }
                    case 138: {
                        // Field 17 is a repeated string at tag 138 (17<<3|2). Strings are never
                        // packed, so every element has its own tag. The element is read and UTF-8
                        // checked before the list is created.
                        java.lang.String s = input.readStringRequireUtf8();
                        if (!((mutable_bitField0_ & 0x00010000) == 0x00010000)) {
                            tagName_ = new com.google.protobuf.LazyStringArrayList();
                            mutable_bitField0_ |= 0x00010000;
                        }
                        tagName_.add(s);
                        break;
                    }
                }
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // On a decode failure the partly filled message is attached to the exception. Callers
            // such as PublishBuilder.mergeFrom can then still recover the fields read before the
            // error.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            // Any other I/O error is wrapped in the same exception type, with the partial message
            // attached in the same way.
            throw new com.google.protobuf.InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // This block runs on success and on failure alike. Each list that was allocated during
            // this parse is wrapped read-only, so neither a finished nor an unfinished message
            // exposes an appendable list.
            if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                tagIds_ = java.util.Collections.unmodifiableList(tagIds_);
            }
            if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                friendUserIds_ = java.util.Collections.unmodifiableList(friendUserIds_);
            }
            if (((mutable_bitField0_ & 0x00000800) == 0x00000800)) {
                productId_ = java.util.Collections.unmodifiableList(productId_);
            }
            if (((mutable_bitField0_ & 0x00010000) == 0x00010000)) {
                tagName_ = tagName_.getUnmodifiableView();
            }
            makeExtensionsImmutable();
        }
    }

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        // The descriptor and the accessor table both come from EditDescriptors. Reflection-based
        // base-class methods such as setField and getField look fields up through them.
        return EditDescriptors.publishDescriptor;
    }

    @Override
    public com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the table to Publish and PublishBuilder the first
        // time it is called, and returns the same table afterwards.
        return EditDescriptors.publishFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        com.garrato.log.Publish.class, com.garrato.log.Publish.PublishBuilder.class);
    }


    /**
     * A mutable staging area for a Publish. Scalar and string fields are plain fields, and each
     * repeated field has a bit in bitField0_ that says whether the builder owns a private
     * appendable copy of it. Setters call onChanged, and build or buildPartial hand the current
     * values to a new message.
     */
    public static final class PublishBuilder extends
            com.google.protobuf.GeneratedMessageV3.Builder<PublishBuilder> implements
            MessageOrBuilder {
        @Override
        public com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return EditDescriptors.publishFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            com.garrato.log.Publish.class, com.garrato.log.Publish.PublishBuilder.class);
        }

        // Construct using com.garrato.log.Publish.newBuilder()
        public PublishBuilder() {
            maybeForceBuilderInitialization();
        }

        public PublishBuilder(
                com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
            // Used when this builder is nested inside another builder. onChanged then reports this
            // builder's changes to that parent.
            super(parent);
            maybeForceBuilderInitialization();
        }

        public final void maybeForceBuilderInitialization() {
            if (com.garrato.log.Publish.alwaysUseFieldBuilders) {
                // no nested field builders are created eagerly
            }
        }

        @Override
        public PublishBuilder clear() {
            // Resets every field to its default and clears each ownership bit, so every list goes
            // back to a shared immutable empty list and the next add copies it. Both the stored
            // link and any link builder are dropped.
            super.clear();
            tagIds_ = java.util.Collections.emptyList();
            bitField0_ = (bitField0_ & ~0x00000001);
            friendUserIds_ = java.util.Collections.emptyList();
            bitField0_ = (bitField0_ & ~0x00000002);
            locationId_ = 0L;

            privacyStatus_ = "";

            allowDute_ = false;

            saveLocal_ = false;

            pipelineUpload_ = false;

            hasUgcTag_ = false;

            contentCategoryId_ = 0L;

            fromPage_ = "";

            photoMethod_ = "";

            productIds_ = java.util.Collections.emptyList();
            bitField0_ = (bitField0_ & ~0x00000800);
            allowDownload_ = false;

            if (linkBuilder_ == null) {
                link_ = null;
            } else {
                link_ = null;
                linkBuilder_ = null;
            }
            allowComment_ = false;

            title_ = "";

            tagNames_ = com.google.protobuf.LazyStringArrayList.EMPTY;
            bitField0_ = (bitField0_ & ~0x00010000);
            return this;
        }

        @Override
        public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
            return EditDescriptors.publishDescriptor;
        }

        @Override
        public com.garrato.log.Publish getDefaultInstanceForType() {
            return com.garrato.log.Publish.getDefaultInstance();
        }

        @Override
        public com.garrato.log.Publish build() {
            // buildPartial followed by the initialization check. With no required fields,
            // Publish.isInitialized returns true, so the exception branch is not taken for this
            // type.
            com.garrato.log.Publish result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public com.garrato.log.Publish buildPartial() {
            // Copies the current values into a new Publish. The result shares the builder's lists
            // rather than copying them, so each owned list is first wrapped read-only and its bit
            // cleared. For example, after addAllTagIds([5]) bit 0x1 is set; buildPartial clears
            // it, and the next addAllTagIds call copies [5] into a fresh ArrayList before
            // appending, leaving the built message unchanged.
            com.garrato.log.Publish result = new com.garrato.log.Publish(this);
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                tagIds_ = java.util.Collections.unmodifiableList(tagIds_);
                bitField0_ = (bitField0_ & ~0x00000001);
            }
            result.tagIds_ = tagIds_;
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                friendUserIds_ = java.util.Collections.unmodifiableList(friendUserIds_);
                bitField0_ = (bitField0_ & ~0x00000002);
            }
            result.friendUserIds_ = friendUserIds_;
            result.locationId_ = locationId_;
            result.privacyStatus_ = privacyStatus_;
            result.allowDute_ = allowDute_;
            result.saveLocal_ = saveLocal_;
            result.pipelineUpload_ = pipelineUpload_;
            result.hasUgcTag_ = hasUgcTag_;
            result.contentCategoryId_ = contentCategoryId_;
            result.fromPage_ = fromPage_;
            result.photoMethod_ = photoMethod_;
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                productIds_ = java.util.Collections.unmodifiableList(productIds_);
                bitField0_ = (bitField0_ & ~0x00000800);
            }
            result.productId_ = productIds_;
            result.allowDownload_ = allowDownload_;
            // When a link builder exists, it holds the current link value and its build result is
            // used. Otherwise the stored message is used, where null means absent.
            if (linkBuilder_ == null) {
                result.link_ = link_;
            } else {
                result.link_ = linkBuilder_.build();
            }
            result.allowComment_ = allowComment_;
            result.title_ = title_;
            if (((bitField0_ & 0x00010000) == 0x00010000)) {
                tagNames_ = tagNames_.getUnmodifiableView();
                bitField0_ = (bitField0_ & ~0x00010000);
            }
            result.tagName_ = tagNames_;
            // The built message keeps no ownership bits of its own, because its lists are already
            // read-only.
            result.bitField0_ = 0;
            onBuilt();
            return result;
        }

        @Override
        public PublishBuilder clone() {
            return super.clone();
        }

        /**
         * This override and the ones around it only narrow the return type to PublishBuilder so
         * calls can be chained. The work is done by the base class through the accessor table.
         */
        @Override
        public PublishBuilder setField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }

        @Override
        public PublishBuilder clearField(
                com.google.protobuf.Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public PublishBuilder clearOneof(
                com.google.protobuf.Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public PublishBuilder setRepeatedField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public PublishBuilder addRepeatedField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public PublishBuilder mergeFrom(com.google.protobuf.Message other) {
            // A message of this exact type takes the field-by-field merge below. Any other Message
            // goes through the base class's descriptor-driven merge.
            if (other instanceof com.garrato.log.Publish) {
                return mergeFrom((com.garrato.log.Publish) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public PublishBuilder mergeFrom(com.garrato.log.Publish other) {
            // Merges by proto3 rules. A scalar or string in other replaces this builder's value
            // only when it is not the default, so 0, false and empty strings never clear a value
            // here. Lists are appended and the link is merged recursively. Merging the shared
            // default instance returns at once with no change.
            if (other == com.garrato.log.Publish.getDefaultInstance()) return this;
            // If this builder's list is empty, other's list is adopted by reference and the
            // ownership bit cleared, so a later add copies it instead of changing other. Otherwise
            // the list is made appendable and other's elements are added to the end; for example,
            // [1, 2] merged with [3] gives [1, 2, 3].
            if (!other.tagIds_.isEmpty()) {
                if (tagIds_.isEmpty()) {
                    tagIds_ = other.tagIds_;
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    ensureTagIdsIsMutable();
                    tagIds_.addAll(other.tagIds_);
                }
                onChanged();
            }
            if (!other.friendUserIds_.isEmpty()) {
                if (friendUserIds_.isEmpty()) {
                    friendUserIds_ = other.friendUserIds_;
                    bitField0_ = (bitField0_ & ~0x00000002);
                } else {
                    ensureFriendUserIdsIsMutable();
                    friendUserIds_.addAll(other.friendUserIds_);
                }
                onChanged();
            }
            if (other.getLocationId() != 0L) {
                // Goes through the setter, which also calls onChanged.
                setLocationId(other.getLocationId());
            }
            if (!other.getPrivacyStatus().isEmpty()) {
                // The emptiness test calls getPrivacyStatus, which may convert other's stored
                // ByteString to a String and cache it. The raw field, in whichever form it is now,
                // is then shared with this builder.
                privacyStatus_ = other.privacyStatus_;
                onChanged();
            }
            if (other.getAllowDute() != false) {
                setAllowDute(other.getAllowDute());
            }
            if (other.getSaveLocal() != false) {
                setSaveLocal(other.getSaveLocal());
            }
            if (other.getPipelineUpload() != false) {
                setPipelineUpload(other.getPipelineUpload());
            }
            if (other.getHasUgcTag() != false) {
                setHasUgcTag(other.getHasUgcTag());
            }
            if (other.getContentCategoryId() != 0L) {
                setContentCategoryId(other.getContentCategoryId());
            }
            if (!other.getFromPage().isEmpty()) {
                fromPage_ = other.fromPage_;
                onChanged();
            }
            if (!other.getPhotoMethod().isEmpty()) {
                photoMethod_ = other.photoMethod_;
                onChanged();
            }
            if (!other.productId_.isEmpty()) {
                // The builder's productIds_ collects the message's productId_ values, using bit
                // 0x800 and the same adopt-or-append rule as the lists above.
                if (productIds_.isEmpty()) {
                    productIds_ = other.productId_;
                    bitField0_ = (bitField0_ & ~0x00000800);
                } else {
                    ensureProductIdsIsMutable();
                    productIds_.addAll(other.productId_);
                }
                onChanged();
            }
            if (other.getAllowDownload() != false) {
                setAllowDownload(other.getAllowDownload());
            }
            // Presence decides here, not content. A link that is set but has an empty name and url
            // still goes through mergeLink, and it makes this builder's link present.
            if (other.hasLink()) {
                mergeLink(other.getLink());
            }
            if (other.getAllowComment() != false) {
                setAllowComment(other.getAllowComment());
            }
            if (!other.getTitle().isEmpty()) {
                title_ = other.title_;
                onChanged();
            }
            if (!other.tagName_.isEmpty()) {
                if (tagNames_.isEmpty()) {
                    tagNames_ = other.tagName_;
                    bitField0_ = (bitField0_ & ~0x00010000);
                } else {
                    ensureTagNamesIsMutable();
                    tagNames_.addAll(other.tagName_);
                }
                onChanged();
            }
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // Publish has no required fields, so a builder is ready to build in any state.
            return true;
        }

        @Override
        public PublishBuilder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            // Parses a whole message from the stream and merges it into this builder. If parsing
            // fails, the fields decoded before the failure are still merged in the finally block
            // and the original IOException is rethrown, so the builder may be left partly updated.
            com.garrato.log.Publish parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // The unfinished message was attached by the catch blocks of the stream
                // constructor. It is cast back so those fields can be merged.
                parsedMessage = (com.garrato.log.Publish) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Ownership bits for the builder's repeated fields: 0x1 for tagIds_, 0x2 for
         * friendUserIds_, 0x800 for productIds_ and 0x10000 for tagNames_. A set bit means the
         * list is a private ArrayList that this builder may append to.
         */
        public int bitField0_;

        /**
         * Starts as the shared immutable empty list. ensureTagIdsIsMutable must replace it before
         * anything is appended.
         */
        public java.util.List<java.lang.Long> tagIds_ = java.util.Collections.emptyList();

        /**
         * Copy-on-write guard. When the bit is clear, the current list may be shared with a built
         * message, another message or the empty default, so it is copied into a new ArrayList and
         * the bit is set. When the bit is set, nothing happens.
         */
        public final void ensureTagIdsIsMutable() {
            if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                tagIds_ = new java.util.ArrayList<java.lang.Long>(tagIds_);
                bitField0_ |= 0x00000001;
            }
        }


        /**
         * Appends every element of values after making sure this builder owns its list.
         * AbstractMessageLite.Builder.addAll rejects a null element with a NullPointerException.
         */
        public PublishBuilder addAllTagIds(
                java.lang.Iterable<? extends java.lang.Long> values) {
            ensureTagIdsIsMutable();
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, tagIds_);
            onChanged();
            return this;
        }


        /**
         * Follows the same copy-on-write rules as tagIds_, using bit 0x2.
         */
        public java.util.List<java.lang.Long> friendUserIds_ = java.util.Collections.emptyList();

        public final void ensureFriendUserIdsIsMutable() {
            if (!((bitField0_ & 0x00000002) == 0x00000002)) {
                friendUserIds_ = new java.util.ArrayList<java.lang.Long>(friendUserIds_);
                bitField0_ |= 0x00000002;
            }
        }


        public PublishBuilder addAllFriendUserIds(
                java.lang.Iterable<? extends java.lang.Long> values) {
            ensureFriendUserIdsIsMutable();
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, friendUserIds_);
            onChanged();
            return this;
        }


        /**
         * 0 is the default. It is neither written out nor merged over another value.
         */
        public long locationId_;


        public PublishBuilder setLocationId(long value) {
            locationId_ = value;
            onChanged();
            return this;
        }


        /**
         * Stored as Object so that it can hold either a String or a ByteString. The setter stores
         * a String, and mergeFrom may store either form.
         */
        public java.lang.Object privacyStatus_ = "";


        public PublishBuilder setPrivacyStatus(
                java.lang.String value) {
            // Rejects null. An empty string is accepted and behaves as unset when the message is
            // written or merged.
            if (value == null) {
                throw new NullPointerException();
            }

            privacyStatus_ = value;
            onChanged();
            return this;
        }


        /**
         * This flag and the other boolean fields default to false. false is neither written out
         * nor merged over a true value.
         */
        public boolean allowDute_;


        public PublishBuilder setAllowDute(boolean value) {

            allowDute_ = value;
            onChanged();
            return this;
        }


        public boolean saveLocal_;


        public PublishBuilder setSaveLocal(boolean value) {

            saveLocal_ = value;
            onChanged();
            return this;
        }


        public boolean pipelineUpload_;


        public PublishBuilder setPipelineUpload(boolean value) {

            pipelineUpload_ = value;
            onChanged();
            return this;
        }


        public boolean hasUgcTag_;


        public PublishBuilder setHasUgcTag(boolean value) {

            hasUgcTag_ = value;
            onChanged();
            return this;
        }


        /**
         * Defaults to 0 and follows the same write and merge rule as locationId_.
         */
        public long contentCategoryId_;


        public PublishBuilder setContentCategoryId(long value) {
            contentCategoryId_ = value;
            onChanged();
            return this;
        }


        /**
         * Uses the same String-or-ByteString storage and the same null check as privacyStatus_.
         */
        public java.lang.Object fromPage_ = "";


        public PublishBuilder setFromPage(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            fromPage_ = value;
            onChanged();
            return this;
        }


        public java.lang.Object photoMethod_ = "";


        public PublishBuilder setPhotoMethod(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            photoMethod_ = value;
            onChanged();
            return this;
        }


        /**
         * The builder-side list for field 12, guarded by bit 0x800. buildPartial hands it to the
         * message's productId_.
         */
        public java.util.List<java.lang.Long> productIds_ = java.util.Collections.emptyList();

        public final void ensureProductIdsIsMutable() {
            if (!((bitField0_ & 0x00000800) == 0x00000800)) {
                productIds_ = new java.util.ArrayList<java.lang.Long>(productIds_);
                bitField0_ |= 0x00000800;
            }
        }


        public PublishBuilder addAllProductIds(
                java.lang.Iterable<? extends java.lang.Long> values) {
            ensureProductIdsIsMutable();
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, productIds_);
            onChanged();
            return this;
        }


        public boolean allowDownload_;


        public PublishBuilder setAllowDownload(boolean value) {

            allowDownload_ = value;
            onChanged();
            return this;
        }


        /**
         * Null means the link is absent, and hasLink on the built message reports exactly that.
         */
        public com.garrato.log.Publish.Link link_ = null;

        /**
         * An optional nested builder for the link. When it is non-null, setLink, mergeLink and
         * buildPartial use it and link_ is not read.
         */
        public com.google.protobuf.SingleFieldBuilderV3<
                com.garrato.log.Publish.Link, com.garrato.log.Publish.Link.LinkBuilder, MessageOrBuilder> linkBuilder_;

        public PublishBuilder setLink(com.garrato.log.Publish.Link value) {
            // With no link builder, null is rejected. An empty Link is accepted and counts as
            // present.
            if (linkBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                link_ = value;
                onChanged();
            } else {
                linkBuilder_.setMessage(value);
            }

            return this;
        }


        public PublishBuilder mergeLink(com.garrato.log.Publish.Link value) {
            // With no link builder and a link already stored, the two are combined field by field
            // through a temporary Link builder, so a non-empty name or url in value replaces the
            // stored one and an empty one keeps it. With no link stored, value is stored as it is.
            if (linkBuilder_ == null) {
                if (link_ != null) {
                    link_ =
                            com.garrato.log.Publish.Link.newBuilder(link_).mergeFrom(value).buildPartial();
                } else {
                    link_ = value;
                }
                onChanged();
            } else {
                linkBuilder_.mergeFrom(value);
            }

            return this;
        }


        public boolean allowComment_;

        public PublishBuilder setAllowComment(boolean value) {

            allowComment_ = value;
            onChanged();
            return this;
        }


        /**
         * Uses the same dual storage and null check as the other string fields.
         */
        public java.lang.Object title_ = "";

        public PublishBuilder setTitle(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            title_ = value;
            onChanged();
            return this;
        }


        /**
         * The builder list for field 17, guarded by bit 0x10000. It starts as the shared immutable
         * LazyStringArrayList.EMPTY.
         */
        public com.google.protobuf.LazyStringList tagNames_ = com.google.protobuf.LazyStringArrayList.EMPTY;

        public final void ensureTagNamesIsMutable() {
            if (!((bitField0_ & 0x00010000) == 0x00010000)) {
                // The copy constructor of LazyStringArrayList gives this builder a private list it
                // can add to, holding the same elements.
                tagNames_ = new com.google.protobuf.LazyStringArrayList(tagNames_);
                bitField0_ |= 0x00010000;
            }
        }

        /**
         * Follows the same secure-then-append pattern as addAllTagIds, for string elements.
         */
        public PublishBuilder addAllTagNames(
                java.lang.Iterable<java.lang.String> values) {
            ensureTagNamesIsMutable();
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, tagNames_);
            onChanged();
            return this;
        }

        @Override
        public final PublishBuilder setUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            // Unknown fields are discarded: the argument is ignored and this builder is returned,
            // which matches getUnknownFields on the message.
            return this;
        }

        @Override
        public final PublishBuilder mergeUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            // Likewise ignores its argument, so unknown fields never reach the built message.
            return this;
        }
    }

    /**
     * A nested message with two string fields, name (field 1) and url (field 2). It follows the
     * same parse, build, size and write pattern as Publish, but it has no repeated fields and so
     * no ownership bits.
     */
    public static final class Link extends
            com.google.protobuf.GeneratedMessageV3 implements
            MessageOrBuilder {
        public static final long serialVersionUID = 0L;


        /**
         * Holds name_ and url_ as either a String or a ByteString. buildPartial copies both
         * references into a new Link.
         */
        public static final class LinkBuilder extends
                GeneratedMessageV3.Builder<LinkBuilder> implements
                MessageOrBuilder {
            @Override
            public com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return EditDescriptors.linkFieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                Link.class, Link.LinkBuilder.class);
            }

            // Construct using com.garrato.log.Publish.Link.newBuilder()
            public LinkBuilder() {
                maybeForceBuilderInitialization();
            }

            public LinkBuilder(
                    com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public final void maybeForceBuilderInitialization() {
                if (com.garrato.log.Publish.Link.alwaysUseFieldBuilders) {
                    // no nested field builders are created eagerly
                }
            }

            @Override
            public LinkBuilder clear() {
                super.clear();
                // Resetting both strings to empty makes the next built Link equal to the default
                // instance.
                name_ = "";

                url_ = "";

                return this;
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return EditDescriptors.linkDescriptor;
            }

            @Override
            public Link getDefaultInstanceForType() {
                return Link.getDefaultInstance();
            }

            @Override
            public Link build() {
                Link result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public Link buildPartial() {
                // The stored String or ByteString values are shared with the result, with no copy
                // and no ownership bit.
                Link result = new Link(this);
                result.name_ = name_;
                result.url_ = url_;
                onBuilt();
                return result;
            }

            @Override
            public Link.LinkBuilder clone() {
                return super.clone();
            }

            @Override
            public LinkBuilder setField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            @Override
            public Link.LinkBuilder clearField(
                    com.google.protobuf.Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Link.LinkBuilder clearOneof(
                    com.google.protobuf.Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Link.LinkBuilder setRepeatedField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Link.LinkBuilder addRepeatedField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public LinkBuilder mergeFrom(com.google.protobuf.Message other) {
                // A Link takes the field-by-field merge below. Any other Message goes through the
                // descriptor-driven merge of the base class.
                if (other instanceof Link) {
                    return mergeFrom((Link) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Link.LinkBuilder mergeFrom(Link other) {
                // A non-empty string in other replaces this builder's value, and an empty one
                // leaves it untouched, so a merge can never clear a name or a url.
                if (other == Link.getDefaultInstance()) return this;
                if (!other.getName().isEmpty()) {
                    name_ = other.name_;
                    onChanged();
                }
                if (!other.getUrl().isEmpty()) {
                    url_ = other.url_;
                    onChanged();
                }
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Link.LinkBuilder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                // Uses the same recover-then-rethrow pattern as PublishBuilder.mergeFrom: fields
                // decoded before a failure are merged before the exception propagates.
                Link parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    parsedMessage = (Link) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public java.lang.Object name_ = "";

            public Link.LinkBuilder setName(
                    java.lang.String value) {
                // Rejects null. An empty name is accepted and is treated as unset when the message
                // is written or merged.
                if (value == null) {
                    throw new NullPointerException();
                }

                name_ = value;
                onChanged();
                return this;
            }


            public java.lang.Object url_ = "";

            public Link.LinkBuilder setUrl(
                    java.lang.String value) {
                // Uses the same null rule as setName. An empty url is left out on the wire.
                if (value == null) {
                    throw new NullPointerException();
                }

                url_ = value;
                onChanged();
                return this;
            }

            @Override
            public final Link.LinkBuilder setUnknownFields(
                    final com.google.protobuf.UnknownFieldSet unknownFields) {
                // Ignores the given set, as the message itself keeps no unknown fields.
                return this;
            }

            @Override
            public final Link.LinkBuilder mergeUnknownFields(
                    final com.google.protobuf.UnknownFieldSet unknownFields) {
                return this;
            }

        }

        // Use Link.newBuilder() to construct.
        public Link(GeneratedMessageV3.Builder<?> builder) {
            // Copies nothing itself. LinkBuilder.buildPartial assigns name_ and url_ right after
            // this call.
            super(builder);
        }

        public Link() {
            // These defaults are used by DEFAULT_INSTANCE and are the starting point for the
            // stream constructor.
            name_ = "";
            url_ = "";
        }

        @Override
        public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
            return com.google.protobuf.UnknownFieldSet.getDefaultInstance();
        }

        public Link(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Reads tags until 0 or an end-group tag. Tag 10 (1<<3|2) is name and tag 18 (2<<3|2)
            // is url. A later occurrence of either replaces an earlier one, and unknown tags are
            // skipped without being kept.
            this();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            java.lang.String s = input.readStringRequireUtf8();

                            name_ = s;
                            break;
                        }
                        case 18: {
                            java.lang.String s = input.readStringRequireUtf8();

                            url_ = s;
                            break;
                        }
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // Attaches the partly read Link, so a caller can still recover a name or url read
                // before the error.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new com.google.protobuf.InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return EditDescriptors.linkDescriptor;
        }

        @Override
        public com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return EditDescriptors.linkFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Link.class, LinkBuilder.class);
        }

        public static final int NAME_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a ByteString. getName and getNameBytes convert it on demand and
         * store the converted form back into this field. Because the field is volatile, other
         * threads see that replacement.
         */
        public volatile java.lang.Object name_;

        public java.lang.String getName() {
            // Returns the stored String directly. Otherwise it decodes the ByteString as UTF-8 and
            // stores the String, so later calls skip the decoding.
            java.lang.Object ref = name_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                name_ = s;
                return s;
            }
        }

        public com.google.protobuf.ByteString
        getNameBytes() {
            // Works in the reverse direction: it encodes a String to UTF-8 bytes once and stores
            // them. writeTo and getSerializedSize use it to test for an empty name.
            java.lang.Object ref = name_;
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                name_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int URL_FIELD_NUMBER = 2;
        /**
         * Uses the same dual String-or-ByteString storage and on-demand conversion as name_.
         */
        public volatile java.lang.Object url_;

        public java.lang.String getUrl() {
            java.lang.Object ref = url_;
            if (ref instanceof java.lang.String) {
                return (java.lang.String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                java.lang.String s = bs.toStringUtf8();
                url_ = s;
                return s;
            }
        }

        public com.google.protobuf.ByteString
        getUrlBytes() {
            java.lang.Object ref = url_;
            if (ref instanceof java.lang.String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (java.lang.String) ref);
                url_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * -1 means not yet computed, 1 means initialized and 0 means not initialized.
         * isInitialized here stores only 1.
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
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Writes name as field 1 and url as field 2, each only when it is non-empty. A Link
            // with both strings empty serializes to zero bytes.
            if (!getNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, name_);
            }
            if (!getUrlBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, url_);
            }
        }

        @Override
        public int getSerializedSize() {
            // Caches the byte count in memoizedSize after the first call. For example, name "ab"
            // with an empty url gives 1 tag byte + 1 length byte + 2 data bytes = 4.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (!getNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(1, name_);
            }
            if (!getUrlBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, url_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final java.lang.Object obj) {
            if (obj == this) {
                return true;
            }
            // An object of another type falls back to the base class comparison. Two Links are
            // equal when their decoded name and url strings match.
            if (!(obj instanceof Link)) {
                return super.equals(obj);
            }
            Link other = (Link) obj;

            boolean result = true;
            result = result && getName()
                    .equals(other.getName());
            result = result && getUrl()
                    .equals(other.getUrl());
            return result;
        }

        @Override
        public int hashCode() {
            // 0 in memoizedHashCode means not yet computed, so a hash that works out to 0 is
            // computed again on each call. The hash mixes in the descriptor, each field number and
            // value with fixed multipliers, and the unknown fields.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + NAME_FIELD_NUMBER;
            hash = (53 * hash) + getName().hashCode();
            hash = (37 * hash) + URL_FIELD_NUMBER;
            hash = (53 * hash) + getUrl().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public Link.LinkBuilder newBuilderForType() {
            return newBuilder();
        }

        public static Link.LinkBuilder newBuilder() {
            // Returns an empty LinkBuilder, because toBuilder on the default instance skips the
            // merge.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Link.LinkBuilder newBuilder(Link prototype) {
            // Starts from an empty builder and merges prototype into it. Since only non-empty
            // strings are copied, the builder ends up with prototype's values.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Link.LinkBuilder toBuilder() {
            // The default instance has nothing to merge, so a bare builder is returned. Any other
            // instance is merged into a new builder.
            return this == DEFAULT_INSTANCE
                    ? new Link.LinkBuilder() : new Link.LinkBuilder().mergeFrom(this);
        }

        @Override
        public Link.LinkBuilder newBuilderForType(
                BuilderParent parent) {
            // The returned builder reports its changes to the given parent builder.
            Link.LinkBuilder builder = new Link.LinkBuilder(parent);
            return builder;
        }

        public static Link getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public Link getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * A shared all-defaults instance, created once when the class is initialized.
         * Publish.getLink returns it when no link is set.
         */
        public static final Link DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new Link();
        }

        public static final com.google.protobuf.Parser<Link>
                PARSER = new com.google.protobuf.AbstractParser<Link>() {
            @Override
            public Link parsePartialFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return new Link(input, extensionRegistry);
            }
        };

        public static com.google.protobuf.Parser<Link> parser() {
            return PARSER;
        }

        @Override
        public com.google.protobuf.Parser<Link> getParserForType() {
            return PARSER;
        }
    }

    public int bitField0_;

    /**
     * Each field number forms the upper bits of that field's wire tags. For example, 1 gives tags
     * 8 and 10 in the stream constructor, and hashCode mixes these numbers into the hash.
     */
    public static final int TAG_IDS_FIELD_NUMBER = 1;
    /**
     * Once the message is built or parsed, this list is read-only. getTagIdsList returns it
     * directly, so callers see the same list object.
     */
    public java.util.List<java.lang.Long> tagIds_;

    public java.util.List<java.lang.Long>
    getTagIdsList() {
        return tagIds_;
    }

    public int getTagIdsCount() {
        return tagIds_.size();
    }

    /**
     * Byte length of the packed tagIds_ payload, not counting the tag and length prefix. It is -1
     * until getSerializedSize runs, and writeTo depends on that having happened first.
     */
    public int tagIdsMemoizedSerializedSize = -1;

    public static final int FRIEND_USER_IDS_FIELD_NUMBER = 2;
    public java.util.List<java.lang.Long> friendUserIds_;

    public java.util.List<java.lang.Long>
    getFriendUserIdsList() {
        return friendUserIds_;
    }

    public int getFriendUserIdsCount() {
        return friendUserIds_.size();
    }

    /**
     * The packed payload length for friendUserIds_, filled by getSerializedSize and read by
     * writeTo in the same way.
     */
    public int friendUserIdsMemoizedSerializedSize = -1;

    public static final int LOCATION_ID_FIELD_NUMBER = 3;
    public long locationId_;

    public long getLocationId() {
        return locationId_;
    }

    public static final int PRIVACY_STATUS_FIELD_NUMBER = 4;
    /**
     * Holds either a String or a ByteString, like Link.name_. The two getters below convert it on
     * demand and store the converted form back.
     */
    public volatile java.lang.Object privacyStatus_;

    public java.lang.String getPrivacyStatus() {
        // Returns the stored String, or decodes the stored bytes as UTF-8 and stores the decoded
        // String in their place.
        java.lang.Object ref = privacyStatus_;
        if (ref instanceof java.lang.String) {
            return (java.lang.String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            java.lang.String s = bs.toStringUtf8();
            privacyStatus_ = s;
            return s;
        }
    }


    public com.google.protobuf.ByteString
    getPrivacyStatusBytes() {
        // writeTo and getSerializedSize call this to test for emptiness. After that the field
        // holds bytes, so a later getPrivacyStatus decodes them again and swaps the field back to
        // a String.
        java.lang.Object ref = privacyStatus_;
        if (ref instanceof java.lang.String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (java.lang.String) ref);
            privacyStatus_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int ALLOW_DUTE_FIELD_NUMBER = 5;
    /**
     * false is the default for this flag and the other booleans, and writeTo leaves it out.
     */
    public boolean allowDute_;

    public boolean getAllowDute() {
        return allowDute_;
    }

    public static final int SAVE_LOCAL_FIELD_NUMBER = 6;
    public boolean saveLocal_;

    public boolean getSaveLocal() {
        return saveLocal_;
    }

    public static final int PIPELINE_UPLOAD_FIELD_NUMBER = 7;
    public boolean pipelineUpload_;

    public boolean getPipelineUpload() {
        return pipelineUpload_;
    }

    public static final int HAS_UGC_TAG_FIELD_NUMBER = 8;
    public boolean hasUgcTag_;

    public boolean getHasUgcTag() {
        return hasUgcTag_;
    }

    public static final int CONTENT_CATEGORY_ID_FIELD_NUMBER = 9;
    public long contentCategoryId_;

    public long getContentCategoryId() {
        return contentCategoryId_;
    }

    public static final int FROM_PAGE_FIELD_NUMBER = 10;
    /**
     * Uses the same String-or-ByteString storage and swapping getters as privacyStatus_.
     */
    public volatile java.lang.Object fromPage_;

    public java.lang.String getFromPage() {
        java.lang.Object ref = fromPage_;
        if (ref instanceof java.lang.String) {
            return (java.lang.String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            java.lang.String s = bs.toStringUtf8();
            fromPage_ = s;
            return s;
        }
    }


    public com.google.protobuf.ByteString
    getFromPageBytes() {
        java.lang.Object ref = fromPage_;
        if (ref instanceof java.lang.String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (java.lang.String) ref);
            fromPage_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int PHOTO_METHOD_FIELD_NUMBER = 11;
    /**
     * Uses the same dual storage as fromPage_, and the same emptiness test before writing.
     */
    public volatile java.lang.Object photoMethod_;

    public java.lang.String getPhotoMethod() {
        java.lang.Object ref = photoMethod_;
        if (ref instanceof java.lang.String) {
            return (java.lang.String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            java.lang.String s = bs.toStringUtf8();
            photoMethod_ = s;
            return s;
        }
    }


    public com.google.protobuf.ByteString
    getPhotoMethodBytes() {
        java.lang.Object ref = photoMethod_;
        if (ref instanceof java.lang.String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (java.lang.String) ref);
            photoMethod_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int PRODUCT_IDS_FIELD_NUMBER = 12;
    /**
     * The list for field 12. PRODUCT_IDS_FIELD_NUMBER and the builder's productIds_ both refer to
     * this field, and after parsing or building it is read-only.
     */
    public java.util.List<java.lang.Long> productId_;

    public java.util.List<java.lang.Long>
    getProductIdList() {
        return productId_;
    }

    public int getProductIdCount() {
        return productId_.size();
    }

    /**
     * The packed payload length for productId_. It follows the same -1-until-sized rule as the
     * other two id lists.
     */
    public int productIdMemoizedSerializedSize = -1;

    public static final int ALLOW_DOWNLOAD_FIELD_NUMBER = 13;
    public boolean allowDownload_;

    public boolean getAllowDownload() {
        return allowDownload_;
    }

    public static final int LINK_FIELD_NUMBER = 14;
    /**
     * Null means the link is absent. hasLink tests for that, and getLink substitutes Link's
     * default instance so callers always get a Link.
     */
    public com.garrato.log.Publish.Link link_;

    public boolean hasLink() {
        return link_ != null;
    }

    public com.garrato.log.Publish.Link getLink() {
        return link_ == null ? com.garrato.log.Publish.Link.getDefaultInstance() : link_;
    }

    public static final int ALLOW_COMMENT_FIELD_NUMBER = 15;
    public boolean allowComment_;

    public boolean getAllowComment() {
        return allowComment_;
    }

    public static final int TITLE_FIELD_NUMBER = 16;
    /**
     * Holds either a String or a ByteString, like the other string fields. An empty title is left
     * out when writing.
     */
    public volatile java.lang.Object title_;

    public java.lang.String getTitle() {
        java.lang.Object ref = title_;
        if (ref instanceof java.lang.String) {
            return (java.lang.String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            java.lang.String s = bs.toStringUtf8();
            title_ = s;
            return s;
        }
    }

    public com.google.protobuf.ByteString
    getTitleBytes() {
        java.lang.Object ref = title_;
        if (ref instanceof java.lang.String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (java.lang.String) ref);
            title_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int TAG_NAMES_FIELD_NUMBER = 17;
    /**
     * A LazyStringList whose elements may be stored as String or ByteString. writeTo and
     * getSerializedSize read each element's stored form through getRaw, so no element is converted
     * just for output.
     */
    public com.google.protobuf.LazyStringList tagName_;

    public com.google.protobuf.ProtocolStringList
    getTagNameList() {
        // Returns the list itself, typed as ProtocolStringList. After parsing or building, that
        // list is the read-only view.
        return tagName_;
    }

    public int getTagNameCount() {
        return tagName_.size();
    }

    /**
     * Uses the same -1, 1, 0 caching as Link. Since there are no required fields, the check always
     * ends by storing 1.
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
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Fields are written in field-number order. The size computation has to come first,
        // because the packed lists' length prefixes are read from the memoized payload-length
        // fields that it fills; before any sizing those fields still hold -1.
        getSerializedSize();
        if (getTagIdsList().size() > 0) {
            // Packed form: the tag byte 10 (field 1, wire type 2) and the payload length, then the
            // bare varints. An empty list writes nothing, because both the header and the loop
            // below are skipped.
            output.writeUInt32NoTag(10);
            output.writeUInt32NoTag(tagIdsMemoizedSerializedSize);
        }
        for (int i = 0; i < tagIds_.size(); i++) {
            output.writeInt64NoTag(tagIds_.get(i));
        }
        if (getFriendUserIdsList().size() > 0) {
            output.writeUInt32NoTag(18);
            output.writeUInt32NoTag(friendUserIdsMemoizedSerializedSize);
        }
        for (int i = 0; i < friendUserIds_.size(); i++) {
            output.writeInt64NoTag(friendUserIds_.get(i));
        }
        // A scalar or string is written only when it is not the default. Parsing the output
        // therefore restores the same values through the constructor defaults.
        if (locationId_ != 0L) {
            output.writeInt64(3, locationId_);
        }
        if (!getPrivacyStatusBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 4, privacyStatus_);
        }
        if (allowDute_ != false) {
            output.writeBool(5, allowDute_);
        }
        if (saveLocal_ != false) {
            output.writeBool(6, saveLocal_);
        }
        if (pipelineUpload_ != false) {
            output.writeBool(7, pipelineUpload_);
        }
        if (hasUgcTag_ != false) {
            output.writeBool(8, hasUgcTag_);
        }
        if (contentCategoryId_ != 0L) {
            output.writeInt64(9, contentCategoryId_);
        }
        if (!getFromPageBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 10, fromPage_);
        }
        if (!getPhotoMethodBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 11, photoMethod_);
        }
        if (getProductIdList().size() > 0) {
            // 98 is field 12 with wire type 2, which matches the packed case in the stream
            // constructor.
            output.writeUInt32NoTag(98);
            output.writeUInt32NoTag(productIdMemoizedSerializedSize);
        }
        for (int i = 0; i < productId_.size(); i++) {
            output.writeInt64NoTag(productId_.get(i));
        }
        if (allowDownload_ != false) {
            output.writeBool(13, allowDownload_);
        }
        // The link is written whenever it is present, even if it is empty; in that case it goes
        // out as tag 14 with a zero length.
        if (link_ != null) {
            output.writeMessage(14, getLink());
        }
        if (allowComment_ != false) {
            output.writeBool(15, allowComment_);
        }
        if (!getTitleBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 16, title_);
        }
        // Repeated strings are never packed. Each element gets its own field-17 tag, even an empty
        // string.
        for (int i = 0; i < tagName_.size(); i++) {
            GeneratedMessageV3.writeString(output, 17, tagName_.getRaw(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // Adds up the encoded size of each non-default field and caches the total in memoizedSize,
        // and also stores each packed payload length for writeTo. Once the total is cached, later
        // calls return at once and the packed-length fields are not refreshed.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        {
            // Each int64 varint takes 1 to 10 bytes, and a negative value takes 10. For tagIds [1,
            // 300] the payload is 1 + 2 = 3 bytes, plus 1 tag byte and 1 length byte, 5 in all.
            int dataSize = 0;
            for (int i = 0; i < tagIds_.size(); i++) {
                dataSize += com.google.protobuf.CodedOutputStream
                        .computeInt64SizeNoTag(tagIds_.get(i));
            }
            size += dataSize;
            if (!getTagIdsList().isEmpty()) {
                // Tag 10 fits in one byte. The tag and the length varint are counted only for a
                // non-empty list, which matches writeTo.
                size += 1;
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32SizeNoTag(dataSize);
            }
            tagIdsMemoizedSerializedSize = dataSize;
        }
        {
            int dataSize = 0;
            for (int i = 0; i < friendUserIds_.size(); i++) {
                dataSize += com.google.protobuf.CodedOutputStream
                        .computeInt64SizeNoTag(friendUserIds_.get(i));
            }
            size += dataSize;
            if (!getFriendUserIdsList().isEmpty()) {
                size += 1;
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32SizeNoTag(dataSize);
            }
            friendUserIdsMemoizedSerializedSize = dataSize;
        }
        // Each of the single-field helpers below includes that field's tag byte or bytes in the
        // size it returns.
        if (locationId_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(3, locationId_);
        }
        if (!getPrivacyStatusBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(4, privacyStatus_);
        }
        if (allowDute_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(5, allowDute_);
        }
        if (saveLocal_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(6, saveLocal_);
        }
        if (pipelineUpload_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(7, pipelineUpload_);
        }
        if (hasUgcTag_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(8, hasUgcTag_);
        }
        if (contentCategoryId_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(9, contentCategoryId_);
        }
        if (!getFromPageBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(10, fromPage_);
        }
        if (!getPhotoMethodBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(11, photoMethod_);
        }
        {
            int dataSize = 0;
            for (int i = 0; i < productId_.size(); i++) {
                dataSize += com.google.protobuf.CodedOutputStream
                        .computeInt64SizeNoTag(productId_.get(i));
            }
            size += dataSize;
            if (!getProductIdList().isEmpty()) {
                size += 1;
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32SizeNoTag(dataSize);
            }
            productIdMemoizedSerializedSize = dataSize;
        }
        if (allowDownload_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(13, allowDownload_);
        }
        // computeMessageSize adds the tag, the length prefix and the nested Link's own
        // getSerializedSize.
        if (link_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(14, getLink());
        }
        if (allowComment_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(15, allowComment_);
        }
        if (!getTitleBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(16, title_);
        }
        {
            int dataSize = 0;
            // Each element costs its length-prefixed byte size plus 2 tag bytes, since tag 138 is
            // at least 128 and so takes two varint bytes. For example, ["ab"] gives 3 + 2 = 5.
            for (int i = 0; i < tagName_.size(); i++) {
                dataSize += computeStringSizeNoTag(tagName_.getRaw(i));
            }
            size += dataSize;
            size += 2 * getTagNameList().size();
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final java.lang.Object obj) {
        if (obj == this) {
            return true;
        }
        // An object of another type falls back to the base class comparison. Fields are compared
        // in order by their decoded values, and unknown fields are not compared.
        if (!(obj instanceof com.garrato.log.Publish)) {
            return super.equals(obj);
        }
        com.garrato.log.Publish other = (com.garrato.log.Publish) obj;

        boolean result = true;
        result = result && getTagIdsList()
                .equals(other.getTagIdsList());
        result = result && getFriendUserIdsList()
                .equals(other.getFriendUserIdsList());
        result = result && (getLocationId()
                == other.getLocationId());
        result = result && getPrivacyStatus()
                .equals(other.getPrivacyStatus());
        result = result && (getAllowDute()
                == other.getAllowDute());
        result = result && (getSaveLocal()
                == other.getSaveLocal());
        result = result && (getPipelineUpload()
                == other.getPipelineUpload());
        result = result && (getHasUgcTag()
                == other.getHasUgcTag());
        result = result && (getContentCategoryId()
                == other.getContentCategoryId());
        result = result && getFromPage()
                .equals(other.getFromPage());
        result = result && getPhotoMethod()
                .equals(other.getPhotoMethod());
        result = result && getProductIdList()
                .equals(other.getProductIdList());
        result = result && (getAllowDownload()
                == other.getAllowDownload());
        // Presence is compared before content. An absent link therefore differs from a present but
        // empty one, and the contents are compared only when both messages have a link.
        result = result && (hasLink() == other.hasLink());
        if (hasLink()) {
            result = result && getLink()
                    .equals(other.getLink());
        }
        result = result && (getAllowComment()
                == other.getAllowComment());
        result = result && getTitle()
                .equals(other.getTitle());
        result = result && getTagNameList()
                .equals(other.getTagNameList());
        return result;
    }

    @Override
    public int hashCode() {
        // The result is cached in memoizedHashCode, where 0 means not yet computed. Lists and the
        // link contribute only when they are non-empty or present, while every scalar and string
        // always contributes, so equal messages produce equal hashes.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (getTagIdsCount() > 0) {
            hash = (37 * hash) + TAG_IDS_FIELD_NUMBER;
            hash = (53 * hash) + getTagIdsList().hashCode();
        }
        if (getFriendUserIdsCount() > 0) {
            hash = (37 * hash) + FRIEND_USER_IDS_FIELD_NUMBER;
            hash = (53 * hash) + getFriendUserIdsList().hashCode();
        }
        hash = (37 * hash) + LOCATION_ID_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                getLocationId());
        hash = (37 * hash) + PRIVACY_STATUS_FIELD_NUMBER;
        hash = (53 * hash) + getPrivacyStatus().hashCode();
        hash = (37 * hash) + ALLOW_DUTE_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getAllowDute());
        hash = (37 * hash) + SAVE_LOCAL_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getSaveLocal());
        hash = (37 * hash) + PIPELINE_UPLOAD_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getPipelineUpload());
        hash = (37 * hash) + HAS_UGC_TAG_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getHasUgcTag());
        hash = (37 * hash) + CONTENT_CATEGORY_ID_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                getContentCategoryId());
        hash = (37 * hash) + FROM_PAGE_FIELD_NUMBER;
        hash = (53 * hash) + getFromPage().hashCode();
        hash = (37 * hash) + PHOTO_METHOD_FIELD_NUMBER;
        hash = (53 * hash) + getPhotoMethod().hashCode();
        if (getProductIdCount() > 0) {
            hash = (37 * hash) + PRODUCT_IDS_FIELD_NUMBER;
            hash = (53 * hash) + getProductIdList().hashCode();
        }
        hash = (37 * hash) + ALLOW_DOWNLOAD_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getAllowDownload());
        if (hasLink()) {
            hash = (37 * hash) + LINK_FIELD_NUMBER;
            hash = (53 * hash) + getLink().hashCode();
        }
        hash = (37 * hash) + ALLOW_COMMENT_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getAllowComment());
        hash = (37 * hash) + TITLE_FIELD_NUMBER;
        hash = (53 * hash) + getTitle().hashCode();
        if (getTagNameCount() > 0) {
            hash = (37 * hash) + TAG_NAMES_FIELD_NUMBER;
            hash = (53 * hash) + getTagNameList().hashCode();
        }
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public com.garrato.log.Publish.PublishBuilder newBuilderForType() {
        return newBuilder();
    }

    public static com.garrato.log.Publish.PublishBuilder newBuilder() {
        // Returns an empty builder, because toBuilder on the default instance skips the merge.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static com.garrato.log.Publish.PublishBuilder newBuilder(com.garrato.log.Publish prototype) {
        // Merging into an empty builder copies every non-default field of prototype. Its lists are
        // adopted by reference and copied on the first later add.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public com.garrato.log.Publish.PublishBuilder toBuilder() {
        // The default instance returns a bare builder. Any other instance is merged into a new
        // builder, under the same adopt-by-reference rule for lists.
        return this == DEFAULT_INSTANCE
                ? new com.garrato.log.Publish.PublishBuilder() : new com.garrato.log.Publish.PublishBuilder().mergeFrom(this);
    }

    @Override
    public com.garrato.log.Publish.PublishBuilder newBuilderForType(
            BuilderParent parent) {
        // The returned builder reports its changes to the given parent builder.
        com.garrato.log.Publish.PublishBuilder builder = new com.garrato.log.Publish.PublishBuilder(parent);
        return builder;
    }

    public static com.garrato.log.Publish getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public com.garrato.log.Publish getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * A shared all-defaults instance. PublishBuilder.mergeFrom compares against it by reference so
     * that it can return without doing any work.
     */
    public static final com.garrato.log.Publish DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new com.garrato.log.Publish();
    }

    public static final com.google.protobuf.Parser<Publish>
            PARSER = new com.google.protobuf.AbstractParser<Publish>() {
        @Override
        public Publish parsePartialFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return new Publish(input, extensionRegistry);
        }
    };

    public static com.google.protobuf.Parser<Publish> parser() {
        return PARSER;
    }

    @Override
    public com.google.protobuf.Parser<Publish> getParserForType() {
        return PARSER;
    }

}
