/*
 * Turns one HTTP request into a blocking lookup result. A subclass supplies the request and a
 * parser for the body. get sends the request asynchronously through OkHttp, and the callback
 * stores either a parsed list or an error, then sets done and notifies under this instance's
 * monitor. The caller waits on the same monitor until done or the deadline. It then throws
 * TimeoutException, throws ExecutionException wrapping the error, or returns the list.
 */
package app.dns.provider;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Request;

import app.dns.IpEntry;
import app.net.ping.TimedFuture;
import androidx.annotation.NonNull;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public abstract class BaseDnsProvider extends TimedFuture<List<IpEntry>> {
    public final OkHttpClient client;
    public final long timeoutMs;
    public final String host;

    public boolean done;
    public List<IpEntry> result;
    public Throwable error;

    public BaseDnsProvider(OkHttpClient client, String host, long timeoutMs) {
        this.client = client;
        this.host = host;
        this.timeoutMs = timeoutMs;
    }

    public abstract Request buildRequest();

    public abstract List<IpEntry> parseResponse(String response) throws IOException;

    @Override
    public List<IpEntry> get(final long timeout, @NonNull final TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        // Reset on each call, so state from an earlier get does not carry into this one.
        done = false;
        error = null;
        result = null;

        Request request = buildRequest();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                error = e;
                synchronized (BaseDnsProvider.this) {
                    done = true;
                    BaseDnsProvider.this.notifyAll();
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                try {
                    // The body is read before the status is checked; a non-2xx status becomes an
                    // IOException and the body is not parsed.
                    String text = new String(response.body().bytes(), "utf-8");
                    if (!response.isSuccessful())
                        throw new IOException("HTTP " + response.code());
                    result = parseResponse(text);
                } catch (Throwable t) {
                    // Any failure, including a parser exception or a missing body, is stored and
                    // rethrown by get as the cause of an ExecutionException.
                    error = t;
                }
                synchronized (BaseDnsProvider.this) {
                    done = true;
                    BaseDnsProvider.this.notifyAll();
                }
            }
        });

        synchronized (this) {
            // A timeout of 0 or less means no limit, since wait(0) blocks until notified.
            // Otherwise each pass waits only the time left, and the loop stops once the deadline
            // passes.
            long waitMs = timeUnit.toMillis(timeout);
            long deadline = System.currentTimeMillis() + waitMs;
            while (!done) {
                long remaining = deadline - System.currentTimeMillis();
                if (waitMs > 0 && remaining <= 0)
                    break;
                wait(waitMs > 0 ? remaining : 0);
            }
        }

        if (!done) {
            throw new TimeoutException();
        }

        if (error != null)
            throw new ExecutionException(error);

        return result;
    }
}
