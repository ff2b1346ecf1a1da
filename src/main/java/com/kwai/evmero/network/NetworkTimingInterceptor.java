/*
 * Measures the phases of an OkHttp call by splicing four helper interceptors into the chain's own
 * interceptor list before proceeding. A DNS helper goes after RetryAndFollowUpInterceptor, a pair
 * goes immediately before and after ConnectInterceptor, and a request helper goes before
 * CallServerInterceptor, so each helper records SystemClock.elapsedRealtime as the call passes
 * that point. When the response returns, the collected start times and durations are added as
 * parameters on the request attached to the response, and a rebuilt response is returned. The
 * helpers are created fresh on each call, so their fields hold only that call's times.
 */
package com.kwai.evmero.network;

import android.os.SystemClock;

import lib.sdk.middleware.core.network.RequestUtils;
import lib.sdk.middleware.core.utils.ReflectUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Address;
import okhttp3.Request;
import okhttp3.internal.connection.ConnectInterceptor;
import okhttp3.internal.http.CallServerInterceptor;
import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.internal.http.RetryAndFollowUpInterceptor;

import p.n_2;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 网络请求各阶段时间统计拦截器，用于统计请求域名解析、连接的耗时以及请求的起始时间和发送时间。
 */
@Deprecated
public class NetworkTimingInterceptor implements Interceptor {

  /**
   * dns解析起始时间
   */
  public static final String dnsTimeStartKey = "dns-time-start";

  /**
   * dns解析耗时
   */
  public static final String dnsTimeCostKey = "dns-time-cost";

  /**
   * 连接起始时间
   */
  public static final String connectTimeStartKey = "connect-time-start";

  /**
   * 连接耗时
   */
  public static final String connectTimeCostKey = "connect-time-cost";

  /**
   * 开始发送时间
   */
  public static final String requestTimeStartKey = "request-time-start";

  /**
   * 发送耗时
   */
  public static final String requestTimeCostKey = "request-time-cost";

  /**
   * 开始接收时间
   */
  public static final String responseTimeStartKey = "response-time-start";

  @SuppressWarnings("unchecked")
  @Override
  public Response intercept(Interceptor.a chain) throws IOException {
    // Reads the chain's interceptor list by reflection so the helpers can be inserted into the
    // same list the chain walks on proceed.
    List<Interceptor> interceptors = (List<Interceptor>) ReflectUtils.getField(chain, "interceptors");
    if (interceptors == null) {
      // should never happen
      throw new RuntimeException("bug!");
    }

    DnsTimingInterceptor dnsTimingInterceptor = new DnsTimingInterceptor();
    ConnectStartInterceptor connectStartInterceptor = new ConnectStartInterceptor();
    ConnectEndInterceptor connectEndInterceptor = new ConnectEndInterceptor();
    RequestTimingInterceptor requestTimingInterceptor = new RequestTimingInterceptor();

    int index;

    // Each search resets index to -1; when the target class is absent that helper is not inserted
    // and its fields keep their defaults.
    index = -1;
    for (int i = 0; i < interceptors.size(); i++) {
      if (interceptors.get(i) instanceof RetryAndFollowUpInterceptor) {
        index = i;
        break;
      }
    }
    if (index != -1) {
      interceptors.add(index + 1, dnsTimingInterceptor);
    }

    index = -1;
    for (int i = 0; i < interceptors.size(); i++) {
      if (interceptors.get(i) instanceof ConnectInterceptor) {
        index = i;
        break;
      }
    }
    // The end helper is inserted first so index still points at ConnectInterceptor for the start
    // helper. For example, with Connect at 4: add(5, end) gives Connect 4, end 5; then add(4,
    // start) gives start 4, Connect 5, end 6. In the opposite order, end would land before
    // Connect.
    if (index != -1) {
      interceptors.add(index + 1, connectEndInterceptor);
      interceptors.add(index, connectStartInterceptor);

    }

    // This search runs after the earlier inserts, so the index reflects the list as already
    // extended.
    index = -1;
    for (int i = 0; i < interceptors.size(); i++) {
      if (interceptors.get(i) instanceof CallServerInterceptor) {
        index = i;
        break;
      }
    }
    if (index != -1) {
      interceptors.add(index, requestTimingInterceptor);
    }

    // All inserted helpers run inside this call, so their timing fields are filled once it
    // returns.
    Response response = chain.proceed(chain.request());

    // Taken when the response comes back; request cost is this minus requestStartTime. For
    // example, a send started at 1000 ms with a return at 1250 ms gives 250. Connect cost is
    // likewise connectEndTime minus connectStartTime.
    long responseTimeStart = SystemClock.elapsedRealtime();

    // 在 response 中加上我们自定义的参数
    Request request = RequestUtils.addParam(RequestUtils.addParam(RequestUtils.addParam(RequestUtils.addParam(
        RequestUtils.addParam(RequestUtils.addParam(RequestUtils.addParam(response
                        .l0(), dnsTimeStartKey, dnsTimingInterceptor.dnsTiming.startTime),
                    dnsTimeCostKey, dnsTimingInterceptor.dnsTiming.cost),
                connectTimeStartKey, connectStartInterceptor.connectStartTime),
            connectTimeCostKey, connectEndInterceptor.connectEndTime - connectStartInterceptor.connectStartTime),
        requestTimeStartKey, requestTimingInterceptor.requestStartTime),
        requestTimeCostKey, responseTimeStart - requestTimingInterceptor.requestStartTime),
        responseTimeStartKey, responseTimeStart);

    Response.a builder = response.G();
    builder.p(request);
    return builder.c();
  }

