/*
 * Defines protobuf-nano message classes for detected faces. A list holds per-face records; each
 * record holds float scalars plus optional rectangle, pose and landmark sub-messages; landmarks
 * hold repeated 2D and 3D points. Every class follows the same cycle: the constructor calls clear
 * to reset fields and invalidate cachedSize, and writeTo emits only non-default fields in
 * field-number order. computeSerializedSize mirrors writeTo byte for byte, and mergeFrom reads
 * tags until the end of input. Nested messages are written and parsed through the child class's
 * own methods via the coded stream, so parsing a FaceDataList recurses down to the points.
 * Instances are mutable and unsynchronized; only the shared empty arrays are created under a lock.
 */
package com.kwai.video.editorsdk2.model.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Serves only as a namespace for the nested message classes; it declares no methods of its own.
 */
public interface EditorSdk2Face {
    public static final class FacePoint extends MessageNano {
        /**
         * One zero-length array is created by emptyArray and reused as the default of repeated
         * FacePoint fields such as FaceLandmark.points. It is volatile so that a thread seeing it
         * non-null also sees the finished array.
         */
        public static volatile FacePoint[] _emptyArray;
        /**
         * On the wire, x is field 1, y is field 2 and visible is field 3, each encoded as a 32-bit
         * fixed float.
         */
        public float visible;
        public float x;
        public float y;

        /**
         * Double-checked lazy init: the unlocked check avoids taking InternalNano.LAZY_INIT_LOCK
         * on every call, and the second check inside the lock stops two racing threads from each
         * creating an array. An array of length zero can be shared because nothing can be stored
         * in it.
         */
        public static FacePoint[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FacePoint[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FacePoint() {
            // Construction goes through clear, so a new instance and a cleared one hold identical
            // state.
            clear();
        }

        public FacePoint clear() {
            this.x = 0.0f;
            this.y = 0.0f;
            this.visible = 0.0f;
            // -1 marks the size as unknown, so the next size query recomputes rather than reusing
            // a value from before the reset.
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The raw bits are compared instead of using !=, so only positive zero counts as the
            // default. For example, -0.0f has different bits and is written even though -0.0f ==
            // 0.0f is true in Java. A field at 0.0f is omitted entirely, and a fresh reader leaves
            // it at 0.0f, so the value round-trips.
            if (Float.floatToIntBits(this.x) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(1, this.x);
            }
            if (Float.floatToIntBits(this.y) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(2, this.y);
            }
            if (Float.floatToIntBits(this.visible) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(3, this.visible);
            }
            // Called after the fields; the nano base class adds no bytes of its own, so the output
            // is just the optional floats.
            super.writeTo(output);
        }

        /**
         * This must skip and count exactly the fields that writeTo writes, because the encoded
         * length prefix and buffer sizing rely on it. Each present float costs one tag byte plus
         * four data bytes, so a point with x=1.5, y=0 and visible=1 takes 10 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (Float.floatToIntBits(this.x) != Float.floatToIntBits(0.0f)) {
                size += CodedOutputByteBufferNano.computeFloatSize(1, this.x);
            }
            if (Float.floatToIntBits(this.y) != Float.floatToIntBits(0.0f)) {
                size += CodedOutputByteBufferNano.computeFloatSize(2, this.y);
            }
            return Float.floatToIntBits(this.visible) != Float.floatToIntBits(0.0f) ? size + CodedOutputByteBufferNano.computeFloatSize(3, this.visible) : size;
        }

        public FacePoint mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the buffer, or at the pushed limit when this
                // message is nested, which ends the merge.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // A tag is (field << 3) | wireType, and fixed32 floats use wire type 5, so 13, 21
                // and 29 are fields 1, 2 and 3. A repeated occurrence simply overwrites, so the
                // last value read wins.
                if (tag == 13) {
                    this.x = input.readFloat();
                } else if (tag == 21) {
                    this.y = input.readFloat();
                } else if (tag != 29) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.visible = input.readFloat();
                }
            }
        }

        /**
         * Merges the bytes into a fresh instance. Malformed or truncated data surfaces as
         * InvalidProtocolBufferNanoException, and the cast is needed because the base mergeFrom
         * returns MessageNano.
         */
        public static FacePoint parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (FacePoint) MessageNano.mergeFrom(new FacePoint(), data);
        }

        /**
         * Reads from the stream's current position until a zero or end-group tag. When the message
         * is embedded, the caller must first limit the stream to its length, as readMessage does.
         */
        public static FacePoint parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FacePoint().mergeFrom(input);
        }
    }

