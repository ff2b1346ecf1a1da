/*
 * An activity that hands its work to a YodaWebViewActivityController. start puts a LaunchModel
 * into the "model" extra and launches the activity in a new task. Each lifecycle callback is
 * forwarded to the controller. Back presses and activity results go to the controller first. A new
 * intent destroys the current controller and builds a fresh one on the same activity.
 */
package com.kwai.yoda.v2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.kwai.yoda.R;
import com.kwai.yoda.controller.YodaWebViewActivityController;
import com.kwai.yoda.model.LaunchModel;

import androidx.appcompat.app.AppCompatActivity;

public class YodaWebViewActivity extends AppCompatActivity {
  public YodaWebViewActivityController controller;

  public static void start(Context context, LaunchModel model) {
    Intent intent = new Intent(context, YodaWebViewActivity.class);
    intent.putExtra("model", model);
    // FLAG_ACTIVITY_NEW_TASK lets start be called with a context that is not an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  public int getLayoutId() {
    return R.layout.layout_default_webview;
  }

  public void initController() {
    controller = new YodaWebViewActivityController(this);
    controller.onCreate();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    controller.interceptActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // The default back behaviour runs only when the controller reports that it did not handle the
    // press.
    if (!controller.interceptBackPress()) {
      super.onBackPressed();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout is set before initController, so it already exists when the controller's onCreate
    // runs.
    setContentView(getLayoutId());
    initController();
  }

  @Override
  public void onDestroy() {
    controller.onDestroy();
    super.onDestroy();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // After setIntent, later getIntent calls return this intent instead of the one that first
    // started the activity.
    setIntent(intent);
    // The old web view is detached from its parent before the old controller is destroyed and a
    // new one is created.
    if (controller.webView != null && controller.webView.getParent() instanceof ViewGroup) {
      ((ViewGroup) controller.webView.getParent()).removeView(controller.webView);
    }
    controller.onDestroy();
    initController();
  }

  @Override
  public void onPause() {
    controller.onPause();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    controller.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();
    controller.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
    controller.onStop();
  }
}
