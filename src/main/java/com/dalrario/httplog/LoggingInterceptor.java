/*
 * Times the DNS, connect and request stages of each OkHttp call and attaches those times to the
 * response's request as long tags. On each call it reads the chain's "interceptors" field by
 * reflection and inserts helper interceptors into that list: after RetryAndFollowUpInterceptor,
 * around ConnectInterceptor, and before CallServerInterceptor. Each helper stores a
 * SystemClock.elapsedRealtime timestamp in its own field while the call runs. Once proceed
 * returns, intercept reads those fields and derives the costs. The helpers run only because they
 * were inserted before proceed is called.
 */
package com.dalrario.httplog;

import android.os.SystemClock;

import app.network.http.RequestUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Address;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.ConnectInterceptor;
import okhttp3.internal.connection.Transmitter;
import okhttp3.internal.http.CallServerInterceptor;
import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.internal.http.RetryAndFollowUpInterceptor;

import app.util2.ReflectUtils;

public class LoggingInterceptor implements Interceptor {
    /**
     * Keys for the stored timing values; intercept writes the same strings as literals, so a key
     * changed here must be changed there as well.
     */
    public static final String KEY_DNS_TIME_START = "dns-time-start";
    public static final String KEY_DNS_TIME_COST = "dns-time-cost";

    public static final String KEY_CONNECT_TIME_START = "connect-time-start";
    public static final String KEY_CONNECT_TIME_COST = "connect-time-cost";

    public static final String KEY_REQUEST_TIME_START = "request-time-start";
    public static final String KEY_REQUEST_TIME_COST = "request-time-cost";

    /**
     * Has no matching cost key; it marks the moment the response came back to this interceptor.
     */
    public static final String KEY_RESPONSE_TIME_START = "response-time-start";

    @Override
    public Response intercept(Chain chain) throws IOException {
        List<Interceptor> interceptors =
                (List<Interceptor>) ReflectUtils.Reflect.getField(chain, "interceptors");
        // A null list ends the call with a RuntimeException rather than letting it proceed without
        // timing.
        if (interceptors == null) {
            throw new RuntimeException("bug!");
        }

        int index, insertPoint;
        // New helpers are made for every call, so their fields hold only this call's timestamps.
        final DnsInterceptor dnsInterceptor = new DnsInterceptor();
        final BeforeConnectInterceptor beforeConnectInterceptor = new BeforeConnectInterceptor();
        final AfterConnectInterceptor afterConnectInterceptor = new AfterConnectInterceptor();
        final BeforeCallServerInterceptor beforeCallServerInterceptor = new BeforeCallServerInterceptor();

        // add dns interceptor after RetryAndFollowUpInterceptor
        index = -1;
        // The DNS helper goes right after RetryAndFollowUpInterceptor, because the call's
        // address only exists from that point on.
        for (insertPoint = 0; insertPoint < interceptors.size(); ++insertPoint) {
            if (interceptors.get(insertPoint) instanceof RetryAndFollowUpInterceptor) {
                index = insertPoint;
                break;
            }
        }
        // When RetryAndFollowUpInterceptor is absent the DNS helper never runs, mLoggedDns stays
        // null and both DNS values are stored as -1.
        if (index != -1) {
            interceptors.add(index + 1, dnsInterceptor);
        }

        // add connect interceptor before/after ConnectInterceptor
        index = -1;
        for (insertPoint = 0; insertPoint < interceptors.size(); ++insertPoint) {
            if (interceptors.get(insertPoint) instanceof ConnectInterceptor) {
                index = insertPoint;
                break;
            }
        }
        // The helper after ConnectInterceptor is added first so that index still points at
        // ConnectInterceptor for the second insert; with ConnectInterceptor at 3, the after-helper
        // goes to 4, then the before-helper takes 3 and pushes the others to 4 and 5.
        if (index != -1) {
            interceptors.add(index + 1, afterConnectInterceptor);
            interceptors.add(index, beforeConnectInterceptor);
        }

        // add call server interceptor before CallServerInterceptor
        index = -1;
        // This search runs on the list after the earlier inserts, so the index it finds already
        // allows for them.
        for (insertPoint = 0; insertPoint < interceptors.size(); ++insertPoint) {
            if (interceptors.get(insertPoint) instanceof CallServerInterceptor) {
                index = insertPoint;
                break;
            }
        }
        if (index != -1) {
            interceptors.add(index, beforeCallServerInterceptor);
        }

        // The inserted helpers run inside this proceed and fill their fields before it returns.
        Response response = chain.proceed(chain.request());
        long responseStartTime = SystemClock.elapsedRealtime();

        // store TIME data into request.
        Request request = response.request();
        // If the DNS helper ran but no lookup took place, the TimedDns fields keep their default 0
        // instead of -1.
        request = RequestUtils.withLong(request, "dns-time-start",
                dnsInterceptor.mLoggedDns != null ?
                        dnsInterceptor.mLoggedDns.lookupStartTime : -1L);
        request = RequestUtils.withLong(request, "dns-time-cost",
                dnsInterceptor.mLoggedDns != null ?
                        dnsInterceptor.mLoggedDns.lookupCost : -1L);
        // Connect helpers that did not run leave their fields at 0, so both connect values are
        // stored as 0.
        request = RequestUtils.withLong(request, "connect-time-start", beforeConnectInterceptor.mConnectStart);
        request = RequestUtils.withLong(request, "connect-time-cost",
                afterConnectInterceptor.mConnectEnd - beforeConnectInterceptor.mConnectStart);
        request = RequestUtils.withLong(request, "request-time-start", beforeCallServerInterceptor.mCallStart);
        // With mCallStart at 1000 and the response back at 1250, the request cost is 250 ms; if
        // the helper never ran, mCallStart is 0 and the cost equals the raw elapsedRealtime value.
        request = RequestUtils.withLong(request, "request-time-cost",
                responseStartTime - beforeCallServerInterceptor.mCallStart);
        request = RequestUtils.withLong(request, "response-time-start", responseStartTime);

        // The original response is rebuilt around the tagged request, so callers only see the
        // timing tags on the returned copy.
        return response.newBuilder().request(request).build();
    }

