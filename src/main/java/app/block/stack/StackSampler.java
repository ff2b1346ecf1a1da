/*
 * Samples the main thread's stack on a background HandlerThread at a fixed interval into a bounded
 * deque. start posts the first delayed task, each sampleStack run records one sample and reposts
 * itself while sampling is on, drainSamples hands over and empties the buffer, and stop cancels
 * the task and discards the buffer. The deque is guarded by its own lock, while the flag and task
 * scheduling use the sampler's lock.
 */
package app.block.stack;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayDeque;
import java.util.ArrayList;

import perf.common.DeviceUtil;
import perf.common.PerfLog;

public class StackSampler {

    public final HandlerThread samplerThread;
    public final long maxSamples;

    public final Handler handler;
    public final ArrayDeque<StackSample> samples;
    public final long sampleInterval;

    public boolean sampling = false;

    public final Runnable samplingTask = () -> {
        long graberStart = System.currentTimeMillis();
        sampleStack();
        PerfLog.info("stack collect time: " + (System.currentTimeMillis() - graberStart));
    };

    public StackSampler(long blockDetectTime, long sampleInterval) {
        samplerThread = new HandlerThread("write-thread-watcher", Process.THREAD_PRIORITY_BACKGROUND);
        samplerThread.start();
        long realSampleInterval = sampleInterval;
        // The buffer holds the samples of ten block detection periods.
        this.maxSamples = blockDetectTime * 10 / realSampleInterval;
        // For example, blockDetectTime 3000 and sampleInterval 300 give maxSamples 100; an
        // interval of 0 makes the division throw ArithmeticException.
        this.samples = new ArrayDeque<StackSample>((int) maxSamples);
        this.sampleInterval = realSampleInterval;
        handler = new Handler(samplerThread.getLooper());
        if (DeviceUtil.isSystemFlagOne()) {
            PerfLog.warning("Start sampling stack trace, sampling buffer size is "
                    + maxSamples + ", sample interval is: " + realSampleInterval);
        }
    }

    public void sampleStack() {
        if (!sampling) {
            return;
        }
        StackTraceElement[] sampleStack = Looper.getMainLooper().getThread().getStackTrace();
        synchronized (samples) {
            // When full, the oldest sample is dropped so the deque keeps the most recent
            // maxSamples entries.
            if (samples.size() >= maxSamples) {
                samples.removeFirst();
            }
            StackSample stackSample = new StackSample(sampleStack, System.currentTimeMillis());
            samples.add(stackSample);
        }
        // sampling is checked again under the sampler's lock, so a stop that ran after the capture
        // keeps the task from being reposted.
        synchronized (this) {
            if (sampling) {
                handler.removeCallbacks(samplingTask);
                handler.postDelayed(samplingTask, sampleInterval);
            }
        }
    }

    /**
     * Returns the buffered samples oldest first and clears the buffer in one locked step, so no
     * sample is handed out twice.
     */
    public ArrayList<StackSample> drainSamples() {
        synchronized (samples) {
            ArrayList<StackSample> copy = new ArrayList<>(samples);
            samples.clear();
            return copy;
        }
    }

    /**
     * Does nothing if already sampling; the first capture comes one interval after the call.
     */
    public synchronized void start() {
        if (!sampling) {
            PerfLog.verbose("start sample stacktrace");
            sampling = true;
            handler.removeCallbacks(samplingTask);
            handler.postDelayed(samplingTask, sampleInterval);
        }
    }

    public synchronized void stop() {
        if (sampling) {
            PerfLog.verbose("stop sample stacktrace");
            sampling = false;
            handler.removeCallbacks(samplingTask);
            synchronized (samples) {
                samples.clear();
            }
        }
    }
}
