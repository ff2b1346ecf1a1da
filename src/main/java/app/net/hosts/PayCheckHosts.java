/*
 * Binds the "pay_check" group to the local pay-check URLs and, when a config is given, adds its
 * idc_list pay-check URLs to the second list.
 */
package app.net.hosts;

import app.net.config.HostUrls;
import app.net.config.IdcConfig;

import java.util.List;

public class PayCheckHosts extends HostGroup {
    public PayCheckHosts() {
        super("pay_check", true, 6);
    }

    @Override
    public void collectUrls(List<String> urls, List<String> sslUrls, HostUrls local, IdcConfig idc) {
        urls.addAll(local.mPayCheckUrls);
        if (idc != null) {
            sslUrls.addAll(idc.mHosts.mPayCheckUrls);
        }
    }
}
