package app.dns.provider;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Request;

import app.dns.IpEntry;
import app.net.ping.TimedFuture;
import d.b.a;
import p.w;
import p.z;

public abstract class BaseDnsProvider extends TimedFuture<List<IpEntry>> {
    public final w client;
    public final long timeoutMs;
    public final String host;

    public boolean done;
    public List<IpEntry> result;
    public Throwable error;

    public BaseDnsProvider(w client, String host, long timeoutMs) {
        this.client = client;
        this.host = host;
        this.timeoutMs = timeoutMs;
    }

    public abstract Request buildRequest();

    public abstract List<IpEntry> parseResponse(String response) throws IOException;

    @Override
    public List<IpEntry> get(final long timeout, @a final TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        done = false;
        error = null;
        result = null;

        Request request = buildRequest();
        client.b(request).a0(new p.e_2() {
            @Override
            public void onFailure(p.d_2 call, IOException e) {
                error = e;
                synchronized (BaseDnsProvider.this) {
                    done = true;
                    BaseDnsProvider.this.notifyAll();
                }
            }

            @Override
            public void onResponse(p.d_2 call, z response) throws IOException {
                try {
                    String text = new String(response.a().bytes(), "utf-8");
                    result = parseResponse(text);
                } catch (Throwable t) {
                    error = t;
                }
                synchronized (BaseDnsProvider.this) {
                    done = true;
                    BaseDnsProvider.this.notifyAll();
                }
            }
        });

        synchronized (this) {
            wait(timeUnit.toMillis(timeout));
        }

        if (!done) {
            throw new TimeoutException();
        }

        if (error != null)
            throw new ExecutionException(error);

        return result;
    }
}