    /**
     * Wraps a Dns and records the start and duration of its latest lookup; each lookup overwrites
     * both fields, so after several lookups only the last one is kept.
     */
    public static class TimedDns implements Dns {
        public final Dns delegate;
        public long lookupStartTime;
        public long lookupCost;

        public TimedDns(Dns delegate) {
            this.delegate = delegate;
        }

        @Override
        public List<InetAddress> lookup(String s) throws UnknownHostException {
            List<InetAddress> result;
            // do lookup.
            lookupStartTime = SystemClock.elapsedRealtime();
            result = delegate.lookup(s);
            // For a lookup that starts at 1000 and returns at 1045, lookupCost is 45; if the
            // delegate throws, lookupStartTime is already updated but lookupCost keeps its earlier
            // value.
            lookupCost = SystemClock.elapsedRealtime() - lookupStartTime;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            // Two wrappers count as equal when they wrap equal delegates, whatever their recorded
            // times.
            return obj instanceof TimedDns && delegate.equals(((TimedDns) obj).delegate);
        }

        @Override
        public int hashCode() {
            // Hashes by delegate to match equals, and falls back to identity when there is no
            // delegate.
            return delegate != null ? delegate.hashCode() : super.hashCode();
        }
    }

    /**
     * Sits directly before ConnectInterceptor, so its timestamp is taken before a connection is
     * obtained.
     */
    public class BeforeConnectInterceptor implements Interceptor {
        public long mConnectStart;

        @Override
        public Response intercept(Chain chain) throws IOException {
            // saving connect start time
            mConnectStart = SystemClock.elapsedRealtime();
            return chain.proceed(chain.request());
        }
    }

    /**
     * Sits directly after ConnectInterceptor, so it runs only once ConnectInterceptor has a
     * connection and proceeds.
     */
    public class AfterConnectInterceptor implements Interceptor {
        public long mConnectEnd;

        @Override
        public Response intercept(Chain chain) throws IOException {
            // saving connect end time
            mConnectEnd = SystemClock.elapsedRealtime();
            return chain.proceed(chain.request());
        }
    }

    public class DnsInterceptor implements Interceptor {
        public TimedDns mLoggedDns;

        @Override
        public Response intercept(Chain chain) throws IOException {
            // The cast requires OkHttp's own chain type; any other Chain throws ClassCastException
            // here.
            RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
            // The call's address is held by its transmitter's exchange finder, which
            // RetryAndFollowUpInterceptor has prepared by now.
            Transmitter transmitter = realInterceptorChain.transmitter();
            Object exchangeFinder = ReflectUtils.Reflect.getField(transmitter, "exchangeFinder");
            Address address = (Address) ReflectUtils.Reflect.getField(exchangeFinder, "address");
            // Replaces the address's dns field with a wrapper around its current Dns, so later
            // lookups for this call go through the timer. A new wrapper is made on every pass, and
            // intercept reads the one from the last pass.
            ReflectUtils.Reflect.setField(address, "dns", mLoggedDns = new TimedDns(address.dns()));
            return chain.proceed(chain.request());
        }
    }

    /**
     * Sits directly before CallServerInterceptor, so mCallStart marks the moment the request
     * starts to be written.
     */
    public class BeforeCallServerInterceptor implements Interceptor {
        public long mCallStart;

        @Override
        public Response intercept(Chain chain) throws IOException {
            mCallStart = SystemClock.elapsedRealtime();
            return chain.proceed(chain.request());
        }
    }
}
