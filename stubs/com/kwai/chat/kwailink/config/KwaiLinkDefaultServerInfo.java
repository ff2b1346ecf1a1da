package com.kwai.chat.kwailink.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IM link's fallback server settings (outside code served by no registry): the
 * backup addresses, host and ports the app hands in. The in-process link connects nowhere, so
 * they are only kept.
 */
public class KwaiLinkDefaultServerInfo {
    private final List<String> backupIps = new ArrayList<>();
    private String backupHost;
    private int[] ports = new int[0];

    public void addDefaultBackupIp(String ip) {
        backupIps.add(ip);
    }

    public void setDefaultBackupHost(String host) {
        backupHost = host;
    }

    public void setPortArray(int[] ports) {
        this.ports = ports == null ? new int[0] : ports.clone();
    }

    public List<String> getDefaultBackupIps() {
        return backupIps;
    }

    public String getDefaultBackupHost() {
        return backupHost;
    }

    public int[] getPortArray() {
        return ports.clone();
    }
}
