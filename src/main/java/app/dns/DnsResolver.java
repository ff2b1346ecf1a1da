/*
 * Looks up one host two ways at once, through an optional HTTP-based resolver and through the
 * system resolver, and merges the addresses into one deduplicated list tagged by origin. resolve
 * creates both futures through Resolver and hands each to a pooled thread. That thread waits on
 * its future, trims the list to its limit, records timing in the shared ResolveStats, then sets
 * its done flag under this instance's monitor. The caller waits on the same monitor until both
 * flags are set or the deadline passes, and mergeResults combines whatever lists have arrived by
 * then.
 */
package app.dns;

import android.os.SystemClock;

import com.dalrario.httpdns.Resolver;

import app.net.ping.NamedThreadFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import androidx.annotation.NonNull;
import okhttp3.OkHttpClient;

public class DnsResolver {
    @NonNull
    public final List<IpEntry> results = new ArrayList<>();
    /**
     * Shared by all instances; the cached pool adds a thread for each concurrent wait and reuses
     * idle ones.
     */
    public static final ExecutorService resolveExecutor = Executors.newCachedThreadPool(new NamedThreadFactory("ResolveHelper"));

    public final String host;
    public final long timeoutMs;
    public final ResolveStats stats;

    public final OkHttpClient client;
    public final Resolver httpDnsResolver;

    public final int httpLimit;
    public final int localLimit;

    /**
     * Written by the worker threads while they hold this instance's monitor, which is also the
     * monitor resolve waits on.
     */
    public boolean httpDone;
    public boolean localDone;
    /**
     * Both lists start empty, so mergeResults still works when a lookup has not reported before
     * the deadline.
     */
    public List<IpEntry> localIps = new ArrayList<>();
    public List<IpEntry> httpIps = new ArrayList<>();

    public DnsResolver(OkHttpClient client, Resolver httpDnsResolver, String host, long timeoutMs,
                           int httpLimit, int localLimit, ResolveStats stats) {
        this.host = host;
        this.timeoutMs = timeoutMs;
        this.stats = stats;
        this.client = client;
        this.httpDnsResolver = httpDnsResolver;
        this.httpLimit = httpLimit;
        this.localLimit = localLimit;
    }

    /**
     * Removes elements from the tail until at most size remain. Example: with 5 entries and size
     * 3, indexes 4 then 3 are removed. A size of 0 empties the list, and a size at or above the
     * length leaves it unchanged. The list must support remove.
     */
    public void truncate(List<IpEntry> list, int size) {
        for (int i = list.size() - 1; i >= size; i--) {
            list.remove(i);
        }
    }

    /**
     * Builds the union of both lists, relying on IpEntry equality by address, so an address
     * returned by both lookups appears once. Example: local [a, b] and http [b, c] give a as
     * local, b as local|http and c as http. The entry kept for a shared address is the one from
     * localIps, because it enters the set first, and its source is overwritten in place. The
     * output follows HashSet iteration order.
     */
    public void mergeResults() {
        Set<IpEntry> allSet = new HashSet<>();
        allSet.addAll(localIps);
        allSet.addAll(httpIps);

        for (IpEntry entry : allSet) {
            if (localIps.contains(entry) && httpIps.contains(entry))
                entry.source = "local|http";
            else if (localIps.contains(entry))
                entry.source = "local";
            else if (httpIps.contains(entry))
                entry.source = "http";

            results.add(entry);
        }
    }

    /**
     * Blocks for at most the given timeout and returns what has been merged by then; a lookup that
     * has not reported contributes nothing. wait releases the monitor so the workers' synchronized
     * blocks can run.
     */
    public synchronized List<IpEntry> resolve(final long timeout, @NonNull final TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        final Future<List<IpEntry>> httpFuture;
        if (httpDnsResolver != null)
            httpFuture = httpDnsResolver.createResolveFuture(client, host, timeoutMs);
        else
            httpFuture = null;

        // The system lookup runs whether or not an HTTP resolver was supplied.
        final Future<List<IpEntry>> localFuture = Resolver.LOCAL_RESOLVER.createResolveFuture(client, host, timeoutMs);
        if (httpFuture != null) {
            resolveExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    long start = SystemClock.elapsedRealtime();
                    List<IpEntry> ips;
                    try {
                        // Any exception here, including a TimeoutException, becomes an empty list,
                        // so a failing lookup never makes resolve throw.
                        ips = httpFuture.get(timeout, timeUnit);
                        truncate(ips, httpLimit);
                    } catch (Exception e) {
                        ips = new ArrayList<>();
                        e.printStackTrace();
                    }

                    // The cost covers only the wait on the future and is measured on the monotonic
                    // clock.
                    long cost = SystemClock.elapsedRealtime() - start;
                    stats.httpCostMs = cost;
                    stats.httpIps = ips;
                    String msg = "Provider result[" + host + "][network]" + " ->" + ips + ": " + cost + "ms";
                    // The list and flag are published together. Each worker checks the other's
                    // flag, so only the one that finishes second wakes the caller.
                    synchronized (DnsResolver.this) {
                        httpIps = ips;
                        if (!httpDone)
                            httpDone = true;

                        if (localDone)
                            DnsResolver.this.notifyAll();
                    }
                }
            });
        } else {
            // Without an HTTP resolver only the local result is awaited
            httpDone = true;
        }

        resolveExecutor.submit(new Runnable() {
            @Override
            public void run() {
                long start = SystemClock.elapsedRealtime();
                List<IpEntry> ips;
                try {
                    ips = localFuture.get(timeout, timeUnit);
                    truncate(ips, localLimit);
                } catch (Exception e) {
                    ips = new ArrayList<>();
                    e.printStackTrace();
                }

                long cost = SystemClock.elapsedRealtime() - start;
                stats.localCostMs = cost;
                stats.localIps = ips;
                String msg = "Provider result[" + host + "][local] ->" + ips + ": " + cost + "ms";
                synchronized (DnsResolver.this) {
                    localIps = ips;
                    if (!localDone)
                        localDone = true;

                    if (httpDone)
                        DnsResolver.this.notifyAll();
                }
            }
        });

        // The deadline is fixed once, so an early wakeup does not extend the total wait. Example:
        // a 2 s timeout waking at 1200 ms with only local done then calls wait(800).
        long deadline = SystemClock.elapsedRealtime() + TimeUnit.MILLISECONDS.convert(timeout, timeUnit);
        long remaining;
        // The remaining > 0 test ends the loop at the deadline and keeps wait(0), which would
        // block with no limit, from being called.
        while (!(httpDone && localDone) && (remaining = deadline - SystemClock.elapsedRealtime()) > 0)
            wait(remaining);
        mergeResults();
        return results;
    }
}
