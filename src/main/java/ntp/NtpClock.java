package ntp;

import android.os.SystemClock;

import com.dalrario.router.RouterType;

import app.network.scheduler.RxSchedulers;
import app.router.RouterUtils;

import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The server's clock as seen from here: syncTime asks the API server for its time (the Date header
 * of a plain request, off the main thread) and keeps the offset from this device's clock, halfway
 * through the round trip.
 */
public class NtpClock {
  public final OkHttpClient client;
  public volatile long offsetMillis;
  public volatile boolean synced;

  public NtpClock(OkHttpClient client) {
    this.client = client;
  }

  public void syncTime() {
    RxSchedulers.IoScheduler.scheduleDirect(() -> {
      long start = SystemClock.elapsedRealtime();
      long localStart = System.currentTimeMillis();
      Request request = new Request.Builder().url(RouterUtils.getHost(RouterType.API) + "/").head().build();
      try (Response response = client.newCall(request).execute()) {
        Date serverDate = response.headers().getDate("Date");
        if (serverDate != null) {
          long roundTrip = SystemClock.elapsedRealtime() - start;
          offsetMillis = serverDate.getTime() - (localStart + roundTrip / 2);
          synced = true;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
  }
}
