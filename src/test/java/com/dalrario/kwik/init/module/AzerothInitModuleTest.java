/*
 * Checks that the SDK manager prepared at app start adds the country, language and SDK name to its
 * requests. A local JDK HttpServer records the raw query of a POST to /rest/ping, and the
 * sdk.api.host property points the SDK at it. A latch waits for the callback, and tearDown clears
 * the property and stops the server after each test.
 */
package com.dalrario.kwik.init.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppSession;
import middleware.sdk.common.ApiCallback;
import sdk.core.ImSdkManager;

@RunWith(RobolectricTestRunner.class)
public class AzerothInitModuleTest {
  /**
   * Stays null if the test fails before creating it, hence the null check in tearDown.
   */
  private HttpServer server;

  @After
  public void tearDown() {
    System.clearProperty("sdk.api.host");
    if (server != null) {
      server.stop(0);
    }
  }

  @Test
  public void sdkRequestsCarryTheAppsParamsAfterStart() throws Exception {
    // the app's start ran the module
    Application app = RuntimeEnvironment.getApplication();
    // the SIM says so too, so that a country refresh still running from an earlier test's start
    // stores the same country
    org.robolectric.Shadows.shadowOf((android.telephony.TelephonyManager)
        app.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setSimCountryIso("br");
    AppSession.setCountryIso("BR");
    AtomicReference<String> query = new AtomicReference<>();
    // Port 0 lets the OS pick a free port; the real port is read back from getAddress when the
    // host property is built.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/rest/ping", exchange -> {
      query.set(exchange.getRequestURI().getRawQuery());
      // The body is a JSON string literal, matching the String result type passed to post.
      byte[] answer = "\"pong\"".getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, answer.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(answer);
      }
    });
    server.start();
    System.setProperty("sdk.api.host", "http://127.0.0.1:" + server.getAddress().getPort());

    assertEquals(app, ImSdkManager.getInstance().getContext());
    // Counted down on failure as well as success, so the wait only proves a callback came; the
    // assertions on the recorded query prove what reached the server.
    CountDownLatch answered = new CountDownLatch(1);
    ImSdkManager.getInstance().newApiBuilder("yoda").build().post("/rest/ping", null, null,
        new FormBody.Builder().build(), String.class, new ApiCallback<String>() {
          @Override
          public void onSuccess(String result) {
            answered.countDown();
          }

          @Override
          public void onFailure(Throwable e) {
            answered.countDown();
          }
        });
    assertTrue(answered.await(10, TimeUnit.SECONDS));
    // A placeholder base URL lets Uri decode the recorded query. If no request arrived, the query
    // is "null", and the country assertion fails.
    Uri sent = Uri.parse("http://host/?" + query.get());
    assertEquals("BR", sent.getQueryParameter("country_code"));
    assertEquals(java.util.Locale.getDefault().getLanguage(), sent.getQueryParameter("appLanguage"));
    assertEquals("yoda", sent.getQueryParameter("sdk"));
  }
}
