package app.sdk.im.core.net;

import java.util.HashMap;
import java.util.Map;

/** How SDK requests are made: the provider of the parameters every request carries. */
public class NetworkConfig {
    private SdkHeaderProvider headerProvider;

    public void setHeaderProvider(SdkHeaderProvider headerProvider) {
        this.headerProvider = headerProvider;
    }

    public SdkHeaderProvider getHeaderProvider() {
        return headerProvider;
    }

    /** The parameters a request carries now: the provider's own and its extra ones. */
    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        if (headerProvider != null) {
            headerProvider.fillParams(params);
            params.putAll(headerProvider.getExtraParams());
        }
        return params;
    }
}
