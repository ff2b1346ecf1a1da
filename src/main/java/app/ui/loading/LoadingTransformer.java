/*
 * Wraps an Observable so that a LoadingDialog is shown on the configured activity for as long as
 * the stream runs. apply builds the dialog from the Builder's settings and posts it to the UI
 * thread. It returns the upstream cut short when the dialog is cancelled, with ProgressEvent items
 * updating the dialog's progress. doFinally then dismisses the dialog on the UI thread after
 * completion, error or disposal. With no activity, or one that is finishing, the upstream is
 * returned unchanged and no dialog appears.
 */
package app.ui.loading;

import android.app.Activity;
import android.content.DialogInterface;

import com.dalrario.kwik.R;

import androidx.fragment.app.FragmentActivity;

import app.tab.AppContext;
import app.fragment.LoadingDialog;
import app.util2.DialogUtils;
import app.util2.ThreadUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public final class LoadingTransformer<T> implements ObservableTransformer<T, T> {
    /**
     * The Builder is read when apply runs, not when the transformer is built, so setter calls made
     * before apply still take effect.
     */
    public final Builder config;

    public LoadingTransformer() {
        this(new Builder());
    }

    public LoadingTransformer(Builder config) {
        this.config = config;
    }

    public static final class Builder {
        /**
         * Activity the dialog is shown on; the no-argument constructor takes the current activity,
         * and a null here makes apply pass the stream through.
         */
        public final FragmentActivity cache;
        public int titleRes;
        public int messageRes;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        public boolean cancelable = true;
        public boolean cancelOnTouchOutside = true;
        public boolean dimBackground = true;

        public Builder() {
            this(AppContext.getCurrentActivity());
        }

        public Builder(@androidx.annotation.NonNull FragmentActivity cache) {
            this.cache = cache;
            // Every dialog shows the loading string unless setMessageRes replaces it.
            this.messageRes = R.string.loading;
        }

        public Builder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public Builder setTitleRes(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder setDimBackground(boolean b) {
            dimBackground = b;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            this.cancelListener = onCancelListener;
            return this;
        }

        public Builder setMessageRes(int messageRes) {
            this.messageRes = messageRes;
            return this;
        }
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        final Activity activity = config.cache;
        if (activity == null || activity.isFinishing()) {
            return upstream;
        }
        final LoadingDialog dialog = new LoadingDialog();
        dialog.setProgressRange(0, config.titleRes);
        dialog.setLabelRes(config.messageRes);

        // The Builder flags are mapped to dialog settings as written: cancelOnTouchOutside sets
        // the close button and dimBackground sets continued animation.
        dialog.setCancelable(true);
        dialog.setCancelable(config.cancelable);
        dialog.setShowCloseButton(config.cancelOnTouchOutside);
        dialog.setKeepAnimating(config.dimBackground);
        // Emits once on cancel, so takeUntil completes the downstream and doFinally dismisses the
        // dialog.
        final PublishSubject<Boolean> subject = PublishSubject.create();
        dialog.setCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The caller's cancel listener runs before the stream is ended.
                if (config.cancelListener != null) {
                    config.cancelListener.onCancel(dialog);
                }
                subject.onNext(true);
                subject.onComplete();
            }
        });
        dialog.setDismissListener(config.dismissListener);
        // Posting the show to the UI thread lets apply be called from any thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showDialog(config.cache, dialog);
            }
        });
        // Cancelling the dialog ends the stream; progress events update the dialog.
        return upstream
                .takeUntil(subject)
                .doOnNext(new Consumer<T>() {
                    @Override
                    public void accept(T t) throws Exception {
                        // Only ProgressEvent items touch the dialog; every item, progress or not,
                        // still passes downstream unchanged.
                        if (t instanceof ProgressEvent) {
                            dialog.setProgress(((ProgressEvent)t).progress);
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.toString();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The dismissal is posted to the UI thread because the stream may end on a
                        // worker thread.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                    }
                });
    }

    /**
     * Carries a value together with a mutable progress number, which the producer sets before
     * emitting so the dialog can show it.
     */
    public static final class ProgressEvent<T> {
        public final T value;
        public int progress;

        public ProgressEvent(T value) {
            this.value = value;
        }
    }
}
