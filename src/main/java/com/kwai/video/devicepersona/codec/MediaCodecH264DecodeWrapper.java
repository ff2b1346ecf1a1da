/*
 * Wraps an Android MediaCodec video decoder for benchmarking. setup creates and configures the
 * decoder to render either into an OutputSurface (destination 0) or into byte buffers (destination
 * 1). sendPacket feeds compressed packets in, and dequeueOutputBufferIndex takes results out while
 * caching the latest output format and buffer info. retrieveImage (buffer mode) or awaitNewImage
 * (surface mode) then fetch each frame. When frame checking is on, eight points per frame are
 * sampled against expected colours, and any mismatch clears frameCheckPass. release tears down the
 * decoder, surface and update thread, and a static counter tracks live decoders.
 */
package com.kwai.video.devicepersona.codec;

import android.annotation.TargetApi;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.Keep;

import com.kwai.video.devicepersona.DevicePersonaLog;

import persona.video.codec.benchmark.support.OutputSurface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

@TargetApi(18)
public class MediaCodecH264DecodeWrapper {
    private static final String TAG = "MediaCodecH264DecodeWrapper";
    /**
     * Shared by all instances: it is incremented after a decoder starts and decremented when
     * releaseDecoder frees a counted decoder.
     */
    public static AtomicInteger decoderCount;
    public MediaCodec.BufferInfo bufferInfo = null;
    public MediaCodec decoder;
    /**
     * Makes sure each instance decrements decoderCount at most once, and only if it incremented it
     * first.
     */
    private boolean decoderCounted = false;
    public boolean endOfStreamSent;
    public ByteBuffer[] inputBuffers;
    public HandlerThread mMcsUpdateThread = null;
    public Handler mMcsUpdateThreadHandler = null;
    public MediaFormat outputFormat;
    /**
     * A value of 0 renders into outputSurface and 1 produces byte buffers; initDecoder turns any
     * other value into error -11009.
     */
    public int outputDestination;
    public OutputSurface outputSurface;

    /**
     * This flag and surfaceCheckPassed both start true. checkSurfaceFrame clears one of them on
     * the first match, and that locks in which of the two colour sets is accepted from then on.
     */
    public boolean surfaceCheckPending = true;
    public boolean surfaceCheckPassed = true;
    public int outputWidth = 0;
    public int outputHeight = 0;
    /**
     * Running maximum of every difference seen by isWithinTolerance across all frames. Nothing
     * here resets it; it is only logged.
     */
    public int largestDelta;
    /**
     * Counts checked frames for the surface and buffer checks alike. frameIndex % 8 picks which
     * sample point should show the highlight colour.
     */
    public int frameIndex = 0;
    public boolean frameCheckEnabled = false;
    public boolean frameCheckPass = true;

    static {
        decoderCount = new AtomicInteger(0);
    }

    @Keep
    private int awaitNewImage(int t) {
        // Only surface mode has an outputSurface to wait on. Buffer mode, like a wait that fails,
        // gets -11014.
        if (outputDestination != 0) {
            return -11014;
        }
        if (this.outputSurface.awaitNewImage(t)) {
            // checkSurfaceFrame reads pixels back through GL, so it runs only after updateImage
            // has been called for the new image.
            this.outputSurface.updateImage();
            if (frameCheckEnabled) {
                boolean surfaceVaild = checkSurfaceFrame(frameIndex);
                DevicePersonaLog.debug(TAG, "checkFrame surface valid " + surfaceVaild + " frameIndex " + frameIndex + " largest delta " + largestDelta);
                if (!surfaceVaild) {
                    frameCheckPass = false;
                }
                frameIndex++;
            }
            return 0;
        } else {
            return -11014;
        }
    }

