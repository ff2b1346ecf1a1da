/*
 * Toggles the block state of the user chosen from a share menu. A logged-out viewer is sent to
 * login first, and a successful login reruns the toggle. Each toggle logs a click event before it
 * calls the blocker.
 */
package app.share.platform2;

import android.content.Intent;
import android.os.Bundle;

import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.model.user.User;
import com.xyz.library.inject.module.ModuleManager;

import app.page.ThemedPageActivity;
import app.activity.callback.SimpleResultCallback;
import app.user.block.UserBlocker;
import app.user.util.UserPropertiesKt;
import com.app.main.plugin.api.login.LoginModule;
import share.platform.handler.ResultShareHandler;
import app.evmero.log.LogManager;

public class BlockTarget extends ResultShareHandler<User> {
    public BlockTarget(@androidx.annotation.NonNull ThemedPageActivity host) {
        super(host);
    }

    @Override
    public void onResult(int id, String name, final User user) {
        toggleBlock(user);
    }

    /**
     * The login check comes before the null check, so a null user still triggers the login flow
     * and is dropped only on the rerun. The current isBlocked value picks the action: a blocked
     * user is unblocked, any other user is blocked.
     */
    public final void toggleBlock(final User user) {
        if (!Me.getInstance().isLoggedIn()) {
            ModuleManager.getModule(LoginModule.class).login(host, "PROFILE_SHARE_BLOCK", null, new SimpleResultCallback() {
                @Override
                public void onActivityResultOk(Intent data) {
                    toggleBlock(user);
                }
            });
        } else if (user != null) {
            // isBlocked is passed as isUnblock because a user who is already blocked is being
            // unblocked by this click.
            logBlockEvent(user.isBlocked, UserPropertiesKt.getUserId(user));
            if (user.isBlocked) {
                UserBlocker.unblockUser(user, host);
            } else {
                UserBlocker.blockUser(user, host);
            }
        }
    }

    public final void logBlockEvent(boolean isUnblock, String authorId) {
        Bundle bundle = new Bundle();
        bundle.putString("author_id", authorId);

        if (isUnblock) {
            LogManager.getInstance().addTaskEventWithBundle("CLICK_UNBLOCK", bundle);
        } else {
            LogManager.getInstance().addTaskEventWithBundle("CLICK_BLOCK", bundle);
        }
    }
}
