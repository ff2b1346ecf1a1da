/*
 * Holds per-frame video attributes as a protocol-buffers lite message: four nested messages, a
 * repeated list of FaceDetectResult entries, and scalar flags, enums and numbers, bound to field
 * numbers 1 to 20 except 12. Callers change values through Builder, whose setters first call
 * copyOnWrite and then pass the working instance to the static setX(ins, value) helpers, which
 * call the instance setters. writeTo and getSerializedSize walk the fields in the same ascending
 * order under the same conditions, so the computed size matches the bytes written. dynamicMethod
 * is the one switch the protobuf runtime calls to create, merge, parse, freeze and visit
 * instances, and parseFrom reaches it through DEFAULT_INSTANCE.
 */
package app.camera.settings;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.kwai.camerasdk.models.ColorSpace;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.models.VideoFrameSource;

import java.io.IOException;
import java.util.List;

/**
 * A lite message type: it keeps its fields as plain public members and supplies its wire format by
 * hand in writeTo, getSerializedSize and the MERGE_FROM_STREAM branch of dynamicMethod.
 */
public final class VideoFrameAttributes extends
        GeneratedMessageLite<VideoFrameAttributes, VideoFrameAttributes.Builder> implements
        MessageLiteOrBuilder {

    /**
     * Created lazily in the GET_PARSER branch; volatile so that a parser published by one thread
     * is fully visible to others that skip the lock.
     */
    public static volatile Parser<VideoFrameAttributes> PARSER;
    /**
     * Shared prototype that newBuilder, parseFrom and GET_DEFAULT_INSTANCE all start from; it is
     * frozen in the static block below.
     */
    public static final VideoFrameAttributes DEFAULT_INSTANCE = new VideoFrameAttributes();
    /**
     * Only changed in VISIT, where a merge ORs in the other message's bits.
     */
    public int bitField0;
    /**
     * Null means field 1 is absent; the getter hides this by returning
     * FrameAttributes.getDefault() instead.
     */
    public FrameAttributes config;
    public ExposureInfo filter;
    /**
     * Kept as the enum's wire number rather than the enum itself, so a number read from the stream
     * is stored even if ColorSpace has no constant for it.
     */
    public int colorSpace;
    public boolean mirrored;
    public int layout;
    public boolean enabled;
    public float intensity;
    public boolean smooth;
    public Effect effect;
    public long timestamp;
    public boolean stabilized;
    public int level;
    public int frameSource;
    public ExposureLimit overlay;
    public int rotation;
    /** The first frame of a session, the one a frame that follows a deadline, and which camera sent it. */
    public boolean firstFrame;
    public boolean keyFrame;
    public int cameraIndex;
    /**
     * Starts as the shared empty immutable list, so any add must go through ensureItemsMutable, or
     * the parse step that copies it, first.
     */
    public Internal.ProtobufList<FaceDetectResult> items = GeneratedMessageLite.emptyProtobufList();

    static {
        // Runs the MAKE_IMMUTABLE branch on the shared prototype, which freezes its items list
        // before any builder or parser starts from it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public VideoFrameAttributes() {
    }

    public static VideoFrameAttributes getDefault() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The builder begins from the frozen default, so its first write copies the instance instead
     * of changing the prototype.
     */
    public static VideoFrameAttributes.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Malformed input throws InvalidProtocolBufferException; fields missing from the bytes keep
     * their default values.
     */
    public static VideoFrameAttributes parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Never returns null, but writeTo tests the raw field, so a config set explicitly to the
     * default value is still written as field 1.
     */
    public FrameAttributes getConfig() {
        return this.config == null ? FrameAttributes.getDefault() : this.config;
    }

    /**
     * Null is rejected with a NullPointerException, so a null config can come only from a field
     * never set.
     */
    public final void setConfig(FrameAttributes value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.config = value;
        }
    }

    public List<FaceDetectResult> getItemsList() {
        return this.items;
    }

    public int getItemsCount() {
        return this.items.size();
    }

    /**
     * Copies only when the list is frozen, as with the default's empty list or one frozen by
     * MAKE_IMMUTABLE; once copied, later calls leave it as it is.
     */
    public final void ensureItemsMutable() {
        if (!this.items.isModifiable()) {
            this.items = GeneratedMessageLite.mutableCopy(this.items);
        }

    }

    /**
     * The list is made writable first, then each element is appended in iteration order after any
     * existing entries.
     */
    public final void addAllItems(Iterable<? extends FaceDetectResult> value) {
        this.ensureItemsMutable();
        AbstractMessageLite.addAll(value, this.items);
    }

    public ExposureInfo getFilter() {
        return this.filter == null ? ExposureInfo.getDefault() : this.filter;
    }

    public final void setFilter(ExposureInfo value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.filter = value;
        }
    }

    /**
     * Stores value.getNumber(), keeping the field as an int like the parse branch does.
     */
    public final void setColorSpace(ColorSpace value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.colorSpace = value.getNumber();
        }
    }

    public final void setMirrored(boolean value) {
        this.mirrored = value;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    public final void setIntensity(float value) {
        this.intensity = value;
    }

    public Effect getEffect() {
        return this.effect == null ? Effect.getDefault() : this.effect;
    }

    public final void setStabilized(boolean value) {
        this.stabilized = value;
    }

    public final void setLevel(int value) {
        this.level = value;
    }

    /**
     * Stored as the enum number; writeTo leaves it out when it equals kFrameSourcePreview's
     * number.
     */
    public final void setFrameSource(VideoFrameSource value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.frameSource = value.getNumber();
        }
    }

    public ExposureLimit getOverlay() {
        return this.overlay == null ? ExposureLimit.getDefault() : this.overlay;
    }

    public final void setOverlay(ExposureLimit value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.overlay = value;
        }
    }

    public final void setRotation(int value) {
        this.rotation = value;
    }

    /**
     * Fields go out in ascending number order, and any scalar equal to its default, or any message
     * field left null, is left out.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.config != null) {
            output.writeMessage(1, this.getConfig());
        }

        // Each list entry is written as its own field-2 record, in list order, so an empty list
        // writes nothing.
        for(int i = 0; i < this.items.size(); ++i) {
            output.writeMessage(2, this.items.get(i));
        }

        if (this.filter != null) {
            output.writeMessage(3, this.getFilter());
        }

        // A colorSpace equal to kBt601VideoRange's number is treated as unset and not written.
        if (this.colorSpace != ColorSpace.kBt601VideoRange.getNumber()) {
            output.writeEnum(4, this.colorSpace);
        }

        if (this.mirrored) {
            output.writeBool(5, this.mirrored);
        }

        if (this.layout != DisplayLayout.LAYOUT_NONE.getNumber()) {
            output.writeEnum(6, this.layout);
        }

        if (this.enabled) {
            output.writeBool(7, this.enabled);
        }

        // Java treats -0.0F as equal to 0.0F, so a negative zero is dropped like zero, while NaN
        // differs from 0.0F and is written.
        if (this.intensity != 0.0F) {
            output.writeFloat(8, this.intensity);
        }

        if (this.smooth) {
            output.writeBool(9, this.smooth);
        }

        if (this.effect != null) {
            output.writeMessage(10, this.getEffect());
        }

        // Written as a varint, so a negative timestamp costs ten bytes while small positive ones
        // cost few.
        if (this.timestamp != 0L) {
            output.writeInt64(11, this.timestamp);
        }

        if (this.stabilized) {
            output.writeBool(13, this.stabilized);
        }

        if (this.level != 0) {
            output.writeInt32(14, this.level);
        }

        if (this.frameSource != VideoFrameSource.kFrameSourcePreview.getNumber()) {
            output.writeEnum(15, this.frameSource);
        }

        if (this.overlay != null) {
            output.writeMessage(16, this.getOverlay());
        }

        if (this.rotation != 0) {
            output.writeInt32(17, this.rotation);
        }

        if (this.firstFrame) {
            output.writeBool(18, this.firstFrame);
        }

        if (this.keyFrame) {
            output.writeBool(19, this.keyFrame);
        }

        if (this.cameraIndex != 0) {
            output.writeInt32(20, this.cameraIndex);
        }

    }

    /**
     * The conditions here must stay identical to those in writeTo, or the declared size would
     * disagree with the bytes actually written.
     */
    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until a size has been computed, so any other value is
        // returned as it stands.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if (this.config != null) {
                size += CodedOutputStream.computeMessageSize(1, this.getConfig());
            }

            for(int i = 0; i < this.items.size(); ++i) {
                size += CodedOutputStream.computeMessageSize(2, this.items.get(i));
            }

            if (this.filter != null) {
                size += CodedOutputStream.computeMessageSize(3, this.getFilter());
            }

            if (this.colorSpace != ColorSpace.kBt601VideoRange.getNumber()) {
                size += CodedOutputStream.computeEnumSize(4, this.colorSpace);
            }

            if (this.mirrored) {
                size += CodedOutputStream.computeBoolSize(5, this.mirrored);
            }

            if (this.layout != DisplayLayout.LAYOUT_NONE.getNumber()) {
                size += CodedOutputStream.computeEnumSize(6, this.layout);
            }

            if (this.enabled) {
                size += CodedOutputStream.computeBoolSize(7, this.enabled);
            }

            if (this.intensity != 0.0F) {
                size += CodedOutputStream.computeFloatSize(8, this.intensity);
            }

            if (this.smooth) {
                size += CodedOutputStream.computeBoolSize(9, this.smooth);
            }

            if (this.effect != null) {
                size += CodedOutputStream.computeMessageSize(10, this.getEffect());
            }

            if (this.timestamp != 0L) {
                size += CodedOutputStream.computeInt64Size(11, this.timestamp);
            }

            if (this.stabilized) {
                size += CodedOutputStream.computeBoolSize(13, this.stabilized);
            }

            if (this.level != 0) {
                size += CodedOutputStream.computeInt32Size(14, this.level);
            }

            if (this.frameSource != VideoFrameSource.kFrameSourcePreview.getNumber()) {
                size += CodedOutputStream.computeEnumSize(15, this.frameSource);
            }

            if (this.overlay != null) {
                size += CodedOutputStream.computeMessageSize(16, this.getOverlay());
            }

            if (this.rotation != 0) {
                size += CodedOutputStream.computeInt32Size(17, this.rotation);
            }

            if (this.firstFrame) {
                size += CodedOutputStream.computeBoolSize(18, this.firstFrame);
            }

            if (this.keyFrame) {
                size += CodedOutputStream.computeBoolSize(19, this.keyFrame);
            }

            if (this.cameraIndex != 0) {
                size += CodedOutputStream.computeInt32Size(20, this.cameraIndex);
            }

            // Stored so that later calls return at once instead of walking every field again.
            this.memoizedSerializedSize = size;
            return size;
        }
    }

    /**
     * The protobuf runtime calls this with a MethodToInvoke code; each case returns the object
     * that code needs, and any code not listed throws UnsupportedOperationException.
     */
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch(method) {
            // A blank instance whose fields hold Java defaults and whose items is the shared empty
            // list.
            case NEW_MUTABLE_INSTANCE:
                return new VideoFrameAttributes();
            // No field is required, so the memo always says initialized.
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Only the items list needs freezing, since every other field is a scalar or a nested
            // message reference.
            case MAKE_IMMUTABLE:
                this.items.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new VideoFrameAttributes.Builder();
            // arg0 is the visitor and arg1 the other message; each field is offered with a
            // presence flag for both sides, non-zero or true for scalars, and the visitor picks
            // the result, so under merge a present value in other replaces this one.
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
                VideoFrameAttributes other = (VideoFrameAttributes)arg1;
                this.config = visitor.visitMessage(this.config, other.config);
                this.items = visitor.visitList(this.items, other.items);
                this.filter = visitor.visitMessage(this.filter, other.filter);
                this.colorSpace = visitor.visitInt(this.colorSpace != 0, this.colorSpace, other.colorSpace != 0, other.colorSpace);
                this.mirrored = visitor.visitBoolean(this.mirrored, this.mirrored, other.mirrored, other.mirrored);
                this.layout = visitor.visitInt(this.layout != 0, this.layout, other.layout != 0, other.layout);
                this.enabled = visitor.visitBoolean(this.enabled, this.enabled, other.enabled, other.enabled);
                this.intensity = visitor.visitFloat(this.intensity != 0.0F, this.intensity, other.intensity != 0.0F, other.intensity);
                this.smooth = visitor.visitBoolean(this.smooth, this.smooth, other.smooth, other.smooth);
                this.effect = visitor.visitMessage(this.effect, other.effect);
                this.timestamp = visitor.visitLong(this.timestamp != 0L, this.timestamp, other.timestamp != 0L, other.timestamp);
                this.stabilized = visitor.visitBoolean(this.stabilized, this.stabilized, other.stabilized, other.stabilized);
                this.level = visitor.visitInt(this.level != 0, this.level, other.level != 0, other.level);
                this.frameSource = visitor.visitInt(this.frameSource != 0, this.frameSource, other.frameSource != 0, other.frameSource);
                this.overlay = visitor.visitMessage(this.overlay, other.overlay);
                this.rotation = visitor.visitInt(this.rotation != 0, this.rotation, other.rotation != 0, other.rotation);
                this.firstFrame = visitor.visitBoolean(this.firstFrame, this.firstFrame, other.firstFrame, other.firstFrame);
                this.keyFrame = visitor.visitBoolean(this.keyFrame, this.keyFrame, other.keyFrame, other.keyFrame);
                this.cameraIndex = visitor.visitInt(this.cameraIndex != 0, this.cameraIndex, other.cameraIndex != 0, other.cameraIndex);
                // bitField0 is combined only for a merge; other visitors leave it unchanged.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0 |= other.bitField0;
                }

                return this;
            // Reads tagged records until tag 0 marks the end of input or skipField reports an
            // end-group tag.
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream)arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
                boolean done = false;

                while(!done) {
                    try {
                        // A tag is the field number shifted left by three, ORed with the wire
                        // type: 10 is 1<<3|2, the length-delimited config, 69 is 8<<3|5, the
                        // 32-bit float intensity, and 160 is 20<<3|0, the varint cameraIndex.
                        int tag = input.readTag();
                        GeneratedMessageLite.Builder subBuilder2;
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            // If config is already set, the newly read message is merged onto a
                            // builder of the old one, so a field-1 record that appears twice
                            // combines both rather than keeping only the last.
                            case 10:
                                subBuilder2 = null;
                                if (this.config != null) {
                                    subBuilder2 = this.config.toBuilder();
                                }

                                this.config = input.readMessage(FrameAttributes.parser(), extensionRegistry);
                                if (subBuilder2 != null) {
                                    subBuilder2.mergeFrom(this.config);
                                    this.config = (FrameAttributes)subBuilder2.buildPartial();
                                }
                                break;
                            // Each field-2 record appends one FaceDetectResult, copying the list
                            // first if it is still frozen.
                            case 18:
                                if (!this.items.isModifiable()) {
                                    this.items = GeneratedMessageLite.mutableCopy(this.items);
                                }

                                this.items.add(input.readMessage(FaceDetectResult.parser(), extensionRegistry));
                                break;
                            case 26:
                                subBuilder2 = null;
                                if (this.filter != null) {
                                    subBuilder2 = this.filter.toBuilder();
                                }

                                this.filter = input.readMessage(ExposureInfo.parser(), extensionRegistry);
                                if (subBuilder2 != null) {
                                    subBuilder2.mergeFrom(this.filter);
                                    this.filter = (ExposureInfo)subBuilder2.buildPartial();
                                }
                                break;
                            case 32:
                                this.colorSpace = input.readEnum();
                                break;
                            case 40:
                                this.mirrored = input.readBool();
                                break;
                            case 48:
                                this.layout = input.readEnum();
                                break;
                            case 56:
                                this.enabled = input.readBool();
                                break;
                            // Wire type 5 marks a fixed 4-byte value, which is why this float's
                            // tag is 69 rather than a multiple of 8.
                            case 69:
                                this.intensity = input.readFloat();
                                break;
                            case 72:
                                this.smooth = input.readBool();
                                break;
                            case 82:
                                subBuilder2 = null;
                                if (this.effect != null) {
                                    subBuilder2 = this.effect.toBuilder();
                                }

                                this.effect = input.readMessage(Effect.parser(), extensionRegistry);
                                if (subBuilder2 != null) {
                                    subBuilder2.mergeFrom(this.effect);
                                    this.effect = (Effect)subBuilder2.buildPartial();
                                }
                                break;
                            // No case handles 96, which is 12<<3; a field-12 record therefore
                            // reaches the default branch and is skipped.
                            case 88:
                                this.timestamp = input.readInt64();
                                break;
                            case 104:
                                this.stabilized = input.readBool();
                                break;
                            case 112:
                                this.level = input.readInt32();
                                break;
                            case 120:
                                this.frameSource = input.readEnum();
                                break;
                            // 130 is 16<<3|2; it needs two bytes as a varint on the wire, but
                            // readTag hands back the decoded int.
                            case 130:
                                subBuilder2 = null;
                                if (this.overlay != null) {
                                    subBuilder2 = this.overlay.toBuilder();
                                }

                                this.overlay = input.readMessage(ExposureLimit.parser(), extensionRegistry);
                                if (subBuilder2 != null) {
                                    subBuilder2.mergeFrom(this.overlay);
                                    this.overlay = (ExposureLimit)subBuilder2.buildPartial();
                                }
                                break;
                            case 136:
                                this.rotation = input.readInt32();
                                break;
                            case 144:
                                this.firstFrame = input.readBool();
                                break;
                            case 152:
                                this.keyFrame = input.readBool();
                                break;
                            case 160:
                                this.cameraIndex = input.readInt32();
                                break;
                            // Unknown fields are skipped and parsing goes on; a false result from
                            // skipField, as for an end-group tag, stops the loop.
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The parse error leaves dynamicMethod as an unchecked exception, carrying
                        // this partly filled message for inspection.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Any other I/O failure is first turned into an
                        // InvalidProtocolBufferException with the same message, so both paths
                        // throw the same wrapped type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                .setUnfinishedMessage(this));
                    }
                }
                // falls through: merging returns the default instance
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            // Double-checked locking: the lock is taken only while PARSER is still null, and the
            // second check stops two threads that both saw null from each creating a parser.
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized(VideoFrameAttributes.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }

                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Passes a raw Iterable through to addAllItems, so its element type is not checked here.
     */
    public static void addAllItemsTo(VideoFrameAttributes ins, Iterable iterable) {
        ins.addAllItems(iterable);
    }

    /**
     * These static forwarders let Builder change its working instance through the instance
     * setters, including their null checks.
     */
    public static void setConfig(VideoFrameAttributes ins, FrameAttributes attributes) {
        ins.setConfig(attributes);
    }

    public static void setFilter(VideoFrameAttributes ins, ExposureInfo effectInfo) {
        ins.setFilter(effectInfo);
    }

    public static void setColorSpace(VideoFrameAttributes ins, ColorSpace colorSpace) {
        ins.setColorSpace(colorSpace);
    }

    public static void setMirrored(VideoFrameAttributes ins, boolean mirrored) {
        ins.setMirrored(mirrored);
    }

    public static void setEnabled(VideoFrameAttributes ins, boolean enabled) {
        ins.setEnabled(enabled);
    }

    public static void setIntensity(VideoFrameAttributes ins, float intensity) {
        ins.setIntensity(intensity);
    }

    public static void setStabilized(VideoFrameAttributes ins, boolean stabilized) {
        ins.setStabilized(stabilized);
    }

    public static void setLevel(VideoFrameAttributes ins, int level) {
        ins.setLevel(level);
    }

    public static void setFrameSource(VideoFrameAttributes ins, VideoFrameSource videoFrameSource) {
        ins.setFrameSource(videoFrameSource);
    }

    public static void setOverlay(VideoFrameAttributes ins, ExposureLimit exposureLimit) {
        ins.setOverlay(exposureLimit);
    }

    public static void setRotation(VideoFrameAttributes ins, int rotation) {
        ins.setRotation(rotation);
    }

    /**
     * Holds a working instance of the message; each setter calls copyOnWrite before writing and
     * returns this, so calls can be chained.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<VideoFrameAttributes, VideoFrameAttributes.Builder> implements MessageLiteOrBuilder {

        public Builder() {
            super(VideoFrameAttributes.getDefault());
        }

        /**
         * Reads straight from the working instance without copying, since nothing is changed.
         */
        public FrameAttributes getConfig() {
            return this.instance.getConfig();
        }

        public boolean getEnabled() {
            return this.instance.getEnabled();
        }

        public VideoFrameAttributes.Builder setConfig(FrameAttributes value) {
            // copyOnWrite copies the working instance if build() has already handed it out, so a
            // message built earlier keeps its values.
            this.copyOnWrite();
            VideoFrameAttributes.setConfig(this.instance, value);
            return this;
        }

        public VideoFrameAttributes.Builder addAllItems(Iterable<? extends FaceDetectResult> values) {
            this.copyOnWrite();
            VideoFrameAttributes.addAllItemsTo(this.instance, values);
            return this;
        }

        public VideoFrameAttributes.Builder setFilter(ExposureInfo value) {
            this.copyOnWrite();
            VideoFrameAttributes.setFilter(this.instance, value);
            return this;
        }

        public VideoFrameAttributes.Builder setColorSpace(ColorSpace value) {
            this.copyOnWrite();
            VideoFrameAttributes.setColorSpace(this.instance, value);
            return this;
        }

        public VideoFrameAttributes.Builder setMirrored(boolean value) {
            this.copyOnWrite();
            VideoFrameAttributes.setMirrored(this.instance, value);
            return this;
        }

        public VideoFrameAttributes.Builder setEnabled(boolean value) {
            this.copyOnWrite();
            VideoFrameAttributes.setEnabled(this.instance, value);
            return this;
        }

        public VideoFrameAttributes.Builder setIntensity(float value) {
            this.copyOnWrite();
            VideoFrameAttributes.setIntensity(this.instance, value);
            return this;
        }

        public VideoFrameAttributes.Builder setStabilized(boolean value) {
            this.copyOnWrite();
            VideoFrameAttributes.setStabilized(this.instance, value);
            return this;
        }

        public VideoFrameAttributes.Builder setLevel(int value) {
            this.copyOnWrite();
            VideoFrameAttributes.setLevel(this.instance, value);
            return this;
        }

        public VideoFrameAttributes.Builder setFrameSource(VideoFrameSource value) {
            this.copyOnWrite();
            VideoFrameAttributes.setFrameSource(this.instance, value);
            return this;
        }

        public VideoFrameAttributes.Builder setOverlay(ExposureLimit value) {
            this.copyOnWrite();
            VideoFrameAttributes.setOverlay(this.instance, value);
            return this;
        }

        public VideoFrameAttributes.Builder setRotation(int value) {
            this.copyOnWrite();
            VideoFrameAttributes.setRotation(this.instance, value);
            return this;
        }

        /**
         * This setter and the two after it write the field directly, since the message has no
         * instance setters for these three fields.
         */
        public VideoFrameAttributes.Builder setFirstFrame(boolean value) {
            this.copyOnWrite();
            this.instance.firstFrame = value;
            return this;
        }

        public VideoFrameAttributes.Builder setKeyFrame(boolean value) {
            this.copyOnWrite();
            this.instance.keyFrame = value;
            return this;
        }

        public VideoFrameAttributes.Builder setCameraIndex(int value) {
            this.copyOnWrite();
            this.instance.cameraIndex = value;
            return this;
        }
    }
}
