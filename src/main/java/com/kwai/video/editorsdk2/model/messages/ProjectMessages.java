/*
 * Protocol-buffer nano message classes for video editing project data, each keeping its fields as
 * public members with no accessors beyond oneof helpers. A message is encoded by writeTo, sized by
 * computeSerializedSize, and decoded through mergeFrom, which hands off to readFrom and merges
 * into whatever the instance already holds. Envelope and ProjectEnvelope are outer messages that
 * carry at most one payload chosen by a case number, and Diagnostics does the same for its stats;
 * their payloads are the other classes here or messages from EditorSdk2. Every constructor calls
 * clear(), so fields start at zero, false, empty or null, and cachedSize starts at -1. Writers
 * skip fields at those defaults, so a decoded message cannot tell an unset scalar from one set to
 * its default.
 */
package com.kwai.video.editorsdk2.model.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.IOException;
import java.util.Arrays;

/**
 * Holds the message classes as members; classes nested in an interface are implicitly public and
 * static, so each one is created directly without any enclosing instance.
 */
public interface ProjectMessages {

    /**
     * Oneof container: payloadCase holds the field number of the message kept in payload, 0 when none is set.
     */
    final class Envelope extends MessageNano {
        /**
         * Field 1, written as an int64 varint and only when non-zero, so a timestamp of 0 and a
         * missing timestamp decode to the same value.
         */
        public long timestampMs;
        /**
         * 0 means no payload; 2 to 6 match the payload field numbers. writeTo,
         * computeSerializedSize and the getters all branch on this value, so it must stay in step
         * with the runtime type of payload or the getters' casts throw ClassCastException.
         */
        public int payloadCase = 0;
        /**
         * Holds whichever of MediaInfo, Diagnostics, LoopFlag, MuteFlag or ReverseFlag payloadCase
         * names; clearPayload sets it back to null.
         */
        public Object payload;

        public Envelope() {
            this.clear();
        }

        /**
         * Resets the timestamp and the payload choice, and sets cachedSize to -1 so the next size
         * query recomputes instead of reusing a stale length; returns this for chaining.
         */
        public Envelope clear() {
            this.timestampMs = 0L;
            this.clearPayload();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Resets the case and the reference together so they cannot disagree; timestampMs is left
         * as it is.
         */
        public Envelope clearPayload() {
            this.payloadCase = 0;
            this.payload = null;
            return this;
        }

        /**
         * Yields null instead of throwing when another payload or none is set; for example, with
         * payloadCase 3 this returns null although payload itself is non-null.
         */
        public MediaInfo getMediaInfo() {
            return this.payloadCase == 2?(MediaInfo)this.payload:null;
        }

        /**
         * Reports only the case number, so a Diagnostics whose own stats are unset still counts as
         * present.
         */
        public boolean hasDiagnostics() {
            return this.payloadCase == 3;
        }

        /**
         * Same pattern as getMediaInfo: the cast runs only when payloadCase is 3, otherwise null
         * is returned.
         */
        public Diagnostics getDiagnostics() {
            return this.payloadCase == 3?(Diagnostics)this.payload:null;
        }

        /**
         * True only while payloadCase is 4; a LoopFlag whose value is false still counts as a
         * present payload, since presence is carried by the case, not the boolean.
         */
        public boolean hasLoopFlag() {
            return this.payloadCase == 4;
        }

        /**
         * True only while payloadCase is 5, independent of the MuteFlag's own value.
         */
        public boolean hasMuteFlag() {
            return this.payloadCase == 5;
        }

        /**
         * True only while payloadCase is 6, independent of the ReverseFlag's own value.
         */
        public boolean hasReverseFlag() {
            return this.payloadCase == 6;
        }

        /**
         * Writes the timestamp first, then at most one payload, because the equality tests on
         * payloadCase are mutually exclusive. A payload is written as a length-delimited field
         * even when all its own fields are defaults, so an empty flag message still encodes as a
         * tag plus a zero length and its presence survives a round trip.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.timestampMs != 0L) {
                output.writeInt64(1, this.timestampMs);
            }

            if(this.payloadCase == 2) {
                output.writeMessage(2, (MessageNano)this.payload);
            }

            if(this.payloadCase == 3) {
                output.writeMessage(3, (MessageNano)this.payload);
            }

            if(this.payloadCase == 4) {
                output.writeMessage(4, (MessageNano)this.payload);
            }

            if(this.payloadCase == 5) {
                output.writeMessage(5, (MessageNano)this.payload);
            }

            if(this.payloadCase == 6) {
                output.writeMessage(6, (MessageNano)this.payload);
            }

            // Lets the base class add whatever it writes after this message's own fields.
            super.writeTo(output);
        }

        /**
         * Must mirror writeTo branch for branch, because this total is what gets cached and used
         * as the length prefix when the message is nested. Example: timestampMs 1 alone gives one
         * tag byte plus one varint byte, 2 bytes; adding an empty LoopFlag payload adds tag, zero
         * length, 2 more.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.timestampMs != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.timestampMs);
            }

            if(this.payloadCase == 2) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano)this.payload);
            }

            if(this.payloadCase == 3) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano)this.payload);
            }

            if(this.payloadCase == 4) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano)this.payload);
            }

            if(this.payloadCase == 5) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano)this.payload);
            }

            if(this.payloadCase == 6) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, (MessageNano)this.payload);
            }

            return size;
        }

        /**
         * Delegates to readFrom, which has the same effect but returns the concrete type; neither
         * clears existing state first, so callers wanting a fresh decode should start from a new
         * or cleared instance.
         */
        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFrom(input);
        }

        /**
         * Loops over tags until the input ends. Each tag is the field number shifted left by three
         * plus the wire type: 8 is field 1 as a varint, and 18, 26, 34, 42 and 50 are fields 2 to
         * 6 as length-delimited messages.
         */
        public Envelope readFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                // readTag returns 0 once the buffer is exhausted, which ends the message normally.
                if(tag == 0) {
                    return this;
                }

