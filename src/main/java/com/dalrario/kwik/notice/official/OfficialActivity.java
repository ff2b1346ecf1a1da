package com.dalrario.kwik.notice.official;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import lib.core.app.notice.official.OfficialMessageFragment;
import app.page.ThemedPageActivity;
import lib.core.app.base.activity.SingleFragmentActivity;

import com.dalrario.kwik.model.User;

/**
 * 官方消息 ks://official/message
 */
public class OfficialActivity extends SingleFragmentActivity {

  @Override
  public Fragment createFragment() {
    return new OfficialMessageFragment();
  }

  @Override
  public int getMode() {
    return 1;
  }

  @Override
  public String getUrl() {
    return "ks://official/message";
  }

  @Override
  public String getPageName() {
    return "SYSTEM_NOTIFICATION";
  }

  @Override
  public int getPageId() {
    return 30162;
  }

  /**
   * Launches this screen from the given activity with the user attached under "arg_user"; the
   * fragment is created without arguments, so anything needing the user must read it from the
   * intent.
   */
  public static void start(ThemedPageActivity activity, User user) {
    Intent intent = new Intent(activity, OfficialActivity.class);
    intent.putExtra("arg_user", user);
    activity.startActivity(intent);
  }
}
