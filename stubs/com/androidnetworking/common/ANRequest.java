/*
 * Stand-in for Fast Android Networking's request (com.androidnetworking.common.ANRequest): a download
 * fetched with OkHttp into a file. The listener is called on the executor the builder was given, or
 * on the main thread.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {
  private static final OkHttpClient CLIENT = new OkHttpClient();

  private final DownloadBuilder mBuilder;

  ANRequest(DownloadBuilder builder) {
    mBuilder = builder;
  }

  /** Fetches the file on a background thread; a partly written file is removed on failure. */
  public void startDownload(final DownloadListener listener) {
    new Thread(() -> {
      File dir = new File(mBuilder.mDirPath);
      File target = new File(dir, mBuilder.mFileName);
      Request request = new Request.Builder().url(mBuilder.mUrl).tag(mBuilder.mTag).build();
      try (Response response = CLIENT.newCall(request).execute()) {
        if (!response.isSuccessful() || response.body() == null) {
          deliver(() -> listener.onError(new ANError(response.code(), "responseFromServerError")));
          return;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
          throw new IOException("cannot create " + dir);
        }
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
          byte[] buffer = new byte[8192];
          int read;
          while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
          }
        }
        deliver(listener::onDownloadComplete);
      } catch (IOException | IllegalArgumentException e) {
        target.delete();
        deliver(() -> listener.onError(new ANError(e)));
      }
    }, "ANRequest-download").start();
  }

  private void deliver(Runnable callback) {
    if (mBuilder.mExecutor != null) {
      mBuilder.mExecutor.execute(callback);
    } else {
      new Handler(Looper.getMainLooper()).post(callback);
    }
  }

  public static class DownloadBuilder {
    final String mUrl;
    final String mDirPath;
    final String mFileName;
    Object mTag;
    Executor mExecutor;

    public DownloadBuilder(String url, String dirPath, String fileName) {
      mUrl = url;
      mDirPath = dirPath;
      mFileName = fileName;
    }

    public DownloadBuilder setTag(Object tag) {
      mTag = tag;
      return this;
    }

    /** Kept for the caller's sake: downloads here run at once, each on its own thread. */
    public DownloadBuilder setPriority(Priority priority) {
      return this;
    }

    /** Where the listener is called. */
    public DownloadBuilder setExecutor(Executor executor) {
      mExecutor = executor;
      return this;
    }

    public ANRequest build() {
      return new ANRequest(this);
    }
  }
}
