/*
 * Gathers a one-shot hardware and system profile of the device into the base-info record of a
 * benchmark result. Each field comes from the static probes in CpuInfo, DeviceInfo, GlesVersion
 * and NotchDetector. The record's errorCode reports the outcome: -1 when no activity was given,
 * and 0 once every probe has run.
 */
package app.benchmark.device;

import android.app.Activity;

import com.kwai.video.devicepersona.DevicePersonaLog;

import benchmark.config.PersonaBenchmarkResult;

import java.io.IOException;

public class BaseInfoCollector {

    /**
     * Returns false and leaves the result untouched when clipResult is null. An IOException raised
     * by a /proc/cpuinfo read or by check5G escapes part-way through, leaving the earlier fields
     * set and errorCode unchanged.
     */
    public boolean fillBaseInfo(Activity activity, PersonaBenchmarkResult clipResult) throws IOException {
        if (clipResult == null) {
            DevicePersonaLog.logError("BaseInfoTest", "clipResult is null");
            return false;
        }

        if (clipResult.benchmarkBaseInfoResult == null) {
            // The record type is written fully qualified because this package has its own
            // DeviceInfo helper class.
            clipResult.benchmarkBaseInfoResult = new benchmark.config.DeviceInfo();
        }
        if (activity == null) {
            DevicePersonaLog.logError("BaseInfoTest", "activity is null");
            clipResult.benchmarkBaseInfoResult.errorCode = -1;
            return false;
        }
        clipResult.benchmarkBaseInfoResult.memory = CpuInfo.getTotalMemory(activity);
        clipResult.benchmarkBaseInfoResult.OpenGLES = GlesVersion.getGlesVersion(activity);
        clipResult.benchmarkBaseInfoResult.deviceName = DeviceInfo.getBluetoothName(activity);
        clipResult.benchmarkBaseInfoResult.alienScreen = NotchDetector.hasNotch(activity);
        clipResult.benchmarkBaseInfoResult.is5G = DeviceInfo.check5G(activity);
        clipResult.benchmarkBaseInfoResult.screenResolution = DeviceInfo.getScreenResolution(activity);
        clipResult.benchmarkBaseInfoResult.brand = DeviceInfo.getBrand();
        clipResult.benchmarkBaseInfoResult.cpuArm = CpuInfo.getCpuBits();
        clipResult.benchmarkBaseInfoResult.coreCnt = CpuInfo.getCoreCount();
        clipResult.benchmarkBaseInfoResult.cpuFrequency = CpuInfo.getMaxCpuFreq();
        clipResult.benchmarkBaseInfoResult.cpuName = CpuInfo.getHardware();
        clipResult.benchmarkBaseInfoResult.systemVersion = DeviceInfo.getSystemVersion();
        clipResult.benchmarkBaseInfoResult.deviceModel = DeviceInfo.getModel();
        clipResult.benchmarkBaseInfoResult.zram = CpuInfo.hasSwap();
        clipResult.benchmarkBaseInfoResult.cpuBoard = CpuInfo.getHardwarePlatform();
        clipResult.benchmarkBaseInfoResult.cpuImplementer=CpuInfo.getCpuImplementer();
        clipResult.benchmarkBaseInfoResult.cpuPart=CpuInfo.readCpuInfo("CPU part");
        // The timestamp and the zero errorCode are written last, so they appear only after every
        // probe has returned.
        clipResult.benchmarkBaseInfoResult.resultTimestamp = System.currentTimeMillis();
        clipResult.benchmarkBaseInfoResult.errorCode = 0;
        return true;
    }

}
