/*
 * Caches the avatar from a stored phone-verify result and then offers the verify-phone dialog. The
 * onHomeActivityDisplayed5s hook queues cacheAvatar on the IO executor. That method parses the
 * cached JSON, downloads the image into a timestamped file, and hands both the result and the file
 * to a VerifyPhoneDialog shown on the current top activity.
 */
package app.settings;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.google.gson.Gson;

import app.core.AppDirs;
import app.core.AppSession;
import app.image.placeholder.DrawableFuture;
import app.image.placeholder.ImageUtils;
import app.init.InitModule;
import app.page.ThemedPageActivity;
import app.settings.account.verifyphone.VerifyPhoneDialog;
import app.tab.AppContext;
import app.util2.ActivityRunnable;
import app.util2.BitmapUtils;
import app.util2.DialogUtils;
import app.util2.ThreadPools;
import app.util2.ThreadUtils;

import java.io.File;

public class CacheAvatarTask extends InitModule {
    @Override
    public void onHomeActivityDisplayed5s() {
        super.onHomeActivityDisplayed5s();
        // Runs on the IO pool because cacheAvatar blocks on future.get() while the image
        // downloads.
        ThreadPools.ioExecutor.submit(() -> cacheAvatar());
    }

    public void cacheAvatar() {
        String cachedResult = AppSession.getCachedJson();
        // With no cached JSON nothing is fetched and no dialog is shown.
        if (!TextUtils.isEmpty(cachedResult)) {
            VerifyPhoneDialog.Result result = new Gson().fromJson(cachedResult, VerifyPhoneDialog.Result.class);
            try {
                // Named by the current time in milliseconds, so each run writes a new file. The
                // file is passed to the dialog even when no image was saved into it.
                File localFile = new File(AppDirs.getFilesDir2(), System.currentTimeMillis() + ".jpg");
                if (!TextUtils.isEmpty(result.getImageUrl())) {
                    DrawableFuture future = DrawableFuture.create();
                    ImageUtils.fetchDrawable(ImageRequestBuilder.newBuilderWithSource(Uri.parse(result.getImageUrl())).build(), future);
                    Drawable drawable = future.get();
                    if (drawable != null) {
                        // Writes the decoded bitmap at quality 100. With an empty URL or a null
                        // drawable this is skipped and localFile stays unwritten.
                        BitmapUtils.saveBitmap(((BitmapDrawable) drawable).getBitmap(), localFile.getAbsolutePath(), 100);
                    }
                }

                ThemedPageActivity topActivity = AppContext.getTopActivity();
                // The dialog is only offered when a top activity exists and is not finishing.
                if (topActivity != null && !topActivity.isFinishing()) {


                    ThreadUtils.post(new ActivityRunnable<ThemedPageActivity>(topActivity) {
                        @Override
                        public void onActivityRun(ThemedPageActivity activity) {
                            DialogUtils.showDialog(activity, new VerifyPhoneDialog(activity, result, localFile));
                        }
                    });
                }
            } catch (Exception e) {
                // A failure while downloading, saving or posting is printed and swallowed, so no
                // dialog appears for that run.
                e.printStackTrace();
            }


        }
    }
}
