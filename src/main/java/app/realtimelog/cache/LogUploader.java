/*
 * Runs a log queue on its own handler thread. addData turns parameters into a record, stores it
 * through the DAO and reschedules. The scheduled task reads up to 500 pending records, builds one
 * protobuf message and uploads it as Base64. On a response, those records are deleted and the
 * server's period is adopted. The dao field is set by the first job posted to the thread.
 */
package app.realtimelog.cache;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Base64;

import com.google.protobuf.nano.MessageNano;
import com.dalrario.kwik.log.realtime.db.BaseLogDao;

import androidx.annotation.NonNull;

import app.net.ping.SafeRunnable;
import app.net.retrofit.NetworkServices;
import app.network.rx.ResponseMapper;
import app.util2.ObjectUtils;

import io.reactivex.internal.functions.Functions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LogUploader<DATA, PARAMS extends LogParams, LOG extends MessageNano, DAO extends BaseLogDao> {

  private static final int MAX_BATCH_SIZE = 500;

  private static final long DEFAULT_PERIOD_MS = 4000L;

  /**
   * Volatile so a period written from the response callback is visible to getNextDelay.
   */
  public volatile long periodMs = DEFAULT_PERIOD_MS;

  public final Handler handler;
  public final HandlerThread thread = new HandlerThread("BeU-log-thread");

  public DAO dao;

  /**
   * Guards against overlapping requests. It is set in upload and cleared in doFinally.
   */
  public volatile boolean uploading;

  public LogUploader() {
    thread.start();
    handler = new Handler(thread.getLooper());
    handler.post(new SafeRunnable() {
      @Override
      public void doWork() {
        dao = createDao();
      }
    });
    schedule();
  }

  @NonNull
  public abstract String getApiName();

  @NonNull
  public abstract DAO createDao();

  public abstract DATA buildData(@NonNull PARAMS params);

  @NonNull
  public abstract LOG buildLog(@NonNull List<DATA> dataList);

  public final void addData(@NonNull final PARAMS params) {
    handler.post(new SafeRunnable() {
      @Override
      public void doWork() {
        DATA data = buildData(params);
        // A null record skips both storing and rescheduling.
        if (data == null) {
          return;
        }
        String message = "addData: " + params;
        dao.insert(data);
        // Rescheduling after every insert keeps one pending upload task in the handler queue.
        schedule();
      }
    });
  }

  @SuppressLint("CheckResult")
  public synchronized void upload(@NonNull LOG log, @NonNull List<DATA> dataList) {
    // A call during an in-flight request sends nothing. Its records stay in the DAO for a later
    // query.
    if (uploading) {
      return;
    }
    uploading = true;
    Map<String, String> params = buildRequestParams(log, dataList);
    NetworkServices.getApiService().requestCollect(getApiName(), params)
            .map(new ResponseMapper<>())
            .doOnNext(collectResponse -> {
              long period = collectResponse.mNextRequestPeriodInMs;
              // A non-positive period from the server falls back to 4000 ms.
              periodMs = period > 0 ? period : DEFAULT_PERIOD_MS;
              // Records are removed only after a response is mapped, so a failed request leaves
              // them for the next batch.
              dao.delete(dataList);
            })
            .doFinally(() -> {
              // Runs after success or error, freeing the flag and scheduling the next attempt.
              uploading = false;
              schedule();
            })
            .subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
  }

  public List<DATA> queryPending() {
    return dao.query(MAX_BATCH_SIZE);
  }

  public final long getNextDelay() {
    // Align to absolute boundaries
    long mod = SystemClock.elapsedRealtime() % periodMs;
    // With periodMs 4000 and an uptime of 10300, mod is 2300 and the delay is 1700, so the task
    // fires at 12000. An exact boundary gives a full period, never zero.
    return periodMs - mod;
  }

  @NonNull
  public Map<String, String> buildRequestParams(@NonNull LOG log, @NonNull List<DATA> dataList) {
    Map<String, String> params = new HashMap<>();
    byte[] bytes = MessageNano.toByteArray(log);
    // NO_WRAP keeps the encoded message on one line as a single form value.
    params.put("log", Base64.encodeToString(bytes, Base64.NO_WRAP));
    return params;
  }

  /**
   * Created once and reused, so removeCallbacks in schedule can cancel its pending post.
   */
  public Runnable uploadTask;

  public synchronized void schedule() {
    // An already scheduled task is pushed back to the next boundary
    if (uploadTask != null) {
      handler.removeCallbacks(uploadTask);
    }
    else {
      uploadTask = () -> {
        List<DATA> dataList;
        try {
          dataList = queryPending();
        } catch (Exception e) {
          e.printStackTrace();
          dataList = null;
        }
        // On an empty or failed query the task returns without rescheduling, so uploads wait for
        // the next schedule call.
        if (ObjectUtils.isEmpty3(dataList)) {
          return;
        }
        LOG batch = buildLog(dataList);
        upload(batch, dataList);
      };
    }
    handler.postDelayed(uploadTask, getNextDelay());
  }
}
