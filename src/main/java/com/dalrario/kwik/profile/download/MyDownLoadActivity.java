/*
 * Download-management screen. On creation it clears the has_new_download preference and builds a
 * DownloadRefreshEvent for c_2.c().b, and it hands the base activity a new MyDownloadFragment as
 * its content.
 */
package com.dalrario.kwik.profile.download;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import lib.app.core.application.activity.BaseContentActivity;
import lib.app.core.profile.download.MyDownloadFragment;
import lib.app.core.profile.event.DownloadRefreshEvent;
import lib.core.prefs.AppPreferences;

import o.c.a.c_2;

public class MyDownLoadActivity extends BaseContentActivity {
  @Override
  public String getPageName() {
    return "DOWNLOAD_MANAGEMENT";
  }
  
  @Override
  public String getPageUrl() {
    return "ks://my/download";
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // apply writes asynchronously, so the in-memory value reads false at once while the write to
    // disk may lag.
    AppPreferences.preferences.edit().putBoolean("has_new_download", false).apply();
    c_2.c().b(new DownloadRefreshEvent());
  }
  
  @Override
  public Fragment createContentFragment() {
    return new MyDownloadFragment();
  }
}
