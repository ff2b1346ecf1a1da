/*
 * Stand-in for Fast Android Networking's entry point (com.androidnetworking), which no registry here
 * serves: only the file download its callers use, done with OkHttp.
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public final class AndroidNetworking {

  private AndroidNetworking() {}

  /** A download of url into dirPath/fileName. */
  public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
    return new ANRequest.DownloadBuilder(url, dirPath, fileName);
  }
}
