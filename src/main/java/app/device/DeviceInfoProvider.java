/*
 * Supplies device metrics (screen size, memory, storage, CPU, SoC) and stored hardware-encode test
 * results through the DeviceInfoSource interface. Hardware values come from static DeviceInfo
 * calls. Encode results come from the EncodeTestManager singleton, which reads them from the
 * persisted encode preferences. The constructor must run first: it initialises that singleton,
 * which opens the preference store, and until then the encode getters return null. toString
 * gathers every value into one comma-separated line.
 */
package app.device;

import android.content.Context;

import androidx.annotation.NonNull;

import media.device.DeviceInfoSource;

import app.encode.EncodeTestManager;
import lib.video.kit.camera.util.DeviceInfo;

public class DeviceInfoProvider implements DeviceInfoSource {

    public final Context appContext;

    public DeviceInfoProvider(Context context) {
        // Keeping the application context rather than the passed one stops this provider, and the
        // encode singletons it hands the context to, from retaining a shorter-lived context.
        appContext = context.getApplicationContext();
        // Each construction re-runs init, which also checks whether an earlier test in this
        // process ended without a stop and, if no crash was recorded yet, records and logs one.
        EncodeTestManager.getInstance().init(appContext);
    }

    @Override
    public long getMemoryAvailableSize() {
        // Shifting right by 20 divides by 1,048,576 and drops the remainder, so 3,221,225,472
        // becomes 3072; the same conversion is used for total memory and ROM sizes.
        return DeviceInfo.getAvailableMemory(appContext) >> 20;
    }

    @Override
    public Boolean getHardwareEncodeTestResult() {
        // Null when no compatibility result has been stored yet.
        return EncodeTestManager.getInstance().getHardwareEncodeCompatibility();
    }

    @Override
    public Boolean getHardwareEncodeCrashHappened() {
        // Null only when neither a crash flag nor a successful resolution has been stored; see
        // EncodeTestManager for how a saved resolution turns null into false.
        return EncodeTestManager.getInstance().getHardwareEncodeCrashReported();
    }

    @Override
    public int getCpuCoreCount() {
        return DeviceInfo.getCpuCoreCount();
    }

    @Override
    public String getBoardPlatform() {
        return DeviceInfo.getBoardPlatform();
    }

    @Override
    public Long getHardwareEncodeTestSuccessAverageCostTime() {
        // Null when no resolution is saved or no average cost was stored for that resolution.
        return EncodeTestManager.getInstance().getHardwareEncodeResolutionCostTime();
    }

    @Override
    public int getCpuMaxFrequency() {
        // The cast to int drops any fractional part of the frequency.
        return (int) DeviceInfo.getCpuMaxFrequency();
    }

    @Override
    public long getMemoryTotalSize() {
        return DeviceInfo.getTotalMemory() >> 20;
    }

    @Override
    public long getRomTotalSize() {
        return DeviceInfo.getTotalRom() >> 20;
    }

    @Override
    public int getScreenHeight() {
        return DeviceInfo.getScreenHeight(appContext);
    }

    @Override
    public Integer getHardwareEncodeTestSuccessResolution() {
        return EncodeTestManager.getInstance().getHardwareEncodeResolution();
    }

    @Override
    public int getScreenWidth() {
        return DeviceInfo.getScreenWidth(appContext);
    }

    @Override
    public long getRomAvailableSize() {
        return DeviceInfo.getAvailableRom() >> 20;
    }

    @Override
    public String getSocName() {
        return DeviceInfo.getSocName(appContext);
    }

    @NonNull
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("screenWidth:");
        sb.append(getScreenWidth());
        sb.append(",screenHeight:");
        sb.append(getScreenHeight());

        sb.append(",memoryTotalSize:");
        sb.append(getMemoryTotalSize());
        sb.append(",memoryAvailableSize:");
        sb.append(getMemoryAvailableSize());

        sb.append(",cpuCoreCount:");
        sb.append(getCpuCoreCount());
        sb.append(",cpuMaxFrequency:");
        sb.append(getCpuMaxFrequency());

        sb.append(",romTotalSize:");
        sb.append(getRomTotalSize());
        sb.append(",romAvailableSize:");
        sb.append(getRomAvailableSize());

        sb.append(",socName:");
        sb.append(getSocName());
        sb.append(",boardPlatform:");
        sb.append(getBoardPlatform());

        // The four nullable encode fields are appended only when present, so before any test has
        // run the string ends at boardPlatform; each getter is called twice and reads the store
        // twice.
        if (getHardwareEncodeTestResult() != null) {
            sb.append(",isHardwareEncodeTestResult:");
            sb.append(getHardwareEncodeTestResult());
        }
        if (getHardwareEncodeCrashHappened() != null) {
            sb.append(",isHardwareEncodeCrashHappened:");
            sb.append(getHardwareEncodeCrashHappened());
        }
        if (getHardwareEncodeTestSuccessResolution() != null) {
            sb.append(",hardwareEncodeTestSuccessResolution:");
            sb.append(getHardwareEncodeTestSuccessResolution());
        }
        if (getHardwareEncodeTestSuccessAverageCostTime() != null) {
            sb.append(",hardwareEncodeTestSuccessAverageCostTime:");
            sb.append(getHardwareEncodeTestSuccessAverageCostTime());
        }

        return sb.toString();
    }

}
