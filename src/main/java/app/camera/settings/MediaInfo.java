/*
 * Holds one media item's metadata as a protobuf-lite message: a path string plus scale, rotation,
 * size, alpha, confidence, timestamp, frame count and two offsets. The frozen DEFAULT_INSTANCE
 * seeds everything else: newBuilder copies it through toBuilder, and parseFrom and the lazily
 * created PARSER fill a fresh instance through the MERGE_FROM_STREAM case of dynamicMethod.
 * getSerializedSize and writeTo skip any field that is zero or empty and emit the rest in
 * field-number order. The size is memoized after the first call. A field left at zero therefore
 * cannot be told apart from one never set.
 */
package app.camera.settings;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

@SuppressWarnings("unchecked")
public final class MediaInfo extends GeneratedMessageLite<
        MediaInfo, MediaInfo.MediaInfoBuilder> implements MessageLiteOrBuilder {
    /**
     * Shared empty message, created and frozen in the static block; builders start from it, so it
     * must not be written to.
     */
    public static final MediaInfo DEFAULT_INSTANCE;
    public float scale_;
    public float rotation_;
    public int width_;
    public int height_;
    public float alpha_;
    public float confidence_;
    public long timestamp_;
    public long frameCount_;
    public long startOffset_;
    public long endOffset_;
    /**
     * Starts empty rather than null; empty means absent, so it is neither written nor counted as
     * present when merging.
     */
    public String path_ = "";
    /**
     * Created on the first GET_PARSER request; volatile so the double-checked lock there hands
     * other threads a fully built parser.
     */
    public static volatile Parser<MediaInfo> PARSER;

    public String getPath() {
        return this.path_;
    }

    /**
     * Rejects null so path_ stays non-null, since serialization and the VISIT case call isEmpty on
     * it unguarded.
     */
    public final void setPath(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.path_ = value;
    }

    /**
     * Static entry point the builder uses to write into the instance it owns.
     */
    public static void assignPath(MediaInfo message, String value) {
        message.setPath(value);
    }

    public float getScale() {
        return this.scale_;
    }

    public float getRotation() {
        return this.rotation_;
    }

    public int getWidth() {
        return this.width_;
    }

    public int getHeight() {
        return this.height_;
    }

    public float getAlpha() {
        return this.alpha_;
    }

    public float getConfidence() {
        return this.confidence_;
    }

    public long getTimestamp() {
        return this.timestamp_;
    }

    public static MediaInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MediaInfoBuilder newBuilder() {
        // The builder's first setter copies before writing, so the shared default stays empty.
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Throws InvalidProtocolBufferException on malformed bytes; an empty array yields a message
     * with every field zero or empty.
     */
    public static MediaInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Single dispatch point the protobuf-lite runtime calls for creation, merging, stream parsing
     * and parser lookup; what arg0 and arg1 hold depends on the case.
     */
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MediaInfo();
            // No field is required, so the memo always says initialized.
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new MediaInfoBuilder();
            case VISIT:
                // Presence of each field is taken as non-empty or non-zero, and the visitor picks
                // the result from this and other; with the merge visitor a present value in other
                // replaces this one. Float checks use !=, so -0.0f counts as absent while NaN
                // counts as present.
                boolean otherHasPath;
                Visitor visitor = (Visitor) arg0;
                MediaInfo other = (MediaInfo) arg1;
                boolean hasPath = !this.path_.isEmpty();
                String path = this.path_;
                if (other.path_.isEmpty()) {
                    otherHasPath = false;
                } else {
                    otherHasPath = true;
                }
                this.path_ = visitor.visitString(hasPath, path, otherHasPath, other.path_);
                this.scale_ = visitor.visitFloat(this.scale_ != 0.0f, this.scale_, other.scale_ != 0.0f, other.scale_);
                this.rotation_ = visitor.visitFloat(this.rotation_ != 0.0f, this.rotation_, other.rotation_ != 0.0f, other.rotation_);
                this.width_ = visitor.visitInt(this.width_ != 0, this.width_, other.width_ != 0, other.width_);
                this.height_ = visitor.visitInt(this.height_ != 0, this.height_, other.height_ != 0, other.height_);
                this.alpha_ = visitor.visitFloat(this.alpha_ != 0.0f, this.alpha_, other.alpha_ != 0.0f, other.alpha_);
                this.confidence_ = visitor.visitFloat(this.confidence_ != 0.0f, this.confidence_, other.confidence_ != 0.0f, other.confidence_);
                this.timestamp_ = visitor.visitLong(this.timestamp_ != 0, this.timestamp_, other.timestamp_ != 0, other.timestamp_);
                this.frameCount_ = visitor.visitLong(this.frameCount_ != 0, this.frameCount_, other.frameCount_ != 0, other.frameCount_);
                this.startOffset_ = visitor.visitLong(this.startOffset_ != 0, this.startOffset_, other.startOffset_ != 0, other.startOffset_);
                this.endOffset_ = visitor.visitLong(this.endOffset_ != 0, this.endOffset_, other.endOffset_ != 0, other.endOffset_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Each case value is the field number shifted left three bits plus the wire type,
                // e.g. 10 is field 1 length-delimited, 21 is field 2 as a 32-bit value, 40 is
                // field 5 as a varint; tag 0 marks end of input.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                // Bytes that are not valid UTF-8 raise an error instead of being
                                // stored as a mangled string.
                                this.path_ = input.readStringRequireUtf8();
                                break;
                            case 21:
                                this.scale_ = input.readFloat();
                                break;
                            case 37:
                                this.rotation_ = input.readFloat();
                                break;
                            case 40:
                                this.width_ = input.readInt32();
                                break;
                            case 48:
                                this.height_ = input.readInt32();
                                break;
                            case 61:
                                this.alpha_ = input.readFloat();
                                break;
                            case 69:
                                this.confidence_ = input.readFloat();
                                break;
                            case 72:
                                this.timestamp_ = input.readInt64();
                                break;
                            case 80:
                                this.frameCount_ = input.readInt64();
                                break;
                            case 88:
                                // Read as unsigned 64-bit into a signed long, so values above
                                // Long.MAX_VALUE appear negative.
                                this.startOffset_ = input.readUInt64();
                                break;
                            case 96:
                                this.endOffset_ = input.readUInt64();
                                break;
                            default:
                                // Unknown fields are skipped and dropped; skipField returns false
                                // on an end-group tag, which stops the loop like tag 0.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors leave as unchecked exceptions carrying the partly filled message;
                        // fields read before the failure remain set.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                .setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized test keeps later calls lock-free, and
                // the second test stops two threads from both creating a parser.
                if (PARSER == null) {
                    synchronized (MediaInfo.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // GET_DEFAULT_INSTANCE and a finished stream merge both end here.
        return DEFAULT_INSTANCE;
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; after the first call the cached sum is returned as is.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.path_.isEmpty()) {
            // Example: path "a.jpg" costs one tag byte, one length byte and five data bytes, 7 in
            // all.
            size += CodedOutputStream.computeStringSize(1, getPath());
        }
        if (this.scale_ != 0.0f) {
            // Each float field costs one tag byte plus four fixed bytes, 5 in all.
            size += CodedOutputStream.computeFloatSize(2, this.scale_);
        }
        if (this.rotation_ != 0.0f) {
            size += CodedOutputStream.computeFloatSize(4, this.rotation_);
        }
        if (this.width_ != 0) {
            // Example: width 1920 needs 11 bits, so one tag byte plus a two-byte varint gives 3; a
            // negative int32 takes ten varint bytes.
            size += CodedOutputStream.computeInt32Size(5, this.width_);
        }
        if (this.height_ != 0) {
            size += CodedOutputStream.computeInt32Size(6, this.height_);
        }
        if (this.alpha_ != 0.0f) {
            size += CodedOutputStream.computeFloatSize(7, this.alpha_);
        }
        if (this.confidence_ != 0.0f) {
            size += CodedOutputStream.computeFloatSize(8, this.confidence_);
        }
        if (this.timestamp_ != 0L) {
            size += CodedOutputStream.computeInt64Size(9, this.timestamp_);
        }
        if (this.frameCount_ != 0L) {
            size += CodedOutputStream.computeInt64Size(10, this.frameCount_);
        }
        if (this.startOffset_ != 0L) {
            // A negative long has its top bit set, so as uint64 it takes the full ten varint
            // bytes.
            size += CodedOutputStream.computeUInt64Size(11, this.startOffset_);
        }
        if (this.endOffset_ != 0L) {
            size += CodedOutputStream.computeUInt64Size(12, this.endOffset_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Same order and zero checks as getSerializedSize, so the bytes written match the computed
        // size; change both together.
        if (!this.path_.isEmpty()) {
            output.writeString(1, getPath());
        }
        if (this.scale_ != 0.0f) {
            output.writeFloat(2, this.scale_);
        }
        if (this.rotation_ != 0.0f) {
            // Rotation uses field number 4; field 3 is neither written nor read by this class.
            output.writeFloat(4, this.rotation_);
        }
        if (this.width_ != 0) {
            output.writeInt32(5, this.width_);
        }
        if (this.height_ != 0) {
            output.writeInt32(6, this.height_);
        }
        if (this.alpha_ != 0.0f) {
            output.writeFloat(7, this.alpha_);
        }
        if (this.confidence_ != 0.0f) {
            output.writeFloat(8, this.confidence_);
        }
        if (this.timestamp_ != 0L) {
            output.writeInt64(9, this.timestamp_);
        }
        if (this.frameCount_ != 0L) {
            output.writeInt64(10, this.frameCount_);
        }
        if (this.startOffset_ != 0L) {
            output.writeUInt64(11, this.startOffset_);
        }
        if (this.endOffset_ != 0L) {
            output.writeUInt64(12, this.endOffset_);
        }
    }

    static {
        // makeImmutable freezes the default so builders and parsers can share it.
        DEFAULT_INSTANCE = new MediaInfo();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class MediaInfoBuilder extends Builder<MediaInfo, MediaInfoBuilder> implements MessageLiteOrBuilder {
        public MediaInfoBuilder setPath(String value) {
            // copyOnWrite gives the builder a private instance before the first change, leaving
            // the default or an already built message untouched.
            copyOnWrite();
            MediaInfo.assignPath(instance, value);
            return this;
        }

        public MediaInfoBuilder setTimestamp(long value) {
            copyOnWrite();
            // Any long is accepted with no range check; zero means the field is not serialized.
            instance.timestamp_ = value;
            return this;
        }

        public MediaInfoBuilder() {
            super(MediaInfo.getDefaultInstance());
        }
    }

}
