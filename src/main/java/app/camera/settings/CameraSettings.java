/*
 * Holds one set of camera capture options as a protocol buffer lite message and moves those
 * options between Java fields and the protobuf wire format. Values enter in three ways:
 * MERGE_FROM_STREAM parses tag/value pairs straight into the public fields, the instance setters
 * write them directly, and the nested builder copies its instance before each change and then
 * writes through the static access methods or the setters. Output runs in two passes:
 * getSerializedSize sums, and caches, the bytes for every non-default field, and writeTo then
 * emits exactly those fields in the same order under the same tests. DEFAULT_INSTANCE is shared
 * and frozen at class load, and every builder starts from it. The parser is built lazily and also
 * starts from DEFAULT_INSTANCE.
 */
package app.camera.settings;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.kwai.camerasdk.models.AspectRatio;
import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.camerasdk.models.CameraStreamType;
import com.kwai.camerasdk.models.CaptureDeviceType;
import com.kwai.camerasdk.models.DaenerysCaptureEdgeMode;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationMode;

import java.io.IOException;

/**
 * Protocol buffer lite message holding camera settings, with wire field numbers from 1 to 68. The
 * numbers 10, 17 and 20 are not used. Fields are public and are written directly by parsing and by
 * the instance setters; builders copy first, so a message they have built does not change under
 * later builder calls.
 */
public final class CameraSettings extends GeneratedMessageLite<CameraSettings, CameraSettings.CameraSettingsBuilder> implements MessageLiteOrBuilder {
    /**
     * Stays null until the first GET_PARSER request, which fills it under a lock on the class. The
     * volatile modifier lets the unlocked null test in that double check see a fully built parser
     * when another thread created it.
     */
    public static volatile Parser<CameraSettings> PARSER;

    /**
     * Field 1, wire tag 8, which is field number 1 shifted left by three bits plus varint wire
     * type 0. It is written only when true, so an explicit false and an absent field parse back to
     * the same value.
     */
    public boolean enabled_;

    public boolean getEnabled() {
        return this.enabled_;
    }

    public final void setEnabled(boolean value) {

        this.enabled_ = value;
    }

    /**
     * Field 2, tag 16. As with every int32 field here, zero is not written, so after a parse a
     * zero width cannot be told apart from a width that was never sent.
     */
    public int previewWidth_;

    public int getPreviewWidth() {
        return this.previewWidth_;
    }

    public final void setPreviewWidth(int value) {

        this.previewWidth_ = value;
    }

    /**
     * Field 3, tag 24. It is set independently of previewWidth_; nothing in this class keeps the
     * two values paired or checks them against each other.
     */
    public int previewHeight_;

    public int getPreviewHeight() {
        return this.previewHeight_;
    }

    public final void setPreviewHeight(int value) {

        this.previewHeight_ = value;
    }

    /**
     * Field 4, tag 32. Together with videoHeight_ (field 5, tag 40) it is filled by separate
     * setters and separate access methods, so a caller may leave one of the pair at zero.
     */
    public int videoWidth_;

    public int getVideoWidth() {
        return this.videoWidth_;
    }

    public final void setVideoWidth(int value) {

        this.videoWidth_ = value;
    }

    public int videoHeight_;

    public int getVideoHeight() {
        return this.videoHeight_;
    }

    public final void setVideoHeight(int value) {

        this.videoHeight_ = value;
    }

    /**
     * Field 6, tag 48. Any int is accepted, and no code here relates it to minFrameRate_ (field
     * 63) or bounds it to a range.
     */
    public int frameRate_;

    public int getFrameRate() {
        return this.frameRate_;
    }

    public final void setFrameRate(int value) {

        this.frameRate_ = value;
    }

    /**
     * Field 7, tag 56. It holds a plain int32. A negative value is sign-extended on the wire and
     * costs ten value bytes plus the tag.
     */
    public int bitrate_;

    public int getBitrate() {
        return this.bitrate_;
    }

    public final void setBitrate(int value) {

        this.bitrate_ = value;
    }

    /**
     * Field 8, tag 64. The setter performs no range check, so any int, including negative numbers,
     * is stored and written as given.
     */
    public int jpegQuality_;

    public int getJpegQuality() {
        return this.jpegQuality_;
    }

    public final void setJpegQuality(int value) {

        this.jpegQuality_ = value;
    }

    /**
     * Field 9, tag 72. The class sets it through setCameraId and accessSetCameraId, and reads it
     * only in getSerializedSize, VISIT and writeTo.
     */
    public int cameraId_;

    public final void setCameraId(int value) {

        this.cameraId_ = value;
    }

    /**
     * Field 11, tag 88; number 10 is skipped. The field keeps the raw enum number, so a number
     * that no CameraApiVersion constant has still survives a parse and is written back unchanged.
     * Output leaves the field out only when it equals the number of kAndroidCameraAuto.
     */
    public int apiVersion_;

    /**
     * forNumber returns null for a stored number that has no constant. That case is mapped to
     * UNRECOGNIZED, so callers get a constant back while apiVersion_ keeps the raw number for
     * re-serialization.
     */
    public CameraApiVersion getApiVersion() {
        CameraApiVersion result = CameraApiVersion.forNumber(apiVersion_);
        return result == null ? CameraApiVersion.UNRECOGNIZED : result;
    }

    /**
     * A null value throws before any write, so the previous number stays in place. Otherwise the
     * constant's number is stored rather than the constant itself, which matches how parsing fills
     * the field with readEnum.
     */
    public final void setApiVersion(CameraApiVersion value) {
        if (value == null) {
            throw new NullPointerException();
        }

        apiVersion_ = value.getNumber();
    }

    /**
     * Field 12, tag 96. It is written only when true.
     */
    public boolean flashEnabled_;

    public boolean getFlashEnabled() {
        return this.flashEnabled_;
    }

    public final void setFlashEnabled(boolean value) {

        this.flashEnabled_ = value;
    }

    /**
     * Field 13, tag 104. The stored int is not normalised: 450 or -90 is kept and written exactly
     * as set, and a negative value takes ten varint bytes on the wire.
     */
    public int rotation_;

    public int getRotation() {
        return this.rotation_;
    }

    public final void setRotation(int value) {

        this.rotation_ = value;
    }

    /**
     * Field 14, tag 112. Like rotation_, it is a plain int with no range applied here.
     */
    public int orientation_;

    public int getOrientation() {
        return this.orientation_;
    }

    public final void setOrientation(int value) {

        this.orientation_ = value;
    }

    /**
     * Field 15, tag 120. The class has no setter or getter for it, so its value changes only
     * through parsing, VISIT merges or direct writes to the public field.
     */
    public boolean mirrored_;

    /**
     * Field 16, tag 128. The tag is past 127 and so needs two varint bytes. The value is read
     * through getEnableHdr, and it is separate from hdrPlus_ (field 53).
     */
    public boolean hdrEnabled_;

    /**
     * Field 18, tag 144; number 17 is not used, so tag 136 falls to the skip branch when parsing.
     */
    public int iso_;

    public int getIso() {
        return this.iso_;
    }

    public final void setIso(int value) {

        this.iso_ = value;
    }

    /**
     * Field 19, tag 152. It holds a plain int, and this class fixes no unit for it.
     */
    public int shutterSpeed_;

    public int getShutterSpeed() {
        return this.shutterSpeed_;
    }

    public final void setShutterSpeed(int value) {

        this.shutterSpeed_ = value;
    }

    /**
     * Field 21, tag 168; number 20 is skipped. Like mirrored_, it has no accessor here and moves
     * only through parsing, VISIT and writeTo.
     */
    public boolean noiseReduction_;

    /**
     * Field 22, tag 176. It is unrelated in code to the stabilization-mode enum fields 30, 31, 67
     * and 68; each is stored and written independently.
     */
    public boolean opticalStabilization_;

    public boolean getOpticalStabilization() {
        return this.opticalStabilization_;
    }

    public final void setOpticalStabilization(boolean value) {

        this.opticalStabilization_ = value;
    }

    /**
     * Field 23, tag 184. It is written only when true.
     */
    public boolean exposureLocked_;

    public boolean getExposureLocked() {
        return this.exposureLocked_;
    }

    public final void setExposureLocked(boolean value) {

        this.exposureLocked_ = value;
    }

    /**
     * Field 24, tag 192. It is written only when true, and nothing links it to manualFocus_ (field
     * 38).
     */
    public boolean focusLocked_;

    public boolean getFocusLocked() {
        return this.focusLocked_;
    }

    public final void setFocusLocked(boolean value) {

        this.focusLocked_ = value;
    }

    /**
     * Field 25, float, wire type 5 (fixed 32-bit), so the tag is 25 * 8 + 5 = 205. Output tests
     * value != 0F: in Java -0.0F compares equal to 0F and is dropped, while NaN compares unequal
     * and is written.
     */
    public float zoom_;

    /**
     * Field 26, tag 208. It has no accessor here and is carried only through parsing, VISIT and
     * writeTo.
     */
    public boolean whiteBalanceLocked_;

    public boolean autoWhiteBalance_;

    public boolean getAutoWhiteBalance() {
        return this.autoWhiteBalance_;
    }

    public final void setAutoWhiteBalance(boolean value) {

        this.autoWhiteBalance_ = value;
    }

    /**
     * Field 28, tag 224. It is an int kept separately from the float zoom_ (field 25); no code
     * converts between the two.
     */
    public int zoomLevel_;

