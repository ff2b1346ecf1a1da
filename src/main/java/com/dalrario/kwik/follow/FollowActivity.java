package com.dalrario.kwik.follow;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.module.impl.follow.FollowIntentParams;

import app.follow.FollowFragment;
import app.page.FragmentHostActivity;

/**
 * The fans or following list of a user, as FollowModuleImpl's intent asks: it hosts FollowFragment
 * with the follow params the intent carries under "extra_follow_params".
 */
public class FollowActivity extends FragmentHostActivity {

    @Override
    public Fragment createFragment() {
        FollowIntentParams params = getIntent().getParcelableExtra("extra_follow_params");
        return FollowFragment.newInstance(params);
    }
}
