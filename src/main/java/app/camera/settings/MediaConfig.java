/*
 * Holds a flat set of capture, video, audio and transport settings as a protocol buffer lite
 * message and converts it to and from the wire format. Setters store enum arguments as their
 * numbers, and the nested Builder copies its instance on write before calling the static apply
 * helpers, which forward to those setters. writeTo and getSerializedSize walk the same fields with
 * the same skip-if-default tests, and the size is cached after its first computation.
 * dynamicMethod answers the runtime's requests: it creates instances and builders, merges through
 * a visitor, parses from a stream tag by tag, and creates the shared parser on first use.
 */
package app.camera.settings;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.kwai.camerasdk.models.AdaptiveResolution;
import com.kwai.camerasdk.models.AudioCodecType;
import com.kwai.camerasdk.models.AudioProfile;
import com.kwai.camerasdk.models.Business;
import com.kwai.camerasdk.models.GLSyncTestResult;

import java.io.IOException;

/**
 * A proto3-style message: every field is a plain Java field whose default (false, 0, 0.0F, an
 * empty string or a chosen enum constant) means absent, so it is left out of the encoded bytes.
 */
public final class MediaConfig extends GeneratedMessageLite<MediaConfig, MediaConfig.Builder> implements MessageLiteOrBuilder {
    /**
     * Created on first GET_PARSER request; volatile so the double-checked lock in dynamicMethod
     * publishes a fully built parser to other threads.
     */
    public static volatile Parser<MediaConfig> PARSER;
    /**
     * Shared prototype. Builders start from it, GET_DEFAULT_INSTANCE returns it, and the parser is
     * built from it; the static block marks it immutable once class loading reaches it.
     */
    public static final MediaConfig DEFAULT_INSTANCE = new MediaConfig();
    /**
     * Each boolean flag is encoded only when true, under the field number fixed in writeTo; for
     * example enableA is field 2 and enableL is field 201.
     */
    public boolean enableA;
    public boolean enableB;
    public boolean enableC;
    public boolean enableD;
    public boolean enableE;
    public boolean enableF;
    public boolean enableG;
    public boolean enableH;
    public boolean enableI;
    public boolean enableJ;
    public boolean enableK;
    public boolean enableL;
    public boolean enableM;
    public boolean enableN;
    public boolean enableO;
    public boolean enableP;
    public boolean enableQ;
    public boolean enableR;
    public boolean enableS;
    public boolean enableT;
    public boolean enableU;
    public boolean enableV;
    public boolean enableW;
    /**
     * Raw enum number rather than the enum constant, so a number that GLSyncTestResult does not
     * define survives parsing and re-encoding unchanged.
     */
    public int syncTestResult_;
    /**
     * Raw Business number; getBusiness maps it back to a constant and falls back to UNRECOGNIZED.
     */
    public int business_;
    public int bitrateLimit_;
    public int level_;
    /**
     * Encoded as a fixed four-byte float; a value of 0.0F is treated as absent.
     */
    public float scale_;
    public int resolution_;
    /**
     * This field and the other unsigned ones (height, fps, keyframe interval, buffer size, MTU) go
     * out as uint32. A negative int therefore takes a five-byte varint of its unsigned bit
     * pattern, not ten bytes, and reads back as the same int.
     */
    public int frameWidth_;
    public int frameHeight_;
    public int fps_;
    public int keyframeInterval_;
    public int bufferSize_;
    public int audioProfile_;
    public int audioCodec_;
    public int sampleRate_;
    public int channels_;
    public int bitDepth_;
    public int audioBitrate_;
    public int mtuSize_;
    public int delay_;
    public int priority_;
    public int count_;
    /**
     * Starts as the empty string, so the isEmpty tests in writeTo and getSerializedSize never meet
     * null here.
     */
    public String label_ = "";
    /**
     * Rejects null through setName; stays empty until set or parsed.
     */
    public String name_ = "";

