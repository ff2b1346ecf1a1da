package benchmark.client;

import benchmark.config.PersonaConfig;

/**
 * Holds the client's configs. With no config sent to this client, the holder carries the
 * benchmark's own defaults: no automatic or forced test, so none runs.
 */
public class ClientConfigManager {
    private static final ClientConfigManager INSTANCE = new ClientConfigManager();

    private final ClientConfigHolder holder = new ClientConfigHolder(new PersonaConfig());

    public static ClientConfigManager getInstance() {
        return INSTANCE;
    }

    public ClientConfigHolder getHolder() {
        return holder;
    }
}
