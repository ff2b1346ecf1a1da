package com.kwai.chat.sdk.logreport.config;

/**
 * Stand-in for the IM SDK's log report config (outside code no registry serves): how fast the
 * SDK may upload the app's log files. The in-process stand-in uploads no logs, so this only names
 * the limit the app asks for.
 */
public enum UploadSpeedLimit {
  /** The normal upload speed. */
  LIMIT_NORMAL_S
}