    public int getZoomLevel() {
        return this.zoomLevel_;
    }

    public final void setZoomLevel(int value) {

        this.zoomLevel_ = value;
    }

    /**
     * Field 29, tag 232. It holds a raw enum number with no typed accessor in this class, and it
     * is omitted from output when it equals the number of kAspectRatioNone.
     */
    public int aspectRatio_;

    /**
     * Field 30, tag 240. Output skips it when it equals the number of kStabilizationModeOff, the
     * same default test used for photoStabilizationMode_.
     */
    public int videoStabilizationMode_;

    /**
     * Unknown stored numbers come back as UNRECOGNIZED instead of null, and the raw number in the
     * field is left as it is.
     */
    public DaenerysCaptureStabilizationMode getVideoStabilizationMode() {
        DaenerysCaptureStabilizationMode result = DaenerysCaptureStabilizationMode.forNumber(videoStabilizationMode_);
        return result == null ? DaenerysCaptureStabilizationMode.UNRECOGNIZED : result;
    }

    public final void setVideoStabilizationMode(DaenerysCaptureStabilizationMode value) {
        if (value == null) {
            throw new NullPointerException();
        }

        videoStabilizationMode_ = value.getNumber();
    }

    /**
     * Field 31, tag 248. Its handling is identical to videoStabilizationMode_, but the two are
     * stored and written independently.
     */
    public int photoStabilizationMode_;

    public DaenerysCaptureStabilizationMode getPhotoStabilizationMode() {
        DaenerysCaptureStabilizationMode result = DaenerysCaptureStabilizationMode.forNumber(photoStabilizationMode_);
        return result == null ? DaenerysCaptureStabilizationMode.UNRECOGNIZED : result;
    }

    public final void setPhotoStabilizationMode(DaenerysCaptureStabilizationMode value) {
        if (value == null) {
            throw new NullPointerException();
        }

        photoStabilizationMode_ = value.getNumber();
    }

    /**
     * Field 32, tag 256. It is omitted from output when it equals the number of
     * kCameraPreviewStream.
     */
    public int previewStreamType_;

    public CameraStreamType getPreviewStreamType() {
        CameraStreamType result = CameraStreamType.forNumber(previewStreamType_);
        return result == null ? CameraStreamType.UNRECOGNIZED : result;
    }

    public final void setPreviewStreamType(CameraStreamType value) {
        if (value == null) {
            throw new NullPointerException();
        }

        previewStreamType_ = value.getNumber();
    }

    /**
     * Field 33, tag 264. Its default test also uses kCameraPreviewStream, so a capture stream type
     * set to that constant is not written and parses back as the raw default 0.
     */
    public int captureStreamType_;

    public CameraStreamType getCaptureStreamType() {
        CameraStreamType result = CameraStreamType.forNumber(captureStreamType_);
        return result == null ? CameraStreamType.UNRECOGNIZED : result;
    }

    public final void setCaptureStreamType(CameraStreamType value) {
        if (value == null) {
            throw new NullPointerException();
        }

        captureStreamType_ = value.getNumber();
    }

    /**
     * Field 34, tag 272. It is a plain int kept separately from shutterSpeed_ (field 19).
     */
    public int exposureTime_;

    /**
     * Field 35, tag 280. It is a plain int with no enum mapping, so any number is kept.
     */
    public int afMode_;

    /**
     * Field 36, length-delimited, so the tag is 36 * 8 + 2 = 290. Null means absent. A non-null
     * value is written even when every field inside it is at its default, so an empty nested
     * message still costs bytes.
     */
    public FeatureFlags extras_;

    /**
     * Returns FeatureFlags.defaultInstance() instead of null when absent, so callers can read
     * through it without a check. Because of that, it cannot show whether the field is present;
     * test extras_ itself for that.
     */
    public FeatureFlags getExtras() {
        return extras_ == null ? FeatureFlags.defaultInstance() : extras_;
    }

    /**
     * Field 37, tag 296. It is written only when true and is stored apart from nightMode_ (field
     * 46).
     */
    public boolean lowLightMode_;

    public boolean getLowLightMode() {
        return this.lowLightMode_;
    }

    public final void setLowLightMode(boolean value) {

        lowLightMode_ = value;
    }

    /**
     * Field 38, tag 304. It is written only when true.
     */
    public boolean manualFocus_;

    public boolean getManualFocus() {
        return this.manualFocus_;
    }

    public final void setManualFocus(boolean value) {

        this.manualFocus_ = value;
    }

    /**
     * Field 39, tag 312. It is not tied in code to autoWhiteBalance_ (field 27), so both may be
     * true at once.
     */
    public boolean manualWhiteBalance_;

    public boolean getManualWhiteBalance() {
        return this.manualWhiteBalance_;
    }

    public final void setManualWhiteBalance(boolean value) {

        this.manualWhiteBalance_ = value;
    }

    /**
     * Field 40, tag 320. It holds a raw enum number and is omitted from output when it equals the
     * number of kCaptureDeviceTypeBuiltInWideAngleCamera. In this class it is read only by
     * serialization and VISIT.
     */
    public int primaryDeviceType_;

    public final void setPrimaryDeviceType(CaptureDeviceType value) {
        if (value == null) {
            throw new NullPointerException();
        }

        primaryDeviceType_ = value.getNumber();
    }

    /**
     * Field 41, tag 328. Its default constant is the same as primaryDeviceType_'s, so a secondary
     * device set to that type is not written.
     */
    public int secondaryDeviceType_;

    public final void setSecondaryDeviceType(CaptureDeviceType value) {
        if (value == null) {
            throw new NullPointerException();
        }

        secondaryDeviceType_ = value.getNumber();
    }

    /**
     * Field 42, float, tag 42 * 8 + 5 = 341. It follows the same zero rule as zoom_, and no code
     * keeps it at or below maxZoomRatio_.
     */
    public float minZoomRatio_;

    /**
     * Field 43, float, tag 349. It is written whenever it is not 0F, including NaN.
     */
    public float maxZoomRatio_;

    /**
     * Field 44, tag 352. It has a getter but no setter here, so it changes only through parsing,
     * VISIT or direct writes.
     */
    public boolean depthEnabled_;

    public boolean getDepthEnabled() {
        return this.depthEnabled_;
    }

    /**
     * Field 45, tag 360. It is omitted from output when it equals the number of kEdgeModeDefault.
     */
    public int edgeMode_;

    public DaenerysCaptureEdgeMode getEdgeMode() {
        DaenerysCaptureEdgeMode result = DaenerysCaptureEdgeMode.forNumber(edgeMode_);
        return result == null ? DaenerysCaptureEdgeMode.UNRECOGNIZED : result;
    }

    public final void setEdgeMode(DaenerysCaptureEdgeMode value) {
        if (value == null) {
            throw new NullPointerException();
        }

        edgeMode_ = value.getNumber();
    }

    /**
     * Field 46, tag 368. It is written only when true.
     */
    public boolean nightMode_;

    public boolean getNightMode() {
        return this.nightMode_;
    }

    public final void setNightMode(boolean value) {

        nightMode_ = value;
    }

    /**
     * Field 47, tag 376. It is a plain int rather than an enum, so no mapping of unknown values is
     * done.
     */
    public int sceneMode_;

    public final void setSceneMode(int value) {

        sceneMode_ = value;
    }

    /**
     * Field 48, tag 384. Like sceneMode_, it is stored and written as a raw int.
     */
    public int colorMode_;

    public final void setColorMode(int value) {

        colorMode_ = value;
    }

    /**
     * Field 49, tag 392. No code here ties maxFaces_, smileDetection_ or blinkDetection_ to this
     * flag.
     */
    public boolean faceDetection_;

    public boolean getFaceDetection() {
        return this.faceDetection_;
    }

    public final void setFaceDetection(boolean value) {

        this.faceDetection_ = value;
    }

    /**
     * Field 50, tag 400. It has no accessor in this class and is carried only through parsing,
     * VISIT and writeTo.
     */
    public int maxFaces_;

    /**
     * Field 51, tag 408. It is written only when true.
     */
    public boolean smileDetection_;

    public boolean getSmileDetection() {
        return this.smileDetection_;
    }

    public final void setSmileDetection(boolean value) {

        smileDetection_ = value;
    }

    /**
     * Field 52, tag 416. It is written only when true.
     */
    public boolean blinkDetection_;

    public boolean getBlinkDetection() {
        return this.blinkDetection_;
    }

    public final void setBlinkDetection(boolean value) {

        blinkDetection_ = value;
    }

    /**
     * Field 53, tag 424. It is a flag of its own next to hdrEnabled_ (field 16); neither one
     * changes the other.
     */
    public boolean hdrPlus_;

    public boolean getHdrPlus() {
        return this.hdrPlus_;
    }

    public final void setHdrPlus(boolean value) {

        hdrPlus_ = value;
    }

    /**
     * Field 54, tag 432, the last field written with the older long-form size and write blocks.
     */
    public boolean lowPowerMode_;

    public boolean getLowPowerMode() {
        return this.lowPowerMode_;
    }

    public final void setLowPowerMode(boolean value) {

        this.lowPowerMode_ = value;
    }

    /*
     * Fields 55 to 68: the camera controller's choices (facing, capture and picture sizes, the
     * lowest frame rate, stabilization per facing, recording hints, HDR, zero shutter lag).
     */
    public boolean useFrontCamera_;

