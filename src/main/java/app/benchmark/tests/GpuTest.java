/*
 * Runs GPU sub-tests inside an EGL setup made by EglHelper. It records the GL renderer string as
 * the GPU name and returns the combined outcome of the sub-tests. The EGL setup is released after
 * all sub-tests finish.
 */
package app.benchmark.tests;

import android.opengl.GLES20;

import com.kwai.video.devicepersona.DevicePersonaLog;
import com.kwai.video.devicepersona.util.DevicePersonaUtil;

import benchmark.config.PersonaBenchmarkResult;
import persona.benchmark.GpuBenchmarkResult;
import g.o.q.c.egl.EglHelper;

public class GpuTest extends PersonaTest {
    /**
     * When this is left null, the default face beauty and 3D algorithm sub-tests are used.
     */
    public PersonaTest[] subTests = null;

    @Override
    public boolean runTest(PersonaBenchmarkResult clipResult){
        if (clipResult == null) {
            DevicePersonaLog.logError("DevicePersona-GPUTest", "clipResult is null");
            return false;
        }

        // init benchmarkGPUResult
        if (clipResult.benchmarkGPUResult == null) {
            clipResult.benchmarkGPUResult = new GpuBenchmarkResult();
        }

        if (!DevicePersonaUtil.fileExists(resourceDir)) {
            DevicePersonaLog.logError("DevicePersona-GPUTest", "resource is not ready");
            clipResult.benchmarkGPUResult.errorCode = -20000;
            return false;
        }

        EglHelper eglHelper = new EglHelper();
        eglHelper.setUp();

        // The renderer is queried only after setUp, because GL queries need a current context.
        clipResult.benchmarkGPUResult.gpuName = GLES20.glGetString(GLES20.GL_RENDERER);

        PersonaTest[] tests;
        if (subTests != null) {
            tests = subTests;
        } else {
            // 设置子测试
            tests = new PersonaTest[] {
                new FaceBeautyTest(),
                new Algorithm3DTest()
            };
        }

        boolean ret = runTests(tests, clipResult);

        // The EGL setup is released whatever the sub-tests returned. It is not released on the
        // early resource-failure path, since setUp has not run yet.
        eglHelper.release();

        return ret;
    }
}
