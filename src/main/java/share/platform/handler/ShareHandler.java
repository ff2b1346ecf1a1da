/*
 * Base class for one share destination. It holds the destination's settings in a ShareBundle,
 * turns share requests into ACTION_SEND intents and reports the outcome through a ShareCallback.
 * The constructor creates the bundle and calls configure so each subclass can fill it in, and
 * dispatchShare later routes an event type to a hook. The file paths wait for
 * requestStoragePermission, build the intent with createShareIntent and launch it with
 * startActivityForShare, which maps the activity result code to onSuccess, onCancel or onError.
 * The two chooser methods skip the package pin and always show the system chooser.
 */
package share.platform.handler;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalrario.kwik.share.R;

import app.common.ui.ResourceUtils;
import app.tab.AppContext;
import app.page.ThemedPageActivity;
import app.activity.callback.ResultCallback;
import app.media.util.PermissionHelper2;
import share.callback.ShareTarget;
import share.callback.ShareListener;
import share.callback.ShareObserver;
import app.share.flow.FileUris;
import app.util2.MimeUtils;

import androidx.collection.ArrayMap;

import io.reactivex.functions.Consumer;

import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Every ShareTarget getter forwards to delegate, so what configure wrote into the bundle decides
 * the type, package, URL and flags.
 */
public abstract class ShareHandler implements ShareTarget, ShareObserver<ShareHandler.SharePayload, ShareHandler.ShareCallback> {

    /**
     * In this class, data is always a new empty ArrayMap. The handler argument of onSuccess and
     * onCancel is this handler from startActivityForShare, but null from the two chooser methods.
     */
    public interface ShareCallback {
        void onSuccess(ShareHandler handler, Map<String, Object> data);

        void onCancel(ShareHandler handler, Map<String, Object> data);

        void onError(Throwable throwable, Map<String, Object> data);
    }

    /**
     * Mutable share input filled through chained setters. file has no setter and is assigned
     * directly. Every file path here calls file.getAbsolutePath, so file must be non-null before
     * one of those paths runs.
     */
    public static class SharePayload {
        public String displayName;
        public String subject;
        public String text;
        public File file;
        public String cc;
        public boolean attachTitle;
        public ArrayList<Uri> imageUris;
        public Object extra;

        public SharePayload setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public SharePayload setSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public SharePayload setText(String text) {
            this.text = text;
            return this;
        }

        public SharePayload setCc(String cc) {
            this.cc = cc;
            return this;
        }

        public SharePayload setExtra(Object o) {
            extra = o;
            return this;
        }
    }

    /**
     * Created in the constructor and read by every getter. Assigning another ShareTarget here
     * switches all of the getters at once.
     */
    public ShareTarget delegate;
    public ThemedPageActivity host;

    /**
     * configure runs inside this constructor, before a subclass's field initializers and
     * constructor body. An override must therefore not read subclass fields. newBuilder already
     * works because delegate is set on the line before.
     */
    public ShareHandler(@androidx.annotation.NonNull ThemedPageActivity host) {
        this.host = host;
        delegate = new ShareBundle();
        configure(newBuilder());
    }

    /**
     * Receives the delegate's editor. A subclass sets its type with setType and its package with
     * setPath; a non-empty package makes createShareIntent pin the intent to that app.
     */
    public abstract void configure(ShareItemBuilder builder);

    @Override
    public int getType() {
        return delegate.getType();
    }

    @Override
    public String getTitle() {
        return delegate.getTitle();
    }

    @Override
    public ShareItemBuilder newBuilder() {
        return delegate.newBuilder();
    }

    @Override
    public boolean isSupported() {
        return delegate.isSupported();
    }

    @Override
    public String getUrl() {
        return delegate.getUrl();
    }

    @Override
    public boolean isInstalled() {
        return delegate.isInstalled();
    }

    /**
     * Maps event types as 1 image, 2 profile, 3 link, 4 video then file, 5 file and 7 feed. Type 6
     * or any other value falls through silently, and the callback is never called.
     */
    public void dispatchShare(int eventType, @androidx.annotation.NonNull SharePayload content, @androidx.annotation.NonNull ShareCallback callback) {
        switch (eventType) {
            case 1:
                shareImage(content, callback);
                break;
            case 2:
                shareProfile(content, callback);
                break;
            case 3:
                shareLink(content, callback);
                break;
            case 4:
                // runs its own hook first, then shares the file like type 5
                shareVideo(content, callback);
                shareFileOnly(content, callback);
                break;
            case 5:
                shareFileOnly(content, callback);
                break;
            case 7:
                shareFeed(content, callback);
                break;
        }
    }

    /**
     * The default does nothing and never calls the callback, so type 7 ends here unless a subclass
     * overrides it.
     */
    public void shareFeed(@androidx.annotation.NonNull SharePayload content, @androidx.annotation.NonNull ShareCallback callback) {
    }

