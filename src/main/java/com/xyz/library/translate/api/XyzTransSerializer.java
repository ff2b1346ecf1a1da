package com.xyz.library.translate.api;

import com.android.kwai.foundation.network.core.serializers.ISerializer;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import p.t_2;
import p.v;
import p.y;

public class XyzTransSerializer implements ISerializer<v> {
    @Override
    public v serialize(Map<String, Object> params) throws Exception {
        String audioFile = (String) params.get("audioFile");
        File file = new File(audioFile);
        Iterator<String> iterator = params.keySet().iterator();
        t_2 mediaType = t_2.d("multipart/form-data");
        v.a multipartBuilder = new v.a();
        multipartBuilder.f(v.g);
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = params.get(key);
            if (value != null && !"".equals(value)) {
                multipartBuilder.a(key, "" + value);
            }
        }
        multipartBuilder.b("audioFile", file.getName(), y.create(mediaType, file));
        return multipartBuilder.e();
    }
}
