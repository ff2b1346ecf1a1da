package com.kwai.chat.kwailink.config;

/**
 * Stand-in for the IM link's server address book (outside code served by no registry): keeps the
 * fallback server settings the app sets.
 */
public final class KwaiLinkIpInfoManager {
    private static final KwaiLinkIpInfoManager INSTANCE = new KwaiLinkIpInfoManager();
    private volatile KwaiLinkDefaultServerInfo defaultServerInfo;

    public static KwaiLinkIpInfoManager getInstance() {
        return INSTANCE;
    }

    public void setKwaiLinkDefaultServerInfo(KwaiLinkDefaultServerInfo info) {
        defaultServerInfo = info;
    }

    public KwaiLinkDefaultServerInfo getKwaiLinkDefaultServerInfo() {
        return defaultServerInfo;
    }
}
