// Stand-in for the IM SDK's per-business instance map (outside code that no registry serves): one
// instance per sub-business, made on first use; the main business has the empty name.
package com.kwai.chat.sdk.signal;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BizDispatcher<T> {
    private final Map<String, T> mInstances = new LinkedHashMap<>();

    protected abstract T create(String bizId);

    public T get(String bizId) {
        String key = getStringOrMain(bizId);
        synchronized (mInstances) {
            T instance = mInstances.get(key);
            if (instance == null) {
                instance = create(key);
                mInstances.put(key, instance);
            }
            return instance;
        }
    }

    public Collection<T> all() {
        synchronized (mInstances) {
            return new ArrayList<>(mInstances.values());
        }
    }

    public void clear() {
        synchronized (mInstances) {
            mInstances.clear();
        }
    }

    public static boolean isMainBiz(String bizId) {
        return TextUtils.isEmpty(bizId);
    }

    public static boolean notMainBiz(String bizId) {
        return !isMainBiz(bizId);
    }

    public static String getStringOrMain(String bizId) {
        return bizId == null ? "" : bizId;
    }
}
