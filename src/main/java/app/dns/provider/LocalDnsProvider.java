/*
 * Resolves the host through the system resolver on a dedicated thread, so the blocking InetAddress
 * lookup can be abandoned after a timeout. get starts the thread and joins it for at most the
 * timeout. The thread publishes its list under lock, and get reads it under the same lock.
 */
package app.dns.provider;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.dns.IpEntry;
import app.net.ping.TimedFuture;
import androidx.annotation.NonNull;

public class LocalDnsProvider extends TimedFuture<List<IpEntry>> {
    /**
     * A zero-length array used only as the monitor that guards result.
     */
    public final byte[] lock = new byte[0];
    /**
     * Starts empty, so a get that returns before the thread finishes yields an empty list.
     */
    public List<IpEntry> result = new ArrayList<>();
    public final long timeoutMs;
    public final String host;

    public LocalDnsProvider(String host, long timeoutMs) {
        this.timeoutMs = timeoutMs;
        this.host = host;
    }

    @Override
    public List<IpEntry> get(long timeout, @NonNull TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        Thread cb = new Thread("local-dns-resolve") {
            @Override
            public void run() {
                List<IpEntry> list = new ArrayList<>();
                try {
                    // A lookup failure is printed and leaves the list empty; it never reaches the
                    // caller as an exception.
                    InetAddress addresses[] = InetAddress.getAllByName(host);
                    for (InetAddress addr : addresses) {
                        list.add(new IpEntry(host, addr.getHostAddress(), "local", timeoutMs));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                synchronized (lock) {
                    result = list;
                    lock.notifyAll();

                }
            }
        };
        cb.start();

        // A join limit of 0 waits until the thread ends. After a timed-out join the thread keeps
        // running and may still replace result later.
        cb.join(TimeUnit.MILLISECONDS.convert(timeout, timeUnit));
        synchronized (lock) {
            return result;
        }
    }
}
