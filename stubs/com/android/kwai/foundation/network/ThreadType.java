// Stand-in for the foundation network library (outside code that no registry serves): REST
// services declared as annotated interfaces, called over OkHttp by RpcClient.
package com.android.kwai.foundation.network;

/** Where a service call's callback runs: the main thread or the network worker thread. */
public enum ThreadType {
    Main,
    WorkThread
}
