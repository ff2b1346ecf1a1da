/*
 * Provides a lazily created shared HeapDumper: getInstance builds one on its first call and
 * returns that same object afterwards unless the public field is reassigned.
 */
package app.heap.dump;

import android.content.Context;

import app.heap.HeapMonitor;

public class HeapDumper {
    public static HeapDumper instance;

    public static HeapDumper getInstance() {
        if (instance == null) {
            instance = new HeapDumper();
        }
        return instance;
    }

    public void init(Context context, String processName, HeapMonitor.FrameCallback configInfo) {
    }
}
