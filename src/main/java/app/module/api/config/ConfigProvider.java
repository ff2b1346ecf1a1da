/*
 * Declares a single accessor that hands out an InitModule configuration.
 */
package app.module.api.config;

import app.init.InitModule;

public interface ConfigProvider {
  InitModule getConfig();
}
