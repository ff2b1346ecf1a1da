/*
 * Handles an incoming image share. It first checks the intent's MIME type, then resolves the
 * EXTRA_STREAM Uri to a file path off the main thread. If the path also matches the image pattern,
 * it asks for media-import permission and then opens the editor on that one image. A non-image
 * type, a non-matching path or a resolution error hands the original uri on with chain.proceed.
 * Starting the editor, or the permission request's fallback, ends the chain with abort.
 */
package app.deeplink.handlers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;
import com.dalrario.kwik.module.impl.edit.params.ImageParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.xyz.library.inject.module.ModuleManager;

import app.network.scheduler.RxSchedulers;
import app.page.ThemedPageActivity;
import app.log.StackTraceLogger;
import app.media.util.PermissionHelper;
import app.ui.loading.LoadingTransformer;
import app.action.launch.MediaPathResolver;
import com.app.main.plugin.api.edit.EditIntentProvider;
import app.core.main.transfer.urirouter.handlers.interceptors.Interceptor;
import app.util2.MediaPatterns;

import io.reactivex.Observable;

import java.io.IOException;

public class ImageShareHandler implements Interceptor {
    /**
     * String.matches must match the whole type, so "image/png" passes while "video/mp4" and
     * "text/plain" do not.
     */
    private static final String MIME_IMAGE = "image/.*";

    @Override
    public void intercept(Chain chain) throws IOException {
        Activity activity = chain.activity();
        Intent intent = activity.getIntent();
        final Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

        String mime = intent.getType();
        // A null or empty type also goes straight down the chain, before the stream Uri is ever
        // resolved.
        if (TextUtils.isEmpty(mime) || !mime.matches(MIME_IMAGE)) {
            chain.proceed(activity, chain.uri());
            return;
        }

        // Path resolution runs on the IO scheduler, and the result is handled on the app
        // scheduler, where the activity and permission calls run.
        Observable.fromCallable(() -> MediaPathResolver.resolveFilePath(activity, uri))
            .subscribeOn(RxSchedulers.IoScheduler)
            .observeOn(RxSchedulers.AppSchedulers)
            .compose(new LoadingTransformer<>())
            .subscribe(path -> {
                // The resolved path is checked again against the image pattern, and a path that
                // fails it is passed on rather than edited.
                if (MediaPatterns.getImagePattern().matcher(path).find()) {
                    // The edit starts only from the permission callback, so nothing is launched
                    // until import access has been settled.
                    PermissionHelper.requestImportMediaWithFallback((ThemedPageActivity) activity, () -> startImageEdit(chain, path), chain::abort);
                } else {
                    chain.proceed(activity, chain.uri());
                }
            }, error -> {
                // On a resolution error the chain continues first and the stack trace is logged
                // afterwards.
                chain.proceed(activity, chain.uri());
                StackTraceLogger.logStackTrace(error);
            });
    }

    @SuppressLint("CheckResult")
    public final void startImageEdit(Interceptor.Chain chain, String path) {
        String[] imgPathList = new String[]{path};
        ImageParams imageParams = new ImageParams(imgPathList);
        PassThroughParams passThroughParams = new PassThroughParams("app");
        passThroughParams.subSource = "third_share";
        passThroughParams.mediaType = "image";

        VideoEditIntentParams editIntentParams = new VideoEditIntentParams(imageParams, passThroughParams);
        editIntentParams.passThroughParams = passThroughParams;

        EditIntentProvider editIntentProvider = ModuleManager.getModule(EditIntentProvider.class);
        Intent editIntent = editIntentProvider.createEditIntent(editIntentParams);
        Activity activity = chain.activity();
        activity.startActivity(editIntent);
        // Aborting after startActivity stops any later interceptor from also handling this share.
        chain.abort();
    }
}
