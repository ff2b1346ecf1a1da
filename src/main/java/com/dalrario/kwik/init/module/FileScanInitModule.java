/*
 * When the home activity has finished loading, runs MediaScanner.scan on the IO executor.
 */
package com.dalrario.kwik.init.module;

import app.init.InitModule;
import app.media.scan.MediaScanner;
import app.util2.ThreadPools;

public final class FileScanInitModule extends InitModule {
  @Override
  public void onHomeActivityLoadFinished10s() {
    ThreadPools.ioExecutor.submit(MediaScanner::scan);
  }
}
