/*
 * Hosts a new FriendsStatusFragment inside the single-fragment activity shell and reports the page
 * name "STATUS" with an empty subtitle.
 */
package com.dalrario.kwik.status.friend;

import androidx.fragment.app.Fragment;

import base.lib.app.activity.base.SingleFragmentActivity;
import base.lib.app.status.friend.FriendsStatusFragment;

public class FriendsStatusActivity extends SingleFragmentActivity {

  @Override
  public Fragment createFragment() {
    return new FriendsStatusFragment();
  }

  @Override
  public String getPageName() {
    return "STATUS";
  }

  @Override
  public String getSubtitle() {
    return "";
  }
}
