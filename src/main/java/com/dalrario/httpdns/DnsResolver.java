/*
 * Resolves host names to IP records on a background handler thread and caches the results per host
 * and network identity. lookup returns unexpired cached records at once; on a miss with a
 * non-empty config it queues the host and posts a prefetch packet to the Dispatcher. The handler
 * runs a query step and then a filter step, posts a report packet, caches non-empty results and
 * re-queues the host before its earliest record expires. The cache, requestedHosts and inFlight
 * are shared by callers, the handler thread and the connectivity receiver.
 */
package com.dalrario.httpdns;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import app.dns.FilterTask;
import app.dns.QueryTask;
import app.dns.ResolveStats;
import app.dns.ResolvedRecord;
import app.dns.proto.Envelope;
import app.dns.proto.HostList;
import app.dns.proto.Packet;
import app.dns.proto.ResolveRecords;
import app.dns.proto.ResolveStat;
import app.dns.dispatch.RequestBuilder;
import app.net.DispatchRunnable;
import app.net.Dispatcher;
import app.net.ErrorLogger;
import app.net.LoggingInterceptor;
import app.util.DimenUtils;
import app.util.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

/**
 * HTTPDNS 解析器
 */
public class DnsResolver {

    public final Context context;
    /**
     * The key is host + " & " + network id, so one host has a separate entry for each network;
     * LruCache(1024) keeps at most 1024 entries, and every access locks on the cache because the
     * handler thread writes while lookup reads.
     */
    public final LruCache<String, List<ResolvedRecord>> cache;
    public final HttpDnsNetworkChangeReceiver receiver;
    /**
     * lookup drops any cached record whose ip is in this set.
     */
    public final Set<String> pendingHosts;
    public final Handler handler;
    /**
     * Packets are posted to this dispatcher's handler inside a DispatchRunnable.
     */
    public final Dispatcher host;
    public m.x client;
    public ResolveConfig config;
    /**
     * Network id last acted on; the receiver ignores broadcasts that report the same id.
     */
    public String currentNetwork;
    /**
     * While true, scheduleHost only stores hosts in requestedHosts and posts nothing.
     */
    public boolean active;

