// Stand-in for the foundation network library (outside code that no registry serves): REST
// services declared as annotated interfaces, called over OkHttp by RpcClient.
package com.android.kwai.foundation.network.core.logicrecognize;

import android.net.Uri;

/** Tells whether a parsed response is a success for the service, beyond its HTTP status. */
public interface ILogicRecognize<T> {
    boolean recognize(Uri requestUri, T data, int statusCode);
}
