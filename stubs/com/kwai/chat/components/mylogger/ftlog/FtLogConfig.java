// Stand-in for the IM SDK's file-log settings (outside code that no registry serves).
package com.kwai.chat.components.mylogger.ftlog;

import java.io.File;

public class FtLogConfig {
    private final File mDir;
    private final String mName;
    private long mFileKeepPeriod = Long.MAX_VALUE;
    private int mMaxFileBlockCount = Integer.MAX_VALUE;

    public FtLogConfig(File dir, String name) {
        mDir = dir;
        mName = name;
    }

    public File getDir() { return mDir; }

    public String getName() { return mName; }

    public long getFileKeepPeriod() { return mFileKeepPeriod; }

    public void setFileKeepPeriod(long fileKeepPeriod) { mFileKeepPeriod = fileKeepPeriod; }

    public int getMaxFileBlockCount() { return mMaxFileBlockCount; }

    public void setMaxFileBlockCount(int maxFileBlockCount) { mMaxFileBlockCount = maxFileBlockCount; }
}
