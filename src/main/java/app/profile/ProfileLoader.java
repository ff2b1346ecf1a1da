/*
 * Refreshes the signed-in user's stored profile from the server in two cases. It schedules a check
 * through postAfter5s after the first activity is created, and it fetches directly when login
 * finishes. fetchProfile requests the profile for Me's user id, maps the response, and observes on
 * the app scheduler. It then copies blocked state, privacy, comment permission, counts, text,
 * background, name, sex and avatar into Me, and commits them together. Request errors go to
 * ErrorLogConsumer.
 */
package app.profile;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.model.user.User;

import app.init.InitModule;
import app.net.retrofit.NetworkServices;
import app.errorhandling.ErrorLogConsumer;
import app.network.rx.ResponseMapper;
import app.network.scheduler.RxSchedulers;
import app.user.util.UserPropertiesKt;

public class ProfileLoader extends InitModule {

    @Override
    public void onFirstActivityCreated(Activity activity) {

        super.onFirstActivityCreated(activity);
        postAfter5s(() -> {
            // The delayed fetch runs only when hasNoServiceToken() is true at that moment.
            if (Me.getInstance().hasNoServiceToken()) {
                fetchProfile();
            }
        });
    }

    @Override
    public void onLoginFinished() {

        super.onLoginFinished();
        fetchProfile();
    }

    @SuppressLint("CheckResult")
    public void fetchProfile() {

        // The returned subscription is not kept, hence the CheckResult suppression.
        NetworkServices.getApiService().getUserProfile(Me.getInstance().getUserId())
                .map(new ResponseMapper<>())
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe(response -> {

                    // Re-checked when the response arrives, because the state may have changed
                    // during the request; if the check fails, the response is dropped.
                    if (!Me.getInstance().hasNoServiceToken()) {
                        return;
                    }

                    User mUser = response.mUser;
                    Me.getInstance().setBlocked(mUser.isBlocked);
                    Me.getInstance().setPrivacyUser(UserPropertiesKt.isPrivateUser(mUser));
                    Me.getInstance().setCommentAllowed(UserPropertiesKt.isAllowComment(mUser));
                    Me.getInstance().setOwnerCount(UserPropertiesKt.getUserOwnerCount(mUser));
                    Me.getInstance().setText(UserPropertiesKt.getText(mUser));
                    Me.getInstance().setBackground(UserPropertiesKt.getBackgroundUrl(mUser));
                    Me.getInstance().setName(UserPropertiesKt.getName(mUser));
                    Me.getInstance().setSex(UserPropertiesKt.getSex(mUser));
                    Me.getInstance().setAvatar(UserPropertiesKt.getAvatarUrl(mUser));
                    // Committed once, after all setters, so the edits are applied together.
                    Me.getInstance().commitEdits();
                }, new ErrorLogConsumer());
    }
}