    /**
     * Stores only the enum's number; a null argument throws before the field changes.
     */
    public final void setSyncTestResult(GLSyncTestResult value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.syncTestResult_ = value.getNumber();
        }
    }

    /**
     * forNumber yields null for a number the enum lacks, and the method then returns UNRECOGNIZED.
     * For example, a parsed business_ that Business does not define gives UNRECOGNIZED here, while
     * business_ keeps the raw number for re-encoding.
     */
    public Business getBusiness() {
        Business result = Business.forNumber(this.business_);
        return result == null ? Business.UNRECOGNIZED : result;
    }

    /**
     * A constant whose number equals kBusinessUnknown's is dropped by writeTo, because it matches
     * the default.
     */
    public final void setBusiness(Business value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.business_ = value.getNumber();
        }
    }

    public boolean getEnableB() {
        return this.enableB;
    }

    public final void setEnableB(boolean value) {
        this.enableB = value;
    }

    public boolean getEnableE() {
        return this.enableE;
    }

    public final void setEnableE(boolean value) {
        this.enableE = value;
    }

    /**
     * Zero is the default and is not written; negative limits encode as ten-byte int32 varints.
     */
    public final void setBitrateLimit(int value) {
        this.bitrateLimit_ = value;
    }

    public boolean getEnableF() {
        return this.enableF;
    }

    public final void setEnableF(boolean value) {
        this.enableF = value;
    }

    /**
     * Field 103; a zero level is omitted on write.
     */
    public final void setLevel(int value) {
        this.level_ = value;
    }

    /**
     * Any value comparing equal to 0.0F is omitted on write; -0.0F == 0.0F holds in Java, so a
     * negative zero is dropped too and parses back as 0.0F.
     */
    public final void setScale(float value) {
        this.scale_ = value;
    }

    public final void setEnableG(boolean value) {
        this.enableG = value;
    }

    /**
     * writeTo skips the value whose number equals k1080P's, so that constant is the default on the
     * wire.
     */
    public final void setResolution(AdaptiveResolution value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.resolution_ = value.getNumber();
        }
    }

    public final void setEnableH(boolean value) {
        this.enableH = value;
    }

    public final void setEnableI(boolean value) {
        this.enableI = value;
    }

    public final void setEnableK(boolean value) {
        this.enableK = value;
    }

    public final void setEnableL(boolean value) {
        this.enableL = value;
    }

    /**
     * Stored as a signed int but encoded unsigned (field 202).
     */
    public final void setFrameWidth(int value) {
        this.frameWidth_ = value;
    }

    /**
     * Also reached through Builder.getFrameHeight, which reads without copying the builder's
     * instance.
     */
    public int getFrameHeight() {
        return this.frameHeight_;
    }

    public final void setFrameHeight(int value) {
        this.frameHeight_ = value;
    }

    /**
     * Also reached through Builder.getFps without a copy-on-write.
     */
    public int getFps() {
        return this.fps_;
    }

    public final void setFps(int value) {
        this.fps_ = value;
    }

    public final void setKeyframeInterval(int value) {
        this.keyframeInterval_ = value;
    }

    public final void setBufferSize(int value) {
        this.bufferSize_ = value;
    }

    public final void setEnableM(boolean value) {
        this.enableM = value;
    }

    /**
     * Used by writeTo and getSerializedSize so both encode the same string.
     */
    public String getLabel() {
        return this.label_;
    }

    public final void setEnableN(boolean value) {
        this.enableN = value;
    }

    public final void setEnableO(boolean value) {
        this.enableO = value;
    }

    /**
     * The constant whose number equals kAacLow's is the wire default and is not written.
     */
    public final void setAudioProfile(AudioProfile value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.audioProfile_ = value.getNumber();
        }
    }

    /**
     * The constant whose number equals kFdkAac's is the wire default and is not written.
     */
    public final void setAudioCodec(AudioCodecType value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.audioCodec_ = value.getNumber();
        }
    }

    /**
     * Written as int32 field 215 only when non-zero.
     */
    public final void setSampleRate(int value) {
        this.sampleRate_ = value;
    }

    public final void setChannels(int value) {
        this.channels_ = value;
    }

    public final void setBitDepth(int value) {
        this.bitDepth_ = value;
    }

    public final void setAudioBitrate(int value) {
        this.audioBitrate_ = value;
    }

    public final void setEnableP(boolean value) {
        this.enableP = value;
    }

    /**
     * Encoded unsigned (field 220); zero is omitted.
     */
    public final void setMtuSize(int value) {
        this.mtuSize_ = value;
    }

    /**
     * Written as int32 field 221; a negative delay costs ten bytes plus a two-byte tag.
     */
    public final void setDelay(int value) {
        this.delay_ = value;
    }

    public final void setEnableQ(boolean value) {
        this.enableQ = value;
    }

    public final void setEnableR(boolean value) {
        this.enableR = value;
    }

    public final void setEnableS(boolean value) {
        this.enableS = value;
    }

    public int getPriority() {
        return this.priority_;
    }

    /**
     * Field 300; zero is omitted.
     */
    public final void setPriority(int value) {
        this.priority_ = value;
    }

    public String getName() {
        return this.name_;
    }

    /**
     * Throws on null, whereas setEncodeOption turns null into the empty string.
     */
    public final void setName(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.name_ = value;
        }
    }

    /** The encoder's options as the camera kit's remote config gives them; field 800. */
    public String encodeOption_ = "";

    /**
     * Returns the empty string when the field was never set or was set to null.
     */
    public String getEncodeOption() {
        return this.encodeOption_;
    }

    /**
     * Null is stored as the empty string. Passing null therefore clears the field, and writeTo
     * then omits field 800.
     */
    public final void setEncodeOption(String value) {
        this.encodeOption_ = value == null ? "" : value;
    }

    public final void setEnableU(boolean value) {
        this.enableU = value;
    }

    public final void setEnableV(boolean value) {
        this.enableV = value;
    }

    public boolean getEnableW() {
        return this.enableW;
    }

    public final void setEnableW(boolean value) {
        this.enableW = value;
    }

    /**
     * Set only by parsing (field 700) or by a visitor merge; the Builder has no setter for it.
     */
    public int getCount() {
        return this.count_;
    }

    /**
     * Emits each field whose value differs from its default, with its field number and wire type.
     * Each test here must match the one in getSerializedSize, or the computed size would disagree
     * with the bytes written.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // The default constant is kGLSyncNotTested; only other numbers produce field 1.
        if (this.syncTestResult_ != GLSyncTestResult.kGLSyncNotTested.getNumber()) {
            output.writeEnum(1, this.syncTestResult_);
        }

        // Booleans are their own presence test: true writes a tag byte and a 1, false writes
        // nothing.
        if (this.enableA) {
            output.writeBool(2, this.enableA);
        }

        if (this.business_ != Business.kBusinessUnknown.getNumber()) {
            output.writeEnum(3, this.business_);
        }

        if (this.enableB) {
            output.writeBool(4, this.enableB);
        }

        if (this.enableC) {
            output.writeBool(5, this.enableC);
        }

        if (this.enableD) {
            output.writeBool(6, this.enableD);
        }

        if (this.enableE) {
            output.writeBool(7, this.enableE);
        }

        if (this.bitrateLimit_ != 0) {
            output.writeInt32(8, this.bitrateLimit_);
        }

        if (this.enableF) {
            output.writeBool(9, this.enableF);
        }

        // Field numbers jump from 9 to 103 here; numbers from 16 up need a two-byte tag.
        if (this.level_ != 0) {
            output.writeInt32(103, this.level_);
        }

        // Written as wire type 5, four little-endian bytes after the tag.
        if (this.scale_ != 0.0F) {
            output.writeFloat(104, this.scale_);
        }

        if (this.enableG) {
            output.writeBool(105, this.enableG);
        }

        // Compares against k1080P's number, not zero, to decide whether the resolution is the
        // default.
        if (this.resolution_ != AdaptiveResolution.k1080P.getNumber()) {
            output.writeEnum(106, this.resolution_);
        }

        if (this.enableH) {
            output.writeBool(108, this.enableH);
        }

        if (this.enableI) {
            output.writeBool(109, this.enableI);
        }

        if (this.enableJ) {
            output.writeBool(110, this.enableJ);
        }

        if (this.enableK) {
            output.writeBool(111, this.enableK);
        }

        if (this.enableL) {
            output.writeBool(201, this.enableL);
        }

        // uint32 encoding of the int's bit pattern; for example 1920 becomes the two varint bytes
        // 0x80 0x0F.
        if (this.frameWidth_ != 0) {
            output.writeUInt32(202, this.frameWidth_);
        }

        if (this.frameHeight_ != 0) {
            output.writeUInt32(203, this.frameHeight_);
        }

        if (this.fps_ != 0) {
            output.writeUInt32(204, this.fps_);
        }

        if (this.keyframeInterval_ != 0) {
            output.writeUInt32(205, this.keyframeInterval_);
        }

        if (this.bufferSize_ != 0) {
            output.writeUInt32(206, this.bufferSize_);
        }

        if (this.enableM) {
            output.writeBool(207, this.enableM);
        }

        // Length-delimited field 208: tag, UTF-8 byte length, then the bytes.
        if (!this.label_.isEmpty()) {
            output.writeString(208, this.getLabel());
        }

        if (this.enableN) {
            output.writeBool(209, this.enableN);
        }

        if (this.enableO) {
            output.writeBool(210, this.enableO);
        }

        // Audio profile and codec use named constants as defaults, like syncTestResult and
        // business.
        if (this.audioProfile_ != AudioProfile.kAacLow.getNumber()) {
            output.writeEnum(213, this.audioProfile_);
        }

        if (this.audioCodec_ != AudioCodecType.kFdkAac.getNumber()) {
            output.writeEnum(214, this.audioCodec_);
        }

        // The four audio values are signed int32, unlike the unsigned video dimensions above.
        if (this.sampleRate_ != 0) {
            output.writeInt32(215, this.sampleRate_);
        }

        if (this.channels_ != 0) {
            output.writeInt32(216, this.channels_);
        }

        if (this.bitDepth_ != 0) {
            output.writeInt32(217, this.bitDepth_);
        }

        if (this.audioBitrate_ != 0) {
            output.writeInt32(218, this.audioBitrate_);
        }

        if (this.enableP) {
            output.writeBool(219, this.enableP);
        }

        if (this.mtuSize_ != 0) {
            output.writeUInt32(220, this.mtuSize_);
        }

        if (this.delay_ != 0) {
            output.writeInt32(221, this.delay_);
        }

        if (this.enableQ) {
            output.writeBool(222, this.enableQ);
        }

        if (this.enableR) {
            output.writeBool(223, this.enableR);
        }

        if (this.enableS) {
            output.writeBool(224, this.enableS);
        }

        // Field 300 takes a two-byte tag (2400 as a varint).
        if (this.priority_ != 0) {
            output.writeInt32(300, this.priority_);
        }

        if (this.enableT) {
            output.writeBool(401, this.enableT);
        }

        // Field 500 is length-delimited; the empty string counts as absent.
        if (!this.name_.isEmpty()) {
            output.writeString(500, this.getName());
        }

        // Written between fields 500 and 600 rather than in number order. Readers accept fields in
        // any order, and the size sum in getSerializedSize does not depend on order.
        if (!this.encodeOption_.isEmpty()) {
            output.writeString(800, this.encodeOption_);
        }

        if (this.enableU) {
            output.writeBool(600, this.enableU);
        }

        if (this.enableV) {
            output.writeBool(601, this.enableV);
        }

        if (this.enableW) {
            output.writeBool(602, this.enableW);
        }

        // Last field written; a zero count is omitted.
        if (this.count_ != 0) {
            output.writeInt32(700, this.count_);
        }
    }

    /**
     * Sums the encoded length of every field writeTo would emit and caches the total in
     * memoizedSerializedSize.
     */
    @Override
    public int getSerializedSize() {
        // The runtime keeps -1 here until a size has been computed.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if (this.syncTestResult_ != GLSyncTestResult.kGLSyncNotTested.getNumber()) {
                // An enum costs one tag byte plus the varint of its number; a number such as 3
                // gives 2 bytes.
                size += CodedOutputStream.computeEnumSize(1, this.syncTestResult_);
            }

            if (this.enableA) {
                // A true flag with a one-byte tag costs 2 bytes: tag 16 and the value 1.
                size += CodedOutputStream.computeBoolSize(2, this.enableA);
            }

            if (this.business_ != Business.kBusinessUnknown.getNumber()) {
                size += CodedOutputStream.computeEnumSize(3, this.business_);
            }

            if (this.enableB) {
                size += CodedOutputStream.computeBoolSize(4, this.enableB);
            }

            if (this.enableC) {
                size += CodedOutputStream.computeBoolSize(5, this.enableC);
            }

            if (this.enableD) {
                size += CodedOutputStream.computeBoolSize(6, this.enableD);
            }

            if (this.enableE) {
                size += CodedOutputStream.computeBoolSize(7, this.enableE);
            }

            if (this.bitrateLimit_ != 0) {
                size += CodedOutputStream.computeInt32Size(8, this.bitrateLimit_);
            }

            if (this.enableF) {
                size += CodedOutputStream.computeBoolSize(9, this.enableF);
            }

            if (this.level_ != 0) {
                // Field 103 has tag 824, which needs two varint bytes, so a level of 5 costs 3
                // bytes.
                size += CodedOutputStream.computeInt32Size(103, this.level_);
            }

            if (this.scale_ != 0.0F) {
                // Tag 837 (two bytes) plus four float bytes makes 6 bytes whenever the scale is
                // non-zero.
                size += CodedOutputStream.computeFloatSize(104, this.scale_);
            }

            if (this.enableG) {
                size += CodedOutputStream.computeBoolSize(105, this.enableG);
            }

            if (this.resolution_ != AdaptiveResolution.k1080P.getNumber()) {
                size += CodedOutputStream.computeEnumSize(106, this.resolution_);
            }

            if (this.enableH) {
                size += CodedOutputStream.computeBoolSize(108, this.enableH);
            }

            if (this.enableI) {
                size += CodedOutputStream.computeBoolSize(109, this.enableI);
            }

            if (this.enableJ) {
                size += CodedOutputStream.computeBoolSize(110, this.enableJ);
            }

            if (this.enableK) {
                size += CodedOutputStream.computeBoolSize(111, this.enableK);
            }

            if (this.enableL) {
                // Tag 1608 takes two bytes, so a true enableL costs 3.
                size += CodedOutputStream.computeBoolSize(201, this.enableL);
            }

            if (this.frameWidth_ != 0) {
                // Width 1920 costs 2 tag bytes plus 2 value bytes, 4 in all.
                size += CodedOutputStream.computeUInt32Size(202, this.frameWidth_);
            }

            if (this.frameHeight_ != 0) {
                size += CodedOutputStream.computeUInt32Size(203, this.frameHeight_);
            }

            if (this.fps_ != 0) {
                size += CodedOutputStream.computeUInt32Size(204, this.fps_);
            }

            if (this.keyframeInterval_ != 0) {
                size += CodedOutputStream.computeUInt32Size(205, this.keyframeInterval_);
            }

            if (this.bufferSize_ != 0) {
                size += CodedOutputStream.computeUInt32Size(206, this.bufferSize_);
            }

            if (this.enableM) {
                size += CodedOutputStream.computeBoolSize(207, this.enableM);
            }

            if (!this.label_.isEmpty()) {
                // Counts the tag, the varint of the UTF-8 byte length and the bytes themselves.
                size += CodedOutputStream.computeStringSize(208, this.getLabel());
            }

            if (this.enableN) {
                size += CodedOutputStream.computeBoolSize(209, this.enableN);
            }

            if (this.enableO) {
                size += CodedOutputStream.computeBoolSize(210, this.enableO);
            }

            if (this.audioProfile_ != AudioProfile.kAacLow.getNumber()) {
                size += CodedOutputStream.computeEnumSize(213, this.audioProfile_);
            }

            if (this.audioCodec_ != AudioCodecType.kFdkAac.getNumber()) {
                size += CodedOutputStream.computeEnumSize(214, this.audioCodec_);
            }

            if (this.sampleRate_ != 0) {
                // A negative int32 is sign-extended to ten varint bytes, so a sampleRate of -1
                // costs 12 bytes with its tag.
                size += CodedOutputStream.computeInt32Size(215, this.sampleRate_);
            }

            if (this.channels_ != 0) {
                size += CodedOutputStream.computeInt32Size(216, this.channels_);
            }

            if (this.bitDepth_ != 0) {
                size += CodedOutputStream.computeInt32Size(217, this.bitDepth_);
            }

            if (this.audioBitrate_ != 0) {
                size += CodedOutputStream.computeInt32Size(218, this.audioBitrate_);
            }

            if (this.enableP) {
                size += CodedOutputStream.computeBoolSize(219, this.enableP);
            }

            if (this.mtuSize_ != 0) {
                size += CodedOutputStream.computeUInt32Size(220, this.mtuSize_);
            }

            if (this.delay_ != 0) {
                size += CodedOutputStream.computeInt32Size(221, this.delay_);
            }

            if (this.enableQ) {
                size += CodedOutputStream.computeBoolSize(222, this.enableQ);
            }

            if (this.enableR) {
                size += CodedOutputStream.computeBoolSize(223, this.enableR);
            }

            if (this.enableS) {
                size += CodedOutputStream.computeBoolSize(224, this.enableS);
            }

            if (this.priority_ != 0) {
                size += CodedOutputStream.computeInt32Size(300, this.priority_);
            }

            if (this.enableT) {
                size += CodedOutputStream.computeBoolSize(401, this.enableT);
            }

            if (!this.name_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(500, this.getName());
            }

            if (!this.encodeOption_.isEmpty()) {
                // For "abc" this adds 6: two tag bytes for 6402, one length byte and three data
                // bytes.
                size += CodedOutputStream.computeStringSize(800, this.encodeOption_);
            }

            if (this.enableU) {
                size += CodedOutputStream.computeBoolSize(600, this.enableU);
            }

            if (this.enableV) {
                size += CodedOutputStream.computeBoolSize(601, this.enableV);
            }

            if (this.enableW) {
                size += CodedOutputStream.computeBoolSize(602, this.enableW);
            }

            if (this.count_ != 0) {
                size += CodedOutputStream.computeInt32Size(700, this.count_);
            }

            // Cached so later calls return at once without walking the fields.
            this.memoizedSerializedSize = size;
            return size;
        }
    }

    /**
     * The builder begins with every field at its default, because the prototype is the default
     * instance.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * The static apply helpers give the Builder one entry per field; each forwards to the instance
     * setter, so the setters' null checks also guard builder calls.
     */
    public static void applySyncTestResult(MediaConfig message, GLSyncTestResult value) {
        message.setSyncTestResult(value);
    }

    public static void applyBusiness(MediaConfig message, Business value) {
        message.setBusiness(value);
    }

    public static void applyEnableB(MediaConfig message, boolean value) {
        message.setEnableB(value);
    }

    public static void applyEnableE(MediaConfig message, boolean value) {
        message.setEnableE(value);
    }

    public static void applyBitrateLimit(MediaConfig message, int value) {
        message.setBitrateLimit(value);
    }

    public static void applyEnableF(MediaConfig message, boolean value) {
        message.setEnableF(value);
    }

    public static void applyLevel(MediaConfig message, int value) {
        message.setLevel(value);
    }

    public static void applyScale(MediaConfig message, float value) {
        message.setScale(value);
    }

    public static void applyEnableG(MediaConfig message, boolean value) {
        message.setEnableG(value);
    }

    public static void applyResolution(MediaConfig message, AdaptiveResolution value) {
        message.setResolution(value);
    }

    public static void applyEnableH(MediaConfig message, boolean value) {
        message.setEnableH(value);
    }

    public static void applyEnableI(MediaConfig message, boolean value) {
        message.setEnableI(value);
    }

    public static void applyEnableK(MediaConfig message, boolean value) {
        message.setEnableK(value);
    }

    public static void applyEnableL(MediaConfig message, boolean value) {
        message.setEnableL(value);
    }

    public static void applyFrameWidth(MediaConfig message, int value) {
        message.setFrameWidth(value);
    }

    public static void applyFrameHeight(MediaConfig message, int value) {
        message.setFrameHeight(value);
    }

    public static void applyFps(MediaConfig message, int value) {
        message.setFps(value);
    }

    public static void applyKeyframeInterval(MediaConfig message, int value) {
        message.setKeyframeInterval(value);
    }

    public static void applyBufferSize(MediaConfig message, int value) {
        message.setBufferSize(value);
    }

    public static void applyEnableM(MediaConfig message, boolean value) {
        message.setEnableM(value);
    }

    public static void applyEnableN(MediaConfig message, boolean value) {
        message.setEnableN(value);
    }

    public static void applyEnableO(MediaConfig message, boolean value) {
        message.setEnableO(value);
    }

    public static void applyAudioProfile(MediaConfig message, AudioProfile value) {
        message.setAudioProfile(value);
    }

    public static void applyAudioCodec(MediaConfig message, AudioCodecType value) {
        message.setAudioCodec(value);
    }

    public static void applySampleRate(MediaConfig message, int value) {
        message.setSampleRate(value);
    }

    public static void applyChannels(MediaConfig message, int value) {
        message.setChannels(value);
    }

    public static void applyBitDepth(MediaConfig message, int value) {
        message.setBitDepth(value);
    }

    public static void applyAudioBitrate(MediaConfig message, int value) {
        message.setAudioBitrate(value);
    }

    public static void applyEnableP(MediaConfig message, boolean value) {
        message.setEnableP(value);
    }

    public static void applyMtuSize(MediaConfig message, int value) {
        message.setMtuSize(value);
    }

    public static void applyDelay(MediaConfig message, int value) {
        message.setDelay(value);
    }

    public static void applyEnableQ(MediaConfig message, boolean value) {
        message.setEnableQ(value);
    }

    public static void applyEnableR(MediaConfig message, boolean value) {
        message.setEnableR(value);
    }

    public static void applyEnableS(MediaConfig message, boolean value) {
        message.setEnableS(value);
    }

    public static void applyPriority(MediaConfig message, int value) {
        message.setPriority(value);
    }

    public static void applyName(MediaConfig message, String value) {
        message.setName(value);
    }

    public static void applyEnableU(MediaConfig message, boolean value) {
        message.setEnableU(value);
    }

    public static void applyEnableV(MediaConfig message, boolean value) {
        message.setEnableV(value);
    }

    public static void applyEnableW(MediaConfig message, boolean value) {
        message.setEnableW(value);
    }

    /**
     * Returns the shared prototype and does not allocate a new message.
     */
    public static MediaConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Marks the prototype immutable as soon as the class is loaded.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Wraps a working MediaConfig. Every setter calls copyOnWrite first, so a message already
     * built from this builder is not changed by later calls, and every setter returns this for
     * chaining.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<MediaConfig, Builder> implements MessageLiteOrBuilder {
        public Builder setSyncTestResult(GLSyncTestResult value) {
            // Replaces the instance with a private mutable copy if it is shared with a built
            // message.
            copyOnWrite();
            MediaConfig.applySyncTestResult(instance, value);
            return this;
        }

        public Builder setDelay(int value) {
            copyOnWrite();
            MediaConfig.applyDelay(instance, value);
            return this;
        }

        public Builder setChannels(int value) {
            copyOnWrite();
            MediaConfig.applyChannels(instance, value);
            return this;
        }

        public Builder setAudioBitrate(int value) {
            copyOnWrite();
            MediaConfig.applyAudioBitrate(instance, value);
            return this;
        }

        public Builder setEnableM(boolean value) {
            copyOnWrite();
            MediaConfig.applyEnableM(instance, value);
            return this;
        }

        public Builder setResolution(AdaptiveResolution value) {
            copyOnWrite();
            MediaConfig.applyResolution(instance, value);
            return this;
        }

        public Builder setEnableP(boolean value) {
            copyOnWrite();
            MediaConfig.applyEnableP(instance, value);
            return this;
        }

        public Builder setEnableU(boolean value) {
            copyOnWrite();
            MediaConfig.applyEnableU(instance, value);
            return this;
        }

        public Builder setEnableV(boolean value) {
            copyOnWrite();
            MediaConfig.applyEnableV(instance, value);
            return this;
        }

        public Builder setSampleRate(int value) {
            copyOnWrite();
            MediaConfig.applySampleRate(instance, value);
            return this;
        }

        public Builder setBitDepth(int value) {
            copyOnWrite();
            MediaConfig.applyBitDepth(instance, value);
            return this;
        }

        public Builder setName(String value) {
            copyOnWrite();
            MediaConfig.applyName(instance, value);
            return this;
        }

        /**
         * Calls the instance setter directly instead of a static helper; the effect is the same,
         * including mapping null to the empty string.
         */
        public Builder setEncodeOption(String value) {
            copyOnWrite();
            instance.setEncodeOption(value);
            return this;
        }

        public Builder setBitrateLimit(int value) {
            copyOnWrite();
            MediaConfig.applyBitrateLimit(instance, value);
            return this;
        }

        public Builder setEnableK(boolean value) {
            copyOnWrite();
            MediaConfig.applyEnableK(instance, value);
            return this;
        }

        public Builder setLevel(int value) {
            copyOnWrite();
            MediaConfig.applyLevel(instance, value);
            return this;
        }

        public Builder setEnableR(boolean value) {
            copyOnWrite();
            MediaConfig.applyEnableR(instance, value);
            return this;
        }

        public Builder setEnableL(boolean value) {
            copyOnWrite();
            MediaConfig.applyEnableL(instance, value);
            return this;
        }

        public Builder setFrameWidth(int value) {
            copyOnWrite();
            MediaConfig.applyFrameWidth(instance, value);
            return this;
        }

        /**
         * Reads from the current instance without copying, because nothing is changed.
         */
        public int getFps() {
            return instance.getFps();
        }

        public int getFrameHeight() {
            return instance.getFrameHeight();
        }

        public Builder setBufferSize(int value) {
            copyOnWrite();
            MediaConfig.applyBufferSize(instance, value);
            return this;
        }

        public Builder setKeyframeInterval(int value) {
            copyOnWrite();
            MediaConfig.applyKeyframeInterval(instance, value);
            return this;
        }

        public Builder setFps(int value) {
            copyOnWrite();
            MediaConfig.applyFps(instance, value);
            return this;
        }

        public Builder setAudioCodec(AudioCodecType value) {
            copyOnWrite();
            MediaConfig.applyAudioCodec(instance, value);
            return this;
        }

        public Builder setMtuSize(int value) {
            copyOnWrite();
            MediaConfig.applyMtuSize(instance, value);
            return this;
        }

        public Builder setAudioProfile(AudioProfile value) {
            copyOnWrite();
            MediaConfig.applyAudioProfile(instance, value);
            return this;
        }

        public Builder setFrameHeight(int value) {
            copyOnWrite();
            MediaConfig.applyFrameHeight(instance, value);
            return this;
        }

        public Builder setBusiness(Business value) {
            copyOnWrite();
            MediaConfig.applyBusiness(instance, value);
            return this;
        }

        public Builder setEnableQ(boolean value) {
            copyOnWrite();
            MediaConfig.applyEnableQ(instance, value);
            return this;
        }

        public Builder setScale(float value) {
            copyOnWrite();
            MediaConfig.applyScale(instance, value);
            return this;
        }

        public Builder setEnableG(boolean value) {
            copyOnWrite();
            MediaConfig.applyEnableG(instance, value);
            return this;
        }

        public Builder setEnableH(boolean value) {
            copyOnWrite();
            MediaConfig.applyEnableH(instance, value);
            return this;
        }

        public Builder setEnableN(boolean value) {
            copyOnWrite();
            MediaConfig.applyEnableN(instance, value);
            return this;
        }

        public Builder setEnableO(boolean value) {
            copyOnWrite();
            MediaConfig.applyEnableO(instance, value);
            return this;
        }

        public Builder setEnableS(boolean value) {
            copyOnWrite();
            MediaConfig.applyEnableS(instance, value);
            return this;
        }

        public Builder setEnableI(boolean value) {
            copyOnWrite();
            MediaConfig.applyEnableI(instance, value);
            return this;
        }

        public Builder setEnableE(boolean value) {
            copyOnWrite();
            MediaConfig.applyEnableE(instance, value);
            return this;
        }

        public Builder setEnableW(boolean value) {
            copyOnWrite();
            MediaConfig.applyEnableW(instance, value);
            return this;
        }

        public Builder setEnableF(boolean value) {
            copyOnWrite();
            MediaConfig.applyEnableF(instance, value);
            return this;
        }

        public Builder setEnableB(boolean value) {
            copyOnWrite();
            MediaConfig.applyEnableB(instance, value);
            return this;
        }

        public Builder setPriority(int value) {
            copyOnWrite();
            MediaConfig.applyPriority(instance, value);
            return this;
        }

        /**
         * Starts from the default instance; the first setter call triggers the copy.
         */
        public Builder() {
            super(MediaConfig.getDefaultInstance());
        }
    }

    /**
     * Single dispatch point through which the lite runtime creates, merges, parses and inspects
     * this message type.
     */
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
        case NEW_MUTABLE_INSTANCE:
            // A fresh message with every field at its Java default, used as the target for parsing
            // and copying.
            return new MediaConfig();
        // No field is required, so the memo always says initialized.
        case GET_MEMOIZED_IS_INITIALIZED:
            return (byte) 1;
        // Nothing to record, since the answer to the initialization check is fixed.
        case SET_MEMOIZED_IS_INITIALIZED:
            return null;
        // A non-null result, here the default instance, reports that the message is initialized.
        case IS_INITIALIZED:
            return DEFAULT_INSTANCE;
        // Every field is a scalar or a string, so there are no nested collections to freeze.
        case MAKE_IMMUTABLE:
            return null;
        case NEW_BUILDER:
            return new Builder();
        case VISIT:
            // The visitor decides, field by field, which of this message's and other's values to
            // keep; the chosen value is assigned back to this.
            Visitor visitor = (Visitor) arg0;
            MediaConfig other = (MediaConfig) arg1;
            // For numeric fields the presence flag is "non-zero", so a zero in other counts as
            // unset.
            this.syncTestResult_ = visitor.visitInt(this.syncTestResult_ != 0, this.syncTestResult_, other.syncTestResult_ != 0, other.syncTestResult_);
            // For flags the presence flag is the value itself. Under a merging visitor a false in
            // other therefore leaves this one's value, and a true cannot be merged back to false.
            this.enableA = visitor.visitBoolean(this.enableA, this.enableA, other.enableA, other.enableA);
            this.business_ = visitor.visitInt(this.business_ != 0, this.business_, other.business_ != 0, other.business_);
            this.enableB = visitor.visitBoolean(this.enableB, this.enableB, other.enableB, other.enableB);
            this.enableC = visitor.visitBoolean(this.enableC, this.enableC, other.enableC, other.enableC);
            this.enableD = visitor.visitBoolean(this.enableD, this.enableD, other.enableD, other.enableD);
            this.enableE = visitor.visitBoolean(this.enableE, this.enableE, other.enableE, other.enableE);
            this.bitrateLimit_ = visitor.visitInt(this.bitrateLimit_ != 0, this.bitrateLimit_, other.bitrateLimit_ != 0, other.bitrateLimit_);
            this.enableF = visitor.visitBoolean(this.enableF, this.enableF, other.enableF, other.enableF);
            this.level_ = visitor.visitInt(this.level_ != 0, this.level_, other.level_ != 0, other.level_);
            // Presence is tested against 0.0F, matching the skip rule in writeTo.
            this.scale_ = visitor.visitFloat(this.scale_ != 0.0F, this.scale_, other.scale_ != 0.0F, other.scale_);
            this.enableG = visitor.visitBoolean(this.enableG, this.enableG, other.enableG, other.enableG);
            // Presence here is "non-zero", while writeTo tests resolution against k1080P's number.
            this.resolution_ = visitor.visitInt(this.resolution_ != 0, this.resolution_, other.resolution_ != 0, other.resolution_);
            this.enableH = visitor.visitBoolean(this.enableH, this.enableH, other.enableH, other.enableH);
            this.enableI = visitor.visitBoolean(this.enableI, this.enableI, other.enableI, other.enableI);
            this.enableJ = visitor.visitBoolean(this.enableJ, this.enableJ, other.enableJ, other.enableJ);
            this.enableK = visitor.visitBoolean(this.enableK, this.enableK, other.enableK, other.enableK);
            this.enableL = visitor.visitBoolean(this.enableL, this.enableL, other.enableL, other.enableL);
            this.frameWidth_ = visitor.visitInt(this.frameWidth_ != 0, this.frameWidth_, other.frameWidth_ != 0, other.frameWidth_);
            this.frameHeight_ = visitor.visitInt(this.frameHeight_ != 0, this.frameHeight_, other.frameHeight_ != 0, other.frameHeight_);
            this.fps_ = visitor.visitInt(this.fps_ != 0, this.fps_, other.fps_ != 0, other.fps_);
            this.keyframeInterval_ = visitor.visitInt(this.keyframeInterval_ != 0, this.keyframeInterval_, other.keyframeInterval_ != 0, other.keyframeInterval_);
            this.bufferSize_ = visitor.visitInt(this.bufferSize_ != 0, this.bufferSize_, other.bufferSize_ != 0, other.bufferSize_);
            this.enableM = visitor.visitBoolean(this.enableM, this.enableM, other.enableM, other.enableM);
            // For strings the presence flag is "non-empty".
            this.label_ = visitor.visitString(!this.label_.isEmpty(), this.label_, !other.label_.isEmpty(), other.label_);
            this.enableN = visitor.visitBoolean(this.enableN, this.enableN, other.enableN, other.enableN);
            this.enableO = visitor.visitBoolean(this.enableO, this.enableO, other.enableO, other.enableO);
            this.audioProfile_ = visitor.visitInt(this.audioProfile_ != 0, this.audioProfile_, other.audioProfile_ != 0, other.audioProfile_);
            this.audioCodec_ = visitor.visitInt(this.audioCodec_ != 0, this.audioCodec_, other.audioCodec_ != 0, other.audioCodec_);
            this.sampleRate_ = visitor.visitInt(this.sampleRate_ != 0, this.sampleRate_, other.sampleRate_ != 0, other.sampleRate_);
            this.channels_ = visitor.visitInt(this.channels_ != 0, this.channels_, other.channels_ != 0, other.channels_);
            this.bitDepth_ = visitor.visitInt(this.bitDepth_ != 0, this.bitDepth_, other.bitDepth_ != 0, other.bitDepth_);
            this.audioBitrate_ = visitor.visitInt(this.audioBitrate_ != 0, this.audioBitrate_, other.audioBitrate_ != 0, other.audioBitrate_);
            this.enableP = visitor.visitBoolean(this.enableP, this.enableP, other.enableP, other.enableP);
            this.mtuSize_ = visitor.visitInt(this.mtuSize_ != 0, this.mtuSize_, other.mtuSize_ != 0, other.mtuSize_);
            this.delay_ = visitor.visitInt(this.delay_ != 0, this.delay_, other.delay_ != 0, other.delay_);
            this.enableQ = visitor.visitBoolean(this.enableQ, this.enableQ, other.enableQ, other.enableQ);
            this.enableR = visitor.visitBoolean(this.enableR, this.enableR, other.enableR, other.enableR);
            this.enableS = visitor.visitBoolean(this.enableS, this.enableS, other.enableS, other.enableS);
            this.priority_ = visitor.visitInt(this.priority_ != 0, this.priority_, other.priority_ != 0, other.priority_);
            this.enableT = visitor.visitBoolean(this.enableT, this.enableT, other.enableT, other.enableT);
            this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
            this.encodeOption_ = visitor.visitString(!this.encodeOption_.isEmpty(), this.encodeOption_, !other.encodeOption_.isEmpty(), other.encodeOption_);
            this.enableU = visitor.visitBoolean(this.enableU, this.enableU, other.enableU, other.enableU);
            this.enableV = visitor.visitBoolean(this.enableV, this.enableV, other.enableV, other.enableV);
            this.enableW = visitor.visitBoolean(this.enableW, this.enableW, other.enableW, other.enableW);
            this.count_ = visitor.visitInt(this.count_ != 0, this.count_, other.count_ != 0, other.count_);
            // Returns the merged message, which is this instance.
            return this;
        // Reads tags until the input ends and stores each known field; a field repeated in the
        // stream keeps its last value.
        case MERGE_FROM_STREAM:
            CodedInputStream input = (CodedInputStream) arg0;
            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
            boolean done = false;
            while (!done) {
                try {
                    // readTag returns 0 at the end of the input, which ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Each case is (field number << 3) | wire type; 8 is field 1 with wire type 0
                    // (varint).
                    case 8:
                        this.syncTestResult_ = input.readEnum();
                        break;
                    case 16:
                        this.enableA = input.readBool();
                        break;
                    case 24:
                        this.business_ = input.readEnum();
                        break;
                    case 32:
                        this.enableB = input.readBool();
                        break;
                    case 40:
                        this.enableC = input.readBool();
                        break;
                    case 48:
                        this.enableD = input.readBool();
                        break;
                    case 56:
                        this.enableE = input.readBool();
                        break;
                    case 64:
                        this.bitrateLimit_ = input.readInt32();
                        break;
                    case 72:
                        this.enableF = input.readBool();
                        break;
                    // 824 is 103 << 3, field 103 as a varint.
                    case 824:
                        this.level_ = input.readInt32();
                        break;
                    // 837 is 104 * 8 + 5, field 104 with wire type 5 (fixed 32-bit float).
                    case 837:
                        this.scale_ = input.readFloat();
                        break;
                    case 840:
                        this.enableG = input.readBool();
                        break;
                    case 848:
                        this.resolution_ = input.readEnum();
                        break;
                    case 864:
                        this.enableH = input.readBool();
                        break;
                    case 872:
                        this.enableI = input.readBool();
                        break;
                    case 880:
                        this.enableJ = input.readBool();
                        break;
                    case 888:
                        this.enableK = input.readBool();
                        break;
                    // 1608 is 201 << 3.
                    case 1608:
                        this.enableL = input.readBool();
                        break;
                    case 1616:
                        this.frameWidth_ = input.readUInt32();
                        break;
                    case 1624:
                        this.frameHeight_ = input.readUInt32();
                        break;
                    case 1632:
                        this.fps_ = input.readUInt32();
                        break;
                    case 1640:
                        this.keyframeInterval_ = input.readUInt32();
                        break;
                    case 1648:
                        this.bufferSize_ = input.readUInt32();
                        break;
                    case 1656:
                        this.enableM = input.readBool();
                        break;
                    // 1666 is 208 * 8 + 2, a length-delimited string; readStringRequireUtf8 throws
                    // on invalid UTF-8.
                    case 1666:
                        this.label_ = input.readStringRequireUtf8();
                        break;
                    case 1672:
                        this.enableN = input.readBool();
                        break;
                    case 1680:
                        this.enableO = input.readBool();
                        break;
                    case 1704:
                        this.audioProfile_ = input.readEnum();
                        break;
                    case 1712:
                        this.audioCodec_ = input.readEnum();
                        break;
                    case 1720:
                        this.sampleRate_ = input.readInt32();
                        break;
                    case 1728:
                        this.channels_ = input.readInt32();
                        break;
                    case 1736:
                        this.bitDepth_ = input.readInt32();
                        break;
                    case 1744:
                        this.audioBitrate_ = input.readInt32();
                        break;
                    case 1752:
                        this.enableP = input.readBool();
                        break;
                    case 1760:
                        this.mtuSize_ = input.readUInt32();
                        break;
                    case 1768:
                        this.delay_ = input.readInt32();
                        break;
                    case 1776:
                        this.enableQ = input.readBool();
                        break;
                    case 1784:
                        this.enableR = input.readBool();
                        break;
                    case 1792:
                        this.enableS = input.readBool();
                        break;
                    // 2400 is field 300; 3208 below is field 401.
                    case 2400:
                        this.priority_ = input.readInt32();
                        break;
                    case 3208:
                        this.enableT = input.readBool();
                        break;
                    // 4002 is 500 * 8 + 2, the length-delimited name string.
                    case 4002:
                        this.name_ = input.readStringRequireUtf8();
                        break;
                    // 6402 is 800 * 8 + 2; the case order in a switch does not affect matching.
                    case 6402:
                        this.encodeOption_ = input.readStringRequireUtf8();
                        break;
                    case 4800:
                        this.enableU = input.readBool();
                        break;
                    case 4808:
                        this.enableV = input.readBool();
                        break;
                    case 4816:
                        this.enableW = input.readBool();
                        break;
                    // 5600 is 700 << 3, the count field.
                    case 5600:
                        this.count_ = input.readInt32();
                        break;
                    // Unknown fields and known fields with an unexpected wire type are skipped.
                    // skipField returns false on an end-group tag, which also stops the loop.
                    default:
                        if (!input.skipField(tag)) {
                            done = true;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaches the partly filled message and rethrows unchecked, because
                    // dynamicMethod declares no checked exceptions.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Converts other I/O failures into the protocol buffer exception type before
                    // wrapping them the same way.
                    throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                }
            }
        // When parsing finishes, control falls through to this case and returns the default
        // instance; the parsed values live in this.
        case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
        // Double-checked locking: the unsynchronized test avoids the lock once PARSER exists, and
        // the second test stops two threads from both creating it.
        case GET_PARSER:
            if (PARSER == null) {
                synchronized (MediaConfig.class) {
                    if (PARSER == null) {
                        // The parser makes new messages from the default instance and fills them
                        // through MERGE_FROM_STREAM.
                        PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                    }
                }
            }

            return PARSER;
        // Any request this message does not handle fails loudly rather than returning null.
        default:
            throw new UnsupportedOperationException();
        }
    }
}