    public static final class FacePoint3D extends MessageNano {
        public static volatile FacePoint3D[] _emptyArray;
        /**
         * x, y, z, valid and visible are fields 1 to 5, all fixed32 floats. Field 3 here is z,
         * whereas in FacePoint it is visible.
         */
        public float valid;
        public float visible;
        public float x;
        public float y;
        public float z;

        public static FacePoint3D[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FacePoint3D[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FacePoint3D() {
            clear();
        }

        /**
         * All five floats reset to 0.0f, so a freshly parsed point reports 0.0f for any field
         * missing from the input.
         */
        public FacePoint3D clear() {
            this.x = 0.0f;
            this.y = 0.0f;
            this.z = 0.0f;
            this.valid = 0.0f;
            this.visible = 0.0f;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Fields are written in number order 1 to 5, each only when its bits differ from positive
         * zero.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (Float.floatToIntBits(this.x) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(1, this.x);
            }
            if (Float.floatToIntBits(this.y) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(2, this.y);
            }
            if (Float.floatToIntBits(this.z) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(3, this.z);
            }
            if (Float.floatToIntBits(this.valid) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(4, this.valid);
            }
            if (Float.floatToIntBits(this.visible) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(5, this.visible);
            }
            super.writeTo(output);
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (Float.floatToIntBits(this.x) != Float.floatToIntBits(0.0f)) {
                size += CodedOutputByteBufferNano.computeFloatSize(1, this.x);
            }
            if (Float.floatToIntBits(this.y) != Float.floatToIntBits(0.0f)) {
                size += CodedOutputByteBufferNano.computeFloatSize(2, this.y);
            }
            if (Float.floatToIntBits(this.z) != Float.floatToIntBits(0.0f)) {
                size += CodedOutputByteBufferNano.computeFloatSize(3, this.z);
            }
            if (Float.floatToIntBits(this.valid) != Float.floatToIntBits(0.0f)) {
                size += CodedOutputByteBufferNano.computeFloatSize(4, this.valid);
            }
            // Each non-zero float adds 5 bytes, so a point with all five set is 25 bytes. A point
            // whose five values are all zero is 0 bytes, yet FaceLandmark still writes it as a
            // two-byte empty entry.
            return Float.floatToIntBits(this.visible) != Float.floatToIntBits(0.0f) ? size + CodedOutputByteBufferNano.computeFloatSize(5, this.visible) : size;
        }

        public FacePoint3D mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 13, 21, 29, 37 and 45 are fields 1 to 5 with wire type 5 (fixed32).
                if (tag == 13) {
                    this.x = input.readFloat();
                } else if (tag == 21) {
                    this.y = input.readFloat();
                } else if (tag == 29) {
                    this.z = input.readFloat();
                } else if (tag == 37) {
                    this.valid = input.readFloat();
                } else if (tag != 45) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.visible = input.readFloat();
                }
            }
        }

