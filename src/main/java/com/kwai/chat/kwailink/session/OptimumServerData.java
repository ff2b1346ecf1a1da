/*
 * Holds the optimum server list as ServerData under the JSON key optimumServers; the setter and
 * getter pass the inherited mServers reference straight through without copying.
 */
package com.kwai.chat.kwailink.session;

import java.util.List;

public class OptimumServerData extends ServerData {
    public static final String SERVER_TYPE = "optimumServers";

    public OptimumServerData() {
        super(SERVER_TYPE);
    }

    public OptimumServerData(String stringJSON) {
        super(SERVER_TYPE);
        parseJSONString(stringJSON);
    }

    public void setOptimumServers(List<ServerProfile> servers) {
        this.mServers = servers;
    }

    public List<ServerProfile> getOptimumServers() {
        return mServers;
    }
}
