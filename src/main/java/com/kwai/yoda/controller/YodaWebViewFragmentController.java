package com.kwai.yoda.controller;

import android.view.View;

import androidx.fragment.app.Fragment;

/** The web container page run in a fragment: its view holds layout_default_webview. */
public class YodaWebViewFragmentController extends YodaWebViewActivityController {
  public final Fragment fragment;

  public YodaWebViewFragmentController(Fragment fragment) {
    super(fragment.requireActivity());
    this.fragment = fragment;
  }

  @Override
  public View getRootView() {
    return fragment.getView();
  }
}
