/*
 * Pings candidate addresses in parallel and picks up to maxResults reachable ones, favouring those
 * below a latency threshold. ping submits one task per candidate to a shared pool. Each task
 * stores its latency on the entry and, under this instance's monitor, adds a reachable entry to a
 * common list and counts down. The caller waits on the monitor for the countdown or the timeout.
 * It then splits the collected entries into fast and slow, fills the pick fast first, and writes
 * timing and the pick to ResolveStats.
 */
package app.dns;

import android.os.SystemClock;

import app.net.ping.NamedThreadFactory;
import app.net.ping.PingHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.annotation.NonNull;

public class HostPinger {

    public static final ExecutorService pingExecutor = Executors.newCachedThreadPool(new NamedThreadFactory("PingHelper"));

    public final List<IpEntry> candidates;
    public final int maxResults;
    public final long latencyThreshold;
    public final ResolveStats stats;

    public HostPinger(List<IpEntry> candidates, int maxResults,
                          long latencyThreshold, ResolveStats stats) {
        this.candidates = candidates;
        this.maxResults = maxResults;
        this.latencyThreshold = latencyThreshold;
        this.stats = stats;
    }

    public List<IpEntry> ping(long timeout, @NonNull final TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        synchronized (this) {
            final List<IpEntry> results = new ArrayList<>();

            final long start = SystemClock.elapsedRealtime();
            final long timeoutMs = TimeUnit.MILLISECONDS.convert(timeout, timeUnit);
            // The caller is woken once this many pings have completed
            final AtomicInteger remain = new AtomicInteger(Math.min(candidates.size(), maxResults + 2));

            for (final IpEntry entry : candidates) {
                pingExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        // Three attempts with timeoutMs as the budget; a result of 0 or less
                        // counts as unreachable and is left out of the pick, though it is still
                        // stored on the entry.
                        long latency = PingHelper.ping(entry.ip, 3, timeoutMs);

                        synchronized (HostPinger.this) {
                            entry.latency = latency;
                            if (latency > 0) {
                                results.add(entry);
                            }

                            // The countdown starts at min(candidates, maxResults + 2), whether
                            // each ping succeeded or not. Example: 10 candidates with maxResults 3
                            // wake the caller after 5 completions, and 2 candidates wake it after
                            // both.
                            if (remain.decrementAndGet() == 0) {
                                HostPinger.this.notifyAll();
                            }
                        }
                    }
                });
            }
            // Returns on the notify or once timeoutMs elapses; with no candidates nothing
            // notifies, so the full timeout is waited.
            wait(timeoutMs);

            final List<IpEntry> copy;
            synchronized (this) {
                // The snapshot means tasks that finish after this point cannot change the list
                // being split and sorted.
                copy = new ArrayList<>(results);
            }

            List<IpEntry> fast = new ArrayList<>();
            List<IpEntry> slow = new ArrayList<>();
            for (IpEntry entry : copy) {
                // Latency strictly below the threshold counts as fast.
                if (entry.latency < latencyThreshold)
                    fast.add(entry);
                else
                    slow.add(entry);
            }

            // Fast entries are shuffled, so which fast ones are taken varies between calls; slow
            // ones are ordered by ascending latency through IpEntry.compareTo.
            Collections.shuffle(fast);
            Collections.sort(slow);

            List<IpEntry> pick = new ArrayList<>();
            // Fast entries are taken first, then slow ones. Example: maxResults 3 with two fast
            // and two slow gives fast0, fast1, slow0. Fewer are returned when too few entries
            // answered.
            for (int i = 0; i < maxResults; i++) {
                if (i < fast.size())
                    pick.add(fast.get(i));
                else if (i - fast.size() < slow.size())
                    pick.add(slow.get(i - fast.size()));
            }

            stats.totalCostMs = SystemClock.elapsedRealtime() - start;
            stats.resultIps = pick;
            String msg = "ping finished [" + stats.totalCostMs + "ms]";
            return pick;
        }
    }
}
