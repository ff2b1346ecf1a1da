/*
 * Decides whether the device still needs codec benchmarks, runs them in BenchmarkTestService, and
 * keeps the merged results as JSON in SharedPreferences. init stores the application context and
 * sets initialized2. startBenchmarkAsync either hands off to a BenchmarkAbTmpManager persona or
 * calls startAsync. startAsync picks a config, compares it with the stored result to clear tests
 * already done, and binds the service with the remaining config. Once connected, the service
 * answers through replyMessenger to ResultHandler on the main looper. Partial results are held in
 * benchmarkResult2 under lock, while a full result goes straight to updateBenchmarkResult and then
 * stopBenchmark unbinds. updateBenchmarkResult merges into the stored JSON, writes it with commit,
 * and reports the incoming result as a custom event.
 */
package app.media.clipkit.editor.benchmark;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.event.custom.nano.VpStatEventProto;
import com.kwai.video.clipkit.benchmark.BenchmarkTestService;

import app.media.sdk.core.ImSdkManager;
import app.event2.CommonParams;
import app.event2.CustomProtoEvent;
import app.event2.EventLogger;
import app.editor.SdkLog;
import app.media.clipkit.editor.CameraSession2.JsonUtil;
import app.media.clipkit.editor.config.BenchmarkConfigCenter;
import app.media.clipkit.editor.config.ClipKitConfig;
import app.media.clipkit.editor.settings.ClipSettings;
import benchmark.config.BenchmarkConfig;
import app.media.clipkit.base.api.BenchmarkManagerBase;
import app.media.clipkit.base.api.BenchmarkResult;
import benchmark.config.EncoderConfig;
import app.media.clipkit.base.decoder.DecoderLimits;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Used as a singleton through getInstance. Its public state fields are shared by the binder
 * callback, the main-looper ResultHandler and whichever threads call the start methods.
 */
public class BenchmarkManager extends BenchmarkManagerBase {
    private static final String TAG = "ClipKitBenchmark";

    /**
     * Set once by init. The prefs readers, the failure counter and stopBenchmark return early
     * until it is true, because appContext is still null before then.
     */
    public AtomicBoolean initialized2 = new AtomicBoolean(false);

    /**
     * Latest partial result from the service. It is written to prefs only when stopBenchmark runs,
     * and it is cleared when a full result arrives. Guarded by lock.
     */
    public BenchmarkVersionConfig benchmarkResult2;
    /**
     * True between onServiceConnected and onServiceDisconnected. stopBenchmark unbinds only while
     * it is true.
     */
    public AtomicBoolean connected = new AtomicBoolean(false);
    public Messenger serviceMessenger2 = null;
    /**
     * Passed to the service as replyTo in the connect message, so that results arrive in
     * ResultHandler.
     */
    public Messenger replyMessenger = new Messenger(new ResultHandler());

    // 是否不允许测试
    public AtomicBoolean disableTest2 = new AtomicBoolean(false);
    /**
     * Fallback config read by getBenchmarkConfig and getClientConfigs. It is used when
     * forceClientConfig is true or when no central config is available.
     */
    public BenchmarkAbConfig clientConfig;

    /**
     * When true, getBenchmarkConfig skips the central config and returns clientConfig, even if
     * that is null.
     */
    public boolean forceClientConfig = false;
    public Context appContext;

    /**
     * Monitor that guards benchmarkResult2 between ResultHandler and stopBenchmark.
     */
    public Object lock = new Object();

    public BenchmarkManager() {
    }

