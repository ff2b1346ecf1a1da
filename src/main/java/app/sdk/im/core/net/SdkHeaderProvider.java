package app.sdk.im.core.net;

import androidx.annotation.NonNull;

import java.util.Map;

/** Adds the app's parameters to each SDK request, read when the request is made. */
public interface SdkHeaderProvider {
    void fillParams(@NonNull Map<String, String> params);

    @NonNull
    Map<String, String> getExtraParams();
}
