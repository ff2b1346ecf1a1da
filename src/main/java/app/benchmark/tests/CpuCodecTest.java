/*
 * Benchmarks software H.264 decoding and then encoding, using the 720 result, at thread counts 1,
 * 2, 4, 8 and the library default (-1), storing each speed in a CpuCodecResult. Each of the two
 * passes builds its own params builder and calls Benchmark.runBenchmark once per thread count.
 * Each pass folds its per-run errors into a packed negative mask on its ThreadSpeedResult. A
 * shared defaultThreadErrMask notes whether the default-thread run failed in either pass, and it
 * becomes the top-level errorCode. A missing resource directory or context aborts early with
 * -20000 or -30000.
 */
package app.benchmark.tests;

import com.kwai.video.devicepersona.DevicePersonaLog;
import com.kwai.video.devicepersona.util.DevicePersonaUtil;
import com.kwai.video.editorsdk2.benchmark.Benchmark;
import com.kwai.video.editorsdk2.benchmark.BenchmarkDecodeType;
import com.kwai.video.editorsdk2.benchmark.BenchmarkOneDecodeResult;
import com.kwai.video.editorsdk2.benchmark.BenchmarkOneEncodeResult;
import com.kwai.video.editorsdk2.benchmark.BenchmarkParams;
import com.kwai.video.editorsdk2.benchmark.BenchmarkResult;
import com.kwai.video.editorsdk2.benchmark.BenchmarkTestMode;

import benchmark.config.PersonaBenchmarkResult;
import persona.benchmark.CpuCodecResult;
import benchmark.profile.ProfileManager.ProfileUtil;

public class CpuCodecTest extends PersonaTest {

    /**
     * Order matters because the index picks the 5-bit slot in the error mask: one thread (index 0)
     * uses bits 0–4, and the default -1 (index 4) uses bits 20–24.
     */
    public final int[] threadCounts = {1, 2, 4, 8, -1} ;

    /**
     * Only logs progress; the same listener is passed to every runBenchmark call in both passes.
     */
    public Benchmark.OnProgressListener progressListener = new Benchmark.OnProgressListener() {
        @Override
        public void onProgress(float progress) {
            DevicePersonaLog.logVerbose("DevicePersona-CPUCodecTest", "runBenchmark progress:" + progress);
        }
    };

