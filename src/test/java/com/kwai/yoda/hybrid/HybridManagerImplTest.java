package com.kwai.yoda.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.kwai.yoda.logger.ResultType;
import com.kwai.yoda.model.AppConfigParams;
import com.kwai.yoda.model.HybridConfigParams;
import com.kwai.yoda.model.HybridPackageInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import com.kwai.yoda.YodaBridge;
import yoda.hybrid.ConfigListener;
import yoda.hybrid.HybridRecordStore;

/** The offline package check: the packages on hand go to the server, and its answer updates them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class HybridManagerImplTest {
  private HttpServer server;
  private final AtomicReference<String> requestBody = new AtomicReference<>();
  private final CountDownLatch appConfigAsked = new CountDownLatch(1);

  @Before
  public void setUp() throws Exception {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/rest/zt/appsupport/hybrid/pkg/checkupdate", exchange -> {
      try (InputStream in = exchange.getRequestBody()) {
        requestBody.set(URLDecoder.decode(new String(in.readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
      }
      byte[] answer = "{\"result\":1,\"packages\":[{\"hyId\":\"old\",\"version\":3,\"packageUrl\":\"\"}]}"
          .getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, answer.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(answer);
      }
    });
    server.createContext("/rest/zt/appsupport/hybrid/biz/checkupdate", exchange -> {
      appConfigAsked.countDown();
      byte[] answer = "{\"domainInfo\":{\"enablePreloadWebView\":true}}".getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, answer.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(answer);
      }
    });
    server.start();
    System.setProperty("sdk.api.host", "http://127.0.0.1:" + server.getAddress().getPort());
    // the app starts once its server is up
    RuntimeEnvironment.getApplication();
  }

  @After
  public void tearDown() {
    System.clearProperty("sdk.api.host");
    server.stop(0);
  }

  @Test
  public void packageWithoutUrlFromServerIsRemoved() throws Exception {
    HybridManagerImpl manager = HybridManagerImpl.getInstance2();
    manager.configLoaded = true;
    HybridPackageInfo old = new HybridPackageInfo();
    old.mHyId = "old";
    old.mVersion = 2;
    old.mPackageUrl = "http://127.0.0.1/old.zip";
    manager.getHybridConfigMap2().put("old", old);
    CountDownLatch answered = new CountDownLatch(1);
    manager.setConfigListener(new ConfigListener() {
      @Override
      public void onHybridConfig(HybridConfigParams params) {
        answered.countDown();
      }

      @Override
      public void onAppConfig(AppConfigParams params) {}
    });

    manager.deleteHybrid("zone");

    assertTrue(answered.await(10, TimeUnit.SECONDS));
    assertTrue(requestBody.get(), requestBody.get().contains("\"hyId\":\"old\""));
    assertTrue(requestBody.get().contains("\"version\":2"));
    assertFalse(manager.getHybridConfigMap2().containsKey("old"));
    assertEquals(ResultType.REMOVE, HybridRecordStore.getInstance().records.get("old").mResultType);
  }

  @Test
  public void theContainerStartAsksForTheAppConfigAndTurnsPreloadOnAsAnswered() throws Exception {
    // the web container's set-up at the app's start (YodaInitializer) asked for it
    assertTrue(appConfigAsked.await(10, TimeUnit.SECONDS));
    for (int i = 0; i < 500 && !YodaBridge.get().getConfig().isPreloadWebViewEnable(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(YodaBridge.get().getConfig().isPreloadWebViewEnable());
  }
}
