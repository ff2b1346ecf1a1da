package com.ks.ksuploader;

/**
 * Stand-in for the native file uploader's log levels (outside code served by no registry).
 */
public enum KSUploaderLogLevel {
    KSUploaderLogLevel_Debug,
    KSUploaderLogLevel_Info,
    KSUploaderLogLevel_Warn,
    KSUploaderLogLevel_Error
}
