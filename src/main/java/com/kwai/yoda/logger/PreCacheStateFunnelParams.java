package com.kwai.yoda.logger;

import java.io.Serializable;

/** Log of how far prefetched answers got: prefetched, stored, used. */
public class PreCacheStateFunnelParams implements Serializable {
  private static final long serialVersionUID = 1L;
}
