/*
 * Declares two Retrofit form-encoded POST calls to the same go/codec/android path. Each sends
 * device metrics as form fields and returns an Observable of ApiResponse wrapping an EncodeConfig.
 * The second call carries every field of the first plus six hardwareEncode results.
 */
package com.dalrario.kwik.record.api;

import match.result.ApiResponse;
import com.dalrario.kwik.model.EncodeConfig;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RecordApiService {

    @FormUrlEncoded
    @POST("go/codec/android")
    Observable<ApiResponse<EncodeConfig>> getEncodeConfig(
            @Field("screenWidthPixels") int screenWidthPixels,
            @Field("screenHeightPixels") int screenHeightPixels,
            @Field("sdkVersion") int sdkVersion,
            @Field("memoryTotalSize") long memoryTotalSize,
            @Field("memoryAvailableSize") long memoryAvailableSize,
            @Field("cpuCoreCount") int cpuCoreCount,
            @Field("cpuFrequency") int cpuFrequency,
            @Field("romTotalSize") long romTotalSize,
            @Field("romAvailableSize") long romAvailableSize,
            @Field("writeFrameTimeOf720p") long writeFrameTimeOf720p);


    /**
     * Uses the same path and fields as getEncodeConfig, plus six hardwareEncode fields placed
     * before writeFrameTimeOf720p. Because the fields are named, their order in the body does not
     * change how each value is keyed.
     */
    @FormUrlEncoded
    @POST("go/codec/android")
    Observable<ApiResponse<EncodeConfig>> getEncodeConfigWithHardwareTestResult(
            @Field("screenWidthPixels") int screenWidthPixels,
            @Field("screenHeightPixels") int screenHeightPixels,
            @Field("sdkVersion") int sdkVersion,
            @Field("memoryTotalSize") long memoryTotalSize,
            @Field("memoryAvailableSize") long memoryAvailableSize,
            @Field("cpuCoreCount") int cpuCoreCount,
            @Field("cpuFrequency") int cpuFrequency,
            @Field("romTotalSize") long romTotalSize,
            @Field("romAvailableSize") long romAvailableSize,
            @Field("hardwareEncodeTestResult") boolean hardwareEncodeTestResult,
            @Field("hardwareEncodeCrashHappened") boolean hardwareEncodeCrashHappened,
            @Field("hardwareEncodeTestSuccessResolution") int hardwareEncodeTestSuccessResolution,
            @Field("hardwareEncodeTestSuccessAverageCostTime") long hardwareEncodeTestSuccessAverageCostTime,
            @Field("hardwareEncodeCount") int hardwareEncodeCount,
            @Field("hardwareEncodeAverageTimeOfDrawOneFrame") long hardwareEncodeAverageTimeOfDrawOneFrame,
            @Field("writeFrameTimeOf720p") long writeFrameTimeOf720p);
}