  /**
   * Wraps the delegate passed to the constructor and times each lookup made through a(host);
   * startTime and cost describe the most recent lookup.
   */
  public static class DnsTimingWrapper implements n_2 {

    public final n_2 delegate;
    public long startTime;
    public long cost;

    public DnsTimingWrapper(n_2 dns) {
      this.delegate = dns;
    }

    @Override
    public List<InetAddress> a(String host) throws UnknownHostException {
      // cost is set only if the delegate returns; if it throws UnknownHostException, startTime is
      // updated but cost keeps its earlier value.
      startTime = SystemClock.elapsedRealtime();
      List<InetAddress> addressList = delegate.a(host);
      cost = SystemClock.elapsedRealtime() - startTime;
      return addressList;
    }

    @Override
    public boolean equals(Object obj) {
      // Two wrappers are equal when their delegates are equal, and hashCode follows the delegate
      // so equal wrappers hash alike.
      if (obj instanceof DnsTimingWrapper) {
        DnsTimingWrapper o = (DnsTimingWrapper) obj;
        return delegate.equals(o.delegate);
      }
      return false;
    }

    @Override
    public int hashCode() {
      return delegate == null ? super.hashCode() : delegate.hashCode();
    }
  }

  /**
   * 拿到 dns 解析的时间和耗时
   */
  public class DnsTimingInterceptor implements Interceptor {

    /**
     * Replaced with a new wrapper each time intercept runs, so it refers to the resolver installed
     * for this call.
     */
    public DnsTimingWrapper dnsTiming;

    @Override
    public Response intercept(Interceptor.a chain) throws IOException {
      // 在 DNS 处理的过程中，我们希望还是使用默认的 dns 做请求，只不过需要统计修改过的时间
      // 所以这里需要把 dns 替换成我们自定义的
      Address address = ((RealInterceptorChain) chain).streamAllocation().a_5;
      // 获取到DNS字段，然后利用反射去塞值
      ReflectUtils.setField(address, "dns", dnsTiming = new DnsTimingWrapper(address.dns()));
      // Proceeds only after the swap, so any lookup made further down the chain goes through the
      // timing wrapper.
      return chain.proceed(chain.request());
    }
  }

  /**
   * 拿到连接开始的时间
   */
  public class ConnectStartInterceptor implements Interceptor {
    public long connectStartTime;

    @Override
    public Response intercept(Interceptor.a chain) throws IOException {
      // Sits immediately before ConnectInterceptor, so this marks the moment the connection step
      // begins.
      connectStartTime = SystemClock.elapsedRealtime();
      return chain.proceed(chain.request());
    }
  }

  /**
   * 拿到连接结束的时间
   */
  public class ConnectEndInterceptor implements Interceptor {
    public long connectEndTime;

    @Override
    public Response intercept(Interceptor.a chain) throws IOException {
      // Sits immediately after ConnectInterceptor, so it runs only once that step has proceeded,
      // marking the end of connecting.
      connectEndTime = SystemClock.elapsedRealtime();
      return chain.proceed(chain.request());
    }
  }

  /**
   * 拿到开始发送请求的时间
   */
  public class RequestTimingInterceptor implements Interceptor {
    public long requestStartTime;

    @Override
    public Response intercept(Interceptor.a chain) throws IOException {
      // Sits immediately before CallServerInterceptor, so this marks the start of sending the
      // request.
      requestStartTime = SystemClock.elapsedRealtime();
      return chain.proceed(chain.request());
    }
  }
}
