/*
 * Hands out YodaBaseWebView instances. It reuses pooled views when the bridge config enables
 * WebView preloading, and otherwise creates new ones through a replaceable factory. Pooled views
 * are held by soft references in a concurrent queue: recycleWebView and preloadWebView fill it,
 * and acquireWebView drains it. A pooled view's context is a MutableContextWrapper, rebased onto
 * the application context when recycled and onto the caller's context when acquired. AcquireState
 * carries the pooling flags into the view's load event logger.
 */
package yoda.webview;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.SystemClock;

import com.kwai.yoda.BridgeInitConfig;
import com.kwai.yoda.YodaBridge;
import com.kwai.yoda.YodaWebView;
import com.kwai.yoda.bridge.YodaBaseWebView;

import androidx.annotation.NonNull;

import app.debug.util.LogUtil;
import app.debug.util.UiUtil;

import java.lang.ref.SoftReference;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WebViewPool {
  public static final WebViewFactory DEFAULT_FACTORY =
      new WebViewFactory() {
        @Override
        public YodaBaseWebView create(Context context) {
          // The MutableContextWrapper lets the base context be swapped later, and recycleWebView
          // requires it before it will accept a view.
          return new YodaWebView(new MutableContextWrapper(UiUtil.wrapContext(context)));
        }
      };

  public WebViewFactory factory = DEFAULT_FACTORY;

  /**
   * Soft references let the garbage collector reclaim idle views; a cleared entry is discarded
   * when polled.
   */
  public final Queue<SoftReference<YodaBaseWebView>> pool = new ConcurrentLinkedQueue<>();

  public static final class WebViewPoolHolder {
    public static final WebViewPool INSTANCE = new WebViewPool();

    public static WebViewPool getInstance() {
      return INSTANCE;
    }
  }

  public WebViewPool() {}

  public static WebViewPool getInstance() {
    return WebViewPoolHolder.getInstance();
  }
  /** 通过Activity拉起时要用这个方法 */
  public YodaBaseWebView acquireFromActivity(@NonNull Activity activity) {
    return acquireWebView(activity);
  }

  public YodaBaseWebView acquireWebView(Context context) {
    YodaBaseWebView web = null;
    AcquireState state = new AcquireState();
    BridgeInitConfig config = YodaBridge.get().getConfig();
    // With no config, or with preloading off, the pool is not read and all three logger flags stay
    // false.
    if (config != null && config.isPreloadWebViewEnable()) {
      state.poolEnabled = true;
      web = pollPooledWebView(state);
    }
    long invokeTime = SystemClock.elapsedRealtime();
    // A new view is built on the caller's context. A pooled view instead has its wrapper rebased
    // onto the caller's context; the cast holds because recycleWebView only pools views whose
    // context is a MutableContextWrapper.
    if (web == null) {
      web = factory.create(context);
      web.logInvokeTime(invokeTime);
      LogUtil.logWarn(
          WebViewPool.class.getSimpleName(), "acquireWebView by new()");
    } else {
      ((MutableContextWrapper) web.getContext()).setBaseContext(UiUtil.wrapContext(context));
      web.logInvokeTime(invokeTime);
      web.logInitTime();
      LogUtil.logWarn(
          WebViewPool.class.getSimpleName(), "acquireWebView in pool");
    }
    // mCached is true if any entry was polled, even a cleared one, while mReused is true only when
    // a live view came back. For example, queue [cleared, live] sets both, and [cleared] sets only
    // mCached and creates a new view.
    web.getLoadEventLogger().mReused = state.fromPool;
    web.getLoadEventLogger().mCached = state.polledFromQueue;
    web.getLoadEventLogger().mEnabled = state.poolEnabled;
    return web;
  }

  public static class AcquireState {
    public boolean poolEnabled;
    public boolean fromPool;
    public boolean polledFromQueue;
  }

  public final YodaBaseWebView pollPooledWebView(AcquireState state) {
    // Cleared references are dropped along the way, so the queue shrinks until a live view turns
    // up or it is empty.
    while (!pool.isEmpty()) {
      SoftReference<YodaBaseWebView> wv = pool.poll();
      YodaBaseWebView real = null;
      if (wv != null) {
        state.polledFromQueue = true;
        real = wv.get();
      }
      if (real != null) {
        state.fromPool = true;
        return real;
      }
    }
    return null;
  }

  /** 池中少于3个时，用Application的context预先创建一个WebView放入池中 */
  public void preloadWebView(Context context) {
    // Adds at most one view per call, and the size count includes cleared references. The view
    // passes through recycleWebView, so it is kept only if the factory wrapped it in a
    // MutableContextWrapper, as DEFAULT_FACTORY does.
    if (pool.size() < 3) {
      recycleWebView(factory.create(context.getApplicationContext()));
    }
  }

  public interface WebViewFactory {
    YodaBaseWebView create(Context context);
  }

  public final void recycleWebView(YodaBaseWebView web) {
    if (web == null) {
      LogUtil.logWarn(WebViewPool.class.getSimpleName(), "recycle a null???");
      return;
    }
    // 只回收由MutableContextWrapper包裹的WebView
    if (web.getContext() instanceof MutableContextWrapper) {
      MutableContextWrapper wrapper = (MutableContextWrapper) web.getContext();
      // Rebasing onto the application context means the idle pooled view no longer holds the last
      // caller's context, such as an Activity.
      wrapper.setBaseContext(wrapper.getApplicationContext());
      pool.offer(new SoftReference<>(web));
      LogUtil.logWarn(
          WebViewPool.class.getSimpleName(),
          "recycle " + web + ", current amount=" + pool.size());
    }
  }
}
