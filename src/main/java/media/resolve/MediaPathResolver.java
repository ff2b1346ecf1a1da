/*
 * Turns a file message into a local file path, taking it from UriCache when there is one and
 * otherwise fetching it through UploadManager. The Observable form emits the cached path at once,
 * or else the path delivered by the fetch callback.
 */
package media.resolve;

import android.net.Uri;
import android.text.TextUtils;

import app.network.scheduler.RxSchedulers;
import app.core.im.task.FileMessage;
import app.chat.util.UriCache;
import com.sdk.im.upload.manager.UploadManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class MediaPathResolver {

    public static Uri resolveUri(FileMessage message) {
        return UriCache.getInstance().getUri(message);
    }

    public static String resolvePath(FileMessage message) {
        Uri uri = resolveUri(message);
        if (uri != null) {
            return uri.getPath();
        }
        // An empty string, not null, means nothing is cached.
        return "";
    }

    public static Observable<String> resolvePathObservable(final FileMessage message) {
        // 先获取缓存的uri，不为空则直接返回
        if (!TextUtils.isEmpty(resolvePath(message))) {
            return Observable.just(resolvePath(message));
        }


        // Because it is built with Observable.create, each subscription submits its own fetch.
        // subscribeOn runs that submit call on the IO scheduler, and the stream completes after
        // emitting the first successful path.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // 缓存为空，请求远程地址获取uri
                UploadManager.getInstance().submit("", message, message.getUri(), true, true, new UploadManager.TaskCallback() {
                    @Override
                    public void onSuccess(int taskId, String path) {
                        emitter.onNext(path);
                        emitter.onComplete();
                    }

                    @Override
                    public void onProgress(int taskId, int progress, int total) {
                        //不需要显示进度
                        String s = "task:" + taskId + " on progress:" + progress;
                    }
                });
            }
        }).subscribeOn(RxSchedulers.IoScheduler);
    }
}
