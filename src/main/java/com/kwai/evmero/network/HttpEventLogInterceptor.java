package com.kwai.evmero.network;

import com.kwai.middleware.azeroth.network.interceptor.ConvertToIOExceptionInterceptor;

import java.io.IOException;

import p.s_2;
import p.z;

public class HttpEventLogInterceptor extends ConvertToIOExceptionInterceptor {
  /**
   * Adds nothing; all handling comes from ConvertToIOExceptionInterceptor.
   */
  @Override
  public z intercept(s_2.a chain) throws IOException {
    return super.intercept(chain);
  }
}
