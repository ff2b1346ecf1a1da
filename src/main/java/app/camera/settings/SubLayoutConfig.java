/*
 * Defines a protobuf-lite message for one region of a layout: an enum index (field 1), four float
 * edges named left, top, right and bottom (fields 2 to 5) and a priority encoded as unsigned
 * 32-bit (field 6). The message has no lists, so its MAKE_IMMUTABLE case has nothing to freeze. A
 * field-by-field merge takes the other message's value wherever that value is non-zero. Parsing
 * overwrites each field as its tag arrives, and serialization leaves out default values. Builder
 * setters go through copyOnWrite and the static *On helpers, and LayoutConfig decodes these
 * messages through parser() into its repeated field.
 */
package app.camera.settings;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.kwai.camerasdk.models.SubLayoutIndex;

import java.io.IOException;

public final class SubLayoutConfig extends GeneratedMessageLite<SubLayoutConfig, SubLayoutConfig.Builder> implements MessageLiteOrBuilder {
    public static final SubLayoutConfig DEFAULT_INSTANCE = new SubLayoutConfig();
    public static volatile Parser<SubLayoutConfig> PARSER;
    /**
     * The four edge floats share one rule: zero counts as unset when merging and is not written.
     */
    public float bottom_;
    /**
     * Raw enum number; numbers with no SubLayoutIndex constant are kept as read.
     */
    public int index_;
    public float left_;
    /**
     * Kept in a signed int but encoded as unsigned 32-bit, so a negative value takes the full five
     * varint bytes.
     */
    public int priority_;
    public float right_;
    public float top_;

