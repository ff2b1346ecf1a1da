/*
 * Shows another user's profile in guest mode by hosting a single ProfileFragment. The user comes
 * from the "key_user" extra or, failing that, from the id at the end of the intent's data uri. A
 * callback registered with the support fragment manager before super.onCreate hands that user to
 * the ProfileFragment, marks it as guest and reloads it; onDestroy removes the callback again. The
 * same user feeds the page's logging info and page url.
 */
package com.dalrario.kwik.profile.guest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import shared.core.app.framework.activity.SingleFragmentActivity;
import shared.core.app.framework.fragment.BaseFragment;
import shared.core.app.log.PageInfo;
import shared.core.app.user.profile.ProfileFragment;

import com.dalrario.kwik.entity.QUser;

import d.l.a.j_2;

public class GuestProfileActivity extends SingleFragmentActivity {
    public QUser user;
    public String source;
    public j_2.a fragmentCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        user = intent.getParcelableExtra("key_user");
        source = intent.getStringExtra("key_source");
        if (user == null) {
            // Without a user extra, the user id is the last path segment of the uri
            user = new QUser(null, null, null, null, null);
            String url = intent.getData() != null ? intent.getData().toString() : "";
            if (!TextUtils.isEmpty(url)) {
                int keyIndex = url.indexOf("?");
                int separator = keyIndex >= 0 ? url.lastIndexOf("/", keyIndex) : url.lastIndexOf("/");
                String userId = separator < keyIndex ? url.substring(separator + 1, keyIndex)
                        : url.substring(separator + 1);
                user.setId(userId);
            }
        }
        // Only a ProfileFragment is touched. The header presenter is refreshed only when the
        // fragment already has a content view and a presenter, while reloadProfile runs in every
        // case.
        fragmentCallback = new j_2.a() {

            @Override
            public void a(j_2 fragmentManager, Fragment fragment, Bundle b) {
                if (fragment instanceof ProfileFragment) {
                    ProfileFragment profileFragment = (ProfileFragment) fragment;
                    profileFragment.guestMode = true;
                    profileFragment.setUser(user);
                    if (profileFragment.contentView != null && profileFragment.headerPresenter != null) {
                        profileFragment.headerPresenter.refresh();
                    }
                    profileFragment.reloadProfile();
                }
            }
        };
        // Registered before super.onCreate so it is already active during the base class's
        // creation steps.
        getSupportFragmentManager().a(fragmentCallback, false);
        super.onCreate(savedInstanceState);
        // The fragment field is dereferenced right after super.onCreate, so this relies on that
        // call having assigned it. The user goes into the argument bundle under "QUSER" only when
        // a bundle exists.
        Bundle arguments = fragment.f_4;
        if (arguments != null) {
            arguments.putParcelable("QUSER", user);
        }
    }

    @Override
    public String getPageName() {
        BaseFragment fragment = this.fragment;
        if (fragment instanceof BaseFragment) {
            return fragment.getPageName();
        }
        return "PROFILE";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getSupportFragmentManager().a(fragmentCallback);
    }

    @Override
    public boolean isPageEnabled() {
        return true;
    }

    @Override
    public PageInfo getPageInfo() {
        // Falls back to "0" as visited_uid when no user is set.
        String userId = user != null ? user.getId() : "0";
        PageInfo.Builder builder = super.getPageInfo().buildUpon();
        builder.put("source", source);
        builder.put("visited_uid", userId);
        return builder.pageInfo;
    }

    @Override
    public String getPageUrl() {
        String userId = user == null ? "-1" : user.getId();
        String pymkStatus = "-1";
        String args = getPageUrlArgs();
        return args == null ? String.format("ks://profile/%s/%s/%s", userId, pymkStatus, pymkStatus) :
                String.format("ks://profile/%s/%s/%s/%s", userId, pymkStatus, pymkStatus, args);
    }

    @Override
    public int getPageId() {
        return 23;
    }

    @Override
    public Fragment createFragment() {
        return new ProfileFragment();
    }
}
