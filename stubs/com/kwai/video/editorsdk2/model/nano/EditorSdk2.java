/*
 * Stand-in for the native video editor SDK's model (a renderer, served by no registry): the
 * project, asset, range, filter and statistics messages the app builds and reads, with the fields
 * it uses. They are saved and read as protobuf messages (see ReflectedMessageNano); nothing is
 * rendered from them here.
 */
package com.kwai.video.editorsdk2.model.nano;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

public interface EditorSdk2 {

    final class VideoEditorProject extends ReflectedMessageNano {
        public TrackAsset[] trackAssets;
        public AudioAsset[] audioAssets;
        public AnimatedSubAsset[] animatedSubAssets;
        public Color marginColor;
        public Color paddingColor;
        public boolean isKwaiPhotoMovie;
        public ColorFilterParam colorFilter;
        public EnhanceFilterParam enhanceFilter;
        public int muteFlags;
        public PrivateData privateData;
        public int projectOutputWidth;
        public int projectOutputHeight;

        public VideoEditorProject clear() {
            clearFields();
            return this;
        }

        /**
         * Each call makes a new zero-length array, while the emptyArray of a protobuf nano message
         * class makes one shared empty array once and returns that same array on every call; the
         * same holds for each emptyArray in this file.
         */
        public static VideoEditorProject[] emptyArray() {
            return new VideoEditorProject[0];
        }

