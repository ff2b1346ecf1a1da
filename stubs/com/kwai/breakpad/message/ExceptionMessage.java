package com.kwai.breakpad.message;

/**
 * Stand-in for the crash SDK's exception record (the SDK is no registry's): what one crash, native
 * crash or ANR leaves behind. It is written as JSON to the crash's dump file and sent with the
 * APM event; the app fills the custom data and the page it happened on.
 */
public class ExceptionMessage {
    public String mCrashDetail = "";
    public String mThreadName = "";
    public long mCurrentTimeStamp;
    public String mCustomMsg = "";
    public String mCurrentActivity = "";
    public String mIsAppOnForeground = "";
}
