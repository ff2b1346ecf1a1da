/*
 * Registers push-provider tokens with the server when broadcasts ask for it, and skips tokens that
 * are already bound unless the request is forced. Two static maps, keyed by provider name, hold
 * the last bound token and the time it was bound. Both are filled once from JSON in
 * PushPreferences, on the first broadcast where loading completes without an exception. The
 * single-provider action registers one token from the intent's extras, and the register-all action
 * binds every cached token again with force. A successful bind updates both maps, rewrites their
 * JSON in preferences and stores the interval from the response.
 */
package com.dalrario.kwik.push.core.process.register;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import common.base.app.push.network.api.PushApi;
import common.base.push.LastRegisterTimeType;
import common.base.push.PushPreferences;
import common.base.push.ProviderTokenType;
import base.app.util.retry.RetryWithDelay;
import common.support.rx.api.ResponseTransforms;
import b.k.a.d.d.m.u.a;

import io.reactivex.internal.functions.Functions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushRegisterReceiver extends BroadcastReceiver {

    /**
     * Maps provider name to the last successfully bound token; it drives both the skip check in
     * registerPush and the register-all loop.
     */
    public static final Map<String, String> pushProviderTokens = new ConcurrentHashMap<>();
    /**
     * Maps provider name to the System.currentTimeMillis() value of its last successful bind,
     * persisted under last_push_register_time.
     */
    public static final Map<String, Long> lastRegisterTimes = new ConcurrentHashMap<>();

    /**
     * Set only after both maps load from preferences without an exception; until then every
     * broadcast tries the load again.
     */
    public static boolean cacheLoaded = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // This local copy records whether loading has succeeded, either earlier or in this call.
        boolean cacheReady = cacheLoaded;
        if (!cacheLoaded) {
            try {
                String tokensJson = PushPreferences.preferences.getString("push_register_provider_tokens", "{}");
                // A missing key yields "{}"; a null result or an empty map leaves the in-memory
                // cache untouched.
                Map<String, String> tokens = tokensJson == null ? null
                        : (Map<String, String>) a.a(tokensJson, new ProviderTokenType().b);
                if (tokens != null && !tokens.isEmpty()) {
                    pushProviderTokens.putAll(tokens);
                }
                String timesJson = PushPreferences.preferences.getString("last_push_register_time", "{}");
                Map<String, Long> times = timesJson == null ? null
                        : (Map<String, Long>) a.a(timesJson, new LastRegisterTimeType().b);
                if (times != null && !times.isEmpty()) {
                    lastRegisterTimes.putAll(times);
                }
                // If either load throws, the flag stays false and the whole load repeats on the
                // next broadcast, while any tokens already merged by putAll stay in the map.
                cacheReady = cacheLoaded = true;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // When the cache could not be loaded, the broadcast is dropped and nothing is registered
        // from it.
        if (!cacheReady) {
            return;
        }

        if (TextUtils.equals(intent.getAction(), "zynn.intent.action.PUSH_REGISTER")) {
            // Missing extras give a null provider and token, and registerPush returns early on a
            // null token; force defaults to false.
            registerPush(intent.getStringExtra("zynn.intent.extra.PUSH_PROVIDER"),
                    intent.getStringExtra("zynn.intent.extra.PUSH_PROVIDER_TOKEN"),
                    intent.getBooleanExtra("zynn.intent.extra.FORCE_REGISTER", false));
        } else if (TextUtils.equals(intent.getAction(), "zynn.intent.action.PUSH_REGISTER_ALL")) {
            // Force is true because each cached token equals its own map entry and would otherwise
            // be skipped.
            for (Map.Entry<String, String> entry : pushProviderTokens.entrySet()) {
                registerPush(entry.getKey(), entry.getValue(), true);
            }
        }
    }

    @SuppressLint("CheckResult")
    public static void registerPush(String providerName, String providerToken, boolean forceRegister) {
        if (providerToken == null) {
            return;
        }
        // An unchanged token is only registered again when forced.
        if (!forceRegister && providerToken.equals(pushProviderTokens.get(providerName))) {
            return;
        }
        // An empty provider name or empty token sends no request.
        if (!TextUtils.isEmpty(providerName) && !TextUtils.isEmpty(providerToken)) {
            // The third bindPush argument is always empty. If the call still fails after
            // RetryWithDelay, the error goes to the error consumer and both maps and preferences
            // stay unchanged, so the same token is tried again on the next non-forced broadcast.
            ResponseTransforms.unwrap(PushApi.service.bindPush(providerName, providerToken, ""))
                    .retryWhen(new RetryWithDelay(3, 10 * 1000))
                    .subscribe(response -> {
                        // Cache pushProviderTokens
                        pushProviderTokens.put(providerName, providerToken);
                        // The whole map is serialized again so the stored JSON matches memory; for
                        // example, binding provider B after A stores both entries.
                        PushPreferences.preferences.edit()
                                .putString("push_register_provider_tokens", a.c(pushProviderTokens)).apply();

                        //  Cache lastRegisterTime
                        long currentTime = System.currentTimeMillis();
                        lastRegisterTimes.put(providerName, currentTime);
                        PushPreferences.preferences.edit()
                                .putString("last_push_register_time", a.c(lastRegisterTimes)).apply();

                        // The interval from the response is stored as a long under its own key;
                        // nothing in this class reads it back.
                        SharedPreferences.Editor editor = PushPreferences.preferences.edit();
                        editor.putLong("push_register_interval", response.interval);
                        editor.apply();
                    }, Functions.d);
        }
    }
}
