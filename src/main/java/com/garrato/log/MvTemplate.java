/*
 * Holds one template record in the protobuf wire format: three int64 ids, a repeated Clip list,
 * optional MvQuote, TextSwitch and Music sub-messages, a crop flag and two UTF-8 strings. Bytes
 * enter through PARSER, whose parsePartialFrom runs the stream constructor. writeTo and
 * getSerializedSize produce the reverse encoding and must list the same fields under the same
 * numbers and conditions. Messages are not changed after construction; edits go through
 * MvTemplateBuilder, where mergeTemplate copies values in and buildPartial copies them out. The
 * nested TextSwitch and MvQuote types follow the same message-plus-builder pattern, sharing lists
 * with their builders and using a bit in bitField0 to force a copy before the builder writes
 * again.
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
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import generated.proto.descriptors.EditDescriptors;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Scalar fields follow proto3 rules: zero, empty string and false count as unset and are not
 * written. A null sub-message field means absent, which equals, hashCode and the has... methods
 * tell apart from a present but default sub-message.
 */
public final class MvTemplate extends GeneratedMessageV3 implements MessageOrBuilder {

    public static final long serialVersionUID = 0L;
    /**
     * Every field is at its default here. toBuilder and mergeTemplate compare against this exact
     * object by identity to skip work.
     */
    public static final MvTemplate DEFAULT_INSTANCE = new MvTemplate();
    /**
     * Each parse from bytes goes through the stream constructor below. No isInitialized check
     * happens at this level, so a message that is only partly read can still reach callers through
     * the exception.
     */
    public static final Parser<MvTemplate> PARSER = new AbstractParser<MvTemplate>() {
        @Override
        public MvTemplate parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return new MvTemplate(codedInputStream, extensionRegistryLite);
        }
    };
    public int bitField0_;
    public long mvTemplateId_;
    public long categoryId_;
    public long mvMusicId_;
    /**
     * Null until field 5 is read or built in; getMvQuote hides the null behind
     * MvQuote.getDefaultInstance().
     */
    public MvQuote mvQuote_;
    public TextSwitch textSwitch_;
    public Music music_;
    /**
     * Starts as the shared Collections.emptyList() and becomes an unmodifiable list after parsing
     * or buildPartial, so callers of getClipList cannot add to it.
     */
    public List<Clip> clip_;
    public boolean crop_;
    /**
     * -1 means not yet checked and 1 means initialized; isInitialized fills this in on its first
     * call.
     */
    public byte memoizedIsInitialized;
    /**
     * Holds either a String or a ByteString. getType and getTypeBytes swap in the converted form,
     * and volatile makes that swapped reference visible to other threads.
     */
    public volatile Object type_;
    public volatile Object musicEffectName_;

    /**
     * Reads tags until tag 0 marks the end of input or skipField reports an end-group tag. Fields
     * may arrive in any order. For a repeated scalar tag the last value wins, clips accumulate,
     * and repeated sub-message tags merge.
     */
    public MvTemplate(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        this();
        // Bit 2 is set once clip_ holds a mutable list of its own.
        int mutable_bitField0_ = 0;

        boolean done = false;
        try {
            while (!done) {
                // A tag is the field number shifted left by three, OR'd with the wire type.
                // Example: 18 = (2 << 3) | 2, meaning field 2 in length-delimited form.
                int tag = codedInputStream.readTag();
                Music.MusicBuilder musicBuilder;
                MvQuote.MvQuoteBuilder mvQuoteBuilder;
                TextSwitch.TextSwitchBuilder textSwitchBuilder;
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Field 1, varint (1 << 3 | 0).
                    case 8:
                        this.mvTemplateId_ = codedInputStream.readInt64();
                        break;
                    case 18:
                        // The ArrayList is created only on the first clip, so a message without
                        // clips keeps the shared empty list and allocates nothing.
                        if ((mutable_bitField0_ & 2) != 2) {
                            this.clip_ = new ArrayList<>();
                            mutable_bitField0_ |= 2;
                        }

                        this.clip_.add(codedInputStream.readMessage(Clip.parser(), extensionRegistryLite));
                        break;
                    case 24:
                        this.categoryId_ = codedInputStream.readInt64();
                        break;
                    case 32:
                        this.mvMusicId_ = codedInputStream.readInt64();
                        break;
                    case 42:
                        // Field 5 (42 = 5 << 3 | 2). If the tag occurs twice, the second copy is
                        // merged into the first through a builder instead of replacing it.
                        // Example: a first quote with id 7 and a second with only text "x" give id
                        // 7 plus text "x".
                        mvQuoteBuilder = null;
                        if (this.mvQuote_ != null) {
                            mvQuoteBuilder = this.mvQuote_.toBuilder();
                        }

                        this.mvQuote_ = codedInputStream.readMessage(MvQuote.parser(), extensionRegistryLite);
                        if (mvQuoteBuilder != null) {
                            mvQuoteBuilder.mergeMvQuote(this.mvQuote_);
                            this.mvQuote_ = mvQuoteBuilder.buildPartial();
                        }
                        break;
                    case 50:
                        // Field 6, merged across repeated occurrences like field 5.
                        textSwitchBuilder = null;
                        if (this.textSwitch_ != null) {
                            textSwitchBuilder = this.textSwitch_.toBuilder();
                        }

                        this.textSwitch_ = codedInputStream.readMessage(TextSwitch.parser(), extensionRegistryLite);
                        if (textSwitchBuilder != null) {
                            textSwitchBuilder.mergeTextSwitch(this.textSwitch_);
                            this.textSwitch_ = textSwitchBuilder.buildPartial();
                        }
                        break;
                    case 58:
                        // Field 7. readStringRequireUtf8 throws InvalidProtocolBufferException on
                        // invalid UTF-8 rather than storing replacement characters.
                        this.musicEffectName_ = codedInputStream.readStringRequireUtf8();
                        break;
                    case 66:
                        // Field 8, Music, using the same merge-on-repeat step through
                        // mergeFromMusic.
                        musicBuilder = null;
                        if (this.music_ != null) {
                            musicBuilder = this.music_.toBuilder();
                        }

                        this.music_ = codedInputStream.readMessage(Music.parser(), extensionRegistryLite);
                        if (musicBuilder != null) {
                            musicBuilder.mergeFromMusic(this.music_);
                            this.music_ = musicBuilder.buildPartial();
                        }
                        break;
                    case 72:
                        // Field 9, varint bool (72 = 9 << 3 | 0).
                        this.crop_ = codedInputStream.readBool();
                        break;
                    case 82:
                        // Field 10, string, checked for UTF-8 like field 7.
                        this.type_ = codedInputStream.readStringRequireUtf8();
                        break;
                    default:
                        // Unrecognized fields are read past and thrown away. skipField returns
                        // false only for an end-group tag, which ends this message.
                        if (!codedInputStream.skipField(tag)) {
                            done = true;
                        }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaching this half-filled object lets MvTemplateBuilder.mergeFrom recover the
            // fields read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Any other I/O failure is wrapped so callers see a single exception type, still
            // carrying the partial message.
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so even the unfinished message attached to an
            // exception holds an unmodifiable clip list.
            if ((mutable_bitField0_ & 2) == 2) {
                this.clip_ = Collections.unmodifiableList(this.clip_);
            }

            this.makeExtensionsImmutable();
        }
    }

    /**
     * Fields are left at Java defaults here. MvTemplateBuilder.buildPartial assigns each of them
     * right after this call.
     */
    public MvTemplate(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    /**
     * Gives the default field values: zero ids, empty clip list, empty strings, false crop and
     * null sub-messages.
     */
    public MvTemplate() {
        this.memoizedIsInitialized = -1;
        this.mvTemplateId_ = 0L;
        this.clip_ = Collections.emptyList();
        this.categoryId_ = 0L;
        this.mvMusicId_ = 0L;
        this.musicEffectName_ = "";
        this.crop_ = false;
        this.type_ = "";
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return EditDescriptors.mvTemplateDescriptor;
    }

    /**
     * The message has no required fields, and the shown code never stores 0 in
     * memoizedIsInitialized. Every path therefore returns true, the first call also caching 1.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (this.mvTemplateId_ != 0L) {
            codedOutputStream.writeInt64(1, this.mvTemplateId_);
        }

        int i;
        // Each clip gets its own field-2 tag and length prefix; an empty list writes nothing.
        for (i = 0; i < this.clip_.size(); ++i) {
            codedOutputStream.writeMessage(2, this.clip_.get(i));
        }

        if (this.categoryId_ != 0L) {
            codedOutputStream.writeInt64(3, this.categoryId_);
        }

        if (this.mvMusicId_ != 0L) {
            codedOutputStream.writeInt64(4, this.mvMusicId_);
        }

        if (this.mvQuote_ != null) {
            codedOutputStream.writeMessage(5, this.getMvQuote());
        }

        if (this.textSwitch_ != null) {
            codedOutputStream.writeMessage(6, this.getTextSwitch());
        }

        // Calling the bytes getter converts and caches a ByteString, so the emptiness test and the
        // write below work from the same encoded form.
        if (!this.getMusicEffectNameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(codedOutputStream, 7, this.musicEffectName_);
        }

        if (this.music_ != null) {
            codedOutputStream.writeMessage(8, this.getMusic());
        }

        if (this.crop_) {
            codedOutputStream.writeBool(9, this.crop_);
        }

        if (!this.getTypeBytes().isEmpty()) {
            GeneratedMessageV3.writeString(codedOutputStream, 10, this.type_);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            int i;
            if (this.mvTemplateId_ != 0L) {
                // Example: mvTemplateId 300 costs one tag byte plus two varint bytes, 3 in all; a
                // negative id always costs 11 bytes, because int64 varints sign-extend to ten
                // bytes.
                i = size + CodedOutputStream.computeInt64Size(1, this.mvTemplateId_);
            } else {
                i = size;
            }

            int index;
            for (index = 0; index < this.clip_.size(); ++index) {
                // computeMessageSize counts the tag, the length prefix and the clip's own encoded
                // size.
                i += CodedOutputStream.computeMessageSize(2, this.clip_.get(index));
            }

            if (this.categoryId_ != 0L) {
                i += CodedOutputStream.computeInt64Size(3, this.categoryId_);
            }

            if (this.mvMusicId_ != 0L) {
                i += CodedOutputStream.computeInt64Size(4, this.mvMusicId_);
            }

            if (this.mvQuote_ != null) {
                i += CodedOutputStream.computeMessageSize(5, this.getMvQuote());
            }

            if (this.textSwitch_ != null) {
                i += CodedOutputStream.computeMessageSize(6, this.getTextSwitch());
            }

            if (!this.getMusicEffectNameBytes().isEmpty()) {
                i += GeneratedMessageV3.computeStringSize(7, this.musicEffectName_);
            }

            if (this.music_ != null) {
                i += CodedOutputStream.computeMessageSize(8, this.getMusic());
            }

            if (this.crop_) {
                i += CodedOutputStream.computeBoolSize(9, this.crop_);
            }

            if (!this.getTypeBytes().isEmpty()) {
                i += GeneratedMessageV3.computeStringSize(10, this.type_);
            }

            this.memoizedSize = i;
            return i;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof MvTemplate)) {
            return super.equals(obj);
        } else {
            MvTemplate other = (MvTemplate) obj;
            // The leading true is a no-op that keeps every following line in the same result &&
            // ... form.
            boolean result = true && this.getMvTemplateId() == other.getMvTemplateId();
            result = result && this.getClipList().equals(other.getClipList());
            result = result && this.getCategoryId() == other.getCategoryId();
            result = result && this.getMvMusicId() == other.getMvMusicId();
            result = result && this.hasMvQuote() == other.hasMvQuote();
            if (this.hasMvQuote()) {
                result = result && this.getMvQuote().equals(other.getMvQuote());
            }

            result = result && this.hasTextSwitch() == other.hasTextSwitch();
            if (this.hasTextSwitch()) {
                result = result && this.getTextSwitch().equals(other.getTextSwitch());
            }

            result = result && this.getMusicEffectName().equals(other.getMusicEffectName());
            result = result && this.hasMusic() == other.hasMusic();
            if (this.hasMusic()) {
                result = result && this.getMusic().equals(other.getMusic());
            }

            result = result && this.getCrop() == other.getCrop();
            result = result && this.getType().equals(other.getType());
            return result;
        }
    }

    @Override
    public int hashCode() {
        int h = this.memoizedHashCode;
        if (h != 0) {
            return h;
        } else {
            h = 779 + getDescriptor().hashCode();
            h = h * 37 + 1;
            h = h * 53 + Internal.hashLong(this.getMvTemplateId());
            if (this.getClipCount() > 0) {
                h = h * 37 + 2;
                h = h * 53 + this.getClipList().hashCode();
            }

            h = h * 37 + 3;
            h = h * 53 + Internal.hashLong(this.getCategoryId());
            h = h * 37 + 4;
            h = h * 53 + Internal.hashLong(this.getMvMusicId());
            if (this.hasMvQuote()) {
                h = h * 37 + 5;
                h = h * 53 + this.getMvQuote().hashCode();
            }

            if (this.hasTextSwitch()) {
                h = h * 37 + 6;
                h = h * 53 + this.getTextSwitch().hashCode();
            }

            h = h * 37 + 7;
            h = h * 53 + this.getMusicEffectName().hashCode();
            if (this.hasMusic()) {
                h = h * 37 + 8;
                h = h * 53 + this.getMusic().hashCode();
            }

            h = h * 37 + 9;
            h = h * 53 + Internal.hashBoolean(this.getCrop());
            h = h * 37 + 10;
            h = h * 53 + this.getType().hashCode();
            h = h * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = h;
            return h;
        }
    }

    public static MvTemplateBuilder newBuilder() {
        // toBuilder on DEFAULT_INSTANCE returns a fresh builder without merging, so this is just
        // an empty builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static MvTemplateBuilder newBuilder(MvTemplate prototype) {
        // Only fields set in prototype reach the builder, because mergeTemplate skips zero, empty
        // and absent values; the resulting builder still builds an equal message.
        return DEFAULT_INSTANCE.toBuilder().mergeTemplate(prototype);
    }

    @Override
    public MvTemplateBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public MvTemplateBuilder toBuilder() {
        // Merging DEFAULT_INSTANCE would change nothing, so that case skips straight to an empty
        // builder.
        return this == DEFAULT_INSTANCE ? new MvTemplateBuilder() : (new MvTemplateBuilder()).mergeTemplate(this);
    }

    @Override
    public MvTemplateBuilder newBuilderForType(BuilderParent builderParent) {
        MvTemplateBuilder builder = new MvTemplateBuilder(builderParent);
        return builder;
    }

    public static MvTemplate getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public MvTemplate getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<MvTemplate> parser() {
        return PARSER;
    }

    @Override
    public Parser<MvTemplate> getParserForType() {
        return PARSER;
    }

    // Unknown fields are not kept by this message.
    @Override
    public final UnknownFieldSet getUnknownFields() {
        return UnknownFieldSet.getDefaultInstance();
    }

    @Override
    public FieldAccessorTable internalGetFieldAccessorTable() {
        return EditDescriptors.mvTemplateFieldAccessorTable.ensureFieldAccessorsInitialized(
                MvTemplate.class, MvTemplateBuilder.class);
    }

    public MvQuote getMvQuote() {
        // Never returns null; use hasMvQuote to learn whether field 5 was present.
        return this.mvQuote_ == null ? MvQuote.getDefaultInstance() : this.mvQuote_;
    }

    public long getMvTemplateId() {
        return this.mvTemplateId_;
    }

    public TextSwitch getTextSwitch() {
        // Never returns null; hasTextSwitch tells absence apart.
        return this.textSwitch_ == null ? TextSwitch.getDefaultInstance() : this.textSwitch_;
    }

    public boolean hasMusic() {
        return this.music_ != null;
    }

    public boolean hasMvQuote() {
        return this.mvQuote_ != null;
    }

    public boolean hasTextSwitch() {
        return this.textSwitch_ != null;
    }

    /**
     * Nested message with two bool flags: lyricStatus as field 1 and quoteStatus as field 2. It is
     * stored in MvTemplate field 6.
     */
    public static final class TextSwitch extends GeneratedMessageV3 implements MessageOrBuilder {
        public static final long serialVersionUID = 0L;
        public static final TextSwitch DEFAULT_INSTANCE = new TextSwitch();
        /**
         * Parses through the stream constructor, as MvTemplate.PARSER does.
         */
        public static final Parser<TextSwitch> PARSER = new AbstractParser<TextSwitch>() {
            @Override
            public TextSwitch parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new TextSwitch(codedInputStream, extensionRegistryLite);
            }
        };
        public boolean lyricStatus_;
        public boolean quoteStatus_;
        public byte memoizedIsInitialized;

        /**
         * Tag 8 is field 1 and tag 16 is field 2, both varint bools. A repeated tag simply
         * overwrites the earlier value, and other tags are skipped.
         */
        public TextSwitch(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean done = false;

            try {
                while (!done) {
                    int tag = codedInputStream.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.lyricStatus_ = codedInputStream.readBool();
                            break;
                        case 16:
                            this.quoteStatus_ = codedInputStream.readBool();
                            break;
                        default:
                            if (!codedInputStream.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Carries the partly read flags out with the exception.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public TextSwitch(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        /**
         * Both flags start false, the proto3 default.
         */
        public TextSwitch() {
            this.memoizedIsInitialized = -1;
            this.lyricStatus_ = false;
            this.quoteStatus_ = false;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return EditDescriptors.textSwitchDescriptor;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (this.lyricStatus_) {
                codedOutputStream.writeBool(1, this.lyricStatus_);
            }

            if (this.quoteStatus_) {
                codedOutputStream.writeBool(2, this.quoteStatus_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.lyricStatus_) {
                    size += CodedOutputStream.computeBoolSize(1, this.lyricStatus_);
                }

                if (this.quoteStatus_) {
                    size += CodedOutputStream.computeBoolSize(2, this.quoteStatus_);
                }

                this.memoizedSize = size;
                return size;
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof TextSwitch)) {
                return super.equals(obj);
            } else {
                TextSwitch other = (TextSwitch) obj;
                boolean result = true && this.getLyricStatus() == other.getLyricStatus();
                result = result && this.getQuoteStatus() == other.getQuoteStatus();
                return result;
            }
        }

        @Override
        public int hashCode() {
            int h = this.memoizedHashCode;
            if (h != 0) {
                return h;
            } else {
                h = 779 + getDescriptor().hashCode();
                h = h * 37 + 1;
                h = h * 53 + Internal.hashBoolean(this.getLyricStatus());
                h = h * 37 + 2;
                h = h * 53 + Internal.hashBoolean(this.getQuoteStatus());
                h = h * 29 + this.unknownFields.hashCode();
                this.memoizedHashCode = h;
                return h;
            }
        }

        public static TextSwitchBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static TextSwitchBuilder newBuilderFrom(TextSwitch prototype) {
            // Starts from an empty builder and merges prototype in. Only its true flags are
            // copied, which still reproduces prototype exactly.
            return DEFAULT_INSTANCE.toBuilder().mergeTextSwitch(prototype);
        }

        @Override
        public TextSwitchBuilder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public TextSwitchBuilder newBuilderForType(BuilderParent builderParent) {
            return new TextSwitchBuilder(builderParent);
        }

        @Override
        public TextSwitchBuilder toBuilder() {
            // The default instance skips the merge, since mergeTextSwitch would return at once
            // anyway.
            return this == DEFAULT_INSTANCE ? new TextSwitchBuilder() : new TextSwitchBuilder().mergeTextSwitch(this);
        }

        public static TextSwitch getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<TextSwitch> parser() {
            return PARSER;
        }

        @Override
        public Parser<TextSwitch> getParserForType() {
            return PARSER;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            // Always the empty set, so no unknown field survives a parse and re-encode.
            return UnknownFieldSet.getDefaultInstance();
        }

        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return EditDescriptors.textSwitchFieldAccessorTable.ensureFieldAccessorsInitialized(
                    TextSwitch.class, TextSwitchBuilder.class);
        }

        @Override
        public TextSwitch getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public boolean getLyricStatus() {
            return this.lyricStatus_;
        }

        public boolean getQuoteStatus() {
            return this.quoteStatus_;
        }

        /**
         * Mutable holder of the two flags. buildPartial copies them into a new TextSwitch, and the
         * builder can be reused afterwards.
         */
        public static final class TextSwitchBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
            public boolean lyricStatus;
            public boolean quoteStatus;

            public TextSwitchBuilder(BuilderParent builderParent) {
                super(builderParent);
                this.maybeForceBuilderInitialization();
            }

            public TextSwitchBuilder() {
                this.maybeForceBuilderInitialization();
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return EditDescriptors.textSwitchDescriptor;
            }

            @Override
            public FieldAccessorTable internalGetFieldAccessorTable() {
                return EditDescriptors.textSwitchFieldAccessorTable.ensureFieldAccessorsInitialized(
                        TextSwitch.class, TextSwitchBuilder.class);
            }

            @Override
            public TextSwitchBuilder clear() {
                super.clear();
                this.lyricStatus = false;
                this.quoteStatus = false;
                return this;
            }

            @Override
            public TextSwitch getDefaultInstanceForType() {
                return TextSwitch.getDefaultInstance();
            }

            @Override
            public TextSwitch build() {
                TextSwitch result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public TextSwitch buildPartial() {
                TextSwitch result = new TextSwitch(this);
                result.lyricStatus_ = this.lyricStatus;
                result.quoteStatus_ = this.quoteStatus;
                this.onBuilt();
                return result;
            }

            @Override
            public TextSwitchBuilder clone() {
                return (TextSwitchBuilder) super.clone();
            }

            @Override
            public TextSwitchBuilder setField(Descriptors.FieldDescriptor field, Object value) {
                return (TextSwitchBuilder) super.setField(field, value);
            }

            @Override
            public TextSwitchBuilder clearField(Descriptors.FieldDescriptor field) {
                return (TextSwitchBuilder) super.clearField(field);
            }

            @Override
            public TextSwitchBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (TextSwitchBuilder) super.clearOneof(oneof);
            }

            @Override
            public TextSwitchBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (TextSwitchBuilder) super.setRepeatedField(field, index, value);
            }

            @Override
            public TextSwitchBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (TextSwitchBuilder) super.addRepeatedField(field, value);
            }

            @Override
            public TextSwitchBuilder mergeFrom(Message other) {
                return other instanceof TextSwitch ? this.mergeTextSwitch((TextSwitch) other) : (TextSwitchBuilder) super.mergeFrom(other);
            }

            @Override
            public TextSwitchBuilder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                TextSwitch parsedMessage = null;

                try {
                    parsedMessage = (TextSwitch) TextSwitch.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (TextSwitch) e.getUnfinishedMessage();
                    // unwrapIOException turns the exception back into the underlying IOException
                    // when one caused it.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeTextSwitch(parsedMessage);
                    }

                }

                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public TextSwitchBuilder mergeTextSwitch(TextSwitch other) {
                // Only true values are copied, so merging can turn a flag on but never off.
                // Example: with lyricStatus true here, merging a TextSwitch with lyricStatus false
                // leaves it true.
                if (other == TextSwitch.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getLyricStatus()) {
                        this.setLyricStatus(other.getLyricStatus());
                    }

                    if (other.getQuoteStatus()) {
                        this.setQuoteStatus(other.getQuoteStatus());
                    }

                    this.onChanged();
                    return this;
                }
            }

            @Override
            public final TextSwitchBuilder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final TextSwitchBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final void maybeForceBuilderInitialization() {
                // TextSwitch has no nested message fields, so there are no field builders to
                // create even when alwaysUseFieldBuilders is set.
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }

            }

            public TextSwitchBuilder setLyricStatus(boolean value) {
                // onChanged lets an enclosing builder know that any message it built earlier is
                // out of date.
                this.lyricStatus = value;
                this.onChanged();
                return this;
            }

            public TextSwitchBuilder setQuoteStatus(boolean value) {
                this.quoteStatus = value;
                this.onChanged();
                return this;
            }
        }
    }

    /**
     * Nested message for MvTemplate field 5: an int64 id (field 1), an int64 type id (field 2), an
     * effect string (field 3) and a repeated text list (field 4).
     */
    public static final class MvQuote extends GeneratedMessageV3 implements MessageOrBuilder {
        public static final long serialVersionUID = 0L;
        public static final MvQuote DEFAULT_INSTANCE = new MvQuote();
        public static final Parser<MvQuote> PARSER = new AbstractParser<MvQuote>() {
            @Override
            public MvQuote parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new MvQuote(codedInputStream, extensionRegistryLite);
            }
        };
        public int bitField0_;
        public long mvQuoteId_;
        public long mvQuoteTypeId_;
        /**
         * Holds a String or a ByteString, swapped in place by getQuoteEffectString and
         * getQuoteEffectBytes.
         */
        public volatile Object quoteEffect_;
        /**
         * Starts as the shared LazyStringArrayList.EMPTY. After parsing or buildPartial it is an
         * unmodifiable view, so readers of getMvQuoteTextList cannot change it.
         */
        public LazyStringList mvQuoteText_;
        public byte memoizedIsInitialized;

        /**
         * Same tag loop as MvTemplate's. Tags 8 and 16 are varint ids, 26 is field 3 and 34 is
         * field 4, both length-delimited strings checked for valid UTF-8.
         */
        public MvQuote(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            // Bit 8 is set once mvQuoteText_ holds a mutable list of its own.
            int mutable_bitField0_ = 0;

            boolean done = false;
            try {
                while (!done) {
                    int tag = codedInputStream.readTag();
                    String s;
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.mvQuoteId_ = codedInputStream.readInt64();
                            break;
                        case 16:
                            this.mvQuoteTypeId_ = codedInputStream.readInt64();
                            break;
                        case 26:
                            // A repeated field-3 tag overwrites the earlier effect string.
                            s = codedInputStream.readStringRequireUtf8();
                            this.quoteEffect_ = s;
                            break;
                        case 34:
                            s = codedInputStream.readStringRequireUtf8();
                            // The list is allocated on the first text only, so a quote without
                            // text keeps sharing EMPTY.
                            if ((mutable_bitField0_ & 8) != 8) {
                                this.mvQuoteText_ = new LazyStringArrayList();
                                mutable_bitField0_ |= 8;
                            }

                            this.mvQuoteText_.add(s);
                            break;
                        default:
                            if (!codedInputStream.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                // Runs on failure as well, so a partial message attached to an exception also
                // holds an unmodifiable view.
                if ((mutable_bitField0_ & 8) == 8) {
                    this.mvQuoteText_ = this.mvQuoteText_.getUnmodifiableView();
                }

                this.makeExtensionsImmutable();
            }
        }

        public MvQuote(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        /**
         * Zero ids, empty effect string and the shared empty text list.
         */
        public MvQuote() {
            this.memoizedIsInitialized = -1;
            this.mvQuoteId_ = 0L;
            this.mvQuoteTypeId_ = 0L;
            this.quoteEffect_ = "";
            this.mvQuoteText_ = LazyStringArrayList.EMPTY;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return EditDescriptors.mvQuoteDescriptor;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (this.mvQuoteId_ != 0L) {
                codedOutputStream.writeInt64(1, this.mvQuoteId_);
            }

            if (this.mvQuoteTypeId_ != 0L) {
                codedOutputStream.writeInt64(2, this.mvQuoteTypeId_);
            }

            if (!this.getQuoteEffectBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 3, this.quoteEffect_);
            }

            for (int i = 0; i < this.mvQuoteText_.size(); ++i) {
                GeneratedMessageV3.writeString(codedOutputStream, 4, this.mvQuoteText_.getRaw(i));
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.mvQuoteId_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(1, this.mvQuoteId_);
                }

                if (this.mvQuoteTypeId_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(2, this.mvQuoteTypeId_);
                }

                if (!this.getQuoteEffectBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(3, this.quoteEffect_);
                }

                int dataSize = 0;

                for (int i = 0; i < this.mvQuoteText_.size(); ++i) {
                    dataSize += computeStringSizeNoTag(this.mvQuoteText_.getRaw(i));
                }

                size += dataSize;
                // Tag 34 for field 4 fits in one varint byte, so each text adds exactly one tag
                // byte.
                size += 1 * this.getMvQuoteTextList().size();
                this.memoizedSize = size;
                return size;
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof MvQuote)) {
                return super.equals(obj);
            } else {
                MvQuote other = (MvQuote) obj;
                boolean result = true && this.getMvQuoteId() == other.getMvQuoteId();
                result = result && this.getMvQuoteTypeId() == other.getMvQuoteTypeId();
                result = result && this.getQuoteEffectString().equals(other.getQuoteEffectString());
                result = result && this.getMvQuoteTextList().equals(other.getMvQuoteTextList());
                return result;
            }
        }

        @Override
        public int hashCode() {
            int h = this.memoizedHashCode;
            if (h != 0) {
                return h;
            } else {
                h = 779 + getDescriptor().hashCode();
                h = h * 37 + 1;
                h = h * 53 + Internal.hashLong(this.getMvQuoteId());
                h = h * 37 + 2;
                h = h * 53 + Internal.hashLong(this.getMvQuoteTypeId());
                h = h * 37 + 3;
                h = h * 53 + this.getQuoteEffectString().hashCode();
                if (this.getMvQuoteTextCount() > 0) {
                    h = h * 37 + 4;
                    h = h * 53 + this.getMvQuoteTextList().hashCode();
                }

                h = h * 29 + this.unknownFields.hashCode();
                this.memoizedHashCode = h;
                return h;
            }
        }

        public static MvQuoteBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static MvQuoteBuilder newBuilderFrom(MvQuote prototype) {
            // Only non-default fields of prototype are merged in, which still rebuilds an equal
            // quote.
            return DEFAULT_INSTANCE.toBuilder().mergeMvQuote(prototype);
        }

        @Override
        public MvQuoteBuilder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public MvQuoteBuilder newBuilderForType(BuilderParent builderParent) {
            return new MvQuoteBuilder(builderParent);
        }

        @Override
        public MvQuoteBuilder toBuilder() {
            // The default instance skips the merge, since mergeMvQuote would return at once.
            return this == DEFAULT_INSTANCE ? new MvQuoteBuilder() : new MvQuoteBuilder().mergeMvQuote(this);
        }

        public static MvQuote getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<MvQuote> parser() {
            return PARSER;
        }

        @Override
        public Parser<MvQuote> getParserForType() {
            return PARSER;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            // Always empty, so unknown fields are lost on a parse and re-encode cycle.
            return UnknownFieldSet.getDefaultInstance();
        }

        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return EditDescriptors.mvQuoteFieldAccessorTable.ensureFieldAccessorsInitialized(
                    MvQuote.class, MvQuoteBuilder.class);
        }

        @Override
        public MvQuote getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public long getMvQuoteId() {
            return this.mvQuoteId_;
        }

        public long getMvQuoteTypeId() {
            return this.mvQuoteTypeId_;
        }

        public String getQuoteEffectString() {
            // When a ByteString is stored, it is decoded once and the String replaces it, so later
            // calls return at once.
            Object ref = this.quoteEffect_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.quoteEffect_ = s;
                return s;
            }
        }

        public ByteString getQuoteEffectBytes() {
            // The reverse of getQuoteEffectString: a stored String is encoded once and the
            // ByteString kept. Calling the two getters alternately converts each time.
            Object ref = this.quoteEffect_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.quoteEffect_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public ProtocolStringList getMvQuoteTextList() {
            // Returns the stored list itself, not a copy.
            return this.mvQuoteText_;
        }

        public int getMvQuoteTextCount() {
            return this.mvQuoteText_.size();
        }

        /**
         * Mutable form of MvQuote. Bit 8 of bitField0 is set only while mvQuoteText is this
         * builder's own LazyStringArrayList; while it is clear, the list may be shared with a
         * built message and must be copied before any add.
         */
        public static final class MvQuoteBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
            public int bitField0;
            public long mvQuoteId;
            public long mvQuoteTypeId;
            public Object quoteEffect;
            public LazyStringList mvQuoteText;

            public MvQuoteBuilder(BuilderParent builderParent) {
                // Starts with an empty effect and the shared empty list, with bit 8 clear, so the
                // first write copies.
                super(builderParent);
                this.quoteEffect = "";
                this.mvQuoteText = LazyStringArrayList.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            public MvQuoteBuilder() {
                this.quoteEffect = "";
                this.mvQuoteText = LazyStringArrayList.EMPTY;
                this.maybeForceBuilderInitialization();
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return EditDescriptors.mvQuoteDescriptor;
            }

            @Override
            public FieldAccessorTable internalGetFieldAccessorTable() {
                return EditDescriptors.mvQuoteFieldAccessorTable.ensureFieldAccessorsInitialized(
                        MvQuote.class, MvQuoteBuilder.class);
            }

            @Override
            public MvQuoteBuilder clear() {
                super.clear();
                this.mvQuoteId = 0L;
                this.mvQuoteTypeId = 0L;
                this.quoteEffect = "";
                this.mvQuoteText = LazyStringArrayList.EMPTY;
                this.bitField0 &= ~8;
                return this;
            }

            @Override
            public MvQuote getDefaultInstanceForType() {
                return MvQuote.getDefaultInstance();
            }

            @Override
            public MvQuote build() {
                MvQuote result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public MvQuote buildPartial() {
                MvQuote result = new MvQuote(this);
                result.mvQuoteId_ = this.mvQuoteId;
                result.mvQuoteTypeId_ = this.mvQuoteTypeId;
                result.quoteEffect_ = this.quoteEffect;
                // If the builder owns a mutable list, it is wrapped as an unmodifiable view and
                // bit 8 is cleared. Builder and message then share that view, and the next add
                // through ensureMvQuoteTextIsMutable copies it first, leaving the built message
                // unchanged.
                if ((this.bitField0 & 8) == 8) {
                    this.mvQuoteText = this.mvQuoteText.getUnmodifiableView();
                    this.bitField0 &= ~8;
                }

                result.mvQuoteText_ = this.mvQuoteText;
                result.bitField0_ = 0;
                this.onBuilt();
                return result;
            }

            @Override
            public MvQuoteBuilder clone() {
                return (MvQuoteBuilder) super.clone();
            }

            @Override
            public MvQuoteBuilder setField(Descriptors.FieldDescriptor field, Object value) {
                return (MvQuoteBuilder) super.setField(field, value);
            }

            @Override
            public MvQuoteBuilder clearField(Descriptors.FieldDescriptor field) {
                return (MvQuoteBuilder) super.clearField(field);
            }

            @Override
            public MvQuoteBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (MvQuoteBuilder) super.clearOneof(oneof);
            }

            @Override
            public MvQuoteBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (MvQuoteBuilder) super.setRepeatedField(field, index, value);
            }

            @Override
            public MvQuoteBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (MvQuoteBuilder) super.addRepeatedField(field, value);
            }

            @Override
            public MvQuoteBuilder mergeFrom(Message other) {
                return other instanceof MvQuote ? this.mergeMvQuote((MvQuote) other) : (MvQuoteBuilder) super.mergeFrom(other);
            }

            @Override
            public MvQuoteBuilder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                MvQuote parsedMessage = null;

                try {
                    parsedMessage = (MvQuote) MvQuote.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (MvQuote) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeMvQuote(parsedMessage);
                    }

                }

                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public MvQuoteBuilder mergeMvQuote(MvQuote other) {
                // Non-zero ids overwrite, and a non-empty effect replaces the current one. Texts
                // append after the builder's own. Example: builder texts ["a"] merged with
                // ["b","c"] gives ["a","b","c"].
                if (other == MvQuote.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getMvQuoteId() != 0L) {
                        this.setMvQuoteId(other.getMvQuoteId());
                    }

                    if (other.getMvQuoteTypeId() != 0L) {
                        this.setMvQuoteTypeId(other.getMvQuoteTypeId());
                    }

                    if (!other.getQuoteEffectString().isEmpty()) {
                        // The raw object is copied, so a ByteString stays a ByteString until a
                        // getter converts it.
                        this.quoteEffect = other.quoteEffect_;
                        this.onChanged();
                    }

                    if (!other.mvQuoteText_.isEmpty()) {
                        if (this.mvQuoteText.isEmpty()) {
                            // With no text of its own, the builder adopts the other message's
                            // unmodifiable list without copying and clears bit 8, so a later add
                            // copies before writing.
                            this.mvQuoteText = other.mvQuoteText_;
                            this.bitField0 &= ~8;
                        } else {
                            // With text already present, the list must be owned and mutable before
                            // addAll.
                            this.ensureMvQuoteTextIsMutable();
                            this.mvQuoteText.addAll(other.mvQuoteText_);
                        }

                        this.onChanged();
                    }

                    this.onChanged();
                    return this;
                }
            }

            @Override
            public final MvQuoteBuilder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final MvQuoteBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final void maybeForceBuilderInitialization() {
                // MvQuote has no nested message fields, so nothing is forced here.
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }

            }

            public MvQuoteBuilder setMvQuoteId(long value) {
                this.mvQuoteId = value;
                this.onChanged();
                return this;
            }

            public MvQuoteBuilder setMvQuoteTypeId(long value) {
                this.mvQuoteTypeId = value;
                this.onChanged();
                return this;
            }

            public final void ensureMvQuoteTextIsMutable() {
                // Copies the current list, shared or EMPTY, into a new LazyStringArrayList and
                // sets bit 8. Later calls do nothing until buildPartial or a merge clears the bit
                // again.
                if ((this.bitField0 & 8) != 8) {
                    this.mvQuoteText = new LazyStringArrayList(this.mvQuoteText);
                    this.bitField0 |= 8;
                }

            }
        }
    }

    public String getType() {
        // A stored ByteString is decoded and replaced by its String, so repeated calls do not
        // decode again.
        Object ref = this.type_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.type_ = s;
            return s;
        }
    }

    public ByteString getTypeBytes() {
        // A stored String is encoded and replaced by the ByteString. writeTo and getSerializedSize
        // call this, which leaves the field in byte form after encoding.
        Object ref = this.type_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.type_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public String getMusicEffectName() {
        // Lazily decodes and caches, as getType does for type_.
        Object ref = this.musicEffectName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.musicEffectName_ = s;
            return s;
        }
    }

    public ByteString getMusicEffectNameBytes() {
        // Lazily encodes and caches, as getTypeBytes does for type_.
        Object ref = this.musicEffectName_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.musicEffectName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public Music getMusic() {
        // Never returns null; hasMusic tells whether field 8 was present.
        return this.music_ == null ? Music.getDefaultInstance() : this.music_;
    }

    public long getCategoryId() {
        return this.categoryId_;
    }

    public int getClipCount() {
        return this.clip_.size();
    }

    public List<Clip> getClipList() {
        // Returns the stored list itself, not a copy.
        return this.clip_;
    }

    public boolean getCrop() {
        return this.crop_;
    }

    public long getMvMusicId() {
        return this.mvMusicId_;
    }

    /**
     * Mutable form of MvTemplate. Each sub-message is kept either as a plain value or inside a
     * field builder, and buildPartial, clear and the merge methods check the field builder first.
     * The clip list is likewise either the plain list or clipBuilder, since getClipFieldBuilder
     * sets clip to null once it takes over.
     */
    public static final class MvTemplateBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
        /**
         * Bit 2 is set only while clip is this builder's own ArrayList. While it is clear, the
         * list may be shared with a built message or be the empty list.
         */
        public int bitField0;
        public long mvTemplateId;
        public List<Clip> clip;
        /**
         * Null until getClipFieldBuilder creates it. From then on it owns the clip elements, and
         * clip stays null.
         */
        public RepeatedFieldBuilderV3<Clip, Clip.ClipBuilder, MessageOrBuilder> clipBuilder;
        public long categoryId;
        public long mvMusicId;
        public MvQuote mvQuote;
        public SingleFieldBuilderV3<MvQuote, MvQuote.MvQuoteBuilder, MessageOrBuilder> mvQuoteBuilder;
        public TextSwitch textSwitch;
        public SingleFieldBuilderV3<TextSwitch, TextSwitch.TextSwitchBuilder, MessageOrBuilder> textSwitchBuilder;
        public Object musicEffectName;
        public Music music;
        public SingleFieldBuilderV3<Music, Music.MusicBuilder, MessageOrBuilder> musicBuilder;
        public boolean crop;
        public Object type;

        /**
         * Nested builders start with the defaults and no field builders.
         * maybeForceBuilderInitialization may then create the clip builder.
         */
        public MvTemplateBuilder(BuilderParent builderParent) {
            super(builderParent);
            this.clip = Collections.emptyList();
            this.mvQuote = null;
            this.textSwitch = null;
            this.musicEffectName = "";
            this.music = null;
            this.type = "";
            this.maybeForceBuilderInitialization();
        }

        public MvTemplateBuilder() {
            this.clip = Collections.emptyList();
            this.mvQuote = null;
            this.textSwitch = null;
            this.musicEffectName = "";
            this.music = null;
            this.type = "";
            this.maybeForceBuilderInitialization();
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return EditDescriptors.mvTemplateDescriptor;
        }

        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return EditDescriptors.mvTemplateFieldAccessorTable.ensureFieldAccessorsInitialized(
                    MvTemplate.class, MvTemplateBuilder.class);
        }

        @Override
        public MvTemplateBuilder clear() {
            super.clear();
            this.mvTemplateId = 0L;
            // Without a clip builder, the list goes back to the shared empty list with bit 2
            // cleared. With one, the field builder empties itself.
            if (this.clipBuilder == null) {
                this.clip = Collections.emptyList();
                this.bitField0 &= ~2;
            } else {
                this.clipBuilder.clear();
            }

            this.categoryId = 0L;
            this.mvMusicId = 0L;
            if (this.mvQuoteBuilder == null) {
                this.mvQuote = null;
            } else {
                this.mvQuote = null;
                this.mvQuoteBuilder = null;
            }

            if (this.textSwitchBuilder == null) {
                this.textSwitch = null;
            } else {
                this.textSwitch = null;
                this.textSwitchBuilder = null;
            }

            this.musicEffectName = "";
            if (this.musicBuilder == null) {
                this.music = null;
            } else {
                this.music = null;
                this.musicBuilder = null;
            }

            this.crop = false;
            this.type = "";
            return this;
        }

        @Override
        public MvTemplate getDefaultInstanceForType() {
            return MvTemplate.getDefaultInstance();
        }

        @Override
        public MvTemplate build() {
            MvTemplate result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        @Override
        public MvTemplate buildPartial() {
            MvTemplate result = new MvTemplate(this);
            result.mvTemplateId_ = this.mvTemplateId;
            if (this.clipBuilder == null) {
                // An owned clip list is wrapped unmodifiable and the bit cleared. Message and
                // builder then share it, and the next add copies first through
                // ensureClipIsMutable.
                if ((this.bitField0 & 2) == 2) {
                    this.clip = Collections.unmodifiableList(this.clip);
                    this.bitField0 &= ~2;
                }

                result.clip_ = this.clip;
            } else {
                result.clip_ = this.clipBuilder.build();
            }

            result.categoryId_ = this.categoryId;
            result.mvMusicId_ = this.mvMusicId;
            if (this.mvQuoteBuilder == null) {
                result.mvQuote_ = this.mvQuote;
            } else {
                result.mvQuote_ = this.mvQuoteBuilder.build();
            }

            if (this.textSwitchBuilder == null) {
                result.textSwitch_ = this.textSwitch;
            } else {
                result.textSwitch_ = this.textSwitchBuilder.build();
            }

            result.musicEffectName_ = this.musicEffectName;
            if (this.musicBuilder == null) {
                result.music_ = this.music;
            } else {
                result.music_ = this.musicBuilder.build();
            }

            result.crop_ = this.crop;
            result.type_ = this.type;
            // The message keeps no presence bits, so this is reset to 0.
            result.bitField0_ = 0;
            // onBuilt marks the builder clean, so the next change notifies the parent again.
            this.onBuilt();
            return result;
        }

        @Override
        public MvTemplateBuilder clone() {
            return (MvTemplateBuilder) super.clone();
        }

        @Override
        public MvTemplateBuilder setField(Descriptors.FieldDescriptor field, Object value) {
            return (MvTemplateBuilder) super.setField(field, value);
        }

        @Override
        public MvTemplateBuilder clearField(Descriptors.FieldDescriptor field) {
            return (MvTemplateBuilder) super.clearField(field);
        }

        @Override
        public MvTemplateBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (MvTemplateBuilder) super.clearOneof(oneof);
        }

        @Override
        public MvTemplateBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (MvTemplateBuilder) super.setRepeatedField(field, index, value);
        }

        @Override
        public MvTemplateBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (MvTemplateBuilder) super.addRepeatedField(field, value);
        }

        @Override
        public MvTemplateBuilder mergeFrom(Message other) {
            return other instanceof MvTemplate ? this.mergeTemplate((MvTemplate) other) : (MvTemplateBuilder) super.mergeFrom(other);
        }

        @Override
        public MvTemplateBuilder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            MvTemplate parsedMessage = null;

            try {
                parsedMessage = (MvTemplate) MvTemplate.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (MvTemplate) e.getUnfinishedMessage();

                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    this.mergeTemplate(parsedMessage);
                }

            }

            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        public MvTemplateBuilder mergeTemplate(MvTemplate other) {
            // Proto3 merge rules: non-zero ids overwrite, clips append, sub-messages merge
            // recursively, and non-empty strings and a true crop overwrite. Fields at their
            // defaults in other never clear anything here.
            if (other == MvTemplate.getDefaultInstance()) {
                return this;
            } else {
                if (other.getMvTemplateId() != 0L) {
                    this.setMvTemplateId(other.getMvTemplateId());
                }

                if (this.clipBuilder == null) {
                    // Plain-list path: an empty builder list adopts other's list without copying,
                    // and the bit is cleared so the next add copies. Otherwise the list is made
                    // owned and other's clips appended.
                    if (!other.clip_.isEmpty()) {
                        if (this.clip.isEmpty()) {
                            this.clip = other.clip_;
                            this.bitField0 &= ~2;
                        } else {
                            this.ensureClipIsMutable();
                            this.clip.addAll(other.clip_);
                        }

                        this.onChanged();
                    }
                } else if (!other.clip_.isEmpty()) {
                    // Field-builder path: an empty clip builder is discarded and replaced by
                    // other's list. Adding to an existing builder appends messages in order.
                    if (this.clipBuilder.isEmpty()) {
                        this.clipBuilder.dispose();
                        this.clipBuilder = null;
                        this.clip = other.clip_;
                        this.bitField0 &= ~2;
                        // The field builder is recreated only when alwaysUseFieldBuilders is set,
                        // keeping the same mode that maybeForceBuilderInitialization chose.
                        this.clipBuilder = GeneratedMessageV3.alwaysUseFieldBuilders ? this.getClipFieldBuilder() : null;
                    } else {
                        this.clipBuilder.addAllMessages(other.clip_);
                    }
                }

                if (other.getCategoryId() != 0L) {
                    this.setCategoryId(other.getCategoryId());
                }

                if (other.getMvMusicId() != 0L) {
                    this.setMvMusicId(other.getMvMusicId());
                }

                // Present sub-messages are merged into the builder's current values rather than
                // replacing them; see mergeMvQuote below.
                if (other.hasMvQuote()) {
                    this.mergeMvQuote(other.getMvQuote());
                }

                if (other.hasTextSwitch()) {
                    this.mergeTextSwitch(other.getTextSwitch());
                }

                if (!other.getMusicEffectName().isEmpty()) {
                    // The raw String or ByteString object is copied without conversion.
                    this.musicEffectName = other.musicEffectName_;
                    this.onChanged();
                }

                if (other.music_ != null) {
                    this.mergeMusic(other.getMusic());
                }

                // Only true is copied, so a merge can set crop but never clear it.
                if (other.crop_) {
                    this.setCrop(other.getCrop());
                }

                if (!other.getType().isEmpty()) {
                    this.type = other.type_;
                    this.onChanged();
                }

                this.onChanged();
                return this;
            }
        }

        public MvTemplateBuilder mergeMusic(Music value) {
            // Without a music field builder, an existing music is combined with value through a
            // Music builder and the partial result stored. With no current music, value is stored
            // directly. With a field builder, that builder merges value itself.
            if (this.musicBuilder == null) {
                if (this.music != null) {
                    Music.MusicBuilder builder = Music.newBuilder(this.music);
                    builder.mergeFromMusic(value);
                    this.music = builder.buildPartial();
                } else {
                    this.music = value;
                }

                this.onChanged();
            } else {
                this.musicBuilder.mergeFrom(value);
            }

            return this;
        }

        public MvTemplateBuilder mergeMvQuote(MvQuote value) {
            // Same three cases as mergeMusic: merge into the current quote through MvQuoteBuilder,
            // adopt value when none is set, or delegate to mvQuoteBuilder.
            if (this.mvQuoteBuilder == null) {
                if (this.mvQuote != null) {
                    MvQuote.MvQuoteBuilder builder = MvQuote.newBuilderFrom(this.mvQuote);
                    builder.mergeMvQuote(value);
                    this.mvQuote = builder.buildPartial();
                } else {
                    this.mvQuote = value;
                }

                this.onChanged();
            } else {
                this.mvQuoteBuilder.mergeFrom(value);
            }

            return this;
        }

        public MvTemplateBuilder mergeTextSwitch(TextSwitch value) {
            // Same as mergeMvQuote, but for TextSwitch, whose own merge only ever turns flags on.
            if (this.textSwitchBuilder == null) {
                if (this.textSwitch != null) {
                    TextSwitch.TextSwitchBuilder builder = TextSwitch.newBuilderFrom(this.textSwitch);
                    builder.mergeTextSwitch(value);
                    this.textSwitch = builder.buildPartial();
                } else {
                    this.textSwitch = value;
                }

                this.onChanged();
            } else {
                this.textSwitchBuilder.mergeFrom(value);
            }

            return this;
        }

        @Override
        public final MvTemplateBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
        }

        @Override
        public final MvTemplateBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
        }

        public final void maybeForceBuilderInitialization() {
            // When the static alwaysUseFieldBuilders flag is set, the clip field builder is
            // created up front, moving the list into it.
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                this.getClipFieldBuilder();
            }

        }

        public MvTemplateBuilder setMvTemplateId(long value) {
            this.mvTemplateId = value;
            this.onChanged();
            return this;
        }

        public final void ensureClipIsMutable() {
            // Example: after buildPartial has shared an unmodifiable list of two clips, the first
            // add copies those two into a new ArrayList and sets bit 2. Later adds reuse that
            // ArrayList until the next build.
            if ((this.bitField0 & 2) != 2) {
                this.clip = new ArrayList<>(this.clip);
                this.bitField0 |= 2;
            }

        }

        public MvTemplateBuilder setCategoryId(long value) {
            this.categoryId = value;
            this.onChanged();
            return this;
        }

        public MvTemplateBuilder setMvMusicId(long value) {
            this.mvMusicId = value;
            this.onChanged();
            return this;
        }

        public MvTemplateBuilder setCrop(boolean value) {
            this.crop = value;
            this.onChanged();
            return this;
        }

        public final RepeatedFieldBuilderV3<Clip, Clip.ClipBuilder, MessageOrBuilder> getClipFieldBuilder() {
            // Creates the field builder once. It is given the current list, whether that list is
            // owned (bit 2), the parent for change notices and the clean state.
            if (this.clipBuilder == null) {
                this.clipBuilder = new RepeatedFieldBuilderV3<>(
                        this.clip, (this.bitField0 & 2) == 2, this.getParentForChildren(), this.isClean());
                // From here on clipBuilder alone holds the clips. Code that reads clip must check
                // clipBuilder first, as clear, buildPartial and mergeTemplate do.
                this.clip = null;
            }

            return this.clipBuilder;
        }
    }
}