    /**
     * Reads field 55, tag 440.
     */
    public boolean getUseFrontCamera() {
        return this.useFrontCamera_;
    }

    public final void setUseFrontCamera(boolean value) {
        this.useFrontCamera_ = value;
    }

    /**
     * Field 56, tag 448. Like every tag from field 16 onward, it takes two varint bytes.
     */
    public int captureWidth_;

    public int getCaptureWidth() {
        return this.captureWidth_;
    }

    public final void setCaptureWidth(int value) {
        this.captureWidth_ = value;
    }

    public int captureHeight_;

    public int getCaptureHeight() {
        return this.captureHeight_;
    }

    public final void setCaptureHeight(int value) {
        this.captureHeight_ = value;
    }

    /**
     * Field 58, tag 464. Together with pictureHeight_ (field 59, tag 472) it is stored apart from
     * captureWidth_ and captureHeight_.
     */
    public int pictureWidth_;

    public int getPictureWidth() {
        return this.pictureWidth_;
    }

    public final void setPictureWidth(int value) {
        this.pictureWidth_ = value;
    }

    public int pictureHeight_;

    public int getPictureHeight() {
        return this.pictureHeight_;
    }

    public final void setPictureHeight(int value) {
        this.pictureHeight_ = value;
    }

    /**
     * Field 60, tag 480. It is written only when true.
     */
    public boolean faceDetectAutoExposure_;

    public boolean getFaceDetectAutoExposure() {
        return this.faceDetectAutoExposure_;
    }

    public final void setFaceDetectAutoExposure(boolean value) {
        this.faceDetectAutoExposure_ = value;
    }

    /**
     * Field 61, tag 488. It is kept separately from recordingHintForBackCamera_ (field 62, tag
     * 496).
     */
    public boolean recordingHintForFrontCamera_;

    public boolean getRecordingHintForFrontCamera() {
        return this.recordingHintForFrontCamera_;
    }

    public final void setRecordingHintForFrontCamera(boolean value) {
        this.recordingHintForFrontCamera_ = value;
    }

    public boolean recordingHintForBackCamera_;

    public boolean getRecordingHintForBackCamera() {
        return this.recordingHintForBackCamera_;
    }

    public final void setRecordingHintForBackCamera(boolean value) {
        this.recordingHintForBackCamera_ = value;
    }

    /**
     * Field 63, tag 504. No check keeps it at or below frameRate_.
     */
    public int minFrameRate_;

    public int getMinFrameRate() {
        return this.minFrameRate_;
    }

    public final void setMinFrameRate(int value) {
        this.minFrameRate_ = value;
    }

    /**
     * Field 64, tag 512. It is stored independently of the four stabilization-mode enum fields and
     * of opticalStabilization_.
     */
    public boolean disableStabilization_;

    public boolean getDisableStabilization() {
        return this.disableStabilization_;
    }

    public final void setDisableStabilization(boolean value) {
        this.disableStabilization_ = value;
    }

    /**
     * Field 65, tag 520. It is written only when true.
     */
    public boolean zeroShutterLagIfSupportEnabled_;

    public boolean getZeroShutterLagIfSupportEnabled() {
        return this.zeroShutterLagIfSupportEnabled_;
    }

    public final void setZeroShutterLagIfSupportEnabled(boolean value) {
        this.zeroShutterLagIfSupportEnabled_ = value;
    }

    /**
     * Field 66, tag 528. It is written only when true.
     */
    public boolean disableSetAdaptedCameraFps_;

    public boolean getDisableSetAdaptedCameraFps() {
        return this.disableSetAdaptedCameraFps_;
    }

    public final void setDisableSetAdaptedCameraFps(boolean value) {
        this.disableSetAdaptedCameraFps_ = value;
    }

    /**
     * Field 67, tag 536. Unlike the older enum fields, output skips it when the raw number is 0,
     * not when it equals a named constant.
     */
    public int frontStabilizationMode_;

    public DaenerysCaptureStabilizationMode getFrontStabilizationMode() {
        DaenerysCaptureStabilizationMode result = DaenerysCaptureStabilizationMode.forNumber(frontStabilizationMode_);
        return result == null ? DaenerysCaptureStabilizationMode.UNRECOGNIZED : result;
    }

    public final void setFrontStabilizationMode(DaenerysCaptureStabilizationMode value) {
        if (value == null) {
            throw new NullPointerException();
        }
        frontStabilizationMode_ = value.getNumber();
    }

    /**
     * Field 68, tag 544, the highest tag in the message; it still fits in two varint bytes, which
     * hold values up to 16383.
     */
    public int backStabilizationMode_;

    public DaenerysCaptureStabilizationMode getBackStabilizationMode() {
        DaenerysCaptureStabilizationMode result = DaenerysCaptureStabilizationMode.forNumber(backStabilizationMode_);
        return result == null ? DaenerysCaptureStabilizationMode.UNRECOGNIZED : result;
    }

    public final void setBackStabilizationMode(DaenerysCaptureStabilizationMode value) {
        if (value == null) {
            throw new NullPointerException();
        }
        backStabilizationMode_ = value.getNumber();
    }

    /**
     * Returns hdrEnabled_ (field 16) under a getter name that differs from the field's name.
     */
    public boolean getEnableHdr() {
        return this.hdrEnabled_;
    }

    /**
     * Returns the shared instance, frozen in the static block, whose fields all hold Java
     * defaults: 0, false, 0F and null.
     */
    public static CameraSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The builder starts on the frozen default. Its first setter call copies that instance before
     * writing, so the shared default stays unchanged.
     */
    public static CameraSettingsBuilder newBuilder() {
        return (CameraSettingsBuilder)DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from the default and merges camera through VISIT. Because every field of the default
     * is zero, false or null, each value present in camera is taken over, and the rest stay at
     * zero or false.
     */
    public static CameraSettingsBuilder newBuilder(CameraSettings camera) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(camera);
    }

    // Static entry points through which the builder updates its instance.

    public static void accessSetPhotoStabilizationMode(CameraSettings settings, DaenerysCaptureStabilizationMode value) {
        // Like each accessSet method below, it only forwards to the instance setter. The null
        // check and the storing of the enum's number therefore happen there, after the builder has
        // already copied its instance.
        settings.setPhotoStabilizationMode(value);
    }

    public static void accessSetPreviewStreamType(CameraSettings settings, CameraStreamType value) {
        settings.setPreviewStreamType(value);
    }

    public static void accessSetCaptureStreamType(CameraSettings settings, CameraStreamType value) {
        settings.setCaptureStreamType(value);
    }

    /**
     * Width and height are set through separate calls, so a builder may change one without the
     * other.
     */
    public static void accessSetVideoWidth(CameraSettings settings, int value) {
        settings.setVideoWidth(value);
    }

    public static void accessSetLowLightMode(CameraSettings settings, boolean value) {
        settings.setLowLightMode(value);
    }

    public static void accessSetManualFocus(CameraSettings settings, boolean value) {
        settings.setManualFocus(value);
    }

    public static void accessSetManualWhiteBalance(CameraSettings settings, boolean value) {
        settings.setManualWhiteBalance(value);
    }

    public static void accessSetPrimaryDeviceType(CameraSettings settings, CaptureDeviceType value) {
        settings.setPrimaryDeviceType(value);
    }

    public static void accessSetSecondaryDeviceType(CameraSettings settings, CaptureDeviceType value) {
        settings.setSecondaryDeviceType(value);
    }

    public static void accessSetVideoHeight(CameraSettings settings, int value) {
        settings.setVideoHeight(value);
    }

    public static void accessSetEdgeMode(CameraSettings settings, DaenerysCaptureEdgeMode value) {
        settings.setEdgeMode(value);
    }

    public static void accessSetNightMode(CameraSettings settings, boolean value) {
        settings.setNightMode(value);
    }

    /**
     * sceneMode_ and colorMode_ take plain ints, so any value passes through unchanged.
     */
    public static void accessSetSceneMode(CameraSettings settings, int value) {
        settings.setSceneMode(value);
    }

    public static void accessSetEnabled(CameraSettings settings, boolean value) {
        settings.setEnabled(value);
    }

    public static void accessSetColorMode(CameraSettings settings, int value) {
        settings.setColorMode(value);
    }

    public static void accessSetFaceDetection(CameraSettings settings, boolean value) {
        settings.setFaceDetection(value);
    }

    public static void accessSetSmileDetection(CameraSettings settings, boolean value) {
        settings.setSmileDetection(value);
    }

    public static void accessSetBlinkDetection(CameraSettings settings, boolean value) {
        settings.setBlinkDetection(value);
    }

    public static void accessSetFrameRate(CameraSettings settings, int value) {
        settings.setFrameRate(value);
    }

    public static void accessSetHdrPlus(CameraSettings settings, boolean value) {
        settings.setHdrPlus(value);
    }

    public static void accessSetLowPowerMode(CameraSettings settings, boolean value) {
        settings.setLowPowerMode(value);
    }

    public static void accessSetBitrate(CameraSettings settings, int value) {
        settings.setBitrate(value);
    }

    public static void accessSetJpegQuality(CameraSettings settings, int value) {
        settings.setJpegQuality(value);
    }

    /**
     * cameraId_ has this entry point and an instance setter; the builder exposes it as
     * setCameraId.
     */
    public static void accessSetCameraId(CameraSettings settings, int value) {
        settings.setCameraId(value);
    }

