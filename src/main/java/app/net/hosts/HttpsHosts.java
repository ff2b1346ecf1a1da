/*
 * Binds the "https" group to the local HTTPS URLs and, when a config is given, adds its idc_list
 * HTTPS URLs to the second list.
 */
package app.net.hosts;

import app.net.config.HostUrls;
import app.net.config.IdcConfig;

import java.util.List;

public class HttpsHosts extends HostGroup {
    public HttpsHosts() {
        super("https", true, 4);
    }

    @Override
    public void collectUrls(List<String> urls, List<String> sslUrls, HostUrls local, IdcConfig idc) {
        urls.addAll(local.mHttpsUrls);
        if (idc != null) {
            sslUrls.addAll(idc.mHosts.mHttpsUrls);
        }
    }
}