    /**
     * Reads Y, U and V at eight points. It uses the Image planes when an Image is given on API
     * 19+, and otherwise the raw buffer starting at its current position. It returns false for an
     * unsupported colour format, for null data on the buffer path, or when any sampled component
     * is more than 8 away from its expected value.
     */
    public final boolean checkFrameBuffer(int frameIndex, MediaFormat format, ByteBuffer frameData, Image image) {
        int colorFormat = format.getInteger("color-format");
        if (!isSupportedColorFormat(colorFormat)) {
            DevicePersonaLog.debug(TAG, "checkFrame buffer unable to check frame contents for colorFormat=" + Integer.toHexString(colorFormat));
            return false;
        }
        boolean isSemiPlanar = isSemiPlanarFormat(colorFormat);
        int sliceWidth;
        // Padded decoder output can have a row stride and slice height larger than the visible
        // size, so those keys win when present. For example, width 1280 with stride 1536 uses 1536
        // in every offset.
        if (format.containsKey("stride")) {
            sliceWidth = format.getInteger("stride");
        } else {
            sliceWidth = format.getInteger("width");
        }
        int sliceHeight;
        if (format.containsKey("slice-height")) {
            sliceHeight = format.getInteger("slice-height");
        } else {
            sliceHeight = format.getInteger("height");
        }
        // With 4:2:0 subsampling, each chroma row holds half as many samples as a luma row.
        int halfWidth = sliceWidth / 2;
        boolean frameFailed = false;
        // Eight sample points: four on the upper quarter line, four on the lower quarter line
        for (int i = 0; i < 8; i++) {
            int sampleX;
            int sampleY;
            if (i < 4) {
                // Example with a 1280x720 slice: points 0 to 3 land at x = 160, 480, 800, 1120
                // with y = 180. Points 4 to 7 run back at x = 1120, 800, 480, 160 with y = 540, so
                // the lower row is walked right to left.
                sampleX = ((sliceWidth / 4) * i) + (sliceWidth / 8);
                sampleY = sliceHeight / 4;
            } else {
                sampleX = ((7 - i) * (sliceWidth / 4)) + (sliceWidth / 8);
                sampleY = (sliceHeight * 3) / 4;
            }
            int actualY;
            int actualU;
            int actualV;
            // If the Image does not have exactly three planes in format 35, all three components
            // become 0. That is far outside the tolerance of every expected value, so the point
            // fails.
            if (image != null && Build.VERSION.SDK_INT >= 19) {
                Image.Plane[] planes = image.getPlanes();
                // 35 is ImageFormat.YUV_420_888
                if (planes.length == 3 && image.getFormat() == 35) {
                    actualY = planes[0].getBuffer().get((planes[0].getRowStride() * sampleY) + (planes[0].getPixelStride() * sampleX)) & 255;
                    // Chroma planes are half size in both directions, so the luma coordinates are
                    // halved before row and pixel strides are applied.
                    int chromaRow = sampleY / 2;
                    int chromaColumn = sampleX / 2;
                    actualU = planes[1].getBuffer().get((chromaRow * planes[1].getRowStride()) + (planes[1].getPixelStride() * chromaColumn)) & 255;
                    actualV = planes[2].getBuffer().get((chromaRow * planes[2].getRowStride()) + (chromaColumn * planes[2].getPixelStride())) & 255;
                } else {
                    actualU = 0;
                    actualV = 0;
                    actualY = 0;
                }
            } else {
                if (frameData == null) {
                    DevicePersonaLog.error(TAG, "checkFrame buffer, frameData is null");
                    return false;
                }
                int frameOffset = frameData.position();
                if (isSemiPlanar) {
                    actualY = frameData.get((sampleY * sliceWidth) + frameOffset + sampleX) & 255;
                    // Semi-planar data keeps U and V interleaved right after the Y plane. Each
                    // chroma row takes halfWidth*2 bytes and each pair takes 2 bytes. For 1280x720
                    // at point (160,180), U is at offset+921600+90*1280+160, and V is the next
                    // byte.
                    int uvOffset = frameOffset + (sliceWidth * sliceHeight) + ((sampleY / 2) * 2 * halfWidth) + ((sampleX / 2) * 2);
                    actualU = frameData.get(uvOffset) & 255;
                    actualV = frameData.get(uvOffset + 1) & 255;
                } else {
                    actualY = frameData.get((sampleY * sliceWidth) + frameOffset + sampleX) & 255;
                    // Planar data puts a full U plane of (sliceHeight/2) rows of halfWidth bytes
                    // right after Y, with V following. For 1280x720, U starts at offset+921600 and
                    // V starts 230400 bytes later.
                    int chromaStart = frameOffset + (sliceWidth * sliceHeight);
                    int rowOffset = (sampleY / 2) * halfWidth;
                    int columnOffset = sampleX / 2;
                    actualU = frameData.get(chromaStart + rowOffset + columnOffset) & 255;
                    actualV = frameData.get(chromaStart + ((sliceHeight / 2) * halfWidth) + rowOffset + columnOffset) & 255;
                }
            }
            int expectedY;
            int expectedU;
            int expectedV;
            // Exactly one point per frame should show the highlight colour. For example, frame 10
            // highlights point 2 and expects the background colour at the other seven.
            if (i == frameIndex % 8) {
                expectedY = 120;
                expectedU = 160;
                expectedV = 200;
            } else {
                expectedY = 85;
                expectedU = 88;
                expectedV = 78;
            }
            if (!isWithinTolerance(actualY, expectedY) || !isWithinTolerance(actualU, expectedU) || !isWithinTolerance(actualV, expectedV)) {
                DevicePersonaLog.warn(TAG, "checkFrame buffer Bad frame " + frameIndex + " (rect=" + i + ": yuv=" + actualY + "," + actualU + "," + actualV + " vs. expected " + expectedY + "," + expectedU + "," + expectedV + ")");
                frameFailed = true;
            }
        }
        return !frameFailed;
    }

