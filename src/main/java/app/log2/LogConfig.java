/*
 * Holds the settings of a log file set as plain mutable fields. The file, level and encoding
 * settings each have a getter and a setter, and the upload settings have setters alone. Setters
 * store what they are given without checks, so keeping values in range, such as a positive file
 * count, is up to the caller. Nothing here is synchronized.
 */
package app.log2;

import android.util.Log;

import java.io.File;

/**
 * Settings of a log file set: where the files go and how they are named, rolled, buffered, kept
 * and encoded, and which levels are written.
 */
public class LogConfig {
    /**
     * Null until it is set through the two-argument constructor or setLogDir; the no-argument
     * constructor leaves it null.
     */
    private File logDir;
    private String suffix = ".log";
    private int maxFileCount = 10;
    /**
     * 2 * 1024 * 1024 = 2,097,152, which is 2 MiB when counted in bytes.
     */
    private int maxFileSize = 2 * 1024 * 1024;
    /**
     * 8 * 1024 = 8,192.
     */
    private int bufferSize = 8 * 1024;
    private int flushInterval = 3000;
    private String tagPrefix = "";
    private String processTag = "";
    private int maxDirCount = 7;
    /**
     * 7 * 24 * 60 * 60 * 1000 = 604,800,000, which is seven days when counted in milliseconds; the
     * L makes the product a long, though it would also fit an int.
     */
    private long keepPeriod = 7L * 24 * 60 * 60 * 1000;
    /**
     * Log.VERBOSE is 2, the lowest android.util.Log priority.
     */
    private int minLevel = Log.VERBOSE;
    /**
     * 16 is the SDK's error level, which LogFormat.toPriority maps to Log.ERROR.
     */
    private int maxLevel = 16;
    /**
     * Compression, encryption and zipping of old files stay off unless they are set.
     */
    private boolean compressEnabled;
    private boolean encryptEnabled;
    private boolean zipOldFileEnabled;

    // Upload settings carried along with the files (see LogFileFactory).
    private int sceneMask;
    /**
     * Like sceneMask, these start at Java's defaults (zero, false or null) until their setters
     * run.
     */
    private int maxEvents;
    private int chunkSize;
    private boolean realtimeEnabled;
    private boolean logToFile;
    private boolean cacheFirst;
    private boolean sampling;
    private String appName;

    public LogConfig() {
    }

    /**
     * Takes suffix as given, null included, in place of the ".log" default; every other field
     * keeps its default.
     */
    public LogConfig(File logDir, String suffix) {
        this.logDir = logDir;
        this.suffix = suffix;
    }

    public File getLogDir() {
        return logDir;
    }

    public void setLogDir(File logDir) {
        this.logDir = logDir;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public int getMaxFileCount() {
        return maxFileCount;
    }

    /**
     * Stored unchecked, so a zero or negative count is kept as it is.
     */
    public void setMaxFileCount(int maxFileCount) {
        this.maxFileCount = maxFileCount;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public int getFlushInterval() {
        return flushInterval;
    }

    public void setFlushInterval(int flushInterval) {
        this.flushInterval = flushInterval;
    }

    public String getTagPrefix() {
        return tagPrefix;
    }

    public void setTagPrefix(String tagPrefix) {
        this.tagPrefix = tagPrefix;
    }

    public String getProcessTag() {
        return processTag;
    }

    public void setProcessTag(String processTag) {
        this.processTag = processTag;
    }

    public int getMaxDirCount() {
        return maxDirCount;
    }

    public void setMaxDirCount(int maxDirCount) {
        this.maxDirCount = maxDirCount;
    }

    public long getKeepPeriod() {
        return keepPeriod;
    }

    public void setKeepPeriod(long keepPeriod) {
        this.keepPeriod = keepPeriod;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public boolean isCompressEnabled() {
        return compressEnabled;
    }

    public void setCompressEnabled(boolean compressEnabled) {
        this.compressEnabled = compressEnabled;
    }

    public boolean isEncryptEnabled() {
        return encryptEnabled;
    }

    public void setEncryptEnabled(boolean encryptEnabled) {
        this.encryptEnabled = encryptEnabled;
    }

    public boolean isZipOldFileEnabled() {
        return zipOldFileEnabled;
    }

    public void setZipOldFileEnabled(boolean zipOldFileEnabled) {
        this.zipOldFileEnabled = zipOldFileEnabled;
    }

    public void setSceneMask(int sceneMask) {
        this.sceneMask = sceneMask;
    }

    public void setMaxEvents(int maxEvents) {
        this.maxEvents = maxEvents;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public void setRealtimeEnabled(boolean realtimeEnabled) {
        this.realtimeEnabled = realtimeEnabled;
    }

    public void setLogToFile(boolean logToFile) {
        this.logToFile = logToFile;
    }

    public void setCacheFirst(boolean cacheFirst) {
        this.cacheFirst = cacheFirst;
    }

    public void setSampling(boolean sampling) {
        this.sampling = sampling;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
