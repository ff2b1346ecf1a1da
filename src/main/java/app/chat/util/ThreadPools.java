/*
 * Holds shared RxJava schedulers created once when the class loads. defaultScheduler runs on the
 * Android main thread, and ioScheduler runs on ThreadHelper's default executor.
 */
package app.chat.util;

import app.core.common.base.thread.ThreadHelper;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

public class ThreadPools {
  public static final Scheduler defaultScheduler;
  public static final Scheduler ioScheduler;

  static {
    defaultScheduler = AndroidSchedulers.mainThread();

    Schedulers.from(ThreadHelper.newNamedExecutor("networking-thread", 2));
    ioScheduler = Schedulers.from(ThreadHelper.newDefaultExecutor());
    Schedulers.from(Executors.newSingleThreadExecutor());
    Schedulers.from(ThreadHelper.newNamedExecutor("database-thread", 4));
  }
}