    public final boolean checkSurfaceFrame(int frameIndex) {
        // A 4-byte direct buffer receives one RGBA pixel per read and is reused for all eight
        // samples.
        ByteBuffer pixel = ByteBuffer.allocateDirect(4);
        boolean frameFailed = false;
        for (int i = 0; i < 8; i++) {
            int x;
            int y;
            if (i < 4) {
                // The points follow the same pattern as checkFrameBuffer but use outputWidth and
                // outputHeight. In surface mode these stay 0 until setOutputWidthHeight is called,
                // which would put every sample at (0,0).
                x = ((this.outputWidth / 4) * i) + (this.outputWidth / 8);
                y = this.outputHeight / 4;
            } else {
                x = (this.outputWidth / 8) + ((7 - i) * (this.outputWidth / 4));
                y = (this.outputHeight * 3) / 4;
            }
            // 6408 = GL_RGBA, 5121 = GL_UNSIGNED_BYTE
            GLES20.glReadPixels(x, y, 1, 1, 6408, 5121, pixel);
            int actualR = pixel.get(0) & 255;
            int actualG = pixel.get(1) & 255;
            int actualB = pixel.get(2) & 255;
            int expectedR;
            int expectedG;
            int expectedB;
            int alternateR;
            int alternateG;
            int alternateB;
            // Each point has two acceptable RGB triples, a primary set and an alternate set; the
            // flags below decide which of them is still allowed.
            if (i == frameIndex % 8) {
                expectedR = 236;
                expectedG = 50;
                expectedB = 186;
                alternateR = 250;
                alternateG = 76;
                alternateB = 189;
            } else {
                expectedG = 136;
                expectedR = 0;
                expectedB = 0;
                alternateR = 0;
                alternateG = 115;
                alternateB = 0;
            }
            // Either colour set is accepted; once one matches, the other one is no longer allowed
            if (this.surfaceCheckPending && isWithinTolerance(actualR, expectedR) && isWithinTolerance(actualG, expectedG) && isWithinTolerance(actualB, expectedB)) {
                // Matching the primary set clears surfaceCheckPassed, which closes the alternate
                // branch for every later sample and frame. Nothing in this class sets either flag
                // back to true.
                this.surfaceCheckPassed = false;
            } else if (this.surfaceCheckPassed && isWithinTolerance(actualR, alternateR) && isWithinTolerance(actualG, alternateG) && isWithinTolerance(actualB, alternateB)) {
                this.surfaceCheckPending = false;
            } else {
                DevicePersonaLog.warn(TAG, "checkFrame surface Bad frame " + frameIndex + " (rect=" + i + " @ " + x + " " + y + ": rgb=" + actualR + "," + actualG + "," + actualB + " vs. expected " + expectedR + "," + expectedG + "," + expectedB + ")");
                frameFailed = true;
            }
        }
        return !frameFailed;
    }

    /**
     * Accepts a difference of up to 8 inclusive, so 120 against 128 passes and against 129 fails.
     * As a side effect it records the largest difference seen.
     */
    public boolean isWithinTolerance(int x, int y) {
        int delta = Math.abs(x - y);
        if (delta > this.largestDelta) {
            this.largestDelta = delta;
        }
        if (delta <= 8) {
            return true;
        }
        return false;
    }

