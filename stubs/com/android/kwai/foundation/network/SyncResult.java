// Stand-in for the foundation network library (outside code that no registry serves): REST
// services declared as annotated interfaces, called over OkHttp by RpcClient.
package com.android.kwai.foundation.network;

/** The outcome of a call marked @Sync: the parsed result, or the exception that ended it. */
public class SyncResult<T> {
    private final T mResult;
    private final Exception mException;

    public SyncResult(T result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    public boolean isSuccess() {
        return mException == null;
    }

    public T getResult() {
        return mResult;
    }

    public Exception getException() {
        return mException;
    }
}
