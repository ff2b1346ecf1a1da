/*
 * Runs the home screen as a themed page activity that passes almost all of its work to a
 * HomeTabsBase presenter. onCreate builds a HomeTabsImpl around this activity. Each later
 * lifecycle callback and each EventBus event handled here then calls the matching presenter
 * method, so the presenter must exist before any of them run. The page tag and statistics
 * parameters come from the presenter's current fragment when there is one.
 */
package com.dalrario.kwik.homepage;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import app.core.badge.BadgeEvent;
import app.core.badge.RedDotResetEvent;
import app.feed.model.StartupStageEvent;
import app.feed.model.ScrollDirectionEvent;
import app.feed.model.UserLoggedInEvent;
import app.feed.model.UserLoggedOutEvent;
import app.core.home.startup.StartupManager;
import home.tabs.HomeTabsBase;
import home.tabs.HomeTabsImpl;
import app.realtimelog.cache.JsonParams;
import app.page.ThemedPageActivity;
import app.fragment.BaseFragment;
import app.fragment.BaseFragmentHelper;

import com.dalrario.kwik.init.util.skin.SkinManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import androidx.annotation.NonNull;

public final class HomeActivity
  extends ThemedPageActivity
{
  /**
   * Set in onCreate. The methods below that read it without a null check assume onCreate has
   * already run.
   */
  public HomeTabsBase presenter;
  
  @Override
  public boolean isSwipeEnabled()
  {
    return false;
  }
  
  @Override
  @NonNull
  public String getPageName()
  {
    return "HOME";
  }
  
  @Override
  public String getPrevUrl()
  {
    // Uses the fixed home route while there is no presenter or no current fragment, for example
    // before onCreate finishes.
    if ((this.presenter != null) && (this.presenter.currentFragment != null)) {
      return this.presenter.currentFragment.getPageTag();
    }
    return "ks://home";
  }
  
  /**
   * Unlike getPrevUrl, this has no null check, so it is only valid after onCreate. It can still
   * return null when no tab fragment is current.
   */
  public BaseFragment getPageInfo()
  {
    return this.presenter.currentFragment;
  }
  
  public void navigate(String target)
  {
    this.presenter.switchTab(target);
  }
  
  @Override
  public JsonParams getStatParams()
  {
    // When a current fragment exists, its getPlayerHelper result is used as the statistics
    // parameters. Otherwise the superclass's parameters are returned.
    if ((this.presenter != null) && (this.presenter.currentFragment != null)) {
      BaseFragmentHelper currentFragment = this.presenter.currentFragment;
      return currentFragment.getPlayerHelper();
    }
    return super.getStatParams();
  }
  
  @Override
  public void onConfigurationChanged(Configuration configuration)
  {
    super.onConfigurationChanged(configuration);
    this.presenter.onConfigurationChanged(configuration);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // 12: Window.FEATURE_CONTENT_TRANSITIONS
    getWindow().requestFeature(12);
    // 3: AudioManager.STREAM_MUSIC
    setVolumeControlStream(3);
    // The startup manager receives this activity before super.onCreate, ahead of the base page
    // setup.
    StartupManager.getInstance().registerCallbacks(this);
    super.onCreate(savedInstanceState);
    // The presenter is built only after super.onCreate. It then gets the same bundle, which
    // Android passes as null on a fresh start.
    this.presenter = new HomeTabsImpl(this);
    this.presenter.onCreate(savedInstanceState);
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    this.presenter.onDestroy();
  }
  
  /**
   * EventBus delivers this on the main thread. Like the other onEvent overloads below, it only
   * forwards the event to the presenter.
   */
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEvent(BadgeEvent event)
  {
    this.presenter.onEvent(event);
  }
  
  @Override
  public void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    this.presenter.onNewIntent(intent);
  }
  
  @Override
  public void onPostResume()
  {
    super.onPostResume();
    this.presenter.onBackPressed();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    this.presenter.onResume();
  }
  
  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    this.presenter.onSaveInstanceState(outState);
  }
  
  @Override
  public int getThemeResId() {
    boolean blackmode = SkinManager.instance.isBlackMode();
    // Black mode in the skin manager selects the black home theme; any other state gets the white
    // one.
    return !blackmode ? R.style.Kwai_Theme_White_BaseProfile_BaseHome_Home
            : R.style.Kwai_Theme_Black_BaseProfile_BaseHome_Home;
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEvent(RedDotResetEvent event)
  {
    this.presenter.onEvent(event);
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEvent(ScrollDirectionEvent event)
  {
    this.presenter.onEvent(event);
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEvent(StartupStageEvent event)
  {
    this.presenter.onEvent(event);
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEvent(UserLoggedInEvent event)
  {
    this.presenter.onEvent(event);
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEvent(UserLoggedOutEvent event)
  {
    this.presenter.onEvent(event);
  }
}
