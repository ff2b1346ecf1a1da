/*
 * Decides whether to run a codec benchmark, runs it through the bound DPBenchmarkTestService, and
 * stores and reports the results. The config comes from the client config holder or from
 * clientBenchmarkConfigs. The stored result is a JSON string in shared preferences. When a test is
 * needed, the config is sent to the service as JSON, and the service replies through a Messenger
 * whose handler runs on the main looper. Replies are merged into the stored result, saved, and
 * logged as a custom proto event. init must run first: until initialized is set, stored results
 * read as null and the failure counter does nothing. benchmarkResult holds a staged reply under
 * resultLock until stopCalled saves it.
 */
package benchmark.config;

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

import sdk.core.ImSdkManager;
import app.event2.CommonParams;
import app.event2.CustomProtoEvent;
import app.event2.EventLogger;
import benchmark.client.ClientConfigHolder;
import benchmark.client.ClientConfigManager;
import app.benchmark.device.BaseInfoCollector;
import benchmark.limits.DecoderLimits;
import benchmark.profile.ProfileManager;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.event.custom.nano.VpStatEventProto;
import com.kwai.video.devicepersona.DevicePersonaLog;
import com.kwai.video.devicepersona.benchmark.DPBenchmarkTestService;
import com.kwai.video.westeros.v2.faceless.FacelessPlugin;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class BenchmarkManager {
  private static final String BENCHMARK_LOG_KEY = "DPBenchmark";
  /**
   * Key for the merged result JSON in preferences; handleMessage also reads it as the bundle key
   * that marks a final result.
   */
  private static final String HW_BENCHMARK_RESULT = "benchmarkResult_4";
  /**
   * Preference key for a running count of encode failures reported by the service;
   * isEncodeFailedTooMuch compares it with 5.
   */
  private static final String BENCHMARK_FAILED_COUNT = "benchmarkEncodeFailedCount_4";
  public Context context;
  public Activity activity;
  /**
   * Set only at the end of init; every preference read or write checks it first, so calls made
   * before init see null, -1 or do nothing.
   */
  public AtomicBoolean initialized = new AtomicBoolean(false);
  public AtomicBoolean serviceConnected = new AtomicBoolean(false);
  /**
   * Set after bindService is requested and cleared by getAndSet in stopCalled, so each bind is
   * unbound at most once.
   */
  private final AtomicBoolean serviceBound = new AtomicBoolean(false);
  public Messenger serviceMessenger = null;
  /**
   * Passed to the service as replyTo, so its replies reach BenchmarkResultHandler on the main
   * thread.
   */
  public Messenger clientMessenger = new Messenger(new BenchmarkResultHandler());
  /**
   * Written by stopCalled with its force argument. While true, both startAsync and the needTest
   * branch return false, so stopCalled(false) allows tests again.
   */
  public AtomicBoolean disableTest = new AtomicBoolean(false);
  public boolean forceUseClientConfigs = false;
  public PersonaConfig clientBenchmarkConfigs;
  /**
   * Intermediate result staged by the handler and guarded by resultLock; stopCalled saves it and
   * sets it back to null.
   */
  public PersonaBenchmarkResult benchmarkResult;
  public Object resultLock = new Object();
  public String sceneTag = "";
  public BenchmarkFinishListener finishListener = null;

  /**
   * Replaces serviceMessenger on each connection and clears it on disconnect, and keeps
   * serviceConnected in step with it.
   */
  public ServiceConnection serviceConnection = new ServiceConnection() {
    public void onServiceConnected(ComponentName className, IBinder service) {
      DevicePersonaLog.logVerbose(BENCHMARK_LOG_KEY,
          "BenchmarkTestService has been connected");
      serviceMessenger = new Messenger(service);
      // Message 10000 registers clientMessenger with the service so it can send its 10001 result
      // messages back.
      Message msg = Message.obtain();
      msg.what = 10000;
      msg.replyTo = clientMessenger;
      try {
        serviceMessenger.send(msg);
      } catch (RemoteException e) {
        DevicePersonaLog
            .logErrorWithThrowable(BENCHMARK_LOG_KEY, "onServiceConnected error",
                e);
      }
      // Set even when the send fails.
      serviceConnected.set(true);
    }

    public void onServiceDisconnected(ComponentName className) {
      DevicePersonaLog.logVerbose(BENCHMARK_LOG_KEY, "BenchmarkTestService has been disconnected");
      serviceMessenger = null;
      serviceConnected.set(false);
    }
  };

  /**
   * The single instance is created when this holder class is first used, which getDefault
   * triggers.
   */
  public static class InstanceHolder {
    public static BenchmarkManager INSTANCE = new BenchmarkManager();
    public static BenchmarkManager getInstance() {
      return INSTANCE;
    }
  }

  public static BenchmarkManager getDefault() {
    return InstanceHolder.getInstance();
  }

  /**
   * 加载jni库
   */
  public static void loadNativeLibs(Context context) {
    FacelessPlugin.init(context);
    // c++_shared is loaded before devicepersonasdkjni so the shared C++ runtime is already in
    // memory when the JNI library that links against it is loaded.
    com.getkeepsafe.relinker.ReLinker.loadLibrary(context, "c++_shared");
    com.getkeepsafe.relinker.ReLinker.loadLibrary(context, "devicepersonasdkjni");
  }

  /**
   * Android API levels below 21 never test. A null config is only logged here, because
   * startBenchmarkReportOrTestIfNeed returns false for it.
   */
  private boolean startAsync() {
    if (Build.VERSION.SDK_INT < 21) {
      DevicePersonaLog.logInfo(BENCHMARK_LOG_KEY, "startAsync:false,api version lower than 21");
      return false;
    }
    PersonaConfig benchmarkConfigs = getBenchmarkConfigs();
    if (benchmarkConfigs != null ) {
      DevicePersonaLog.logDebug(BENCHMARK_LOG_KEY,
          "benchmarkConfigs:" + ProfileManager.ProfileUtil.toJson(benchmarkConfigs));
    } else {
      DevicePersonaLog.logWarn(BENCHMARK_LOG_KEY, "startAsync getBenchmarkConfigs null");
    }
    if (disableTest.get()) {
      DevicePersonaLog.logVerbose(BENCHMARK_LOG_KEY, "startAsync:false,disableTest");
      return false;
    }
    boolean need = startBenchmarkReportOrTestIfNeed(benchmarkConfigs);
    if (!need) {
      // When no test starts, an empty result still goes through updateBenchmarkResult. That
      // collects base info, merges, saves, reports and calls finishListener, so the listener fires
      // on this path as well.
      updateBenchmarkResult(context, new PersonaBenchmarkResult());
    }
    DevicePersonaLog.logInfo(BENCHMARK_LOG_KEY, "startAsync:" + need);
    return need;
  }

  /**
   * Fills the given result in place with device base info. It skips this when there is no
   * activity, or when the stored result already has base info with errorCode zero or more, so
   * collection happens only until one stored run succeeds.
   */
  public final void startBaseInfoTestIfNeed(PersonaBenchmarkResult result) {
    if (activity == null) {
      DevicePersonaLog.logError(BENCHMARK_LOG_KEY, "startBaseInfoTestIfNeed mActivity is null");
      return;
    }
    PersonaConfig configs = getBenchmarkConfigs();
    PersonaBenchmarkResult local = getLocalBenchmarkResult();
    if (local != null && local.benchmarkBaseInfoResult != null
        && local.benchmarkBaseInfoResult.errorCode >= 0) {
      DevicePersonaLog.logInfo(BENCHMARK_LOG_KEY,
          "startBaseInfoTestIfNeed local results exist, don't get base info");
      return;
    }
    BaseInfoCollector baseInfoCollector;
    // Only an enabled config collects. An IOException marks the result with benchmarkCrash and an
    // error message instead of being thrown.
    if (configs != null && configs.isBenchmarkEnabled()) {
      if (result == null) {
        result = new PersonaBenchmarkResult();
      }
      baseInfoCollector = new BaseInfoCollector();
      try {
        baseInfoCollector.fillBaseInfo(activity, result);
        result.benchmarkCrash = false;
      } catch (IOException e) {
        result.benchmarkCrash = true;
        result.errorMsg = "get base info error";
        DevicePersonaLog.logError(BENCHMARK_LOG_KEY, "startBaseInfoTestIfNeed get base info error" + e);
      }
    }
  }

  /**
   * 读取本地配置，判断是进行上报还是测试
   */
  public final boolean startBenchmarkReportOrTestIfNeed(PersonaConfig benchmarkConfigs) {
    if (benchmarkConfigs == null) {
      DevicePersonaLog.logVerbose(BENCHMARK_LOG_KEY,
          "benchmarkConfigs is null,startBenchmarkReportOrTestIfNeed return false");
      return false;
    }
    PersonaBenchmarkResult benchmarkResult = getLocalBenchmarkResult();
    DevicePersonaLog.logInfo(BENCHMARK_LOG_KEY, "startBenchmarkReportOrTestIfNeed getBenchmarkResult success:"
        + Boolean.toString(benchmarkResult != null));
    PersonaConfig currentConfig = new PersonaConfig(benchmarkConfigs);
    // When updateAndCheck returns false, the method skips to the final log and returns false.
    if (currentConfig.updateAndCheck(benchmarkResult, ProfileManager.getInstance().getProfile())) {
      if (benchmarkResult != null) {
        // Each decode case that already has a stored item is switched off, so a test only fills in
        // what is missing.
        if (currentConfig.isAvcDecodeMcs() &&
            benchmarkResult.benchmarkDecoder != null &&
            benchmarkResult.benchmarkDecoder.avcDecoder != null &&
            benchmarkResult.benchmarkDecoder.avcDecoder.mcsItem != null) {
          currentConfig.enableAvcDecodeMcs = 0;
        }
        if (currentConfig.isAvcDecodeMcbb() &&
            benchmarkResult.benchmarkDecoder != null &&
            benchmarkResult.benchmarkDecoder.avcDecoder != null &&
            benchmarkResult.benchmarkDecoder.avcDecoder.mcbbItem != null) {
          currentConfig.enableAvcDecodeMcbb = 0;
        }
        if (currentConfig.isHevcDecodeMcs() &&
            benchmarkResult.benchmarkDecoder != null &&
            benchmarkResult.benchmarkDecoder.hevcDecoder != null &&
            benchmarkResult.benchmarkDecoder.hevcDecoder.mcsItem != null) {
          currentConfig.enableHevcDecodeMcs = 0;
        }
        if (currentConfig.isHevcDecodeMcbb() &&
            benchmarkResult.benchmarkDecoder != null &&
            benchmarkResult.benchmarkDecoder.hevcDecoder != null &&
            benchmarkResult.benchmarkDecoder.hevcDecoder.mcbbItem != null) {
          currentConfig.enableHevcDecodeMcbb = 0;
        }
        // An enabled encode case stays on only if mergeEncodeResolution returns true against the
        // stored result; otherwise it is cleared.
        if (currentConfig.isAvcEncode() && benchmarkResult.benchmarkEncoder != null) {
          if (benchmarkResult.benchmarkEncoder == null ||
                  !currentConfig.mergeEncodeResolution(benchmarkResult)) {
            currentConfig.enableAvcEncode = 0;
          }
        }
        if (currentConfig.isSwEncode() && benchmarkResult.benchmarkSwEncoder != null) {
          if (!currentConfig.mergeEncodeResolution(benchmarkResult)) {
            currentConfig.swEncodeFlag = 0;
          }
        }
      }
      boolean needTest = currentConfig.needsDecodeBenchmark() || currentConfig.isAvcEncode()
          || currentConfig.isSwEncode();
      // 本地结果超过一定天数后重新测试一下 7 * 24 * 60 * 60
      if (!needTest && benchmarkResult != null) {
        // A missing timestamp is set to now in memory only, so on this run the result counts as
        // fresh.
        if (benchmarkResult.timestamp == 0) {
          benchmarkResult.timestamp = System.currentTimeMillis() / 1000;
        }
        // 604800 seconds is seven days. For example, a timestamp of 1000 is out of date once now
        // exceeds 605800.
        if (System.currentTimeMillis() / 1000 - benchmarkResult.timestamp > 604800) {
          DevicePersonaLog.logInfo(BENCHMARK_LOG_KEY, "startBenchmarkReportOrTestIfNeed local result out of date");
          needTest = true;
          // Re-enables every decode case, then turns off those whose item is already present in
          // the current profile's decoder config.
          currentConfig.enableAllDecode();
          if (ProfileManager.getInstance().getProfile() != null) {
            if (ProfileManager.getInstance().getProfile().getDecoderConfig() != null) {
              if (ProfileManager.getInstance().getProfile().getDecoderConfig().avcDecoder != null) {
                if (ProfileManager.getInstance().getProfile().getDecoderConfig().avcDecoder.mcsItem != null) {
                  currentConfig.enableAvcDecodeMcs = 0;
                }
                if (ProfileManager.getInstance().getProfile().getDecoderConfig().avcDecoder.mcbbItem != null) {
                  currentConfig.enableAvcDecodeMcbb = 0;
                }
              }
              if (ProfileManager.getInstance().getProfile().getDecoderConfig().hevcDecoder != null) {
                if (ProfileManager.getInstance().getProfile().getDecoderConfig().hevcDecoder.mcsItem != null) {
                  currentConfig.enableHevcDecodeMcs = 0;
                }
                if (ProfileManager.getInstance().getProfile().getDecoderConfig().hevcDecoder.mcbbItem != null) {
                  currentConfig.enableHevcDecodeMcbb = 0;
                }
              }
            }
            // Forces AVC encode when the profile has no AVC encode config or isResolutionMissing
            // reports a gap. Software encode is enabled under the same rule for the HEVC config.
            if (ProfileManager.getInstance().getProfile().getAvcEncodeConfig() == null ||
                    benchmarkConfigs.isResolutionMissing(ProfileManager.getInstance()
                            .getProfile().getAvcEncodeConfig())) {
              currentConfig.forceAvcEncode();
            }
            if (ProfileManager.getInstance().getProfile().getHevcEncodeConfig() == null ||
                    benchmarkConfigs.isResolutionMissing(ProfileManager.getInstance()
                            .getProfile().getHevcEncodeConfig())) {
              currentConfig.enableSwEncode();
            }
          }
        }
      }
      // Recomputed because the out-of-date branch may have changed the decode and encode flags.
      needTest = currentConfig.needsDecodeBenchmark() || currentConfig.isAvcEncode()
          || currentConfig.isSwEncode();
      int validLocalPerfResultFlag = 0;
      if (benchmarkResult != null) {
        // resultMask comes from computeMask, which getLocalBenchmarkResult ran on the stored
        // result. With no stored result, setMask receives 0.
        validLocalPerfResultFlag = benchmarkResult.resultMask;
      }
      DevicePersonaLog.logInfo(BENCHMARK_LOG_KEY, "startBenchmarkReportOrTestIfNeed validLocalPerfResultFlag "
          + Integer.toString(validLocalPerfResultFlag));
      currentConfig.setMask(validLocalPerfResultFlag);
      DevicePersonaLog.logInfo(BENCHMARK_LOG_KEY, "startBenchmarkReportOrTestIfNeed needPerfTestFlag "
          + Integer.toString(currentConfig.mask));
      // Any bit in 0x1f0 (bits 4 through 8) of the mask, as set by setMask from the stored
      // resultMask, forces a test even when no decode or encode flag is enabled.
      needTest = ((currentConfig.mask & 0x1f0) > 0) || needTest;
      DevicePersonaLog.logInfo(BENCHMARK_LOG_KEY, "startBenchmarkReportOrTestIfNeed need do decode:" +
          Boolean.toString(currentConfig.needsDecodeBenchmark()) +
          ", hwEncode:" + currentConfig.isAvcEncode() +
          ", swEncode:" + currentConfig.isSwEncode());
      if (needTest) {
        if (disableTest.get()) {
          DevicePersonaLog.logInfo(BENCHMARK_LOG_KEY, "needTest,but disableTest is true,stop startBenchmark test");
          return false;
        }
        // The scene tag from startBenchmark travels with the config JSON to the service.
        currentConfig.tag = this.sceneTag;
        return startBenchmarkTest(currentConfig);
      }
    }
    DevicePersonaLog
        .logInfo(BENCHMARK_LOG_KEY, "startBenchmarkReportOrTestIfNeed config is enough, no need to run");
    return false;
  }

  /**
   * 需要进行测试
   */
  public final boolean startBenchmarkTest(PersonaConfig configs) {
    DevicePersonaLog.logInfo(BENCHMARK_LOG_KEY, "startBenchmarkTest");
    try {
      Intent intent = new Intent(context, DPBenchmarkTestService.class);
      intent.putExtra("benchmarkConfigs", ProfileManager.ProfileUtil.toJson(configs));
      context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
      serviceBound.set(true);
    } catch (Exception e) {
      DevicePersonaLog
          .logErrorWithThrowable(BENCHMARK_LOG_KEY, "start Service failed", e);
      return false;
    }
    return true;
  }

  /**
   * 解绑测试服务并保存暂存的结果；force 为 true 时之后不再启动测试
   */
  public final void stopCalled(boolean force) {
    if (!initialized.get()) {
      return;
    }
    DevicePersonaLog.logInfo(BENCHMARK_LOG_KEY,
        "stopCalled,connected:" + serviceConnected.get() + ",force:" + force);
    disableTest.set(force);
    try {
      // Unbinds whenever a bind was requested, even if onServiceConnected has not run yet.
      if (serviceBound.getAndSet(false)) {
        context.unbindService(serviceConnection);
      }
    } catch (Throwable e) {
      DevicePersonaLog.logErrorWithThrowable(BENCHMARK_LOG_KEY, "stopCalled error", e);
    }
    synchronized (resultLock) {
      if (benchmarkResult != null) {
        updateBenchmarkResult(context, benchmarkResult);
        benchmarkResult = null;
      }
    }
  }

  /**
   * Bound to the main looper, so handleMessage runs on the main thread whichever thread the
   * service reply arrives on.
   */
  public class BenchmarkResultHandler extends Handler {
    public BenchmarkResultHandler() {
      super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
      // Only message 10001 is handled; any other code is ignored.
      if (msg.what == 10001) {
        Bundle data = msg.getData();
        DevicePersonaLog.logVerbose(BENCHMARK_LOG_KEY, "receive benchmark result");
        if (data != null) {
          // A non-empty "benchmarkResult_current4" is an intermediate result. It is staged, and
          // the method returns without calling stopCalled, so the service stays bound for later
          // messages.
          String resultJson = data.getString("benchmarkResult_current4");
          if (!TextUtils.isEmpty(resultJson)) {
            synchronized (resultLock) {
              //下次更新使用
              benchmarkResult = ProfileManager.ProfileUtil.fromJson(resultJson, PersonaBenchmarkResult.class);
              if (data.getBoolean("isEncodeFailed")) {
                incrementEncodeFailedCount();
              }
              return;
            }
          }
          resultJson = data.getString(HW_BENCHMARK_RESULT);
          boolean encodeFailed = data.getBoolean("isEncodeFailed");
          // A non-empty final result clears any staged result first, so stopCalled cannot save the
          // older intermediate copy over it.
          if (!TextUtils.isEmpty(resultJson)) {
            // 清除暂存的结果
            synchronized (resultLock) {
              benchmarkResult = null;
            }
            updateBenchmarkResult(context,
                ProfileManager.ProfileUtil.fromJson(resultJson, PersonaBenchmarkResult.class));
            if (encodeFailed) {
              incrementEncodeFailedCount();
            }
          }
        }
        // Runs after a final result and also when both keys are empty or the bundle is null, so
        // the connection is released in each of these cases.
        stopCalled(false);
      }
    }
  }

  /**
   * 与本地结果合并并保存，然后上报本次结果
   */
  public void updateBenchmarkResult(Context context, PersonaBenchmarkResult benchmarkResult) {
    startBaseInfoTestIfNeed(benchmarkResult);
    if (benchmarkResult == null) {
      DevicePersonaLog.logError(BENCHMARK_LOG_KEY, "updateBenchmarkResult result is null");
      return;
    }
    // Minimum decoder counts are raised only when the config allows more than one decoder.
    if (benchmarkResult.benchmarkDecoder != null &&
        getBenchmarkConfigs() != null &&
        getBenchmarkConfigs().maxDecodeNum > 1) {
      if (benchmarkResult.benchmarkDecoder.avcDecoder != null &&
              benchmarkResult.benchmarkDecoder.avcDecoder.mcsItem != null) {
        adjustMaxDecoderNum(benchmarkResult.benchmarkDecoder.avcDecoder.mcsItem);
      }
      if (benchmarkResult.benchmarkDecoder.avcDecoder != null &&
              benchmarkResult.benchmarkDecoder.avcDecoder.mcbbItem != null) {
        adjustMaxDecoderNum(benchmarkResult.benchmarkDecoder.avcDecoder.mcbbItem);
      }
      if (benchmarkResult.benchmarkDecoder.hevcDecoder != null &&
              benchmarkResult.benchmarkDecoder.hevcDecoder.mcsItem != null) {
        adjustMaxDecoderNum(benchmarkResult.benchmarkDecoder.hevcDecoder.mcsItem);
      }
      if (benchmarkResult.benchmarkDecoder.hevcDecoder != null &&
              benchmarkResult.benchmarkDecoder.hevcDecoder.mcbbItem != null) {
        adjustMaxDecoderNum(benchmarkResult.benchmarkDecoder.hevcDecoder.mcbbItem);
      }
    }
    EncoderConfig encoderConfig = benchmarkResult.benchmarkEncoder;
    //测试结果进行合并
    PersonaBenchmarkResult localResult = getLocalBenchmarkResult();
    if (localResult != null) {
      // 更新 decoder
      if (benchmarkResult.benchmarkDecoder != null) {
        if (localResult.benchmarkDecoder == null) {
          localResult.benchmarkDecoder = benchmarkResult.benchmarkDecoder;
        } else {
          localResult.benchmarkDecoder.autoTestDecodeVersion =
              benchmarkResult.benchmarkDecoder.autoTestDecodeVersion;
          // 更新 avc
          if (benchmarkResult.benchmarkDecoder.avcDecoder != null) {
            if (localResult.benchmarkDecoder.avcDecoder == null) {
              localResult.benchmarkDecoder.avcDecoder = benchmarkResult.benchmarkDecoder.avcDecoder;
            } else {
              if (benchmarkResult.benchmarkDecoder.avcDecoder.mcsItem != null) {
                localResult.benchmarkDecoder.avcDecoder.mcsItem =
                    benchmarkResult.benchmarkDecoder.avcDecoder.mcsItem;
              }
              if (benchmarkResult.benchmarkDecoder.avcDecoder.mcbbItem != null) {
                localResult.benchmarkDecoder.avcDecoder.mcbbItem =
                    benchmarkResult.benchmarkDecoder.avcDecoder.mcbbItem;
              }
            }
          }
          // 更新 hevc
          if (benchmarkResult.benchmarkDecoder.hevcDecoder != null) {
            if (localResult.benchmarkDecoder.hevcDecoder == null) {
              localResult.benchmarkDecoder.hevcDecoder =
                  benchmarkResult.benchmarkDecoder.hevcDecoder;
            } else {
              if (benchmarkResult.benchmarkDecoder.hevcDecoder.mcsItem != null) {
                localResult.benchmarkDecoder.hevcDecoder.mcsItem =
                    benchmarkResult.benchmarkDecoder.hevcDecoder.mcsItem;
              }
              if (benchmarkResult.benchmarkDecoder.hevcDecoder.mcbbItem != null) {
                localResult.benchmarkDecoder.hevcDecoder.mcbbItem =
                    benchmarkResult.benchmarkDecoder.hevcDecoder.mcbbItem;
              }
            }
          }
        }
      }
      //更新encoder
      if (benchmarkResult.benchmarkEncoder != null) {
        if (localResult.benchmarkEncoder == null) {
          localResult.benchmarkEncoder = new EncoderConfig();
        }
        // mergeEncoderInfo merges into a stored EncoderConfig, which is created empty first when
        // none exists.
        localResult.mergeEncoderInfo(localResult.benchmarkEncoder,
                benchmarkResult.benchmarkEncoder);
      }
      if (benchmarkResult.benchmarkSwEncoder != null) {
        if (localResult.benchmarkSwEncoder == null) {
          localResult.benchmarkSwEncoder = new EncoderConfig();
        }
        localResult.mergeEncoderInfo(localResult.benchmarkSwEncoder,
                benchmarkResult.benchmarkSwEncoder);
      }
      localResult.mergeFrom(benchmarkResult);
      //更新基础信息和 appArm
      if (benchmarkResult.benchmarkBaseInfoResult != null) {
        localResult.benchmarkBaseInfoResult = benchmarkResult.benchmarkBaseInfoResult;
      }
      if (!TextUtils.isEmpty(benchmarkResult.appArm)) {
        localResult.appArm = benchmarkResult.appArm;
      }
    } else {
      localResult = benchmarkResult;
    }
    if (localResult.benchmarkDecoder != null) {
      PersonaConfig configs = getBenchmarkConfigs();
      // Defaults to 1 and is overwritten with the config's maxDecodeNum when a config exists.
      localResult.benchmarkDecoder.maxDecodeNumConfig = 1;
      if (configs != null) {
        localResult.benchmarkDecoder.maxDecodeNumConfig = getBenchmarkConfigs().maxDecodeNum;
      }
    }
    String localResultJson = ProfileManager.ProfileUtil.toJson(localResult);
    SharedPreferences sharedPreferences = getSharedPrefs(context.getApplicationContext());
    // commit writes synchronously, so a getLocalBenchmarkResult call made right after this sees
    // the new JSON.
    sharedPreferences.edit().putString(HW_BENCHMARK_RESULT, localResultJson).commit();
    DevicePersonaLog.logDebug(BENCHMARK_LOG_KEY, "localResult:" + ProfileManager.ProfileUtil.toJson(localResult));

    // The report carries only this run's result, not the merged one. A null JSON becomes an empty
    // string, so the payload field is always set.
    String resultOfReport = ProfileManager.ProfileUtil.toJson(benchmarkResult);
    VpStatEventProto.VpStatEvent vpStatEvent = new VpStatEventProto.VpStatEvent();
    vpStatEvent.elementAction = "VP_CLIP_BENCHMARK";
    vpStatEvent.contentPackage = resultOfReport;
    if (resultOfReport == null) {
      vpStatEvent.contentPackage = "";
    }
    EventLogger eventLogger = ImSdkManager.getInstance().getEventLogger();
    CustomProtoEvent.CustomProtoEventBuilder builder = CustomProtoEvent.newBuilder();
    builder.setType("vp_stat_event");
    builder.setPayload(MessageNano.toByteArray(vpStatEvent));
    CommonParams.CommonParamsBuilder commParamsBuilder = CommonParams.newBuilder();
    commParamsBuilder.setRealtime(true);
    commParamsBuilder.setServiceName("DevicePersonaSdk");
    builder.setCommonParams(commParamsBuilder.build());
    eventLogger.logCustomProtoEvent(builder.build());
    DevicePersonaLog.logVerbose(BENCHMARK_LOG_KEY, "reportBenchMark:" + resultOfReport);
    // Called after every save and report, including the one that startAsync triggers with an empty
    // result.
    if (finishListener != null) {
      finishListener.onFinish();
    }
  }

  // 保证不超过最大边长的各档位至少有一个解码器
  public final void adjustMaxDecoderNum(DecoderLimits.DecoderLimitItem decoderItem) {
    int maxEdge = decoderItem.maxLongEdge;
    DecoderLimits.DecoderNumConfig numConfig = decoderItem.maxDecoderNum;
    if (maxEdge > 0) {
      if (maxEdge == 3840) {
        numConfig.edge3840Num = Math.max(1, numConfig.edge3840Num);
        numConfig.edge1920Num = Math.max(1, numConfig.edge1920Num);
        numConfig.edge1280Num = Math.max(1, numConfig.edge1280Num);
        numConfig.edge960Num = Math.max(1, numConfig.edge960Num);
      } else if (maxEdge == 1920) {
        numConfig.edge1920Num = Math.max(1, numConfig.edge1920Num);
        numConfig.edge1280Num = Math.max(1, numConfig.edge1280Num);
        numConfig.edge960Num = Math.max(1, numConfig.edge960Num);
      } else if (maxEdge == 1280) {
        numConfig.edge1280Num = Math.max(1, numConfig.edge1280Num);
        numConfig.edge960Num = Math.max(1, numConfig.edge960Num);
      } else if (maxEdge == 960) {
        numConfig.edge960Num = Math.max(1, numConfig.edge960Num);
      }
    }
  }

  /**
   * 当前使用的配置
   *
   * @return 下发的配置，没有时为客户端配置
   */
  public BenchmarkConfig getConfigs() {
     return getBenchmarkConfigs();
  }

  /**
   * sdk内部测试结果
   *
   * @return sdk内部测试结果, 非线上结果
   */
  public CodecBenchmarkResult getResult() {
    return getLocalBenchmarkResult();
  }

  public BenchmarkConfig getClientConfigs() {
    return clientBenchmarkConfigs;
  }

  /**
   * forceUseClientConfigs skips the holder entirely. Otherwise the holder's config is used, and
   * clientBenchmarkConfigs fills in when the holder or its config is null. The result can still be
   * null when no client config was set.
   */
  public PersonaConfig getBenchmarkConfigs() {
    ClientConfigHolder clientConfigHolder = ClientConfigManager.getInstance().getHolder();
    PersonaConfig configs = null;
    if (forceUseClientConfigs) {
      configs = clientBenchmarkConfigs;
      DevicePersonaLog.logVerbose(BENCHMARK_LOG_KEY, "forceUseClientBenchmark,use clientBenchmarkConfig");
    } else if (clientConfigHolder != null) {
      configs = clientConfigHolder.getBenchmarkConfig();
    }
    if (configs == null) {
      DevicePersonaLog.logVerbose(BENCHMARK_LOG_KEY, "benchmarkConfigs is null, use clientBenchmarkConfig");
      configs = clientBenchmarkConfigs;
    }
    return configs;
  }

  /**
   * Parses a new object from preferences on each call, so changes a caller makes to it are not
   * stored until updateBenchmarkResult saves them. computeMask fills resultMask before it is
   * returned.
   */
  public PersonaBenchmarkResult getLocalBenchmarkResult() {
    if (!initialized.get()) {
      return null;
    }
    SharedPreferences results = getSharedPrefs(context);
    String resultInfos = results.getString(HW_BENCHMARK_RESULT, null);
    if (!TextUtils.isEmpty(resultInfos)) {
      PersonaBenchmarkResult benchmarkResult = ProfileManager.ProfileUtil.fromJson(resultInfos, PersonaBenchmarkResult.class);
      benchmarkResult.computeMask();
      return benchmarkResult;
    }
    return null;
  }

  /**
   * -1 means not initialized. A missing key counts as 0.
   */
  public final int getEncodeFailedCount() {
    if (!initialized.get()) {
      return -1;
    }
    SharedPreferences results = getSharedPrefs(context);
    return results.getInt(BENCHMARK_FAILED_COUNT, 0);
  }

  /**
   * 获取支持的encode最大分辨率
   *
   * @return 最大分辨率边长
   */
  public int getEncodeMaxEdge(CodecBenchmarkResult benchmarkResult, String encoder,
                              float minSpeed, int profile, int alignment) {
    if (benchmarkResult == null || benchmarkResult.benchmarkEncoder == null) {
      return 0;
    }
    ResolutionItem[] specs;
    if ("avc".equals(encoder)) {
      specs = new ResolutionItem[]{
              benchmarkResult.benchmarkEncoder.avc3840,
              benchmarkResult.benchmarkEncoder.avc1920,
              benchmarkResult.benchmarkEncoder.avc1280,
              benchmarkResult.benchmarkEncoder.avc960};
    } else if ("hevc".equals(encoder)) {
      specs = new ResolutionItem[]{
              benchmarkResult.benchmarkEncoder.hevc3840,
              benchmarkResult.benchmarkEncoder.hevc1920,
              benchmarkResult.benchmarkEncoder.hevc1280,
              benchmarkResult.benchmarkEncoder.hevc960};
    } else {
      return 0;
    }
    String[] resolution = new String[]{"3840", "1920", "1280", "960"};
    int[] resolutionEdge = new int[]{3840, 1920, 1280, 960};
    for (int i = 0; i < specs.length; ++i) {
      ResolutionItem spec = specs[i];
      if (spec == null || !spec.supportEncode) {
        continue;
      }
      if (spec.encodeSpeed >= minSpeed && spec.encodeProfile >= profile
              && (spec.encodeAlignment & alignment) != 0) {
        return resolutionEdge[i];
      } else {
        DevicePersonaLog.logVerbose(BENCHMARK_LOG_KEY, String.format(
                "getEncodeMaxEdge %s failed,encodeSpeed:%f(%f), encodeProfile:%d(%d), encodeAlignment:%d(%d)",
                resolution[i],
                spec.encodeSpeed, minSpeed,
                spec.encodeProfile, profile,
                spec.encodeAlignment, alignment
        ));
      }
    }
    return 0;
  }

  public final SharedPreferences getSharedPrefs(Context context) {
    // MODE_MULTI_PROCESS reopens the file on access, so values written by another process can be
    // picked up.
    return context.getSharedPreferences("benchmark_config", Context.MODE_MULTI_PROCESS);
  }

  public final void incrementEncodeFailedCount() {
    if (!initialized.get()) {
      return;
    }
    SharedPreferences results = getSharedPrefs(context);
    // Reads the count and writes it back plus one. For example, 4 becomes 5, after which
    // isEncodeFailedTooMuch returns true.
    results.edit().putInt(BENCHMARK_FAILED_COUNT, getEncodeFailedCount() + 1).commit();
  }

  public void initWithContext(@androidx.annotation.NonNull Context context) {
    init(context);
  }

  /**
   * A second call only logs an error. The application context is stored so the Activity is not
   * held here. ClientConfigManager.getInstance() creates the config manager before native
   * libraries load, and initialized is set last.
   */
  public void init(@androidx.annotation.NonNull Context context) {
    if (initialized.get()) {
      DevicePersonaLog.logError(BENCHMARK_LOG_KEY, "already init, return");
      return;
    }
    DevicePersonaLog.logInfo(BENCHMARK_LOG_KEY, "init");
    this.context = context.getApplicationContext();
    ClientConfigManager.getInstance();
    //加载jni库
    loadNativeLibs(this.context);
    initialized.set(true);
  }

  public boolean isEncodeFailedTooMuch() {
    return getEncodeFailedCount() >= 5;
  }

  /**
   * The activity is needed later by startBaseInfoTestIfNeed, and the tag is attached to any config
   * sent to the service.
   */
  public boolean startBenchmark(String tag, Activity mActivity) {
    this.sceneTag = tag;
    this.activity = mActivity;
    return startAsync();
  }

  /**
   * Called on the main thread when a result comes through the handler, and on the caller's thread
   * when startAsync saves an empty result.
   */
  public interface BenchmarkFinishListener {
    void onFinish();
  }
}
