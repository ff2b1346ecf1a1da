/*
 * Shows a user's avatar on its own screen. launch stores the user in the intent extras under the
 * user key, and createFragment passes the whole extras bundle on as the avatar fragment's
 * arguments, so the fragment finds the user under that same key.
 */
package com.dalrario.kwik.profile.avatar;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.model.user.User;

import app.page.FragmentHostActivity;
import app.page.ThemedPageActivity;
import app.profile.avatar.AvatarFragment;

import androidx.annotation.NonNull;

public class AvatarActivity extends FragmentHostActivity {
    @Override
    @NonNull
    public String getPageName() {
        return "PROFILE_AVATAR";
    }

    @Override
    public String getPrevUrl() {
        return "ks://gifshowprofile/avatar";
    }

    public static void launch(ThemedPageActivity activity, User user) {
        Intent intent = new Intent(activity, AvatarActivity.class);
        intent.putExtra("user", user);
        activity.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        Fragment fragment = new AvatarFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