    /**
     * A null value throws a NullPointerException from setApiVersion, and apiVersion_ keeps its
     * previous number.
     */
    public static void accessSetApiVersion(CameraSettings settings, CameraApiVersion value) {
        settings.setApiVersion(value);
    }

    public static void accessSetFlashEnabled(CameraSettings settings, boolean value) {
        settings.setFlashEnabled(value);
    }

    public static void accessSetRotation(CameraSettings settings, int value) {
        settings.setRotation(value);
    }

    public static void accessSetOrientation(CameraSettings settings, int value) {
        settings.setOrientation(value);
    }

    public static void accessSetPreviewWidth(CameraSettings settings, int value) {
        settings.setPreviewWidth(value);
    }

    public static void accessSetIso(CameraSettings settings, int value) {
        settings.setIso(value);
    }

    public static void accessSetShutterSpeed(CameraSettings settings, int value) {
        settings.setShutterSpeed(value);
    }

    public static void accessSetOpticalStabilization(CameraSettings settings, boolean value) {
        settings.setOpticalStabilization(value);
    }

    public static void accessSetExposureLocked(CameraSettings settings, boolean value) {
        settings.setExposureLocked(value);
    }

    public static void accessSetFocusLocked(CameraSettings settings, boolean value) {
        settings.setFocusLocked(value);
    }

    public static void accessSetAutoWhiteBalance(CameraSettings settings, boolean value) {
        settings.setAutoWhiteBalance(value);
    }

    public static void accessSetPreviewHeight(CameraSettings settings, int value) {
        settings.setPreviewHeight(value);
    }

    public static void accessSetZoomLevel(CameraSettings settings, int value) {
        settings.setZoomLevel(value);
    }

    public static void accessSetVideoStabilizationMode(CameraSettings settings, DaenerysCaptureStabilizationMode value) {
        settings.setVideoStabilizationMode(value);
    }


