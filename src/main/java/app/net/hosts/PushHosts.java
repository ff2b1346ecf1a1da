/*
 * Binds the "push" group to the local push URLs and, when a config is given, adds its idc_list
 * push URLs to the second list.
 */
package app.net.hosts;

import app.net.config.HostUrls;
import app.net.config.IdcConfig;

import java.util.List;

public class PushHosts extends HostGroup {
    public PushHosts() {
        super("push", false, 8);
    }

    @Override
    public void collectUrls(List<String> urls, List<String> sslUrls, HostUrls local, IdcConfig idc) {
        urls.addAll(local.pushUrls);
        if (idc != null) {
            sslUrls.addAll(idc.mHosts.pushUrls);
        }
    }
}
