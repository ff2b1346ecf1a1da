package com.kwai.yoda.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.yoda.web.YodaInitializer;
import com.kwai.yoda.YodaBridge;
import sdk.core.ImSdkManager;
import yoda.hybrid.ConfigListener;
import yoda.hybrid.HybridRecordStore;

/** The offline package check: the packages on hand go to the server, and its answer updates them. */
@RunWith(RobolectricTestRunner.class)
public class HybridManagerImplTest {
  private HttpServer server;
  private final AtomicReference<String> requestBody = new AtomicReference<>();

  @Before
  public void setUp() throws Exception {
    // The app's identity as the SDK's logs read it: a name for every text, no location.
    ImSdkManager.CommonParams params = (ImSdkManager.CommonParams) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] {ImSdkManager.CommonParams.class},
        (proxy, method, args) -> method.getReturnType() == String.class ? "kwik"
            : method.getReturnType() == boolean.class ? (Object) false : (Object) 0d);
    ImSdkManager.getInstance().init(RuntimeEnvironment.getApplication(), params);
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
      byte[] answer = "{\"domainInfo\":{\"enablePreloadWebView\":true}}".getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, answer.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(answer);
      }
    });
    server.start();
    System.setProperty("sdk.api.host", "http://127.0.0.1:" + server.getAddress().getPort());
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
    CountDownLatch answered = new CountDownLatch(1);
    HybridManagerImpl.getInstance2().setConfigListener(new ConfigListener() {
      @Override
      public void onHybridConfig(HybridConfigParams params) {}

      @Override
      public void onAppConfig(AppConfigParams params) {
        answered.countDown();
      }
    });

    new YodaInitializer().onApplicationCreate(RuntimeEnvironment.getApplication());

    assertTrue(answered.await(10, TimeUnit.SECONDS));
    assertTrue(YodaBridge.get().getConfig().isPreloadWebViewEnable());
  }
}
