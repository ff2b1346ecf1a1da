/*
 * OkHttp interceptor that repeats a request whose response is not successful, which means a status
 * outside 200 to 299. It retries up to maxRetries extra times and waits with exponential backoff
 * between attempts. An IOException thrown by proceed propagates at once, without a retry.
 */
package com.kwai.evmero.upload;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {

  public int maxRetries; // 最大重试次数
  public long retryDelayMillis; // 重试间隔时间

  public RetryInterceptor(int maxRetries, long retryDelayMillis) {
    this.maxRetries = maxRetries;
    this.retryDelayMillis = retryDelayMillis;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    Response response = chain.proceed(request);
    int retryNum = 0;
    while (!response.isSuccessful() && retryNum < maxRetries) {
      // 等待一段时间后进行重试
      try {
        // The wait doubles on each attempt: with a delay of 500 and maxRetries 3 it sleeps 500,
        // 1000 and 2000 ms, and the server is called at most 4 times.
        Thread.sleep(retryDelayMillis * (long) Math.pow(2, retryNum)); // 使用指数退避机制
      } catch (InterruptedException e) {
        // 忽略中断，继续重试
      }
      retryNum++;
      // Closes the failed response before the next attempt so its body is released; only the last
      // response is returned, still open, to the caller.
      response.close();
      response = chain.proceed(request);
    }
    return response;
  }
}
