package app.core.im;

import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.chat.sdk.utils.Supplier;

import app.core.DeviceInfo;
import g.o.h.download.Module;

import java.util.HashSet;
import java.util.Set;

/**
 * How the app sets up the IM SDK: the message kinds it supports, where logs and files go, retries
 * and timeouts, the link's switches and the modules (downloader, log) it brings.
 */
public class KwaiIMConfig {
    public String sid = "";
    public String channel = "";
    public String deviceName = "";
    public String logDir;
    public String fileSavePath;
    public int retryCount;
    public int timeoutSeconds;
    public int flags;
    public Supplier<String> tokenSupplier;
    public Object defaultServerInfo;
    public boolean enableHeartbeat;
    public boolean enableReconnect;
    public boolean debugMode;
    public boolean enableAck;
    public boolean enableEncryption;
    public boolean enableOfflineMsg;
    public boolean enableCompression;
    /** Whether a conversation missing on the server may be created while messages are sent in a batch. */
    public boolean enabled;
    /** Categories of conversations the app shows. */
    public Set<Integer> extraIds = new HashSet<>();
    /** Message sub-types the app supports. */
    public final Set<Integer> supportedMsts = new HashSet<>();
    public Set<Module> listeners;

    public static Builder builder() {
        return new Builder();
    }

    public boolean isSupportedMst(int mst) {
        return supportedMsts.contains(mst);
    }

    /** The device this app runs on. */
    public static String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }

    /** The user the IM link is logged in as (empty before a login). */
    public static String getUid() {
        String userId = KwaiSignalManager.getInstance().getClientUserInfo().getUserId();
        return userId == null ? "" : userId;
    }

    public static class Builder {
        private final KwaiIMConfig config = new KwaiIMConfig();

        public Builder setSupportedMsts(int... msts) {
            for (int mst : msts) {
                config.supportedMsts.add(mst);
            }
            return this;
        }

        public Builder setLogDir(String logDir) {
            config.logDir = logDir;
            return this;
        }

        public Builder setFileSavePath(String fileSavePath) {
            config.fileSavePath = fileSavePath;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            config.retryCount = retryCount;
            return this;
        }

        public Builder setTimeoutSeconds(int timeoutSeconds) {
            config.timeoutSeconds = timeoutSeconds;
            return this;
        }

        public Builder setTokenSupplier(Supplier<String> tokenSupplier) {
            config.tokenSupplier = tokenSupplier;
            return this;
        }

        public KwaiIMConfig build() {
            return config;
        }
    }
}
