/*
 * Defines a protobuf-lite message that describes a display layout: an enum layout (field 1), two
 * float scales (fields 2 and 3) and a repeated list of SubLayoutConfig messages (field 4). The
 * runtime drives creation, merging, freezing and parsing through dynamicMethod. Parsing overwrites
 * the scalars and appends each length-delimited sub-message, decoded with SubLayoutConfig's
 * parser. Serialization leaves out scalars at their default, and getSerializedSize must check the
 * same conditions in the same order as writeTo. Builder changes go through copyOnWrite and then
 * through the static *On helpers, which call the instance setters.
 */
package app.camera.settings;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.kwai.camerasdk.models.DisplayLayout;

import java.io.IOException;

public final class LayoutConfig extends GeneratedMessageLite<LayoutConfig, LayoutConfig.Builder> implements MessageLiteOrBuilder {
    public static final LayoutConfig DEFAULT_INSTANCE = new LayoutConfig();
    public static volatile Parser<LayoutConfig> PARSER;
    /**
     * Bits from the other message are OR'ed in here during a merge.
     */
    public int bitField;
    /**
     * Raw enum number. Numbers with no DisplayLayout constant are still stored and written back
     * unchanged.
     */
    public int layout_;
    public float scaleX_;
    public float scaleY_;
    /**
     * Starts as the shared empty list and must be replaced by a mutable copy before anything is
     * added.
     */
    public Internal.ProtobufList<SubLayoutConfig> subLayouts_ = emptyProtobufList();

