/*
 * Defines message classes that describe partial edits, using the protobuf nano runtime. Each class
 * has public fields, a clear() that resets them to defaults, a size pass and a writeTo that emit
 * only non-default fields in ascending field-number order, and a mergeFrom loop that decodes tags
 * until input ends. PartialUpdateDesc wraps exactly one payload out of thirteen kinds: six defined
 * here, six from EditorSdk2Ae2, and one ProjectUpdateDesc, chosen by an integer case. To
 * serialize, the size pass has to run before writeTo, because nested length prefixes come from
 * sizes cached during that pass. Parsing goes through parseFrom, which calls mergeFrom on a fresh
 * instance.
 */
package com.kwai.video.editorsdk2.model.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Objects;

/**
 * Classes nested in an interface are implicitly public and static, so every message here can be
 * created with no outer instance.
 */
public interface EditorSdk2Update {
    /**
     * Message with two int32 fields (numbers 1 and 2) and one nested SubAssetAnimationKeyFrame
     * message (number 3); zero ints and a null message are left off the wire.
     */
    final class AnimatedSubAssetUpdateDesc extends MessageNano {
        /**
         * Filled in lazily by emptyArray(); the field is volatile so that a thread skipping the
         * lock in the first null check still sees a fully published array.
         */
        public static volatile AnimatedSubAssetUpdateDesc[] _emptyArray;
        /**
         * Encoded as field 1 (varint); the default 0 is never written, so a parsed 0 cannot be
         * told apart from an absent field.
         */
        public int animatedSubAssetIndex;
        public int animationKeyFrameIndex;
        /**
         * Null means absent. A non-null instance is always written, even when all of its own
         * fields are defaults; it then costs 2 bytes: a one-byte tag plus a zero length.
         */
        public EditorSdk2.SubAssetAnimationKeyFrame animationKeyFrame;

        /**
         * Returns one shared zero-length array, created once and reused on every later call, so
         * callers can use it where an empty array is needed without allocating.
         */
        public static AnimatedSubAssetUpdateDesc[] emptyArray() {
            // The unlocked check lets calls after the first skip the shared lock entirely.
            if (EditorSdk2Update.AnimatedSubAssetUpdateDesc._emptyArray == null) {
                Object lock = InternalNano.LAZY_INIT_LOCK;
                synchronized(lock) {
                    // Checked again under the lock so that two threads that both saw null still
                    // create only one array.
                    if(EditorSdk2Update.AnimatedSubAssetUpdateDesc._emptyArray == null) {
                        EditorSdk2Update.AnimatedSubAssetUpdateDesc._emptyArray = new AnimatedSubAssetUpdateDesc[0];
                    }
                }
            }
            return EditorSdk2Update.AnimatedSubAssetUpdateDesc._emptyArray;
        }

        /**
         * Calls clear() so that a new instance starts with defaults and an unknown cached size.
         */
        public AnimatedSubAssetUpdateDesc() {
            super();
            this.clear();
        }

        /**
         * Resets every field to its default and returns this for chaining; the nested key frame
         * reference is dropped, not cleared in place, so any object still held elsewhere keeps its
         * values.
         */
        public AnimatedSubAssetUpdateDesc clear() {
            this.animatedSubAssetIndex = 0;
            this.animationKeyFrameIndex = 0;
            this.animationKeyFrame = null;
            // -1 marks the cached size as stale, so the next getCachedSize() recomputes it;
            // without this reset, an enclosing writeMessage could write an out-of-date length
            // prefix.
            this.cachedSize = -1;
            return this;
        }

