package com.kwai.chat.kwailink.data;

import java.io.File;

/**
 * Stand-in for the IM link's log settings (outside code no registry serves): the folder its log
 * files go to, the levels it writes, how long files are kept, and whether link tracing is on. The
 * in-process link writes no log files, so it only keeps what it is told.
 */
public class LinkLogConfig {
  private final File mLogDir;
  private int mLogLevel;
  private long mFileKeepPeriod;
  private boolean mEnableLinkLog;

  public LinkLogConfig(File logDir) {
    mLogDir = logDir;
  }

  /** A bit set of the levels written. */
  public void setLogLevel(int logLevel) {
    mLogLevel = logLevel;
  }

  /** How long, in ms, a log file is kept. */
  public void setFileKeepPeriod(long fileKeepPeriod) {
    mFileKeepPeriod = fileKeepPeriod;
  }

  public void setEnableLinkLog(boolean enableLinkLog) {
    mEnableLinkLog = enableLinkLog;
  }
}