        public static FacePoint3D parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (FacePoint3D) MessageNano.mergeFrom(new FacePoint3D(), data);
        }

        public static FacePoint3D parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FacePoint3D().mergeFrom(input);
        }
    }

    public static final class FaceLandmark extends MessageNano {
        public static volatile FaceLandmark[] _emptyArray;
        /**
         * Repeated field 1, wire tag 10 (length-delimited), with each point written as its own
         * record.
         */
        public FacePoint[] points;
        /**
         * Repeated field 4, wire tag 34. Field numbers 2 and 3 have no member here and are skipped
         * as unknown when read.
         */
        public FacePoint3D[] pointsOther;

        public static FaceLandmark[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FaceLandmark[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FaceLandmark() {
            clear();
        }

        public FaceLandmark clear() {
            // The defaults are shared empty arrays rather than null, so callers can loop without a
            // null check; writeTo and mergeFrom also accept null if a caller assigns it.
            this.points = FacePoint.emptyArray();
            this.pointsOther = FacePoint3D.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null element becomes its own length-prefixed record carrying the same field
            // number. Null entries are skipped, so reading back can yield fewer entries than the
            // array length.
            FacePoint[] facePointArr = this.points;
            // i is first used by the pointsOther loop below, so that loop starts at index 0.
            int i = 0;
            if (facePointArr != null && facePointArr.length > 0) {
                int i2 = 0;
                while (true) {
                    FacePoint[] facePointArr2 = this.points;
                    if (i2 >= facePointArr2.length) {
                        break;
                    }
                    FacePoint element = facePointArr2[i2];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                    i2++;
                }
            }
            // Because field 1 is written first, all 3D points follow all 2D points on the wire.
            FacePoint3D[] facePoint3DArr = this.pointsOther;
            if (facePoint3DArr != null && facePoint3DArr.length > 0) {
                while (true) {
                    FacePoint3D[] facePoint3DArr2 = this.pointsOther;
                    if (i >= facePoint3DArr2.length) {
                        break;
                    }
                    FacePoint3D element2 = facePoint3DArr2[i];
                    if (element2 != null) {
                        output.writeMessage(4, element2);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo: each present element adds a tag byte, the varint length of its body and
         * the body itself. Two FacePoint elements with only x set add 2 × (1 + 1 + 5) = 14 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            FacePoint[] facePointArr = this.points;
            int i = 0;
            if (facePointArr != null && facePointArr.length > 0) {
                int i2 = 0;
                while (true) {
                    FacePoint[] facePointArr2 = this.points;
                    if (i2 >= facePointArr2.length) {
                        break;
                    }
                    FacePoint element = facePointArr2[i2];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                    i2++;
                }
            }
            FacePoint3D[] facePoint3DArr = this.pointsOther;
            // With no 3D points the 2D total is final; otherwise the loop returns once the index
            // passes the end.
            if (facePoint3DArr == null || facePoint3DArr.length <= 0) {
                return size;
            }
            while (true) {
                FacePoint3D[] facePoint3DArr2 = this.pointsOther;
                if (i >= facePoint3DArr2.length) {
                    return size;
                }
                FacePoint3D element2 = facePoint3DArr2[i];
                if (element2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element2);
                }
                i++;
            }
        }

        public FaceLandmark mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // getRepeatedFieldArrayLength looks ahead, counts how many consecutive entries
                    // carry tag 10 (including the one just read), then rewinds. This lets the
                    // array grow once for the whole run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    FacePoint[] facePointArr = this.points;
                    int length = facePointArr == null ? 0 : facePointArr.length;
                    // Repeated fields append: existing entries are kept and the new run goes after
                    // them. For example, with 2 existing points and a run of 3, newArray has
                    // length 5; indices 0–1 are copied and 2–4 are parsed.
                    FacePoint[] newArray = new FacePoint[(length + arrayLength)];
                    if (length != 0) {
                        System.arraycopy(this.points, 0, newArray, 0, length);
                    }
                    // This fills every new slot but the last, and after each message readTag
                    // consumes the next tag 10 that the look-ahead counted. With length 2 and size
                    // 5, it fills indices 2 and 3 and exits when length reaches 4.
                    while (true) {
                        int i2 = length + 1;
                        if (i2 >= newArray.length) {
                            break;
                        }
                        newArray[length] = new FacePoint();
                        input.readMessage(newArray[length]);
                        input.readTag();
                        length = i2;
                    }
                    FacePoint[] facePointArr2 = newArray;
                    // The final entry is read without consuming another tag, so the outer loop's
                    // readTag picks up whatever field follows the run.
                    FacePoint facePoint = new FacePoint();
                    newArray[length] = facePoint;
                    input.readMessage(facePoint);
                    // The field is replaced only after every entry in the run has parsed; if
                    // readMessage throws midway, points still refers to the previous array.
                    this.points = facePointArr2;
                } else if (tag != 34) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Uses the same look-ahead, append and last-entry handling as points, with tag
                    // 34 and FacePoint3D entries.
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    FacePoint3D[] facePoint3DArr = this.pointsOther;
                    int length2 = facePoint3DArr == null ? 0 : facePoint3DArr.length;
                    FacePoint3D[] newArray2 = new FacePoint3D[(length2 + arrayLength2)];
                    if (length2 != 0) {
                        System.arraycopy(this.pointsOther, 0, newArray2, 0, length2);
                    }
                    while (true) {
                        int i3 = length2 + 1;
                        if (i3 >= newArray2.length) {
                            break;
                        }
                        newArray2[length2] = new FacePoint3D();
                        input.readMessage(newArray2[length2]);
                        input.readTag();
                        length2 = i3;
                    }
                    FacePoint3D[] facePoint3DArr2 = newArray2;
                    FacePoint3D facePoint3D = new FacePoint3D();
                    newArray2[length2] = facePoint3D;
                    input.readMessage(facePoint3D);
                    this.pointsOther = facePoint3DArr2;
                }
            }
        }

        public static FaceLandmark parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (FaceLandmark) MessageNano.mergeFrom(new FaceLandmark(), data);
        }

        public static FaceLandmark parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FaceLandmark().mergeFrom(input);
        }
    }

    public static final class FacePose extends MessageNano {
        public static volatile FacePose[] _emptyArray;
        /**
         * On the wire, pitch is field 1, yaw is field 2 and roll is field 3, regardless of
         * declaration order here.
         */
        public float roll;
        public float yaw;
        public float pitch;

        public static FacePose[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FacePose[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FacePose() {
            clear();
        }

        public FacePose clear() {
            this.pitch = 0.0f;
            this.yaw = 0.0f;
            this.roll = 0.0f;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Written in field-number order: pitch, yaw, roll. A pose of all zeros writes nothing,
         * though a FaceData holding it still emits a two-byte empty sub-message.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (Float.floatToIntBits(this.pitch) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(1, this.pitch);
            }
            if (Float.floatToIntBits(this.yaw) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(2, this.yaw);
            }
            if (Float.floatToIntBits(this.roll) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(3, this.roll);
            }
            super.writeTo(output);
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (Float.floatToIntBits(this.pitch) != Float.floatToIntBits(0.0f)) {
                size += CodedOutputByteBufferNano.computeFloatSize(1, this.pitch);
            }
            if (Float.floatToIntBits(this.yaw) != Float.floatToIntBits(0.0f)) {
                size += CodedOutputByteBufferNano.computeFloatSize(2, this.yaw);
            }
            // Each non-zero angle adds 5 bytes, so a full pose is 15 bytes.
            return Float.floatToIntBits(this.roll) != Float.floatToIntBits(0.0f) ? size + CodedOutputByteBufferNano.computeFloatSize(3, this.roll) : size;
        }

        public FacePose mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 13, 21 and 29 are fixed32 fields 1, 2 and 3, which map to pitch, yaw and roll.
                if (tag == 13) {
                    this.pitch = input.readFloat();
                } else if (tag == 21) {
                    this.yaw = input.readFloat();
                } else if (tag != 29) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.roll = input.readFloat();
                }
            }
        }

        public static FacePose parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (FacePose) MessageNano.mergeFrom(new FacePose(), data);
        }

        public static FacePose parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FacePose().mergeFrom(input);
        }
    }

    public static final class FaceRect extends MessageNano {
        public static volatile FaceRect[] _emptyArray;
        /**
         * left is field 1, top is 2, right is 3 and bottom is 4, all fixed32 floats. No ordering
         * is enforced between left and right or between top and bottom.
         */
        public float bottom;
        public float left;
        public float right;
        public float top;

        public static FaceRect[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FaceRect[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FaceRect() {
            clear();
        }

        public FaceRect clear() {
            this.left = 0.0f;
            this.top = 0.0f;
            this.right = 0.0f;
            this.bottom = 0.0f;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (Float.floatToIntBits(this.left) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(1, this.left);
            }
            if (Float.floatToIntBits(this.top) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(2, this.top);
            }
            if (Float.floatToIntBits(this.right) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(3, this.right);
            }
            if (Float.floatToIntBits(this.bottom) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(4, this.bottom);
            }
            super.writeTo(output);
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (Float.floatToIntBits(this.left) != Float.floatToIntBits(0.0f)) {
                size += CodedOutputByteBufferNano.computeFloatSize(1, this.left);
            }
            if (Float.floatToIntBits(this.top) != Float.floatToIntBits(0.0f)) {
                size += CodedOutputByteBufferNano.computeFloatSize(2, this.top);
            }
            if (Float.floatToIntBits(this.right) != Float.floatToIntBits(0.0f)) {
                size += CodedOutputByteBufferNano.computeFloatSize(3, this.right);
            }
            // A rect with all four edges non-zero is 4 × 5 = 20 bytes, which becomes 22 once
            // embedded in FaceData with its tag and length byte.
            return Float.floatToIntBits(this.bottom) != Float.floatToIntBits(0.0f) ? size + CodedOutputByteBufferNano.computeFloatSize(4, this.bottom) : size;
        }

        public FaceRect mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 13, 21, 29 and 37 are fixed32 fields 1 to 4, which map to left, top, right and
                // bottom.
                if (tag == 13) {
                    this.left = input.readFloat();
                } else if (tag == 21) {
                    this.top = input.readFloat();
                } else if (tag == 29) {
                    this.right = input.readFloat();
                } else if (tag != 37) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.bottom = input.readFloat();
                }
            }
        }

        public static FaceRect parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (FaceRect) MessageNano.mergeFrom(new FaceRect(), data);
        }

        public static FaceRect parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FaceRect().mergeFrom(input);
        }
    }

    public static final class FaceData extends MessageNano {
        public static volatile FaceData[] _emptyArray;
        /**
         * trackId, index and confidence are float fields 1 to 3; rect, pose and landmark are
         * embedded messages in fields 4, 5 and 6.
         */
        public float confidence;
        public float index;
        public FaceLandmark landmark;
        public FacePose pose;
        public FaceRect rect;
        public float trackId;

        public static FaceData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FaceData[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FaceData() {
            clear();
        }

        /**
         * Sub-messages reset to null rather than to empty instances, so a cleared FaceData writes
         * none of fields 4–6. A non-null but empty sub-message is still written as a tag with zero
         * length.
         */
        public FaceData clear() {
            this.trackId = 0.0f;
            this.index = 0.0f;
            this.confidence = 0.0f;
            this.rect = null;
            this.pose = null;
            this.landmark = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (Float.floatToIntBits(this.trackId) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(1, this.trackId);
            }
            if (Float.floatToIntBits(this.index) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(2, this.index);
            }
            if (Float.floatToIntBits(this.confidence) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(3, this.confidence);
            }
            // Each field is read once into a local, so the null check and the write see the same
            // reference.
            FaceRect faceRect = this.rect;
            if (faceRect != null) {
                output.writeMessage(4, faceRect);
            }
            FacePose facePose = this.pose;
            if (facePose != null) {
                output.writeMessage(5, facePose);
            }
            FaceLandmark faceLandmark = this.landmark;
            if (faceLandmark != null) {
                output.writeMessage(6, faceLandmark);
            }
            super.writeTo(output);
        }

        /**
         * Scalars add 5 bytes each when non-zero, and each present sub-message adds one tag byte,
         * a varint of its own size and that size. A rect alone with four non-zero edges gives 22
         * bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (Float.floatToIntBits(this.trackId) != Float.floatToIntBits(0.0f)) {
                size += CodedOutputByteBufferNano.computeFloatSize(1, this.trackId);
            }
            if (Float.floatToIntBits(this.index) != Float.floatToIntBits(0.0f)) {
                size += CodedOutputByteBufferNano.computeFloatSize(2, this.index);
            }
            if (Float.floatToIntBits(this.confidence) != Float.floatToIntBits(0.0f)) {
                size += CodedOutputByteBufferNano.computeFloatSize(3, this.confidence);
            }
            FaceRect faceRect = this.rect;
            if (faceRect != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, faceRect);
            }
            FacePose facePose = this.pose;
            if (facePose != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, facePose);
            }
            FaceLandmark faceLandmark = this.landmark;
            return faceLandmark != null ? size + CodedOutputByteBufferNano.computeMessageSize(6, faceLandmark) : size;
        }

        public FaceData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 13, 21 and 29 are fixed32 fields 1 to 3; 34, 42 and 50 are length-delimited
                // fields 4, 5 and 6 (wire type 2).
                if (tag == 13) {
                    this.trackId = input.readFloat();
                } else if (tag == 21) {
                    this.index = input.readFloat();
                } else if (tag == 29) {
                    this.confidence = input.readFloat();
                } else if (tag == 34) {
                    // A repeated field 4 merges into the same FaceRect instead of replacing it, so
                    // later values override earlier ones field by field. A rect already set before
                    // mergeFrom is also merged into.
                    if (this.rect == null) {
                        this.rect = new FaceRect();
                    }
                    input.readMessage(this.rect);
                } else if (tag == 42) {
                    // The pose is created only on first sight and merged into after that, just
                    // like the rect.
                    if (this.pose == null) {
                        this.pose = new FacePose();
                    }
                    input.readMessage(this.pose);
                } else if (tag != 50) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Merging into an existing landmark appends each occurrence's points to those
                    // already held rather than replacing them.
                    if (this.landmark == null) {
                        this.landmark = new FaceLandmark();
                    }
                    input.readMessage(this.landmark);
                }
            }
        }

        public static FaceData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (FaceData) MessageNano.mergeFrom(new FaceData(), data);
        }

        public static FaceData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FaceData().mergeFrom(input);
        }
    }

    public static final class FaceDataList extends MessageNano {
        public static volatile FaceDataList[] _emptyArray;
        /**
         * Repeated field 1, wire tag 10, with each face as its own length-delimited record.
         */
        public FaceData[] faceData;

        public static FaceDataList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FaceDataList[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FaceDataList() {
            clear();
        }

        public FaceDataList clear() {
            // The default is the shared empty array, so an empty list serializes to zero bytes.
            this.faceData = FaceData.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Faces are written in array order; null entries are dropped, so indexes after a parse can
         * shift relative to the array written.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            FaceData[] faceDataArr = this.faceData;
            if (faceDataArr != null && faceDataArr.length > 0) {
                int i = 0;
                while (true) {
                    FaceData[] faceDataArr2 = this.faceData;
                    if (i >= faceDataArr2.length) {
                        break;
                    }
                    FaceData element = faceDataArr2[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            FaceData[] faceDataArr = this.faceData;
            if (faceDataArr != null && faceDataArr.length > 0) {
                // Counts the same non-null elements as writeTo, adding tag, length varint and body
                // for each.
                for (int i = 0; i < this.faceData.length; i++) {
                    FaceData element = this.faceData[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        public FaceDataList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Uses the same look-ahead and append scheme as FaceLandmark.points. For
                    // example, an empty list reading three consecutive faces gets arrayLength 3:
                    // the loop fills slots 0 and 1, and the final read fills slot 2.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    FaceData[] faceDataArr = this.faceData;
                    int length = faceDataArr == null ? 0 : faceDataArr.length;
                    FaceData[] newArray = new FaceData[(length + arrayLength)];
                    if (length != 0) {
                        System.arraycopy(this.faceData, 0, newArray, 0, length);
                    }
                    // readTag after each face consumes the next tag 10; the last face is read
                    // outside this loop so the following tag stays for the outer loop.
                    while (true) {
                        int i = length + 1;
                        if (i >= newArray.length) {
                            break;
                        }
                        newArray[length] = new FaceData();
                        input.readMessage(newArray[length]);
                        input.readTag();
                        length = i;
                    }
                    FaceData[] faceDataArr2 = newArray;
                    FaceData faceData2 = new FaceData();
                    newArray[length] = faceData2;
                    input.readMessage(faceData2);
                    // Replaced only after the whole run parses, so a failure midway leaves the
                    // previous array in place.
                    this.faceData = faceDataArr2;
                }
            }
        }

        /**
         * Building the whole tree from one byte array works because each nested readMessage limits
         * the stream to that sub-message's length, so every child mergeFrom sees tag 0 at its own
         * boundary.
         */
        public static FaceDataList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (FaceDataList) MessageNano.mergeFrom(new FaceDataList(), data);
        }

        /**
         * Consumes the stream until it ends or reaches an end-group tag, so it should be given
         * input holding only this list.
         */
        public static FaceDataList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FaceDataList().mergeFrom(input);
        }
    }
}
