package com.dalrario.kwik.homepage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import b.a.a.i0.HomeInitModule;
import b.a.a.i0.o.e0.LanguageHelper;
import b.a.a.i0.o.x.FeedApiHolder;
import base.app.core.init.InitModule;
import b.a.a.s0.Language;
import app.common.ui.ResourceUtils;
import match.result.ApiResponse;
import b.a.k.FileUtils;

import com.dalrario.kwik.init.module.AdColdStartInitModule;
import com.dalrario.kwik.model.response.FeedResponse;
import com.dalrario.kwik.module.impl.home.HomePageModuleBridge;

import io.reactivex.Observable;

public class HomeModuleBridgeImpl implements HomePageModuleBridge {


  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public InitModule createHomeInitModule() {
    return new HomeInitModule();
  }

  @Override
  public Intent buildHomeIntent(Context context) {
    Intent intent = new Intent(context,HomeActivity.class);
    // NEW_TASK allows starting from a non-activity context, and CLEAR_TOP finishes activities
    // stacked above an existing HomeActivity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
    return intent;
  }

  @Override
  public Intent buildHomeHotIntent(Context context) {
    Intent intent = new Intent(context,HomeActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.setData(Uri.parse("zynn://home/hot"));
    return intent;
  }

  @Override
  public Intent buildHomeFollowTabIntent(Context context) {
    Intent intent = new Intent(context,HomeActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.setData(Uri.parse("zynn://home/following"));
    return intent;
  }

  @Override
  public int getBottomMargin() {
    // A landscape screen, with height below width, picks v3 before the long-screen test runs; e.g.
    // 2340 high by 1080 wide is portrait, so isScreenLong decides between v2 and the default.
    if (FileUtils.getScreenHeight() < FileUtils.getScreenWidth()) {
      return ResourceUtils.getDimensionPixelSize(R.dimen.home_page_bottom_bar_height_v3);
    } else if (isScreenLong()) {
      return ResourceUtils.getDimensionPixelSize(R.dimen.home_page_bottom_bar_height_v2);
    }

    return ResourceUtils.getDimensionPixelSize(R.dimen.home_page_bottom_bar_height);
  }

  @Override
  public String getCurrentSelectedLanguage(Language language) {
    return LanguageHelper.getSelectedLanguage(language);
  }

  @Override
  public boolean isHomeActivity(Context context){
    return context instanceof HomeActivity;
  }

  @Override
  public Observable<ApiResponse<FeedResponse>> createHotFeedsRequest(String pcursor, int source) {
    // Reads the cold-start flag's current value on each call and always sends tab id 0.
    return FeedApiHolder.apiService.getHotTagFeeds(
        AdColdStartInitModule.getColdStartFlag().get(), pcursor, source, 0);
  }
}
