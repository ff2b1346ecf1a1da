/*
 * Turns a share-sheet result into a user report. onResult takes the user id from the returned User
 * and passes it to logClickAndReport, which records a CLICK_REPORT event with that id and then
 * calls report. report either files the report through ReportUser or, depending on the token check
 * on Me, starts the login module and repeats the log-and-report step when login returns OK.
 */
package app.share.platform2;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.activity.callback.SimpleResultCallback;
import com.app.main.plugin.api.login.LoginModule;
import app.evmero.log.LogManager;
import app.page.ThemedPageActivity;
import app.user.report.ReportUser;
import app.user.util.UserPropertiesKt;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.model.user.User;
import com.xyz.library.inject.module.ModuleManager;

import share.platform.handler.ResultShareHandler;

public class ReportUserTarget extends ResultShareHandler<User> {
    public ReportUserTarget(@NonNull ThemedPageActivity host) {
        super(host);
    }

    @Override
    public void onResult(int requestCode, String result, User data) {
        String userId = UserPropertiesKt.getUserId(data);
        logClickAndReport(userId);
    }

    public final void report(final String userId) {
        if (!Me.getInstance().hasNoServiceToken()) {
            // Ask the user to log in first, then retry the report
            ModuleManager.getModule(LoginModule.class).login(host, "PROFILE_SHARE_REPORT", null, new SimpleResultCallback() {
                @Override
                public void onActivityResultOk(Intent data) {
                    // Going back through logClickAndReport logs a second CLICK_REPORT event for
                    // the same id and runs the token check in report again.
                    logClickAndReport(userId);
                }
            });
        } else {
            ReportUser.reportUser(userId);
        }
    }

    public final void logClick(String authorId) {
        Bundle bundle = new Bundle();
        // The key author_id carries the user id that was passed in.
        bundle.putString("author_id", authorId);
        LogManager.getInstance().addTaskEventWithBundle("CLICK_REPORT", bundle);
    }

    public final void logClickAndReport(String userId) {
        logClick(userId);
        report(userId);
    }
}
