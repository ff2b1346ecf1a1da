/*
 * Covers the Tencent HTTP DNS provider. The resolver is picked by its configured name, and an
 * unknown name gives null. The provider's JSON answer is read into IP entries.
 */
package app.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.dns.provider.TencentDnsProvider;
import com.dalrario.httpdns.Resolver;
import okhttp3.OkHttpClient;

import java.util.List;

import org.junit.Test;

public class HttpDnsProviderTest {

    @Test
    public void configuredResolverNameGivesItsProvider() {
        Resolver resolver = Resolver.parse("Tencent");
        assertEquals(Resolver.TENCENT, resolver);
        assertTrue(resolver.createResolveFuture(new OkHttpClient(), "api.test", 1000L)
                instanceof TencentDnsProvider);
        assertEquals(null, Resolver.parse("nobody"));
    }

    @Test
    public void answerListsTheAddressesOfTheHost() {
        TencentDnsProvider provider = new TencentDnsProvider(new OkHttpClient(), "api.test", 1000L);
        // Addresses are read from data, under the host's key, from ips. They keep their order, and
        // each one is tagged with the source http.
        List<IpEntry> ips = provider.parseResponse(
                "{\"data\":{\"api.test\":{\"ips\":[\"10.0.0.1\",\"10.0.0.2\"]}}}");
        assertEquals(2, ips.size());
        assertEquals("10.0.0.2", ips.get(1).ip);
        assertEquals("http", ips.get(1).source);
    }
}
