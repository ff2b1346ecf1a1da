/*
 * Builds the list of prefetch requests for an event. It reads the cached package configs, keeps
 * each prefetch entry that has a URL, whose event matches and that has not yet been used for the
 * package's current version, and stamps the entry with the package id and version. It then fills
 * the ${...} placeholders in the entry's content. Built-in placeholders come from the SDK's common
 * params and the device build info. The remaining placeholders are filled from a caller's
 * resolver, or from a JSON object of string arguments when one is given. Entries are changed in
 * place and appended to the caller's list.
 */
package yoda.hybrid;

import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.kwai.yoda.YodaBridge;
import com.kwai.yoda.hybrid.PrefetchInfoParams;
import com.kwai.yoda.model.HybridPackageInfo;
import com.kwai.yoda.model.PrefetchInfo;

import sdk.core.ImSdkManager;
import app.util.StringUtils2;
import app.debug.util.GsonUtil2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HybridPrefetcher {

    /**
     * Appends to prefetchInfos without clearing it. A non-empty jsonArgument takes precedence over
     * prefetchResolver for filling placeholders.
     */
    public static void collectPrefetchInfos(String eventType, String jsonArgument, PrefetchResolver prefetchResolver, List<PrefetchInfo> prefetchInfos) {
        String configKey = "key_hybrid_config";
        // The result is empty when nothing is stored or parsing fails, and then nothing is
        // collected.
        Map<String, HybridPackageInfo> packages = HybridSpCache.getMap(ImSdkManager.getInstance().getContext(), configKey, String.class, HybridPackageInfo.class);
        if (packages != null && !packages.isEmpty()) {
            for (String hyId : packages.keySet()) {
                HybridPackageInfo hybridPackageInfo = packages.get(hyId);
                List<PrefetchInfo> packagePrefetchInfos = hybridPackageInfo.mPrefetchInfos;
                if (packagePrefetchInfos != null && packagePrefetchInfos.size() > 0) {
                    Iterator it = packagePrefetchInfos.iterator();
                    while (it.hasNext()) {
                        PrefetchInfo prefetchInfo = (PrefetchInfo) it.next();
                        if (!StringUtils2.isEmpty(prefetchInfo.mUrl)) {
                            // The package's own hyId and version are used to look up the
                            // used-event marker, not the map key.
                            if (shouldPrefetch(eventType, prefetchInfo, hybridPackageInfo.mHyId, hybridPackageInfo.mVersion)) {
                                prefetchInfo.mVersion = hybridPackageInfo.mVersion;
                                prefetchInfo.mHyId = hybridPackageInfo.mHyId;
                                // Entries with no content are added as they are, so neither the
                                // built-in variables nor the content-type header handling is
                                // applied to them.
                                if (!StringUtils2.isEmpty(prefetchInfo.mContent)) {
                                    if (StringUtils2.isEmpty(jsonArgument)) {
                                        resolveContent(prefetchResolver, prefetchInfo);
                                    } else {
                                        resolveContentFromJson(jsonArgument, prefetchInfo);
                                    }
                                    prefetchInfos.add(prefetchInfo);
                                } else {
                                    prefetchInfos.add(prefetchInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills built-in variables first, then scans the content once, split on '}'. Within each
     * segment, the text after the first "${" is taken as a key. Example: "a=${x}&b=${y}" splits
     * into "a=${x" and "&b=${y", which give the keys "x" and "y". If the resolver maps x to "1",
     * "${x}" is replaced everywhere, giving "a=1&b=${y}". The segments come from the content
     * before any replacement, so a placeholder inside a resolved value is not expanded.
     */
    public static PrefetchInfo resolveContent(PrefetchResolver prefetchResolver, PrefetchInfo prefetchInfo) {
        fillBuiltinVariables(prefetchInfo);
        if (prefetchInfo.mContent.contains("${")) {
            // Each segment up to a closing brace may hold one ${key} placeholder
            for (String segment : prefetchInfo.mContent.split("\\}")) {
                int start = segment.indexOf("${");
                if (start >= 0) {
                    // A segment ending right at "${" (content like "${}") has an empty key and is
                    // skipped.
                    start += 2;
                    if (start < segment.length()) {
                        String substring = segment.substring(start);
                        String resolve = prefetchResolver.resolve(substring);
                        // The placeholder stays as it is when the resolver returns an empty value
                        // or the key unchanged.
                        if (!StringUtils2.isEmpty(resolve) && !resolve.equals(substring)) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("${");
                            sb.append(substring);
                            sb.append("}");
                            prefetchInfo.mContent = prefetchInfo.mContent.replace(sb.toString(), resolve);
                        }
                    }
                }
            }
        }
        return prefetchInfo;
    }

    /**
     * Uses the same segment scan as resolveContent, but looks values up in jsonArgument parsed as
     * a string map. Example: with {"page":"home"}, "p=${page}" becomes "p=home", while a key that
     * is absent from the JSON leaves its placeholder in place.
     */
    public static PrefetchInfo resolveContentFromJson(String jsonArgument, PrefetchInfo prefetchInfo) {
        fillBuiltinVariables(prefetchInfo);
        if (prefetchInfo.mContent.contains("${")) {
            // The JSON is parsed only when a placeholder is still present after the built-in
            // variables are filled.
            HashMap<String, String> arguments = (HashMap<String, String>) GsonUtil2.fromJsonType(jsonArgument, new TypeToken<HashMap<String, String>>() {
            }.getType());
            for (String segment : prefetchInfo.mContent.split("\\}")) {
                int start = segment.indexOf("${");
                if (start >= 0) {
                    start += 2;
                    if (start < segment.length()) {
                        String key = segment.substring(start);
                        String value = arguments.get(key);
                        if (!StringUtils2.isEmpty(value) && !value.equals(key)) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("${");
                            sb.append(key);
                            sb.append("}");
                            prefetchInfo.mContent = prefetchInfo.mContent.replace(sb.toString(), value);
                        }
                    }
                }
            }
        }
        return prefetchInfo;
    }

    /**
     * The event match is a substring test: an mEvent of "onload,onshow" matches the eventType
     * "onload", and an empty eventType matches any non-empty mEvent. Used events are recorded per
     * package under "key_prefetch_used_<hyId>_config".
     */
    public static boolean shouldPrefetch(String eventType, PrefetchInfo prefetchInfo, String hyId, int versionCode) {
        if (StringUtils2.isEmpty(prefetchInfo.mEvent)) {
            return false;
        }
        boolean contains = prefetchInfo.mEvent.contains(eventType);
        if (!contains) {
            return false;
        }
        // Events already used for this package version are not prefetched again
        PrefetchInfoParams prefetchInfoParams = HybridSpCache.getObject(ImSdkManager.getInstance().getContext(), String.format("key_prefetch_used_%s_config", new Object[]{hyId}), PrefetchInfoParams.class);
        if (prefetchInfoParams == null) {
            return true;
        }
        // A marker recorded for an older version is ignored, so each new package version can
        // prefetch again.
        if (prefetchInfoParams.mVersion < versionCode) {
            return true;
        }
        // Here the whole mEvent must equal a recorded event exactly, unlike the substring test
        // above; an mEvent that matches no recorded entry is still prefetched.
        for (String equals : prefetchInfoParams.mEvents) {
            if (prefetchInfo.mEvent.equals(equals)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces every occurrence of each built-in ${name} token in mContent. Null params become
     * empty strings, and the channel and country code are uppercased with Locale.US so the result
     * does not depend on the device locale. When the common params are null, the method returns at
     * once, so neither the tokens nor the content-type header are handled.
     */
    public static PrefetchInfo fillBuiltinVariables(PrefetchInfo prefetchInfo) {
        if (ImSdkManager.getInstance().getCommonParams() == null) {
            return prefetchInfo;
        }
        replaceVariable(prefetchInfo, "${kpn}", StringUtils2.nullToEmpty(ImSdkManager.getInstance().getCommonParams().getProductName()));
        replaceVariable(prefetchInfo, "${kpf}", StringUtils2.nullToEmpty(ImSdkManager.getInstance().getCommonParams().getPlatform()));
        replaceVariable(prefetchInfo, "${userId}", StringUtils2.nullToEmpty(ImSdkManager.getInstance().getCommonParams().getUserId()));
        replaceVariable(prefetchInfo, "${did}", StringUtils2.nullToEmpty(ImSdkManager.getInstance().getCommonParams().getDeviceId()));
        replaceVariable(prefetchInfo, "${c}", StringUtils2.nullToEmpty(ImSdkManager.getInstance().getCommonParams().getChannel()).toUpperCase(Locale.US));
        replaceVariable(prefetchInfo, "${ver}", StringUtils2.nullToEmpty(ImSdkManager.getInstance().getCommonParams().getVersion()));
        replaceVariable(prefetchInfo, "${appver}", StringUtils2.nullToEmpty(ImSdkManager.getInstance().getCommonParams().getAppVersion()));
        replaceVariable(prefetchInfo, "${language}", StringUtils2.nullToEmpty(ImSdkManager.getInstance().getCommonParams().getLanguage()));
        replaceVariable(prefetchInfo, "${countryCode}", StringUtils2.nullToEmpty(ImSdkManager.getInstance().getCommonParams().getCountryCode()).toUpperCase(Locale.US));
        replaceVariable(prefetchInfo, "${sys}", "ANDROID_" + Build.VERSION.RELEASE);
        replaceVariable(prefetchInfo, "${mod}", Build.MANUFACTURER + "(" + Build.MODEL + ")");
        // Without a Yoda config, the fixed name "android_device_name" is used.
        replaceVariable(prefetchInfo, "${deviceName}", YodaBridge.get().getConfig() != null ? YodaBridge.get().getConfig().getDeviceName() : "android_device_name");
        replaceVariable(prefetchInfo, "${lat}", String.valueOf(ImSdkManager.getInstance().getCommonParams().getLatitude()));
        replaceVariable(prefetchInfo, "${lon}", String.valueOf(ImSdkManager.getInstance().getCommonParams().getLongitude()));
        Map<String, String> map = prefetchInfo.mHeaderMap;
        // The key is matched case-sensitively; only the exact lowercase "content-type" is moved
        // from the headers into mContentType.
        if (map != null && map.containsKey("content-type")) {
            prefetchInfo.mContentType = prefetchInfo.mHeaderMap.remove("content-type");
        }
        return prefetchInfo;
    }

    /**
     * Replaces all occurrences of the token, and does nothing when the content is empty.
     */
    public static void replaceVariable(PrefetchInfo prefetchInfo, String variable, String replaceContent) {
        if (!StringUtils2.isEmpty(prefetchInfo.mContent) && prefetchInfo.mContent.contains(variable)) {
            prefetchInfo.mContent = prefetchInfo.mContent.replace(variable, replaceContent);
        }
    }
}