    public SubLayoutConfig() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SubLayoutConfig();
            // No field is required, so the memo always says initialized.
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // No list fields exist, so there is nothing to freeze.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                SubLayoutConfig other = (SubLayoutConfig) arg1;
                // Zero is treated as absent. Merging left 0.2 into a message with left 0.1 gives
                // 0.2, while merging left 0 keeps 0.1.
                this.index_ = visitor.visitInt(this.index_ != 0, this.index_, other.index_ != 0, other.index_);
                this.left_ = visitor.visitFloat(this.left_ != 0.0f, this.left_, other.left_ != 0.0f, other.left_);
                this.top_ = visitor.visitFloat(this.top_ != 0.0f, this.top_, other.top_ != 0.0f, other.top_);
                this.right_ = visitor.visitFloat(this.right_ != 0.0f, this.right_, other.right_ != 0.0f, other.right_);
                this.bottom_ = visitor.visitFloat(this.bottom_ != 0.0f, this.bottom_, other.bottom_ != 0.0f, other.bottom_);
                this.priority_ = visitor.visitInt(this.priority_ != 0, this.priority_, other.priority_ != 0, other.priority_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            // Tag 8 is field 1 as a varint; 21, 29, 37 and 45 are fields 2 to 5 as
                            // fixed 32-bit; 48 is field 6 as a varint.
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                this.index_ = input.readEnum();
                            } else if (tag == 21) {
                                this.left_ = input.readFloat();
                            } else if (tag == 29) {
                                this.top_ = input.readFloat();
                            } else if (tag == 37) {
                                this.right_ = input.readFloat();
                            } else if (tag == 45) {
                                this.bottom_ = input.readFloat();
                            } else if (tag == 48) {
                                // readUInt32 returns the raw 32 bits as an int, so values above
                                // Integer.MAX_VALUE show up as negative.
                                this.priority_ = input.readUInt32();
                            } else if (!input.skipField(tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Errors propagate unchecked with the partly filled message attached.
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
                // Double-checked locking so concurrent callers end up sharing one parser.
                if (PARSER == null) {
                    synchronized (SubLayoutConfig.class) {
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

    public final void setIndex(SubLayoutIndex value) {
        // A null index is refused with NullPointerException before anything is stored.
        if (value != null) {
            this.index_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    public final void setLeft(float value) {
        this.left_ = value;
    }

    public final void setTop(float value) {
        this.top_ = value;
    }

    public final void setRight(float value) {
        this.right_ = value;
    }

    public float getLeft() {
        return this.left_;
    }

    public float getTop() {
        return this.top_;
    }

    public float getRight() {
        return this.right_;
    }

    public final void setBottom(float value) {
        this.bottom_ = value;
    }

    public float getBottom() {
        return this.bottom_;
    }

    public final void setPriority(int value) {
        this.priority_ = value;
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        // The index equal to kLayoutIndexCamera's number is the default and is omitted, in step
        // with writeTo.
        if (this.index_ != SubLayoutIndex.kLayoutIndexCamera.getNumber()) {
            size2 = 0 + CodedOutputStream.computeEnumSize(1, this.index_);
        }
        if (this.left_ != 0.0f) {
            // Each non-zero edge adds five bytes (tag plus four data bytes), so all four edges set
            // add 20.
            size2 += CodedOutputStream.computeFloatSize(2, this.left_);
        }
        if (this.top_ != 0.0f) {
            size2 += CodedOutputStream.computeFloatSize(3, this.top_);
        }
        if (this.right_ != 0.0f) {
            size2 += CodedOutputStream.computeFloatSize(4, this.right_);
        }
        if (this.bottom_ != 0.0f) {
            size2 += CodedOutputStream.computeFloatSize(5, this.bottom_);
        }
        if (this.priority_ != 0) {
            // Priorities 1 to 127 cost two bytes (tag plus one varint byte); -1 reads as
            // 0xFFFFFFFF and costs six.
            size2 += CodedOutputStream.computeUInt32Size(6, this.priority_);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        // Checks the same conditions in the same order as getSerializedSize, so the written length
        // matches the cached size.
        if (this.index_ != SubLayoutIndex.kLayoutIndexCamera.getNumber()) {
            output.writeEnum(1, this.index_);
        }
        if (this.left_ != 0.0f) {
            output.writeFloat(2, this.left_);
        }
        if (this.top_ != 0.0f) {
            output.writeFloat(3, this.top_);
        }
        if (this.right_ != 0.0f) {
            output.writeFloat(4, this.right_);
        }
        if (this.bottom_ != 0.0f) {
            output.writeFloat(5, this.bottom_);
        }
        if (this.priority_ != 0) {
            output.writeUInt32(6, this.priority_);
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SubLayoutConfig, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            // Begins from the frozen default; the first setter call works on a copy.
            super(SubLayoutConfig.DEFAULT_INSTANCE);
        }

        public Builder setIndex(SubLayoutIndex value) {
            // copyOnWrite clones an already built instance so earlier built messages are not
            // altered.
            copyOnWrite();
            SubLayoutConfig.setIndexOn(this.instance, value);
            return this;
        }

        public Builder setLeft(float value) {
            copyOnWrite();
            SubLayoutConfig.setLeftOn(this.instance, value);
            return this;
        }

        public Builder setTop(float value) {
            copyOnWrite();
            SubLayoutConfig.setTopOn(this.instance, value);
            return this;
        }

        public Builder setRight(float value) {
            copyOnWrite();
            SubLayoutConfig.setRightOn(this.instance, value);
            return this;
        }

        public Builder setBottom(float value) {
            copyOnWrite();
            SubLayoutConfig.setBottomOn(this.instance, value);
            return this;
        }

        public Builder setPriority(int value) {
            copyOnWrite();
            SubLayoutConfig.setPriorityOn(this.instance, value);
            return this;
        }
    }

    public static SubLayoutConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // The first change through the returned builder copies the frozen default rather than
        // editing it.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Parser<SubLayoutConfig> parser() {
        // LayoutConfig uses this parser to decode each of its field-4 entries.
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Builder calls these static helpers on its wrapped instance; each one forwards to the
     * matching instance setter.
     */
    public static void setBottomOn(SubLayoutConfig config, float value) {
        config.setBottom(value);
    }

    public static void setIndexOn(SubLayoutConfig config, SubLayoutIndex index) {
        config.setIndex(index);
    }

    public static void setLeftOn(SubLayoutConfig config, float value) {
        config.setLeft(value);
    }

    public static void setPriorityOn(SubLayoutConfig config, int value) {
        config.setPriority(value);
    }

    public static void setRightOn(SubLayoutConfig config, float value) {
        config.setRight(value);
    }

    public static void setTopOn(SubLayoutConfig config, float value) {
        config.setTop(value);
    }

    static {
        // Freezes the shared default so builders and the parser always start from an unchanged
        // prototype.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