    public void onShareStarted(@androidx.annotation.NonNull SharePayload content, @androidx.annotation.NonNull ShareCallback callback) {
    }

    /**
     * Needs no storage permission because it attaches no file. With an empty package,
     * startActivityForShare routes the intent through the chooser.
     */
    public void shareTextOnly(@androidx.annotation.NonNull SharePayload content, @androidx.annotation.NonNull ShareCallback callback) {
        Intent intent = createShareIntent();
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content.text);
        addReadFlag(intent);
        startActivityForShare(intent, callback);
    }

    /**
     * The intent is built only once permission is granted, so content.file is read at that moment,
     * not when this method is called.
     */
    public void shareFileOnly(@androidx.annotation.NonNull SharePayload content, ShareCallback callback) {
        requestStoragePermission(new ShareListener() {
            @Override
            public void onFinish() {
                File file = content.file;
                String filePath = file.getAbsolutePath();
                // The MIME type comes from the file path via MimeUtils, and FileUris.toShareUri
                // turns the path into the Uri that EXTRA_STREAM carries.
                String mimeType = MimeUtils.getMimeType(filePath);
                Intent intent = createShareIntent();
                intent.setType(mimeType);
                Uri uri = FileUris.toShareUri(AppContext.getContext(), filePath);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                addReadFlag(intent);
                startActivityForShare(intent, callback);
            }

            @Override
            public void onError(Exception e) {
                // A denied permission arrives here as an Exception with the message No sdcard
                // permission, and is passed on with an empty map.
                callback.onError(e, new ArrayMap<>());
            }
        });
    }

    /**
     * Same as shareFileOnly, with content.text added as EXTRA_TEXT so the receiving app gets both
     * the text and the file.
     */
    public void shareTextAndFile(@androidx.annotation.NonNull SharePayload content, @androidx.annotation.NonNull ShareCallback callback) {
        requestStoragePermission(new ShareListener() {
            @Override
            public void onFinish() {
                File file = content.file;
                String filePath = file.getAbsolutePath();
                String mimeType = MimeUtils.getMimeType(filePath);
                Intent intent = createShareIntent();
                intent.putExtra(Intent.EXTRA_TEXT, content.text);
                intent.setType(mimeType);
                Uri uri = FileUris.toShareUri(AppContext.getContext(), filePath);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                addReadFlag(intent);
                startActivityForShare(intent, callback);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e, new ArrayMap<>());
            }
        });
    }

    /**
     * After permission it goes to shareFileWithChooser, which reads content.file, so the payload
     * must carry a file here too. The package from getTitle is not applied.
     */
    public void shareTextWithPermission(@androidx.annotation.NonNull final SharePayload content, @androidx.annotation.NonNull final ShareCallback callback) {
        requestStoragePermission(new ShareListener() {
            @Override
            public void onFinish() {
                shareFromHandler(ShareHandler.this, content, callback);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e, new ArrayMap<>());
            }
        });
    }

    /**
     * Static bridge used by both permission-wrapped chooser methods. handler must be non-null.
     */
    public static void shareFromHandler(ShareHandler handler, SharePayload content, ShareCallback callback) {
        handler.shareFileWithChooser(content, callback);
    }

    /**
     * Takes the same route as shareTextWithPermission: permission first, then the chooser with
     * both text and file.
     */
    public void shareFileWithPermission(@androidx.annotation.NonNull final SharePayload content, @androidx.annotation.NonNull final ShareCallback callback) {
        requestStoragePermission(new ShareListener() {
            @Override
            public void onFinish() {
                shareFromHandler(ShareHandler.this, content, callback);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e, new ArrayMap<>());
            }
        });
    }

    /**
     * Builds the same intent as shareTextAndFile, pinned to the configured package when getTitle
     * is non-empty.
     */
    public void shareFileAndTextToPlatform(@androidx.annotation.NonNull SharePayload content, @androidx.annotation.NonNull ShareCallback callback) {
        requestStoragePermission(new ShareListener() {
            @Override
            public void onFinish() {
                Intent intent = createShareIntent();
                intent.putExtra(Intent.EXTRA_TEXT, content.text);
                intent.setType(MimeUtils.getMimeType(content.file.getAbsolutePath()));
                Uri uri = FileUris.toShareUri(AppContext.getContext(), content.file.getAbsolutePath());
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                addReadFlag(intent);
                startActivityForShare(intent, callback);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e, new ArrayMap<>());
            }
        });
    }

    /**
     * Calls onFinish synchronously when the permission is already held, and otherwise
     * asynchronously after the user answers. An error on the permission stream goes to
     * Functions.emptyConsumer, so the listener then receives neither call. The returned Disposable
     * is dropped, which the CheckResult suppression covers.
     */
    @SuppressLint("CheckResult")
    public void requestStoragePermission(final ShareListener listener) {
        if (PermissionHelper2.hasPermission(host, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            listener.onFinish();
        } else {
            PermissionHelper2.requestPermission(host, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                listener.onFinish();
                            } else {
                                // A false answer becomes an error, so each caller reports the
                                // denial through its own onError.
                                listener.onError(new Exception("No sdcard permission"));
                            }
                        }
                    }, Functions.emptyConsumer());
        }
    }

    /**
     * An empty package name, which is the ShareBundle default, leaves the send unpinned, and
     * startActivityForShare wraps it in a system chooser titled with R.string.share. Any other
     * value pins the intent to that package.
     */
    public Intent createShareIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // getTitle returns the package that setPath wrote in configure, not a display title.
        if (!TextUtils.isEmpty(getTitle())) {
            intent.setPackage(getTitle());
        }

        // The read grant lets the receiving app open the Uri put into EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public void addReadFlag(Intent intent) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * share text only
     */
    public void shareTextWithChooser(@androidx.annotation.NonNull SharePayload content, @androidx.annotation.NonNull final ShareCallback callback) {
        // Unlike createShareIntent, this never pins a package. It always wraps the intent in a
        // chooser titled with R.string.share.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content.text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            Intent chooser = Intent.createChooser(intent, ResourceUtils.getString3(R.string.share));
            // The callback registered under 2449 removes itself after its first result, so it
            // handles this one chooser only.
            host.startResultActivity(chooser, 2449, new ResultCallback() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // RESULT_OK (-1) maps to onSuccess, RESULT_CANCELED (0) to onCancel, and any
                    // other code to onError. The handler argument is null here.
                    if (resultCode == Activity.RESULT_OK) {
                        if (callback != null) {
                            callback.onSuccess(null, new ArrayMap<String, Object>());
                        }
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        if (callback != null) {
                            callback.onCancel(null, new ArrayMap<String, Object>());
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(new Exception("Unknown Exception"), new ArrayMap<String, Object>());
                        }
                    }
                    host.removeResultListener(this);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or starting the chooser come back through onError
            // with an empty map.
            callback.onError(e, new ArrayMap<String, Object>());
        }
    }

    /**
     * Marked final, so subclasses cannot change it. It needs content.file, sends content.text as
     * EXTRA_TEXT and always goes through the chooser.
     */
    public final void shareFileWithChooser(@androidx.annotation.NonNull SharePayload content, @androidx.annotation.NonNull final ShareCallback callback) {
        String filePath = content.file.getAbsolutePath();
        String type = MimeUtils.getMimeType(filePath);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_TEXT, content.text);
        Uri shareUri = FileUris.toShareUri(AppContext.getContext(), filePath);
        intent.putExtra(Intent.EXTRA_STREAM, shareUri);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            Intent chooser = Intent.createChooser(intent, ResourceUtils.getString3(R.string.share));
            host.startResultActivity(chooser, 2449, new ResultCallback() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Same result mapping as shareTextWithChooser, again passing null as the
                    // handler.
                    if (resultCode == Activity.RESULT_OK) {
                        if (callback != null) {
                            callback.onSuccess(null, new ArrayMap<String, Object>());
                        }
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        if (callback != null) {
                            callback.onCancel(null, new ArrayMap<String, Object>());
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(new Exception("Unknown Exception"), new ArrayMap<String, Object>());
                        }
                    }
                    host.removeResultListener(this);
                }
            });
        } catch (Exception e) {
            callback.onError(e, new ArrayMap<String, Object>());
        }

    }

    /**
     * Wraps the intent in a chooser only when no package is set and the action is ACTION_SEND. For
     * example, an intent from createShareIntent with an empty getTitle gets the chooser, while a
     * set package launches that app directly.
     */
    public void startActivityForShare(Intent intent, final ShareCallback callback) {
        try {
            if (TextUtils.isEmpty(getTitle()) && Intent.ACTION_SEND.equals(intent.getAction())) {
                intent = Intent.createChooser(intent, host.getString(R.string.share));
            }
            // 2449 is the request code used for share results
            host.startResultActivity(intent, 2449, new ResultCallback() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK) {
                        if (callback != null) {
                            // Passes this handler, unlike the chooser methods, so callers can tell
                            // which target succeeded or was cancelled.
                            callback.onSuccess(ShareHandler.this, new ArrayMap<String, Object>());
                        }
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        if (callback != null) {
                            callback.onCancel(ShareHandler.this, new ArrayMap<String, Object>());
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(new Exception("Unknown Exception"), new ArrayMap<String, Object>());
                        }
                    }
                    host.removeResultListener(this);
                }
            });
        } catch (Exception e) {
            // Any exception thrown while creating the chooser or starting the activity is reported
            // here with an empty map.
            callback.onError(e, new ArrayMap<String, Object>());
        }
    }
}
