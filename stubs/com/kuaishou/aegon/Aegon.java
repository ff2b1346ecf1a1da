package com.kuaishou.aegon;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Stand-in for the native Aegon network engine (a Cronet build): no request goes through it here.
 * It keeps its debug switch, reports itself initialized once that is set, and its net log writes
 * the start and stop of each logging span to the given file.
 */
public final class Aegon {

    public static volatile boolean initialized;
    public static volatile boolean debug;
    public static final NetLog netLog = new NetLog();

    /** Sets the engine's debug switch; the engine counts as initialized from then on. */
    public static void k(boolean debugBuild) {
        debug = debugBuild;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getDebugInfo() {
        return "initialized=" + initialized + " debug=" + debug + " netlog=" + (netLog.writer != null);
    }

    /** The engine's net log. */
    public static NetLog b() {
        return netLog;
    }

    public static final class NetLog {
        public Writer writer;

        public synchronized void startNetLogToFile(String fileName, boolean logAll) {
            stopNetLog();
            try {
                writer = new FileWriter(fileName);
                writer.write("netlog start " + System.currentTimeMillis() + (logAll ? " all" : "") + "\n");
            } catch (IOException e) {
                writer = null;
            }
        }

        public synchronized void stopNetLog() {
            if (writer == null) {
                return;
            }
            try {
                writer.write("netlog stop " + System.currentTimeMillis() + "\n");
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }
}
