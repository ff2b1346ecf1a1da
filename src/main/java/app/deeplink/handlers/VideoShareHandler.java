/*
 * Handles an incoming video share and reports "video/.*" through getMimeType. handleShare asks for
 * media-import permission and, once granted, runs startVideoEdit. startVideoEdit resolves the
 * EXTRA_STREAM path and asks the VideoIntentFactory module for an editor intent, with both steps
 * on the IO scheduler. One CancelDispatcher is shared by the factory call and the loading dialog's
 * cancel listener. Every path through startVideoEdit, and the permission fallback, aborts the
 * chain.
 */
package app.deeplink.handlers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.xyz.library.inject.module.ModuleManager;

import app.network.scheduler.RxSchedulers;
import app.page.ThemedPageActivity;
import app.media.util.PermissionHelper;
import app.ui.loading.LoadingTransformer;
import app.action.launch.MediaPathResolver;
import app.edit.intent.VideoIntentFactory;
import app.core.main.transfer.urirouter.handlers.interceptors.BaseShareHandler;
import app.core.main.transfer.urirouter.handlers.interceptors.Interceptor;
import app.util2.CancelDispatcher;

import io.reactivex.Observable;

public class VideoShareHandler extends BaseShareHandler {
    @Override
    public void handleShare(Interceptor.Chain chain) {
        // The cast requires the routing activity to be a ThemedPageActivity; any other activity
        // throws ClassCastException here.
        ThemedPageActivity activity = (ThemedPageActivity) chain.activity();

        PermissionHelper.requestImportMediaWithFallback(activity, () -> startVideoEdit(chain), chain::abort);
    }

    @SuppressLint("CheckResult")
    public final void startVideoEdit(final Interceptor.Chain chain) {
        Activity activity = chain.activity();
        Uri uri = activity.getIntent().getParcelableExtra(Intent.EXTRA_STREAM);

        PassThroughParams passThroughParams = new PassThroughParams("app");
        passThroughParams.subSource = "third_share";
        passThroughParams.mediaType = "video";

        // The same dispatcher goes to observePublish below, so cancelling the loading dialog calls
        // cancelAll on the work started there.
        CancelDispatcher cancelDispatcher = new CancelDispatcher();
        LoadingTransformer.Builder builder = new LoadingTransformer.Builder();
        builder.setCancelListener(dialog -> cancelDispatcher.cancelAll());

        // subscribeOn applies to the whole upstream, so both the path lookup and the flatMap into
        // observePublish run on the IO scheduler.
        Observable.fromCallable(() -> MediaPathResolver.resolveFilePath(activity, uri))
            .flatMap(path -> ModuleManager.getModule(VideoIntentFactory.class).observePublish(activity, path, passThroughParams, cancelDispatcher))
            .subscribeOn(RxSchedulers.IoScheduler)
            .observeOn(RxSchedulers.AppSchedulers)
            .compose(new LoadingTransformer<>(builder))
            .subscribe(intent -> {
                // The chain is aborted once the editor starts. On error the trace is printed
                // and the chain is aborted.
                activity.startActivity(intent);
                chain.abort();
            }, throwable -> {
                throwable.printStackTrace();
                chain.abort();
            });
    }

    @Override
    public String getMimeType() {
        // Full-string MIME pattern, matching "video/mp4" but not "image/jpeg".
        return "video/.*";
    }
}
