/*
 * Keeps one shared DNS resolver setup for the process. init stores the application context, reads
 * the "smartdnsv2" entry from the SDK config store and passes it to loadConfig. loadConfig takes
 * the nested resolveConfig string and builds a new BradaZaResolver from it. If the entry is still
 * empty at init, a START_SERVICE_FAIL event is sent and a listener is registered so a later config
 * push reloads the resolver. Fields resolver, context, resolveConfig and initialized are read and
 * written under lock. resolveHost returns an empty list until loadConfig has run.
 */
package app.bradaza;

import android.content.Context;
import android.text.TextUtils;

import app.event2.CommonParams;
import app.event2.ReportEvent;
import app.json.JsonPayload;
import app.evmero.log.LogManager;
import app.sdk.ImSdkManager;
import app.sdk.config.TextSegment;
import app.bradaza.resolver.DnsResult;
import app.bradaza.resolver.ResolvedAddress;
import app.bradaza.resolver.BradaZaResolver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BradaZaManager {
    public static BradaZaManager instance;

    /**
     * Monitor for resolver, context, resolveConfig and initialized. loadConfig takes it again
     * while init or the listener already holds it, which Java's reentrant monitors allow.
     */
    public Object lock = new Object();

    public BradaZaResolver resolver;

    public Context context;

    public String resolveConfig;

    public boolean initialized = false;

    // Reloads the config once it becomes available after init
    public TextSegment listener = new TextSegment() {
        @Override
        public void onConfig(String config) {
            synchronized (lock) {
                // A push that arrives before init has built a resolver is ignored. After init,
                // every push rebuilds the resolver.
                if (resolver != null) {
                    loadConfig(config);
                }
            }
        }
    };

    public static BradaZaManager getInstance() {
        synchronized (BradaZaManager.class) {
            if (instance == null) {
                instance = new BradaZaManager();
            }
            return instance;
        }
    }

    public final void loadConfig(String config) {
        synchronized (lock) {
            // An empty config skips parsing but still rebuilds the resolver with the previous
            // resolveConfig, which is null on the first run.
            if (!TextUtils.isEmpty(config)) {
                try {
                    JSONObject configObj = new JSONObject(config);
                    // A missing "config" object or a malformed string throws JSONException. The
                    // catch swallows it, so resolveConfig keeps its earlier value.
                    configObj = configObj.getJSONObject("config");
                    if(configObj != null) {
                        if (configObj.has("resolveConfig")) {
                            resolveConfig = configObj.getString("resolveConfig");
                        }
                    }
                } catch (JSONException e) {
                }
            }
            // Each load creates a new resolver and replaces the old one, so updateConfig always
            // targets the current instance.
            resolver = new BradaZaResolver(context);
            resolver.updateConfig(resolveConfig);
            // Set even when parsing failed, so resolveHost goes ahead with whatever resolveConfig
            // holds.
            initialized = true;
        }
    }

    public final void reportEvent(String reason) {
        JsonPayload payload = new JsonPayload();
        JsonPayload jsonPayload = new JsonPayload();
        jsonPayload.put("reason", reason);
        // status holds the reason object as a string, so the content is JSON nested inside a JSON
        // string value.
        payload.put("status", jsonPayload.toString());
        ReportEvent.Builder builder = ReportEvent.newBuilder();
        builder.setBiz("VP_BRADAZA");
        builder.setContent(payload.toString());
        builder.setAction("BACKGROUND_TASK_EVENT");
        CommonParams.CommonParamsBuilder commonParamsBuilder = CommonParams.newBuilder();
        commonParamsBuilder.setRealtime(true);
        commonParamsBuilder.setServiceName("smartdnsv2");
        builder.setCommonParams(commonParamsBuilder.build());
        ReportEvent event = builder.build();
        // The event is dropped when the logging config is absent. An IllegalStateException from
        // the reporter is also swallowed, so reporting never throws to the caller.
        if(LogManager.getInstance().getConfig() == null) {
            return;
        }

        try {
            ImSdkManager.getInstance().getReporter().send(event);
        } catch (IllegalStateException e) {
        }


    }

    public List<DnsRecord> resolveHost(String host) {
        List<DnsRecord> dnsResults = new ArrayList<>();
        if (TextUtils.isEmpty(host)) {
            return dnsResults;
        }

        synchronized (lock) {
            // Checking under lock means a caller never sees a half-built resolver during
            // loadConfig.
            if (!initialized) {
                return dnsResults;
            }

            List<ResolvedAddress> result = resolver.resolve(host);

            if (result == null || result.isEmpty()) {
                return dnsResults;
            }

            for (ResolvedAddress address : result) {
                // Remaining lifetime is expireAt minus now. Example: an address created with ttl
                // 60000 at time T expires at T+60000. Read 15000 ms later, it yields ttl 45000,
                // and it goes negative once expired. The host slot receives the IP string.
                DnsResult dnsResult = new DnsResult(address.ip, address.expireAt - System.currentTimeMillis(),
                        address.expireAt, address.resolverType);
                dnsResults.add(dnsResult);
            }
            return dnsResults;
        }
    }

    public boolean init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Input Parameter should not be null!");
        }

        synchronized (lock) {
            if (resolver != null) {
                // Later calls return true at once and ignore the context they are given.
                return true;
            }
            // Stores the application context rather than the caller's.
            this.context = context.getApplicationContext();
            String bradazaV2Config = ImSdkManager.getInstance().getConfigStore().get("smartdnsv2");
            if (TextUtils.isEmpty(bradazaV2Config)) {
                reportEvent("START_SERVICE_FAIL");
                ImSdkManager.getInstance().getConfigStore().addListener("smartdnsv2", listener);
            }
            // Runs even when the config is empty, so after init the resolver exists and
            // initialized is true.
            loadConfig(bradazaV2Config);
            return true;
        }
    }

}
