/*
 * Registered through InjectModule as the UserProfileModule. It builds intents that open
 * GuestProfileActivity with the application context from AppContext, and it supplies the profile
 * fragment. Guest profile intents can be built from prepared GuestProfileIntentParams or from a
 * User.
 */
package app.profile;

import android.content.Intent;

import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.module.impl.profile.GuestProfileIntentParams;
import com.dalrario.kwik.profile.GuestProfileActivity;
import com.dalrario.kwik.profile.ProfileFragment;
import com.xyz.library.inject.module.InjectModule;

import com.app.main.plugin.api.userprofile.BaseProfileFragment;
import com.app.main.plugin.api.userprofile.UserProfileIntents;
import com.app.main.plugin.api.userprofile.UserProfileModule;
import app.tab.AppContext;

import androidx.annotation.NonNull;

@InjectModule(moduleApi = UserProfileModule.class)
public class GuestProfileModule implements UserProfileModule {

    @Override
    public Intent createGuestProfileIntent(@NonNull GuestProfileIntentParams guestProfileIntentParams) {

        Intent intent = new Intent(AppContext.getContext(), GuestProfileActivity.class);
        // The parameters travel as an extra under this key, so any screen reading them must use
        // the same string.
        intent.putExtra("guest_profile_intent_params", guestProfileIntentParams);
        return intent;
    }

    @Deprecated
    @Override
    public Intent createEmptyIntent() {
        // Same target activity but with no extras at all.
        return new Intent(AppContext.getContext(), GuestProfileActivity.class);
    }

    @Override
    public BaseProfileFragment createFragment() {
        // Returns whatever ProfileFragment.getInstance() provides.
        return ProfileFragment.getInstance();
    }

    @Override
    public Intent createGuestProfileIntent(User user) {
        // Delegates to UserProfileIntents and passes this module along.
        return UserProfileIntents.createGuestProfileIntent(this, user);
    }
}
