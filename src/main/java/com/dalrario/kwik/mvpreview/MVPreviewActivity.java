package com.dalrario.kwik.mvpreview;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import lib.core.app.mvpreview.MVPreviewFragment;
import lib.core.app.base.activity.SingleFragmentActivity;

/**
 * MV预览（ks://mv/preview）
 */

public class MVPreviewActivity extends SingleFragmentActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Set on the window before the base onCreate runs, so the display stays awake for as long as
    // this window is shown.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    super.onCreate(savedInstanceState);
  }

  @Override
  public Fragment createFragment() {
    return new MVPreviewFragment();
  }

  @Override
  public String getUrl() {
    return "ks://mv/preview";
  }

  @Override
  public String getPageName() {
    return "MV_PREVIEW";
  }
}
