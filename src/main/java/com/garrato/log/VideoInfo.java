/*
 * Defines a protocol buffer message with a create time, repeated Origin and Encode sub-messages
 * and a string ftype, plus the nested Origin and Encode messages and a Builder for each. Bytes
 * reach a message through its class's PARSER, which calls the stream constructor; that constructor
 * loops over wire tags and fills fields. writeTo and getSerializedSize emit fields in field-number
 * order and skip zero or empty values. Builders keep mutable state, and buildPartial hands their
 * lists to a new message, with a bit in bitField0_ recording whether a builder's list is its own
 * mutable copy or a shared one that must be copied before the next add. Descriptors and reflection
 * accessor tables come from EditDescriptors, and unknown fields are dropped rather than kept.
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
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import generated.proto.descriptors.EditDescriptors;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Top-level message whose instances come from the stream constructor, from Builder.buildPartial or
 * from DEFAULT_INSTANCE; every getter reads the fields those paths filled.
 */
public final class VideoInfo
        extends GeneratedMessageV3
        implements MessageOrBuilder {
    /**
     * Shared parser whose parsePartialFrom delegates to the stream constructor; parser(),
     * getParserForType() and Builder.mergeFrom(CodedInputStream) all reach parsing through it.
     */
    public static final Parser<VideoInfo> PARSER;
    /**
     * Holds every field at its default; toBuilder and Builder.mergeFrom compare against it by
     * reference to skip copying.
     */
    public static final VideoInfo DEFAULT_INSTANCE;
    public static final long serialVersionUID = 0L;

    static {
        // Created before PARSER with the no-arg constructor, so it has createTime 0, two empty
        // lists and an empty ftype.
        DEFAULT_INSTANCE = new VideoInfo();
        PARSER = new AbstractParser<VideoInfo>() {
            // Partial because required-field checks are left to build(); a read error still
            // surfaces as InvalidProtocolBufferException carrying the half-filled message.
            public VideoInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new VideoInfo(input, extensionRegistry);
            }
        };
    }

    /**
     * Field 1, a varint on the wire; written only when non-zero.
     */
    public long createTime_;
    public int bitField0_;
    /**
     * Field 2 in wire order; the stream constructor leaves it either as the immutable empty list
     * or as an unmodifiable wrapper around the parsed elements.
     */
    public List<Origin> origin_;
    /**
     * Field 3, kept the same way as origin_.
     */
    public List<Encode> encode_;
    /**
     * Field 4, stored as either a String or a UTF-8 ByteString; the two getters swap in whichever
     * form was last asked for, and volatile makes that swap visible to other threads.
     */
    public volatile Object ftype_;
    /**
     * Cached result of isInitialized: -1 means not yet checked, 1 means initialized.
     */
    public byte memoizedIsInitialized = -1;

    // Reads the message from the wire; repeated fields are frozen once parsing ends, even on failure.
    public VideoInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this();
        // Bit 0x2 records that origin_ was replaced by a fresh ArrayList during this parse and bit
        // 0x4 the same for encode_; the finally block wraps only the lists whose bit is set.
        int j = 0;
        try {
            boolean done = false;
            while (!done) {
                // A tag packs (fieldNumber << 3) | wireType, so 8 is field 1 as a varint and 18,
                // 26 and 34 are fields 2, 3 and 4 as length-delimited data; readTag returns 0 at
                // end of input.
                int tag = input.readTag();
                switch (tag) {
                    default:
                        // Unknown tags are skipped so input with extra fields still parses;
                        // skipField returns false on an end-group tag, which ends this message.
                        if (input.skipField(tag)) {
                            continue;
                        }
                        done = true;
                        break;
                    case 0:
                        done = true;
                        break;
                    case 8:
                        // If field 1 appears more than once, each read overwrites the last, so the
                        // final occurrence wins.
                        this.createTime_ = input.readInt64();
                        break;
                    case 18:
                        // The first element replaces the shared immutable empty list from the
                        // no-arg constructor with a private ArrayList; later elements append to
                        // that same list.
                        if ((j & 0x2) != 2) {
                            this.origin_ = new ArrayList();
                            j |= 0x2;
                        }
                        // readMessage reads a length prefix and parses exactly that many bytes
                        // with Origin's parser, so a nested message cannot read past its own
                        // length.
                        this.origin_.add(input.readMessage(Origin.parser(), extensionRegistry));
                        break;
                    case 26:
                        if ((j & 0x4) != 4) {
                            this.encode_ = new ArrayList();
                            j |= 0x4;
                        }
                        // Same length-delimited nested parse as for origin_, using Encode's
                        // parser.
                        this.encode_.add(input.readMessage(Encode.parser(), extensionRegistry));
                        break;
                    case 34:
                        // Bytes that are not valid UTF-8 raise InvalidProtocolBufferException; if
                        // field 4 appears twice, the later string wins.
                        String str = input.readStringRequireUtf8();
                        this.ftype_ = str;
                }

            }
        } catch (InvalidProtocolBufferException e) {
            // Attaching this partly filled message lets Builder.mergeFrom(CodedInputStream) keep
            // whatever fields were read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain I/O errors are wrapped so callers see one exception type, again carrying the
            // partial message.
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so even a partial message handed out through
            // the exception holds only unmodifiable lists.
            if ((j & 0x2) == 2) {
                this.origin_ = Collections.unmodifiableList(this.origin_);
            }
            if ((j & 0x4) == 4) {
                this.encode_ = Collections.unmodifiableList(this.encode_);
            }
            makeExtensionsImmutable();
        }
    }

    /**
     * Used by Builder.buildPartial, which then assigns each field of the new instance directly.
     */
    public VideoInfo(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Sets proto3 defaults; the stream constructor starts from here, so fields absent from the
     * input keep these values.
     */
    public VideoInfo() {
        this.createTime_ = 0L;
        this.origin_ = Collections.emptyList();
        this.encode_ = Collections.emptyList();
        this.ftype_ = "";
    }

    public static VideoInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return EditDescriptors.videoInfoDescriptor;
    }

    public static Parser<VideoInfo> parser() {
        return PARSER;
    }

    public static Builder newBuilder() {
        // Calling toBuilder on the default instance skips merging and returns a fresh empty
        // Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(VideoInfo prototype) {
        // Example: newBuilder(msg).setCreateTime(5).build() keeps msg's lists and ftype but has
        // createTime 5, since mergeFrom copies every non-default field of the prototype first.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the reflective accessors in EditDescriptors to this class and its Builder on first
        // use; setField, clearField and the other reflective Builder methods depend on this table.
        return EditDescriptors.videoInfoFieldAccessors.ensureFieldAccessorsInitialized(VideoInfo.class, Builder.class);
    }

    public Parser<VideoInfo> getParserForType() {
        return PARSER;
    }

    public final UnknownFieldSet getUnknownFields() {
        // Always the empty set, so unknown fields skipped during parsing are neither reported here
        // nor written back by writeTo.
        return UnknownFieldSet.getDefaultInstance();
    }

    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    public VideoInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public long getCreateTime() {
        return this.createTime_;
    }

    public List<Origin> getOriginList() {
        return this.origin_;
    }

    public int getOriginCount() {
        return this.origin_.size();
    }

    public List<Encode> getEncodeList() {
        return this.encode_;
    }

    public int getEncodeCount() {
        return this.encode_.size();
    }

    public String getFtype() {
        // A String, which is what parsing stores, is returned at once; a ByteString, left by
        // getFtypeBytes or a builder, is decoded as UTF-8 once and cached back as a String.
        Object ref = this.ftype_;
        if ((ref instanceof String)) {
            return (String) ref;
        }
        ByteString bytes = (ByteString) ref;

        String str = bytes.toStringUtf8();
        this.ftype_ = str;
        return str;
    }

    public ByteString getFtypeBytes() {
        Object ref = this.ftype_;
        // Encodes the String once and caches the bytes, so writeTo and getSerializedSize, which
        // both call this, do not re-encode the text on each call.
        if ((ref instanceof String)) {
            ByteString bytes = ByteString.copyFromUtf8((String) ref);
            this.ftype_ = bytes;
            return bytes;
        }
        return (ByteString) ref;
    }

    public final boolean isInitialized() {
        // This message has no required fields, so the first call caches 1 and every later call
        // returns true from that cache.
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in number order and proto3 defaults (0, empty list, empty string) are
        // omitted, so DEFAULT_INSTANCE serializes to zero bytes.
        if (this.createTime_ != 0L) {
            output.writeInt64(1, this.createTime_);
        }
        for (int i = 0; i < this.origin_.size(); i++) {
            // Each element becomes its own tag 2 entry with a length prefix; an empty list writes
            // nothing.
            output.writeMessage(2, this.origin_.get(i));
        }
        for (int i = 0; i < this.encode_.size(); i++) {
            output.writeMessage(3, this.encode_.get(i));
        }
        // Emptiness is tested on the byte form, and writeString then accepts ftype_ as either a
        // String or a ByteString.
        if (!getFtypeBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 4, this.ftype_);
        }
    }

    public int getSerializedSize() {
        // memoizedSize, held by the superclass, is -1 until first computed; the total is cached
        // because a parent writing this message as a nested field needs the size for its length
        // prefix.
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        i = 0;
        if (this.createTime_ != 0L) {
            // Example: createTime 300 costs 1 tag byte plus 2 varint bytes, 3 in all; a negative
            // value always takes the full 10-byte varint plus the tag.
            i += CodedOutputStream.computeInt64Size(1, this.createTime_);
        }
        for (int j = 0; j < this.origin_.size(); j++) {
            // Each element costs 1 tag byte, the varint of its size and the size itself;
            // computeMessageSize asks the element for its own cached getSerializedSize.
            i += CodedOutputStream.computeMessageSize(2, this.origin_.get(j));
        }
        for (int j = 0; j < this.encode_.size(); j++) {
            i += CodedOutputStream.computeMessageSize(3, this.encode_.get(j));
        }
        if (!getFtypeBytes().isEmpty()) {
            // Example: ftype "mp4" adds 1 tag byte, 1 length byte and 3 data bytes, 5 bytes in
            // all.
            i += GeneratedMessageV3.computeStringSize(4, this.ftype_);
        }
        this.memoizedSize = i;
        return i;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VideoInfo)) {
            // Objects of another type are left to the superclass's equals.
            return super.equals(obj);
        }
        VideoInfo other = (VideoInfo) obj;
        // i works as a flag: it starts at 1 and drops to 0 at the first mismatch, after which the
        // remaining checks are skipped.
        int i = 1;
        if ((i == 1) && (getCreateTime() != other.getCreateTime())) {
            i = 0;
        }
        // List equality is element by element in order, so the same origins in a different order
        // compare unequal.
        if ((i == 1) && (!getOriginList().equals(other.getOriginList()))) {
            i = 0;
        }
        if ((i == 1) && (!getEncodeList().equals(other.getEncodeList()))) {
            i = 0;
        }
        // Compares decoded strings, so one side holding a String and the other a ByteString for
        // the same text still match.
        if ((i == 1) && (!getFtype().equals(other.getFtype()))) {
            i = 0;
        }
        return i != 0;
    }

    public int hashCode() {
        // 0 means not yet computed, so a hash that happens to come out as 0 is recomputed on each
        // call.
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        }
        // Each field is mixed in as 53 * (37 * h + fieldNumber) + valueHash; repeated fields count
        // only when non-empty, while the scalar and string fields always count, even at their
        // defaults.
        int i = 779;
        i += getDescriptor().hashCode();
        i = 53 * (37 * i + 1) + Internal.hashLong(getCreateTime());
        if (getOriginCount() > 0) {
            i = 53 * (37 * i + 2) + getOriginList().hashCode();
        }
        if (getEncodeCount() > 0) {
            i = 53 * (37 * i + 3) + getEncodeList().hashCode();
        }
        i = 53 * (37 * i + 4) + getFtype().hashCode();
        // The superclass's unknownFields hash is mixed in last, with its own multiplier.
        i = 29 * i + this.unknownFields.hashCode();
        this.memoizedHashCode = i;
        return i;
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public Builder toBuilder() {
        // The default instance gets a fresh builder directly; any other message is copied in
        // through mergeFrom, which takes only its non-default fields.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Mutable counterpart of VideoInfo; each repeated field lives either in a plain list or, once
     * its field-builder getter has run, in a RepeatedFieldBuilderV3, and every list operation
     * checks which one is active first.
     */
    public static final class Builder
            extends GeneratedMessageV3.Builder<Builder>
            implements MessageOrBuilder {
        public long createTime_;
        public Object ftype_ = "";
        /**
         * Bit 0x2 means origin_ is a private ArrayList this builder may change, and bit 0x4 means
         * the same for encode_; a clear bit means the list may be shared with a built or merged
         * message and is copied before any add.
         */
        public int bitField0_;
        /**
         * Starts as the shared immutable empty list; ensureOriginIsMutable copies it before the
         * first add.
         */
        public List<Origin> origin_ = Collections.emptyList();

        public List<Encode> encode_ = Collections.emptyList();
        /**
         * Null until getOriginFieldBuilder runs; while it is set, origin_ is null and all origin
         * operations go through it.
         */
        public RepeatedFieldBuilderV3<Origin, Origin.Builder, MessageOrBuilder> originBuilder_;
        public RepeatedFieldBuilderV3<Encode, Encode.Builder, MessageOrBuilder> encodeBuilder_;

        public Builder() {
            // Field builders are created up front only when the library's alwaysUseFieldBuilders
            // flag is set; otherwise they stay null until asked for.
            maybeForceBuilderInitialization();
        }

        public Builder(GeneratedMessageV3.BuilderParent parent) {
            // The parent is notified through onChanged whenever this nested builder is modified.
            super(parent);
            maybeForceBuilderInitialization();
        }

        public Builder clear() {
            super.clear();
            this.createTime_ = 0L;
            // Without a field builder, switching back to the shared empty list and clearing bit
            // 0x2 is enough, since the next add will copy it.
            if (this.originBuilder_ == null) {
                this.origin_ = Collections.emptyList();
                this.bitField0_ &= 0xFFFFFFFD;
            } else {
                // With a field builder active, origin_ is null, so its elements have to be cleared
                // inside that builder.
                this.originBuilder_.clear();
            }
            if (this.encodeBuilder_ == null) {
                this.encode_ = Collections.emptyList();
                this.bitField0_ &= 0xFFFFFFFB;
            } else {
                this.encodeBuilder_.clear();
            }
            // createTime and ftype carry no list-ownership state, so they are just reset to their
            // defaults.
            this.ftype_ = "";
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return EditDescriptors.videoInfoDescriptor;
        }

        public VideoInfo getDefaultInstanceForType() {
            return VideoInfo.getDefaultInstance();
        }

        public VideoInfo build() {
            VideoInfo result = buildPartial();
            // With the shown isInitialized, a freshly built VideoInfo reports true, so this check
            // passes for this message.
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        public VideoInfo buildPartial() {
            // The message constructor only hands the builder to the superclass; each field is then
            // assigned directly below.
            VideoInfo result = new VideoInfo(this);

            result.createTime_ = this.createTime_;
            if (this.originBuilder_ == null) {
                // An owned mutable list is wrapped unmodifiable and its bit cleared, so the
                // message and this builder share one frozen list and a later addOrigin copies it
                // instead of altering the built message.
                if ((this.bitField0_ & 0x2) == 2) {
                    this.origin_ = Collections.unmodifiableList(this.origin_);
                    this.bitField0_ &= 0xFFFFFFFD;
                }
                result.origin_ = this.origin_;
            } else {
                // The field builder produces the list from its current elements, including any
                // sub-builders still open.
                result.origin_ = this.originBuilder_.build();
            }
            if (this.encodeBuilder_ == null) {
                if ((this.bitField0_ & 0x4) == 4) {
                    this.encode_ = Collections.unmodifiableList(this.encode_);
                    this.bitField0_ &= 0xFFFFFFFB;
                }
                result.encode_ = this.encode_;
            } else {
                result.encode_ = this.encodeBuilder_.build();
            }
            result.ftype_ = this.ftype_;
            // The message does not keep the builder's ownership bits.
            result.bitField0_ = 0;
            // Tells the superclass that a message has been built from this state.
            onBuilt();
            return result;
        }

        public Builder clone() {
            return (Builder) super.clone();
        }

        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.setField(field, value);
        }

        public Builder clearField(Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (Builder) super.clearOneof(oneof);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (Builder) super.setRepeatedField(field, index, value);
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.addRepeatedField(field, value);
        }

        public Builder mergeFrom(Message other) {
            // A VideoInfo takes the typed merge below; any other message is merged reflectively by
            // the superclass through the descriptors.
            if ((other instanceof VideoInfo)) {
                return mergeFrom((VideoInfo) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return EditDescriptors.videoInfoFieldAccessors.ensureFieldAccessorsInitialized(VideoInfo.class, Builder.class);
        }

        public Builder mergeFrom(VideoInfo other) {
            // Identity check only: an equal but distinct empty message still runs through the
            // checks below, which then change no field.
            if (other == VideoInfo.getDefaultInstance()) {
                return this;
            }
            // Proto3 merge rule: zero and empty values in other never overwrite this builder, so a
            // merge can set fields but never clear them.
            if (other.getCreateTime() != 0L) {
                setCreateTime(other.getCreateTime());
            }
            if (this.originBuilder_ == null) {
                if (!other.origin_.isEmpty()) {
                    // Example: if this builder has no origins and other has two, the builder takes
                    // other's unmodifiable list without copying and clears bit 0x2, so the next
                    // addOrigin copies it first.
                    if (this.origin_.isEmpty()) {
                        this.origin_ = other.origin_;
                        this.bitField0_ &= 0xFFFFFFFD;
                    } else {
                        ensureOriginIsMutable();
                        // Otherwise both are kept, this builder's entries first and other's after
                        // them.
                        this.origin_.addAll(other.origin_);
                    }
                    onChanged();
                }
            } else if (!other.origin_.isEmpty()) {
                // An empty field builder is discarded and replaced by other's list, which avoids
                // adding each element into it.
                if (this.originBuilder_.isEmpty()) {
                    this.originBuilder_.dispose();
                    this.originBuilder_ = null;
                    this.origin_ = other.origin_;
                    this.bitField0_ &= 0xFFFFFFFD;

                    // Recreated at once only when alwaysUseFieldBuilders is set; it then takes
                    // over the adopted list.
                    this.originBuilder_ = (VideoInfo.alwaysUseFieldBuilders ? getOriginFieldBuilder() : null);
                } else {
                    // A non-empty field builder gets other's elements appended after its existing
                    // ones.
                    this.originBuilder_.addAllMessages(other.origin_);
                }
            }
            if (this.encodeBuilder_ == null) {
                if (!other.encode_.isEmpty()) {
                    if (this.encode_.isEmpty()) {
                        this.encode_ = other.encode_;
                        this.bitField0_ &= 0xFFFFFFFB;
                    } else {
                        ensureEncodeIsMutable();
                        this.encode_.addAll(other.encode_);
                    }
                    onChanged();
                }
            } else if (!other.encode_.isEmpty()) {
                if (this.encodeBuilder_.isEmpty()) {
                    this.encodeBuilder_.dispose();
                    this.encodeBuilder_ = null;
                    this.encode_ = other.encode_;
                    this.bitField0_ &= 0xFFFFFFFB;

                    this.encodeBuilder_ = (VideoInfo.alwaysUseFieldBuilders ? getEncodeFieldBuilder() : null);
                } else {
                    this.encodeBuilder_.addAllMessages(other.encode_);
                }
            }
            if (!other.getFtype().isEmpty()) {
                // Copies the raw object, String or ByteString, without converting it.
                this.ftype_ = other.ftype_;

                onChanged();
            }
            // Runs even when no field changed; onChanged notifies the parent builder, if there is
            // one.
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            // No field is required, so a builder is always ready to build.
            return true;
        }

        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            VideoInfo parsed = null;
            try {
                // Input is parsed into a separate message and then merged, so fields absent from
                // the input keep their current builder values.
                parsed = (VideoInfo) VideoInfo.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On failure the partly read message is still merged by the finally block before
                // the exception, unwrapped to its IOException cause when there is one, propagates.
                parsed = (VideoInfo) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsed != null) {
                    mergeFrom(parsed);
                }
            }
            return this;
        }

        public Builder setCreateTime(long value) {
            this.createTime_ = value;

            onChanged();
            return this;
        }

        public final void ensureOriginIsMutable() {
            // Copy-on-write: the first change after a clear, a build or an adopted list copies the
            // elements into a new ArrayList and sets bit 0x2, and later adds skip the copy.
            if ((this.bitField0_ & 0x2) != 2) {
                this.origin_ = new ArrayList(this.origin_);
                this.bitField0_ |= 0x2;
            }
        }

        public Builder addOrigin(Origin value) {
            if (this.originBuilder_ == null) {
                // Nulls are rejected here; on the field-builder path the check is left to
                // addMessage.
                if (value == null) {
                    throw new NullPointerException();
                }
                // Must come before add, because origin_ may be the immutable empty list or a list
                // shared with a built message.
                ensureOriginIsMutable();
                this.origin_.add(value);
                onChanged();
            } else {
                this.originBuilder_.addMessage(value);
            }
            return this;
        }

        public final void ensureEncodeIsMutable() {
            if ((this.bitField0_ & 0x4) != 4) {
                this.encode_ = new ArrayList(this.encode_);
                this.bitField0_ |= 0x4;
            }
        }

        public Builder addEncode(Encode value) {
            if (this.encodeBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureEncodeIsMutable();
                this.encode_.add(value);
                onChanged();
            } else {
                this.encodeBuilder_.addMessage(value);
            }
            return this;
        }

        // Moves the plain list into a field builder; the list is then owned by the builder.
        public final RepeatedFieldBuilderV3<Origin, Origin.Builder, MessageOrBuilder> getOriginFieldBuilder() {
            if (this.originBuilder_ == null) {
                // The second argument tells the field builder whether origin_ is already a private
                // mutable list, so it can decide whether to copy it.
                this.originBuilder_ = new RepeatedFieldBuilderV3<>(this.origin_, (this.bitField0_ & 0x2) == 2, getParentForChildren(), isClean());
                // From here on origin_ is null, so code that touches it directly has to check
                // originBuilder_ first, as clear, buildPartial, mergeFrom and addOrigin do.
                this.origin_ = null;
            }
            return this.originBuilder_;
        }

        public final RepeatedFieldBuilderV3<Encode, Encode.Builder, MessageOrBuilder> getEncodeFieldBuilder() {
            if (this.encodeBuilder_ == null) {
                // Same handover for encode_, with bit 0x4 reporting whether the list is privately
                // owned.
                this.encodeBuilder_ = new RepeatedFieldBuilderV3<>(this.encode_, (this.bitField0_ & 0x4) == 4, getParentForChildren(), isClean());
                this.encode_ = null;
            }
            return this.encodeBuilder_;
        }

        public final void maybeForceBuilderInitialization() {
            // The field builders are built eagerly only when the library's static
            // alwaysUseFieldBuilders switch is on; otherwise they are made on demand.
            if (VideoInfo.alwaysUseFieldBuilders) {
                getOriginFieldBuilder();
                getEncodeFieldBuilder();
            }
        }

        // Unknown fields are not kept.
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
        }

        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            // Merging unknown fields does nothing either, for the same reason.
            return this;
        }
    }


    /**
     * Nested message with two int32 fields, three int64 fields and two strings; it has no repeated
     * or message-typed fields, so its builder needs no ownership bits or field builders.
     */
    public static final class Encode
            extends GeneratedMessageV3
            implements MessageOrBuilder {
        /**
         * Used both by VideoInfo's stream constructor for each tag 26 entry and by
         * Encode.Builder.mergeFrom.
         */
        public static final Parser<Encode> PARSER;
        public static final Encode DEFAULT_INSTANCE;
        public static final long serialVersionUID = 0L;

        static {
            DEFAULT_INSTANCE = new Encode();
            PARSER = new AbstractParser<Encode>() {
                public VideoInfo.Encode parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new VideoInfo.Encode(input, extensionRegistry);
                }
            };
        }

        public int width_;
        public int height_;
        public long duration_;
        public long num_;
        public long configId_;
        /**
         * Field 6, held as a String or a ByteString and converted lazily by its two getters;
         * volatile so the cached form is visible across threads.
         */
        public volatile Object encodeType_;
        /**
         * Field 7, stored and converted the same way as encodeType_.
         */
        public volatile Object recorderName_;
        public byte memoizedIsInitialized = -1;

        public Encode(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            try {
                boolean done = false;
                while (!done) {
                    // Tags 8, 16, 24, 32 and 40 are fields 1 to 5 as varints; 50 and 58 are fields
                    // 6 and 7 as length-delimited UTF-8 strings.
                    int tag = input.readTag();
                    switch (tag) {
                        default:
                            if (input.skipField(tag)) {
                                continue;
                            }
                            done = true;
                            break;
                        case 0:
                            done = true;
                            break;
                        case 8:
                            // readInt32 reads a varint and keeps its low 32 bits; a repeated tag
                            // overwrites, so the last occurrence wins.
                            this.width_ = input.readInt32();
                            break;
                        case 16:
                            this.height_ = input.readInt32();
                            break;
                        case 24:
                            this.duration_ = input.readInt64();
                            break;
                        case 32:
                            this.num_ = input.readInt64();
                            break;
                        case 40:
                            this.configId_ = input.readInt64();
                            break;
                        case 50:
                            String str1 = input.readStringRequireUtf8();

                            this.encodeType_ = str1;
                            break;
                        case 58:
                            String str2 = input.readStringRequireUtf8();

                            this.recorderName_ = str2;
                    }

                }
            } catch (InvalidProtocolBufferException e) {
                // The partial message goes along with the exception so a builder can merge what
                // was read.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                // Encode has no repeated fields, so unlike VideoInfo there is no list to freeze
                // here.
                makeExtensionsImmutable();
            }
        }

        public Encode(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        public Encode() {
            this.width_ = 0;
            this.height_ = 0;

            this.duration_ = 0L;
            this.num_ = 0L;
            this.configId_ = 0L;
            this.encodeType_ = "";
            this.recorderName_ = "";
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return EditDescriptors.encodeDescriptor;
        }

        public static Encode getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Encode> parser() {
            return PARSER;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return EditDescriptors.encodeFieldAccessors.ensureFieldAccessorsInitialized(Encode.class, Builder.class);
        }

        public Parser<Encode> getParserForType() {
            return PARSER;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        public Encode getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public int getWidth() {
            return this.width_;
        }

        public int getHeight() {
            return this.height_;
        }

        public long getDuration() {
            return this.duration_;
        }

        public long getNum() {
            return this.num_;
        }

        public long getConfigId() {
            return this.configId_;
        }

        public String getEncodeType() {
            // Same lazy String and ByteString caching as VideoInfo.getFtype, applied to field 6.
            Object ref = this.encodeType_;
            if ((ref instanceof String)) {
                return (String) ref;
            }
            ByteString bytes = (ByteString) ref;
            String str = bytes.toStringUtf8();
            this.encodeType_ = str;
            return str;
        }

        public ByteString getEncodeTypeBytes() {
            Object ref = this.encodeType_;
            if ((ref instanceof String)) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.encodeType_ = bytes;
                return bytes;
            }
            return (ByteString) ref;
        }

        public String getRecorderName() {
            Object ref = this.recorderName_;
            if ((ref instanceof String)) {
                return (String) ref;
            }
            ByteString bytes = (ByteString) ref;
            String str = bytes.toStringUtf8();
            this.recorderName_ = str;
            return str;
        }

        public ByteString getRecorderNameBytes() {
            Object ref = this.recorderName_;
            if ((ref instanceof String)) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.recorderName_ = bytes;
                return bytes;
            }
            return (ByteString) ref;
        }

        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            // Example: an Encode with only width 1920 set serializes to tag byte 8 followed by the
            // 2-byte varint of 1920, 3 bytes in total.
            if (this.width_ != 0) {
                output.writeInt32(1, this.width_);
            }
            if (this.height_ != 0) {
                output.writeInt32(2, this.height_);
            }
            if (this.duration_ != 0L) {
                output.writeInt64(3, this.duration_);
            }
            if (this.num_ != 0L) {
                output.writeInt64(4, this.num_);
            }
            if (this.configId_ != 0L) {
                output.writeInt64(5, this.configId_);
            }
            if (!getEncodeTypeBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, this.encodeType_);
            }
            if (!getRecorderNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 7, this.recorderName_);
            }
        }

        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            i = 0;
            if (this.width_ != 0) {
                // computeInt32Size sign-extends negative values, so a negative width costs 1 tag
                // byte plus 10 varint bytes.
                i += CodedOutputStream.computeInt32Size(1, this.width_);
            }
            if (this.height_ != 0) {
                i += CodedOutputStream.computeInt32Size(2, this.height_);
            }
            if (this.duration_ != 0L) {
                i += CodedOutputStream.computeInt64Size(3, this.duration_);
            }
            if (this.num_ != 0L) {
                i += CodedOutputStream.computeInt64Size(4, this.num_);
            }
            if (this.configId_ != 0L) {
                i += CodedOutputStream.computeInt64Size(5, this.configId_);
            }
            if (!getEncodeTypeBytes().isEmpty()) {
                i += GeneratedMessageV3.computeStringSize(6, this.encodeType_);
            }
            if (!getRecorderNameBytes().isEmpty()) {
                i += GeneratedMessageV3.computeStringSize(7, this.recorderName_);
            }
            this.memoizedSize = i;
            return i;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Encode)) {
                return super.equals(obj);
            }
            Encode other = (Encode) obj;
            int i = 1;
            // Every field is compared; strings by decoded value, so a String and a ByteString for
            // the same text match.
            if ((i == 1) && (getWidth() != other.getWidth())) {
                i = 0;
            }
            if ((i == 1) && (getHeight() != other.getHeight())) {
                i = 0;
            }
            if ((i == 1) && (getDuration() != other.getDuration())) {
                i = 0;
            }
            if ((i == 1) && (getNum() != other.getNum())) {
                i = 0;
            }
            if ((i == 1) && (getConfigId() != other.getConfigId())) {
                i = 0;
            }
            if ((i == 1) && (!getEncodeType().equals(other.getEncodeType()))) {
                i = 0;
            }
            if ((i == 1) && (!getRecorderName().equals(other.getRecorderName()))) {
                i = 0;
            }
            return i != 0;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int i = 779;
            i += getDescriptor().hashCode();
            // int fields are added as they are, while long fields go through Internal.hashLong,
            // which folds their high and low 32 bits together.
            i = 53 * (37 * i + 1) + getWidth();
            i = 53 * (37 * i + 2) + getHeight();
            i = 53 * (37 * i + 3) + Internal.hashLong(getDuration());
            i = 53 * (37 * i + 4) + Internal.hashLong(getNum());
            i = 53 * (37 * i + 5) + Internal.hashLong(getConfigId());
            i = 53 * (37 * i + 6) + getEncodeType().hashCode();
            i = 53 * (37 * i + 7) + getRecorderName().hashCode();
            i = 29 * i + this.unknownFields.hashCode();
            this.memoizedHashCode = i;
            return i;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder
                extends GeneratedMessageV3.Builder<Builder>
                implements MessageOrBuilder {
            public int width_;
            public int height_;
            public long duration_;
            public long num_;
            public long configId_;
            public Object encodeType_ = "";
            public Object recorderName_ = "";

            public Builder() {
                maybeForceBuilderInitialization();
            }

            public Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public Builder clear() {
                super.clear();
                this.width_ = 0;
                this.height_ = 0;
                this.duration_ = 0L;
                this.num_ = 0L;
                this.configId_ = 0L;
                this.encodeType_ = "";
                this.recorderName_ = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return EditDescriptors.encodeDescriptor;
            }

            public VideoInfo.Encode getDefaultInstanceForType() {
                return VideoInfo.Encode.getDefaultInstance();
            }

            public VideoInfo.Encode build() {
                VideoInfo.Encode result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Every field is copied by value; strings pass as whichever object the builder holds,
             * since both forms are immutable.
             */
            public VideoInfo.Encode buildPartial() {
                VideoInfo.Encode result = new VideoInfo.Encode(this);
                result.width_ = this.width_;
                result.height_ = this.height_;

                result.duration_ = this.duration_;
                result.num_ = this.num_;
                result.configId_ = this.configId_;
                result.encodeType_ = this.encodeType_;
                result.recorderName_ = this.recorderName_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if ((other instanceof VideoInfo.Encode)) {
                    return mergeFrom((VideoInfo.Encode) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return EditDescriptors.encodeFieldAccessors.ensureFieldAccessorsInitialized(VideoInfo.Encode.class, Builder.class);
            }

            public Builder mergeFrom(VideoInfo.Encode other) {
                if (other == VideoInfo.Encode.getDefaultInstance()) {
                    return this;
                }
                // Only non-zero numbers and non-empty strings overwrite; example: merging an
                // Encode with width 1280 and height 0 into a builder holding 640 by 480 gives 1280
                // by 480.
                if (other.getWidth() != 0) {
                    setWidth(other.getWidth());
                }
                if (other.getHeight() != 0) {
                    setHeight(other.getHeight());
                }
                if (other.getDuration() != 0L) {
                    setDuration(other.getDuration());
                }
                if (other.getNum() != 0L) {
                    setNum(other.getNum());
                }
                if (other.getConfigId() != 0L) {
                    setConfigId(other.getConfigId());
                }
                if (!other.getEncodeType().isEmpty()) {
                    // The raw object is copied, so a ByteString in other stays a ByteString here
                    // until a getter converts it.
                    this.encodeType_ = other.encodeType_;
                    onChanged();
                }
                if (!other.getRecorderName().isEmpty()) {
                    this.recorderName_ = other.recorderName_;
                    onChanged();
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                VideoInfo.Encode parsed = null;
                try {
                    // Same parse-then-merge flow as VideoInfo.Builder, including merging the
                    // partial message on error.
                    parsed = (VideoInfo.Encode) VideoInfo.Encode.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (VideoInfo.Encode) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsed != null) {
                        mergeFrom(parsed);
                    }
                }
                return this;
            }

            public Builder setWidth(int value) {
                this.width_ = value;

                onChanged();
                return this;
            }

            public Builder setHeight(int value) {
                this.height_ = value;

                onChanged();
                return this;
            }

            public Builder setDuration(long value) {
                this.duration_ = value;

                onChanged();
                return this;
            }

            public Builder setNum(long value) {
                this.num_ = value;

                onChanged();
                return this;
            }

            public Builder setConfigId(long value) {
                this.configId_ = value;

                onChanged();
                return this;
            }

            public final void maybeForceBuilderInitialization() {
                // Encode has no message-typed fields, so there are no field builders to create
                // whatever the flag says.
                if (VideoInfo.Encode.alwaysUseFieldBuilders) {
                }
            }

            // Unknown fields are not kept.
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }


    }


    /**
     * Nested message with width, height, duration, num, fileLength and a repeated string field 6
     * of file paths; its builder tracks ownership of the path list with bit 0x20.
     */
    public static final class Origin
            extends GeneratedMessageV3
            implements MessageOrBuilder {
        public static final Parser<Origin> PARSER;
        public static final Origin DEFAULT_INSTANCE;
        public static final long serialVersionUID = 0L;

        static {
            DEFAULT_INSTANCE = new Origin();
            PARSER = new AbstractParser<Origin>() {
                public VideoInfo.Origin parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new VideoInfo.Origin(input, extensionRegistry);
                }
            };
        }

        public int width_;
        public int height_;

        public long duration_;
        public long num_;
        public long fileLength_;
        /**
         * Field 6 in wire order; starts as LazyStringArrayList.EMPTY, a shared immutable instance,
         * and is replaced by a private list only when a path arrives.
         */
        public LazyStringList filePath_;
        public byte memoizedIsInitialized = -1;
        public int bitField0_;

        public Origin(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            // Bit 0x20 marks that filePath_ was replaced by a fresh list during this parse, so
            // only then is it wrapped in the finally block.
            int i = 0;
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        default:
                            if (input.skipField(tag)) {
                                continue;
                            }
                            done = true;
                            break;
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.width_ = input.readInt32();
                            break;
                        case 16:
                            this.height_ = input.readInt32();
                            break;
                        case 24:
                            this.duration_ = input.readInt64();
                            break;
                        case 32:
                            this.num_ = input.readInt64();
                            break;
                        case 40:
                            this.fileLength_ = input.readInt64();
                            break;
                        case 50:
                            // Each tag 50 entry is one path, checked as UTF-8 and appended, so
                            // paths keep their wire order and duplicates are kept.
                            String str = input.readStringRequireUtf8();
                            if ((i & 0x20) != 32) {
                                this.filePath_ = new LazyStringArrayList();
                                i |= 0x20;
                            }
                            this.filePath_.add(str);
                    }

                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                if ((i & 0x20) == 32) {
                    // The unmodifiable view stops callers of getFilePathList from changing a
                    // parsed message, including a partial one passed along in the exception.
                    this.filePath_ = this.filePath_.getUnmodifiableView();
                }
                makeExtensionsImmutable();
            }
        }

        public Origin(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        public Origin() {
            this.width_ = 0;
            this.height_ = 0;

            this.duration_ = 0L;
            this.num_ = 0L;
            this.fileLength_ = 0L;
            this.filePath_ = LazyStringArrayList.EMPTY;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return EditDescriptors.originDescriptor;
        }

        public static Origin getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Origin> parser() {
            return PARSER;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return EditDescriptors.originFieldAccessors.ensureFieldAccessorsInitialized(Origin.class, Builder.class);
        }

        public Parser<Origin> getParserForType() {
            return PARSER;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        public Origin getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public int getWidth() {
            return this.width_;
        }

        public int getHeight() {
            return this.height_;
        }

        public long getDuration() {
            return this.duration_;
        }

        public long getNum() {
            return this.num_;
        }

        public long getFileLength() {
            return this.fileLength_;
        }

        public ProtocolStringList getFilePathList() {
            // Returned as a ProtocolStringList, which lets callers read an entry as a String or as
            // bytes.
            return this.filePath_;
        }

        public int getFilePathCount() {
            return this.filePath_.size();
        }

        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.width_ != 0) {
                output.writeInt32(1, this.width_);
            }
            if (this.height_ != 0) {
                output.writeInt32(2, this.height_);
            }
            if (this.duration_ != 0L) {
                output.writeInt64(3, this.duration_);
            }
            if (this.num_ != 0L) {
                output.writeInt64(4, this.num_);
            }
            if (this.fileLength_ != 0L) {
                output.writeInt64(5, this.fileLength_);
            }
            for (int i = 0; i < this.filePath_.size(); i++) {
                // getRaw hands over the stored String or ByteString without converting it, and
                // writeString encodes whichever it gets; every path, empty ones included, becomes
                // its own tag 50 entry.
                GeneratedMessageV3.writeString(output, 6, this.filePath_.getRaw(i));
            }
        }

        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            i = 0;
            if (this.width_ != 0) {
                i += CodedOutputStream.computeInt32Size(1, this.width_);
            }
            if (this.height_ != 0) {
                i += CodedOutputStream.computeInt32Size(2, this.height_);
            }
            if (this.duration_ != 0L) {
                i += CodedOutputStream.computeInt64Size(3, this.duration_);
            }
            if (this.num_ != 0L) {
                i += CodedOutputStream.computeInt64Size(4, this.num_);
            }
            if (this.fileLength_ != 0L) {
                i += CodedOutputStream.computeInt64Size(5, this.fileLength_);
            }
            // Example: paths "a.mp4" and "b" give (1 + 5) + (1 + 1) = 8 bytes here, a length
            // varint plus the UTF-8 bytes for each, with the tag bytes added below.
            int j = 0;
            for (int k = 0; k < this.filePath_.size(); k++) {
                j += GeneratedMessageV3.computeStringSizeNoTag(this.filePath_.getRaw(k));
            }
            i += j;
            // one tag byte per file path entry
            i += 1 * getFilePathList().size();

            this.memoizedSize = i;
            return i;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Origin)) {
                return super.equals(obj);
            }
            Origin other = (Origin) obj;
            int i = 1;
            if ((i == 1) && (getWidth() != other.getWidth())) {
                i = 0;
            }
            if ((i == 1) && (getHeight() != other.getHeight())) {
                i = 0;
            }
            if ((i == 1) && (getDuration() != other.getDuration())) {
                i = 0;
            }
            if ((i == 1) && (getNum() != other.getNum())) {
                i = 0;
            }
            if ((i == 1) && (getFileLength() != other.getFileLength())) {
                i = 0;
            }
            // Path lists compare element by element in order, duplicates included.
            if ((i == 1) && (!getFilePathList().equals(other.getFilePathList()))) {
                i = 0;
            }
            return i != 0;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int i = 779;
            i += getDescriptor().hashCode();
            i = 53 * (37 * i + 1) + getWidth();
            i = 53 * (37 * i + 2) + getHeight();
            i = 53 * (37 * i + 3) + Internal.hashLong(getDuration());
            i = 53 * (37 * i + 4) + Internal.hashLong(getNum());
            i = 53 * (37 * i + 5) + Internal.hashLong(getFileLength());
            // The path list is mixed in only when it has entries, so an empty list leaves the hash
            // unchanged.
            if (getFilePathCount() > 0) {
                i = 53 * (37 * i + 6) + getFilePathList().hashCode();
            }
            i = 29 * i + this.unknownFields.hashCode();
            this.memoizedHashCode = i;
            return i;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder
                extends GeneratedMessageV3.Builder<Builder>
                implements MessageOrBuilder {
            public int bitField0_;
            public int width_;
            public int height_;
            public long duration_;
            public long num_;
            public long fileLength_;
            public LazyStringList filePath_ = LazyStringArrayList.EMPTY;

            public Builder() {
                maybeForceBuilderInitialization();
            }

            public Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public Builder clear() {
                super.clear();
                this.width_ = 0;
                this.height_ = 0;

                this.duration_ = 0L;
                this.num_ = 0L;
                this.fileLength_ = 0L;
                this.filePath_ = LazyStringArrayList.EMPTY;
                // Clearing bit 0x20 marks filePath_ as the shared EMPTY list, so the next
                // addFilePath copies before writing.
                this.bitField0_ &= 0xFFFFFFDF;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return EditDescriptors.originDescriptor;
            }

            public VideoInfo.Origin getDefaultInstanceForType() {
                return VideoInfo.Origin.getDefaultInstance();
            }

            public VideoInfo.Origin build() {
                VideoInfo.Origin result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            public VideoInfo.Origin buildPartial() {
                VideoInfo.Origin result = new VideoInfo.Origin(this);
                result.width_ = this.width_;
                result.height_ = this.height_;
                result.duration_ = this.duration_;
                result.num_ = this.num_;
                result.fileLength_ = this.fileLength_;
                // An owned list is frozen into an unmodifiable view and the bit cleared, so the
                // built Origin and this builder share it and the next addFilePath makes a fresh
                // copy.
                if ((this.bitField0_ & 0x20) == 32) {
                    this.filePath_ = this.filePath_.getUnmodifiableView();
                    this.bitField0_ &= 0xFFFFFFDF;
                }
                result.filePath_ = this.filePath_;
                result.bitField0_ = 0;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if ((other instanceof VideoInfo.Origin)) {
                    return mergeFrom((VideoInfo.Origin) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return EditDescriptors.originFieldAccessors.ensureFieldAccessorsInitialized(VideoInfo.Origin.class, Builder.class);
            }

            public Builder mergeFrom(VideoInfo.Origin other) {
                if (other == VideoInfo.Origin.getDefaultInstance()) {
                    return this;
                }
                if (other.getWidth() != 0) {
                    setWidth(other.getWidth());
                }
                if (other.getHeight() != 0) {
                    setHeight(other.getHeight());
                }
                if (other.getDuration() != 0L) {
                    setDuration(other.getDuration());
                }
                if (other.getNum() != 0L) {
                    setNum(other.getNum());
                }
                if (other.getFileLength() != 0L) {
                    setFileLength(other.getFileLength());
                }
                if (!other.filePath_.isEmpty()) {
                    if (this.filePath_.isEmpty()) {
                        // other's list is taken without copying and the bit cleared, so a later
                        // addFilePath copies it instead of writing into other's paths.
                        this.filePath_ = other.filePath_;
                        this.bitField0_ &= 0xFFFFFFDF;
                    } else {
                        ensureFilePathIsMutable();
                        // Appends other's paths after this builder's own, keeping duplicates.
                        this.filePath_.addAll(other.filePath_);
                    }
                    onChanged();
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                VideoInfo.Origin parsed = null;
                try {
                    parsed = (VideoInfo.Origin) VideoInfo.Origin.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (VideoInfo.Origin) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsed != null) {
                        mergeFrom(parsed);
                    }
                }
                return this;
            }

            public Builder setWidth(int value) {
                this.width_ = value;

                onChanged();
                return this;
            }

            public Builder setHeight(int value) {
                this.height_ = value;

                onChanged();
                return this;
            }

            public Builder setDuration(long value) {
                this.duration_ = value;

                onChanged();
                return this;
            }

            public Builder setNum(long value) {
                this.num_ = value;

                onChanged();
                return this;
            }

            public Builder setFileLength(long value) {
                this.fileLength_ = value;

                onChanged();
                return this;
            }

            public final void ensureFilePathIsMutable() {
                if ((this.bitField0_ & 0x20) != 32) {
                    // Copies the current entries, so neither EMPTY nor a list shared with a built
                    // Origin is ever written to.
                    this.filePath_ = new LazyStringArrayList(this.filePath_);
                    this.bitField0_ |= 0x20;
                }
            }

            public Builder addFilePath(String value) {
                // A null path is rejected before the list is touched, leaving the builder
                // unchanged.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureFilePathIsMutable();
                this.filePath_.add(value);
                onChanged();
                return this;
            }

            public final void maybeForceBuilderInitialization() {
                if (VideoInfo.Origin.alwaysUseFieldBuilders) {
                }
            }

            // Unknown fields are not kept.
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }
}