        @Override  // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            // Starts from the base class contribution, then adds one term for each field that will
            // actually be written.
            int computeSerializedSize = super.computeSerializedSize();
            // Example: animatedSubAssetIndex = 3 adds 2 bytes (tag 8 plus a one-byte varint); any
            // negative value adds 11, because int32 negatives are sign-extended to a 10-byte
            // varint.
            if(this.animatedSubAssetIndex != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.animatedSubAssetIndex);
            }
            if(this.animationKeyFrameIndex != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.animationKeyFrameIndex);
            }
            // Field 3 is the last field, so the result is returned straight away; a non-null
            // message adds its tag, its length varint and its own serialized size.
            if(this.animationKeyFrame != null) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(3, this.animationKeyFrame);
            }
            return computeSerializedSize;
        }

        @Override  // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if(this.animatedSubAssetIndex != 0) {
                codedOutputByteBufferNano.writeInt32(1, this.animatedSubAssetIndex);
            }
            if(this.animationKeyFrameIndex != 0) {
                codedOutputByteBufferNano.writeInt32(2, this.animationKeyFrameIndex);
            }
            if(this.animationKeyFrame != null) {
                // writeMessage writes tag 26, then the nested message's cached size, then its
                // bytes, which relies on the size pass having refreshed that cache.
                codedOutputByteBufferNano.writeMessage(3, this.animationKeyFrame);
            }
            // The base writeTo runs last, after all known fields.
            super.writeTo(codedOutputByteBufferNano);
        }

        /**
         * Parses a complete byte array into a new instance; malformed or truncated input raises
         * InvalidProtocolBufferNanoException.
         */
        public static AnimatedSubAssetUpdateDesc parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AnimatedSubAssetUpdateDesc(), data);
        }

        /**
         * Reads from an existing stream until readTag() returns 0, which happens at end of input
         * or at the limit set by an enclosing readMessage.
         */
        public static AnimatedSubAssetUpdateDesc parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new AnimatedSubAssetUpdateDesc().mergeFrom(codedInputByteBufferNano);
        }

        @Override  // com.google.protobuf.nano.MessageNano
        public AnimatedSubAssetUpdateDesc mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while(true) {
                // Each tag packs the field number and wire type as (number << 3) | type.
                int readTag = codedInputByteBufferNano.readTag();
                switch(readTag) {
                    // A tag of 0 means the input or the current nested limit is exhausted, so
                    // parsing ends normally.
                    case 0: {
                        return this;
                    }
                    // 8 = field 1, wire type 0 (varint).
                    case 8: {
                        this.animatedSubAssetIndex = codedInputByteBufferNano.readInt32();
                        break;
                    }
                    // 16 = field 2, wire type 0 (varint).
                    case 16: {
                        this.animationKeyFrameIndex = codedInputByteBufferNano.readInt32();
                        break;
                    }
                    // 26 = field 3, wire type 2 (length-delimited); an existing key frame is
                    // reused, so fields missing from this occurrence keep their earlier values.
                    case 26: {
                        if(this.animationKeyFrame == null) {
                            this.animationKeyFrame = new EditorSdk2.SubAssetAnimationKeyFrame();
                        }
                        codedInputByteBufferNano.readMessage(this.animationKeyFrame);
                        break;
                    }
                    default: {
                        // Unknown fields are skipped and not kept, so re-serializing this object
                        // drops them; parseUnknownField returns false only for an end-group tag,
                        // which also ends this message.
                        if(!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Message with four float fields r, g, b and a, encoded as field numbers 1 to 4 in that order,
     * whatever order they are declared in.
     */
    final class CGETouchColorWeightUpdateDesc extends MessageNano {
        /**
         * Lazily created shared empty array, returned by emptyArray() through the same
         * double-checked locking as the other messages.
         */
        public static volatile CGETouchColorWeightUpdateDesc[] _emptyArray = null;
        public float a;
        public float b;
        public float g;
        public float r;

        /**
         * Returns one shared zero-length array, created on first use under the shared nano lock.
         */
        public static CGETouchColorWeightUpdateDesc[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CGETouchColorWeightUpdateDesc[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CGETouchColorWeightUpdateDesc() {
            clear();
        }

        /**
         * Sets all four floats to +0.0f, the value that the encoders treat as absent, and
         * invalidates the cached size.
         */
        public CGETouchColorWeightUpdateDesc clear() {
            this.r = 0.0f;
            this.g = 0.0f;
            this.b = 0.0f;
            this.a = 0.0f;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // Compares bit patterns, not values: +0.0f is omitted, but -0.0f (whose sign bit
            // differs) and every NaN are written. Each written float costs exactly 5 bytes, one
            // tag byte plus four data bytes.
            if (Float.floatToIntBits(this.r) != Float.floatToIntBits(0.0f)) {
                computeSerializedSize += CodedOutputByteBufferNano.computeFloatSize(1, this.r);
            }
            if (Float.floatToIntBits(this.g) != Float.floatToIntBits(0.0f)) {
                computeSerializedSize += CodedOutputByteBufferNano.computeFloatSize(2, this.g);
            }
            if (Float.floatToIntBits(this.b) != Float.floatToIntBits(0.0f)) {
                computeSerializedSize += CodedOutputByteBufferNano.computeFloatSize(3, this.b);
            }
            // Example: r = g = b = a = 1.0f gives 4 × 5 = 20 bytes; all four at +0.0f gives only
            // the base contribution.
            return Float.floatToIntBits(this.a) != Float.floatToIntBits(0.0f) ? computeSerializedSize + CodedOutputByteBufferNano.computeFloatSize(4, this.a) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Writes fields 1 to 4 in ascending order, under the same bit-pattern test used by the
            // size pass.
            if (Float.floatToIntBits(this.r) != Float.floatToIntBits(0.0f)) {
                codedOutputByteBufferNano.writeFloat(1, this.r);
            }
            if (Float.floatToIntBits(this.g) != Float.floatToIntBits(0.0f)) {
                codedOutputByteBufferNano.writeFloat(2, this.g);
            }
            if (Float.floatToIntBits(this.b) != Float.floatToIntBits(0.0f)) {
                codedOutputByteBufferNano.writeFloat(3, this.b);
            }
            if (Float.floatToIntBits(this.a) != Float.floatToIntBits(0.0f)) {
                codedOutputByteBufferNano.writeFloat(4, this.a);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        public static CGETouchColorWeightUpdateDesc parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CGETouchColorWeightUpdateDesc(), data);
        }

        public static CGETouchColorWeightUpdateDesc parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new CGETouchColorWeightUpdateDesc().mergeFrom(codedInputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public CGETouchColorWeightUpdateDesc mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag != 0) {
                    if (readTag != 13) {
                        if (readTag != 21) {
                            if (readTag != 29) {
                                if (readTag != 37) {
                                    // Any other tag is skipped and discarded; a false return
                                    // (end-group tag) stops parsing.
                                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                        return this;
                                    }
                                } else {
                                    this.a = codedInputByteBufferNano.readFloat();
                                }
                            } else {
                                this.b = codedInputByteBufferNano.readFloat();
                            }
                        } else {
                            this.g = codedInputByteBufferNano.readFloat();
                        }
                    } else {
                        this.r = codedInputByteBufferNano.readFloat();
                    }
                } else {
                    // Tag 0: end of input or of the enclosing message's limit.
                    return this;
                }
            }
        }
    }

    /**
     * Message with two float fields, x (number 1) and y (number 2), and an int32 action (number
     * 3).
     */
    final class CGETouchEventUpdateDesc extends MessageNano {
        public static volatile CGETouchEventUpdateDesc[] _emptyArray = null;
        public int action;
        public float x;
        public float y;

        public static CGETouchEventUpdateDesc[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CGETouchEventUpdateDesc[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CGETouchEventUpdateDesc() {
            clear();
        }

        /**
         * Restores the defaults that the encoders omit: +0.0f for both floats and 0 for action.
         */
        public CGETouchEventUpdateDesc clear() {
            this.x = 0.0f;
            this.y = 0.0f;
            this.action = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // Same bit-pattern test as the other float messages, so -0.0f is written and +0.0f is
            // not.
            if (Float.floatToIntBits(this.x) != Float.floatToIntBits(0.0f)) {
                computeSerializedSize += CodedOutputByteBufferNano.computeFloatSize(1, this.x);
            }
            if (Float.floatToIntBits(this.y) != Float.floatToIntBits(0.0f)) {
                computeSerializedSize += CodedOutputByteBufferNano.computeFloatSize(2, this.y);
            }
            // Example: x = 0.5f, y = 0.0f, action = 2 gives 5 + 0 + 2 = 7 bytes; a negative action
            // would add 11 bytes instead of 2.
            int action = this.action;
            return action != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(3, action) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Output order x, y, action matches the size pass.
            if (Float.floatToIntBits(this.x) != Float.floatToIntBits(0.0f)) {
                codedOutputByteBufferNano.writeFloat(1, this.x);
            }
            if (Float.floatToIntBits(this.y) != Float.floatToIntBits(0.0f)) {
                codedOutputByteBufferNano.writeFloat(2, this.y);
            }
            int action = this.action;
            if (action != 0) {
                codedOutputByteBufferNano.writeInt32(3, action);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        public static CGETouchEventUpdateDesc parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CGETouchEventUpdateDesc(), data);
        }

        public static CGETouchEventUpdateDesc parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new CGETouchEventUpdateDesc().mergeFrom(codedInputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public CGETouchEventUpdateDesc mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag != 0) {
                    if (readTag != 13) {
                        if (readTag != 21) {
                            if (readTag != 24) {
                                // Tags not listed above are skipped and not kept.
                                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                    return this;
                                }
                            } else {
                                this.action = codedInputByteBufferNano.readInt32();
                            }
                        } else {
                            this.y = codedInputByteBufferNano.readFloat();
                        }
                    } else {
                        this.x = codedInputByteBufferNano.readFloat();
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Message with a single float, scale, encoded as field 1.
     */
    final class CGETouchScaleUpdateDesc extends MessageNano {
        public static volatile CGETouchScaleUpdateDesc[] _emptyArray = null;
        public float scale;

        public static CGETouchScaleUpdateDesc[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CGETouchScaleUpdateDesc[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CGETouchScaleUpdateDesc() {
            clear();
        }

        /**
         * scale returns to +0.0f, which is omitted on write, so a cleared instance serializes to
         * no field bytes.
         */
        public CGETouchScaleUpdateDesc clear() {
            this.scale = 0.0f;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // Example: scale = 1.0f gives 5 bytes (tag 13 plus four float bytes); scale = +0.0f
            // contributes nothing.
            return Float.floatToIntBits(this.scale) != Float.floatToIntBits(0.0f) ? computeSerializedSize + CodedOutputByteBufferNano.computeFloatSize(1, this.scale) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (Float.floatToIntBits(this.scale) != Float.floatToIntBits(0.0f)) {
                codedOutputByteBufferNano.writeFloat(1, this.scale);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        public static CGETouchScaleUpdateDesc parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CGETouchScaleUpdateDesc(), data);
        }

        public static CGETouchScaleUpdateDesc parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new CGETouchScaleUpdateDesc().mergeFrom(codedInputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public CGETouchScaleUpdateDesc mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag != 0) {
                    if (readTag != 13) {
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        this.scale = codedInputByteBufferNano.readFloat();
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Message with a single int32 count, undoTimes, encoded as field 1.
     */
    final class CGEUndoMagicTouchUpdateDesc extends MessageNano {
        public static volatile CGEUndoMagicTouchUpdateDesc[] _emptyArray = null;
        public int undoTimes;

        public static CGEUndoMagicTouchUpdateDesc[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CGEUndoMagicTouchUpdateDesc[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CGEUndoMagicTouchUpdateDesc() {
            clear();
        }

        /**
         * Zero is both the default and the value that is never written.
         */
        public CGEUndoMagicTouchUpdateDesc clear() {
            this.undoTimes = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // Example: undoTimes = 2 gives 2 bytes (tag 8 plus a one-byte varint); 300 gives 3,
            // because the varint then needs two bytes.
            int undoTimes = this.undoTimes;
            return undoTimes != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(1, undoTimes) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            int undoTimes = this.undoTimes;
            if (undoTimes != 0) {
                codedOutputByteBufferNano.writeInt32(1, undoTimes);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        public static CGEUndoMagicTouchUpdateDesc parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CGEUndoMagicTouchUpdateDesc(), data);
        }

        public static CGEUndoMagicTouchUpdateDesc parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new CGEUndoMagicTouchUpdateDesc().mergeFrom(codedInputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public CGEUndoMagicTouchUpdateDesc mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag != 0) {
                    if (readTag != 8) {
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        this.undoTimes = codedInputByteBufferNano.readInt32();
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Message with a nested ColorFilterParam (field 1), a float progress (field 2) and a boolean
     * leftToRight (field 3).
     */
    final class ColorFilterParamUpdateDesc extends MessageNano {
        public static volatile ColorFilterParamUpdateDesc[] _emptyArray = null;
        public EditorSdk2.ColorFilterParam filterParams;
        public boolean leftToRight;
        public float progress;

        public static ColorFilterParamUpdateDesc[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ColorFilterParamUpdateDesc[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ColorFilterParamUpdateDesc() {
            clear();
        }

        /**
         * Drops the nested ColorFilterParam reference instead of clearing it, sets progress to
         * +0.0f and leftToRight to false, and invalidates the cached size.
         */
        public ColorFilterParamUpdateDesc clear() {
            this.filterParams = null;
            this.progress = 0.0f;
            this.leftToRight = false;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // The local copy reads the field once for both the null test and the size call.
            EditorSdk2.ColorFilterParam colorFilterParam = this.filterParams;
            if (colorFilterParam != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, colorFilterParam);
            }
            if (Float.floatToIntBits(this.progress) != Float.floatToIntBits(0.0f)) {
                computeSerializedSize += CodedOutputByteBufferNano.computeFloatSize(2, this.progress);
            }
            // A boolean is written only when true and then costs 2 bytes (tag 24 plus one byte).
            // Example: progress = 0.5f and leftToRight = true with no filterParams gives 5 + 2 = 7
            // bytes.
            return this.leftToRight ? computeSerializedSize + CodedOutputByteBufferNano.computeBoolSize(3, this.leftToRight) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Order matches the size pass: nested message, then float, then boolean.
            EditorSdk2.ColorFilterParam colorFilterParam = this.filterParams;
            if (colorFilterParam != null) {
                codedOutputByteBufferNano.writeMessage(1, colorFilterParam);
            }
            if (Float.floatToIntBits(this.progress) != Float.floatToIntBits(0.0f)) {
                codedOutputByteBufferNano.writeFloat(2, this.progress);
            }
            boolean leftToRight = this.leftToRight;
            if (leftToRight) {
                codedOutputByteBufferNano.writeBool(3, leftToRight);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        public static ColorFilterParamUpdateDesc parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ColorFilterParamUpdateDesc(), data);
        }

        public static ColorFilterParamUpdateDesc parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ColorFilterParamUpdateDesc().mergeFrom(codedInputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public ColorFilterParamUpdateDesc mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // 10 = field 1, length-delimited; a ColorFilterParam is created only if none
                // exists yet.
                if (readTag == 10) {
                    if (this.filterParams == null) {
                        this.filterParams = new EditorSdk2.ColorFilterParam();
                    }
                    codedInputByteBufferNano.readMessage(this.filterParams);
                } else if (readTag == 21) {
                    this.progress = codedInputByteBufferNano.readFloat();
                } else if (readTag != 24) {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    this.leftToRight = codedInputByteBufferNano.readBool();
                }
            }
        }
    }

    /**
     * Container that holds at most one update payload at a time, out of thirteen kinds, with
     * updateDescCase_ recording which one is present.
     */
    final class PartialUpdateDesc extends MessageNano {
        /**
         * Each constant is the wire field number of one payload kind and equals the case value
         * used by the matching getter, has-method and setter; the tag mergeFrom expects for each
         * one is number × 8 + 2.
         */
        public static final int ANIMATED_SUB_ASSET_UPDATE_DESC_FIELD_NUMBER = 11;
        public static final int CGE_TOUCH_COLOR_WEIGHT_UPDATE_DESC_FIELD_NUMBER = 5;
        public static final int CGE_TOUCH_EVENT_UPDATE_DESC_FIELD_NUMBER = 3;
        public static final int CGE_TOUCH_SCALE_UPDATE_DESC_FIELD_NUMBER = 4;
        public static final int CGE_UNDO_MAGIC_TOUCH_UPDATE_DESC_FIELD_NUMBER = 6;
        public static final int COLOR_FILTER_PARAM_UPDATE_DESC_FIELD_NUMBER = 2;
        public static final int LAYER_EFFECT_UPDATE_DESC_FIELD_NUMBER = 10;
        public static final int LAYER_MASK_GROUP_UPDATE_DESC_FIELD_NUMBER = 7;
        public static final int LAYER_TRANSFORM_ANIMATION_UPDATE_DESC_FIELD_NUMBER = 1;
        public static final int PROJECT_UPDATE_DESC_FIELD_NUMBER = 12;
        public static final int TEXT_DOCUMENT_UPDATE_DESC_FIELD_NUMBER = 8;
        public static final int TEXT_PROJECT_UPDATE_DESC_FIELD_NUMBER = 9;
        public static final int TRACK_ASSET_UPDATE_DESC_FIELD_NUMBER = 13;
        /**
         * Shared zero-length array, created lazily by emptyArray().
         */
        public static volatile PartialUpdateDesc[] _emptyArray = null;
        /**
         * Holds the active payload as a plain Object; its concrete class follows from
         * updateDescCase_, and it is null whenever the case is 0.
         */
        public Object updateDesc_ = null;
        /**
         * 0 means no payload; 1 to 13 are the field numbers listed above.
         */
        public int updateDescCase_ = 0;

        public static PartialUpdateDesc[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PartialUpdateDesc[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PartialUpdateDesc() {
            clear();
        }

        /**
         * Clears the payload through clearUpdateDesc() and also invalidates the cached size, which
         * clearUpdateDesc alone does not do.
         */
        public PartialUpdateDesc clear() {
            clearUpdateDesc();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each getter returns the payload cast to its own type only when the case matches, and
         * null otherwise. The cast holds as long as the two public fields are changed only through
         * the setters, clearUpdateDesc or mergeFrom, which always pair each case with its type.
         */
        public AnimatedSubAssetUpdateDesc getAnimatedSubAssetUpdateDesc() {
            if (this.updateDescCase_ == 11) {
                return (AnimatedSubAssetUpdateDesc) this.updateDesc_;
            }
            return null;
        }

        public ColorFilterParamUpdateDesc getColorFilterParamUpdateDesc() {
            if (this.updateDescCase_ == 2) {
                return (ColorFilterParamUpdateDesc) this.updateDesc_;
            }
            return null;
        }

        /**
         * Case 10 payload, whose type is defined in EditorSdk2Ae2.
         */
        public EditorSdk2Ae2.AE2LayerEffectUpdateDesc getLayerEffectUpdateDesc() {
            if (this.updateDescCase_ == 10) {
                return (EditorSdk2Ae2.AE2LayerEffectUpdateDesc) this.updateDesc_;
            }
            return null;
        }

        /**
         * Case 13 payload; returns the stored object itself, so changes made through it show up
         * the next time this container is serialized.
         */
        public TrackAssetUpdateDesc getTrackAssetUpdateDesc() {
            if (this.updateDescCase_ == 13) {
                return (TrackAssetUpdateDesc) this.updateDesc_;
            }
            return null;
        }

        public EditorSdk2Ae2.AE2LayerTransformAnimationUpdateDesc getLayerTransformAnimationUpdateDesc() {
            if (this.updateDescCase_ == 1) {
                return (EditorSdk2Ae2.AE2LayerTransformAnimationUpdateDesc) this.updateDesc_;
            }
            return null;
        }

        public CGETouchEventUpdateDesc getCgeTouchEventUpdateDesc() {
            if (this.updateDescCase_ == 3) {
                return (CGETouchEventUpdateDesc) this.updateDesc_;
            }
            return null;
        }

        public CGETouchScaleUpdateDesc getCgeTouchScaleUpdateDesc() {
            if (this.updateDescCase_ == 4) {
                return (CGETouchScaleUpdateDesc) this.updateDesc_;
            }
            return null;
        }

        public CGETouchColorWeightUpdateDesc getCgeTouchColorWeightUpdateDesc() {
            if (this.updateDescCase_ == 5) {
                return (CGETouchColorWeightUpdateDesc) this.updateDesc_;
            }
            return null;
        }

        /**
         * Case 12 payload: a ProjectUpdateDesc that carries only a ColorFilterParam.
         */
        public ProjectUpdateDesc getProjectUpdateDesc() {
            if (this.updateDescCase_ == 12) {
                return (ProjectUpdateDesc) this.updateDesc_;
            }
            return null;
        }

        public CGEUndoMagicTouchUpdateDesc getCgeUndoMagicTouchUpdateDesc() {
            if (this.updateDescCase_ == 6) {
                return (CGEUndoMagicTouchUpdateDesc) this.updateDesc_;
            }
            return null;
        }

        public EditorSdk2Ae2.AE2TextDocumentUpdateDesc getTextDocumentUpdateDesc() {
            if (this.updateDescCase_ == 8) {
                return (EditorSdk2Ae2.AE2TextDocumentUpdateDesc) this.updateDesc_;
            }
            return null;
        }

        public EditorSdk2Ae2.AE2TextProjectUpdateDesc getTextProjectUpdateDesc() {
            if (this.updateDescCase_ == 9) {
                return (EditorSdk2Ae2.AE2TextProjectUpdateDesc) this.updateDesc_;
            }
            return null;
        }

        public EditorSdk2Ae2.AE2LayerMaskGroupUpdateDesc getLayerMaskGroupUpdateDesc() {
            if (this.updateDescCase_ == 7) {
                return (EditorSdk2Ae2.AE2LayerMaskGroupUpdateDesc) this.updateDesc_;
            }
            return null;
        }

        /**
         * The has-methods test only the case number; they never inspect updateDesc_.
         */
        public boolean hasLayerTransformAnimationUpdateDesc() {
            return this.updateDescCase_ == 1;
        }

        public boolean hasColorFilterParamUpdateDesc() {
            return this.updateDescCase_ == 2;
        }

        public boolean hasCgeTouchEventUpdateDesc() {
            return this.updateDescCase_ == 3;
        }

        public boolean hasCgeTouchScaleUpdateDesc() {
            return this.updateDescCase_ == 4;
        }

        public boolean hasCgeTouchColorWeightUpdateDesc() {
            return this.updateDescCase_ == 5;
        }

        public boolean hasCgeUndoMagicTouchUpdateDesc() {
            return this.updateDescCase_ == 6;
        }

        public boolean hasLayerMaskGroupUpdateDesc() {
            return this.updateDescCase_ == 7;
        }

        public boolean hasTextDocumentUpdateDesc() {
            return this.updateDescCase_ == 8;
        }

        public boolean hasTextProjectUpdateDesc() {
            return this.updateDescCase_ == 9;
        }

        public boolean hasLayerEffectUpdateDesc() {
            return this.updateDescCase_ == 10;
        }

        public boolean hasAnimatedSubAssetUpdateDesc() {
            return this.updateDescCase_ == 11;
        }

        public boolean hasProjectUpdateDesc() {
            return this.updateDescCase_ == 12;
        }

        public boolean hasTrackAssetUpdateDesc() {
            return this.updateDescCase_ == 13;
        }

        /**
         * Returns the field number of the active payload, or 0 when none is set, which lets
         * callers switch on it instead of calling each has-method.
         */
        public int getUpdateDescCase() {
            return this.updateDescCase_;
        }

        /**
         * Resets to the empty state (case 0, null payload) and returns this; cachedSize is left
         * untouched.
         */
        public PartialUpdateDesc clearUpdateDesc() {
            this.updateDescCase_ = 0;
            this.updateDesc_ = null;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            // updateDescCase_ holds a single value, so at most one branch below adds to the size.
            // Example: case 4 holding scale = 1.0f gives 1 (tag 34) + 1 (length) + 5 (inner) = 7
            // bytes.
            int computeSerializedSize = super.computeSerializedSize();
            if (this.updateDescCase_ == 1) {
                // computeMessageSize asks the payload for its serialized size, which also
                // refreshes the payload's cached size that writeTo later uses for the length
                // prefix.
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) this.updateDesc_);
            }
            if (this.updateDescCase_ == 2) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) this.updateDesc_);
            }
            if (this.updateDescCase_ == 3) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) this.updateDesc_);
            }
            if (this.updateDescCase_ == 4) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) this.updateDesc_);
            }
            if (this.updateDescCase_ == 5) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano) this.updateDesc_);
            }
            if (this.updateDescCase_ == 6) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(6, (MessageNano) this.updateDesc_);
            }
            if (this.updateDescCase_ == 7) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(7, (MessageNano) this.updateDesc_);
            }
            if (this.updateDescCase_ == 8) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(8, (MessageNano) this.updateDesc_);
            }
            if (this.updateDescCase_ == 9) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(9, (MessageNano) this.updateDesc_);
            }
            if (this.updateDescCase_ == 10) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(10, (MessageNano) this.updateDesc_);
            }
            if (this.updateDescCase_ == 11) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(11, (MessageNano) this.updateDesc_);
            }
            if (this.updateDescCase_ == 12) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(12, (MessageNano) this.updateDesc_);
            }
            // Case 13 is checked last and folded into the return; with case 0 the result is the
            // base contribution alone.
            return this.updateDescCase_ == 13 ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(13, (MessageNano) this.updateDesc_) : computeSerializedSize;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.updateDescCase_ == 1) {
                codedOutputByteBufferNano.writeMessage(1, (MessageNano) this.updateDesc_);
            }
            if (this.updateDescCase_ == 2) {
                codedOutputByteBufferNano.writeMessage(2, (MessageNano) this.updateDesc_);
            }
            if (this.updateDescCase_ == 3) {
                codedOutputByteBufferNano.writeMessage(3, (MessageNano) this.updateDesc_);
            }
            if (this.updateDescCase_ == 4) {
                codedOutputByteBufferNano.writeMessage(4, (MessageNano) this.updateDesc_);
            }
            if (this.updateDescCase_ == 5) {
                codedOutputByteBufferNano.writeMessage(5, (MessageNano) this.updateDesc_);
            }
            if (this.updateDescCase_ == 6) {
                codedOutputByteBufferNano.writeMessage(6, (MessageNano) this.updateDesc_);
            }
            if (this.updateDescCase_ == 7) {
                codedOutputByteBufferNano.writeMessage(7, (MessageNano) this.updateDesc_);
            }
            if (this.updateDescCase_ == 8) {
                codedOutputByteBufferNano.writeMessage(8, (MessageNano) this.updateDesc_);
            }
            if (this.updateDescCase_ == 9) {
                codedOutputByteBufferNano.writeMessage(9, (MessageNano) this.updateDesc_);
            }
            if (this.updateDescCase_ == 10) {
                codedOutputByteBufferNano.writeMessage(10, (MessageNano) this.updateDesc_);
            }
            if (this.updateDescCase_ == 11) {
                codedOutputByteBufferNano.writeMessage(11, (MessageNano) this.updateDesc_);
            }
            if (this.updateDescCase_ == 12) {
                codedOutputByteBufferNano.writeMessage(12, (MessageNano) this.updateDesc_);
            }
            if (this.updateDescCase_ == 13) {
                codedOutputByteBufferNano.writeMessage(13, (MessageNano) this.updateDesc_);
            }
            // Base writeTo runs after the payload.
            super.writeTo(codedOutputByteBufferNano);
        }

        /**
         * Parses a complete byte array; malformed or truncated input raises
         * InvalidProtocolBufferNanoException.
         */
        public static PartialUpdateDesc parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PartialUpdateDesc(), data);
        }

        public static PartialUpdateDesc parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new PartialUpdateDesc().mergeFrom(codedInputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public PartialUpdateDesc mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag != 0) {
                    // 10 = field 1, length-delimited; each later branch follows the same pattern,
                    // with tags 18, 26, … up to 106 for field 13.
                    if (readTag == 10) {
                        if (this.updateDescCase_ != 1) {
                            this.updateDesc_ = new EditorSdk2Ae2.AE2LayerTransformAnimationUpdateDesc();
                        }
                        // readMessage bounds the nested parse to the declared length, so the
                        // payload's own loop sees tag 0 at that boundary.
                        codedInputByteBufferNano.readMessage((MessageNano) this.updateDesc_);
                        // The case is recorded only after the payload has been read.
                        this.updateDescCase_ = 1;
                    } else if (readTag == 18) {
                        if (this.updateDescCase_ != 2) {
                            this.updateDesc_ = new ColorFilterParamUpdateDesc();
                        }
                        codedInputByteBufferNano.readMessage((MessageNano) this.updateDesc_);
                        this.updateDescCase_ = 2;
                    } else if (readTag == 26) {
                        if (this.updateDescCase_ != 3) {
                            this.updateDesc_ = new CGETouchEventUpdateDesc();
                        }
                        codedInputByteBufferNano.readMessage((MessageNano) this.updateDesc_);
                        this.updateDescCase_ = 3;
                    } else if (readTag == 34) {
                        if (this.updateDescCase_ != 4) {
                            this.updateDesc_ = new CGETouchScaleUpdateDesc();
                        }
                        codedInputByteBufferNano.readMessage((MessageNano) this.updateDesc_);
                        this.updateDescCase_ = 4;
                    } else if (readTag == 42) {
                        if (this.updateDescCase_ != 5) {
                            this.updateDesc_ = new CGETouchColorWeightUpdateDesc();
                        }
                        codedInputByteBufferNano.readMessage((MessageNano) this.updateDesc_);
                        this.updateDescCase_ = 5;
                    } else if (readTag == 50) {
                        if (this.updateDescCase_ != 6) {
                            this.updateDesc_ = new CGEUndoMagicTouchUpdateDesc();
                        }
                        codedInputByteBufferNano.readMessage((MessageNano) this.updateDesc_);
                        this.updateDescCase_ = 6;
                    } else if (readTag == 58) {
                        if (this.updateDescCase_ != 7) {
                            this.updateDesc_ = new EditorSdk2Ae2.AE2LayerMaskGroupUpdateDesc();
                        }
                        codedInputByteBufferNano.readMessage((MessageNano) this.updateDesc_);
                        this.updateDescCase_ = 7;
                    } else if (readTag == 66) {
                        if (this.updateDescCase_ != 8) {
                            this.updateDesc_ = new EditorSdk2Ae2.AE2TextDocumentUpdateDesc();
                        }
                        codedInputByteBufferNano.readMessage((MessageNano) this.updateDesc_);
                        this.updateDescCase_ = 8;
                    } else if (readTag == 74) {
                        if (this.updateDescCase_ != 9) {
                            this.updateDesc_ = new EditorSdk2Ae2.AE2TextProjectUpdateDesc();
                        }
                        codedInputByteBufferNano.readMessage((MessageNano) this.updateDesc_);
                        this.updateDescCase_ = 9;
                    } else if (readTag == 82) {
                        if (this.updateDescCase_ != 10) {
                            this.updateDesc_ = new EditorSdk2Ae2.AE2LayerEffectUpdateDesc();
                        }
                        codedInputByteBufferNano.readMessage((MessageNano) this.updateDesc_);
                        this.updateDescCase_ = 10;
                    } else if (readTag == 90) {
                        if (this.updateDescCase_ != 11) {
                            this.updateDesc_ = new AnimatedSubAssetUpdateDesc();
                        }
                        codedInputByteBufferNano.readMessage((MessageNano) this.updateDesc_);
                        this.updateDescCase_ = 11;
                    } else if (readTag == 98) {
                        if (this.updateDescCase_ != 12) {
                            this.updateDesc_ = new ProjectUpdateDesc();
                        }
                        codedInputByteBufferNano.readMessage((MessageNano) this.updateDesc_);
                        this.updateDescCase_ = 12;
                    } else if (readTag == 106) {
                        if (this.updateDescCase_ != 13) {
                            this.updateDesc_ = new TrackAssetUpdateDesc();
                        }
                        codedInputByteBufferNano.readMessage((MessageNano) this.updateDesc_);
                        this.updateDescCase_ = 13;
                    } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    // Tag 0: end of input or of the enclosing limit.
                    return this;
                }
            }
        }

        /**
         * Each setter rejects null with a NullPointerException before touching any state, so a
         * failed call leaves the previous payload in place. It then records the case and stores
         * the argument itself, replacing any earlier payload of any kind.
         */
        public PartialUpdateDesc setLayerTransformAnimationUpdateDesc(EditorSdk2Ae2.AE2LayerTransformAnimationUpdateDesc layerTransformAnimationUpdateDesc) {
            Objects.requireNonNull(layerTransformAnimationUpdateDesc);
            this.updateDescCase_ = 1;
            this.updateDesc_ = layerTransformAnimationUpdateDesc;
            return this;
        }

        /**
         * Stores the caller's object by reference, so later changes to it show up in this
         * container's serialized form.
         */
        public PartialUpdateDesc setColorFilterParamUpdateDesc(ColorFilterParamUpdateDesc colorFilterParamUpdateDesc) {
            Objects.requireNonNull(colorFilterParamUpdateDesc);
            this.updateDescCase_ = 2;
            this.updateDesc_ = colorFilterParamUpdateDesc;
            return this;
        }

        public PartialUpdateDesc setCgeTouchEventUpdateDesc(CGETouchEventUpdateDesc touchEventUpdateDesc) {
            Objects.requireNonNull(touchEventUpdateDesc);
            this.updateDescCase_ = 3;
            this.updateDesc_ = touchEventUpdateDesc;
            return this;
        }

        public PartialUpdateDesc setCgeTouchScaleUpdateDesc(CGETouchScaleUpdateDesc touchScaleUpdateDesc) {
            Objects.requireNonNull(touchScaleUpdateDesc);
            this.updateDescCase_ = 4;
            this.updateDesc_ = touchScaleUpdateDesc;
            return this;
        }

        public PartialUpdateDesc setCgeTouchColorWeightUpdateDesc(CGETouchColorWeightUpdateDesc touchColorWeightUpdateDesc) {
            Objects.requireNonNull(touchColorWeightUpdateDesc);
            this.updateDescCase_ = 5;
            this.updateDesc_ = touchColorWeightUpdateDesc;
            return this;
        }

        public PartialUpdateDesc setCgeUndoMagicTouchUpdateDesc(CGEUndoMagicTouchUpdateDesc undoMagicTouchUpdateDesc) {
            Objects.requireNonNull(undoMagicTouchUpdateDesc);
            this.updateDescCase_ = 6;
            this.updateDesc_ = undoMagicTouchUpdateDesc;
            return this;
        }

        public PartialUpdateDesc setLayerMaskGroupUpdateDesc(EditorSdk2Ae2.AE2LayerMaskGroupUpdateDesc layerMaskGroupUpdateDesc) {
            Objects.requireNonNull(layerMaskGroupUpdateDesc);
            this.updateDescCase_ = 7;
            this.updateDesc_ = layerMaskGroupUpdateDesc;
            return this;
        }

        public PartialUpdateDesc setTextDocumentUpdateDesc(EditorSdk2Ae2.AE2TextDocumentUpdateDesc textDocumentUpdateDesc) {
            Objects.requireNonNull(textDocumentUpdateDesc);
            this.updateDescCase_ = 8;
            this.updateDesc_ = textDocumentUpdateDesc;
            return this;
        }

        public PartialUpdateDesc setTextProjectUpdateDesc(EditorSdk2Ae2.AE2TextProjectUpdateDesc textProjectUpdateDesc) {
            Objects.requireNonNull(textProjectUpdateDesc);
            this.updateDescCase_ = 9;
            this.updateDesc_ = textProjectUpdateDesc;
            return this;
        }

        public PartialUpdateDesc setLayerEffectUpdateDesc(EditorSdk2Ae2.AE2LayerEffectUpdateDesc layerEffectUpdateDesc) {
            Objects.requireNonNull(layerEffectUpdateDesc);
            this.updateDescCase_ = 10;
            this.updateDesc_ = layerEffectUpdateDesc;
            return this;
        }

        public PartialUpdateDesc setAnimatedSubAssetUpdateDesc(AnimatedSubAssetUpdateDesc animatedSubAssetUpdateDesc) {
            Objects.requireNonNull(animatedSubAssetUpdateDesc);
            this.updateDescCase_ = 11;
            this.updateDesc_ = animatedSubAssetUpdateDesc;
            return this;
        }

        /**
         * Case 13. It appears before the case-12 setter, but each setter's case number still
         * matches its field-number constant.
         */
        public PartialUpdateDesc setTrackAssetUpdateDesc(TrackAssetUpdateDesc trackAssetUpdateDesc) {
            Objects.requireNonNull(trackAssetUpdateDesc);
            this.updateDescCase_ = 13;
            this.updateDesc_ = trackAssetUpdateDesc;
            return this;
        }

        /**
         * Case 12 sets the ProjectUpdateDesc payload; requireNonNull throws before any assignment.
         */
        public PartialUpdateDesc setProjectUpdateDesc(ProjectUpdateDesc projectUpdateDesc) {
            Objects.requireNonNull(projectUpdateDesc);
            this.updateDescCase_ = 12;
            this.updateDesc_ = projectUpdateDesc;
            return this;
        }
    }

    /**
     * Message with a single nested ColorFilterParam, encoded as field 1 and left off the wire when
     * null.
     */
    final class ProjectUpdateDesc extends MessageNano {
        /**
         * Lazily created shared zero-length array for this type.
         */
        public static volatile ProjectUpdateDesc[] _emptyArray;
        public EditorSdk2.ColorFilterParam colorFilterParam;

        public static ProjectUpdateDesc[] emptyArray() {
            if (EditorSdk2Update.ProjectUpdateDesc._emptyArray == null) {
                Object lock = InternalNano.LAZY_INIT_LOCK;
                synchronized(lock) {
                    if(EditorSdk2Update.ProjectUpdateDesc._emptyArray == null) {
                        EditorSdk2Update.ProjectUpdateDesc._emptyArray = new ProjectUpdateDesc[0];
                    }
                }
            }
            return EditorSdk2Update.ProjectUpdateDesc._emptyArray;
        }

        public ProjectUpdateDesc() {
            super();
            this.clear();
        }

        /**
         * Drops the ColorFilterParam reference and invalidates the cached size.
         */
        public ProjectUpdateDesc clear() {
            this.colorFilterParam = null;
            this.cachedSize = -1;
            return this;
        }

        @Override  // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // A non-null ColorFilterParam is always written; if all of its fields are defaults it
            // still costs 2 bytes, the tag (10) and a zero length.
            if(this.colorFilterParam != null) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(1, this.colorFilterParam);
            }
            return computeSerializedSize;
        }

        @Override  // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Only one field, so nothing else needs ordering ahead of the base writeTo.
            if(this.colorFilterParam != null) {
                codedOutputByteBufferNano.writeMessage(1, this.colorFilterParam);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        public static ProjectUpdateDesc parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProjectUpdateDesc(), data);
        }

        public static ProjectUpdateDesc parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new ProjectUpdateDesc().mergeFrom(codedInputByteBufferNano);
        }

        @Override  // com.google.protobuf.nano.MessageNano
        public ProjectUpdateDesc mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while(true) {
                int readTag = codedInputByteBufferNano.readTag();
                switch(readTag) {
                    case 0: {
                        return this;
                    }
                    // 10 = field 1, length-delimited; the nested object is created only when it is
                    // absent.
                    case 10: {
                        if(this.colorFilterParam == null) {
                            this.colorFilterParam = new EditorSdk2.ColorFilterParam();
                        }
                        codedInputByteBufferNano.readMessage(this.colorFilterParam);
                        break;
                    }
                    default: {
                        // Unknown tags are skipped and not kept; an end-group tag ends parsing.
                        if(!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Message with an int32 trackAssetIndex (field 1) and a nested ColorFilterParam (field 2).
     */
    final class TrackAssetUpdateDesc extends MessageNano {
        public static volatile TrackAssetUpdateDesc[] _emptyArray;
        public EditorSdk2.ColorFilterParam colorFilterParam;
        /**
         * Zero is the default and is never written, so index 0 and an absent index encode the same
         * way.
         */
        public int trackAssetIndex;

        public static TrackAssetUpdateDesc[] emptyArray() {
            if (EditorSdk2Update.TrackAssetUpdateDesc._emptyArray == null) {
                Object lock = InternalNano.LAZY_INIT_LOCK;
                synchronized(lock) {
                    if(EditorSdk2Update.TrackAssetUpdateDesc._emptyArray == null) {
                        EditorSdk2Update.TrackAssetUpdateDesc._emptyArray = new TrackAssetUpdateDesc[0];
                    }
                }
            }
            return EditorSdk2Update.TrackAssetUpdateDesc._emptyArray;
        }

        public TrackAssetUpdateDesc() {
            super();
            this.clear();
        }

        /**
         * Resets the index to 0, drops the ColorFilterParam reference and marks the cached size
         * stale.
         */
        public TrackAssetUpdateDesc clear() {
            this.trackAssetIndex = 0;
            this.colorFilterParam = null;
            this.cachedSize = -1;
            return this;
        }

        @Override  // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // Example: trackAssetIndex = 5 with a ColorFilterParam of inner size 4 gives 2 + (1 +
            // 1 + 4) = 8 bytes; a negative index would take 11 bytes instead of 2.
            if(this.trackAssetIndex != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.trackAssetIndex);
            }
            if(this.colorFilterParam != null) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(2, this.colorFilterParam);
            }
            return computeSerializedSize;
        }

        @Override  // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Field 1 is written before field 2, matching the size pass.
            if(this.trackAssetIndex != 0) {
                codedOutputByteBufferNano.writeInt32(1, this.trackAssetIndex);
            }
            if(this.colorFilterParam != null) {
                codedOutputByteBufferNano.writeMessage(2, this.colorFilterParam);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        public static TrackAssetUpdateDesc parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TrackAssetUpdateDesc(), data);
        }

        public static TrackAssetUpdateDesc parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new TrackAssetUpdateDesc().mergeFrom(codedInputByteBufferNano);
        }

        @Override  // com.google.protobuf.nano.MessageNano
        public TrackAssetUpdateDesc mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while(true) {
                int readTag = codedInputByteBufferNano.readTag();
                switch(readTag) {
                    case 0: {
                        return this;
                    }
                    // 8 = field 1 as a varint.
                    case 8: {
                        this.trackAssetIndex = codedInputByteBufferNano.readInt32();
                        break;
                    }
                    // 18 = field 2, length-delimited; an existing ColorFilterParam is reused so
                    // that its earlier values survive unless overwritten.
                    case 18: {
                        if(this.colorFilterParam == null) {
                            this.colorFilterParam = new EditorSdk2.ColorFilterParam();
                        }
                        codedInputByteBufferNano.readMessage(this.colorFilterParam);
                        break;
                    }
                    default: {
                        // Other tags are skipped and discarded; an end-group tag stops parsing.
                        if(!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    }
                }
            }
        }
    }
}
