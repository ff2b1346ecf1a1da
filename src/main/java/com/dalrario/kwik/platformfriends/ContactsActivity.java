package com.dalrario.kwik.platformfriends;

import androidx.fragment.app.Fragment;

import lib.core.app.base.activity.SingleFragmentActivity;

/**
 * 用户通讯录朋友 ks://contactslist
 */
public class ContactsActivity extends SingleFragmentActivity {

  @Override
  public Fragment createFragment() {
    return new ContactsListFragment();
  }

  @Override
  public String getUrl() {
    return "ks://contactslist";
  }

  @Override
  public int getPageType() {
    return 10;
  }
}
