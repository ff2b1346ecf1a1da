/*
 * Binds the "ulog" group to the local log URLs and, when a config is given, adds its idc_list log
 * URLs to the second list.
 */
package app.net.hosts;

import app.net.config.HostUrls;
import app.net.config.IdcConfig;

import java.util.List;

public class UlogHosts extends HostGroup {
    public UlogHosts() {
        super("ulog", false, 3);
    }

    @Override
    public void collectUrls(List<String> urls, List<String> sslUrls, HostUrls local, IdcConfig idc) {
        urls.addAll(local.mLogUrls);
        if (idc != null) {
            sslUrls.addAll(idc.mHosts.mLogUrls);
        }
    }
}