    public DnsResolver(Context context, Dispatcher host) {
        this.context = context;
        this.host = host;
        //主机名+网络=唯一记录
        this.cache = new LruCache(1024);
        //pending hosts
        this.pendingHosts = new HashSet();
        this.active = false;
        // Both sets are concurrent because scheduleHost, the handler thread and the receiver use
        // them from different threads.
        this.requestedHosts = new CopyOnWriteArraySet();
        this.inFlight = Collections.newSetFromMap(new ConcurrentHashMap());
        this.config = new ResolveConfig();


        // Each of the three lettered builder calls gets 10 seconds, and a LoggingInterceptor is
        // added before the client is built.
        m.x.b_2 builder = new m.x.b_2();
        builder.a(10L, TimeUnit.SECONDS);
        builder.b(10L, TimeUnit.SECONDS);
        builder.c(10, TimeUnit.SECONDS);
        builder.a(new LoggingInterceptor());
        this.client = new m.x(builder);

        HandlerThread thread = new HandlerThread("DnsResolver-Handler");
        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that is not alive.
        thread.start();
        this.handler = new ResolveHandler(thread.getLooper());
        this.receiver = new HttpDnsNetworkChangeReceiver();
        // Registered for the resolver's lifetime and unregistered only in finalize.
        this.context.registerReceiver(this.receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

    }

    //HTTPDNS 解析接口
    public List<ResolvedRecord> lookup(String host) {
        List<ResolvedRecord> res = new ArrayList();
        // Example: host a.com with network id unknown-wifi gives the key "a.com & unknown-wifi".
        String hostNetwork = host + " & " + currentNetworkId(context);
        List records;
        synchronized (cache) {
            records = (List) cache.get(hostNetwork);
            // Copies only records that are still before expireTime and not listed in pendingHosts,
            // so the caller gets a new list and expired entries stay in the cache until they are
            // overwritten or evicted.
            if (records != null && !records.isEmpty()) {
                Iterator iterator = records.iterator();
                while (iterator.hasNext()) {

                    ResolvedRecord record = (ResolvedRecord) iterator.next();
                    if (!this.pendingHosts.contains(record.ip) && System.currentTimeMillis() < record.expireTime) {
                        res.add(record);
                    }
                }
            }
        }
        // On a miss the empty list is returned at once and the resolve runs asynchronously, so
        // only a later lookup sees the result; with an empty config nothing is queued.
        if (res.isEmpty() && !isConfigEmpty()) {
            //add this host to resolve queue.
            this.scheduleHost(host);
            List ls = new ArrayList();
            ls.add(host);
            // Uses action type 0 here, while refresh passes 15 from the receiver and 16 from
            // updateConfig.
            this.submitPrefetch(0, ls);
        }
        return res;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // A failure to unregister is caught so that super.finalize still runs.
            this.context.unregisterReceiver(this.receiver);
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
        super.finalize();
    }


    /**
     * Finds the first host config whose hosts list contains host, ignoring case and skipping
     * configs with null hosts, then returns the Resolver constant whose mName equals that config's
     * resolverName. Returns null if no config lists the host, and also if the first matching
     * config names no known resolver, without trying later configs. Example: configs [{hosts
     * null}, {hosts [A.com], resolverName x}] with host a.com give the constant whose mName is x.
     */
    public static Resolver resolverFor(String host, ResolveConfig config) {
        Iterator configIterator = config.hostConfigs.iterator();

        ResolveConfig.HostConfig hostConfig;
        List hosts;
        do {//for each
            do {
                if (!configIterator.hasNext()) {
                    return null;
                }
                hostConfig = (ResolveConfig.HostConfig) configIterator.next();
                hosts = hostConfig.hosts;
            } while (hosts == null);

            Iterator hostIterator = hosts.iterator();
            do {
                if (!hostIterator.hasNext()) {
                    break;
                }
                String hostItem = (String) hostIterator.next();
                if (hostItem.equalsIgnoreCase(host)) {
                    String resolverName = hostConfig.resolverName;
                    Resolver[] resolverNames = Resolver.values();
                    Resolver[] resolvers = resolverNames;
                    int count = resolverNames.length;
                    // return resolver name
                    for (int i = 0; i < count; ++i) {
                        Resolver resolver = resolvers[i];
                        if (resolver.mName.equals(resolverName)) { // 遍历枚举项，对比枚举对象名称
                            return resolver; // 返回符合的枚举类型
                        }
                    }
                    return null;
                }
            } while (true);

        } while (true);
    }


    //resolve queue
    public Set<String> requestedHosts;//requested hosts 待请求的域名
    /**
     * Holds hosts whose resolve message is posted or running; scheduleHost skips these, and the
     * handler removes each one after reporting. requestedHosts, above, holds hosts deferred while
     * active is true.
     */
    public Set<String> inFlight;//progress hosts 正在请求的域名


    /**
     * While active, only records the host for later. Otherwise it clears the host's deferred entry
     * and, unless the host is already in flight, marks it and sends message what=1 carrying the
     * host to the handler thread.
     */
    public final void scheduleHost(String host) {
        Message msg;
        if (this.active) {
            requestedHosts.add(host);
        } else {
            requestedHosts.remove(host);

            // skip hosts that are already being resolved
            if (this.inFlight.contains(host)) {
                return;
            }

            // Marked before sending, so a repeat call made while the message waits in the queue
            // returns early.
            this.inFlight.add(host);
            msg = this.handler.obtainMessage(1);
            msg.obj = host;
            msg.sendToTarget();

        }
    }

    /**
     * Queues hosts present in activeConfig but not in oldConfig, then sends one prefetch packet
     * listing them, using the int argument as the action type. Example: old hosts [a, b] and
     * active hosts [b, c] queue only c, and a null oldConfig makes every active host new. Callers
     * invoke it only after isConfigEmpty is false, so activeConfig.hostConfigs is non-null.
     */
    public final void refresh(ResolveConfig activeConfig, ResolveConfig oldConfig, int networkId) {
        List<String> updatedHosts = new ArrayList();
        List<String> activeHosts = new ArrayList();
        List<String> oldHosts = new ArrayList();

        Iterator activeIterator = activeConfig.hostConfigs.iterator();

        ResolveConfig.HostConfig hostConfig;
        while (activeIterator.hasNext()) {
            hostConfig = (ResolveConfig.HostConfig) activeIterator.next();
            if (hostConfig.hosts != null) {
                activeHosts.addAll(hostConfig.hosts);
            }
        }

        if (oldConfig != null) {
            List oldHostConfigs = oldConfig.hostConfigs;
            if (oldHostConfigs != null) {
                Iterator oldIterator = oldHostConfigs.iterator();
                while (oldIterator.hasNext()) {
                    ResolveConfig.HostConfig oldHostConfig = (ResolveConfig.HostConfig) oldIterator.next();
                    if (oldHostConfig.hosts != null) {
                        oldHosts.addAll(oldHostConfig.hosts);
                    }
                }
            }
        }

        //added hosts in current config.
        Iterator hostIterator = activeHosts.iterator();
        //filter the changed host.
        while (hostIterator.hasNext()) {
            String activeHost = (String) hostIterator.next();
            // The match is case-sensitive, unlike the case-insensitive match in resolverFor;
            // duplicates in activeHosts stay duplicated here.
            if (!oldHosts.contains(activeHost)) { // add the host active while not existed in old config.
                updatedHosts.add(activeHost);
            }
        }


        //schedule to resolve this hosts.
        Iterator updatedIterator = updatedHosts.iterator();
        while (updatedIterator.hasNext()) {
            String host = (String) updatedIterator.next();
            this.scheduleHost(host);
        }
        List list = updatedHosts;
        // Sent even when no host changed, in which case it carries an empty hosts array.
        submitPrefetch(networkId, list);

    }

    /**
     * Wraps the hosts in a HostList inside an Envelope and posts a packet with status 7, service
     * type 49 and the given action type, so the DispatchRunnable runs on the dispatcher's handler
     * rather than on the caller's thread.
     */
    public final void submitPrefetch(int actionType, List<String> hosts) {
        HostList hostList = new HostList();
        hostList.hosts = (String[]) hosts.toArray(new String[hosts.size()]);
        Envelope packet = new Envelope();
        packet.hostList = hostList;

        RequestBuilder msg = new RequestBuilder();
        msg.status = 7;
        msg.serviceType = 49;
        msg.actionType = actionType;
        msg.content = packet;
        Packet packetTransmit = msg.build();
        this.host.handler.post(new DispatchRunnable(this.host, packetTransmit));
    }

    /**
     * Runs on the resolver's HandlerThread, so hosts resolve one at a time in message order.
     */
    public class ResolveHandler extends Handler {
        public ResolveHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            String hostName = (String) message.obj;

            // An empty config or a null host makes the message a no-op.
            if (!isConfigEmpty() && hostName != null) {
                // The config is read once so a concurrent updateConfig cannot change settings
                // partway through this resolve.
                ResolveConfig activeConfig = DnsResolver.this.config;
                List<ResolvedRecord> records = Collections.emptyList();
                ResolveStats stats = new ResolveStats();
                long tsStart = SystemClock.elapsedRealtime();
                try {
                    // handle the request host
                    requestedHosts.remove(hostName);
                    // resolverFor yields null for a host that no config lists, and that null is
                    // passed to QueryTask as is.
                    QueryTask queryTask = new QueryTask(client, resolverFor(hostName, activeConfig),
                            hostName, activeConfig.queryArgument, activeConfig.queryOption,
                            activeConfig.querySetting, stats);

                    // Both steps are bounded by config timeouts in milliseconds; stats goes to
                    // both tasks, and its result and record fields are read for the report below.
                    List<ResolvedRecord> queriedRecords = queryTask.execute(activeConfig.resolveTimeout, TimeUnit.MILLISECONDS);

                    FilterTask filterTask = new FilterTask(queriedRecords, activeConfig.filterArgument,
                            activeConfig.filterSetting, stats);

                    records = filterTask.execute(activeConfig.filterTimeout,
                            TimeUnit.MILLISECONDS);

                    stats.status = 7;
                } catch (Exception e) {
                    stats.errorMessage = Log.getStackTraceString(e);
                    stats.status = 7;
                    e.printStackTrace();
                }

                stats.host = hostName;
                stats.cost = SystemClock.elapsedRealtime() - tsStart;

                ResolveStat resolveStat = new ResolveStat();
                resolveStat.cost = stats.cost;
                resolveStat.errorMessage = FileUtils.nullToEmpty(stats.errorMessage);

                Envelope packet = new Envelope();
                ResolveRecords resolveRecords = new ResolveRecords();
                packet.resolveRecords = resolveRecords;

                resolveRecords.host = stats.host;
                resolveRecords.resolveTimeout = activeConfig.resolveTimeout;
                resolveRecords.filterTimeout = activeConfig.filterTimeout;
                resolveRecords.queryArgument = activeConfig.queryArgument;
                resolveRecords.primaryResult = stats.primaryResult;
                resolveRecords.primaryRecords = DnsResolver.toRecords(stats.primaryRecords, activeConfig);
                resolveRecords.secondaryResult = stats.secondaryResult;
                resolveRecords.secondaryRecords = DnsResolver.toRecords(stats.secondaryRecords, activeConfig);
                resolveRecords.finalResult = stats.finalResult;
                ResolveRecords.Record[] recordArray = DnsResolver.toRecords(stats.finalRecords, activeConfig);
                resolveRecords.finalRecords = recordArray;
                resolveRecords.bestRecord = recordArray.length > 0 ? recordArray[0] : null;

                RequestBuilder msgBuilder = new RequestBuilder();
                msgBuilder.status = stats.status;
                msgBuilder.serviceType = 50;
                msgBuilder.stat = resolveStat;
                msgBuilder.content = packet;
                Packet transmitPacket = msgBuilder.build();
                host.handler.post(new DispatchRunnable(host, transmitPacket));

                // Removed only after the report is posted; until then, a scheduleHost call for
                // this host returns early.
                inFlight.remove(hostName);
                //clear resolving mark
                //Update cache if necessary
                if (!records.isEmpty() && !isConfigEmpty()) {

                    // The network id is read after the resolve, so if the network changed in the
                    // meantime the records are stored under the new network's key.
                    String hostNetwork = hostName + " & " + currentNetworkId(context);
                    synchronized (cache) {
                        cache.put(hostNetwork, records);
                    }
                    // Takes the earliest expireTime among the records. Example: expiries of
                    // now+60000 and now+30000 with prefetchAhead 5000 give a delay of 25000 ms.
                    long anticipated = records.get(0).expireTime;
                    for (ResolvedRecord record1 : records) {
                        if (record1.expireTime < anticipated)
                            anticipated = record1.expireTime;
                    }
                    // A delay below zero, as when prefetchAhead exceeds the remaining lifetime,
                    // makes the Handler run the re-queue as soon as possible.
                    long schedule = anticipated - System.currentTimeMillis() - config.prefetchAhead;
                    postDelayed(() -> scheduleHost(hostName), schedule);
                }
            }
        }
    }

