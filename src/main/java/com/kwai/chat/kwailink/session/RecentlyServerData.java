/*
 * Holds the recently successful server list as ServerData under the JSON key recentlyServers; the
 * JSON constructor parses at once, and the setter and getter pass the inherited mServers reference
 * straight through.
 */
package com.kwai.chat.kwailink.session;

import java.util.List;

public class RecentlyServerData extends ServerData {
    public static final String SERVER_TYPE = "recentlyServers";

    public RecentlyServerData() {
        super(SERVER_TYPE);
    }

    public RecentlyServerData(String stringJSON) {
        super(SERVER_TYPE);
        parseJSONString(stringJSON);
    }

    public void setRecentlyServers(List<ServerProfile> servers) {
        this.mServers = servers;
    }

    public List<ServerProfile> getRecentlyServers() {
        return mServers;
    }
}
