/*
 * Keeps two server-driven configurations in step with the device: hybrid package info and
 * app/business config. The package flow posts the known package ids and versions.
 * applyHybridConfig then merges the reply into the config map, installs changed packages or
 * removes ones whose URL is empty, saves the map and notifies listeners. The business flow posts
 * the known business versions. The reply is stored as the app config under
 * YodaBridge.CONFIG_PARAM_LOCK, and syncBizConfig saves it in the background. Before either first
 * request, cached state is loaded on a background thread. All paths share the listener set, the
 * record store, configLoaded and bizVersions.
 */
package com.kwai.yoda.hybrid;

import android.content.Context;

import com.kwai.yoda.YodaBridge;
import com.kwai.yoda.logger.HybridLoadParams.HybridRecord;
import com.kwai.yoda.logger.ResultType;
import com.kwai.yoda.model.AppConfigParams;
import com.kwai.yoda.model.HybridConfigParams;
import com.kwai.yoda.model.HybridPackageInfo;

import app.debug.util.FileUtil;
import app.debug.util.GsonUtil2;
import app.debug.util.LogUtil;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import sdk.core.ImSdkManager;
import middleware.sdk.api.ApiClient;
import middleware.sdk.common.ApiCallback;
import app.util.StringUtils2;
import app.core.common.base.thread.ThreadHelper;
import yoda.hybrid.ConfigListener;
import yoda.hybrid.HybridDownloader;
import yoda.hybrid.HybridManager;
import yoda.hybrid.HybridRecordStore;
import yoda.hybrid.HybridSpCache;
import yoda.hybrid.LoadLogger;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * One process-wide instance, reached through getInstance2, that holds the listeners and cached
 * state both request flows share.
 */
public final class HybridManagerImpl extends HybridManager {
  private static final String PREFS_HYBRID_CONFIG = "key_hybrid_config";
  private static final String PREFS_BIZ_CONFIG = "key_biz_config";
  private static final String PREFS_BIZ_VERSION = "key_biz_version";
  private static final String TAG = "HybridManagerImpl";

  /**
   * Volatile so a thread that passes the unsynchronized null check in getInstance2 sees a fully
   * constructed instance.
   */
  public volatile static HybridManagerImpl instance;

  public static HybridManagerImpl getInstance2() {
    if (instance == null) {
      synchronized (HybridManagerImpl.class) {
        if (instance == null) {
          instance = new HybridManagerImpl();
        }
      }
    }
    return instance;
  }

  // 保证listeners容器线程安全
  public Set<ConfigListener> listeners = new CopyOnWriteArraySet<>();
  /**
   * Read once, when the instance is built, and passed to every HybridSpCache read and write.
   */
  public Context mContext = ImSdkManager.getInstance().getContext();
  /**
   * Set only as the last step of loadLocalConfig, so a true value means the cached config map is
   * already in place.
   */
  public volatile boolean configLoaded;
  // 存储biz版本号
  public volatile Map<String, Integer> bizVersions;

  /**
   * Once local config is loaded, the update check runs on the calling thread; otherwise the cache
   * is read on a background thread first, so the request carries the cached package versions.
   */
  @Override
  public void deleteHybrid(final String zoneId) {
    if (isConfigLoaded()) {
      checkHybridUpdate(zoneId);
    } else {
      ThreadHelper.runAsync(new Runnable() {
        @Override
        public void run() {
          loadLocalConfig();
          checkHybridUpdate(zoneId);
        }
      });
    }
  }

