// Stand-in for the foundation network library (outside code that no registry serves): REST
// services declared as annotated interfaces, called over OkHttp by RpcClient.
package com.android.kwai.foundation.network.core.serializers;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Sends the body parameters as one JSON object. */
public class JsonSerializer implements ISerializer<RequestBody> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @Override
    public RequestBody serialize(Map<String, Object> params) {
        return RequestBody.create(JSON, new Gson().toJson(params));
    }
}
