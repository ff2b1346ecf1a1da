/*
 * Matches a host against host patterns by comparing trailing dot-separated segments, and names the
 * current network type. matchHost returns a HostMatch holding the host or pattern that matched, or
 * the shared EMPTY instance when none does.
 */
package app.debug.util;

import android.content.Context;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.sdk.base.common.util.ConnectivityUtils;

import java.util.Collection;

public class NetworkUtil {

    // 从末段开始逐段比较，空段视为通配
    @androidx.annotation.NonNull
    public static HostMatch matchHost(Collection<String> criteriaHosts, String host) {
        // A host without a dot never matches, even when it equals a pattern.
        if (host.contains(".")) {
            String[] hostSegments = host.split("\\.");
            for (String criteriaHost : criteriaHosts) {
                if (TextUtils.isEmpty(criteriaHost)) {
                    continue;
                }

                // An exact match returns the host itself; every other match returns the pattern.
                if (TextUtils.equals(criteriaHost, host)) {
                    return new HostMatch(host, true);
                }

                String[] criteriaSegments = criteriaHost.split("\\.");
                int c_last = criteriaSegments.length - 1;
                int h_last = hostSegments.length - 1;
                while (c_last >= 0 && h_last >= 0) {
                    if (TextUtils.isEmpty(criteriaSegments[c_last]) ||
                            TextUtils.equals(criteriaSegments[c_last], hostSegments[h_last])) {
                        c_last--;
                        h_last--;
                    } else {
                        break;
                    }
                }
                // Succeeds only when every pattern segment matched. Example: ".shop.com" splits to
                // ["", "shop", "com"] and matches "m.shop.com", while "a.m.shop.com" fails because
                // the host runs out first.
                if (c_last < 0) {
                    return new HostMatch(criteriaHost, true);
                }
            }
        }

        return HostMatch.EMPTY;
    }

    public static String getNetworkType(Context context) {
        String netType;
        NetworkInfo info = ConnectivityUtils.getActiveNetworkInfo(context);
        // No active network info gives "DISABLE"; mobile prefers the subtype name and falls back
        // to the type name when that is empty.
        if (info != null) {
            String subType;
            int type = info.getType();
            if (type == android.net.ConnectivityManager.TYPE_MOBILE) {
                subType = info.getSubtypeName();
                if (TextUtils.isEmpty(subType)) {
                    netType = info.getTypeName();
                } else {
                    netType = subType;
                }
            } else if (type == android.net.ConnectivityManager.TYPE_WIFI) {
                netType = "WIFI";
            } else {
                netType = "unknown";
            }
        } else {
            netType = "DISABLE";
        }
        return netType;
    }

    public static class HostMatch {
        /**
         * Returned for every miss, with host null and matched false.
         */
        public static final HostMatch EMPTY = new HostMatch();

        public String host;
        public boolean matched;

        public HostMatch() {
        }

        public HostMatch(String host, boolean match) {
            this.host = host;
            this.matched = match;
        }
    }
}