  /**
   * Retries are off and the release flag is the inverse of debug mode; a reply goes to
   * applyHybridConfig, a failure is only logged.
   */
  public final void checkHybridUpdate(String zoneId) {
    ApiClient.Builder builder = ImSdkManager.getInstance().newApiBuilder("yoda");
    builder.setZoneId(zoneId);
    final boolean isRelease = !ImSdkManager.getInstance().isDebugMode();
    builder.setRelease(isRelease);
    builder.setRetryEnabled(false);
    builder.build().post("/rest/zt/appsupport/hybrid/pkg/checkupdate",null,buildHybridRequestBody(),
        RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), FileUtil.cache),HybridConfigParams.class,new ApiCallback<HybridConfigParams>(){
                  @Override
                  public void onFailure(Throwable e) {
                    LogUtil.logDebug(TAG, e.getMessage());
                  }

                  @Override
                  public void onSuccess(HybridConfigParams hybridConfigParams) {
                    HybridManagerImpl.this.applyHybridConfig(hybridConfigParams);

                  }
                });
  }

  public final void applyHybridConfig(HybridConfigParams hybridConfigParams) {
    LogUtil.logDebug(TAG, GsonUtil2.toJson(hybridConfigParams));
    // Records are loaded before the loop puts any into the store, then saved and reported once
    // after it; an early return below still leaves them loaded.
    HybridRecordStore.getInstance().loadRecords();
    // A reply counts only with result code 1 and a package list; otherwise nothing is stored and
    // listeners are not called.
    if (hybridConfigParams == null || hybridConfigParams.mResultCode != 1 || hybridConfigParams.mPackageInfoList == null) {
      return;
    }

    for (HybridPackageInfo packageInfo : hybridConfigParams.mPackageInfoList) {
      if (packageInfo == null) {
        continue;
      }

      // The old entry is read before the overwrite so the checksum comparison uses the previous
      // package; an entry with an empty URL is stored too, but removePackage drops it again.
      HybridPackageInfo currentPackageInfo = getHybridConfigMap().get(packageInfo.mHyId);
      getHybridConfigMap().put(packageInfo.mHyId, packageInfo);
      // url 为空意味着删除对应包信息
      if (StringUtils2.isEmpty(packageInfo.mPackageUrl)) {
        // 删除离线包
        removePackage(packageInfo.mHyId);
      } else if (isPackageChanged(currentPackageInfo, packageInfo)) {
        // 如果反馈回来的包信息与现有包不匹配则安装对应离线包
        installPackage(packageInfo);
      }
    }

    HybridRecordStore.getInstance().saveAndReport();

    // Cache Hybrid Config
    HybridSpCache.putMap(mContext, PREFS_HYBRID_CONFIG, getHybridConfigMap(), String.class, HybridPackageInfo.class);
    for (ConfigListener listener : listeners) {
      if (listener != null) {
        listener.onHybridConfig(hybridConfigParams);
      }
    }
  }

  /**
   * Fills the map only when it is still null, so a map already set by syncBizConfig is kept.
   */
  public final void initBizVersions() {
    if (bizVersions == null) {
      bizVersions = new ConcurrentHashMap<>(HybridSpCache.getMap(mContext, PREFS_BIZ_VERSION, String.class, Integer.class));
    }
  }

  /**
   * Runs once per instance; deleteHybrid calls it off the main thread.
   */
  public final void loadLocalConfig() {
    if (configLoaded) {
      return;
    }

    AppConfigParams appConfig = HybridSpCache.getObject(mContext, PREFS_BIZ_CONFIG, AppConfigParams.class);
    //1.check mDegraded 2.appConfigParams null
    synchronized (YodaBridge.CONFIG_PARAM_LOCK) {
      if ((getAppConfig() == null || getAppConfig().mDegraded) && appConfig != null) {
        setAppConfig(appConfig);
        notifyBizListeners(appConfig);
      }
    }

    // Replaces the whole config map with the cached one.
    setHybridConfigMap(HybridSpCache.getMap(mContext, PREFS_HYBRID_CONFIG, String.class, HybridPackageInfo.class));

    this.configLoaded = true;
  }

  public final void notifyBizListeners(AppConfigParams getAppConfig) {
    for (ConfigListener listener : listeners) {
      if (listener != null) {
        listener.onAppConfig(getAppConfig);
      }
    }
  }

  /**
   * A new package (no local entry) always counts as changed; otherwise only the checksum counts.
   * For example, checksums "a" and "b" give true, and "a" and "a" give false even if the versions
   * differ.
   */
  public final boolean isPackageChanged(HybridPackageInfo localPackageInfo, HybridPackageInfo serverPackageInfo) {
    return localPackageInfo == null || !StringUtils2.isEqual(localPackageInfo.mChecksum, serverPackageInfo.mChecksum);
  }

  public final void installPackage(HybridPackageInfo packageInfo) {
      String workspacePath = HybridManager.getHybridFilePath(packageInfo.mHyId);

    // Type 1 clears the workspace and its record but then still falls through to the download step
    // below. The workspace is cleared here, before the download unpacks into it (cleared in the
    // background, it could go after the unpacking and take the new package with it).
    if (packageInfo.mPackageType == 1) {
      if (new File(workspacePath).exists()) {
        deleteFiles(new File(workspacePath));
      }
      HybridRecordStore.getInstance().removeRecord(packageInfo.mHyId);
    } else if (HybridRecordStore.getInstance().isRecordValid(packageInfo.mHyId)) {

      HybridRecord record = new HybridRecord();
      record.mResultType = ResultType.NO_CHANGE;
      record.mHyId = packageInfo.mHyId;
      record.mHyVersion = packageInfo.mVersion;
      record.mSize = HybridRecordStore.getInstance().getDirSize(packageInfo.mHyId);
      record.mUrl = StringUtils2.nullToEmpty(packageInfo.mPackageUrl);
      HybridRecordStore.getInstance().putRecord(record);
      return;
    }

    // Only load types 1 and 2 download, and type 2 enables patching; with any other load type
    // nothing more happens, so a type 1 package is left wiped.
    if (packageInfo.mLoadType == 1 || packageInfo.mLoadType == 2) {
      // 标记一下正在等待下载的包
      HybridRecordStore.getInstance().markHyId(packageInfo.mHyId);
      downloadHybrid(packageInfo.mHyId, packageInfo.mPackageUrl,
              packageInfo.mLoadType == 2, packageInfo.mChecksum,
              workspacePath,
              new LoadLogger() {
            @Override
            public void logResult(ResultType type, String errorMessage) {
              super.logResult(type, errorMessage);
              HybridRecordStore.getInstance().saveAndReport();
            }

            @Override
            public void logTime(long costTimeMs) {
              super.logTime(costTimeMs);
              HybridRecordStore.getInstance().saveAndReport();
            }
          });
    }
  }

  /**
   * Same pattern as the package path: business versions come from the cache on a background thread
   * before the first business update check.
   */
  @Override
  public void unloadHybrid(final String zoneId) {
    if (hasBizVersions()) {
      checkBizUpdate(zoneId);
    } else {
      ThreadHelper.runAsync(new Runnable() {
        @Override
        public void run() {
          initBizVersions();
          checkBizUpdate(zoneId);
        }
      });
    }
  }

  public final boolean hasBizVersions() {
    return bizVersions != null;
  }

  public final boolean isConfigLoaded() {
    return configLoaded;
  }

  /**
   * Wraps the caller's logger. A result callback stores a record with that result type and
   * message. A time callback is treated as the package size, updates the stored directory size and
   * stores a SUCCESS record. The record is put before the call is forwarded, so the caller's
   * saveAndReport includes it.
   */
  @Override
  public void downloadHybrid(String hyId, String packageUrl,
                                boolean patchEnabled, String checkSum,
                                String path, final LoadLogger loadListener) {
    HybridDownloader.downloadPackage(hyId, packageUrl, patchEnabled, checkSum, new File(path),
        new LoadLogger() {
          @Override
          public void logResult(ResultType errorType, String errorMessage) {
            super.logResult(errorType, errorMessage);
            LogUtil.logDebug(TAG, "onFailure : " + errorMessage);

            HybridRecord record = new HybridRecord();
            record.mResultType = errorType;
            record.mHyId = hyId;
            record.mUrl = StringUtils2.nullToEmpty(packageUrl);
            record.mErrorMessage = StringUtils2.nullToEmpty(errorMessage);
            HybridRecordStore.getInstance().putRecord(record);
            if (loadListener != null) {
              loadListener.logResult(errorType, errorMessage);
            }
          }

          // 获取从服务端下载的Hybrid包的大小
          @Override
          public void logTime(long packageSize) {
            super.logTime(packageSize);
            LogUtil.logDebug(TAG, "onFinish");
            HybridRecord record = new HybridRecord();
            record.mResultType = ResultType.SUCCESS;
            record.mHyId = hyId;
            record.mSize = packageSize;
            record.mUrl = StringUtils2.nullToEmpty(packageUrl);
            // 更新本地离线包的大小信息
            HybridRecordStore.getInstance().updateDirSize(record.mHyId, packageSize);

            HybridRecordStore.getInstance().putRecord(record);
            if (loadListener != null) {
              loadListener.logTime(packageSize);
            }
          }
        });
  }

  /**
   * The copy-on-write set ignores duplicate listeners and lets notification loops run while
   * listeners are added.
   */
  @Override
  public void setConfigListener(ConfigListener listener) {
    listeners.add(listener);
  }

  /**
   * Depth-first: children are deleted before their directory, because File.delete does not remove
   * a non-empty directory. Each path is printed as it goes.
   */
  public static void deleteFiles(File file) {
    if (file.isFile()) {
      System.out.println(file.getAbsoluteFile());
      file.delete();
    } else {
      String[] file1 = file.list();
      for (String fileName : file1) {
        deleteFiles(new File(file.getAbsoluteFile() + "/" + fileName));
      }
      System.out.println(file.getAbsoluteFile());
      file.delete();
    }
  }

  public final void removePackage(String hyId) {
    // 删除磁盘文件
    final long dirSize = HybridRecordStore.getInstance().getDirSize(hyId);
    deleteFileAsync(HybridManager.getHybridFilePath(hyId));
    getHybridConfigMap().remove(hyId);
    HybridRecord record = new HybridRecord();
    record.mResultType = ResultType.REMOVE;
    record.mHyId = hyId;
    record.mSize = dirSize;
    HybridRecordStore.getInstance().putRecord(record);
  }

  /**
   * The existence check runs on the background thread, when the deletion actually starts.
   */
  public final void deleteFileAsync(final String path) {
    ThreadHelper.runInBackground(new Runnable() {
      @Override
      public void run() {
        File dir = new File(path);
        if (dir.exists()) {
          deleteFiles(dir);
        }
      }
    });
  }

  /**
   * Unlike checkHybridUpdate, this does not call setRetryEnabled, so the builder's retry default
   * applies.
   */
  public void checkBizUpdate(String zoneId) {
    ApiClient.Builder builder = ImSdkManager.getInstance().newApiBuilder("yoda");
    builder.setZoneId(zoneId);
    final boolean isRelease = !ImSdkManager.getInstance().isDebugMode();
    builder.setRelease(isRelease);
    builder.build().post("/rest/zt/appsupport/hybrid/biz/checkupdate",null,buildBizRequestBody(),
        RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), FileUtil.cache),AppConfigParams.class,new ApiCallback<AppConfigParams>(){
  
          @Override
          public void onFailure(Throwable e) {
            LogUtil.logDebug(TAG, (e == null || StringUtils2.isEmpty(e.getMessage())) ? FileUtil.cache : e.getMessage());
          }
  
          @Override
          public void onSuccess(final AppConfigParams appConfigParams) {
            LogUtil.logDebug(TAG, GsonUtil2.toJson(appConfigParams));
            // A degraded reply is dropped whole: the current config, listeners and cache stay
            // untouched.
            if (appConfigParams.mDegraded) {
              return;
            }
  
            synchronized (YodaBridge.CONFIG_PARAM_LOCK) {
              setAppConfig(appConfigParams);
            }
  
            // Runs after setAppConfig because the background task reads the app config through
            // HybridManager.getInstance() rather than taking this reply.
            syncBizConfig();
  
            // Domain info, when present, switches the offline-package and WebView-preload
            // settings.
            if (appConfigParams.mDomainInfo != null) {
              YodaBridge.get().getConfig().setOfflinePackageEnable(appConfigParams.mDomainInfo.mEnableOfflinePackage);
              YodaBridge.get().getConfig().setPreloadWebViewEnable(appConfigParams.mDomainInfo.mEnablePreloadWebView);
            }
  
            for (ConfigListener listener : listeners) {
              if (listener != null) {
                listener.onAppConfig(appConfigParams);
              }
            }
          }
        });
  }

  /**
   * Versions are saved only when the config has a business list; otherwise the map becomes empty
   * and the saved versions stay as they were. The app config is saved in both cases.
   */
  public final void syncBizConfig() {
    ThreadHelper.runInBackground(new Runnable() {
      @Override
      public void run() {
        AppConfigParams appConfigParams = HybridManager.getInstance().getAppConfig();
        if (appConfigParams != null && appConfigParams.mBizInfoList != null) {
          Map<String, Integer> versions = new ConcurrentHashMap<>();
          for (AppConfigParams.BizInfo bizInfo : appConfigParams.mBizInfoList) {
            if (bizInfo != null) {
              versions.put(bizInfo.mBizId, bizInfo.mVersion);
            }
          }
          // Assigned only once complete, so buildBizRequestBody never iterates a half-built map.
          bizVersions = versions;
          HybridSpCache.putMap(mContext, PREFS_BIZ_VERSION, bizVersions, String.class, Integer.class);
        } else {
          bizVersions = new ConcurrentHashMap<>();
        }
        HybridSpCache.putObjectQuietly(mContext, PREFS_BIZ_CONFIG, appConfigParams);
      }
    });
  }

  /**
   * For bizVersions {"news": 3}, bizList is a JSON array with one object whose version is 3 and
   * bizId is "news". With bizVersions null or empty, the array is empty.
   */
  public final Map<String, String> buildBizRequestBody() {
    Map<String, String> requestBody = new HashMap<>();
    List<BizRequestBodyParams> bizRequestBodyParamsList = new ArrayList<>();
    if (bizVersions != null) {
      Set<String> bizVersionsKeys = bizVersions.keySet();
      for (String key : bizVersionsKeys) {
        Integer version = bizVersions.get(key);
        if (version != null) {
          BizRequestBodyParams requestBodyParams = new BizRequestBodyParams();
          requestBodyParams.mBizId = StringUtils2.nullToEmpty(key);
          requestBodyParams.mVersion = version;
          bizRequestBodyParamsList.add(requestBodyParams);
        }
      }
    }
    requestBody.put("bizList", StringUtils2.nullToEmpty(GsonUtil2.toJsonWithType(bizRequestBodyParamsList,
        TypeToken.getParameterized(List.class, BizRequestBodyParams.class).getType())));
    return requestBody;
  }

  public final Map<String, String> buildHybridRequestBody() {
    Map<String, String> requestBody = new HashMap<String, String>();
    List<HybridRequestBodyParams> hybridRequestBodyParamsList = new ArrayList<HybridRequestBodyParams>();
    // An exception while walking the map is only printed, so the packages gathered so far are
    // still sent.
    try {
      Set<String> hybridConfigMapKeys = getHybridConfigMap().keySet();
      for (String key : hybridConfigMapKeys) {
        HybridPackageInfo hybridPackageInfo = getHybridConfigMap().get(key);
        if (hybridPackageInfo != null) {
          HybridRequestBodyParams hybridRequestBodyParams = new HybridRequestBodyParams();
          hybridRequestBodyParams.mHyId = StringUtils2.nullToEmpty(key);
          hybridRequestBodyParams.mVersion = hybridPackageInfo.mVersion;

          hybridRequestBodyParamsList.add(hybridRequestBodyParams);
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    requestBody.put("packageList", StringUtils2.nullToEmpty(GsonUtil2.toJsonWithType(hybridRequestBodyParamsList,
            TypeToken.getParameterized(List.class,HybridRequestBodyParams.class).getType())));
    return requestBody;
  }
  
  /**
   * One entry of the bizList JSON array, written by Gson using the SerializedName keys.
   */
  public class BizRequestBodyParams implements Serializable {
    public static final long serialVersionUID = 8456175766202882744L;

    // 版本号
    @SerializedName("version")
    public int mVersion;

    // bizId
    @SerializedName("bizId")
    public String mBizId = FileUtil.cache;
  }

  /**
   * One entry of the packageList JSON array sent by checkHybridUpdate.
   */
  public class HybridRequestBodyParams implements Serializable {
    public static final long serialVersionUID = 8456175766202882744L;

    // 版本号
    @SerializedName("version")
    public int mVersion;

    @SerializedName("hyId")
    public String mHyId = FileUtil.cache;
  }
}
