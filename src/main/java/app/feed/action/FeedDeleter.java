/*
 * Deletes a feed after the user confirms. deleteFeed sends a logged-out user through login first
 * and re-enters itself when login succeeds. It then shows a cancelable confirmation dialog whose
 * OK button calls deleteFeedRemote. That method sends the delete request and, on success, stores a
 * value in ObjectCache and posts a FeedPosition event on the default EventBus for subscribers to
 * react to.
 */
package app.feed.action;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.dalrario.kwik.feedoperator.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.user.Me;
import com.xyz.library.inject.module.ModuleManager;

import app.activity.callback.SimpleResultCallback;
import app.design.bottomdialog.ThemedDialogFragment;
import app.feed.model.FeedPosition;
import app.base.main.feed.util.FeedUtils;
import app.media.util.ErrorHandler;
import com.app.main.plugin.api.login.LoginModule;
import app.net.retrofit.NetworkServices;
import app.network.scheduler.RxSchedulers;
import app.page.ThemedPageActivity;
import app.util2.DialogUtils;
import app.util2.ObjectCache;

import org.greenrobot.eventbus.EventBus;

public final class FeedDeleter {

    public static void deleteFeed(final ThemedPageActivity activity, final Feed feed) {
        if (!Me.getInstance().isLoggedIn()) {
            ModuleManager.getModule(LoginModule.class).login(
                    activity,
                    "FEED_DETAIL_DELETE_FEED",
                    null,
                    new SimpleResultCallback() {
                        @Override
                        public void onActivityResultOk(Intent data) {
                            // Re-entering from the top repeats the login check before the dialog
                            // is shown.
                            deleteFeed(activity, feed);
                        }
                    });
            return;
        }
        ThemedDialogFragment.DialogBuilder builder = new ThemedDialogFragment.DialogBuilder();
        builder.setCancelable(true);
        builder.setMessageRes(R.string.photo_detail_more_delete_download_msg);
        builder.setPositiveButtonRes(
                R.string.ok,
                dialog -> deleteFeedRemote(feed));
        builder.setNegativeButtonRes(R.string.cancel, null);
        DialogUtils.showDialog(activity, builder.create());
    }

    @SuppressLint("CheckResult")
    public static void deleteFeedRemote(Feed feed) {
        // The returned Disposable is not kept, so nothing here can cancel the request; both
        // callbacks run on the app scheduler.
        NetworkServices.getApiService().deletePhoto(FeedUtils.getUserId(feed),
                FeedUtils.getFeedId(feed))
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe(
                        response -> {
                            ObjectCache.put(0, 1);
                            EventBus.getDefault().post(new FeedPosition(feed, 6));
                        },
                        error -> {
                            // On failure only the error is shown; neither the cache write nor the
                            // event happens.
                            ErrorHandler.showError(error);
                        }
                );
    }
}
