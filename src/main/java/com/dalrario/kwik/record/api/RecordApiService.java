package com.dalrario.kwik.record.api;

import common.base.net.model.ApiResponse;
import common.base.app.media.encode.EncodeConfig;

import i.a.k_2;

import p.d0.c_2;
import p.d0.e_2;
import p.d0.n_2;

/**
 * Both methods post to "go/codec/android" and return the encode config wrapped in ApiResponse.
 * Each value is sent under the name beside it, so renaming a key changes the request.
 */
public interface RecordApiService {

    @e_2
    @n_2("go/codec/android")
    k_2<ApiResponse<EncodeConfig>> getEncodeConfig(
            @c_2("screenWidthPixels") int screenWidthPixels,
            @c_2("screenHeightPixels") int screenHeightPixels,
            @c_2("sdkVersion") int sdkVersion,
            @c_2("memoryTotalSize") long memoryTotalSize,
            @c_2("memoryAvailableSize") long memoryAvailableSize,
            @c_2("cpuCoreCount") int cpuCoreCount,
            @c_2("cpuFrequency") int cpuFrequency,
            @c_2("romTotalSize") long romTotalSize,
            @c_2("romAvailableSize") long romAvailableSize,
            @c_2("writeFrameTimeOf720p") long writeFrameTimeOf720p);


    /**
     * Sends the same device fields as getEncodeConfig plus the results of a hardware encode test.
     * writeFrameTimeOf720p stays last in both.
     */
    @e_2
    @n_2("go/codec/android")
    k_2<ApiResponse<EncodeConfig>> getEncodeConfigWithHardwareTestResult(
            @c_2("screenWidthPixels") int screenWidthPixels,
            @c_2("screenHeightPixels") int screenHeightPixels,
            @c_2("sdkVersion") int sdkVersion,
            @c_2("memoryTotalSize") long memoryTotalSize,
            @c_2("memoryAvailableSize") long memoryAvailableSize,
            @c_2("cpuCoreCount") int cpuCoreCount,
            @c_2("cpuFrequency") int cpuFrequency,
            @c_2("romTotalSize") long romTotalSize,
            @c_2("romAvailableSize") long romAvailableSize,
            @c_2("hardwareEncodeTestResult") boolean hardwareEncodeTestResult,
            @c_2("hardwareEncodeCrashHappened") boolean hardwareEncodeCrashHappened,
            @c_2("hardwareEncodeTestSuccessResolution") int hardwareEncodeTestSuccessResolution,
            @c_2("hardwareEncodeTestSuccessAverageCostTime") long hardwareEncodeTestSuccessAverageCostTime,
            @c_2("hardwareEncodeCount") int hardwareEncodeCount,
            @c_2("hardwareEncodeAverageTimeOfDrawOneFrame") long hardwareEncodeAverageTimeOfDrawOneFrame,
            @c_2("writeFrameTimeOf720p") long writeFrameTimeOf720p);
}
