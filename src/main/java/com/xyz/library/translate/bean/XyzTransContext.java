/*
 * Holds the inputs for one speech translation request: device and user identifiers, the audio file
 * with its locale, checksum and audio properties, the timeout, a progress listener and retry,
 * debug and timeline flags. Callers create it with the constructor, fill the rest through setters,
 * and the values are then read back through getters. Besides stored values, it derives request
 * strings from the device on demand: app and system locales formatted as language or
 * language-country, the app version code and name from the package manager, and a country code
 * taken from the SIM, the network or the system locale, in that order.
 */
package com.xyz.library.translate.bean;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.android.kwai.foundation.network.IRpcService;

import java.io.File;
import java.util.Locale;

/**
 * 语音翻译接口参数
 *
 */
@Keep
public class XyzTransContext {
    public Context mContext;
    public File mFile;
    public String mUserId;
    public Locale mFileLocale;
    public String mFileMD5;
    public String mDid;
    public String mKpn;
    public String mAudioEncoding;
    public int mAudioChannelCount;
    public String mAudioFormat;
    public int mSampleRate;
    /**
     * Starts at 30 until setTimeoutSec changes it.
     */
    public int mTimeoutSec = 30;
    public IRpcService.RequestProgressListener mProgressListener;
    public boolean isRetry;
    public boolean isDebug;
    public boolean isUseTimeline = false;

    /**
     * Stores the application context rather than the one passed in, so holding this object does
     * not keep an activity alive. The context must not be null, or getApplicationContext throws.
     */
    public XyzTransContext(Context context, boolean isDebug, String kpn, String did, String userId) {
        mContext = context.getApplicationContext();
        this.isDebug = isDebug;
        mKpn = kpn;
        mDid = did;
        mUserId = userId;
    }

    /**
     * 获取应用语言
     */
    private Locale getAppLocale() {
        // From API 24 (N) the configuration holds a locale list, and its first entry is the
        // primary app language. Older releases expose only the single deprecated locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return mContext.getResources().getConfiguration().getLocales().get(0);
        } else {
            return mContext.getResources().getConfiguration().locale;
        }
    }

    /**
     * 获取翻译语言
     * zh, en-US, zh-CN 等等
     */
    private String getFormatLocalString(Locale aim) {
        String language = aim.getLanguage();
        String country = aim.getCountry();
        // Joins language and country with a hyphen only when both are non-empty. For example,
        // Locale("en","US") gives "en-US", while Locale("zh") gives "zh". A locale with an empty
        // language but a country yields just the empty language.
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country)) {
            return language + "-" + country;
        } else {
            return language;
        }
    }

    /**
     * 获取系统语言
     */
    private Locale getSystemLocale() {
        // Reads the device-wide default locale rather than the app's resources configuration, so
        // the result can differ from getAppLocale when the app overrides its language.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().get(0);
        } else {
            return Locale.getDefault();
        }
    }

    /**
     * 返回应用语言
     * zh, en-US, zh-CN 等等
     */
    public String getAppLocaleString() {
        return getFormatLocalString(getAppLocale());
    }

    /**
     * app的版本
     */
    public String getAppVersionCode() {
        try {
            String pk = mContext.getPackageName();
            // versionCode is turned into a string by concatenation. If the package lookup throws,
            // the stack trace is printed and an empty string is returned instead.
            return mContext.getPackageManager().getPackageInfo(pk, PackageManager.GET_CONFIGURATIONS).versionCode + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * app的版本
     */
    public String getAppVersionName() {
        try {
            String pk = mContext.getPackageName();
            return mContext.getPackageManager().getPackageInfo(pk, PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public int getAudioChannelCount() {
        return mAudioChannelCount;
    }

    public String getAudioEncoding() {
        return mAudioEncoding;
    }

    public String getAudioFormat() {
        return mAudioFormat;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Tries the SIM country first, then the network country. Each lookup is guarded, so a thrown
     * exception (including the NullPointerException from a null TelephonyManager) or an empty
     * value falls through to the next source. The last fallback is the system locale's country,
     * which may itself be empty.
     */
    public String getCountryIso() {
        TelephonyManager telephonyManager = (TelephonyManager) this.mContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String iso = telephonyManager.getSimCountryIso();
            if (!TextUtils.isEmpty(iso)) {
                return iso;
            }
        } catch (Exception e) {
        }
        try {
            String iso = telephonyManager.getNetworkCountryIso();
            if (!TextUtils.isEmpty(iso)) {
                return iso;
            }
        } catch (Exception e) {
        }
        return getSystemLocale().getCountry();
    }

    public String getDid() {
        return mDid;
    }

    public File getFile() {
        return mFile;
    }

    public Locale getFileLocale() {
        return mFileLocale;
    }

    public String getFileLocaleString() {
        // Returns an empty string rather than null when no file locale has been set.
        if (mFileLocale != null) {
            return getFormatLocalString(mFileLocale);
        }
        return "";
    }

    public String getFileMD5() {
        return mFileMD5;
    }

    public String getKpn() {
        return mKpn;
    }

    public IRpcService.RequestProgressListener getProgressListener() {
        return mProgressListener;
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    public String getSystemLocaleString() {
        return getFormatLocalString(getSystemLocale());
    }

    public int getTimeoutSec() {
        return mTimeoutSec;
    }

    public String getUserId() {
        return mUserId;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isRetry() {
        return isRetry;
    }

    public boolean isUseTimeline() {
        return isUseTimeline;
    }

    public void setAudioChannelCount(int audioChannelCount) {
        mAudioChannelCount = audioChannelCount;
    }

    public void setAudioEncoding(String audioEncoding) {
        mAudioEncoding = audioEncoding;
    }

    public void setAudioFormat(String audioFormat) {
        mAudioFormat = audioFormat;
    }

    /**
     * Unlike the constructor, stores the given context as is, without converting it to the
     * application context.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public void setDid(String did) {
        mDid = did;
    }

    public void setFile(File file) {
        mFile = file;
    }

    public void setFileLocale(Locale fileLocale) {
        mFileLocale = fileLocale;
    }

    public void setFileMD5(String fileMD5) {
        mFileMD5 = fileMD5;
    }

    public void setIsUseTimeline(boolean isUseTimeline) {
        this.isUseTimeline = isUseTimeline;
    }

    public void setKpn(String kpn) {
        mKpn = kpn;
    }

    public void setProgressListener(IRpcService.RequestProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    public void setRetry(boolean retry) {
        isRetry = retry;
    }

    public void setSampleRate(int sampleRate) {
        mSampleRate = sampleRate;
    }

    public void setTimeoutSec(int timeoutSec) {
        mTimeoutSec = timeoutSec;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }
}
