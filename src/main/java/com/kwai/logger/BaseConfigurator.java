/*
 * Holds the current remote config and the listeners waiting on its changes, all in static state.
 * subscribeConfig registers for the config service's messages and parses each non-empty message
 * from JSON. The parsed config part goes through applyConfig, which swaps the shared config and
 * notifies listeners registered with addListener. The parsed task list goes to the given
 * TextSegment.
 */
package com.kwai.logger;

import android.text.TextUtils;

import com.kwai.logger.model.ObiwanConfig;

import app.sdk.base.common.util.GsonUtil;
import lib.shared.logger.service.TextSegment;
import sdk.core.ImSdkManager;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class BaseConfigurator {
    public static final EnumMap<ConfigItem, Set<ConfigListener>> listeners
            = new EnumMap<>(ConfigItem.class);

    /**
     * Starts as a default Config, so applyConfig has an old value to compare against even on its
     * first call.
     */
    public static ObiwanConfig.Config config = new ObiwanConfig.Config();

    public static ObiwanConfig.Config getConfig() {
        return config;
    }

    public static void subscribeConfig(TextSegment taskManager) {
        ImSdkManager.getInstance().getConfigService().subscribe("obiwan", message -> {
            String msg = "received config:" + message;
            if (TextUtils.isEmpty(message)) {
                return;
            }

            ObiwanConfig obiwanConfig;
            try {
                obiwanConfig = GsonUtil.gson.fromJson(message, ObiwanConfig.class);
            } catch (Exception e) {
                KwaiLog.error("BaseConfigurator", "parse start up config:", e);
                // On a parse failure a freshly constructed ObiwanConfig is used instead, and it
                // passes through the same null checks below as a parsed one.
                obiwanConfig = new ObiwanConfig();
            }

            //更新配置
            if (obiwanConfig.config != null) {
                applyConfig(obiwanConfig.config);
            }
            //更新任务列表
            if (obiwanConfig.action != null) {
                taskManager.onTasks(obiwanConfig.action.taskList);
            }
        });
    }

    public static void addListener(ConfigItem item, ConfigListener listener) {
        Set<ConfigListener> set = listeners.get(item);
        // Each item's set is created on first use. Adding the same listener twice keeps a single
        // entry. The copy-on-write set lets applyConfig iterate while listeners are being added.
        if (set == null) {
            set = new CopyOnWriteArraySet<>();
            listeners.put(item, set);
        }
        set.add(listener);
    }

    /*
    设置配置
     */
    public static void applyConfig(final ObiwanConfig.Config newConfig) {
        final ObiwanConfig.Config oldConfig = config;
        config = newConfig;
        //检查间隔变化时通知监听者
        if (newConfig.checkInterval != oldConfig.checkInterval) {
            // Only CHECK_INTERVAL listeners are notified, and only when the interval differs. They
            // run after config is replaced, so getConfig() inside onChanged returns the new
            // config.
            Set<ConfigListener> set = Optional.ofNullable(listeners.get(ConfigItem.CHECK_INTERVAL))
                    .orElse(Collections.<ConfigListener>emptySet());
            for (ConfigListener item : set) {
                item.onChanged();
            }
        }
    }

    public interface ConfigListener {
        void onChanged();
    }

    public enum ConfigItem {
        CHECK_INTERVAL,
        RETRY_DELAY
    }
}
