/*
 * Resolves a host name to an address on a background thread and caches one domain/IP pair per
 * network key, so an address found on one network is not reused on another. startResolve refreshes
 * the current key from the device and, when the key has changed and its cached entry is missing or
 * nearly stale, starts a lookup of the backup host. getDomainIP reads the cache for the current
 * key and, on a miss, starts the same lookup and polls the cache every 10 ms until an address
 * appears, the thread finishes or the configured timeout passes. queryDomainIP only reads the
 * cache. Each finished lookup, and each wait that times out, is logged and sent to MonitorAgent.
 */
package com.kwai.chat.kwailink.dns;

import android.os.SystemClock;

import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.config.KwaiLinkIpInfoManager;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.monitor.MonitorAgent;
import com.kwai.chat.kwailink.os.Device;
import com.kwai.chat.kwailink.os.network.AccessPoint;
import com.kwai.chat.kwailink.os.network.NetworkDash;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * DNS解析管理类，负责DNS的域名解析，域名和IP的存放，根据网络状况和域名获得IP
 */
public class DomainManager {
    public static final String TAG = "DomainManager";

    /**
     * Codes handed to statistic as errCode: ResolveThread.run produces 0, 10000 and 10002, and
     * getDomainIP produces 10001 when its wait ends without an address.
     */
    public static final int RET_CODE_DNS_SUCCESS = 0;        // 解析成功
    public static final int RET_CODE_DNS_UNKNOWN_HOST = 10000; // 解析失败
    public static final int RET_CODE_DNS_TIME_OUT = 10001;        // 解析超时
    public static final int RET_CODE_DNS_LOCAL_EXCEPTION = 10002; // 解析失败

    /**
     * getDomainIP adds this to its elapsed counter after each sleep, so the wait is measured by
     * summing sleeps rather than by reading the clock; being a byte, it must stay below 128.
     */
    public static final byte SLEEP_INTERVAL = 10; // 每次线程休眠时间间隔

    /**
     * Holds only the latest domain/IP pair for one network key; a new lookup stored under the same
     * key overwrites the previous domain, so at most one domain is cached per network.
     */
    public static class NetKeyDomainIpData {
        public static final int VALID_TIME = 10 * 60 * 1000;  // DNS解析结果缓存失效时间， 10分钟

        public String netKey;
        public String domain;
        public volatile String ip;
        public volatile long refreshTime;

        public NetKeyDomainIpData(String netKey) {
            this.netKey = netKey;
        }

        public boolean isValid() {
            // A refreshTime of 0 means never written. Example: written at 1,000,000 ms elapsed,
            // the entry stays valid until 1,600,000 ms.
            return refreshTime > 0 && SystemClock.elapsedRealtime() - refreshTime <= VALID_TIME;
        }

        public boolean needUpdate() {
            // A refresh is due once three quarters of the lifetime has passed (450,000 ms, 7.5
            // minutes), so startResolve can renew the entry before isValid turns false at 600,000
            // ms.
            return refreshTime <= 0 || SystemClock.elapsedRealtime() - refreshTime > VALID_TIME * 3 / 4;
        }

        public String getIp(String domain) {
            // The domain match ignores case, and a null domain never matches, so a lookup for a
            // different host on the same network misses.
            if (domain != null && domain.equalsIgnoreCase(this.domain)) {
                if (isValid()) {
                    return ip;
                }
            }
            return null;
        }

        public void setDomainIp(String domain, String ip) {
            // refreshTime is written last, after domain and ip.
            this.domain = domain;
            this.ip = ip;
            this.refreshTime = SystemClock.elapsedRealtime();
        }
    }

    // DNS解析的线程，在新线程中进行DNS解析，避免阻塞调用线程
    public class ResolveThread extends Thread {
        public String domain;
        /**
         * The network key current when the lookup started; the result is stored under this key,
         * not under whatever key is current when the lookup ends.
         */
        public volatile String key;

        /**
         * Set by startDefaultHostThread when the network key changed while this lookup was still
         * running; run then skips storing the address but still reports it.
         */
        public volatile boolean isExpired = false;
        public volatile boolean isCompleted = false;

        public ResolveThread(String domain, String key) {
            this.domain = domain;
            this.key = key;
        }

