package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.app.Instrumentation;
import android.app.LoadedApk;
import android.content.ContentProvider;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Interpolator;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.DisplayEventReceiver;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.transcoder.ImageTranscoder;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FDServiceSeparateHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.text.BreakIterator;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.robolectric.Shadows;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDisplayEventReceiver;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLoadedApk;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPaint;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * What every device gives an app and Robolectric does not, for the start and every test alike
 * (robolectric.properties names these shadows; it also lists the packages whose native library
 * loads are no-ops, and the build puts the host's getprop on the path).
 */
public final class Host {
    private Host() {
    }

    /**
     * A device's display, set up before the start and each test (Robolectric's lifecycle plugin, named
     * in META-INF/services): a shown window is visible, so its views draw and their pictures load, and
     * its frames come at the display's pace, one each 16 ms as the clock goes on (see {@link Frames}), a
     * view's animation runs in its frames and ends as on a device (Robolectric's own runner never told
     * the view its start and end), and a file that is no picture decodes as none.
     */
    public static class Display implements TestEnvironmentLifecyclePlugin {
        private static Canvas canvas;

        @Override
        public void onSetupApplicationState() {
            System.setProperty("robolectric.areWindowsMarkedVisible", "true");
            ShadowChoreographer.setPaused(true);
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
            ShadowView.setUseRealViewAnimations(true);
            ShadowBitmapFactory.setAllowInvalidImageData(false);
            // a shown view draws into a display list canvas, which Robolectric's has as native canvas 1:
            // that is the first canvas made in a test, so this one is made first
            canvas = new Canvas();
        }
    }

    /**
     * A frame asked for comes at the display's next frame time, also when the clock is moved on past
     * it in one step (a paused choreographer's frame is no message, so the looper's clock went past
     * all but one). Robolectric's unpaused frames came at once, each moving the clock on: a looping
     * animation then kept the main looper from ever being idle.
     */
    @Implements(value = DisplayEventReceiver.class, isInAndroidSdk = false)
    public static class Frames extends ShadowDisplayEventReceiver {
        @Implementation
        protected static void nativeScheduleVsync(long receiver) {
            ShadowDisplayEventReceiver.nativeScheduleVsync(receiver);
            long next = ShadowChoreographer.getNextVsyncTimeNanos();
            if (next != 0) {
                Handler.createAsync(Looper.getMainLooper()).postAtTime(() -> { }, (next + 999_999) / 1_000_000);
            }
        }
    }

    /** The installed app's native library folder (ApplicationInfo.nativeLibraryDir): an empty folder in its data folder. */
    @Implements(value = LoadedApk.class, isInAndroidSdk = false)
    public static class NativeLibraryFolder extends ShadowLoadedApk {
        @RealObject private LoadedApk loadedApk;

        @Implementation
        protected ApplicationInfo getApplicationInfo() {
            ApplicationInfo info = reflector(DirectLoadedApk.class, loadedApk).getApplicationInfo();
            if (info.nativeLibraryDir == null && info.dataDir != null) {
                File lib = new File(info.dataDir, "lib");
                lib.mkdirs();
                info.nativeLibraryDir = lib.getPath();
            }
            return info;
        }
    }

    /**
     * The manifest's content providers, created as the app starts, before the application's onCreate;
     * and the device's cameras and storage are there (see {@link #device}).
     */
    @Implements(Instrumentation.class)
    public static class ContentProviders extends ShadowInstrumentation {
        @RealObject private Instrumentation instrumentation;

        @Implementation
        protected void callApplicationOnCreate(Application app) throws Exception {
            device(app);
            ProviderInfo[] declared = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            List<ProviderInfo> providers = new ArrayList<>(declared == null ? List.of() : Arrays.asList(declared));
            providers.sort(Comparator.comparingInt((ProviderInfo info) -> info.initOrder).reversed());
            String process = app.getApplicationInfo().processName != null ? app.getApplicationInfo().processName : app.getPackageName();
            for (ProviderInfo info : providers) {
                if (info.enabled && (info.processName == null || info.processName.equals(process))) {
                    ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
                    provider.attachInfo(app, info);
                    for (String authority : info.authority.split(";")) {
                        ShadowContentResolver.registerProviderInternal(authority, provider);
                    }
                }
            }
            reflector(DirectInstrumentation.class, instrumentation).callApplicationOnCreate(app);
        }
    }

    /**
     * A device's cameras, a back and a front one with the camera feature, and its storage: a path's
     * file system has the space free that this machine's has (Robolectric's has none).
     */
    private static void device(Application app) {
        for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        ShadowPackageManager packages = Shadows.shadowOf(app.getPackageManager());
        packages.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        packages.setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        File data = app.getFilesDir();
        long block = ShadowStatFs.BLOCK_SIZE;
        ShadowStatFs.registerStats("/", (int) Math.min(Integer.MAX_VALUE, data.getTotalSpace() / block),
                (int) Math.min(Integer.MAX_VALUE, data.getFreeSpace() / block), (int) Math.min(Integer.MAX_VALUE, data.getUsableSpace() / block));
    }

    /** The network is named as every device names it (Robolectric's default network has no type name). */
    @Implements(ConnectivityManager.class)
    public static class NetworkNames extends ShadowConnectivityManager {
        @Implementation
        @Override
        protected NetworkInfo getActiveNetworkInfo() {
            NetworkInfo info = super.getActiveNetworkInfo();
            if (info != null && info.getTypeName() == null) {
                ReflectionHelpers.setField(info, "mTypeName", ConnectivityManager.getNetworkTypeName(info.getType()));
            }
            return info;
        }
    }

    /**
     * Text is measured as a device measures it: a font's ascent and descent follow the text size,
     * a run's bounds its width, a place in a run lies as far in as the characters before it, and a
     * cursor moves by whole characters, so a touch's x finds its character in a layout
     * (Robolectric's paint gives none of these: every place of a run lies at its end, every cursor at 0).
     */
    @Implements(Paint.class)
    public static class TextMetrics extends ShadowPaint {
        @RealObject private Paint paint;

        @Implementation
        protected float getFontMetrics(Paint.FontMetrics metrics) {
            float size = paint.getTextSize();
            if (metrics != null) {
                metrics.top = -size;
                metrics.ascent = -0.8f * size;
                metrics.descent = 0.2f * size;
                metrics.bottom = 0.25f * size;
                metrics.leading = 0;
            }
            return 1.25f * size;
        }

        @Implementation
        protected void getTextBounds(String text, int start, int end, Rect bounds) {
            float size = paint.getTextSize();
            bounds.set(0, Math.round(-0.8f * size), (int) Math.ceil(paint.measureText(text, start, end)), Math.round(0.2f * size));
        }

        @Implementation
        protected static float nGetRunCharacterAdvance(long paint, char[] text, int start, int end, int contextStart,
                int contextEnd, boolean isRtl, int offset, float[] advances, int advancesIndex, RectF drawBounds,
                @ClassName("android.graphics.Paint$RunInfo") Object runInfo) {
            return offset - start;
        }

        @Implementation
        protected int nGetTextRunCursor(long paint, char[] text, int contextStart, int contextLength, int dir, int offset,
                int cursorOpt) {
            return cursor(new String(text), contextStart, contextStart + contextLength, offset, cursorOpt);
        }

        @Implementation
        protected int nGetTextRunCursor(long paint, String text, int contextStart, int contextEnd, int dir, int offset,
                int cursorOpt) {
            return cursor(text, contextStart, contextEnd, offset, cursorOpt);
        }

        /** Where a cursor at offset goes: to the character boundary after or before it, or stays at one. */
        private static int cursor(String text, int start, int end, int offset, int cursorOpt) {
            BreakIterator characters = BreakIterator.getCharacterInstance();
            characters.setText(text.substring(start, end));
            int at = offset - start;
            if (cursorOpt == Paint.CURSOR_AT) {
                return characters.isBoundary(at) ? offset : -1;
            }
            if (cursorOpt != Paint.CURSOR_AFTER && cursorOpt != Paint.CURSOR_BEFORE && characters.isBoundary(at)) {
                return offset;
            }
            int to = cursorOpt == Paint.CURSOR_AFTER || cursorOpt == Paint.CURSOR_AT_OR_AFTER
                    ? characters.following(at) : characters.preceding(at);
            return to == BreakIterator.DONE ? offset : start + to;
        }
    }

    /** A picture is decoded into the bitmap the caller hands in for reuse, as a device's decoder does. */
    @Implements(BitmapFactory.class)
    public static class BitmapReuse extends ShadowBitmapFactory {
        @Implementation
        protected static Bitmap decodeStream(InputStream stream, Rect outPadding, BitmapFactory.Options options) {
            Bitmap decoded = ShadowBitmapFactory.decodeStream(stream, outPadding, options);
            Bitmap reuse = options == null || options.inJustDecodeBounds ? null : options.inBitmap;
            if (decoded == null || reuse == null || reuse == decoded) {
                return decoded;
            }
            int width = decoded.getWidth();
            int height = decoded.getHeight();
            int[] pixels = new int[width * height];
            decoded.getPixels(pixels, 0, width, 0, 0, width, height);
            reuse.reconfigure(width, height, decoded.getConfig());
            reuse.setPixels(pixels, 0, width, 0, 0, width, height);
            return reuse;
        }
    }

    /**
     * The media retriever reads an MP4 file's movie and first picture track headers (its length,
     * picture size and no rotation), as a device's does, for a file no test gave it the metadata of;
     * its decoder gives a plain frame of the video's picture size (or fitted into the size asked
     * for) at any time.
     */
    @Implements(MediaMetadataRetriever.class)
    public static class MediaRetriever extends ShadowMediaMetadataRetriever {
        private String path;

        @Override
        @Implementation
        protected void setDataSource(String path) {
            this.path = path;
            super.setDataSource(path);
        }

        @Override
        @Implementation
        protected String extractMetadata(int key) {
            String value = super.extractMetadata(key);
            long[] headers = value != null || path == null ? null : mp4Headers(new File(path));
            if (headers == null) {
                return value;
            }
            boolean picture = headers[1] > 0;
            return key == MediaMetadataRetriever.METADATA_KEY_DURATION ? String.valueOf(headers[0])
                    : key == MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH && picture ? String.valueOf(headers[1])
                    : key == MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT && picture ? String.valueOf(headers[2])
                    : key == MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION && picture ? "0" : null;
        }

        @Override
        @Implementation
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            Bitmap frame = super.getFrameAtTime(timeUs, option);
            return frame != null ? frame : plainFrame(0, 0);
        }

        @Override
        @Implementation
        protected Bitmap getScaledFrameAtTime(long timeUs, int option, int dstWidth, int dstHeight) {
            Bitmap frame = super.getScaledFrameAtTime(timeUs, option, dstWidth, dstHeight);
            return frame != null ? frame : plainFrame(dstWidth, dstHeight);
        }

        @Implementation
        protected Bitmap getScaledFrameAtTime(long timeUs, int option, int dstWidth, int dstHeight,
                MediaMetadataRetriever.BitmapParams params) {
            return getScaledFrameAtTime(timeUs, option, dstWidth, dstHeight);
        }

        /** A plain frame of the video's picture size (fitted into this size, if one is given); null for no picture. */
        private Bitmap plainFrame(int fitWidth, int fitHeight) {
            String width = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (width == null || height == null) {
                return null;
            }
            int w = Integer.parseInt(width);
            int h = Integer.parseInt(height);
            double scale = fitWidth > 0 && fitHeight > 0 ? Math.min((double) fitWidth / w, (double) fitHeight / h) : 1;
            return Bitmap.createBitmap(Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), Bitmap.Config.ARGB_8888);
        }

        /** The length in milliseconds, width and height an MP4 file's headers give; null for no MP4 movie. */
        static long[] mp4Headers(File file) {
            long[] found = new long[3];
            boolean movie = false;
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                long at = 0;
                while (at + 8 <= in.length()) {
                    in.seek(at);
                    long size = in.readInt() & 0xffffffffL;
                    byte[] type = new byte[4];
                    in.readFully(type);
                    String box = new String(type, StandardCharsets.ISO_8859_1);
                    if (size < 8) {
                        break;
                    }
                    at += box.equals("moov") || box.equals("trak") ? 8 : size;
                    int version = box.equals("mvhd") || box.equals("tkhd") ? in.readInt() >>> 24 : -1;
                    if (box.equals("mvhd")) {
                        in.skipBytes(version == 1 ? 16 : 8);
                        long scale = in.readInt() & 0xffffffffL;
                        long length = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                        found[0] = scale > 0 ? length * 1000 / scale : 0;
                        movie = true;
                    } else if (box.equals("tkhd") && found[1] == 0) {
                        in.skipBytes((version == 1 ? 32 : 20) + 52);
                        found[1] = in.readInt() >>> 16;
                        found[2] = in.readInt() >>> 16;
                    }
                }
            } catch (IOException e) {
                return null;
            }
            return movie ? found : null;
        }
    }

    /** The image pipeline's native library, which the app ships for the device, is a no-op here: its memory is the shadow below. */
    @Implements(className = "com.facebook.imagepipeline.nativecode.ImagePipelineNativeLoader", isInAndroidSdk = false)
    public static class ImagePipelineLibrary {
        @Implementation
        public static void load() {
        }
    }

    /** The image pipeline's native JPEG transcoder is not on this host: it gives none, and the pipeline takes its own. */
    @Implements(className = "com.facebook.imagepipeline.nativecode.NativeJpegTranscoderFactory", isInAndroidSdk = false)
    public static class ImagePipelineTranscoder {
        @Implementation
        protected ImageTranscoder createImageTranscoder(ImageFormat format, boolean resizingEnabled) {
            return null;
        }
    }

    /**
     * The image pipeline's native memory, as its native library gives it on a device: blocks of
     * bytes at addresses, copied to and from arrays and between blocks.
     */
    @Implements(className = "com.facebook.imagepipeline.memory.NativeMemoryChunk", isInAndroidSdk = false)
    public static class ImagePipelineMemory {
        private static final TreeMap<Long, byte[]> blocks = new TreeMap<>();
        private static long next = 1 << 16;

        @Implementation
        protected static synchronized long nativeAllocate(int size) {
            long address = next;
            next += size + 64;
            blocks.put(address, new byte[size]);
            return address;
        }

        @Implementation
        protected static synchronized void nativeFree(long address) {
            blocks.remove(address);
        }

        @Implementation
        protected static synchronized void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
            Map.Entry<Long, byte[]> block = blocks.floorEntry(address);
            System.arraycopy(block.getValue(), (int) (address - block.getKey()), array, offset, count);
        }

        @Implementation
        protected static synchronized void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
            Map.Entry<Long, byte[]> block = blocks.floorEntry(address);
            System.arraycopy(array, offset, block.getValue(), (int) (address - block.getKey()), count);
        }

        @Implementation
        protected static synchronized void nativeMemcpy(long to, long from, int count) {
            byte[] bytes = new byte[count];
            nativeCopyToByteArray(from, bytes, 0, count);
            nativeCopyFromByteArray(to, bytes, 0, count);
        }

        @Implementation
        protected static synchronized byte nativeReadByte(long address) {
            Map.Entry<Long, byte[]> block = blocks.floorEntry(address);
            return block.getValue()[(int) (address - block.getKey())];
        }
    }

    /**
     * The host has one process: the file downloader's service, which the manifest gives a process of
     * its own, runs in the app's. The library keeps one message flow per process; here the two share
     * one, so the service's side does not take it over from the app's: its messages reach the app's
     * side directly (through the two processes on a device).
     */
    @Implements(className = "com.liulishuo.filedownloader.message.MessageSnapshotFlow", isInAndroidSdk = false)
    public static class DownloaderProcess {
        @RealObject private MessageSnapshotFlow flow;

        @Implementation
        protected void setReceiver(MessageSnapshotFlow.MessageReceiver receiver) {
            if (!(receiver instanceof FDServiceSeparateHandler)) {
                reflector(DirectFlow.class, flow).setReceiver(receiver);
            }
        }
    }

    /**
     * A toast is shown in a window of its own, as the system's toast window shows it: laid out (what
     * waits for its layout runs, a custom toast's hide timer for one) until it is cancelled or its
     * time is up (Robolectric only keeps the toast, so one that hides itself never ended).
     */
    @Implements(Toast.class)
    public static class ToastWindows extends ShadowToast {
        @RealObject private Toast toast;

        @Implementation
        @Override
        protected void show() {
            super.show();
            View view = toast.getView();
            if (view != null && view.getParent() == null) {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
                params.gravity = toast.getGravity();
                view.getContext().getSystemService(WindowManager.class).addView(view, params);
                view.postDelayed(this::cancel, toast.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000);
            }
        }

        @Implementation
        @Override
        protected void cancel() {
            super.cancel();
            View view = toast.getView();
            if (view != null && view.getParent() != null) {
                view.getContext().getSystemService(WindowManager.class).removeViewImmediate(view);
            }
        }
    }

    /**
     * A view's scroll bars fade out in their set time, as a device's native interpolator ends the
     * fade (Robolectric's has none: the fade never ended, and a shown view whose scroll bars had
     * woken drew itself again at every frame, so the main looper was never idle).
     */
    @Implements(Interpolator.class)
    public static class KeyFrames {
        /** Each key frame by its index: its time, then its values. */
        private final TreeMap<Integer, float[]> frames = new TreeMap<>();

        @Implementation
        protected void setKeyFrame(int index, int msec, float[] values, float[] blend) {
            float[] frame = new float[values.length + 1];
            frame[0] = msec;
            System.arraycopy(values, 0, frame, 1, values.length);
            frames.put(index, frame);
        }

        @Implementation
        protected Interpolator.Result timeToValues(int msec, float[] values) {
            float[] from = frames.firstEntry().getValue();
            float[] to = from;
            for (float[] frame : frames.values()) {
                to = frame;
                if (frame[0] > msec) {
                    break;
                }
                from = frame;
            }
            float part = to[0] > from[0] ? (msec - from[0]) / (to[0] - from[0]) : 1;
            for (int i = 0; values != null && i < values.length; i++) {
                values[i] = from[i + 1] + (to[i + 1] - from[i + 1]) * Math.max(0, Math.min(1, part));
            }
            return msec <= frames.firstEntry().getValue()[0] ? Interpolator.Result.FREEZE_START
                    : msec >= frames.lastEntry().getValue()[0] ? Interpolator.Result.FREEZE_END : Interpolator.Result.NORMAL;
        }
    }

    @ForType(LoadedApk.class)
    interface DirectLoadedApk {
        @Direct
        ApplicationInfo getApplicationInfo();
    }

    @ForType(Instrumentation.class)
    interface DirectInstrumentation {
        @Direct
        void callApplicationOnCreate(Application app);
    }

    @ForType(MessageSnapshotFlow.class)
    interface DirectFlow {
        @Direct
        void setReceiver(MessageSnapshotFlow.MessageReceiver receiver);
    }
}
