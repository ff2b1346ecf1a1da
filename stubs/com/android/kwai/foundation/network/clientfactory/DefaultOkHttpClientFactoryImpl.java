// Stand-in for the foundation network library (outside code that no registry serves): REST
// services declared as annotated interfaces, called over OkHttp by RpcClient.
package com.android.kwai.foundation.network.clientfactory;

import android.content.Context;

/** The factory RpcClient uses unless another is set. */
public class DefaultOkHttpClientFactoryImpl extends AbsKwaiOkHttpClientFactory {
    public DefaultOkHttpClientFactoryImpl(Context context) {
    }
}