    @Override
    public boolean runTest(PersonaBenchmarkResult clipResult) {
        if (clipResult == null) {
            DevicePersonaLog.logError("DevicePersona-CPUCodecTest", "clipResult is null");
            return false;
        }
        // The holder is created on demand so the error codes below always have somewhere to go,
        // whereas the GPU tests return false when their holder is null.
        if (clipResult.benchmarkCPUCodecResult == null) {
            clipResult.benchmarkCPUCodecResult = new CpuCodecResult();
        }

        // The resource check runs before the context check, so a missing resource reports -20000
        // even when the context is also null.
        if (!DevicePersonaUtil.fileExists(resourceDir)) {
            DevicePersonaLog.logError("DevicePersona-CPUCodecTest", "resource is not ready");
            clipResult.benchmarkCPUCodecResult.errorCode = -20000;
            return false;
        }

        if (context == null) {
            DevicePersonaLog.logError("DevicePersona-CPUCodecTest", "context is null");
            clipResult.benchmarkCPUCodecResult.errorCode = -30000;
            return false;
        }


        // errCode holds only the current run's status, while errMask accumulates across all thread
        // counts of one pass.
        int errCode = 0;
        int errMask = 0;
        // bit 1: default thread count decode failed, bit 2: default thread count encode failed
        int defaultThreadErrMask = 0;

        // The builder is reused across the loop, and only the software thread count changes before
        // each build().
        BenchmarkParams.Builder builder = new BenchmarkParams.Builder()
                .setContext(context)
                .setTestSizeMask(2)
                .setTestMode(BenchmarkTestMode.NORMAL)
                .setTestDecodeMimeMask(1)
                .setTestDecodeTypeMask(1)
                .setTestMaxHWDecodeCount(1, BenchmarkDecodeType.SW);
        // A fresh holder keeps no speeds from earlier runs; any thread count that fails keeps its
        // -1.0 default.
        clipResult.benchmarkCPUCodecResult.swDecodeSpeed = new CpuCodecResult.ThreadSpeedResult();
        for (int i=0; i<threadCounts.length; ++i) {
            try {
                builder.setTestSWThreadCount(threadCounts[i]);
                BenchmarkResult benchmarkResult = Benchmark.runBenchmark(builder.build(), progressListener);
                DevicePersonaLog.logDebug("DevicePersona-CPUCodecTest", "run cpu decode " + threadCounts[i] + " thread, benchmarkResult:" + ProfileUtil.toJson(benchmarkResult));

                // A null at any level of the result chain counts as error -22.
                if (benchmarkResult == null || benchmarkResult.getTest720Result() == null || benchmarkResult.getTest720Result().getH264DecodeResult() == null || benchmarkResult.getTest720Result().getH264DecodeResult().getSwDecodeResult() == null) {
                    errCode = -22;
                    DevicePersonaLog.logError("DevicePersona-CPUCodecTest", "run cpu decode runBenchmark " + threadCounts[i] +" thread result null");
                } else {
                    BenchmarkOneDecodeResult oneDecodeResult = benchmarkResult.getTest720Result().getH264DecodeResult().getSwDecodeResult();
                    if (oneDecodeResult.isSupportDecode()) {
                        clipResult.benchmarkCPUCodecResult.swDecodeSpeed.setSpeed(threadCounts[i], oneDecodeResult.getDecodeSpeed());
                        // This reset is needed because errCode carries over between iterations,
                        // and a success after a failure would otherwise fold the previous error
                        // into the mask again.
                        errCode = 0;
                    } else {
                        // Only negative codes are folded into the mask below, so a non-negative
                        // code from the library is logged but not recorded.
                        errCode = oneDecodeResult.getDecodeErrorCode();
                        DevicePersonaLog.logError("DevicePersona-CPUCodecTest", "run cpu decode runBenchmark " + threadCounts[i] +" thread error " + errCode);
                    }
                }
            }
            catch (Exception e) {
                // Exceptions from build, runBenchmark or toJson all map to -21.
                errCode = -21;
                DevicePersonaLog.logError("DevicePersona-CPUCodecTest", "run cpu decode runBenchmark " + threadCounts[i] + " thread Exception" + e);
            }
            if (errCode < 0) {
                // each thread count keeps 5 bits of its error code, the mask is stored negated
                int errbit = (errCode * -1) & 0b11111;
                int resultErr = -1 * errbit << (5 * i);
                resultErr = resultErr * -1;
                errMask = (resultErr | errMask * -1) * -1;
                // Bit 1 of the shared mask is set only when the default-thread decode run fails.
                if (threadCounts[i] == -1) {
                    defaultThreadErrMask = defaultThreadErrMask | 1;
                }
            }
        }
        // The stored value is zero only if all five decode runs succeeded and is otherwise
        // negative; the timestamp is set even when some runs failed.
        clipResult.benchmarkCPUCodecResult.swDecodeSpeed.errorCode = errMask;
        clipResult.benchmarkCPUCodecResult.swDecodeSpeed.resultTimestamp = System.currentTimeMillis();

        // A new builder is used for encode, so none of the decode masks set on the first builder
        // apply to this pass.
        builder = new BenchmarkParams.Builder()
                .setContext(context)
                .setTestSizeMask(2)
                .setTestMode(BenchmarkTestMode.NORMAL)
                .setTestEncodeTypeMask(1);
        // The per-pass counters restart for encode, but defaultThreadErrMask is not reset, so it
        // keeps the decode flag for the combined code.
        errCode = 0;
        errMask = 0;
        clipResult.benchmarkCPUCodecResult.swEncodeSpeed = new CpuCodecResult.ThreadSpeedResult();
        for (int i=0; i<threadCounts.length; ++i) {
            try {
                builder.setTestSWThreadCount(threadCounts[i]);
                BenchmarkResult benchmarkResult = Benchmark.runBenchmark(builder.build(), progressListener);
                DevicePersonaLog.logDebug("DevicePersona-CPUCodecTest", "run cpu encode " + threadCounts[i] + " thread, benchmarkResult:" + ProfileUtil.toJson(benchmarkResult));

                if (benchmarkResult == null || benchmarkResult.getTest720Result() == null || benchmarkResult.getTest720Result().getH264EncodeResult() == null || benchmarkResult.getTest720Result().getH264EncodeResult().getSwEncodeResult() == null) {
                    errCode = -22;
                    DevicePersonaLog.logError("DevicePersona-CPUCodecTest", "run cpu encode runBenchmark " + threadCounts[i] +" thread result null");
                } else {
                    BenchmarkOneEncodeResult oneEncodeResult = benchmarkResult.getTest720Result().getH264EncodeResult().getSwEncodeResult();
                    if (oneEncodeResult.isSupportEncode()) {
                        clipResult.benchmarkCPUCodecResult.swEncodeSpeed.setSpeed(threadCounts[i], oneEncodeResult.getEncodeSpeed());
                        errCode = 0;
                    } else {
                        errCode = oneEncodeResult.getEncodeErrorCode();
                        DevicePersonaLog.logError("DevicePersona-CPUCodecTest", "run cpu encode runBenchmark " + threadCounts[i] +" thread error " + errCode);
                    }
                }

            }
            catch (Exception e) {
                errCode = -21;
                DevicePersonaLog.logError("DevicePersona-CPUCodecTest", "run cpu encode runBenchmark " + threadCounts[i] + " thread Exception" + e);
            }

            // Uses the same 5-bit negated packing as the decode pass.
            if (errCode < 0) {
                int errbit = (errCode * -1) & 0b11111;
                int resultErr = -1 * errbit << (5 * i);
                resultErr = resultErr * -1;
                errMask = (resultErr | errMask * -1) * -1;

                if (threadCounts[i] == -1) {
                    // Bit 2 of the shared mask is set only when the default-thread encode run
                    // fails.
                    defaultThreadErrMask = defaultThreadErrMask | 2;
                }
            }
        }

        clipResult.benchmarkCPUCodecResult.swEncodeSpeed.errorCode = errMask;
        clipResult.benchmarkCPUCodecResult.swEncodeSpeed.resultTimestamp = System.currentTimeMillis();

        // The result is 0 when both default runs succeeded, -1 for a decode failure only, -2 for
        // an encode failure only and -3 for both. Because computeMask requires errorCode >= 0,
        // only a default-thread failure drops the CPU codec bit; failures at explicit thread
        // counts do not.
        clipResult.benchmarkCPUCodecResult.errorCode = defaultThreadErrMask * -1;
        clipResult.benchmarkCPUCodecResult.resultTimestamp = System.currentTimeMillis();

        // Returns true once the checks above pass, even when runs failed; failures show only in
        // the error codes.
        return true;
    }
}