    /**
     * Gives the exact byte count writeTo will emit. It tests each field with the same condition,
     * in the same order, so a caller can size a buffer first and then write into it.
     */
    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize starts at -1, meaning not yet computed. Any other value is
        // returned at once, so the sum below runs once per instance unless the cache is reset.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Example: enabled_ true costs computeBoolSize(1, true), which is 1 tag byte plus 1 value
        // byte, or 2.
        boolean boolEnabled = enabled_;
        if (boolEnabled != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(1, boolEnabled);
        }
        int previewWidth = previewWidth_;
        if (previewWidth != 0) {
            // Example: previewWidth_ 640 costs 1 tag byte plus 2 varint bytes (0x80 0x05), so 3 in
            // all.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(2, previewWidth);
        }
        int previewHeight = previewHeight_;
        if (previewHeight != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(3, previewHeight);
        }
        int videoWidth = videoWidth_;
        if (videoWidth != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(4, videoWidth);
        }
        int videoHeight = this.videoHeight_;
        if (videoHeight != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(5, videoHeight);
        }
        int frameRate = frameRate_;
        if (frameRate != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(6, frameRate);
        }
        int bitrate = bitrate_;
        if (bitrate != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(7, bitrate);
        }
        int jpegQuality = jpegQuality_;
        if (jpegQuality != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(8, jpegQuality);
        }
        int cameraId = cameraId_;
        if (cameraId != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(9, cameraId);
        }
        // Enum presence here is a comparison with a named constant's number. computeEnumSize sizes
        // the raw number like an int32, so a negative number costs 10 value bytes.
        if (apiVersion_ != CameraApiVersion.kAndroidCameraAuto.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(11, apiVersion_);
        }
        boolean flashEnabled = flashEnabled_;
        if (flashEnabled != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(12, flashEnabled);
        }
        int rotation = rotation_;
        if (rotation != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(13, rotation);
        }
        int orientation = orientation_;
        if (orientation != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(14, orientation);
        }
        boolean mirrored = mirrored_;
        if (mirrored != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(15, mirrored);
        }
        // Field 16's tag, 128, needs two varint bytes, so true costs 2 + 1 = 3 bytes, one more
        // than field 1.
        boolean hdrEnabled = hdrEnabled_;
        if (hdrEnabled != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(16, hdrEnabled);
        }
        int iso = iso_;
        if (iso != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(18, iso);
        }
        int shutterSpeed = shutterSpeed_;
        if (shutterSpeed != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(19, shutterSpeed);
        }
        boolean noiseReduction = noiseReduction_;
        if (noiseReduction != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(21, noiseReduction);
        }
        boolean opticalStabilization = opticalStabilization_;
        if (opticalStabilization != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(22, opticalStabilization);
        }
        boolean exposureLocked = exposureLocked_;
        if (exposureLocked != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(23, exposureLocked);
        }
        boolean focusLocked = focusLocked_;
        if (focusLocked != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(24, focusLocked);
        }
        // A float always costs 4 value bytes; with the 2-byte tag 205, a nonzero zoom adds 6.
        float zoom = zoom_;
        if (zoom != 0F) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(25, zoom);
        }
        boolean whiteBalanceLocked = whiteBalanceLocked_;
        if (whiteBalanceLocked != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(26, whiteBalanceLocked);
        }
        boolean autoWhiteBalance = autoWhiteBalance_;
        if (autoWhiteBalance != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(27, autoWhiteBalance);
        }
        int zoomLevel = zoomLevel_;
        if (zoomLevel != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(28, zoomLevel);
        }
        if (aspectRatio_ != AspectRatio.kAspectRatioNone.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(29, aspectRatio_);
        }
        if (videoStabilizationMode_ != DaenerysCaptureStabilizationMode.kStabilizationModeOff.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(30, videoStabilizationMode_);
        }
        if (photoStabilizationMode_ != DaenerysCaptureStabilizationMode.kStabilizationModeOff.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(31, photoStabilizationMode_);
        }
        if (previewStreamType_ != CameraStreamType.kCameraPreviewStream.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(32, previewStreamType_);
        }
        if (captureStreamType_ != CameraStreamType.kCameraPreviewStream.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(33, captureStreamType_);
        }
        int exposureTime = exposureTime_;
        if (exposureTime != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(34, exposureTime);
        }
        int afMode = afMode_;
        if (afMode != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(35, afMode);
        }
        // Adds the 2-byte tag 290, a varint length and the nested message's own size. An empty
        // FeatureFlags therefore still costs 2 + 1 + 0 = 3 bytes.
        if (extras_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(36, getExtras());
        }
        boolean lowLightMode = lowLightMode_;
        if (lowLightMode != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(37, lowLightMode);
        }
        boolean manualFocus = manualFocus_;
        if (manualFocus != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(38, manualFocus);
        }
        boolean manualWhiteBalance = manualWhiteBalance_;
        if (manualWhiteBalance != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(39, manualWhiteBalance);
        }
        if (primaryDeviceType_ != CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(40, primaryDeviceType_);
        }
        if (secondaryDeviceType_ != CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(41, secondaryDeviceType_);
        }
        // Same rule as zoom_: the 2-byte tag 341 plus 4 bytes, so 6 whenever the ratio is not 0F.
        float minZoomRatio = minZoomRatio_;
        if (minZoomRatio != 0F) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(42, minZoomRatio);
        }
        float maxZoomRatio = maxZoomRatio_;
        if (maxZoomRatio != 0F) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(43, maxZoomRatio);
        }
        boolean depthEnabled = depthEnabled_;
        if (depthEnabled != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(44, depthEnabled);
        }
        if (edgeMode_ != DaenerysCaptureEdgeMode.kEdgeModeDefault.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(45, edgeMode_);
        }
        boolean nightMode = nightMode_;
        if (nightMode != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(46, nightMode);
        }
        int sceneMode = sceneMode_;
        if (sceneMode != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(47, sceneMode);
        }
        int colorMode = colorMode_;
        if (colorMode != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(48, colorMode);
        }
        boolean faceDetection = faceDetection_;
        if (faceDetection != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(49, faceDetection);
        }
        int maxFaces = maxFaces_;
        if (maxFaces != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(50, maxFaces);
        }
        boolean smileDetection = smileDetection_;
        if (smileDetection != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(51, smileDetection);
        }
        boolean blinkDetection = blinkDetection_;
        if (blinkDetection != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(52, blinkDetection);
        }
        boolean hdrPlus = hdrPlus_;
        if (hdrPlus != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(53, hdrPlus);
        }
        boolean lowPowerMode = lowPowerMode_;
        if (lowPowerMode != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(54, lowPowerMode);
        }
        // From field 55 on, the tests read the fields directly, with the same true and nonzero
        // conditions as the older fields.
        if (useFrontCamera_) {
            size += com.google.protobuf.CodedOutputStream.computeBoolSize(55, useFrontCamera_);
        }
        if (captureWidth_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(56, captureWidth_);
        }
        if (captureHeight_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(57, captureHeight_);
        }
        if (pictureWidth_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(58, pictureWidth_);
        }
        if (pictureHeight_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(59, pictureHeight_);
        }
        if (faceDetectAutoExposure_) {
            size += com.google.protobuf.CodedOutputStream.computeBoolSize(60, faceDetectAutoExposure_);
        }
        if (recordingHintForFrontCamera_) {
            size += com.google.protobuf.CodedOutputStream.computeBoolSize(61, recordingHintForFrontCamera_);
        }
        if (recordingHintForBackCamera_) {
            size += com.google.protobuf.CodedOutputStream.computeBoolSize(62, recordingHintForBackCamera_);
        }
        if (minFrameRate_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(63, minFrameRate_);
        }
        if (disableStabilization_) {
            size += com.google.protobuf.CodedOutputStream.computeBoolSize(64, disableStabilization_);
        }
        if (zeroShutterLagIfSupportEnabled_) {
            size += com.google.protobuf.CodedOutputStream.computeBoolSize(65, zeroShutterLagIfSupportEnabled_);
        }
        if (disableSetAdaptedCameraFps_) {
            size += com.google.protobuf.CodedOutputStream.computeBoolSize(66, disableSetAdaptedCameraFps_);
        }
        // Front and back stabilization modes are compared with raw 0 here, the same test writeTo
        // uses for fields 67 and 68.
        if (frontStabilizationMode_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeEnumSize(67, frontStabilizationMode_);
        }
        if (backStabilizationMode_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeEnumSize(68, backStabilizationMode_);
        }
        // The sum is stored, so later calls return it without walking the fields again.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every field starts at its Java default. Since the default tests above treat those values as
     * absent, this instance serializes to zero bytes.
     */
    public static final CameraSettings DEFAULT_INSTANCE = new CameraSettings();
    static {
        // Freezes the shared instance once at class load, so builders and parsers that start from
        // it copy before changing anything.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Wraps an instance that its setters change. Each setter calls copyOnWrite before touching
     * instance and returns the builder so calls can be chained.
     */
    public static final class CameraSettingsBuilder extends
            GeneratedMessageLite.Builder<
                    CameraSettings, CameraSettingsBuilder>
            implements
            MessageLiteOrBuilder {
        /**
         * Starts on the shared default instance; the first setter replaces it with a copy.
         */
        public CameraSettingsBuilder() {
            super(getDefaultInstance());
        }


        /**
         * copyOnWrite has to run before the write; without it the change would land on the shared
         * default or on a message this builder already built.
         */
        public CameraSettingsBuilder setEnabled(boolean value) {copyOnWrite();
            accessSetEnabled(instance, value);
            return this;
        }

        /**
         * Reads the current instance without copying, so it reflects every setter call made so
         * far.
         */
        public int getPreviewWidth(){
            return instance.getPreviewWidth();
        }

        public CameraSettingsBuilder setPreviewWidth(int value) {copyOnWrite();
            accessSetPreviewWidth(instance, value);
            return this;
        }

        public int getPreviewHeight(){
            return instance.getPreviewHeight();
        }

        public CameraSettingsBuilder setPreviewHeight(int value) {copyOnWrite();
            accessSetPreviewHeight(instance, value);
            return this;
        }

        public CameraSettingsBuilder setVideoWidth(int value) {copyOnWrite();
            accessSetVideoWidth(instance, value);
            return this;
        }

        public CameraSettingsBuilder setVideoHeight(int value) {copyOnWrite();
            accessSetVideoHeight(instance, value);
            return this;
        }

        public CameraSettingsBuilder setFrameRate(int value) {copyOnWrite();
            accessSetFrameRate(instance, value);
            return this;
        }

        public CameraSettingsBuilder setBitrate(int value) {copyOnWrite();
            accessSetBitrate(instance, value);
            return this;
        }

        public CameraSettingsBuilder setJpegQuality(int value) {copyOnWrite();
            accessSetJpegQuality(instance, value);
            return this;
        }

        public CameraSettingsBuilder setCameraId(int value) {copyOnWrite();
            accessSetCameraId(instance, value);
            return this;
        }

        /**
         * copyOnWrite runs before the null check inside setApiVersion, so a null argument throws
         * after the copy but leaves its values as they were.
         */
        public CameraSettingsBuilder setApiVersion(CameraApiVersion value) {copyOnWrite();
            accessSetApiVersion(instance, value);
            return this;
        }

        public CameraSettingsBuilder setFlashEnabled(boolean value) {copyOnWrite();
            accessSetFlashEnabled(instance, value);
            return this;
        }

        public CameraSettingsBuilder setRotation(int value) {copyOnWrite();
            accessSetRotation(instance, value);
            return this;
        }

        public CameraSettingsBuilder setOrientation(int value) {copyOnWrite();
            accessSetOrientation(instance, value);
            return this;
        }

        /**
         * Like the other enum setters, a null value throws after the copy, and the stored number
         * stays as it was.
         */
        public CameraSettingsBuilder setVideoStabilizationMode(DaenerysCaptureStabilizationMode value) {copyOnWrite();
            accessSetVideoStabilizationMode(instance, value);

            return this;
        }

        public CameraSettingsBuilder setPhotoStabilizationMode(DaenerysCaptureStabilizationMode value) {copyOnWrite();
            accessSetPhotoStabilizationMode(instance, value);
            return this;
        }

        public CameraSettingsBuilder setNightMode(boolean value) {copyOnWrite();
            accessSetNightMode(instance, value);
            return this;
        }

        public CameraSettingsBuilder setEdgeMode(DaenerysCaptureEdgeMode value) {copyOnWrite();
            accessSetEdgeMode(instance, value);
            return this;
        }

        public CameraSettingsBuilder setPreviewStreamType(CameraStreamType value) {
            copyOnWrite();
            accessSetPreviewStreamType(instance, value);
            return this;
        }

        public CameraSettingsBuilder setCaptureStreamType(CameraStreamType value) {
            copyOnWrite();
            accessSetCaptureStreamType(instance, value);
            return this;
        }

        public CameraSettingsBuilder setPrimaryDeviceType(CaptureDeviceType value) {
            copyOnWrite();
            accessSetPrimaryDeviceType(instance, value);
            return this;
        }

        public CameraSettingsBuilder setSecondaryDeviceType(CaptureDeviceType value) {
            copyOnWrite();
            accessSetSecondaryDeviceType(instance, value);
            return this;
        }

        public CameraSettingsBuilder setSmileDetection(boolean value) {
            copyOnWrite();
            accessSetSmileDetection(instance, value);
            return this;
        }

        public CameraSettingsBuilder setAutoWhiteBalance(boolean value) {copyOnWrite();
            accessSetAutoWhiteBalance(instance, value);
            return this;
        }

        public CameraSettingsBuilder setManualFocus(boolean value) {copyOnWrite();
            accessSetManualFocus(instance, value);
            return this;
        }

        public CameraSettingsBuilder setFaceDetection(boolean value) {
            copyOnWrite();
            accessSetFaceDetection(instance, value);
            return this;
        }

        public CameraSettingsBuilder setLowLightMode(boolean value) {
            copyOnWrite();
            accessSetLowLightMode(instance, value);
            return this;
        }

        public CameraSettingsBuilder setSceneMode(int value) {copyOnWrite();
            accessSetSceneMode(instance, value);
            return this;
        }

        public CameraSettingsBuilder setColorMode(int value) {
            copyOnWrite();
            accessSetColorMode(instance, value);
            return this;
        }

        public CameraSettingsBuilder setBlinkDetection(boolean value) {copyOnWrite();
            accessSetBlinkDetection(instance, value);
            return this;
        }

        public CameraSettingsBuilder setFocusLocked(boolean value) {
            copyOnWrite();
            accessSetFocusLocked(instance, value);
            return this;
        }

        public CameraSettingsBuilder setExposureLocked(boolean value) {
            copyOnWrite();
            accessSetExposureLocked(instance, value);
            return this;
        }

        public CameraSettingsBuilder setOpticalStabilization(boolean value) {
            copyOnWrite();
            accessSetOpticalStabilization(instance, value);
            return this;
        }

        public CameraSettingsBuilder setManualWhiteBalance(boolean value) {
            copyOnWrite();
            accessSetManualWhiteBalance(instance, value);
            return this;
        }

        public CameraSettingsBuilder setIso(int value) {copyOnWrite();
            accessSetIso(instance, value);
            return this;
        }

        public CameraSettingsBuilder setShutterSpeed(int value) {copyOnWrite();
            accessSetShutterSpeed(instance, value);
            return this;
        }

        public CameraSettingsBuilder setZoomLevel(int value) {
            copyOnWrite();
            accessSetZoomLevel(instance, value);
            return this;
        }

        public CameraSettingsBuilder setHdrPlus(boolean value) {
            copyOnWrite();
            accessSetHdrPlus(instance, value);
            return this;
        }

        public CameraSettingsBuilder setLowPowerMode(boolean value) {
            copyOnWrite();
            accessSetLowPowerMode(instance, value);
            return this;
        }

        /**
         * The builder setters for fields 55 and above call the instance setters directly instead
         * of the static access methods; the effect on instance is the same.
         */
        public CameraSettingsBuilder setUseFrontCamera(boolean value) {
            copyOnWrite();
            instance.setUseFrontCamera(value);
            return this;
        }

        public CameraSettingsBuilder setPictureWidth(int value) {
            copyOnWrite();
            instance.setPictureWidth(value);
            return this;
        }

        public CameraSettingsBuilder setPictureHeight(int value) {
            copyOnWrite();
            instance.setPictureHeight(value);
            return this;
        }

        public CameraSettingsBuilder setMinFrameRate(int value) {
            copyOnWrite();
            instance.setMinFrameRate(value);
            return this;
        }

        public CameraSettingsBuilder setFrontStabilizationMode(DaenerysCaptureStabilizationMode value) {
            copyOnWrite();
            instance.setFrontStabilizationMode(value);
            return this;
        }

        public CameraSettingsBuilder setBackStabilizationMode(DaenerysCaptureStabilizationMode value) {
            copyOnWrite();
            instance.setBackStabilizationMode(value);
            return this;
        }
    }

    /**
     * Carries out the base class's operations, picked by the MethodToInvoke value: instance
     * creation, merging, stream parsing and parser lookup.
     */
    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A blank, mutable instance; parsers fill it, and copyOnWrite uses it as the
                // target of a copy.
                return new CameraSettings();
            }
            // No field is required, so the memo always says initialized.
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            // The base class reads a non-null result as initialized. Returning the default
            // instance therefore marks every message as initialized.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // There are no list or map fields whose contents would need freezing, so nothing
            // happens here.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new CameraSettingsBuilder();
            }
            // Combines this with other field by field through the visitor. The presence flag is
            // the value itself for booleans and value != 0 for ints, enums and floats. With a
            // merge visitor, other's value wins only where its flag is set: previewWidth_ 640
            // merged with 0 stays 640, merged with 1280 becomes 1280, and false never clears true.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                CameraSettings other = (CameraSettings) arg1;
                enabled_ = visitor.visitBoolean(enabled_, enabled_, other.enabled_, other.enabled_);
                previewWidth_ = visitor.visitInt(previewWidth_ != 0, previewWidth_, other.previewWidth_ != 0, other.previewWidth_);
                previewHeight_ = visitor.visitInt(previewHeight_ != 0, previewHeight_, other.previewHeight_ != 0, other.previewHeight_);
                videoWidth_ = visitor.visitInt(videoWidth_ != 0, videoWidth_, other.videoWidth_ != 0, other.videoWidth_);
                videoHeight_ = visitor.visitInt(videoHeight_ != 0, videoHeight_, other.videoHeight_ != 0, other.videoHeight_);
                frameRate_ = visitor.visitInt(frameRate_ != 0, frameRate_, other.frameRate_ != 0, other.frameRate_);
                bitrate_ = visitor.visitInt(bitrate_ != 0, bitrate_, other.bitrate_ != 0, other.bitrate_);
                jpegQuality_ = visitor.visitInt(jpegQuality_ != 0, jpegQuality_, other.jpegQuality_ != 0, other.jpegQuality_);
                cameraId_ = visitor.visitInt(cameraId_ != 0, cameraId_, other.cameraId_ != 0, other.cameraId_);
                // Enum presence here is tested as != 0, while writeTo compares most enum fields
                // with named constants instead.
                apiVersion_ = visitor.visitInt(apiVersion_ != 0, apiVersion_, other.apiVersion_ != 0, other.apiVersion_);
                flashEnabled_ = visitor.visitBoolean(flashEnabled_, flashEnabled_, other.flashEnabled_, other.flashEnabled_);
                rotation_ = visitor.visitInt(rotation_ != 0, rotation_, other.rotation_ != 0, other.rotation_);
                orientation_ = visitor.visitInt(orientation_ != 0, orientation_, other.orientation_ != 0, other.orientation_);
                mirrored_ = visitor.visitBoolean(mirrored_, mirrored_, other.mirrored_, other.mirrored_);
                hdrEnabled_ = visitor.visitBoolean(hdrEnabled_, hdrEnabled_, other.hdrEnabled_, other.hdrEnabled_);
                iso_ = visitor.visitInt(iso_ != 0, iso_, other.iso_ != 0, other.iso_);
                shutterSpeed_ = visitor.visitInt(shutterSpeed_ != 0, shutterSpeed_, other.shutterSpeed_ != 0, other.shutterSpeed_);
                noiseReduction_ = visitor.visitBoolean(noiseReduction_, noiseReduction_, other.noiseReduction_, other.noiseReduction_);
                opticalStabilization_ = visitor.visitBoolean(opticalStabilization_, opticalStabilization_, other.opticalStabilization_, other.opticalStabilization_);
                exposureLocked_ = visitor.visitBoolean(exposureLocked_, exposureLocked_, other.exposureLocked_, other.exposureLocked_);
                focusLocked_ = visitor.visitBoolean(focusLocked_, focusLocked_, other.focusLocked_, other.focusLocked_);
                zoom_ = visitor.visitFloat(zoom_ != 0.0F, zoom_, other.zoom_ != 0.0F, other.zoom_);
                whiteBalanceLocked_ = visitor.visitBoolean(whiteBalanceLocked_, whiteBalanceLocked_, other.whiteBalanceLocked_, other.whiteBalanceLocked_);
                autoWhiteBalance_ = visitor.visitBoolean(autoWhiteBalance_, autoWhiteBalance_, other.autoWhiteBalance_, other.autoWhiteBalance_);
                zoomLevel_ = visitor.visitInt(zoomLevel_ != 0, zoomLevel_, other.zoomLevel_ != 0, other.zoomLevel_);
                aspectRatio_ = visitor.visitInt(aspectRatio_ != 0, aspectRatio_, other.aspectRatio_ != 0, other.aspectRatio_);
                videoStabilizationMode_ = visitor.visitInt(videoStabilizationMode_ != 0, videoStabilizationMode_, other.videoStabilizationMode_ != 0, other.videoStabilizationMode_);
                photoStabilizationMode_ = visitor.visitInt(photoStabilizationMode_ != 0, photoStabilizationMode_, other.photoStabilizationMode_ != 0, other.photoStabilizationMode_);
                previewStreamType_ = visitor.visitInt(previewStreamType_ != 0, previewStreamType_, other.previewStreamType_ != 0, other.previewStreamType_);
                captureStreamType_ = visitor.visitInt(captureStreamType_ != 0, captureStreamType_, other.captureStreamType_ != 0, other.captureStreamType_);
                exposureTime_ = visitor.visitInt(exposureTime_ != 0, exposureTime_, other.exposureTime_ != 0, other.exposureTime_);
                afMode_ = visitor.visitInt(afMode_ != 0, afMode_, other.afMode_ != 0, other.afMode_);
                // Both nested messages go to the visitor as they are, and either one may be null.
                extras_ = visitor.visitMessage(extras_, other.extras_);
                lowLightMode_ = visitor.visitBoolean(lowLightMode_, lowLightMode_, other.lowLightMode_, other.lowLightMode_);
                manualFocus_ = visitor.visitBoolean(manualFocus_, manualFocus_, other.manualFocus_, other.manualFocus_);
                manualWhiteBalance_ = visitor.visitBoolean(manualWhiteBalance_, manualWhiteBalance_, other.manualWhiteBalance_, other.manualWhiteBalance_);
                primaryDeviceType_ = visitor.visitInt(primaryDeviceType_ != 0, primaryDeviceType_, other.primaryDeviceType_ != 0, other.primaryDeviceType_);
                secondaryDeviceType_ = visitor.visitInt(secondaryDeviceType_ != 0, secondaryDeviceType_, other.secondaryDeviceType_ != 0, other.secondaryDeviceType_);
                minZoomRatio_ = visitor.visitFloat(minZoomRatio_ != 0.0F, minZoomRatio_, other.minZoomRatio_ != 0.0F, other.minZoomRatio_);
                maxZoomRatio_ = visitor.visitFloat(maxZoomRatio_ != 0.0F, maxZoomRatio_, other.maxZoomRatio_ != 0.0F, other.maxZoomRatio_);
                depthEnabled_ = visitor.visitBoolean(depthEnabled_, depthEnabled_, other.depthEnabled_, other.depthEnabled_);
                edgeMode_ = visitor.visitInt(edgeMode_ != 0, edgeMode_, other.edgeMode_ != 0, other.edgeMode_);
                nightMode_ = visitor.visitBoolean(nightMode_, nightMode_, other.nightMode_, other.nightMode_);
                sceneMode_ = visitor.visitInt(sceneMode_ != 0, sceneMode_, other.sceneMode_ != 0, other.sceneMode_);
                colorMode_ = visitor.visitInt(colorMode_ != 0, colorMode_, other.colorMode_ != 0, other.colorMode_);
                faceDetection_ = visitor.visitBoolean(faceDetection_, faceDetection_, other.faceDetection_, other.faceDetection_);
                maxFaces_ = visitor.visitInt(maxFaces_ != 0, maxFaces_, other.maxFaces_ != 0, other.maxFaces_);
                smileDetection_ = visitor.visitBoolean(smileDetection_, smileDetection_, other.smileDetection_, other.smileDetection_);
                blinkDetection_ = visitor.visitBoolean(blinkDetection_, blinkDetection_, other.blinkDetection_, other.blinkDetection_);
                hdrPlus_ = visitor.visitBoolean(hdrPlus_, hdrPlus_, other.hdrPlus_, other.hdrPlus_);
                lowPowerMode_ = visitor.visitBoolean(lowPowerMode_, lowPowerMode_, other.lowPowerMode_, other.lowPowerMode_);
                useFrontCamera_ = visitor.visitBoolean(useFrontCamera_, useFrontCamera_, other.useFrontCamera_, other.useFrontCamera_);
                captureWidth_ = visitor.visitInt(captureWidth_ != 0, captureWidth_, other.captureWidth_ != 0, other.captureWidth_);
                captureHeight_ = visitor.visitInt(captureHeight_ != 0, captureHeight_, other.captureHeight_ != 0, other.captureHeight_);
                pictureWidth_ = visitor.visitInt(pictureWidth_ != 0, pictureWidth_, other.pictureWidth_ != 0, other.pictureWidth_);
                pictureHeight_ = visitor.visitInt(pictureHeight_ != 0, pictureHeight_, other.pictureHeight_ != 0, other.pictureHeight_);
                faceDetectAutoExposure_ = visitor.visitBoolean(faceDetectAutoExposure_, faceDetectAutoExposure_, other.faceDetectAutoExposure_, other.faceDetectAutoExposure_);
                recordingHintForFrontCamera_ = visitor.visitBoolean(recordingHintForFrontCamera_, recordingHintForFrontCamera_, other.recordingHintForFrontCamera_, other.recordingHintForFrontCamera_);
                recordingHintForBackCamera_ = visitor.visitBoolean(recordingHintForBackCamera_, recordingHintForBackCamera_, other.recordingHintForBackCamera_, other.recordingHintForBackCamera_);
                minFrameRate_ = visitor.visitInt(minFrameRate_ != 0, minFrameRate_, other.minFrameRate_ != 0, other.minFrameRate_);
                disableStabilization_ = visitor.visitBoolean(disableStabilization_, disableStabilization_, other.disableStabilization_, other.disableStabilization_);
                zeroShutterLagIfSupportEnabled_ = visitor.visitBoolean(zeroShutterLagIfSupportEnabled_, zeroShutterLagIfSupportEnabled_, other.zeroShutterLagIfSupportEnabled_, other.zeroShutterLagIfSupportEnabled_);
                disableSetAdaptedCameraFps_ = visitor.visitBoolean(disableSetAdaptedCameraFps_, disableSetAdaptedCameraFps_, other.disableSetAdaptedCameraFps_, other.disableSetAdaptedCameraFps_);
                frontStabilizationMode_ = visitor.visitInt(frontStabilizationMode_ != 0, frontStabilizationMode_, other.frontStabilizationMode_ != 0, other.frontStabilizationMode_);
                backStabilizationMode_ = visitor.visitInt(backStabilizationMode_ != 0, backStabilizationMode_, other.backStabilizationMode_ != 0, other.backStabilizationMode_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            // Reads tag/value pairs into this instance until the input ends. A repeated scalar
            // overwrites the earlier value, so field 2 sent as 640 and then 720 ends as 720.
            // Fields absent from the stream keep their current values.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Each tag packs the field number and wire type as number * 8 + type.
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of the input, which ends the loop.
                            case 0:
                                done = true;
                                break;
                            case 8:
                                enabled_ = input.readBool();
                                break;
                            case 16:
                                previewWidth_ = input.readInt32();
                                break;
                            case 24:
                                previewHeight_ = input.readInt32();
                                break;
                            case 32:
                                videoWidth_ = input.readInt32();
                                break;
                            case 40:
                                videoHeight_ = input.readInt32();
                                break;
                            case 48:
                                frameRate_ = input.readInt32();
                                break;
                            case 56:
                                bitrate_ = input.readInt32();
                                break;
                            case 64:
                                jpegQuality_ = input.readInt32();
                                break;
                            case 72:
                                cameraId_ = input.readInt32();
                                break;
                            // 88 = 11 * 8. Field number 10 is not used, so its tag, 80, goes to
                            // the default skip branch.
                            case 88:
                                // readEnum keeps any number, known or not; only the typed getters
                                // map unknown numbers to UNRECOGNIZED.
                                apiVersion_ = input.readEnum();
                                break;
                            case 96:
                                flashEnabled_ = input.readBool();
                                break;
                            case 104:
                                rotation_ = input.readInt32();
                                break;
                            case 112:
                                orientation_ = input.readInt32();
                                break;
                            case 120:
                                mirrored_ = input.readBool();
                                break;
                            case 128:
                                hdrEnabled_ = input.readBool();
                                break;
                            case 144:
                                iso_ = input.readInt32();
                                break;
                            case 152:
                                shutterSpeed_ = input.readInt32();
                                break;
                            case 168:
                                noiseReduction_ = input.readBool();
                                break;
                            case 176:
                                opticalStabilization_ = input.readBool();
                                break;
                            case 184:
                                exposureLocked_ = input.readBool();
                                break;
                            case 192:
                                focusLocked_ = input.readBool();
                                break;
                            // 205 = 25 * 8 + 5, the fixed 32-bit wire type; a float sent with any
                            // other wire type falls to the default branch.
                            case 205:
                                zoom_ = input.readFloat();
                                break;
                            case 208:
                                whiteBalanceLocked_ = input.readBool();
                                break;
                            case 216:
                                autoWhiteBalance_ = input.readBool();
                                break;
                            case 224:
                                zoomLevel_ = input.readInt32();
                                break;
                            case 232:
                                aspectRatio_ = input.readEnum();
                                break;
                            case 240:
                                videoStabilizationMode_ = input.readEnum();
                                break;
                            case 248:
                                photoStabilizationMode_ = input.readEnum();
                                break;
                            case 256:
                                previewStreamType_ = input.readEnum();
                                break;
                            case 264:
                                captureStreamType_ = input.readEnum();
                                break;
                            case 272:
                                exposureTime_ = input.readInt32();
                                break;
                            case 280:
                                afMode_ = input.readInt32();
                                break;
                            // 290 = 36 * 8 + 2, the length-delimited wire type used for nested
                            // messages.
                            case 290: {
                                // An already present message is merged with the one read.
                                GeneratedMessageLite.Builder builder = null;
                                if (extras_ != null) {
                                    builder = extras_.toBuilder();
                                }
                                extras_ = input.readMessage(FeatureFlags.parser(), extensionRegistry);
                                // The new message is read first and then merged into a copy of the
                                // old one, so where both set a field, the newly read value wins.
                                if (builder != null) {
                                    builder.mergeFrom(extras_);
                                    extras_ = (FeatureFlags) builder.buildPartial();
                                }
                                break;
                            }
                            case 296:
                                lowLightMode_ = input.readBool();
                                break;
                            case 304:
                                manualFocus_ = input.readBool();
                                break;
                            case 312:
                                manualWhiteBalance_ = input.readBool();
                                break;
                            case 320:
                                primaryDeviceType_ = input.readEnum();
                                break;
                            case 328:
                                secondaryDeviceType_ = input.readEnum();
                                break;
                            // 341 = 42 * 8 + 5; the next case, 349, is field 43 with the same
                            // fixed 32-bit type.
                            case 341:
                                minZoomRatio_ = input.readFloat();
                                break;
                            case 349:
                                maxZoomRatio_ = input.readFloat();
                                break;
                            case 352:
                                depthEnabled_ = input.readBool();
                                break;
                            case 360:
                                edgeMode_ = input.readEnum();
                                break;
                            case 368:
                                nightMode_ = input.readBool();
                                break;
                            case 376:
                                sceneMode_ = input.readInt32();
                                break;
                            case 384:
                                colorMode_ = input.readInt32();
                                break;
                            case 392:
                                faceDetection_ = input.readBool();
                                break;
                            case 400:
                                maxFaces_ = input.readInt32();
                                break;
                            case 408:
                                smileDetection_ = input.readBool();
                                break;
                            case 416:
                                blinkDetection_ = input.readBool();
                                break;
                            case 424:
                                hdrPlus_ = input.readBool();
                                break;
                            case 432:
                                lowPowerMode_ = input.readBool();
                                break;
                            // 440 = 55 * 8, the first of the varint fields 55 to 68, whose tags
                            // rise in steps of 8 up to 544.
                            case 440:
                                useFrontCamera_ = input.readBool();
                                break;
                            case 448:
                                captureWidth_ = input.readInt32();
                                break;
                            case 456:
                                captureHeight_ = input.readInt32();
                                break;
                            case 464:
                                pictureWidth_ = input.readInt32();
                                break;
                            case 472:
                                pictureHeight_ = input.readInt32();
                                break;
                            case 480:
                                faceDetectAutoExposure_ = input.readBool();
                                break;
                            case 488:
                                recordingHintForFrontCamera_ = input.readBool();
                                break;
                            case 496:
                                recordingHintForBackCamera_ = input.readBool();
                                break;
                            case 504:
                                minFrameRate_ = input.readInt32();
                                break;
                            case 512:
                                disableStabilization_ = input.readBool();
                                break;
                            case 520:
                                zeroShutterLagIfSupportEnabled_ = input.readBool();
                                break;
                            case 528:
                                disableSetAdaptedCameraFps_ = input.readBool();
                                break;
                            case 536:
                                frontStabilizationMode_ = input.readEnum();
                                break;
                            case 544:
                                backStabilizationMode_ = input.readEnum();
                                break;
                            // Unknown tags, such as 80, 136 and 160, and known field numbers sent
                            // with another wire type, are skipped and not kept. skipField returns
                            // false for an end-group tag, which also ends the loop.
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception, which is
                        // rethrown unchecked because dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain IOException is wrapped as InvalidProtocolBufferException, so
                        // callers see the same exception type for read failures as for malformed
                        // data.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                .setUnfinishedMessage(this));
                    }
                }
                break;
            }
            // Falls through to the final return of DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                break;
            }
            // Built at most once, on first request. The parser creates new instances from
            // DEFAULT_INSTANCE and fills them through MERGE_FROM_STREAM.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (CameraSettings.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<CameraSettings>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                // Any operation not handled above throws here instead of returning a value.
                throw new UnsupportedOperationException();
        }
        // Reached after MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE. The parse path ignores this
        // return value, since the parse has already filled the instance.
        return DEFAULT_INSTANCE;
    }

    /**
     * Emits each non-default field in ascending field number under the same tests as
     * getSerializedSize. Changing a test in one method but not the other makes the byte count
     * differ from what is written.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        boolean boolEnabled = enabled_;
        if (boolEnabled != false) {
            // With enabled_ true, this writes the two bytes 0x08 0x01.
            output.writeBool(1, boolEnabled);
        }
        int previewWidth = previewWidth_;
        if (previewWidth != 0) {
            // previewWidth_ 640 is written as 0x10 followed by the varint 0x80 0x05.
            output.writeInt32(2, previewWidth);
        }
        int previewHeight = previewHeight_;
        if (previewHeight != 0) {
            output.writeInt32(3, previewHeight);
        }
        int videoWidth = videoWidth_;
        if (videoWidth != 0) {
            output.writeInt32(4, videoWidth);
        }
        int videoHeight = this.videoHeight_;
        if (videoHeight != 0) {
            output.writeInt32(5, videoHeight);
        }
        int frameRate = frameRate_;
        if (frameRate != 0) {
            output.writeInt32(6, frameRate);
        }
        int bitrate = bitrate_;
        if (bitrate != 0) {
            output.writeInt32(7, bitrate);
        }
        int jpegQuality = jpegQuality_;
        if (jpegQuality != 0) {
            output.writeInt32(8, jpegQuality);
        }
        int cameraId = cameraId_;
        if (cameraId != 0) {
            output.writeInt32(9, cameraId);
        }
        if (apiVersion_ != CameraApiVersion.kAndroidCameraAuto.getNumber()) {
            // Writes the raw stored number, even one that no CameraApiVersion constant has.
            output.writeEnum(11, apiVersion_);
        }
        boolean flashEnabled = flashEnabled_;
        if (flashEnabled != false) {
            output.writeBool(12, flashEnabled);
        }
        int rotation = rotation_;
        if (rotation != 0) {
            output.writeInt32(13, rotation);
        }
        int orientation = orientation_;
        if (orientation != 0) {
            output.writeInt32(14, orientation);
        }
        boolean mirrored = mirrored_;
        if (mirrored != false) {
            output.writeBool(15, mirrored);
        }
        boolean hdrEnabled = hdrEnabled_;
        if (hdrEnabled != false) {
            output.writeBool(16, hdrEnabled);
        }
        int iso = iso_;
        if (iso != 0) {
            output.writeInt32(18, iso);
        }
        int shutterSpeed = shutterSpeed_;
        if (shutterSpeed != 0) {
            output.writeInt32(19, shutterSpeed);
        }
        boolean noiseReduction = noiseReduction_;
        if (noiseReduction != false) {
            output.writeBool(21, noiseReduction);
        }
        boolean opticalStabilization = opticalStabilization_;
        if (opticalStabilization != false) {
            output.writeBool(22, opticalStabilization);
        }
        boolean exposureLocked = exposureLocked_;
        if (exposureLocked != false) {
            output.writeBool(23, exposureLocked);
        }
        boolean focusLocked = focusLocked_;
        if (focusLocked != false) {
            output.writeBool(24, focusLocked);
        }
        float zoom = zoom_;
        if (zoom != 0F) {
            // Writes the 2-byte tag for 205, then the float's 4 bytes in little-endian order.
            output.writeFloat(25, zoom);
        }
        boolean whiteBalanceLocked = whiteBalanceLocked_;
        if (whiteBalanceLocked != false) {
            output.writeBool(26, whiteBalanceLocked);
        }
        boolean autoWhiteBalance = autoWhiteBalance_;
        if (autoWhiteBalance != false) {
            output.writeBool(27, autoWhiteBalance);
        }
        int zoomLevel = zoomLevel_;
        if (zoomLevel != 0) {
            output.writeInt32(28, zoomLevel);
        }
        if (aspectRatio_ != AspectRatio.kAspectRatioNone.getNumber()) {
            output.writeEnum(29, aspectRatio_);
        }
        if (videoStabilizationMode_ != DaenerysCaptureStabilizationMode.kStabilizationModeOff.getNumber()) {
            output.writeEnum(30, videoStabilizationMode_);
        }
        if (photoStabilizationMode_ != DaenerysCaptureStabilizationMode.kStabilizationModeOff.getNumber()) {
            output.writeEnum(31, photoStabilizationMode_);
        }
        if (previewStreamType_ != CameraStreamType.kCameraPreviewStream.getNumber()) {
            output.writeEnum(32, previewStreamType_);
        }
        if (captureStreamType_ != CameraStreamType.kCameraPreviewStream.getNumber()) {
            output.writeEnum(33, captureStreamType_);
        }
        int exposureTime = exposureTime_;
        if (exposureTime != 0) {
            output.writeInt32(34, exposureTime);
        }
        int afMode = afMode_;
        if (afMode != 0) {
            output.writeInt32(35, afMode);
        }
        if (extras_ != null) {
            // writeMessage writes the nested message's length before its bytes, so FeatureFlags's
            // own size is computed here as well.
            output.writeMessage(36, getExtras());
        }
        boolean lowLightMode = lowLightMode_;
        if (lowLightMode != false) {
            output.writeBool(37, lowLightMode);
        }
        boolean manualFocus = this.manualFocus_;
        if (manualFocus != false) {
            output.writeBool(38, manualFocus);
        }
        boolean manualWhiteBalance = this.manualWhiteBalance_;
        if (manualWhiteBalance != false) {
            output.writeBool(39, manualWhiteBalance);
        }
        if (primaryDeviceType_ != CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera.getNumber()) {
            output.writeEnum(40, primaryDeviceType_);
        }
        if (secondaryDeviceType_ != CaptureDeviceType.kCaptureDeviceTypeBuiltInWideAngleCamera.getNumber()) {
            output.writeEnum(41, secondaryDeviceType_);
        }
        float minZoomRatio = minZoomRatio_;
        if (minZoomRatio != 0F) {
            output.writeFloat(42, minZoomRatio);
        }
        float maxZoomRatio = maxZoomRatio_;
        if (maxZoomRatio != 0F) {
            output.writeFloat(43, maxZoomRatio);
        }
        boolean depthEnabled = depthEnabled_;
        if (depthEnabled != false) {
            output.writeBool(44, depthEnabled);
        }
        if (edgeMode_ != DaenerysCaptureEdgeMode.kEdgeModeDefault.getNumber()) {
            output.writeEnum(45, edgeMode_);
        }
        boolean nightMode = nightMode_;
        if (nightMode != false) {
            output.writeBool(46, nightMode);
        }
        int sceneMode = this.sceneMode_;
        if (sceneMode != 0) {
            output.writeInt32(47, sceneMode);
        }
        int colorMode = colorMode_;
        if (colorMode != 0) {
            output.writeInt32(48, colorMode);
        }
        boolean faceDetection = faceDetection_;
        if (faceDetection != false) {
            output.writeBool(49, faceDetection);
        }
        int maxFaces = maxFaces_;
        if (maxFaces != 0) {
            output.writeInt32(50, maxFaces);
        }
        boolean smileDetection = smileDetection_;
        if (smileDetection != false) {
            output.writeBool(51, smileDetection);
        }
        boolean blinkDetection = blinkDetection_;
        if (blinkDetection != false) {
            output.writeBool(52, blinkDetection);
        }
        boolean hdrPlus = hdrPlus_;
        if (hdrPlus != false) {
            output.writeBool(53, hdrPlus);
        }
        boolean lowPowerMode = lowPowerMode_;
        if (lowPowerMode != false) {
            output.writeBool(54, lowPowerMode);
        }
        // Fields 55 to 68 follow the same tests as getSerializedSize, reading the fields directly.
        if (useFrontCamera_) {
            output.writeBool(55, useFrontCamera_);
        }
        if (captureWidth_ != 0) {
            output.writeInt32(56, captureWidth_);
        }
        if (captureHeight_ != 0) {
            output.writeInt32(57, captureHeight_);
        }
        if (pictureWidth_ != 0) {
            output.writeInt32(58, pictureWidth_);
        }
        if (pictureHeight_ != 0) {
            output.writeInt32(59, pictureHeight_);
        }
        if (faceDetectAutoExposure_) {
            output.writeBool(60, faceDetectAutoExposure_);
        }
        if (recordingHintForFrontCamera_) {
            output.writeBool(61, recordingHintForFrontCamera_);
        }
        if (recordingHintForBackCamera_) {
            output.writeBool(62, recordingHintForBackCamera_);
        }
        if (minFrameRate_ != 0) {
            output.writeInt32(63, minFrameRate_);
        }
        if (disableStabilization_) {
            output.writeBool(64, disableStabilization_);
        }
        if (zeroShutterLagIfSupportEnabled_) {
            output.writeBool(65, zeroShutterLagIfSupportEnabled_);
        }
        if (disableSetAdaptedCameraFps_) {
            output.writeBool(66, disableSetAdaptedCameraFps_);
        }
        // Compared with raw 0, not a named constant, which matches getSerializedSize for fields 67
        // and 68.
        if (frontStabilizationMode_ != 0) {
            output.writeEnum(67, frontStabilizationMode_);
        }
        if (backStabilizationMode_ != 0) {
            output.writeEnum(68, backStabilizationMode_);
        }
    }


}
