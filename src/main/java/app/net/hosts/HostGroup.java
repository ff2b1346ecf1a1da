/*
 * Keeps an ordered host list for one named service plus a second list consulted when picking a
 * socket factory, and rotates among hosts by a position counter. Subclasses supply only
 * collectUrls, which fills both lists; replaceHosts installs them, save and restore round-trip
 * them through preferences under keys suffixed with the name, and onHostFailed advances the
 * rotation. The methods that touch the lists or position synchronize on the instance.
 */
package app.net.hosts;

import android.text.TextUtils;

import app.net.config.HostUrls;
import app.net.config.IdcConfig;
import app.ssl.SslHelper;
import app.prefs2.PrefsWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

public abstract class HostGroup {
    public final String name;
    public final boolean sslEnabled;
    public final List<String> hosts;
    public final List<String> sslHosts;
    public int position;

    public HostGroup(String name, boolean sslEnabled, int varTag) {
        this.name = name;
        this.sslEnabled = sslEnabled;
        this.hosts = new ArrayList<>();
        this.sslHosts = new ArrayList<>();
    }

    public final synchronized void replaceHosts(List<String> newHosts, List<String> newSslHosts) {
        // Resetting position makes rotation start again at the first of the new hosts.
        position = 0;
        hosts.clear();
        sslHosts.clear();
        hosts.addAll(newHosts);
        sslHosts.addAll(newSslHosts);
    }

    public final synchronized void save(PrefsWrapper prefsWrapper) {
        PrefsWrapper.EditorWrapper editor = prefsWrapper.edit();
        // Lists are stored comma-joined and restore splits on commas, so no host may contain a
        // comma.
        editor.putString("hosts_" + name, TextUtils.join(",", hosts));
        editor.putString("ssl_hosts_" + name, TextUtils.join(",", sslHosts));
        editor.putInt("position_" + name, position);
        editor.apply();
    }

    public abstract void collectUrls(List<String> hosts, List<String> sslHosts, HostUrls local, IdcConfig cloud);

    // Rotates through the hosts by the stored position
    public final synchronized String currentHost() {
        // Hosts must be non-empty, or the modulo by zero throws ArithmeticException; with 3 hosts
        // and position 5 this returns index 2.
        return hosts.get(position % hosts.size());
    }

    public final synchronized List<String> getHosts() {
        // Returns a copy, so callers can iterate it without holding the lock while the group is
        // changed.
        return new ArrayList<>(hosts);
    }

    public synchronized SSLSocketFactory getSslSocketFactory(String host) {
        if (sslHosts.contains(host))
            return SslHelper.createTrustAllSocketFactoryQuiet();

        return SslHelper.createSocketFactory();
    }

    public final Collection<String> loadHosts(PrefsWrapper prefs, String prefix) {
        String value = prefs.getString(prefix + "_" + name, "");

        // An empty or missing preference gives an empty list rather than a single empty-string
        // host.
        if (TextUtils.isEmpty(value)) {
            return Collections.emptyList();
        }

        return Arrays.asList(value.split(","));
    }

    public final synchronized boolean restore(PrefsWrapper prefs) {
        hosts.clear();
        sslHosts.clear();

        hosts.addAll(loadHosts(prefs, "hosts"));
        sslHosts.addAll(loadHosts(prefs, "ssl_hosts"));
        position = prefs.getInt("position_" + name, 0);

        // False means nothing usable was saved under this name.
        return !hosts.isEmpty();
    }

    public final synchronized void onHostFailed(String host) {
        // Advances when the failed host is the current one or is not in the list; a failure of
        // another listed host leaves the position unchanged.
        if (currentHost().equals(host) || !hosts.contains(host)) {
            position++;
        }
    }
}