                if(tag != 8) {
                    if(tag != 18) {
                        if(tag != 26) {
                            if(tag != 34) {
                                if(tag != 42) {
                                    if(tag != 50) {
                                        // Unrecognized fields are skipped and their bytes dropped,
                                        // since this class keeps no unknown-field store;
                                        // re-encoding will not reproduce them. A false result,
                                        // which parseUnknownField gives for an end-group tag,
                                        // stops parsing.
                                        if(WireFormatNano.parseUnknownField(input, tag)) {
                                            continue;
                                        }

                                        return this;
                                    }

                                    // Reuses the current ReverseFlag when the case already
                                    // matches, so a repeated field 6 merges into it; any other
                                    // payload is replaced by a new object. Example: field 2
                                    // followed by field 6 leaves payloadCase 6 and the MediaInfo
                                    // is dropped, so the last oneof member read wins.
                                    if(this.payloadCase != 6) {
                                        this.payload = new ReverseFlag();
                                    }

                                    input.readMessage((MessageNano)this.payload);
                                    // The case is recorded after the nested read, matching the
                                    // object now stored in payload.
                                    this.payloadCase = 6;
                                } else {
                                    // Same reuse-or-replace rule for field 5: only an existing
                                    // MuteFlag is merged into.
                                    if(this.payloadCase != 5) {
                                        this.payload = new MuteFlag();
                                    }

                                    input.readMessage((MessageNano)this.payload);
                                    this.payloadCase = 5;
                                }
                            } else {
                                // Same rule for field 4: a second LoopFlag occurrence merges into
                                // the first, so its later value overrides.
                                if(this.payloadCase != 4) {
                                    this.payload = new LoopFlag();
                                }

                                input.readMessage((MessageNano)this.payload);
                                this.payloadCase = 4;
                            }
                        } else {
                            // A Diagnostics already in payload is merged into, which means a later
                            // stats member inside it can replace an earlier one by Diagnostics'
                            // own oneof rule.
                            if(this.payloadCase != 3) {
                                this.payload = new Diagnostics();
                            }

                            input.readMessage((MessageNano)this.payload);
                            this.payloadCase = 3;
                        }
                    } else {
                        // The first field-2 occurrence allocates a MediaInfo and later ones merge
                        // into it, so scalar fields present in the later occurrence overwrite and
                        // absent ones keep their earlier values.
                        if(this.payloadCase != 2) {
                            this.payload = new MediaInfo();
                        }

                        input.readMessage((MessageNano)this.payload);
                        this.payloadCase = 2;
                    }
                } else {
                    // Field 1 is outside the oneof, so reading it never touches payloadCase or
                    // payload; a repeated timestamp overwrites the earlier one.
                    this.timestampMs = input.readInt64();
                }
            }
        }

        /**
         * Decodes a whole byte array into a new Envelope through the base class's static
         * mergeFrom; malformed input is reported as InvalidProtocolBufferNanoException.
         */
        public static Envelope parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (Envelope)mergeFrom(new Envelope(), data);
        }

        /**
         * Rejects null with NullPointerException, so clearPayload is the only way to unset the
         * payload. The argument is stored by reference, so later changes to that MediaInfo show up
         * in this envelope.
         */
        public Envelope setMediaInfo(MediaInfo value) {
            if(value == null) {
                throw new NullPointerException();
            } else {
                this.payloadCase = 2;
                this.payload = value;
                return this;
            }
        }

        /**
         * Same contract as setMediaInfo: null is rejected, the previous payload of any kind is
         * replaced, and the object is shared rather than duplicated.
         */
        public Envelope setDiagnostics(Diagnostics value) {
            if(value == null) {
                throw new NullPointerException();
            } else {
                this.payloadCase = 3;
                this.payload = value;
                return this;
            }
        }

        /**
         * Replaces any current payload with the given LoopFlag and case 4; null is rejected.
         */
        public Envelope setLoopFlag(LoopFlag value) {
            if(value == null) {
                throw new NullPointerException();
            } else {
                this.payloadCase = 4;
                this.payload = value;
                return this;
            }
        }

        /**
         * Replaces any current payload with the given MuteFlag and case 5; null is rejected.
         */
        public Envelope setMuteFlag(MuteFlag value) {
            if(value == null) {
                throw new NullPointerException();
            } else {
                this.payloadCase = 5;
                this.payload = value;
                return this;
            }
        }

        /**
         * Replaces any current payload with the given ReverseFlag and case 6; null is rejected.
         */
        public Envelope setReverseFlag(ReverseFlag value) {
            if(value == null) {
                throw new NullPointerException();
            } else {
                this.payloadCase = 6;
                this.payload = value;
                return this;
            }
        }
    }

    /**
     * Wraps one boolean as field 1 so an envelope can carry it as a message whose presence, shown
     * by the envelope's case, is separate from its value.
     */
    final class ReverseFlag extends MessageNano {
        public boolean value;

        public ReverseFlag() {
            this.clear();
        }

        /**
         * Resets the flag to false and marks the cached size stale.
         */
        public ReverseFlag clear() {
            this.value = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * false is never written, so a cleared flag encodes to zero bytes; true costs the one-byte
         * tag 8 plus one value byte, 2 bytes in all.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.value) {
                output.writeBool(1, this.value);
            }

            super.writeTo(output);
        }

        /**
         * Must match writeTo: 0 for false, 2 for true, plus whatever the base class adds.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.value) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.value);
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFrom(input);
        }

        /**
         * Only tag 8, field 1 as a varint, is recognized; a repeated occurrence overwrites the
         * earlier value, and anything else is skipped.
         */
        public ReverseFlag readFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                if(tag == 0) {
                    return this;
                }

                if(tag != 8) {
                    if(WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }

                    return this;
                }

                this.value = input.readBool();
            }
        }
    }

    /**
     * Same single-boolean layout as ReverseFlag; the encoded bytes are identical, so Envelope
     * tells the two apart only by payloadCase 5 versus 6.
     */
    final class MuteFlag extends MessageNano {
        public boolean value;

        public MuteFlag() {
            this.clear();
        }

        public MuteFlag clear() {
            this.value = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes field 1 only when true, giving 0 or 2 bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.value) {
                output.writeBool(1, this.value);
            }

            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.value) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.value);
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFrom(input);
        }

        /**
         * Reads field 1 with the same last-one-wins rule as the other flag messages; unknown
         * fields are skipped.
         */
        public MuteFlag readFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                if(tag == 0) {
                    return this;
                }

                if(tag != 8) {
                    if(WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }

                    return this;
                }

                this.value = input.readBool();
            }
        }
    }

    /**
     * A third single-boolean message with the same encoding, carried by Envelope under payloadCase
     * 4.
     */
    final class LoopFlag extends MessageNano {
        public boolean value;

        public LoopFlag() {
            this.clear();
        }

        public LoopFlag clear() {
            this.value = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes field 1 only when true, giving 0 or 2 bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.value) {
                output.writeBool(1, this.value);
            }

            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.value) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.value);
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFrom(input);
        }

        /**
         * Reads field 1 with last-one-wins; an end-group tag or end of input returns.
         */
        public LoopFlag readFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                if(tag == 0) {
                    return this;
                }

                if(tag != 8) {
                    if(WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }

                    return this;
                }

                this.value = input.readBool();
            }
        }
    }

    /**
     * Oneof container: statsCase holds the field number of the message kept in stats, 0 when none is set.
     */
    final class Diagnostics extends MessageNano {
        /**
         * 0 means no stats; 1, 2 and 3 select the thumbnail stats, decoder stats or error message
         * from EditorSdk2, matching their field numbers.
         */
        public int statsCase = 0;
        /**
         * Holds the EditorSdk2 message named by statsCase, or null after clearStats.
         */
        public Object stats;

        public Diagnostics() {
            this.clear();
        }

        /**
         * Resets the stats choice and sets cachedSize to -1.
         */
        public Diagnostics clear() {
            this.clearStats();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Resets case and reference together so getters and writers see no stats.
         */
        public Diagnostics clearStats() {
            this.statsCase = 0;
            this.stats = null;
            return this;
        }

        /**
         * Reports the case only; the stats message may itself be empty.
         */
        public boolean hasThumbnailStats() {
            return this.statsCase == 1;
        }

        /**
         * Returns null unless statsCase is 1; the cast relies on stats holding the matching type.
         */
        public EditorSdk2.PrivateThumbnailStats getThumbnailStats() {
            return this.statsCase == 1?(EditorSdk2.PrivateThumbnailStats)this.stats:null;
        }

        public boolean hasDecoderStats() {
            return this.statsCase == 2;
        }

        /**
         * Returns null unless statsCase is 2.
         */
        public EditorSdk2.PrivateDecoderDetailedStats getDecoderStats() {
            return this.statsCase == 2?(EditorSdk2.PrivateDecoderDetailedStats)this.stats:null;
        }

        public boolean hasError() {
            return this.statsCase == 3;
        }

        /**
         * Returns null unless statsCase is 3.
         */
        public EditorSdk2.EditorSdkError getError() {
            return this.statsCase == 3?(EditorSdk2.EditorSdkError)this.stats:null;
        }

        /**
         * At most one length-delimited field is written because the case tests are exclusive; with
         * statsCase 0 this message contributes nothing of its own and encodes empty.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.statsCase == 1) {
                output.writeMessage(1, (MessageNano)this.stats);
            }

            if(this.statsCase == 2) {
                output.writeMessage(2, (MessageNano)this.stats);
            }

            if(this.statsCase == 3) {
                output.writeMessage(3, (MessageNano)this.stats);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo so the cached size matches the bytes written; an empty nested message
         * still adds two bytes, tag plus zero length.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.statsCase == 1) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano)this.stats);
            }

            if(this.statsCase == 2) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano)this.stats);
            }

            if(this.statsCase == 3) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano)this.stats);
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFrom(input);
        }

        /**
         * Tags 10, 18 and 26 are fields 1, 2 and 3 as length-delimited messages; other tags are
         * skipped, and end of input or an end-group tag returns.
         */
        public Diagnostics readFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                if(tag == 0) {
                    return this;
                }

                if(tag != 10) {
                    if(tag != 18) {
                        if(tag != 26) {
                            if(WireFormatNano.parseUnknownField(input, tag)) {
                                continue;
                            }

                            return this;
                        }

                        // An existing error message is merged into; any other stats object is
                        // replaced. Example: field 1 then field 3 leaves statsCase 3 and drops the
                        // thumbnail stats.
                        if(this.statsCase != 3) {
                            this.stats = new EditorSdk2.EditorSdkError();
                        }

                        input.readMessage((MessageNano)this.stats);
                        this.statsCase = 3;
                    } else {
                        // Same reuse-or-replace rule for the decoder stats in field 2.
                        if(this.statsCase != 2) {
                            this.stats = new EditorSdk2.PrivateDecoderDetailedStats();
                        }

                        input.readMessage((MessageNano)this.stats);
                        this.statsCase = 2;
                    }
                } else {
                    // Same rule for the thumbnail stats in field 1.
                    if(this.statsCase != 1) {
                        this.stats = new EditorSdk2.PrivateThumbnailStats();
                    }

                    input.readMessage((MessageNano)this.stats);
                    this.statsCase = 1;
                }
            }
        }

        /**
         * Rejects null; otherwise replaces any current stats with this object by reference and
         * sets case 1.
         */
        public Diagnostics setThumbnailStats(EditorSdk2.PrivateThumbnailStats value) {
            if(value == null) {
                throw new NullPointerException();
            } else {
                this.statsCase = 1;
                this.stats = value;
                return this;
            }
        }

        /**
         * Rejects null; otherwise replaces any current stats and sets case 2.
         */
        public Diagnostics setDecoderStats(EditorSdk2.PrivateDecoderDetailedStats value) {
            if(value == null) {
                throw new NullPointerException();
            } else {
                this.statsCase = 2;
                this.stats = value;
                return this;
            }
        }

        /**
         * Rejects null; otherwise replaces any current stats and sets case 3.
         */
        public Diagnostics setError(EditorSdk2.EditorSdkError value) {
            if(value == null) {
                throw new NullPointerException();
            } else {
                this.statsCase = 3;
                this.stats = value;
                return this;
            }
        }
    }

    /**
     * Flat message of eleven fields numbered 1 to 11 in declaration order: int32, int64, bool,
     * string and bytes values, each omitted on output while it holds its default.
     */
    final class MediaInfo extends MessageNano {
        public long durationMs;
        public int width;
        public int height;
        /**
         * Starts as the shared WireFormatNano.EMPTY_BYTES; the writers compare by content with
         * Arrays.equals, so any zero-length array counts as unset and is not written.
         */
        public byte[] codecData;
        public int rotation;
        /**
         * Starts empty and is written only when non-empty; it must not be null, because writeTo
         * and computeSerializedSize call equals on it.
         */
        public String codecName;
        public boolean hasAudio;
        public int sampleRate;
        public int channelCount;
        public int profile;
        public int level;

        public MediaInfo() {
            this.clear();
        }

        /**
         * Puts every field back to its default, including the shared empty byte array, and marks
         * the cached size stale.
         */
        public MediaInfo clear() {
            this.durationMs = 0L;
            this.width = 0;
            this.height = 0;
            this.codecData = WireFormatNano.EMPTY_BYTES;
            this.rotation = 0;
            this.codecName = "";
            this.hasAudio = false;
            this.sampleRate = 0;
            this.channelCount = 0;
            this.profile = 0;
            this.level = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Fields go out in ascending number order, each only when non-default. Negative int32
         * values, such as a rotation of -90, are sign-extended and take ten bytes as varints, so
         * they are valid but costly on the wire.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.durationMs != 0L) {
                output.writeInt64(1, this.durationMs);
            }

            if(this.width != 0) {
                output.writeInt32(2, this.width);
            }

            if(this.height != 0) {
                output.writeInt32(3, this.height);
            }

            if(!Arrays.equals(this.codecData, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(4, this.codecData);
            }

            if(this.rotation != 0) {
                output.writeInt32(5, this.rotation);
            }

            if(!this.codecName.equals("")) {
                output.writeString(6, this.codecName);
            }

            if(this.hasAudio) {
                output.writeBool(7, this.hasAudio);
            }

            if(this.sampleRate != 0) {
                output.writeInt32(8, this.sampleRate);
            }

            if(this.channelCount != 0) {
                output.writeInt32(9, this.channelCount);
            }

            if(this.profile != 0) {
                output.writeInt32(10, this.profile);
            }

            if(this.level != 0) {
                output.writeInt32(11, this.level);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo field for field. Example: width 1920 needs 11 bits, so a two-byte varint
         * plus a one-byte tag gives 3 bytes; hasAudio true adds 2 more.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.durationMs != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.durationMs);
            }

            if(this.width != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.width);
            }

            if(this.height != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.height);
            }

            if(!Arrays.equals(this.codecData, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, this.codecData);
            }

            if(this.rotation != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.rotation);
            }

            if(!this.codecName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.codecName);
            }

            if(this.hasAudio) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, this.hasAudio);
            }

            if(this.sampleRate != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.sampleRate);
            }

            if(this.channelCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.channelCount);
            }

            if(this.profile != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.profile);
            }

            if(this.level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.level);
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFrom(input);
        }

        /**
         * Each case tag is the field number times eight plus the wire type: 34 is field 4 and 50
         * is field 6, both length-delimited, while the rest are varints. A repeated field
         * overwrites its earlier value.
         */
        public MediaInfo readFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 8:
                        this.durationMs = input.readInt64();
                        break;
                    case 16:
                        this.width = input.readInt32();
                        break;
                    case 24:
                        this.height = input.readInt32();
                        break;
                    case 34:
                        // readBytes returns a new array that replaces the old one rather than
                        // appending, so the last field-4 occurrence wins.
                        this.codecData = input.readBytes();
                        break;
                    case 40:
                        this.rotation = input.readInt32();
                        break;
                    case 50:
                        this.codecName = input.readString();
                        break;
                    case 56:
                        this.hasAudio = input.readBool();
                        break;
                    case 64:
                        this.sampleRate = input.readInt32();
                        break;
                    case 72:
                        this.channelCount = input.readInt32();
                        break;
                    case 80:
                        this.profile = input.readInt32();
                        break;
                    case 88:
                        this.level = input.readInt32();
                        break;
                    // When parseUnknownField returns false the switch falls through into case 0,
                    // so an end-group tag ends the message just like end of input; otherwise break
                    // skips the unknown field and reading continues.
                    default:
                        if(WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                    case 0:
                        return this;
                }
            }
        }
    }

    /**
     * Oneof container: payloadCase holds the field number of the message kept in payload, 0 when none is set.
     */
    final class ProjectEnvelope extends MessageNano {
        /**
         * Field 1 as an int64 varint, written only when non-zero.
         */
        public long createdAtMs;
        /**
         * Field 2 as an int64 varint; a negative value takes ten bytes and 0 is not written, so 0
         * and absent decode alike.
         */
        public long sequenceId;
        /**
         * 0 means no payload; 3 to 7 select RenderConfig, ProjectSnapshot, SegmentInfo,
         * ResourceConfig or CacheHint by field number, and all readers and writers branch on it.
         */
        public int payloadCase = 0;
        /**
         * Holds the message named by payloadCase; clearPayload sets it back to null.
         */
        public Object payload;

        public ProjectEnvelope() {
            this.clear();
        }

        /**
         * Resets both header fields and the payload choice and marks the cached size stale.
         */
        public ProjectEnvelope clear() {
            this.createdAtMs = 0L;
            this.sequenceId = 0L;
            this.clearPayload();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Resets case and reference together; the two header fields are kept.
         */
        public ProjectEnvelope clearPayload() {
            this.payloadCase = 0;
            this.payload = null;
            return this;
        }

        /**
         * Reports the case only; an empty RenderConfig still counts as present.
         */
        public boolean hasRenderConfig() {
            return this.payloadCase == 3;
        }

        /**
         * Returns null unless payloadCase is 3.
         */
        public RenderConfig getRenderConfig() {
            return this.payloadCase == 3?(RenderConfig)this.payload:null;
        }

        public boolean hasProjectSnapshot() {
            return this.payloadCase == 4;
        }

        /**
         * Returns null unless payloadCase is 4.
         */
        public ProjectSnapshot getProjectSnapshot() {
            return this.payloadCase == 4?(ProjectSnapshot)this.payload:null;
        }

        public boolean hasSegment() {
            return this.payloadCase == 5;
        }

        /**
         * Returns null unless payloadCase is 5.
         */
        public SegmentInfo getSegment() {
            return this.payloadCase == 5?(SegmentInfo)this.payload:null;
        }

        public boolean hasResource() {
            return this.payloadCase == 6;
        }

        /**
         * Returns null unless payloadCase is 6.
         */
        public ResourceConfig getResource() {
            return this.payloadCase == 6?(ResourceConfig)this.payload:null;
        }

        public boolean hasCacheHint() {
            return this.payloadCase == 7;
        }

        /**
         * Returns null unless payloadCase is 7.
         */
        public CacheHint getCacheHint() {
            return this.payloadCase == 7?(CacheHint)this.payload:null;
        }

        /**
         * Writes both header fields first, then at most one of fields 3 to 7; a payload is written
         * even when its own fields are all defaults, so its presence survives decoding.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.createdAtMs != 0L) {
                output.writeInt64(1, this.createdAtMs);
            }

            if(this.sequenceId != 0L) {
                output.writeInt64(2, this.sequenceId);
            }

            if(this.payloadCase == 3) {
                output.writeMessage(3, (MessageNano)this.payload);
            }

            if(this.payloadCase == 4) {
                output.writeMessage(4, (MessageNano)this.payload);
            }

            if(this.payloadCase == 5) {
                output.writeMessage(5, (MessageNano)this.payload);
            }

            if(this.payloadCase == 6) {
                output.writeMessage(6, (MessageNano)this.payload);
            }

            if(this.payloadCase == 7) {
                output.writeMessage(7, (MessageNano)this.payload);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo so the cached size and the written length agree.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.createdAtMs != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.createdAtMs);
            }

            if(this.sequenceId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.sequenceId);
            }

            if(this.payloadCase == 3) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano)this.payload);
            }

            if(this.payloadCase == 4) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano)this.payload);
            }

            if(this.payloadCase == 5) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano)this.payload);
            }

            if(this.payloadCase == 6) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, (MessageNano)this.payload);
            }

            if(this.payloadCase == 7) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, (MessageNano)this.payload);
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFrom(input);
        }

        /**
         * Tags 8 and 16 are fields 1 and 2 as varints; 26, 34, 42, 50 and 58 are fields 3 to 7 as
         * length-delimited messages. Other tags are skipped without being kept.
         */
        public ProjectEnvelope readFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                if(tag == 0) {
                    return this;
                }

                if(tag != 8) {
                    if(tag != 16) {
                        if(tag != 26) {
                            if(tag != 34) {
                                if(tag != 42) {
                                    if(tag != 50) {
                                        if(tag != 58) {
                                            if(WireFormatNano.parseUnknownField(input, tag)) {
                                                continue;
                                            }

                                            return this;
                                        }

                                        // Reuses an existing CacheHint and merges into it.
                                        // Example: two field-7 entries, the first with persistent
                                        // true and ttlMs 100, the second with only ttlMs 200,
                                        // leave persistent true and ttlMs 200; a field 7 after a
                                        // field 3 drops the RenderConfig instead.
                                        if(this.payloadCase != 7) {
                                            this.payload = new CacheHint();
                                        }

                                        input.readMessage((MessageNano)this.payload);
                                        this.payloadCase = 7;
                                    } else {
                                        // Same reuse-or-replace rule for the ResourceConfig in
                                        // field 6.
                                        if(this.payloadCase != 6) {
                                            this.payload = new ResourceConfig();
                                        }

                                        input.readMessage((MessageNano)this.payload);
                                        this.payloadCase = 6;
                                    }
                                } else {
                                    // Same rule for the SegmentInfo in field 5.
                                    if(this.payloadCase != 5) {
                                        this.payload = new SegmentInfo();
                                    }

                                    input.readMessage((MessageNano)this.payload);
                                    this.payloadCase = 5;
                                }
                            } else {
                                // Same rule for the ProjectSnapshot in field 4; merging also
                                // merges the nested project inside it.
                                if(this.payloadCase != 4) {
                                    this.payload = new ProjectSnapshot();
                                }

                                input.readMessage((MessageNano)this.payload);
                                this.payloadCase = 4;
                            }
                        } else {
                            // Same rule for the RenderConfig in field 3.
                            if(this.payloadCase != 3) {
                                this.payload = new RenderConfig();
                            }

                            input.readMessage((MessageNano)this.payload);
                            this.payloadCase = 3;
                        }
                    } else {
                        // Header fields are outside the oneof, so reading them leaves payloadCase
                        // untouched; repeats overwrite.
                        this.sequenceId = input.readInt64();
                    }
                } else {
                    this.createdAtMs = input.readInt64();
                }
            }
        }

        /**
         * Decodes a whole byte array into a new ProjectEnvelope; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static ProjectEnvelope parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (ProjectEnvelope)mergeFrom(new ProjectEnvelope(), data);
        }

        /**
         * Rejects null; otherwise replaces any current payload with this object by reference and
         * sets case 3.
         */
        public ProjectEnvelope setRenderConfig(RenderConfig value) {
            if(value == null) {
                throw new NullPointerException();
            } else {
                this.payloadCase = 3;
                this.payload = value;
                return this;
            }
        }

        /**
         * Rejects null; otherwise replaces any current payload and sets case 4.
         */
        public ProjectEnvelope setProjectSnapshot(ProjectSnapshot value) {
            if(value == null) {
                throw new NullPointerException();
            } else {
                this.payloadCase = 4;
                this.payload = value;
                return this;
            }
        }

        /**
         * Rejects null; otherwise replaces any current payload and sets case 5.
         */
        public ProjectEnvelope setSegment(SegmentInfo value) {
            if(value == null) {
                throw new NullPointerException();
            } else {
                this.payloadCase = 5;
                this.payload = value;
                return this;
            }
        }

        /**
         * Rejects null; otherwise replaces any current payload and sets case 6.
         */
        public ProjectEnvelope setResource(ResourceConfig value) {
            if(value == null) {
                throw new NullPointerException();
            } else {
                this.payloadCase = 6;
                this.payload = value;
                return this;
            }
        }

        /**
         * Rejects null; otherwise replaces any current payload and sets case 7.
         */
        public ProjectEnvelope setCacheHint(CacheHint value) {
            if(value == null) {
                throw new NullPointerException();
            } else {
                this.payloadCase = 7;
                this.payload = value;
                return this;
            }
        }
    }

    /**
     * Pairs two EditorSdk2 sub-messages that, unlike oneof members, can both be present at once;
     * null means absent.
     */
    final class ResourceConfig extends MessageNano {
        public EditorSdk2.ResourcePathConfig pathConfig;
        public EditorSdk2.AndroidDecoderConfig decoderConfig;

        public ResourceConfig() {
            this.clear();
        }

        /**
         * Drops both sub-messages by setting them to null and marks the size stale.
         */
        public ResourceConfig clear() {
            this.pathConfig = null;
            this.decoderConfig = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes a non-null sub-message even when it is empty, so presence is kept; null fields
         * are skipped entirely.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.pathConfig != null) {
                output.writeMessage(1, this.pathConfig);
            }

            if(this.decoderConfig != null) {
                output.writeMessage(2, this.decoderConfig);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo; each present sub-message adds its tag, its length prefix and its own
         * size.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.pathConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.pathConfig);
            }

            if(this.decoderConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.decoderConfig);
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFrom(input);
        }

        /**
         * Tag 10 is field 1 and tag 18 is field 2, both length-delimited; anything else is
         * skipped.
         */
        public ResourceConfig readFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                if(tag == 0) {
                    return this;
                }

                if(tag != 10) {
                    if(tag != 18) {
                        if(WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }

                        return this;
                    }

                    // Allocates on first sight and merges later occurrences into the same object,
                    // so a field split over several chunks is combined rather than replaced.
                    if(this.decoderConfig == null) {
                        this.decoderConfig = new EditorSdk2.AndroidDecoderConfig();
                    }

                    input.readMessage(this.decoderConfig);
                } else {
                    // Same allocate-then-merge rule for the path config in field 1.
                    if(this.pathConfig == null) {
                        this.pathConfig = new EditorSdk2.ResourcePathConfig();
                    }

                    input.readMessage(this.pathConfig);
                }
            }
        }
    }

    /**
     * Two scalar fields: an int32 as field 1 and a boolean as field 2.
     */
    final class SegmentInfo extends MessageNano {
        /**
         * Written only when non-zero, so index 0 decodes the same as no index; a negative index
         * takes ten bytes.
         */
        public int index;
        public boolean enabled;

        public SegmentInfo() {
            this.clear();
        }

        public SegmentInfo clear() {
            this.index = 0;
            this.enabled = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes index then enabled, each only when non-default; a cleared SegmentInfo encodes to
         * zero bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.index != 0) {
                output.writeInt32(1, this.index);
            }

            if(this.enabled) {
                output.writeBool(2, this.enabled);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo; index 5 with enabled true totals 2 plus 2, 4 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.index);
            }

            if(this.enabled) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.enabled);
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFrom(input);
        }

        /**
         * Tag 8 is field 1 and tag 16 is field 2, both varints; repeats overwrite earlier values.
         */
        public SegmentInfo readFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                if(tag == 0) {
                    return this;
                }

                if(tag != 8) {
                    if(tag != 16) {
                        if(WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }

                        return this;
                    }

                    this.enabled = input.readBool();
                } else {
                    this.index = input.readInt32();
                }
            }
        }
    }

    /**
     * Carries an EditorSdk2 project message as field 1 and a boolean as field 2.
     */
    final class ProjectSnapshot extends MessageNano {
        /**
         * Null when absent; when non-null it is written even if empty, and reading merges into it.
         */
        public EditorSdk2.VideoEditorProject project;
        public boolean dirty;

        public ProjectSnapshot() {
            this.clear();
        }

        public ProjectSnapshot clear() {
            this.project = null;
            this.dirty = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the project message before the boolean; false is omitted.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.project != null) {
                output.writeMessage(1, this.project);
            }

            if(this.dirty) {
                output.writeBool(2, this.dirty);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo so the length prefix used when nested matches the bytes written.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.project != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.project);
            }

            if(this.dirty) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.dirty);
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFrom(input);
        }

        /**
         * Tag 10 is field 1, length-delimited, and tag 16 is field 2 as a varint.
         */
        public ProjectSnapshot readFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                if(tag == 0) {
                    return this;
                }

                if(tag != 10) {
                    if(tag != 16) {
                        if(WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }

                        return this;
                    }

                    this.dirty = input.readBool();
                } else {
                    // Creates the project on first occurrence and merges any later occurrence into
                    // it instead of replacing it.
                    if(this.project == null) {
                        this.project = new EditorSdk2.VideoEditorProject();
                    }

                    input.readMessage(this.project);
                }
            }
        }
    }

    /**
     * A boolean as field 1 and an int64 as field 2.
     */
    final class CacheHint extends MessageNano {
        public boolean persistent;
        /**
         * Field 2; ttlMs 60000 lies between 2^14 and 2^21, so it costs a one-byte tag plus a
         * three-byte varint, 4 bytes.
         */
        public long ttlMs;

        public CacheHint() {
            this.clear();
        }

        public CacheHint clear() {
            this.persistent = false;
            this.ttlMs = 0L;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each field is written only when non-default; a cleared CacheHint encodes to zero bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.persistent) {
                output.writeBool(1, this.persistent);
            }

            if(this.ttlMs != 0L) {
                output.writeInt64(2, this.ttlMs);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo: 2 bytes for persistent true plus the ttlMs cost.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.persistent) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.persistent);
            }

            if(this.ttlMs != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.ttlMs);
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFrom(input);
        }

        /**
         * Tag 8 is field 1 and tag 16 is field 2; repeats overwrite and unknown fields are
         * skipped.
         */
        public CacheHint readFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                if(tag == 0) {
                    return this;
                }

                if(tag != 8) {
                    if(tag != 16) {
                        if(WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }

                        return this;
                    }

                    this.ttlMs = input.readInt64();
                } else {
                    this.persistent = input.readBool();
                }
            }
        }
    }

    /**
     * Twenty scalar fields numbered 1 to 20 in declaration order, each dropped on output while it
     * holds its default.
     */
    final class RenderConfig extends MessageNano {
        public int width;
        /**
         * Field 2, encoded as fixed64 with wire type 1, so when written it always takes eight
         * bytes plus a one-byte tag.
         */
        public double doubleField2;
        public int intField3;
        public double doubleField4;
        public int intField5;
        /**
         * Field 6; starts empty and must not be null, because the writers call equals on it.
         */
        public String stringField6;
        public int intField7;
        public int intField8;
        public long longField9;
        public int intField10;
        public boolean boolField11;
        /**
         * Field 12; starts as the shared empty array and is compared by content, so any
         * zero-length array is left out.
         */
        public byte[] bytesField12;
        public int intField13;
        public int intField14;
        public boolean boolField15;
        public boolean boolField16;
        public int intField17;
        public int intField18;
        public int intField19;
        public int intField20;

        public RenderConfig() {
            this.clear();
        }

        /**
         * Restores all twenty fields to defaults and marks the cached size stale.
         */
        public RenderConfig clear() {
            this.width = 0;
            this.doubleField2 = 0.0D;
            this.intField3 = 0;
            this.doubleField4 = 0.0D;
            this.intField5 = 0;
            this.stringField6 = "";
            this.intField7 = 0;
            this.intField8 = 0;
            this.longField9 = 0L;
            this.intField10 = 0;
            this.boolField11 = false;
            this.bytesField12 = WireFormatNano.EMPTY_BYTES;
            this.intField13 = 0;
            this.intField14 = 0;
            this.boolField15 = false;
            this.boolField16 = false;
            this.intField17 = 0;
            this.intField18 = 0;
            this.intField19 = 0;
            this.intField20 = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending number order, each guarded by its own default test.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.width != 0) {
                output.writeInt32(1, this.width);
            }

            // Compares bit patterns instead of using !=, so -0.0, whose sign bit is set, is
            // written; a plain != 0.0 test would treat it as zero and drop it.
            if(Double.doubleToLongBits(this.doubleField2) != Double.doubleToLongBits(0.0D)) {
                output.writeDouble(2, this.doubleField2);
            }

            if(this.intField3 != 0) {
                output.writeInt32(3, this.intField3);
            }

            if(Double.doubleToLongBits(this.doubleField4) != Double.doubleToLongBits(0.0D)) {
                output.writeDouble(4, this.doubleField4);
            }

            if(this.intField5 != 0) {
                output.writeInt32(5, this.intField5);
            }

            if(!this.stringField6.equals("")) {
                output.writeString(6, this.stringField6);
            }

            if(this.intField7 != 0) {
                output.writeInt32(7, this.intField7);
            }

            if(this.intField8 != 0) {
                output.writeInt32(8, this.intField8);
            }

            if(this.longField9 != 0L) {
                output.writeInt64(9, this.longField9);
            }

            if(this.intField10 != 0) {
                output.writeInt32(10, this.intField10);
            }

            if(this.boolField11) {
                output.writeBool(11, this.boolField11);
            }

            if(!Arrays.equals(this.bytesField12, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(12, this.bytesField12);
            }

            if(this.intField13 != 0) {
                output.writeInt32(13, this.intField13);
            }

            if(this.intField14 != 0) {
                output.writeInt32(14, this.intField14);
            }

            if(this.boolField15) {
                output.writeBool(15, this.boolField15);
            }

            // Field 16 times eight is 128, which no longer fits one varint byte, so this field's
            // tag takes two bytes and a true value costs 3 bytes.
            if(this.boolField16) {
                output.writeBool(16, this.boolField16);
            }

            if(this.intField17 != 0) {
                output.writeInt32(17, this.intField17);
            }

            if(this.intField18 != 0) {
                output.writeInt32(18, this.intField18);
            }

            if(this.intField19 != 0) {
                output.writeInt32(19, this.intField19);
            }

            if(this.intField20 != 0) {
                output.writeInt32(20, this.intField20);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo. Example: a non-zero doubleField2 adds 9 bytes, while width 1080 adds 3,
         * a one-byte tag plus a two-byte varint.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.width != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.width);
            }

            // Same bit-pattern test as writeTo, so -0.0 is counted here exactly when it is written
            // there.
            if(Double.doubleToLongBits(this.doubleField2) != Double.doubleToLongBits(0.0D)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(2, this.doubleField2);
            }

            if(this.intField3 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.intField3);
            }

            if(Double.doubleToLongBits(this.doubleField4) != Double.doubleToLongBits(0.0D)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(4, this.doubleField4);
            }

            if(this.intField5 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.intField5);
            }

            if(!this.stringField6.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.stringField6);
            }

            if(this.intField7 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.intField7);
            }

            if(this.intField8 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.intField8);
            }

            if(this.longField9 != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, this.longField9);
            }

            if(this.intField10 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.intField10);
            }

            if(this.boolField11) {
                size += CodedOutputByteBufferNano.computeBoolSize(11, this.boolField11);
            }

            if(!Arrays.equals(this.bytesField12, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(12, this.bytesField12);
            }

            if(this.intField13 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, this.intField13);
            }

            if(this.intField14 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(14, this.intField14);
            }

            if(this.boolField15) {
                size += CodedOutputByteBufferNano.computeBoolSize(15, this.boolField15);
            }

            if(this.boolField16) {
                size += CodedOutputByteBufferNano.computeBoolSize(16, this.boolField16);
            }

            if(this.intField17 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(17, this.intField17);
            }

            if(this.intField18 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(18, this.intField18);
            }

            if(this.intField19 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(19, this.intField19);
            }

            if(this.intField20 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(20, this.intField20);
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFrom(input);
        }

        /**
         * Tags are field number times eight plus wire type: 17 and 33 carry wire type 1 for the
         * two doubles, 50 and 98 are length-delimited, and the rest are varints. From field 16 on
         * the tags span two bytes, but readTag returns the plain number.
         */
        public RenderConfig readFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.width = input.readInt32();
                        break;
                    case 17:
                        this.doubleField2 = input.readDouble();
                        break;
                    case 24:
                        this.intField3 = input.readInt32();
                        break;
                    case 33:
                        this.doubleField4 = input.readDouble();
                        break;
                    case 40:
                        this.intField5 = input.readInt32();
                        break;
                    case 50:
                        this.stringField6 = input.readString();
                        break;
                    case 56:
                        this.intField7 = input.readInt32();
                        break;
                    case 64:
                        this.intField8 = input.readInt32();
                        break;
                    case 72:
                        this.longField9 = input.readInt64();
                        break;
                    case 80:
                        this.intField10 = input.readInt32();
                        break;
                    case 88:
                        this.boolField11 = input.readBool();
                        break;
                    case 98:
                        this.bytesField12 = input.readBytes();
                        break;
                    case 104:
                        this.intField13 = input.readInt32();
                        break;
                    case 112:
                        this.intField14 = input.readInt32();
                        break;
                    case 120:
                        this.boolField15 = input.readBool();
                        break;
                    case 128:
                        this.boolField16 = input.readBool();
                        break;
                    case 136:
                        this.intField17 = input.readInt32();
                        break;
                    case 144:
                        this.intField18 = input.readInt32();
                        break;
                    case 152:
                        this.intField19 = input.readInt32();
                        break;
                    case 160:
                        this.intField20 = input.readInt32();
                        break;
                    // A false result from parseUnknownField, as for an end-group tag, ends the
                    // message; otherwise the unknown field is skipped and dropped.
                    default:
                        if(WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }

                        return this;
                }
            }
        }
    }

    /**
     * Repeated list of TimeMapPoint messages kept as field 1 in a plain array that grows by
     * copying whenever entries are read.
     */
    final class TimeMap extends MessageNano {
        /**
         * Starts as the shared empty array from TimeMapPoint.emptyArray(); the writers accept null
         * and skip null elements, which are left out of the encoding.
         */
        public TimeMapPoint[] points;

        public TimeMap() {
            this.clear();
        }

        /**
         * Points the list back at the shared empty array instead of allocating a new one.
         */
        public TimeMap clear() {
            this.points = TimeMapPoint.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-null point becomes its own field-1 entry in array order, which readFrom keeps;
         * a point with only defaults still writes a tag and a zero length.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.points != null && this.points.length > 0) {
                for(int i = 0; i < this.points.length; ++i) {
                    TimeMapPoint element = this.points[i];
                    if(element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo, skipping null elements the same way so the size matches the bytes
         * written.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.points != null && this.points.length > 0) {
                for(int i = 0; i < this.points.length; ++i) {
                    TimeMapPoint element = this.points[i];
                    if(element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFrom(input);
        }

        /**
         * Tag 10 is field 1 as a length-delimited message; each run of consecutive entries is
         * appended in one step, and other tags are skipped.
         */
        public TimeMap readFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                if(tag == 0) {
                    return this;
                }

                if(tag != 10) {
                    if(WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }

                    return this;
                }

                // Append the run of consecutive entries; every entry but the last is followed by its tag.
                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                // New entries go after any already present, so merging two encodings concatenates
                // their lists; for example, 2 existing points plus a run of 3 gives a 5-slot
                // array.
                int i = this.points == null?0:this.points.length;
                TimeMapPoint[] newArray = new TimeMapPoint[i + repeatedFieldArrayLength];
                if(i != 0) {
                    System.arraycopy(this.points, 0, newArray, 0, i);
                }

                // Reads all but the last entry and consumes the tag that follows each one; those
                // tags were already counted as 10, so the value readTag returns here needs no
                // check.
                while(i < newArray.length - 1) {
                    newArray[i] = new TimeMapPoint();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    ++i;
                }

                // The last entry is read without consuming a tag, leaving the next tag for the
                // outer loop; a later, non-adjacent run of tag 10 triggers another append.
                newArray[i] = new TimeMapPoint();
                input.readMessage(newArray[i]);
                this.points = newArray;
            }
        }

        /**
         * Decodes a whole byte array into a new TimeMap; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static TimeMap parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (TimeMap)mergeFrom(new TimeMap(), data);
        }
    }

    final class TimeMapPoint extends MessageNano {
        /**
         * Shared zero-length array created once under the library's lazy-init lock with a double
         * check; volatile makes the published array visible to all threads.
         */
        public static volatile TimeMapPoint[] _emptyArray;
        /**
         * Field 1 as uint32, so a negative int is encoded as its unsigned 32-bit value in five
         * bytes and decodes back to the same int; 0 is not written.
         */
        public int timestamp;
        /**
         * Field 2; null means absent, and reading merges into an existing instance.
         */
        public EditorSdk2.TimeMapParams params;

        public TimeMapPoint() {
            this.clear();
        }

        /**
         * Checks without locking first, then again under the lock, so at most one array is created
         * even when threads race.
         */
        public static TimeMapPoint[] emptyArray() {
            if(_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if(_emptyArray == null) {
                        _emptyArray = new TimeMapPoint[0];
                    }
                }
            }

            return _emptyArray;
        }

        /**
         * Resets the timestamp and drops params, then marks the cached size stale.
         */
        public TimeMapPoint clear() {
            this.timestamp = 0;
            this.params = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the timestamp before params; a cleared point encodes to zero bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.timestamp != 0) {
                output.writeUInt32(1, this.timestamp);
            }

            if(this.params != null) {
                output.writeMessage(2, this.params);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo; a timestamp of 300 adds a one-byte tag plus a two-byte varint, 3 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if(this.timestamp != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.timestamp);
            }

            if(this.params != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.params);
            }

            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.readFrom(input);
        }

        /**
         * Tag 8 is field 1 as a varint and tag 18 is field 2, length-delimited; other tags are
         * skipped.
         */
        public TimeMapPoint readFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                if(tag == 0) {
                    return this;
                }

                if(tag != 8) {
                    if(tag != 18) {
                        if(WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }

                        return this;
                    }

                    // Creates params on first occurrence and merges repeats into the same object.
                    if(this.params == null) {
                        this.params = new EditorSdk2.TimeMapParams();
                    }

                    input.readMessage(this.params);
                } else {
                    this.timestamp = input.readUInt32();
                }
            }
        }
    }
}
