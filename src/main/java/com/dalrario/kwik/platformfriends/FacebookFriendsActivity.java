package com.dalrario.kwik.platformfriends;

import androidx.fragment.app.Fragment;

import lib.core.app.friends.FacebookFriendsFragment;
import lib.core.app.base.activity.SingleFragmentActivity;

public class FacebookFriendsActivity extends SingleFragmentActivity {
  @Override
  public Fragment createFragment() {
    return new FacebookFriendsFragment();
  }

  @Override
  public String getUrl() {
    return "ks://recommend/platform/facebook";
  }

  @Override
  public int getPageType() {
    return 11;
  }
}
