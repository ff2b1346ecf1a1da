/*
 * Turns a request parameter map into a multipart form body for upload. Every non-empty parameter
 * becomes a plain text field, and the path stored under the "audioFile" key is sent last as a file
 * part named after the file itself.
 */
package com.xyz.library.translate.api;

import com.android.kwai.foundation.network.core.serializers.ISerializer;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class XyzTransSerializer implements ISerializer<MultipartBody> {
    @Override
    public MultipartBody serialize(Map<String, Object> params) throws Exception {
        String audioFile = (String) params.get("audioFile");
        File file = new File(audioFile);
        Iterator<String> iterator = params.keySet().iterator();
        MediaType mediaType = MediaType.parse("multipart/form-data");
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = params.get(key);
            // Skips null and empty-string values, and skips the audio path so it is not also sent
            // as text. Other values are turned into strings by concatenation, so an Integer 16000
            // becomes "16000".
            if (value != null && !"".equals(value) && !"audioFile".equals(key)) {
                multipartBuilder.addFormDataPart(key, "" + value);
            }
        }
        // The file part is appended after all text fields. If "audioFile" is absent, new
        // File(null) has already thrown a NullPointerException and serialize fails.
        multipartBuilder.addFormDataPart("audioFile", file.getName(), RequestBody.create(mediaType, file));
        return multipartBuilder.build();
    }
}
