package app.core.im.upload;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.kwai.imsdk.internal.config.HardCodeResourceRule;
import com.kwai.imsdk.internal.config.ResourceConfig;
import com.kwai.imsdk.internal.config.ResourceRule;
import com.kwai.imsdk.internal.config.RulesData;

import app.core.ConfigModuleManager;
import app.core.im.upload.source.KsUri;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The rules that turn a resource uri (ks://namespace/id) into the urls it can be downloaded from:
 * loaded from what was stored, replaced by what the server (or the built-in rules) sends, and
 * the built-in host rule when there are none.
 */
public class EditorInitializer {
    private static final Gson GSON = new Gson();

    public final Context context;
    /** Whether the rules are fetched from the server (else the built-in ones are used). */
    public final boolean online;
    /** Whether downloads of rules that ask for it carry the verification parameters. */
    public final boolean verify;
    private volatile ResourceConfig config;
    private volatile RulesData rules;

    public EditorInitializer(Context context, boolean online, boolean verify) {
        this.context = context;
        this.online = online;
        this.verify = verify;
    }

    /** Loads the rules stored from the last fetch. */
    public void prepare() {
        if (config == null) {
            apply(ResourceUtils.getLocalConfig());
        }
    }

    /** The version of the rules held (0 when none), sent so the server answers only newer ones. */
    public int getResourceContext() {
        ResourceConfig current = config;
        return current == null ? 0 : current.version;
    }

    public boolean getResourceVersion() {
        return online;
    }

    /** New rules arrived: kept, and stored for the next start. */
    public void onResourceConfigLoaded(String json) {
        if (apply(json)) {
            ResourceUtils.saveLocalConfig(json);
        }
    }

    private boolean apply(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            ResourceConfig parsed = GSON.fromJson(json, ResourceConfig.class);
            if (parsed == null || TextUtils.isEmpty(parsed.mData)) {
                return false;
            }
            RulesData data = GSON.fromJson(parsed.mData, RulesData.class);
            if (data == null) {
                return false;
            }
            config = parsed;
            rules = data;
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * The urls the resource can be downloaded from, the default rule's first; with the app's
     * server set (app.server.override), each on that server.
     */
    public List<String> queryTags(KsUri uri) {
        List<ResourceRule> candidates = new ArrayList<>();
        RulesData data = rules;
        if (data != null) {
            if (data.mDefaultRule != null) {
                candidates.add(data.mDefaultRule);
            }
            if (data.mRules != null) {
                candidates.addAll(data.mRules);
            }
        }
        if (candidates.isEmpty()) {
            candidates.add(new HardCodeResourceRule());
        }
        Set<String> urls = new LinkedHashSet<>();
        String id = String.valueOf(uri.getResourceId());
        boolean toServer = !TextUtils.isEmpty(ConfigModuleManager.getInstance().getServerOverride());
        for (ResourceRule rule : candidates) {
            String url = rule.getUrl(false, false);
            if (!TextUtils.isEmpty(url)) {
                url = url.replace("{RESOURCE_ID}", id);
                String path = url.substring(url.indexOf('/', url.indexOf("://") + 3));
                urls.add(toServer ? ResourceUtils.getApiBaseUrl() + path : url);
            }
        }
        return new ArrayList<>(urls);
    }
}
