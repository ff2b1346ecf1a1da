package com.kwai.sdk.switchconfig;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * One switch as the config service hands it over: its value as JSON and its policy type (0 when
 * the value is only the local default, not one the server has set).
 */
public class SwitchConfig {

    public static final Gson GSON = new Gson();

    public final int mPolicyType;
    public final JsonElement mValue;

    public SwitchConfig(int policyType, JsonElement value) {
        mPolicyType = policyType;
        mValue = value;
    }

    public int getPolicyType() {
        return mPolicyType;
    }

    /** The value read as the given type; the default when there is none or it doesn't fit. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Type type, T defaultValue) {
        if (mValue == null || mValue.isJsonNull()) {
            return defaultValue;
        }
        try {
            T value = (T) GSON.fromJson(mValue, type);
            return value == null ? defaultValue : value;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