    /**
     * On connect, wraps the binder in a Messenger and sends message code 10000 with replyTo set to
     * replyMessenger. connected becomes true even if that send threw.
     */
    public ServiceConnection serviceConnection2 = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder serviceBinder) {
            SdkLog.debug(TAG, "BenchmarkTestService has been connected");
            serviceMessenger2 = new Messenger(serviceBinder);
            Message msg = Message.obtain();
            msg.what = 10000;
            msg.replyTo = replyMessenger;
            try {
                serviceMessenger2.send(msg);
            } catch (RemoteException e) {
                SdkLog.errorWithCause(TAG, "onServiceConnected error", e);
            }
            connected.set(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            SdkLog.debug(TAG, "BenchmarkTestService has been disconnected");
            serviceMessenger2 = null;
            connected.set(false);
        }
    };

    /**
     * Holder class whose static field is created on first access, so getInstance always returns
     * the same object.
     */
    public static class InstanceHolder {
        public static BenchmarkManager instance =
                new BenchmarkManager();

        public static BenchmarkManager getInstance() {
            return instance;
        }
    }

    public static BenchmarkManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Prefers the persona from BenchmarkAbTmpManager when one exists, otherwise returns this
     * singleton.
     */
    public static BenchmarkManagerBase getDefault() {
        if (BenchmarkAbTmpManager.getInstance().getPersona() != null) {
            return BenchmarkAbTmpManager.getInstance().getPersona();
        }
        return getInstance();
    }

    private SharedPreferences getPrefs(Context context) {
        // All reads and writes in this class go through the benchmark_config file, opened with
        // MODE_MULTI_PROCESS.
        return context.getSharedPreferences("benchmark_config", Context.MODE_MULTI_PROCESS);
    }

    /**
     * Reads the current count and writes count + 1 synchronously with commit. Before init it
     * writes nothing.
     */
    private void incrementEncodeFailedCount2() {
        if (!this.initialized2.get()) {
            return;
        }
        getPrefs(appContext).edit().putInt("benchmarkEncodeFailedCount_4", getEncodeFailedCount2() + 1).commit();
    }

    /**
     * Returns -1 before init, 0 when the key was never written, otherwise the stored count.
     */
    private int getEncodeFailedCount2() {
        if (!this.initialized2.get()) {
            return -1;
        }
        SharedPreferences pref = getPrefs(appContext);
        int failedCount = pref.getInt("benchmarkEncodeFailedCount_4", 0);
        return failedCount;
    }

    @Override
    public boolean isEncodeFailedTooMuch() {
        // For example, after the fifth flagged encode failure the count is 5 and this returns
        // true. Before init the count is -1, so this returns false.
        return getEncodeFailedCount2() >= 5;
    }

    @Override
    public void init(@NonNull Context context) {
        if (this.initialized2.get()) {
            SdkLog.error(TAG, "already init, return");
            return;
        }

        SdkLog.info(TAG, "init");
        appContext = context.getApplicationContext();
        BenchmarkConfigCenter.getInstance(); // 初始化中心配置
        this.initialized2.set(true);
    }

    @Override
    public void initWithContext(@NonNull Context context) {
        if (BenchmarkAbTmpManager.getInstance().getPersona() == null) {
            BenchmarkAbTmpManager.getInstance().init(context);
        }
    }

    /**
     * forceStop=true blocks later starts through disableTest2, while false clears that block. It
     * unbinds only while connected and logs failures. Then, under lock, it writes any buffered
     * partial result through updateBenchmarkResult and clears it, so a result is written at most
     * once.
     */
    private void stopBenchmark(boolean forceStop) {
        if (!this.initialized2.get()) {
            return;
        }

        SdkLog.info(TAG, "stopCalled,connected:" + connected.get() + ",force:" + forceStop);

        disableTest2.set(forceStop);

        try {
            if (connected.get()) {
                appContext.unbindService(serviceConnection2);
            }
        } catch (Throwable th) {
            SdkLog.errorWithCause(TAG, "stopCalled error", th);
        }

        synchronized (lock) {
            if (benchmarkResult2 != null) {
                // 用暂存的测试结果更新
                updateBenchmarkResult(appContext, benchmarkResult2);
                benchmarkResult2 = null;
            }
        }
    }

    /*
     * 按最大长边，保证该档位及以下各档位的解码器数量至少为1
     */
    private void limitDecoderNum(DecoderLimits.DecoderLimitItem decodeLimitItem) {
        // For example, maxLongEdge 1920 with counts 3840:0, 1920:0, 1280:2, 960:0 becomes 0, 1, 2,
        // 1; the 3840 tier is left alone. Any long edge other than the four listed, or one that is
        // 0 or less, leaves every count unchanged.
        int longEdge = decodeLimitItem.maxLongEdge;
        DecoderLimits.DecoderNumConfig decoderLimit = decodeLimitItem.maxDecoderNum;
        if (longEdge > 0) {
            if (longEdge == 3840) {
                decoderLimit.edge3840Num = Math.max(1, decoderLimit.edge3840Num);
                decoderLimit.edge1920Num = Math.max(1, decoderLimit.edge1920Num);
                decoderLimit.edge1280Num = Math.max(1, decoderLimit.edge1280Num);
                decoderLimit.edge960Num = Math.max(1, decoderLimit.edge960Num);
            } else if (longEdge == 1920) {
                decoderLimit.edge1920Num = Math.max(1, decoderLimit.edge1920Num);
                decoderLimit.edge1280Num = Math.max(1, decoderLimit.edge1280Num);
                decoderLimit.edge960Num = Math.max(1, decoderLimit.edge960Num);
            } else if (longEdge == 1280) {
                decoderLimit.edge1280Num = Math.max(1, decoderLimit.edge1280Num);
                decoderLimit.edge960Num = Math.max(1, decoderLimit.edge960Num);
            } else if (longEdge == 960) {
                decoderLimit.edge960Num = Math.max(1, decoderLimit.edge960Num);
            }
        }
    }

    /**
     * Bound to the main looper, so handleMessage always runs on the main thread whatever thread
     * builds it.
     */
    public class ResultHandler extends Handler {
        public ResultHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // 通过ResultHandler来接收测试结果，并更新SharedPreferences
            switch (msg.what) {
                // Message 10001 carries results in one of two shapes. A non-empty
                // benchmarkResult_current4 is parsed into benchmarkResult2 and the method returns,
                // so the service stays bound. Otherwise benchmarkResult_4, if present, is written
                // at once. Either way the encode failure counter is bumped when isEncodeFailed is
                // set.
                case 10001: {
                    Bundle bundle = msg.getData();
                    SdkLog.debug(TAG, "receive benchmark result");
                    if (bundle != null) {
                        String benchmarkResultString = bundle.getString("benchmarkResult_current4");
                        if (!TextUtils.isEmpty(benchmarkResultString)) {
                            synchronized (lock) {
                                benchmarkResult2 = JsonUtil.fromJson(benchmarkResultString, BenchmarkVersionConfig.class);
                                // Bumped while holding lock. The counter uses its own prefs commit
                                // and does not depend on the buffered result.
                                boolean isEncodeFailed = bundle.getBoolean("isEncodeFailed");
                                if (isEncodeFailed) {
                                    incrementEncodeFailedCount2();
                                }
                                // 暂存当前结果，不停止测试
                                return;
                            }
                        }else { // 没有当前结果时，按完整结果更新
                            String benchmarkResultString2 = bundle.getString("benchmarkResult_4");
                            boolean isEncodeFailed = bundle.getBoolean("isEncodeFailed");
                            if (!TextUtils.isEmpty(benchmarkResultString2)) {
                                synchronized (lock) {
                                    // Clearing the buffer first matters because
                                    // stopBenchmark(false) runs right after and would otherwise
                                    // write the older partial result over this full one.
                                    benchmarkResult2 = null;
                                }
                                BenchmarkVersionConfig tempResult = JsonUtil.fromJson(benchmarkResultString2,BenchmarkVersionConfig.class);
                                // Runs outside lock. That is fine because the buffer was already
                                // cleared, so stopBenchmark has nothing left to write for this
                                // message.
                                BenchmarkManager.this.updateBenchmarkResult(appContext,tempResult);
                                if (isEncodeFailed) {
                                    incrementEncodeFailedCount2();
                                }
                            }

                        }
                    }
                    // Also reached when the bundle is null or both keys are empty. It unbinds the
                    // service and clears disableTest2.
                    stopBenchmark(false);
                }
                break;
            }
        }
    }

    /**
     * Precedence is forced clientConfig first, then the central ClipKitConfig's benchmark config,
     * then clientConfig. The result can still be null, and callers check for that.
     */
    public BenchmarkAbConfig getBenchmarkConfig() {
        ClipKitConfig clipKitConfig = BenchmarkConfigCenter.getInstance().getConfig();
        BenchmarkAbConfig benchmarkConfigs = null;
        if (forceClientConfig) {
            benchmarkConfigs = clientConfig;
            SdkLog.debug(TAG, "forceUseClientBenchmark,use clientBenchmarkConfig");
        } else if (clipKitConfig != null) {
            benchmarkConfigs = clipKitConfig.getBenchmarkConfig();
        }
        if (benchmarkConfigs == null) {
            SdkLog.debug(TAG, "benchmarkConfigs is null, use clientBenchmarkConfig");
            benchmarkConfigs = clientConfig;
        }
        return benchmarkConfigs;
    }

    @Override
    public BenchmarkConfig getConfigs() {
        return getBenchmarkConfig();
    }

    @Override
    public BenchmarkConfig getClientConfigs() {
        return clientConfig;
    }

    /**
     * Returns null before init or when benchmarkResult_4 is missing or empty. Otherwise it parses
     * the stored JSON, and callers in this class change that parsed object before writing it back.
     */
    public BenchmarkVersionConfig getBenchmarkResultFromPrefs() {
        if (!initialized2.get()) {
            return null;
        }

        String jsonStringConfig = getPrefs(appContext).getString("benchmarkResult_4", null);
        if (!TextUtils.isEmpty(jsonStringConfig)) {
            BenchmarkVersionConfig serverBenchmarkResult = JsonUtil.fromJson(jsonStringConfig, BenchmarkVersionConfig.class);
            return serverBenchmarkResult;
        }

        return null;
    }

    /*
     * 获取测试结果
     */
    @Override
    public BenchmarkResult getResult() {
        // Reads the same benchmarkResult_4 key as getBenchmarkResultFromPrefs and exposes it as
        // the base BenchmarkResult type.
        if (!initialized2.get()) {
            return null;
        }

        String jsonStringConfig = getPrefs(appContext).getString("benchmarkResult_4", null);
        if (!TextUtils.isEmpty(jsonStringConfig)) {
            BenchmarkVersionConfig serverBenchmarkResult = JsonUtil.fromJson(jsonStringConfig, BenchmarkVersionConfig.class);
            return serverBenchmarkResult;
        }

        return null;
    }

    public boolean startAsync() {
        // API levels below 21 never start a test.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            SdkLog.info(TAG, "startAsync:false,api version lower than 21");
            return false;
        }

        boolean isStarted = false;
        BenchmarkAbConfig benchmarkConfigs = getBenchmarkConfig();
        if (benchmarkConfigs != null) {
            SdkLog.verbose(TAG, "benchmarkConfigs:" + JsonUtil.toJson(benchmarkConfigs));
        } else {
            SdkLog.warn(TAG, "startAsync getBenchmarkClipConfigs null");
        }
        // A null config is only logged here. startBenchmarkIfNeeded then returns false for it.
        if (disableTest2.get()) {
            SdkLog.debug(TAG, "startAsync:false,disableTest");
            return false;
        } else {
            isStarted = startBenchmarkIfNeeded(benchmarkConfigs);
            SdkLog.info(TAG, "startAsync:" + isStarted);
            return isStarted;
        }
    }

    @Override
    public boolean startBenchmarkAsync(String source, Activity activity) {
        // Only when no persona exists does it retry BenchmarkAbTmpManager init. It delegates to
        // the new persona only if that persona also reports isReady. If the retry fails, the
        // persona is not ready, or a persona already existed before the call, it falls back to
        // this class's startAsync.
        if (BenchmarkAbTmpManager.getInstance().getPersona() == null) {
            BenchmarkAbTmpManager.getInstance().tryInitAgain();
            if (BenchmarkAbTmpManager.getInstance().getPersona() == null) {
                SdkLog.error(TAG, "startAsync tryInitAgain fail, use old BenchmarkConfigManager");
            } else if (BenchmarkAbTmpManager.getInstance().isReady()) {
                return BenchmarkAbTmpManager.getInstance().getPersona().startBenchmarkAsync(source, activity);
            }
        }
        return startAsync();
    }

    /**
     * Works on a new BenchmarkAbConfig built from the argument and clears flags only on that new
     * object. The argument is still used later for isResolutionMissing. A false updateAndCheck
     * skips everything and returns false.
     */
    public final boolean startBenchmarkIfNeeded(BenchmarkAbConfig benchmarkConfigs) {
        boolean needTest = false;
        if (benchmarkConfigs == null) {
            SdkLog.debug(TAG, "benchmarkConfigs is null,startBenchmarkReportOrTestIfNeed return false");
            return false;
        }
        BenchmarkResult benchmarkResult = getBenchmarkResultFromPrefs();
        SdkLog.info(TAG, "startBenchmarkReportOrTestIfNeed getBenchmarkResult success:" + (benchmarkResult != null));
        BenchmarkAbConfig newConfigs = new BenchmarkAbConfig(benchmarkConfigs);
        if (newConfigs.updateAndCheck(benchmarkResult, ClipSettings.getInstance().getClipKitConfig())) {
            if (benchmarkResult != null) {
                // Each decode test is switched off when the stored result already holds the
                // matching item. For example, a stored avcDecoder.mcsItem clears
                // enableAvcDecodeMcs, while a missing hevc mcbbItem leaves that test on.
                if (newConfigs.isAvcDecodeMcs() && benchmarkResult.benchmarkDecoder != null
                        && benchmarkResult.benchmarkDecoder.avcDecoder != null
                        && benchmarkResult.benchmarkDecoder.avcDecoder.mcsItem != null) {
                    // 此项测试已完成，无需再测试
                    newConfigs.enableAvcDecodeMcs = 0;
                }
                if (newConfigs.isAvcDecodeMcbb() && benchmarkResult.benchmarkDecoder != null
                        && benchmarkResult.benchmarkDecoder.avcDecoder != null
                        && benchmarkResult.benchmarkDecoder.avcDecoder.mcbbItem != null) {
                    // 此项测试已完成，无需再测试
                    newConfigs.enableAvcDecodeMcbb = 0;
                }
                if (newConfigs.isHevcDecodeMcs() && benchmarkResult.benchmarkDecoder != null
                        && benchmarkResult.benchmarkDecoder.hevcDecoder != null
                        && benchmarkResult.benchmarkDecoder.hevcDecoder.mcsItem != null) {
                    // 此项测试已完成，无需再测试
                    newConfigs.enableHevcDecodeMcs = 0;
                }
                if (newConfigs.isHevcDecodeMcbb() && benchmarkResult.benchmarkDecoder != null
                        && benchmarkResult.benchmarkDecoder.hevcDecoder != null
                        && benchmarkResult.benchmarkDecoder.hevcDecoder.mcbbItem != null) {
                    // 此项测试已完成，无需再测试
                    newConfigs.enableHevcDecodeMcbb = 0;
                }
                // The hardware encode test stays on only while a stored encoder result exists and
                // mergeEncodeResolution reports true for it. It also stays on when there is no
                // stored encoder result.
                if (newConfigs.isAvcEncode() && benchmarkResult.benchmarkEncoder != null
                        && (benchmarkResult.benchmarkEncoder == null || !newConfigs.mergeEncodeResolution(benchmarkResult))) {
                    // 此项测试已完成，无需再测试
                    newConfigs.enableAvcEncode = 0;
                }
                // Same rule for the software encode test, using benchmarkSwEncoder.
                if (newConfigs.isSwEncode() && benchmarkResult.benchmarkSwEncoder != null && !newConfigs.mergeEncodeResolution(benchmarkResult)) {
                    // 此项测试已完成，无需再测试
                    newConfigs.swEncodeFlag = 0;
                }
            }
            // First pass: any remaining decode, hardware encode or software encode flag means a
            // test is needed.
            if (newConfigs.needsDecodeBenchmark() || newConfigs.isAvcEncode() || newConfigs.isSwEncode()) {
                needTest = true;
            }
            // The staleness check runs only when nothing else needs testing and a stored result
            // exists. Timestamps are in seconds. A zero timestamp is treated as now, so it never
            // counts as stale, and that value is not written back here.
            if (!needTest && benchmarkResult != null) {
                if (benchmarkResult.timestamp == 0) {
                    benchmarkResult.timestamp = System.currentTimeMillis() / 1000;
                }
                // 604800 seconds is seven days. For example, a stored timestamp 700000 seconds in
                // the past exceeds it, so the tests are re-enabled.
                if (System.currentTimeMillis() / 1000 - benchmarkResult.timestamp > 604800L) {
                    SdkLog.info(TAG, "startBenchmarkReportOrTestIfNeed local result out of date");
                    // When stale, all decode tests are turned back on, then those already present
                    // in ClipSettings' ClipKitConfig decoder are turned off again.
                    newConfigs.enableAllDecode();
                    if (ClipSettings.getInstance().getClipKitConfig() != null) {
                        if (ClipSettings.getInstance().getClipKitConfig().getBenchmarkDecoder() != null) {
                            if (ClipSettings.getInstance().getClipKitConfig().getBenchmarkDecoder().avcDecoder != null) {
                                if (ClipSettings.getInstance().getClipKitConfig().getBenchmarkDecoder().avcDecoder.mcsItem != null) {
                                    newConfigs.enableAvcDecodeMcs = 0;
                                }
                                if (ClipSettings.getInstance().getClipKitConfig().getBenchmarkDecoder().avcDecoder.mcbbItem != null) {
                                    newConfigs.enableAvcDecodeMcbb = 0;
                                }
                            }
                            if (ClipSettings.getInstance().getClipKitConfig().getBenchmarkDecoder().hevcDecoder != null) {
                                if (ClipSettings.getInstance().getClipKitConfig().getBenchmarkDecoder().hevcDecoder.mcsItem != null) {
                                    newConfigs.enableHevcDecodeMcs = 0;
                                }
                                if (ClipSettings.getInstance().getClipKitConfig().getBenchmarkDecoder().hevcDecoder.mcbbItem != null) {
                                    newConfigs.enableHevcDecodeMcbb = 0;
                                }
                            }
                        }
                        // Hardware encode is forced when ClipKitConfig has no codec config or the
                        // original config reports a resolution missing from it. Software encode
                        // follows the same rule for the encoder config.
                        if (ClipSettings.getInstance().getClipKitConfig().getCodecConfig() == null
                                || benchmarkConfigs.isResolutionMissing(ClipSettings.getInstance().getClipKitConfig().getCodecConfig())) {
                            newConfigs.forceAvcEncode();
                        }
                        if (ClipSettings.getInstance().getClipKitConfig().getEncoderConfig() == null
                                || benchmarkConfigs.isResolutionMissing(ClipSettings.getInstance().getClipKitConfig().getEncoderConfig())) {
                            newConfigs.enableSwEncode();
                        }
                    }
                }
            }
            // Recomputed because the staleness branch may have changed the flags.
            needTest = (newConfigs.needsDecodeBenchmark() || newConfigs.isAvcEncode() || newConfigs.isSwEncode());
            SdkLog.info(TAG, "startBenchmarkReportOrTestIfNeed need do decode:" + newConfigs.needsDecodeBenchmark() + ", hwEncode:" + newConfigs.isAvcEncode() + ", swEncode:" + newConfigs.isSwEncode());
            if (needTest) {
                // Checked again here because this public method can be called without going
                // through startAsync's check.
                if (disableTest2.get()) {
                    SdkLog.info(TAG, "needTest,but disableTest is true,stop startBenchmark test");
                    return false;
                } else {
                    return startBenchmarkTest(newConfigs);
                }
            }
        }
        // Reached when updateAndCheck fails or when no test flag is left after both passes.
        SdkLog.info(TAG, "startBenchmarkReportOrTestIfNeed config is enough, no need to run");
        return false;
    }

    /**
     * Passes the config as a JSON extra named benchmarkConfigs and binds with BIND_AUTO_CREATE. It
     * returns true when the bind call raised no exception, and false after logging an exception.
     * It uses appContext, so init must run first.
     */
    public final boolean startBenchmarkTest(BenchmarkAbConfig benchmarkConfigs) {
        SdkLog.info(TAG, "startBenchmarkTest");
        try {
            Intent benchmarkTestServiceInt = new Intent(appContext, BenchmarkTestService.class);
            benchmarkTestServiceInt.putExtra("benchmarkConfigs", JsonUtil.toJson(benchmarkConfigs));
            appContext.bindService(benchmarkTestServiceInt, serviceConnection2, Context.BIND_AUTO_CREATE);
            return true;
        } catch (Exception e) {
            SdkLog.errorWithCause(TAG, "start Service failed", e);
            return false;
        }
    }

    /**
     * Fills in missing encoder results from the stored ones and clamps decoder counts. It then
     * merges into the stored result, writes it, and reports the incoming result. A null result is
     * only logged.
     */
    public void updateBenchmarkResult(Context context, BenchmarkVersionConfig result) {
        if (result == null) {
            SdkLog.error(TAG, "updateBenchmarkResult result is null");
            return;
        }
        // 当前没有这项结果且未crash时，沿用上次未crash的测试结果
        if (result.benchmarkEncoder == null && !result.benchmarkCrash) {
            // Prefs are read separately for each encoder. Before init that read returns null, so
            // nothing is carried over.
            BenchmarkVersionConfig tempResult = getBenchmarkResultFromPrefs();
            if (tempResult != null && !tempResult.benchmarkCrash) {
                result.benchmarkEncoder = tempResult.benchmarkEncoder;
            }
        }
        if (result.benchmarkSwEncoder == null && !result.benchmarkCrash) {
            BenchmarkVersionConfig tempResult = getBenchmarkResultFromPrefs();
            if (tempResult != null && !tempResult.benchmarkCrash) {
                result.benchmarkSwEncoder = tempResult.benchmarkSwEncoder;
            }
        }

        // Decoder counts are clamped only when the current config's maxDecodeNum is above 1. Each
        // of the four decoder items is handled separately.
        if (result.benchmarkDecoder != null && getBenchmarkConfig() != null && getBenchmarkConfig().maxDecodeNum > 1) {
            if (result.benchmarkDecoder.avcDecoder != null && result.benchmarkDecoder.avcDecoder.mcsItem != null) {
                limitDecoderNum(result.benchmarkDecoder.avcDecoder.mcsItem);
            }
            if (result.benchmarkDecoder.avcDecoder != null && result.benchmarkDecoder.avcDecoder.mcbbItem != null) {
                limitDecoderNum(result.benchmarkDecoder.avcDecoder.mcbbItem);
            }
            if (result.benchmarkDecoder.hevcDecoder != null && result.benchmarkDecoder.hevcDecoder.mcsItem != null) {
                limitDecoderNum(result.benchmarkDecoder.hevcDecoder.mcsItem);
            }
            if (result.benchmarkDecoder.hevcDecoder != null && result.benchmarkDecoder.hevcDecoder.mcbbItem != null) {
                limitDecoderNum(result.benchmarkDecoder.hevcDecoder.mcbbItem);
            }
        }

        /*
         * 将本次结果merge到本地保存的结果中
         */
        BenchmarkResult finalResult = getBenchmarkResultFromPrefs();
        // For example, a stored result with avc mcs and hevc mcbb, merged with a new result that
        // has only avc mcbb, ends up with avc mcs, avc mcbb and hevc mcbb. Items the new result
        // lacks are kept, and autoTestDecodeVersion always comes from the new result.
        if (finalResult != null) {
            if (result.benchmarkDecoder != null) {
                if (finalResult.benchmarkDecoder == null) {
                    finalResult.benchmarkDecoder = result.benchmarkDecoder;
                } else {
                    finalResult.benchmarkDecoder.autoTestDecodeVersion = result.benchmarkDecoder.autoTestDecodeVersion;
                    if (result.benchmarkDecoder.avcDecoder != null) {
                        if (finalResult.benchmarkDecoder.avcDecoder == null) {
                            finalResult.benchmarkDecoder.avcDecoder = result.benchmarkDecoder.avcDecoder;
                        } else {
                            if (result.benchmarkDecoder.avcDecoder.mcsItem != null) {
                                finalResult.benchmarkDecoder.avcDecoder.mcsItem = result.benchmarkDecoder.avcDecoder.mcsItem;
                            }
                            if (result.benchmarkDecoder.avcDecoder.mcbbItem != null) {
                                finalResult.benchmarkDecoder.avcDecoder.mcbbItem = result.benchmarkDecoder.avcDecoder.mcbbItem;
                            }
                        }
                    }
                    if (result.benchmarkDecoder.hevcDecoder != null) {
                        if (finalResult.benchmarkDecoder.hevcDecoder == null) {
                            finalResult.benchmarkDecoder.hevcDecoder = result.benchmarkDecoder.hevcDecoder;
                        } else {
                            if (result.benchmarkDecoder.hevcDecoder.mcsItem != null) {
                                finalResult.benchmarkDecoder.hevcDecoder.mcsItem = result.benchmarkDecoder.hevcDecoder.mcsItem;
                            }
                            if (result.benchmarkDecoder.hevcDecoder.mcbbItem != null) {
                                finalResult.benchmarkDecoder.hevcDecoder.mcbbItem = result.benchmarkDecoder.hevcDecoder.mcbbItem;
                            }
                        }
                    }
                }
            }
            // 只要有值就直接merge到结果里
            if (result.benchmarkEncoder != null) {
                // An empty EncoderConfig is created first so mergeEncoderInfo always has a target
                // to merge into.
                if (finalResult.benchmarkEncoder == null) {
                    finalResult.benchmarkEncoder = new EncoderConfig();
                }
                finalResult.mergeEncoderInfo(finalResult.benchmarkEncoder, result.benchmarkEncoder);
            }
            if (result.benchmarkSwEncoder != null) {
                if (finalResult.benchmarkSwEncoder == null) {
                    finalResult.benchmarkSwEncoder = new EncoderConfig();
                }
                finalResult.mergeEncoderInfo(finalResult.benchmarkSwEncoder, result.benchmarkSwEncoder);
            }
            // The new timestamp replaces the stored one, and that value drives the seven-day check
            // in startBenchmarkIfNeeded.
            finalResult.timestamp = result.timestamp;
        } else {
            // With nothing stored, or before init, the incoming result is saved as it is.
            finalResult = result;
        }
        // Records the maxDecodeNum from the config in effect at write time, or 1 when there is no
        // config.
        if (finalResult.benchmarkDecoder != null)
            finalResult.benchmarkDecoder.maxDecodeNumConfig = getBenchmarkConfig() != null ? (getBenchmarkConfig().maxDecodeNum) : 1;
        // This merged JSON is what getBenchmarkResultFromPrefs and getResult return afterwards.
        String jsonString = JsonUtil.toJson(finalResult);

        // 使用commit同步写入
        getPrefs(context.getApplicationContext()).edit().putString("benchmarkResult_4", jsonString).commit();
        SdkLog.verbose(TAG, "localResult:" + JsonUtil.toJson(finalResult));

        // The report carries the incoming result, not the merged one. A null JSON string is sent
        // as an empty contentPackage.
        String reportBenchmark = JsonUtil.toJson(result);
        VpStatEventProto.VpStatEvent statEvent = new VpStatEventProto.VpStatEvent();
        String elementAction = "VP_CLIP_BENCHMARK";
        statEvent.elementAction = elementAction;
        statEvent.contentPackage = reportBenchmark;
        if (reportBenchmark == null) {
            statEvent.contentPackage = "";
        }

        EventLogger eventLogger = ImSdkManager.getInstance().getEventLogger();
        // The VpStatEvent is serialized with MessageNano and sent as a realtime custom event of
        // type vp_stat_event.
        CustomProtoEvent.CustomProtoEventBuilder builder = CustomProtoEvent.newBuilder();
        builder.setType("vp_stat_event");
        builder.setPayload(MessageNano.toByteArray(statEvent));
        CommonParams.CommonParamsBuilder paramsBuilder = CommonParams.newBuilder();
        paramsBuilder.setRealtime(true);
        paramsBuilder.setSubBiz("KSClipKit");
        builder.setCommonParams(paramsBuilder.build());

        eventLogger.logCustomProtoEvent(builder.build());

        SdkLog.debug(TAG, "reportBenchMark:" + reportBenchmark);

    }

}
