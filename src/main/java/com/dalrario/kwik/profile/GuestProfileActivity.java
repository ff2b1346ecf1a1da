/*
 * Hosts the profile page for a user passed in through the intent. onCreate reads the parcelable
 * intent parameters, createFragment hands their user to the profile fragment as an argument, and
 * getPrevUrl builds a profile URL from that same user's id and the page path. The theme follows
 * the skin manager's black mode, and swipe is turned off.
 */
package com.dalrario.kwik.profile;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.init.util.skin.SkinManager;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.module.impl.profile.GuestProfileIntentParams;

import app.page.FragmentHostActivity;
import app.user.util.UserPropertiesKt;

import androidx.annotation.NonNull;

public class GuestProfileActivity extends FragmentHostActivity {
    public GuestProfileIntentParams intentParams;

    @Override
    public Fragment createFragment() {
        Fragment fragment = ProfileFragment.getInstance();
        Bundle bundle = new Bundle();
        // The profile fragment receives the user under the QUSER argument key.
        bundle.putParcelable("QUSER", this.intentParams.user);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the field is already set if the base class's creation
        // path calls createFragment or getPrevUrl.
        this.intentParams = (GuestProfileIntentParams) getIntent().getParcelableExtra("guest_profile_intent_params");
        super.onCreate(savedInstanceState);
    }

    @Override
    @NonNull
    public String getPageName() {
        return "PROFILE";
    }

    @Override
    public String getPrevUrl() {
        String userId;
        User user = this.intentParams.user;
        if (user == null) {
            userId = "-1";
        } else {
            userId = UserPropertiesKt.getUserId(user);
        }
        // Example: user id 42 with no page path gives the user id followed by two -1 segments; a
        // null user puts -1 in the first segment too.
        return buildUrl(userId, "-1", "-1", getPagePath());
    }

    // The page path segment is only appended when one is present.
    public final String buildUrl(String userId, String firstSegment, String secondSegment, String pagePath) {
        if (pagePath == null) {
            return String.format("ks://profile/%s/%s/%s", new Object[]{userId, firstSegment, secondSegment});
        }
        return String.format("ks://profile/%s/%s/%s/%s", new Object[]{userId, firstSegment, secondSegment, pagePath});
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public int getThemeResId() {
        if (SkinManager.instance.isBlackMode()) {
            return R.style.Kwai_Theme_Black_BaseProfile_Immersive_ProfileActivity;
        }
        return R.style.Kwai_Theme_White_BaseProfile_Immersive_ProfileActivity;
    }
}
