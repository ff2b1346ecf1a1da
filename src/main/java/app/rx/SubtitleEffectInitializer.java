/*
 * Sets up sticker data at startup. After the first activity in the main process, a background job
 * unpacks the bundled subtitle effect archive once. About ten seconds after the home screen
 * finishes loading, the sticker list is fetched and missing sticker images are downloaded in the
 * background. A marker file named 1 in the effects directory records that unpacking finished.
 */
package app.rx;




import app.network.scheduler.RxSchedulers;
import android.annotation.SuppressLint;
import android.app.Activity;

import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import app.core.AppDirs;
import app.core.StickerPrefs;
import app.image.placeholder.ImageUtils;
import app.init.InitModule;
import app.log.StackTraceLogger;
import app.network.rx.ResponseMapper;
import app.util2.ObjectUtils;
import app.sticker.cache.StickerCache;
import app.sticker.cache.StickerSearcher;
import app.sticker.icon.api.StickerApiProvider;
import app.storage.FileUtils;
import app.tab.AppContext;
import app.util.file.ZipUtils;
import app.util2.ProcessUtil;
import app.util2.ThreadPools;

import java.io.File;
import java.io.InputStream;

public class SubtitleEffectInitializer extends InitModule {

    @Override
    public void onFirstActivityCreated(Activity activity) {
        super.onFirstActivityCreated(activity);
        if (!ProcessUtil.isMainProcess()) {
            return;
        }

        ThreadPools.ioExecutor.submit(() -> {
            try {
                // The marker is written only after the unzip succeeds, so a failed or interrupted
                // extraction is redone from scratch on the next start.
                File subtitleEffect = new File(AppDirs.getSubtitleEffectDir(), String.valueOf(1));
                if (subtitleEffect.exists() && subtitleEffect.isFile()) {
                    return;
                }

                // Clears any partial contents before unpacking again.
                FileUtils.delete(AppDirs.getSubtitleEffectDir());
                InputStream is = AppContext.getContext().getAssets().open("subtitle_effect.zip");
                File temp = new File(AppDirs.getFilesDir2(), "tmp_subtitle_effect.zip");
                FileUtils.copyStreamToFile(is, temp);

                ZipUtils.unzip(temp, AppDirs.getSubtitleEffectDir());
                FileUtils.delete(temp);
                FileUtils.createFile(subtitleEffect);

                StickerCache.getInstance().trimOldFiles();
            } catch (Throwable e) {
                StackTraceLogger.logStackTrace(e);
            }
        });

        // Runs right away on the calling thread, without waiting for the background job.
        StickerPrefs.setTextEffectConfigUpdated(false);
    }

    @Override
    public void onHomeActivityLoadFinished10s() {
        super.onHomeActivityLoadFinished10s();

        preloadStickers();
    }

    @SuppressLint("CheckResult")
    public final void preloadStickers() {
        // The response goes to StickerSearcher first. Then each sticker with a keyword and no
        // cached file gets its image downloaded to its cache path on the IO scheduler, one
        // scheduled job per sticker. Errors are only logged.
        StickerApiProvider.getApi()
            .getStickers("", Integer.MAX_VALUE, null)
            .map(new ResponseMapper<>())
            .observeOn(RxSchedulers.AppSchedulers)
            .subscribe(response -> {
                StickerSearcher.setResponse(response);
                for (StickerInfo itemData : response.mStickers) {
                    if (ObjectUtils.isEmpty3(itemData.keyword)) {
                        continue;
                    }

                    File stickerFile = StickerCache.getInstance().getStickerFile(itemData);
                    if (stickerFile.exists()) {
                        continue;
                    }

                    String key = "preloadSticker id = " + itemData.id + "   keyword = " + itemData.keyword;
                    RxSchedulers.IoScheduler.scheduleDirect(() -> {
                        ImageUtils.downloadImage(itemData.imageUri, stickerFile.getPath(), null, null);
                    });
                }
            }, error -> StackTraceLogger.logStackTrace(error));
    }
}
