package app.bradaza;

/**
 * Read-only view of an entry returned by BradaZaManager.resolveHost.
 */
public interface DnsRecord {
    String getHost();

    long getTtl();

}
