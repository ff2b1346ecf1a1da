// Stand-in for the IM SDK's handler thread (outside code that no registry serves): a started
// HandlerThread whose messages go to processMessage.
package com.kwai.chat.components.clogic.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public abstract class CustomHandlerThread {
    private final HandlerThread mThread;
    private final Handler mHandler;

    public CustomHandlerThread(String name) {
        mThread = new HandlerThread(name);
        mThread.start();
        mHandler = new Handler(mThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                processMessage(msg);
            }
        };
    }

    protected abstract void processMessage(Message message);

    public Message obtainMessage() {
        return mHandler.obtainMessage();
    }

    public boolean sendMessage(Message message) {
        return mHandler.sendMessage(message);
    }

    public boolean sendMessageAtFrontOfQueue(Message message) {
        return mHandler.sendMessageAtFrontOfQueue(message);
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void quit() {
        mThread.quitSafely();
    }
}