        public static VideoEditorProject parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoEditorProject(), data);
        }
    }

    final class TrackAsset extends ReflectedMessageNano {
        public long assetId;
        public String assetPath;
        public String assetAudioPath;
        public TimeRange clippedRange;
        public double volume;
        public int positioningMethod;
        public ProbedFile probedAssetFile;
        public AssetTransform assetTransform;
        public AudioFilterParam audioFilterParam;
        public CropOptions cropOptions;

        public TrackAsset clear() {
            clearFields();
            return this;
        }

        public static TrackAsset[] emptyArray() {
            return new TrackAsset[0];
        }

        public static TrackAsset parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TrackAsset(), data);
        }
    }

    final class AudioAsset extends ReflectedMessageNano {
        public long assetId;
        public String assetPath;
        public TimeRange clippedRange;
        public TimeRange displayRange;
        public double volume;
        public boolean isRepeat;
        public AudioFilterParam audioFilterParam;
        public ProbedFile probedAssetFile;

        public AudioAsset clear() {
            clearFields();
            return this;
        }

        public static AudioAsset[] emptyArray() {
            return new AudioAsset[0];
        }

        public static AudioAsset parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AudioAsset(), data);
        }
    }

    final class AnimatedSubAsset extends ReflectedMessageNano {
        public long assetId;
        public String assetPath;
        public ProbedFile probedAssetFile;
        public TimeRange displayRange;
        public SubAssetAnimationKeyFrame[] keyFrames;

        public AnimatedSubAsset clear() {
            clearFields();
            return this;
        }

        public static AnimatedSubAsset[] emptyArray() {
            return new AnimatedSubAsset[0];
        }

        public static AnimatedSubAsset parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AnimatedSubAsset(), data);
        }
    }

    final class SubAssetAnimationKeyFrame extends ReflectedMessageNano {
        public double duration;
        public int timing;
        public AssetTransform assetTransformation;

        public SubAssetAnimationKeyFrame clear() {
            clearFields();
            return this;
        }

        public static SubAssetAnimationKeyFrame[] emptyArray() {
            return new SubAssetAnimationKeyFrame[0];
        }

        public static SubAssetAnimationKeyFrame parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SubAssetAnimationKeyFrame(), data);
        }
    }

    final class AssetTransform extends ReflectedMessageNano {
        public double positionX;
        public double positionY;
        public double scaleX;
        public double scaleY;
        public double rotate;
        public double opacity;
        public double anchorX;
        public double anchorY;

        public AssetTransform clear() {
            clearFields();
            return this;
        }

        public static AssetTransform[] emptyArray() {
            return new AssetTransform[0];
        }

        public static AssetTransform parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AssetTransform(), data);
        }
    }

    final class TimeRange extends ReflectedMessageNano {
        public double start;
        public double duration;

        public TimeRange clear() {
            clearFields();
            return this;
        }

        public static TimeRange[] emptyArray() {
            return new TimeRange[0];
        }

        public static TimeRange parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TimeRange(), data);
        }
    }

    final class Rational extends ReflectedMessageNano {
        public long num;
        public long den;

        public Rational clear() {
            clearFields();
            return this;
        }

        public static Rational[] emptyArray() {
            return new Rational[0];
        }

        public static Rational parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Rational(), data);
        }
    }

    final class Color extends ReflectedMessageNano {
        public float red;
        public float green;
        public float blue;
        public float alpha;

        public Color clear() {
            clearFields();
            return this;
        }

        public static Color[] emptyArray() {
            return new Color[0];
        }

        public static Color parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Color(), data);
        }
    }

    final class ProbedFile extends ReflectedMessageNano {
        public String path;
        public double duration;
        public ProbedStream[] streams;
        public int videoStreamIndex;
        public int audioStreamIndex;

        public ProbedFile clear() {
            clearFields();
            return this;
        }

        public static ProbedFile[] emptyArray() {
            return new ProbedFile[0];
        }

        public static ProbedFile parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProbedFile(), data);
        }
    }

    final class ProbedStream extends ReflectedMessageNano {
        public int width;
        public int height;
        public int rotation;
        public String codecType;
        public Rational avgFrameRate;

        public ProbedStream clear() {
            clearFields();
            return this;
        }

        public static ProbedStream[] emptyArray() {
            return new ProbedStream[0];
        }

        public static ProbedStream parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProbedStream(), data);
        }
    }

    final class AudioFilterParam extends ReflectedMessageNano {
        public int audioChangeType;
        public int reverbLevel;
        public boolean isEnableDenoise;

        public AudioFilterParam clear() {
            clearFields();
            return this;
        }

        public static AudioFilterParam[] emptyArray() {
            return new AudioFilterParam[0];
        }

        public static AudioFilterParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AudioFilterParam(), data);
        }
    }

    final class ColorFilterParam extends ReflectedMessageNano {
        public int type;
        public double intensity;
        public String[] resourceFiles;

        public ColorFilterParam clear() {
            clearFields();
            return this;
        }

        public static ColorFilterParam[] emptyArray() {
            return new ColorFilterParam[0];
        }

        public static ColorFilterParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ColorFilterParam(), data);
        }
    }

    final class EnhanceFilterParam extends ReflectedMessageNano {
        public boolean enableEnhanceFilter;
        public String[] resourceFiles;

        public EnhanceFilterParam clear() {
            clearFields();
            return this;
        }

        public static EnhanceFilterParam[] emptyArray() {
            return new EnhanceFilterParam[0];
        }

        public static EnhanceFilterParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EnhanceFilterParam(), data);
        }
    }

    final class AE2EffectParam extends ReflectedMessageNano {
        public String assetDir;

        public AE2EffectParam clear() {
            clearFields();
            return this;
        }

        public static AE2EffectParam[] emptyArray() {
            return new AE2EffectParam[0];
        }

        public static AE2EffectParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AE2EffectParam(), data);
        }
    }

    final class AndroidDecoderConfig extends ReflectedMessageNano {
        public String type;

        public AndroidDecoderConfig clear() {
            clearFields();
            return this;
        }

        public static AndroidDecoderConfig[] emptyArray() {
            return new AndroidDecoderConfig[0];
        }

        public static AndroidDecoderConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AndroidDecoderConfig(), data);
        }
    }

    final class ResourcePathConfig extends ReflectedMessageNano {
        public String modelDir;

        public ResourcePathConfig clear() {
            clearFields();
            return this;
        }

        public static ResourcePathConfig[] emptyArray() {
            return new ResourcePathConfig[0];
        }

        public static ResourcePathConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResourcePathConfig(), data);
        }
    }

    /** Settings for passing media through an export without transcoding; the app only clears it. */
    final class SkipTranscodeConfig extends ReflectedMessageNano {
    }

    final class ExportOptions extends ReflectedMessageNano {
        public boolean discardVideoTrackInMediaFile;
        public SkipTranscodeConfig skipTranscodeConfig;
        public int width;
        public int height;
        public String x264Params;
        public String x264Preset;
        public Rational videoFrameRate;
        public boolean noFastStart;

        public ExportOptions clear() {
            clearFields();
            return this;
        }

        public static ExportOptions[] emptyArray() {
            return new ExportOptions[0];
        }

        public static ExportOptions parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExportOptions(), data);
        }
    }

    final class CropOptions extends ReflectedMessageNano {
        public int width;
        public int height;
        public AssetTransform transform;

        public CropOptions clear() {
            clearFields();
            return this;
        }

        public static CropOptions[] emptyArray() {
            return new CropOptions[0];
        }

        public static CropOptions parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CropOptions(), data);
        }
    }

    final class InputFileOptions extends ReflectedMessageNano {
        public Rational frameRate;

        public InputFileOptions clear() {
            clearFields();
            return this;
        }

        public static InputFileOptions[] emptyArray() {
            return new InputFileOptions[0];
        }

        public static InputFileOptions parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InputFileOptions(), data);
        }
    }

    final class RenderRange extends ReflectedMessageNano {
        public double start;
        public double duration;

        public RenderRange clear() {
            clearFields();
            return this;
        }

        public static RenderRange[] emptyArray() {
            return new RenderRange[0];
        }

        public static RenderRange parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RenderRange(), data);
        }
    }

    final class TimeMapParams extends ReflectedMessageNano {
        public int dummy;

        public TimeMapParams clear() {
            clearFields();
            return this;
        }

        public static TimeMapParams[] emptyArray() {
            return new TimeMapParams[0];
        }

        public static TimeMapParams parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TimeMapParams(), data);
        }
    }

    final class EditorSdkError extends ReflectedMessageNano {
        public int type;
        public int code;
        public String message;

        public EditorSdkError clear() {
            clearFields();
            return this;
        }

        public static EditorSdkError[] emptyArray() {
            return new EditorSdkError[0];
        }

        public static EditorSdkError parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EditorSdkError(), data);
        }
    }

    final class PrivateThumbnailStats extends ReflectedMessageNano {
        public int dummy;

        public PrivateThumbnailStats clear() {
            clearFields();
            return this;
        }

        public static PrivateThumbnailStats[] emptyArray() {
            return new PrivateThumbnailStats[0];
        }

        public static PrivateThumbnailStats parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PrivateThumbnailStats(), data);
        }
    }

    final class PrivateDecoderDetailedStats extends ReflectedMessageNano {
        public int dummy;

        public PrivateDecoderDetailedStats clear() {
            clearFields();
            return this;
        }

        public static PrivateDecoderDetailedStats[] emptyArray() {
            return new PrivateDecoderDetailedStats[0];
        }

        public static PrivateDecoderDetailedStats parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PrivateDecoderDetailedStats(), data);
        }
    }

    final class PerfEntry extends ReflectedMessageNano {
        public double average;
        public double maxValue;
        public double minValue;

        public PerfEntry clear() {
            clearFields();
            return this;
        }

        public static PerfEntry[] emptyArray() {
            return new PerfEntry[0];
        }

        public static PerfEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PerfEntry(), data);
        }
    }

    final class PreviewPassedData extends ReflectedMessageNano {
        public int dummy;

        public PreviewPassedData clear() {
            clearFields();
            return this;
        }

        public static PreviewPassedData[] emptyArray() {
            return new PreviewPassedData[0];
        }

        public static PreviewPassedData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PreviewPassedData(), data);
        }
    }

    final class AnimatedSubAssetRenderData extends ReflectedMessageNano {
        public int dummy;

        public AnimatedSubAssetRenderData clear() {
            clearFields();
            return this;
        }

        public static AnimatedSubAssetRenderData[] emptyArray() {
            return new AnimatedSubAssetRenderData[0];
        }

        public static AnimatedSubAssetRenderData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AnimatedSubAssetRenderData(), data);
        }
    }

    final class AnimatedSubAssetExternalRequest extends ReflectedMessageNano {
        public long assetId;
        public int texture;

        public AnimatedSubAssetExternalRequest clear() {
            clearFields();
            return this;
        }

        public static AnimatedSubAssetExternalRequest[] emptyArray() {
            return new AnimatedSubAssetExternalRequest[0];
        }

        public static AnimatedSubAssetExternalRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AnimatedSubAssetExternalRequest(), data);
        }
    }

    final class ExternalFilterRequest extends ReflectedMessageNano {
        public AnimatedSubAssetExternalRequest[] animatedSubAssetRequest;
        public int[] textures;
        public int[] widths;
        public int[] heights;
        public double pts;
        public int targetFbo;

        public ExternalFilterRequest clear() {
            clearFields();
            return this;
        }

        public static ExternalFilterRequest[] emptyArray() {
            return new ExternalFilterRequest[0];
        }

        public static ExternalFilterRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExternalFilterRequest(), data);
        }
    }

    final class PrivateData extends ReflectedMessageNano {
        public double computedDuration;
        public int computedWidth;
        public int computedHeight;

        public PrivateData clear() {
            clearFields();
            return this;
        }

        public static PrivateData[] emptyArray() {
            return new PrivateData[0];
        }

        public static PrivateData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PrivateData(), data);
        }
    }
}