    /**
     * Empty means a null config, null hostConfigs or zero entries; the field is read once so both
     * checks see the same object.
     */
    public final boolean isConfigEmpty() {
        ResolveConfig config = this.config;
        return config == null || config.hostConfigs == null
                || config.hostConfigs.size() == 0;
    }

    /**
     * Ignores broadcasts while disconnected or when the network id equals currentNetwork;
     * otherwise it drops queued resolve messages and in-flight marks, then re-queues every
     * configured host with action type 15. currentNetwork is updated only for a non-empty config,
     * so with an empty one each later broadcast on the same network repeats the clearing.
     */
    public class HttpDnsNetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!DimenUtils.isNetworkConnected()) {
                return;
            }
            String networkId = DnsResolver.currentNetworkId(context);
            if (TextUtils.equals(networkId, currentNetwork)) {
                return;
            }
            handler.removeMessages(1);
            inFlight.clear();
            if (isConfigEmpty()) {
                //do nothing while config empty
                return;
            }
            refresh(config, null, 15);
            currentNetwork = networkId;
        }
    }

    /**
     * Copies each ResolvedRecord field by field into a new array of equal length. Only the first
     * null among ip, host and resolver, checked in that order, is replaced with an empty string
     * and logged with the config text, so a record with both ip and host null keeps its null host.
     * records must be non-null; an empty list gives an empty array.
     */
    public static ResolveRecords.Record[] toRecords(List<ResolvedRecord> records, ResolveConfig config) {
        int size = records.size();
        ResolveRecords.Record[] hosts = new ResolveRecords.Record[size];
        for (int i = 0; i < records.size() && i < hosts.length; ++i) {
            hosts[i] = new ResolveRecords.Record();
            hosts[i].ip = records.get(i).ip;
            hosts[i].host = records.get(i).host;
            hosts[i].resolver = records.get(i).resolver;
            hosts[i].ttl = records.get(i).ttl;
            hosts[i].expireTime = records.get(i).expireTime;
            NullPointerException pointException = null;
            if (hosts[i].ip == null) {
                pointException = new NullPointerException("ip is null, " + config.toString());
                hosts[i].ip = "";
            } else if (hosts[i].host == null) {
                pointException = new NullPointerException("host is null" + config.toString());
                hosts[i].host = "";
            } else if (hosts[i].resolver == null) {
                pointException = new NullPointerException("resolver is null" + config.toString());
                hosts[i].resolver = "";
            }
            if (pointException != null) {
                ErrorLogger.logError(pointException);
            }
        }
        return hosts;
    }

    /**
     * Builds the identity used in cache keys and change detection: on Wi-Fi, the SSID or
     * unknown-wifi; on a connected mobile network, the GSM cell id or CDMA base station id, else
     * unknown-mobile; in any other case, unknown-identity. Example: a GSM cell with id 1234 yields
     * "1234".
     */
    public static String currentNetworkId(Context context) {
        String networkId;
        if (DimenUtils.isWifiConnected()) {
            networkId = "";
            Object networkInfo = null;
            try {
                Context applicationContext = FileUtils.getContext().getApplicationContext();
                WifiManager wifiManager = (WifiManager) applicationContext.getSystemService(
                        Context.WIFI_SERVICE);
                if (wifiManager != null)
                    networkInfo = wifiManager.getConnectionInfo();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (networkInfo != null)
                networkId = ((WifiInfo) networkInfo).getSSID();
            return TextUtils.isEmpty(networkId) ? "unknown-wifi" : networkId;
        }
        NetworkInfo parent = DimenUtils.getActiveNetworkInfo();
        if (parent != null && parent.isConnected() && parent.getType() == ConnectivityManager.TYPE_MOBILE){
            networkId = "";
            Object networkInfo = null;
            try {
                // From Android M on, the cell location is read only when coarse location
                // permission is granted; without it the result is unknown-mobile.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                            Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null)
                        networkInfo = telephonyManager.getCellLocation();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                if (networkInfo instanceof GsmCellLocation) {
                    networkId = String.valueOf(((GsmCellLocation) networkInfo).getCid());
                } else if (networkInfo instanceof CdmaCellLocation) {
                    networkId = String.valueOf(((CdmaCellLocation) networkInfo).getBaseStationId());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(networkId)) {
                return networkId;
            }
            networkId = "unknown-mobile";
            return networkId;
        }
        return "unknown-identity";
    }

    /**
     * Swaps in the new config. An empty one evicts all cached records, drops queued resolve
     * messages and clears inFlight. A non-empty one queues only hosts absent from the previous
     * config, with action type 16, and stores the current network id so that a later broadcast for
     * the same network is ignored.
     */
    public void updateConfig(ResolveConfig resolveConfig) {
        ResolveConfig old = this.config;
        this.config = resolveConfig;
        if (this.isConfigEmpty()) {
            synchronized (cache) {
                cache.evictAll();
            }
            handler.removeMessages(1);
            inFlight.clear();
        } else {
            this.refresh(resolveConfig, old, 16);
            this.currentNetwork = currentNetworkId(this.context);
        }
    }
}
