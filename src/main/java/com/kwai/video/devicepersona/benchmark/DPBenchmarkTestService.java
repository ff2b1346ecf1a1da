package com.kwai.video.devicepersona.benchmark;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.kwai.video.devicepersona.DevicePersonaLog;

import app.benchmark.tests.CpuTest;
import app.benchmark.tests.GpuTest;
import app.benchmark.tests.IoTest;
import app.benchmark.tests.MemoryTest;
import app.benchmark.tests.PersonaTest;
import benchmark.config.PersonaBenchmarkResult;
import benchmark.config.PersonaConfig;
import benchmark.profile.ProfileManager;

/**
 * Runs the device tests a client's config asks for, away from the client's work, and answers
 * through the client's messenger: message 10000 hands over the messenger (replyTo), and message
 * 10001 brings back the result JSON under "benchmarkResult_4". The config comes with the bind
 * intent as JSON under "benchmarkConfigs"; its mask says which tests run and its tag is the folder
 * that holds the tests' resources.
 */
public class DPBenchmarkTestService extends Service {
    private static final String TAG = "DPBenchmarkTestService";

    private PersonaConfig config;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10000 && msg.replyTo != null) {
                Messenger client = msg.replyTo;
                new Thread(() -> runTests(client), TAG).start();
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        config = ProfileManager.ProfileUtil.fromJson(intent.getStringExtra("benchmarkConfigs"),
                PersonaConfig.class);
        return messenger.getBinder();
    }

    private void runTests(Messenger client) {
        PersonaBenchmarkResult result = new PersonaBenchmarkResult();
        result.timestamp = System.currentTimeMillis() / 1000;
        if (config != null) {
            // The result bits of PersonaBenchmarkResult.computeMask: CPU, GPU, IO and memory.
            run(0x10, new CpuTest(), result);
            run(0x20, new GpuTest(), result);
            run(0x40, new IoTest(), result);
            run(0x80, new MemoryTest(), result);
        }
        result.benchmarkCrash = false;
        Message reply = Message.obtain(null, 10001);
        Bundle data = new Bundle();
        data.putString("benchmarkResult_4", ProfileManager.ProfileUtil.toJson(result));
        data.putBoolean("isEncodeFailed", false);
        reply.setData(data);
        try {
            client.send(reply);
        } catch (RemoteException e) {
            DevicePersonaLog.logErrorWithThrowable(TAG, "send result failed", e);
        }
    }

    private void run(int bit, PersonaTest test, PersonaBenchmarkResult result) {
        if ((config.mask & bit) == 0) {
            return;
        }
        test.setContext2(this);
        test.setResource(config.tag, null);
        boolean done = test.runTest(result);
        DevicePersonaLog.logInfo(TAG, test.getClass().getSimpleName() + " done:" + done);
    }
}
