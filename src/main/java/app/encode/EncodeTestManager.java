/*
 * Gives the rest of the app one singleton view of the hardware-encode and OpenGL sync test state,
 * delegating storage to the EncodeTestPrefs singleton. init must be called before other methods:
 * it stores the context used by getEncodeFile, and opens the store. Until the store is open, reads
 * return defaults or null. It also derives decisions from the stored values: whether to run a test
 * again, whether to skip hardware encoding at the current test width, and how to report a crash.
 */
package app.encode;

import android.content.Context;

import java.io.File;

public class EncodeTestManager {

    public Context context;

    /**
     * The nested holder class creates the single instance when getInstance is first called.
     */
    public static class EncodeTestManagerHolder {
        public static EncodeTestManager instance = new EncodeTestManager();

        public static EncodeTestManager getInstance() {
            return instance;
        }
    }

    public static EncodeTestManager getInstance() {
        return EncodeTestManagerHolder.getInstance();
    }

    public EncodeTestManager() {

    }

    // 是否允许测试硬编码
    public boolean isHardwareEncodeAllowed() {
        return EncodeTestPrefs.getInstance().isHardwareEncodeAllowed();
    }

    // 硬件编码兼容性
    public Boolean getHardwareEncodeCompatibility() {
        return EncodeTestPrefs.getInstance().getHardwareEncodeCompatibility();
    }

    // 硬件编码最高且成功支持的分辨率
    public Integer getHardwareEncodeResolution() {
        return EncodeTestPrefs.getInstance().getHardwareEncodeResolution();
    }

    // 已保存分辨率下硬件编码的平均时长
    public Long getHardwareEncodeResolutionCostTime() {
        Integer resolution = getHardwareEncodeResolution();
        // The cost time is keyed by resolution, so with no saved resolution there is nothing to
        // look up and null is returned.
        return resolution == null ? null : EncodeTestPrefs.getInstance().getHardwareEncodeResolutionCostTime(resolution);
    }

    // 硬件编码测试次数
    public int getHardwareTestCount() {
        return EncodeTestPrefs.getInstance().getHardwareTestCount();
    }

    public final int getOpenGLSyncTestCount() {
        return EncodeTestPrefs.getInstance().getOpenGLSyncTestCount();
    }

    // OpenGL同步测试结果
    public Boolean getOpenGLSyncTestResult() {
        return EncodeTestPrefs.getInstance().getOpenGLSyncTestResult();
    }

    public File getEncodeFile() {
        return new File(context.getCacheDir(), "encode.mp4");
    }

    public boolean isStopped() {
        return EncodeTestPrefs.getInstance().isStopped();
    }

    /*****************************以下为业务逻辑性方法*****************************/

    public Boolean getHardwareEncodeCrashReported() {
        Boolean b = EncodeTestPrefs.getInstance().getHardwareEncodeCrashReported();
        // A missing crash flag combined with a saved successful resolution is reported as false,
        // because a resolution is only meaningful after a test finished; with neither stored the
        // result stays null.
        if (b == null) {
            Integer resolution = getHardwareEncodeResolution();
            if (resolution != null) {
                b = false;
            }
        }
        return b;
    }

    public boolean shouldSkipHardwareEncode() {
        boolean skip = false;
        Boolean compatibility = EncodeTestPrefs.getInstance().getHardwareEncodeCompatibility();
        boolean supportHardwareEncode = false;
        if (compatibility != null) {
            supportHardwareEncode = compatibility;
        }
        Integer resolution = EncodeTestPrefs.getInstance().getHardwareEncodeResolution();
        // 测试宽度大于已成功的分辨率，且未达到慢分辨率阈值
        if (supportHardwareEncode && resolution != null) {
            int slowResolution = EncodeTestPrefs.getInstance().getHardwareEncodeTestSlowResolution();
            int width = EncodeTestPrefs.getInstance().getHardwareEncodeTestWidth();
            // Skips when the test width exceeds the best passing resolution and no slow threshold
            // (0 or less) applies or the width is below it; e.g. compatible, resolution 720, width
            // 1080, slow 0 skips, but slow 1080 does not.
            if (width > resolution && (slowResolution <= 0 || width < slowResolution)) {
                skip = true;
            }
        }
        return skip;
    }

    public boolean shouldTestHardwareEncode() {
        Boolean compatibility = getHardwareEncodeCompatibility();
        // && binds tighter than ||, so a test runs when no result exists, or when the result is
        // false and fewer than 3 tests were counted; a stored true never retests.
        return compatibility == null || !compatibility && getHardwareTestCount() < 3;
    }

    public boolean shouldTestOpenGLSync() {
        Boolean openGLSyncTestResult = getOpenGLSyncTestResult();
        // Same rule as the hardware test; the OpenGL result reads as false when unset, so an
        // untested device retests until the count reaches 3.
        return openGLSyncTestResult == null || !openGLSyncTestResult && getOpenGLSyncTestCount() < 3;
    }

    /*****************************以下为修改类业务操作*****************************/

    public void setAllowHardwareEncodeTest(boolean allow) {
        EncodeTestPrefs.getInstance().setAllowHardwareEncodeTest(allow);
    }

    public void setStopped(boolean stopped) {
        EncodeTestPrefs.getInstance().setStopped(stopped);
    }

    public void init(Context context) {
        // The context must be set before the preferences are initialised, because a version change
        // there deletes the file from getEncodeFile, which reads this field.
        this.context = context;
        EncodeTestPrefs.getInstance().init(this.context);
        Boolean hardwareEncodeCrashReported = EncodeTestPrefs.getInstance().getHardwareEncodeCrashReported();
        if (hardwareEncodeCrashReported == null) hardwareEncodeCrashReported = false;
        // A waiting flag still set for this process from a previous run means a test never reached
        // its stop step, which is treated as a crash.
        if (EncodeTestPrefs.getInstance().isWaitingTestStop() && !hardwareEncodeCrashReported) {
            // 未捕获到的crash
            EncodeTestPrefs.getInstance().markHardwareEncodeCrashReported();
            Exception e = new Exception("uncatched crash when testing");
            // Cost time -1 marks that no duration was measured; the width is the last one being
            // tested.
            HardwareEncodeTestReporter.reportFailure(e, -1, EncodeTestPrefs.getInstance().getHardwareEncodeTestWidth());
        }
    }

    public void setDisableOpenGLSync(boolean disable) {
        EncodeTestPrefs.getInstance().setOpenGLSyncDisabled(disable);
    }

    public void setHardwareEncodeTestWidth(int width) {
        EncodeTestPrefs.getInstance().setHardwareEncodeTestWidth(width);
    }

}
