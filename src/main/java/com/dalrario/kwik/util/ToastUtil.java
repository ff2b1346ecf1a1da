/*
 * Shows colored toasts one at a time. The normal and error overloads resolve the text, default to
 * Toast.LENGTH_LONG and the default maker, and all end in showToast with a color resource. While a
 * toast is visible, new requests wait in a queue of at most two: duplicates of the visible or
 * waiting toasts are dropped, and the oldest entry gives way to a new one. Each shown toast's
 * cancel listener starts the next queued request. The visible toast, its PendingToast description
 * and the queue are shared static state.
 */
package com.dalrario.kwik.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.dalrario.kwik.R;

import app.tab.AppContext;
import app.ui.toast.CustomToast;
import app.util2.HashBuilder;
import app.util2.ThreadUtils;
import app.common.ui.ResourceUtils;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public final class ToastUtil {

    public static final int ERROR_COLOR = R.color.toast_error_color;

    public static final int NORMAL_COLOR = R.color.toast_normal_color;

    public static final ToastMaker DEFAULT_TOAST_MAKER = CustomToast::make;

    /**
     * Bounds the pending queue, and the queue's own capacity is set from it.
     */
    public static final int MAX_PENDING_TOAST_COUNT = 2;

    /**
     * Assigned inside the UI-thread task in showToast; getCurrentToast treats a cancelled toast as
     * absent.
     */
    public static CustomToast sCurrentToast;

    /**
     * Describes the toast last shown, so that a repeat of it is not queued while it is up.
     */
    public static PendingToast sCurrentPendingToast;

    public static Queue<PendingToast> sPendingToasts = new LinkedBlockingQueue<>(
            MAX_PENDING_TOAST_COUNT
    );

    /**
     * Returns null both when nothing has been shown yet and when the last toast was cancelled, and
     * that null is what lets showToast display a request at once.
     */
    public static CustomToast getCurrentToast() {
        if (sCurrentToast == null || sCurrentToast.isCancelled()) {
            return null;
        }
        return sCurrentToast;
    }

    public static ToastMaker buildToastMaker() {
        return DEFAULT_TOAST_MAKER;
    }

    public static void normal(@StringRes int resId,
            ToastMaker toastMaker, Object... formatArgs) {
        normal(ResourceUtils.getString(resId, formatArgs), toastMaker);
    }

    public static void error(@StringRes int resId,
            ToastMaker toastMaker, Object... formatArgs) {
        error(ResourceUtils.getString(resId, formatArgs), toastMaker);
    }

    public static void normal(CharSequence text, ToastMaker toastMaker) {
        normal(text, Toast.LENGTH_LONG, toastMaker);
    }

    public static void error(CharSequence text, ToastMaker toastMaker) {
        error(text, Toast.LENGTH_LONG, toastMaker);
    }

    public static void normal(CharSequence text, int duration, ToastMaker toastMaker) {
        showToast(text, duration, NORMAL_COLOR, toastMaker);
    }

    public static void error(CharSequence text, int duration, ToastMaker toastMaker) {
        showToast(text, duration, ERROR_COLOR, toastMaker);
    }

    public static void normal(@StringRes int resId, Object... formatArgs) {
        normal(ResourceUtils.getString(resId, formatArgs));
    }

    public static void error(@StringRes int resId, Object... formatArgs) {
        error(ResourceUtils.getString(resId, formatArgs));
    }

    /**
     * Wraps the call in an ActionToastMaker, so the toast gets the click listener attached.
     */
    public static void normal(@StringRes int resId, int actionTextId,
            View.OnClickListener listener) {
        normal(resId, new ActionToastMaker(actionTextId, listener));
    }

    public static void normal(CharSequence text) {
        normal(text, Toast.LENGTH_LONG);
    }

    public static void error(CharSequence text) {
        error(text, Toast.LENGTH_LONG);
    }

    public static void normal(CharSequence text, int duration) {
        showToast(text, duration, NORMAL_COLOR);
    }

    public static void error(CharSequence text, int duration) {
        showToast(text, duration, ERROR_COLOR);
    }

    public static void showToast(final CharSequence text, final int duration,
            final int background) {
        ToastMaker toastMaker = buildToastMaker();
        showToast(text, duration, background, toastMaker);
    }

    public static void showToast(final CharSequence text, final int duration,
            final int background, final ToastMaker toastMaker) {
        // Null text is dropped without any toast.
        if (text == null) {
            return;
        }

        CustomToast currentToast = ToastUtil.getCurrentToast();
        if (currentToast != null) {
            PendingToast pendingToast = new PendingToast(text, duration, background, toastMaker);
            // Equality ignores the maker, so the same text, duration and color with a different
            // maker still counts as a duplicate.
            if (!pendingToast.equals(sCurrentPendingToast) && !sPendingToasts
                    .contains(pendingToast)) {
                // The bounded queue rejects offer when full, so the oldest entries are polled
                // first; for example, a queue of [A, B] plus a new C leaves [B, C].
                while (sPendingToasts.size() >= MAX_PENDING_TOAST_COUNT) {
                    sPendingToasts.poll();
                }
                sPendingToasts.offer(pendingToast);
            }
            return;
        }

        try {
            ThreadUtils.runOnUiThread(() -> {
                // When the app is in the background nothing is shown and every queued request is
                // discarded.
                if (!AppContext.isInForeground()) {
                    sPendingToasts.clear();
                    return;
                }
                sCurrentPendingToast = new PendingToast(text, duration, background, toastMaker);
                sCurrentToast = toastMaker.make(AppContext.getContext(), text, duration, background);
                // Durations other than the two Toast constants are treated as a custom display
                // time for a persistent toast.
                if (duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG) {
                    sCurrentToast.show();
                } else {
                    sCurrentToast.showPersistent();
                    sCurrentToast.setDisplayDuration(duration);
                }
                // Chains the queue: when this toast is cancelled, the next waiting request is
                // passed back through showToast.
                sCurrentToast.setCancelListener(() -> {
                    if (!sPendingToasts.isEmpty()) {
                        PendingToast pendingToast = sPendingToasts.poll();
                        showToast(pendingToast.sequence, pendingToast.type,
                                pendingToast.colorRes, pendingToast.maker);
                    }
                });
            });
        } catch (Throwable t) {
            // Any throwable from scheduling is printed, and that request is lost.
            t.printStackTrace();
        }
    }

    public static class ActionToastMaker implements ToastMaker {

        public int actionTextId;
        public View.OnClickListener listener;

        public ActionToastMaker(int actionTextId, View.OnClickListener listener) {
            this.actionTextId = actionTextId;
            this.listener = listener;
        }

        @Override
        public CustomToast make(Context context, CharSequence sequence, int duration,
                @ColorRes int backgroundResId) {
            CustomToast toast = CustomToast.make(context, sequence, duration, backgroundResId);
            // actionTextId is handed to setIconRes, and the listener makes the toast clickable.
            toast.setIconRes(actionTextId);
            toast.setOnClickListener(listener);
            return toast;
        }

    }

    /**
     * Describes a queued request and holds everything showToast needs to replay it later.
     */
    public static final class PendingToast {

        @androidx.annotation.NonNull
        public final CharSequence sequence;
        /**
         * Holds the duration that was passed to showToast.
         */
        public final int type;
        public final int colorRes;
        @androidx.annotation.NonNull
        public final ToastMaker maker;

        public PendingToast(@androidx.annotation.NonNull CharSequence sequence, int type, int colorRes,
                @androidx.annotation.NonNull ToastMaker maker) {
            this.sequence = sequence;
            this.type = type;
            this.colorRes = colorRes;
            this.maker = maker;
        }


        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }

            if (!(obj instanceof PendingToast)) {
                return false;
            }

            PendingToast another = (PendingToast) obj;
            // The maker is left out here, as it is in hashCode, so equals and hashCode stay
            // consistent for the queue's contains check.
            return TextUtils.equals(another.sequence, this.sequence)
                    && another.type == this.type
                    && another.colorRes == this.colorRes;
        }

        @Override
        public int hashCode() {
            HashBuilder builder = HashBuilder.create();
            builder.appendObject(sequence);
            builder.appendInt(type);
            builder.appendInt(colorRes);
            return builder.toHashCode();
        }
    }

    /**
     * Builds the CustomToast for a request, which lets callers add behavior such as a click
     * action.
     */
    public interface ToastMaker {

        CustomToast make(Context context, CharSequence sequence, int duration,
                @ColorRes int backgroundResId);

    }

}