    @Keep
    private int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo) {
        try {
            // Waits at most 10000 µs (10 ms). Negative status codes are returned unchanged. The
            // buffer info is kept so that retrieveImage can limit the output buffer to the frame's
            // bytes.
            int outIndex = this.decoder.dequeueOutputBuffer(bufferInfo, 10000L);
            this.bufferInfo = bufferInfo;
            // On status -2 the output format is read again, so that getOutputColorFormat and
            // checkFrameBuffer see the current colour format, stride and slice height.
            if (outIndex == -2) {
                this.outputFormat = this.decoder.getOutputFormat();
                DevicePersonaLog.debug(TAG, "decoder output format changed: " + this.outputFormat);
            }
            return outIndex;
        } catch (Exception e) {
            DevicePersonaLog.exception(TAG,"Unexpected MediaCodec exception in dequeueOutputBufferIndex", e);
            return -11013;
        }
    }

    /**
     * stop and release each have their own try, so release is still attempted if stop throws.
     * Setting decoder to null makes a repeated call do nothing.
     */
    public final void releaseDecoder() {
        if (this.decoder != null) {
            try {
                this.decoder.stop();
            } catch (Exception e) {
                DevicePersonaLog.exception(TAG,"Unexpected MediaCodec exception in mediacodec stop", e);
            }
            try {
                this.decoder.release();
            } catch (Exception e2) {
                DevicePersonaLog.exception(TAG,"Unexpected MediaCodec exception in mediacodec release", e2);
            }
            this.decoder = null;
            DevicePersonaLog.info(TAG,"MediaCodecH264EncodeWrapper Stop decoder success");
            if (this.decoderCounted) {
                this.decoderCounted = false;
                DevicePersonaLog.info(TAG,"MediaCodec decoder count: " + decoderCount.decrementAndGet());
            }
        }
    }

    public final void releaseOutputSurface() {
        if (this.outputSurface != null) {
            this.outputSurface.release();
            this.outputSurface = null;
        }
    }

    /**
     * Pending callbacks are removed before the looper is asked to quit, so queued surface updates
     * don't run during teardown.
     */
    public final void releaseSurfaceUpdateThread() {
        DevicePersonaLog.info(TAG,"MediaCodec releaseSurfaceUpdateThread start");
        try {
            if (this.mMcsUpdateThreadHandler != null) {
                this.mMcsUpdateThreadHandler.removeCallbacksAndMessages(null);
                this.mMcsUpdateThreadHandler = null;
            }
            if (this.mMcsUpdateThread != null) {
                this.mMcsUpdateThread.quitSafely();
                this.mMcsUpdateThread = null;
            }
        } catch (Exception e) {
            DevicePersonaLog.exception(TAG,"Unexpected releaseSurfaceUpdateThread", e);
        }
        DevicePersonaLog.info(TAG,"MediaCodec releaseSurfaceUpdateThread finish");
    }

    @Keep
    private void flush() {
        try {
            this.decoder.flush();
            this.endOfStreamSent = false;
        } catch (Exception e) {
            DevicePersonaLog.exception(TAG,"Silenced exception while flushing", e);
        }
    }

    @Keep
    public boolean isFrameCheckPass() {
        return this.frameCheckPass;
    }

    @Keep
    public void openFrameCheck(boolean openFlag) {
        this.frameCheckEnabled = openFlag;
    }

    @Keep
    private int getOutputColorFormat() {
        // Before any format change is seen, outputFormat is null and NV12 is assumed. Value 19
        // maps to I420; 21 and the two large values map to NV12; any other value is reported as
        // not supported.
        if (this.outputFormat != null) {
            int format = this.outputFormat.getInteger("color-format");
            if (format == 19) {
                return MediaCodecUtils.RawFrameFormat.COLOR_FormatI420.value();
            }
            switch (format) {
                case 2141391876:
                case 2141391872:
                case 21:
                    return MediaCodecUtils.RawFrameFormat.COLOR_FormatNV12.value();
                default:
                    DevicePersonaLog.error(TAG,"Color format not support, format: " + format);
                    return MediaCodecUtils.RawFrameFormat.COLOR_FormatNotSupport.value();
            }
        }
        return MediaCodecUtils.RawFrameFormat.COLOR_FormatNV12.value();
    }

    @Keep
    private void release() {
        DevicePersonaLog.info(TAG,"Release MediaCodecH264DecodeWrapper...");
        releaseDecoder();
        releaseOutputSurface();
        // The update thread only exists on API 21+, because initDecoder creates it only there.
        if(Build.VERSION.SDK_INT >= 21) {
            releaseSurfaceUpdateThread();
        }
        DevicePersonaLog.info(TAG,"MediaCodecH264DecodeWrapper Stop OutputSurface success");
    }

    @Keep
    private int releaseOutputBuffer(int index, boolean render) {
        // Negative indices, such as the status codes from dequeueOutputBufferIndex, are ignored
        // and report success.
        if (index >= 0) {
            try {
                this.decoder.releaseOutputBuffer(index, render);
            } catch (Exception e) {
                DevicePersonaLog.exception(TAG,"Unexpected MediaCodec exception in releaseOutputBuffer", e);
                return -11015;
            }
        }
        return 0;
    }

    @Keep
    public void setOutputWidthHeight(int outputWidth, int outputHeight) {
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
    }

    @Keep
    public int setup(int width, int height, int outputDestination, String mime, int surfaceTextureId, boolean isYuvFormat) {
        return initDecoder(width, height, mime, outputDestination, surfaceTextureId, isYuvFormat);
    }

    /**
     * Returns 0 on success, -1 if the decoder cannot be created, and -11009 if no decoder matches
     * the format or anything else throws. An invalid destination throws an Error here, and the
     * catch turns it into -11009 as well.
     */
    public final int initDecoder(int width, int height, String mime, int outputDestination, int surfaceTextureId, boolean isYuvFormat) {
        try {
            DevicePersonaLog.info(TAG, "Initializing MediaCodec, width: " + width + " height: " + height + " mimeType: " + mime + " dest: " + outputDestination);
            MediaFormat format = MediaFormat.createVideoFormat(mime, width, height);
            // On API 21+ the codec list is checked for a matching decoder before any decoder is
            // created.
            if (Build.VERSION.SDK_INT >= 21 && new MediaCodecList(1).findDecoderForFormat(format) == null) {
                DevicePersonaLog.error(TAG,"codec not support");
                return -11009;
            }
            try {
                this.decoder = MediaCodec.createDecoderByType(mime);
            } catch (IOException e) {
                DevicePersonaLog.exception(TAG, "Error creating decoder by type " + mime, e);
                return -1;
            }
            this.endOfStreamSent = false;
            this.outputDestination = outputDestination;
            // In buffer mode the check size defaults to the coded size. In surface mode it must
            // come from setOutputWidthHeight.
            if (outputDestination == 1) {
                this.outputWidth = width;
                this.outputHeight = height;
            }
            if (this.outputDestination == 0) {
                // On API 21+ the surface gets its own handler thread for frame updates; older
                // versions construct it without one.
                if (Build.VERSION.SDK_INT >= 21) {
                    this.mMcsUpdateThread = new HandlerThread("McsUpdateThread");
                    this.mMcsUpdateThread.start();
                    this.mMcsUpdateThreadHandler = new Handler(this.mMcsUpdateThread.getLooper());
                    this.outputSurface = new OutputSurface(0, surfaceTextureId, this.mMcsUpdateThreadHandler);
                } else {
                    this.outputSurface = new OutputSurface(0, surfaceTextureId);
                }
                // The surface colour format is set before configure, which then receives the
                // output surface.
                format.setInteger("color-format", 2130708361);
                this.decoder.configure(format, this.outputSurface.getSurface(), null, 0);
            } else if (outputDestination == 1) {
                // isYuvFormat picks value 19, the one getOutputColorFormat maps to I420; otherwise
                // another format value is requested.
                if (isYuvFormat) {
                    format.setInteger("color-format", 19);
                } else {
                    format.setInteger("color-format", 2135033992);
                }
                this.decoder.configure(format, null, null, 0);
            } else {
                throw new Error("Invalid output destination " + this.outputDestination);
            }
            this.decoder.start();
            // The input buffers are cached after start, and sendPacket fills them by index.
            this.inputBuffers = this.decoder.getInputBuffers();
            DevicePersonaLog.info(TAG, "Successfully started MediaCodec decoder");
            // The instance is counted only once start has succeeded, so a failed init never
            // changes decoderCount.
            this.decoderCounted = true;
            DevicePersonaLog.info(TAG, "MediaCodec decoder count: " + decoderCount.incrementAndGet());
            return 0;
        } catch (Throwable e2) {
            DevicePersonaLog.exception(TAG, "Unknown MediaCodec initialization error!", e2);
            return -11009;
        }
    }

    /**
     * Only these five values pass. checkFrameBuffer calls this before isSemiPlanarFormat, which
     * throws for any value outside the same set.
     */
    public static boolean isSupportedColorFormat(int colorFormat) {
        if (colorFormat == 39 || colorFormat == 2130706688) {
            return true;
        }
        switch (colorFormat) {
            case 19:
            case 20:
            case 21:
                return true;
            default:
                return false;
        }
    }

    public static boolean isSemiPlanarFormat(int colorFormat) {
        if (colorFormat == 39 || colorFormat == 2130706688) {
            return true;
        }
        switch (colorFormat) {
            case 19:
            case 20:
                return false;
            case 21:
                return true;
            default:
                throw new RuntimeException("unknown format " + colorFormat);
        }
    }

    @TargetApi(21)
    @Keep
    private Image retrieveImage(int index) {
        Image image = null;
        try {
            ByteBuffer frameData = null;
            if (this.frameCheckEnabled) {
                try {
                    boolean useImage = this.frameIndex % 2 == 0 && Build.VERSION.SDK_INT >= 19;
                    if (useImage) {
                        image = this.decoder.getOutputImage(index);
                    } else {
                        frameData = this.decoder.getOutputBuffers()[index];
                        if (!(this.bufferInfo == null || frameData == null)) {
                            // Position and limit come from the last dequeued buffer info, so
                            // checkFrameBuffer's offsets start at the frame's first byte.
                            frameData.position(this.bufferInfo.offset);
                            frameData.limit(this.bufferInfo.offset + this.bufferInfo.size);
                        }
                    }
                    DevicePersonaLog.debug(TAG, "checkFrame buffer, buffer index " + index + ", frameIndex " + this.frameIndex + ", useImageToCheckFrame " + useImage);
                    boolean bufferValid = checkFrameBuffer(this.frameIndex, this.outputFormat, frameData, image);
                    DevicePersonaLog.debug(TAG, "checkFrame buffer valid " + bufferValid + " frameIndex " + this.frameIndex + " largest delta " + this.largestDelta);
                    if (!bufferValid) {
                        this.frameCheckPass = false;
                    }
                    this.frameIndex++;
                } catch (Exception e) {
                    DevicePersonaLog.exception(TAG, "Unexpected MediaCodec exception in checkBufferFrame", e);
                    this.frameCheckPass = false;
                    this.frameCheckEnabled = false;
                }
            }
            if (image == null) {
                return this.decoder.getOutputImage(index);
            }
            return image;
        } catch (Exception e2) {
            DevicePersonaLog.exception(TAG, "Unexpected MediaCodec exception in receiveFrame", e2);
            return null;
        }
    }

    @Keep
    private int sendPacket(ByteBuffer inputData, long pts, int flags, int t) {
        if (this.endOfStreamSent && (flags & 4) != 0) {
            DevicePersonaLog.debug(TAG,
                    "Ignored sentPacket because EOS has been sent size:"
                    + (inputData == null ? 0 : inputData.capacity())
                    + " flag:" + flags + " ptsUs:" + pts);
            return 0;
        }
        int inIndex;
        try {
            inIndex = this.decoder.dequeueInputBuffer((long) (t * 1000));
        } catch (Throwable e) {
            DevicePersonaLog.exception(TAG, "dequeueInputBuffer error! Check whether you have input sps/pps packet!", e);
            return -11010;
        }
        if (inIndex < 0) {
            DevicePersonaLog.info(TAG, "decoder dequeueInputBuffer index: " + inIndex);
            return -1;
        }
        if (inputData != null) {
            try {
                // Rewinding to 0 makes the copy start at the beginning even if the caller has
                // already read the buffer. Data too large for the codec buffer throws, which gives
                // -11011.
                inputData.position(0);
                this.inputBuffers[inIndex].clear();
                this.inputBuffers[inIndex].put(inputData);
            } catch (Throwable e2) {
                DevicePersonaLog.exception(TAG, "queueInputBuffer thrown unexpeceted exception! MediaCodec byte buffer is too small", e2);
                return -11011;
            }
        }
        try {
            // A null packet queues an empty buffer with the given flags and pts; otherwise the
            // size is the packet's full capacity.
            this.decoder.queueInputBuffer(inIndex, 0, inputData == null ? 0 : inputData.capacity(), pts, flags);
        } catch (Throwable e22) {
            DevicePersonaLog.exception(TAG, "queueInputBuffer thrown unexpeceted exception!", e22);
            return -11012;
        }
        if ((flags & 4) != 0) {
            this.endOfStreamSent = true;
        }
        return 0;
    }
}
