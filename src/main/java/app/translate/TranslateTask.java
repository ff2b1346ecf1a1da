/*
 * Runs a chunked upload of one audio file for transcription: it gets a token, splits the file into
 * fragment files, uploads them in order and reports the last chunk's result. start calls
 * sendRequest, which requests a new token when the cache has none under the file's MD5 and
 * refreshes it otherwise. The token callback caches the encrypted token, splits the file with
 * FileSplitter and uploads chunks from the token's next chunk onward. A failed upload restarts
 * from the token request, at most three times in a row, when the context allows retry. The handle
 * that start returns sets a shared flag checked before each chunk and drops the cached token.
 */
package app.translate;

import android.os.Build;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;

import com.android.kwai.foundation.network.IRpcService.Callback;
import com.android.kwai.foundation.network.IRpcService.CallbackAdapter;
import com.android.kwai.foundation.network.IRpcService.RequestProgressListener;
import com.android.kwai.foundation.network.SyncResult;
import com.android.kwai.foundation.network.core.ICancelFeature;
import com.xyz.library.translate.bean.XyzTransContext;
import com.xyz.library.translate.bean.XyzTransResult;
import com.xyz.library.translate.bean.XyzTransToken;
import com.xyz.library.translate.security.XyzSecurity;

import app.translate.rpc.TranslateApi;
import app.channel.ChannelUtil;
import app.debug.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class TranslateTask implements ResultListener {

    public TranslateApi api;
    public Callback<XyzTransResult> callback;
    public XyzTransContext context;
    public XyzSecurity security;
    /**
     * Counts consecutive failed uploads; start and each successful chunk reset it to zero.
     */
    public AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * This handle is returned instead of the network handle, because that handle is replaced on
     * every retry; the wrapper always acts on whichever request is current.
     */
    public ICancelFeature cancelHandle = new ICancelFeature() {

        @Override
        public void cancel() {
            if (cancelFeature != null) {
                cancelFeature.cancel();
                cancelFeature = null;
            }
            canceled = true;
            // Dropping the cached token means a later run for the same file asks for a fresh
            // token.
            cache.remove(context.getFileMD5());
        }

        @Override
        public boolean isExecuted() {
            return cancelFeature != null && cancelFeature.isExecuted();
        }

        @Override
        public boolean isCanceled() {
            return canceled || (cancelFeature != null && cancelFeature.isCanceled());
        }
    };
    public LruCache<String, String> cache;
    /**
     * Volatile so that a handle replaced on retry is seen by a cancel call made from another
     * thread.
     */
    public volatile ICancelFeature cancelFeature;
    public volatile boolean canceled;
    public CallbackAdapter<XyzTransToken> callbackAdapter = new CallbackAdapter<XyzTransToken>() {
        @Override
        public void onFailure(@NonNull Exception ex, XyzTransToken result) {
            // A failed token request is passed straight to the callback and is never retried.
            dispatchFailure(callback, ex, null);
        }

        @Override
        public void onSuccess(XyzTransToken result) {
            // A null token result is reported as a failure.
            if (result == null) {
                dispatchFailure(callback, new IllegalStateException("token result is null"), null);
                return;
            }
            // A negative next chunk is treated as starting from the first chunk.
            if (result.getNextChunk() < 0) {
                result.setNextChunk(0);
            }
            // The token is swapped for its encrypted form, so the cache, refreshToken and every
            // upload all carry the encrypted value.
            result.setToken(security.encryptString(result.getToken()));
            cache.remove(context.getFileMD5());
            // The token is keyed by file MD5, so a later run for the same file goes through
            // refreshToken.
            cache.put(context.getFileMD5(), result.getToken());
            // The upload loop runs inside the splitter's success callback, and each uploadChunk
            // call returns a SyncResult before the next chunk is sent.
            new FileSplitter(context.getContext(), context.getFile(), context.getFileMD5(), new FileSplitter.SplitListener() {
                @Override
                public void onError(Exception ex) {
                    dispatchFailure(callback, ex, null);
                }

                @Override
                public void onSuccess(File rootDir) {
                    File[] files = rootDir.listFiles();
                    // A resume point past the last fragment fails the task: with 4 fragments, a
                    // next chunk of 4 or more is rejected and the fragments are deleted.
                    if (result.getNextChunk() >= files.length) {
                        dispatchFailure(callback, new IllegalStateException("返回的NextChunk为:" + result.getNextChunk()
                                + " 文件分片总数为:" + files.length + " 下标越界"), null);
                        TranslateFileUtils.deleteRecursively(rootDir.getAbsolutePath());
                        return;
                    }

                    List<File> sources = new ArrayList<>(Arrays.asList(files));
                    try {
                        // Fragments are ordered by the number after the last underscore once
                        // .fragment is removed, so a_2.fragment sorts before a_10.fragment, where
                        // plain name order would put 10 first.
                        Collections.sort(sources, (o1, o2) -> {
                            String temp1 = o1.getName().replace(".fragment","");
                            String temp2 = o2.getName().replace(".fragment","");
                            int index1 = temp1.lastIndexOf("_");
                            int index2 = temp2.lastIndexOf("_");
                            int first = Integer.parseInt(temp1.substring(index1 + 1));
                            int second = Integer.parseInt(temp2.substring(index2 + 1));
                            return Integer.compare(first, second);
                        });
                    } catch (Exception e) {
                        dispatchFailure(callback, new RuntimeException("sort error", e), null);
                        TranslateFileUtils.deleteRecursively(rootDir.getAbsolutePath());
                        return;
                    }
                    // The loop starts at the server's next chunk, so chunks already accepted are
                    // not sent again.
                    for (int i = result.getNextChunk(); i < sources.size(); i++) {
                        // The flag is checked only between chunks, so a cancel during an upload
                        // takes effect before the following chunk.
                        if (canceled) {
                            dispatchFailure(callback, new InterruptedException("Canceled"), null);
                            TranslateFileUtils.deleteRecursively(rootDir.getAbsolutePath());
                            return;
                        }
                        SyncResult<XyzTransResult> syncResult = uploadChunk(result, sources.get(i), i, sources.size());
                        if (!syncResult.isSuccess()) {
                            // A retry goes back to the token request rather than the failed chunk,
                            // and the refreshed token's next chunk decides where uploading
                            // resumes. A fourth failure in a row is reported.
                            if (context.isRetry() && retryCount.get() < 3) {
                                retryCount.incrementAndGet();
                                cancelFeature = sendRequest();
                            } else {
                                dispatchFailure(callback, syncResult.getException(), null);
                                TranslateFileUtils.deleteRecursively(rootDir.getAbsolutePath());
                            }
                            // The loop stops either way; after a retry, work continues in a new
                            // token callback.
                            return;
                        }
                        retryCount.set(0);
                        // Only the last chunk's response is delivered as the result.
                        if (i == sources.size() - 1) {
                            dispatchSuccess(callback, syncResult.getResult());
                            TranslateFileUtils.deleteRecursively(rootDir.getAbsolutePath());
                        }
                    }
                }
            }, context.isDebug()).start();
        }
    };

    public TranslateTask(XyzTransContext context,
                         XyzSecurity security,
                         TranslateApi api,
                         LruCache<String, String> cache,
                         Callback<XyzTransResult> callback) {
        this.context = context;
        this.security = security;
        this.api = api;
        this.cache = cache;
        this.callback = callback;
    }

    public ICancelFeature start() {
        // A null context fails at once through the callback, but a handle is still returned, so
        // the return value is never null.
        if (context == null) {
            dispatchFailure(callback, new IllegalStateException("XyzTransContext 为空,状态不正常"), null);
            return cancelHandle;
        }
        retryCount.set(0);
        cancelFeature = sendRequest();
        return cancelHandle;
    }

    /**
     * The headers are rebuilt for every request, so each one carries the current network type and
     * context values.
     */
    public Map<String, String> buildHeaders() {
        Map<String, String> header = new HashMap<>();
        header.put("kpn", context.getKpn());
        header.put("appver", context.getAppVersionName());
        header.put("appverCode", context.getAppVersionCode());
        header.put("Accept-Language", context.getAppLocaleString());
        header.put("language", context.getSystemLocaleString());
        header.put("Country-Code", context.getCountryIso());
        header.put("mod", Build.MANUFACTURER + "(" + Build.MODEL + ")");
        header.put("sys", "COMICS_ANDROID_" + Build.VERSION.RELEASE);
        header.put("net", NetworkUtil.getNetworkType(context.getContext()));
        header.put("c", ChannelUtil.getChannel(context.getContext()));
        header.put("did", context.getDid());
        header.put("uid", context.getUserId());
        return header;
    }

    public final ICancelFeature sendRequest() {
        // After cancel no request is made, and the null return becomes the current handle.
        if (canceled) {
            return null;
        }
        // An empty or missing cached token means a first request; otherwise the cached encrypted
        // token is refreshed.
        String token = cache.get(context.getFileMD5());
        return TextUtils.isEmpty(token)
                ? api.requestToken(buildHeaders(), callbackAdapter)
                : api.refreshToken(buildHeaders(), token, callbackAdapter);
    }

    public final SyncResult<XyzTransResult> uploadChunk(XyzTransToken token, File current, int index, int total) {
        RequestProgressListener listener = (value, max) -> {
            RequestProgressListener progressListener = context.getProgressListener();
            // Progress is scaled to the whole file assuming equal chunk sizes: chunk 2 of 5 with
            // max 100 and value 40 reports 240 of 500.
            long sendSize = index * max + value;
            long totalSize = max * total;
            if (context.isDebug()) {
                // the progress text is built but not printed anywhere
                String progressInfo = "sendSize:" + sendSize + " totalSize:" + totalSize;
            }
            progressListener.onRequestProgressChanged(sendSize, totalSize);
        };
        return api.transcribe(
                buildHeaders(),
                current.getAbsolutePath(),
                context.getFileLocaleString(),
                token.getToken(),
                context.getFileMD5(),
                index,
                total,
                context.getAudioFormat(),
                context.isUseTimeline(),
                context.getAudioEncoding(),
                context.getSampleRate(),
                context.getAudioChannelCount(),
                listener
        );
    }

    @Override
    public void dispatchSuccess(Callback<XyzTransResult> callback, XyzTransResult result) {
        CallbackNotifier.notifySuccess(this, callback, result);
    }

    @Override
    public void dispatchFailure(Callback<XyzTransResult> callback, Exception ex, XyzTransResult result) {
        CallbackNotifier.notifyFailure(this, callback, ex, result);
    }
}
