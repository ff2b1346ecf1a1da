/*
 * Sets up AppDirs when the application is created and sets it up again when storage media state
 * changes. The first initialisation is posted. A later postAfter5s task registers
 * SDCardStateReceiver for mount, unmount, removal, share and bad-removal broadcasts. Each matching
 * broadcast queues another AppDirs.initialize on the IO executor.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import app.core.AppDirs;
import app.init.InitModule;
import app.tab.AppContext;
import app.util2.ThreadPools;

public class KwaiDirInitModule extends InitModule {

  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    post(
        new Runnable() {
          public void run() {
            AppDirs.initialize();
          }
        });

    // Registration happens in a deferred task, and a failure is swallowed, which leaves only the
    // initial AppDirs setup in effect.
    postAfter5s(
        new Runnable() {
          public void run() {
            try {
              SDCardStateReceiver sdCardStateReceiver = new SDCardStateReceiver();
              AppContext.getContext().registerReceiver(sdCardStateReceiver, SDCardStateReceiver.createIntentFilter());
            } catch (Throwable e) {
            }
          }
        });
  }

  public static class SDCardStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null) {
        // Only intents with a non-empty action trigger re-initialisation.
        if (!TextUtils.isEmpty(intent.getAction())) {

          try {
            ThreadPools.ioExecutor.submit(
                new Runnable() {
                  @Override
                  public void run() {
                    AppDirs.initialize();
                  }
                });
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }

    /**
     * With a private constructor, instances can only be created from within the enclosing class.
     */
    private SDCardStateReceiver() {
    }

    public static IntentFilter createIntentFilter() {
      IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
      // Priority 1000 places this receiver early among receivers of ordered broadcasts.
      filter.setPriority(1000);
      filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
      filter.addAction(Intent.ACTION_MEDIA_REMOVED);
      filter.addAction(Intent.ACTION_MEDIA_SHARED);
      filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
      // Media broadcasts carry a file: URI for the volume, and a filter with no data scheme would
      // not match intents that carry data.
      filter.addDataScheme("file");
      return filter;
    }
  }
}
