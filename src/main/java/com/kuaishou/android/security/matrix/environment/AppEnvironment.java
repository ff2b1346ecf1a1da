/*
 * Supplies the security library's environment. Test and debug modes always report false, and the
 * context and product name are read from the MatrixManager singleton.
 */
package com.kuaishou.android.security.matrix.environment;

import android.app.Application;

import com.kuaishou.android.security.matrix.MatrixManager;

import lib.security.environment.api.AbstractEnvironment;

public class AppEnvironment extends AbstractEnvironment {
  @Override
  public boolean isTestMode() {
    return false;
  }

  @Override
  public boolean isDebugMode() {
    return false;
  }

  @Override
  public Application getContext() {
    // The cast only works if the holder's application context is an Application instance.
    return (Application) MatrixManager.getInstance().getContextHolder().context().getApplicationContext();
  }

  @Override
  public String getProductName() {
    return MatrixManager.getInstance().getProductInfo().getProductName();
  }
}
