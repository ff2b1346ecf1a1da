/*
 * Single-method contract that returns an InitModule router.
 */
package app.session.provider;

import app.init.InitModule;

public interface SessionRouterProvider {
  InitModule getRouter();
}