    public LayoutConfig() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new LayoutConfig();
            // No field is required, so the memo always says initialized.
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only the list needs freezing; the scalar fields have no separate immutable form.
                this.subLayouts_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                LayoutConfig other = (LayoutConfig) arg1;
                // Zero counts as unset for each scalar. A merge keeps this side's value when the
                // other's is zero and otherwise takes the other's, so scaleX 0.5 merged with
                // scaleX 0 stays 0.5.
                this.layout_ = visitor.visitInt(this.layout_ != 0, this.layout_, other.layout_ != 0, other.layout_);
                this.scaleX_ = visitor.visitFloat(this.scaleX_ != 0.0f, this.scaleX_, other.scaleX_ != 0.0f, other.scaleX_);
                this.scaleY_ = visitor.visitFloat(this.scaleY_ != 0.0f, this.scaleY_, other.scaleY_ != 0.0f, other.scaleY_);
                // A merge visitor appends the other message's sub-layouts after this one's,
                // keeping their order.
                this.subLayouts_ = visitor.visitList(this.subLayouts_, other.subLayouts_);
                // The presence bits are combined only for the merge visitor, not for other
                // visitors.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField |= other.bitField;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            // Tag 8 is field 1 as a varint, 21 and 29 are fields 2 and 3 as fixed
                            // 32-bit, and 34 is field 4 length-delimited.
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                // readEnum accepts any number, including ones DisplayLayout does
                                // not define.
                                this.layout_ = input.readEnum();
                            } else if (tag == 21) {
                                this.scaleX_ = input.readFloat();
                            } else if (tag == 29) {
                                this.scaleY_ = input.readFloat();
                            } else if (tag == 34) {
                                if (!this.subLayouts_.isModifiable()) {
                                    this.subLayouts_ = GeneratedMessageLite.mutableCopy(this.subLayouts_);
                                }
                                // Each tag-34 entry is decoded as a complete SubLayoutConfig and
                                // appended, so repeated entries pile up in stream order.
                                this.subLayouts_.add(input.readMessage(SubLayoutConfig.parser(), extensionRegistryLite));
                            } else if (!input.skipField(tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Errors propagate unchecked with the partly parsed message attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking so only one parser is ever installed.
                if (PARSER == null) {
                    synchronized (LayoutConfig.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public DisplayLayout getLayout() {
        // forNumber gives null for numbers with no constant; those map to UNRECOGNIZED, so callers
        // never receive null.
        DisplayLayout result = DisplayLayout.forNumber(this.layout_);
        return result == null ? DisplayLayout.UNRECOGNIZED : result;
    }

    public final void setLayout(DisplayLayout value) {
        // A null value is refused with NullPointerException; otherwise only its number is stored.
        if (value != null) {
            this.layout_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    public float getScaleX() {
        return this.scaleX_;
    }

    public final void setScaleX(float value) {
        this.scaleX_ = value;
    }

    public float getScaleY() {
        return this.scaleY_;
    }

    public final void setScaleY(float value) {
        this.scaleY_ = value;
    }

    public SubLayoutConfig getSubLayout(int index) {
        // An index outside 0 to size - 1 throws from the list's get.
        return this.subLayouts_.get(index);
    }

    public final void ensureSubLayoutsMutable() {
        // Replaces a frozen list, such as the initial empty one, with a modifiable copy.
        if (!this.subLayouts_.isModifiable()) {
            this.subLayouts_ = GeneratedMessageLite.mutableCopy(this.subLayouts_);
        }
    }

    public final void addSubLayout(SubLayoutConfig.Builder subLayout) {
        ensureSubLayoutsMutable();
        // The builder is built here, so the stored sub-layout is a finished message rather than
        // the builder itself.
        this.subLayouts_.add((SubLayoutConfig) subLayout.build());
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // -1 means nothing is cached yet.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        // A value equal to LAYOUT_NONE's number is omitted, matching writeTo. computeEnumSize
        // counts the tag byte plus a varint, so a negative number costs ten varint bytes.
        if (this.layout_ != DisplayLayout.LAYOUT_NONE.getNumber()) {
            size2 = 0 + CodedOutputStream.computeEnumSize(1, this.layout_);
        }
        // A set float costs five bytes, one for the tag and four for the data. -0.0f compares
        // equal to 0.0f, so it is omitted as well.
        if (this.scaleX_ != 0.0f) {
            size2 += CodedOutputStream.computeFloatSize(2, this.scaleX_);
        }
        if (this.scaleY_ != 0.0f) {
            size2 += CodedOutputStream.computeFloatSize(3, this.scaleY_);
        }
        for (int i = 0; i < this.subLayouts_.size(); i++) {
            // Each sub-layout costs a tag byte, a varint holding its length, and its own
            // serialized size.
            size2 += CodedOutputStream.computeMessageSize(4, this.subLayouts_.get(i));
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes in field order under the same skip rules as getSerializedSize, so the bytes
        // produced match the cached size.
        if (this.layout_ != DisplayLayout.LAYOUT_NONE.getNumber()) {
            output.writeEnum(1, this.layout_);
        }
        if (this.scaleX_ != 0.0f) {
            output.writeFloat(2, this.scaleX_);
        }
        if (this.scaleY_ != 0.0f) {
            output.writeFloat(3, this.scaleY_);
        }
        for (int i = 0; i < this.subLayouts_.size(); i++) {
            output.writeMessage(4, this.subLayouts_.get(i));
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<LayoutConfig, Builder> implements MessageLiteOrBuilder {
        /**
         * Begins from the frozen default; the first setter call works on a copy.
         */
        public Builder() {
            super(LayoutConfig.DEFAULT_INSTANCE);
        }

        public Builder setLayout(DisplayLayout value) {
            // copyOnWrite clones the instance if it has already been built, so messages built
            // earlier keep their values.
            copyOnWrite();
            LayoutConfig.setLayoutOn(this.instance, value);
            return this;
        }

        public Builder setScaleX(float value) {
            copyOnWrite();
            LayoutConfig.setScaleXOn(this.instance, value);
            return this;
        }

        public Builder setScaleY(float value) {
            copyOnWrite();
            LayoutConfig.setScaleYOn(this.instance, value);
            return this;
        }

        public Builder addSubLayout(SubLayoutConfig.Builder value) {
            copyOnWrite();
            LayoutConfig.addSubLayoutOn(this.instance, value);
            return this;
        }
    }

    public static LayoutConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // toBuilder on the frozen default yields a Builder whose first change copies it, leaving
        // the default untouched.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Builder calls these static helpers on its wrapped instance; each one forwards to the
     * matching instance method.
     */
    public static void addSubLayoutOn(LayoutConfig config, SubLayoutConfig.Builder subLayout) {
        config.addSubLayout(subLayout);
    }

    public static void setLayoutOn(LayoutConfig config, DisplayLayout layout) {
        config.setLayout(layout);
    }

    public static void setScaleXOn(LayoutConfig config, float value) {
        config.setScaleX(value);
    }

    public static void setScaleYOn(LayoutConfig config, float value) {
        config.setScaleY(value);
    }

    static {
        // Freezes the shared default so nothing can change it through a builder or the parser.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
