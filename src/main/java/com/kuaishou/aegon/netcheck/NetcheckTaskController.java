/*
 * Starts and cancels network diagnostic tasks that run in native code. createTask returns -1 until
 * Aegon is initialized. Otherwise it wraps the caller's Listener together with the Executor, then
 * calls nativeCreateTask through JniInvoker with the task type's string form, params and srv, and
 * returns the long it gets back. Results come back through Listener as progress values or as an
 * EnumSet of ErrorCode with a message.
 */
package com.kuaishou.aegon.netcheck;

import com.kuaishou.aegon.Aegon;

import androidx.annotation.NonNull;

import java.util.EnumSet;
import java.util.concurrent.Executor;

import shared.network.aegon.jni.JniInvoker;

public class NetcheckTaskController {

    public enum ErrorCode {
        /**
         * Each constant carries a fixed integer, read through getInternalValue; the values run 1
         * to 5 and none is 0.
         */
        RESULT_WEAK_SIGNAL(0x0001),
        RESULT_BAD_WIFI_GATEWAY(0x0002),
        RESULT_NOT_CONNECTED(0x0003),
        RESULT_SLOW_INTERNET(0x0004),
        RESULT_BAD_CELLULAR_GATEWAY(0x0005);

        public int mInternalValue;

        ErrorCode(int internalValue) {
            mInternalValue = internalValue;
        }

        public int getInternalValue() {
            return mInternalValue;
        }
    }

    public enum TaskType {
        /**
         * nativeCreateTask receives these lower-case strings, not the enum constant names.
         */
        SERVER_CHECK("server_check"),
        LOCAL_NETWORK_CHECK("local_network_check"),
        DNS_CHECK("dns_check");

        public String mType;

        TaskType(String type) {
            mType = type;
        }

        public String getType() {
            return mType;
        }
    }

    public interface Listener {
        void onProgress(int progress);

        void onError(EnumSet<ErrorCode> error, String message);
    }

    /**
     * 开始做一次即时网络体检
     *
     * @param taskType 各种体检类型
     * @param listener 回调
     */
    public static long createTask(TaskType taskType, String params, String srv,
        @NonNull Listener listener, @NonNull Executor executor) {
        // -1 is the only failure value returned before any native call is made.
        if (!Aegon.isInitialized()) {
            return -1;
        }
        NetcheckTaskListenerWrapper wrapper = new NetcheckTaskListenerWrapper(listener, executor);
        // The cast unboxes JniInvoker's result, so a null result throws NullPointerException here.
        return (Long) JniInvoker.invoke(() -> nativeCreateTask(taskType.getType(), params, srv, wrapper));
    }

    public static native long nativeCreateTask(String taskType, String params, String srv,
        NetcheckTaskListenerWrapper taskListenerWrapper);

    /**
     * 取消体检任务
     */
    public static native void nativeCancelTask(long taskId);
}
