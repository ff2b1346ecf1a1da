package media.device;

import app.sdk.im.core.params.SdkResources;

/**
 * The device's profile as the camera kit tunes recording for it: screen, memory (MiB), processor,
 * storage (MiB) and the results of the hardware encode test, null where no test has run.
 */
public interface DeviceInfoSource extends SdkResources {
    int getScreenWidth();

    int getScreenHeight();

    long getMemoryTotalSize();

    long getMemoryAvailableSize();

    int getCpuCoreCount();

    int getCpuMaxFrequency();

    long getRomTotalSize();

    long getRomAvailableSize();

    String getSocName();

    String getBoardPlatform();

    Boolean getHardwareEncodeTestResult();

    Boolean getHardwareEncodeCrashHappened();

    Integer getHardwareEncodeTestSuccessResolution();

    Long getHardwareEncodeTestSuccessAverageCostTime();
}
