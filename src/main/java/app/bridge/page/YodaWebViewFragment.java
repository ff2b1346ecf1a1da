package app.bridge.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kwai.yoda.R;
import com.kwai.yoda.controller.YodaWebViewFragmentController;

/**
 * A web container page in a fragment: its view is layout_default_webview; once the view is made the
 * subclass sets up its controller (initController), which then hears the fragment's lifecycle, back
 * press and activity results.
 */
public abstract class YodaWebViewFragment extends Fragment {
  public YodaWebViewFragmentController controller;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.layout_default_webview, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initController();
  }

  /** Sets controller up and creates the page (controller.onCreate()). */
  public abstract void initController();

  @Override
  public void onStart() {
    super.onStart();
    if (controller != null) controller.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (controller != null) controller.onResume();
  }

  @Override
  public void onPause() {
    if (controller != null) controller.onPause();
    super.onPause();
  }

  @Override
  public void onStop() {
    if (controller != null) controller.onStop();
    super.onStop();
  }

  @Override
  public void onDestroy() {
    if (controller != null) controller.onDestroy();
    super.onDestroy();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (controller != null) controller.interceptActivityResult(requestCode, resultCode, data);
  }

  /** Whether the page took the back press (went back in its history). */
  public boolean onBackPressed() {
    return controller != null && controller.interceptBackPress();
  }
}