        public void addDomainIpInMap(String domain, String ip) {
            // A null key means the network key was unknown when the lookup started, so the result
            // is not cached.
            if (key == null) {
                return;
            }
            NetKeyDomainIpData data = mMap.get(key);
            // Creates the entry for this key on the first successful lookup.
            if (data == null) {
                data = new NetKeyDomainIpData(key);
                mMap.put(key, data);
            }
            data.setDomainIp(domain, ip);
        }

        public void setExpired(boolean isExpired) {
            this.isExpired = isExpired;
        }

        public boolean isCompleted() {
            return isCompleted;
        }

        public String getKey() {
            return key;
        }

        @Override
        public void run() {
            isCompleted = false;

            long beginTime = SystemClock.elapsedRealtime();
            String ip = null;
            int errCode;

            try {
                // getByName blocks until the resolver answers or fails, which is why the lookup
                // runs on its own thread; the returned address's text form is what gets cached.
                InetAddress addr = InetAddress.getByName(domain);
                ip = addr.getHostAddress();
                if (ip != null && !isExpired) {
                    addDomainIpInMap(domain, ip);
                }
                errCode = RET_CODE_DNS_SUCCESS;
            } catch (UnknownHostException e1) {
                KwaiLinkLog.w(TAG, "Inet Address fail exception : " + e1);
                errCode = RET_CODE_DNS_UNKNOWN_HOST;
            } catch (Exception e2) {
                KwaiLinkLog.w(TAG, "Inet Address fail exception : " + e2);
                errCode = RET_CODE_DNS_LOCAL_EXCEPTION;
            } catch (Error e) {
                KwaiLinkLog.w(TAG, "Inet Address fail exception : " + e);
                errCode = RET_CODE_DNS_LOCAL_EXCEPTION;
            }

            // Set before statistic so a waiting getDomainIP can stop polling without waiting for
            // the report.
            isCompleted = true;
            statistic(beginTime, domain, ip, errCode);
        }
    }

    /**
     * Creates one shared instance on the first call and returns it afterwards.
     */
    public static DomainManager getInstance() {
        synchronized (DomainManager.class) {
            if (sInstance == null) {
                synchronized (DomainManager.class) {
                    if (sInstance == null) {
                        sInstance = new DomainManager();
                    }
                }
            }
            return sInstance;
        }
    }

    public static DomainManager sInstance = null;

    // 当前网络key，如果netkey和mMap中的key一致，就从里面获取ip
    public volatile String mNetworkKey = AccessPoint.NONE.getName();

    // netkey为key，value为相应的域名以及ip信息
    public ConcurrentMap<String, NetKeyDomainIpData> mMap = new ConcurrentHashMap<String, NetKeyDomainIpData>();

    // 默认域名的DNS解析线程
    public ResolveThread mDefaultHostThread = null;

    private String getIpFromMap(String domain) {
        // Reads mNetworkKey once into a local so the null check and the map lookup use the same
        // value even if startResolve changes it meanwhile.
        String netKey = mNetworkKey;
        NetKeyDomainIpData data = netKey == null ? null : mMap.get(netKey);
        if (data != null) {
            return data.getIp(domain);
        }

        return null;
    }

    private boolean isNetwokKeyChanged() {
        // Stores the device key in mNetworkKey whenever it differs, ignoring case; a null key
        // counts as a change on every call, so startResolve checks the cache each time while the
        // key is unknown.
        String netKey = Device.Network.getKey();
        if (netKey == null) {
            mNetworkKey = null;
            return true;
        } else {
            if (!netKey.equalsIgnoreCase(mNetworkKey)) {
                mNetworkKey = netKey;
                return true;
            }
        }
        return false;
    }

    /**
     * Synchronized so concurrent callers share one lookup: a live thread started for the same key
     * is reused, and one started for another key is marked expired and replaced. If creating or
     * starting the thread throws, null is returned, which getDomainIP treats as no address.
     */
    private synchronized ResolveThread startDefaultHostThread() {
        if (mDefaultHostThread != null && mDefaultHostThread.isAlive()) {
            if (mNetworkKey != null && mNetworkKey.equalsIgnoreCase(mDefaultHostThread.getKey())) {
                return mDefaultHostThread;
            } else {
                // 如果旧的网络，DNS还没有解析完毕，设置一下当前的DNS解析线程过期，避免解析结果写入缓存
                mDefaultHostThread.setExpired(true);
            }
        }

        try {
            // The backup host is resolved under the current network key.
            mDefaultHostThread = new ResolveThread(KwaiLinkIpInfoManager.getInstance().getBackupHost(), mNetworkKey);
            mDefaultHostThread.start();
        } catch (Throwable e) {
            return null;
        }

        return mDefaultHostThread;
    }

