/*
 * Dismisses the dialogs and dialog fragments recorded for an activity once that activity is
 * destroyed. Initializing the class registers an application-wide lifecycle callback whose only
 * active hook, onActivityDestroyed, hands the activity to the registry. showDialogWithTag shows a
 * fragment unless a visible or already-added one is found, then records it under its activity.
 * dismissAll removes the activity's lists from both maps and dismisses every dialog still
 * reachable through its weak reference.
 */
package app.util2;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import base.app.core.widget.dialog.ImageDialogConfig;
import base.app.core.widget.dialog.TextDialogConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用于处理 Activity destroy 时，快速销毁其附属的 Dialog/DialogFragment.
 * 目前还不支持 Popup
 */
public final class DialogUtils {
    static {
        // Runs once when DialogUtils is initialized and needs AppContext.getApp() to return the
        // application at that point.
        AppContext.getApp().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                ActivityDialogRegistry.dismissAll(activity);
            }
        });
    }

    public static final class ActivityDialogRegistry {
        /**
         * Activity keys stay until dismissAll removes them; values hold weak references, so a
         * collected dialog reads as null.
         */
        public static final Map<Activity, List<WeakReference<Dialog>>> dialogs = new androidx.collection.ArrayMap<>();
        public static final Map<Activity, List<WeakReference<DialogFragment>>> fragments = new androidx.collection.ArrayMap<>();

        public static void dismissAll(Activity activity) {
            // remove fetches and drops the list in one step, so a second call for the same
            // activity finds nothing to dismiss.
            final List<WeakReference<Dialog>> list = dialogs.remove(activity);
            if (!ObjectUtils.isEmpty3(list)) {
                for (WeakReference<Dialog> r : list) {
                    Dialog dialog = r.get();
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                }
            }

            final List<WeakReference<DialogFragment>> list2 = fragments.remove(activity);
            if (!ObjectUtils.isEmpty3(list2)) {
                for (WeakReference<DialogFragment> r : list2) {
                    DialogFragment dialog = r.get();
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                }
            }
        }

        public static void register(Activity activity, DialogFragment shown) {
            // Lists are created on first use; registering the same fragment twice adds a second
            // entry, and it is dismissed once per entry.
            List<WeakReference<DialogFragment>> list = fragments.get(activity);
            if (null == list) {
                list = new ArrayList<>();
                fragments.put(activity, list);
            }
            list.add(new WeakReference<>(shown));
        }
    }

    public static void showDialog(FragmentActivity activity, @NonNull DialogFragment df) {
        showDialogWithTag(activity, df, null);
    }

    /** Shows the text dialog that the config describes. */
    public static void showDialog(FragmentActivity activity, @NonNull TextDialogConfig config) {
        showDialog(activity, config.toBuilder().create());
    }

    /** Shows the image dialog that the config describes. */
    public static void showDialog(FragmentActivity activity, @NonNull ImageDialogConfig config) {
        showDialog(activity, config.toBuilder().create());
    }

    public static void showDialogWithTag(FragmentActivity activity, @NonNull DialogFragment df, String tag) {
        // Nothing is shown or registered for a null or finishing activity.
        if (null == activity || activity.isFinishing()) { // sanity check.
            return;
        }

        final DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (null != shown) { // 使用已 show 的 DialogFragment 代替新的 DialogFragment
            // The caller's df is dropped, so the existing fragment is what gets shown and
            // registered below.
            df = shown;
        }

        final Dialog dialog = df.getDialog();
        // Shows only when no dialog is visible and the fragment is not yet added; otherwise only
        // registration follows.
        if (null == dialog || !dialog.isShowing()) {

            if (!df.isAdded()) { // Avoid IllegalStateException: Fragment already added
                df.show(activity.getSupportFragmentManager(), tag);
            }
        }
        // Runs even when nothing new was shown, so repeated calls can list the same fragment
        // several times.
        ActivityDialogRegistry.register(activity, df);
    }
}
