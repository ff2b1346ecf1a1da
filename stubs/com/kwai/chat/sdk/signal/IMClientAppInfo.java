// Stand-in for the IM SDK's description of the host app (outside code that no registry serves).
package com.kwai.chat.sdk.signal;

import com.kwai.chat.sdk.utils.Supplier;

import java.util.Map;

public class IMClientAppInfo {
    private int mAppId;
    private String mSid;
    private String mAppName;
    private String mAppPackageName;
    private int mAppVersionCode;
    private String mAppVersionName;
    private String mAppReleaseChannel;
    private String mKwaiDid;
    private String mSoftDid;
    private String mDeviceId;
    private String mLinkLogFileDir;
    private Supplier<String> mLocale;
    private Map<String, String> mExtensionInfoMap;
    private boolean mEnableCrashTracing;
    private boolean mEnableLinkLog;
    private Supplier<String> mDeviceNameSupplier;
    private int mEnv;
    private boolean mEnablePowerSave;
    private boolean mEnablePreloadResourceClear;
    private Object mLinkDefaultServerInfo;
    private int mServerIpLimitCount;

    public int getAppId() { return mAppId; }

    public String getSid() { return mSid; }

    public void setSid(String sid) { mSid = sid; }

    public String getAppName() { return mAppName; }

    public String getAppPackageName() { return mAppPackageName; }

    public int getAppVersionCode() { return mAppVersionCode; }

    public String getAppVersionName() { return mAppVersionName; }

    public String getDeviceId() { return mDeviceId; }

    public String getLinkLogFileDir() { return mLinkLogFileDir; }

    public Map<String, String> getExtensionInfoMap() { return mExtensionInfoMap; }

    public String getLocale() { return mLocale == null ? null : mLocale.get(); }

    public String getDeviceName() { return mDeviceNameSupplier == null ? null : mDeviceNameSupplier.get(); }

    public int getEnv() { return mEnv; }

    public static class Builder {
        private final IMClientAppInfo mInfo = new IMClientAppInfo();

        public Builder setAppId(int appId) { mInfo.mAppId = appId; return this; }

        public Builder setSid(String sid) { mInfo.mSid = sid; return this; }

        public Builder setAppName(String name) { mInfo.mAppName = name; return this; }

        public Builder setAppPackageName(String name) { mInfo.mAppPackageName = name; return this; }

        public Builder setAppVersionCode(int code) { mInfo.mAppVersionCode = code; return this; }

        public Builder setAppVersionName(String name) { mInfo.mAppVersionName = name; return this; }

        public Builder setAppReleaseChannel(String channel) { mInfo.mAppReleaseChannel = channel; return this; }

        public Builder setKwaiDid(String did) { mInfo.mKwaiDid = did; return this; }

        public Builder setSoftDid(String did) { mInfo.mSoftDid = did; return this; }

        public Builder setDeviceId(String id) { mInfo.mDeviceId = id; return this; }

        public Builder setLinkLogFileDir(String dir) { mInfo.mLinkLogFileDir = dir; return this; }

        public Builder setLocale(Supplier<String> locale) { mInfo.mLocale = locale; return this; }

        public Builder setExtensionInfoMap(Map<String, String> map) { mInfo.mExtensionInfoMap = map; return this; }

        public Builder setEnableCrashTracing(boolean enable) { mInfo.mEnableCrashTracing = enable; return this; }

        public Builder setEnableLinkLog(boolean enable) { mInfo.mEnableLinkLog = enable; return this; }

        public Builder setDeviceNameSupplier(Supplier<String> supplier) { mInfo.mDeviceNameSupplier = supplier; return this; }

        public Builder setEnv(int env) { mInfo.mEnv = env; return this; }

        public Builder setEnablePowerSave(boolean enable) { mInfo.mEnablePowerSave = enable; return this; }

        public Builder setEnablePreloadResourceClear(boolean enable) { mInfo.mEnablePreloadResourceClear = enable; return this; }

        public Builder setLinkDefaultServerInfo(Object info) { mInfo.mLinkDefaultServerInfo = info; return this; }

        public Builder setServerIpLimitCount(int count) { mInfo.mServerIpLimitCount = count; return this; }

        public IMClientAppInfo build() { return mInfo; }
    }
}
