// Stand-in for the foundation network library (outside code that no registry serves): REST
// services declared as annotated interfaces, called over OkHttp by RpcClient.
package com.android.kwai.foundation.network.core.serializers;

import java.util.Map;

import okhttp3.RequestBody;

/** Turns a call's body parameters (name to value, in declaration order) into the request body. */
public interface ISerializer<T extends RequestBody> {
    T serialize(Map<String, Object> params) throws Exception;
}
