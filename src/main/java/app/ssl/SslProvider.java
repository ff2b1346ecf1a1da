/*
 * Per router type, supplies a key, a trust flag and an SSL socket factory for a URL.
 */
package app.ssl;

import com.dalrario.router.RouterType;

import javax.net.ssl.SSLSocketFactory;

public interface SslProvider {
   String getRouterKey(RouterType routerType);

   boolean isTrusted(RouterType routerType);

   SSLSocketFactory getSslSocketFactory(RouterType routerType, String url);
}
