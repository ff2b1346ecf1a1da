// Stand-in for the foundation network library (outside code that no registry serves): REST
// services declared as annotated interfaces, called over OkHttp by RpcClient.
package com.android.kwai.foundation.network.core;

public interface ICancelFeature {
    void cancel();

    boolean isExecuted();

    boolean isCanceled();
}
