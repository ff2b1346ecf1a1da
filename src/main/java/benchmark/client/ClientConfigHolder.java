package benchmark.client;

import benchmark.config.PersonaConfig;

/**
 * The configs this client runs with; the benchmark config says which tests run.
 */
public class ClientConfigHolder {
    private final PersonaConfig benchmarkConfig;

    public ClientConfigHolder(PersonaConfig benchmarkConfig) {
        this.benchmarkConfig = benchmarkConfig;
    }

    public PersonaConfig getBenchmarkConfig() {
        return benchmarkConfig;
    }
}
