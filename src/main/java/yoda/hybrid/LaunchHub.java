/*
 * Static hub that passes LaunchModel objects through one shared InterceptorChain. Interceptors
 * added before dispatchLaunch take part in the dispatch, and resetDispatcher drops all of them by
 * replacing the chain.
 */
package yoda.hybrid;

import com.kwai.yoda.model.LaunchModel;

import g.o.s.interceptor.Interceptor;
import g.o.s.interceptor.InterceptorChain;

public final class LaunchHub {
  public static InterceptorChain dispatcher = new InterceptorChain();

  public static void addLaunchListener(Interceptor<LaunchModel> interceptor) {
    dispatcher.addInterceptor(interceptor);
  }

  public static void resetDispatcher() {
    dispatcher = new InterceptorChain();
  }

  public static void dispatchLaunch(LaunchModel model) {
    dispatcher.proceed(model);
  }
}