    private ResolveThread startDnsThread(String domain) {
        // Only the backup host is resolved here; for any other domain no thread starts and
        // getDomainIP returns null on a cache miss.
        if (KwaiLinkIpInfoManager.getInstance().isBackupHost(domain)) {
            return startDefaultHostThread();
        }

        return null;
    }

    private void statistic(long beginTime, String domain, String ip, int errCode) {
        StringBuilder sb = new StringBuilder(70);
        sb.append("[domain=").append(StringUtils.getStringNotNull(domain));
        sb.append(",ip=").append(StringUtils.getStringNotNull(ip));
        sb.append(",errCode=").append(errCode);
        sb.append(",cost=");
        long costTime = SystemClock.elapsedRealtime() - beginTime;
        sb.append(costTime);
        sb.append("ms]");
        KwaiLinkLog.w(TAG, sb.toString());

        // Reported under the command KwaiLink.Dns with the domain in the server-IP slot, port and
        // type 0, and the cost narrowed to int.
        MonitorAgent.onMonitor(
                KwaiLinkGlobal.getClientIp(),
                domain, 0, 0, "KwaiLink.Dns",
                errCode, (int) costTime, 0,
                NetworkDash.getApnType(), NetworkDash.getApnName()
        );
    }

    public String getDomainIP(String domain) {
        String ip = getIpFromMap(domain);
        if (ip == null) {
            long beginTime = SystemClock.elapsedRealtime();

            // 需要同步等待DNS解析实现
            ResolveThread t = startDnsThread(domain);
            if (t == null) {
                return null;
            }

            // time counts only milliseconds slept. Example: with a timeout of 1000 the loop breaks
            // after 101 sleeps, when time reaches 1010, and the real wait is longer since sleeps
            // can overrun.
            long time = 0L, timeout = ConfigManager.getDnsTimeout();
            while (true) {
                ip = getIpFromMap(domain);
                if (ip != null) {
                    return ip;
                }

                // A finished thread ends the wait even if it stored nothing (failure or expired),
                // and the cache is read once more after the loop.
                if (time > timeout || t.isCompleted()) {
                    break;
                }

                try {
                    Thread.sleep(SLEEP_INTERVAL);
                    time += SLEEP_INTERVAL;
                } catch (InterruptedException e) {
                    KwaiLinkLog.w(TAG, "getDomainIP InterruptedException " + e);
                    // Interruption abandons the wait and returns null; the lookup thread keeps
                    // running and may still fill the cache.
                    return null;
                }
            }

            ip = getIpFromMap(domain);
            // A timeout is reported only when no address arrived; a failed lookup has already been
            // reported by the thread.
            if (time > timeout && ip == null) {
                statistic(beginTime, domain, ip, RET_CODE_DNS_TIME_OUT);
            }

            return ip;
        }

        return ip;
    }

    public String queryDomainIP(String domain) {
        String ip = getIpFromMap(domain);
        if (ip != null) {
            return ip;
        }

        // Never blocks: on a miss it returns the domain unchanged so the caller can still connect
        // by host name.
        return domain;
    }

    public void startResolve() {
        // While offline it returns at once and leaves mNetworkKey untouched.
        if (!NetworkDash.isAvailable()) {
            KwaiLinkLog.i(TAG, "startResolve, but net not available");
            return;
        }

        KwaiLinkLog.i(TAG, "startResolve");
        if (isNetwokKeyChanged()) {
            String netKey = mNetworkKey;
            NetKeyDomainIpData data = netKey == null ? null : mMap.get(netKey);
            // Only a changed key leads here, so on an unchanged network no refresh starts even
            // when needUpdate is true.
            if (data == null || data.needUpdate()) {
                startDefaultHostThread();
            }
        }
    }
}
