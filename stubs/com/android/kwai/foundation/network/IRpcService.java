// Stand-in for the foundation network library (outside code that no registry serves): REST
// services declared as annotated interfaces, called over OkHttp by RpcClient.
package com.android.kwai.foundation.network;

/** Marks a service interface that RpcClient implements. */
public interface IRpcService {

    /** The result of an asynchronous call; onComplete comes last, after either of the others. */
    interface Callback<T> {
        void onSuccess(T result);

        void onFailure(Exception exception, T result);

        void onComplete(boolean success);
    }

    /** A Callback whose methods do nothing until overridden. */
    abstract class CallbackAdapter<T> implements Callback<T> {
        @Override
        public void onSuccess(T result) {
        }

        @Override
        public void onFailure(Exception exception, T result) {
        }

        @Override
        public void onComplete(boolean success) {
        }
    }

    /** Bytes of the request body sent so far, of the total. */
    interface RequestProgressListener {
        void onRequestProgressChanged(long sent, long total);
    }
}
