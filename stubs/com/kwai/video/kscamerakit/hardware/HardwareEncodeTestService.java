package com.kwai.video.kscamerakit.hardware;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the camera kit SDK's hardware encode test service (a device test; outside code no
 * registry serves). The device here has no hardware encoder to test: the service records no result
 * and stops once started.
 */
public class HardwareEncodeTestService extends Service {
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    stopSelf(startId);
    return START_NOT_STICKY;
  }
}
