// Stand-in for the foundation network library (outside code that no registry serves): REST
// services declared as annotated interfaces, called over OkHttp by RpcClient.
package com.android.kwai.foundation.network.core.serializers;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/** The default body: the parameters as a url-encoded form; null values are left out. */
public class FormSerializer implements ISerializer<RequestBody> {
    @Override
    public RequestBody serialize(Map<String, Object> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() != null) form.add(e.getKey(), String.valueOf(e.getValue()));
        }
        return form.build();
    }
}
