/*
 * Shows DialogFragments on a FragmentActivity and records each one per activity so it is dismissed
 * when that activity is destroyed. The static initializer registers lifecycle callbacks on the
 * Application, so AppContext must be set before this class is first used, or getApplication
 * throws. showDialogWithTag shows a fragment and adds it to DialogRegistry. The destroyed callback
 * calls releaseForActivity, which removes the activity's entries and dismisses whatever is still
 * reachable.
 */
package app.common.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.chat.util.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DialogHelper {

    static {
        AppContext.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(@NonNull Activity activity) {}

            @Override
            public void onActivityResumed(@NonNull Activity activity) {}

            @Override
            public void onActivityPaused(@NonNull Activity activity) {}

            @Override
            public void onActivityStopped(@NonNull Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                DialogRegistry.releaseForActivity(activity);
            }
        });
    }

    public static void showDialog(FragmentActivity fragmentActivity, @NonNull DialogFragment dialogFragment) {
        showDialogWithTag(fragmentActivity, dialogFragment, null);
    }

    public static void showDialogWithTag(
            FragmentActivity fragmentActivity,
            @NonNull DialogFragment dialogFragment,
            final String tag
    ) {
        // A null or finishing activity gets nothing shown and nothing recorded.
        if (fragmentActivity == null || fragmentActivity.isFinishing()) {
            return;
        }
        DialogFragment dialogFragmentExist =
                (DialogFragment)
                        fragmentActivity.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment already held under the tag wins over the one passed, so repeat calls with the
        // same tag reuse it instead of stacking copies.
        DialogFragment showFragment = dialogFragmentExist != null ? dialogFragmentExist : dialogFragment;
        Dialog dialog = showFragment.getDialog();
        // Calling show on a fragment that is already added would fail, and a fragment whose dialog
        // is already showing needs nothing.
        if ((dialog == null || !dialog.isShowing()) && !showFragment.isAdded()) {
            showFragment.show(fragmentActivity.getSupportFragmentManager(), tag);
        }
        // The fragment is recorded even when it was not shown again, so one fragment can appear in
        // the list more than once.
        DialogRegistry.addFragment(fragmentActivity, showFragment);
    }


    public static final class DialogRegistry {

        /**
         * Activities are held as keys until releaseForActivity removes them; the values are weak,
         * so listed dialogs can still be collected.
         */
        public static final Map<Activity, List<WeakReference<Dialog>>> dialogsByActivity = new ArrayMap<>();
        public static final Map<Activity, List<WeakReference<DialogFragment>>> fragmentsByActivity = new ArrayMap<>();

        public static void releaseForActivity(Activity activity) {
            // remove both reads the entry and drops it, so a second release for the same activity
            // finds nothing.
            List<WeakReference<Dialog>> dialogs = dialogsByActivity.remove(activity);
            if (!CollectionUtils.isEmptyCollection(dialogs)) {
                for (WeakReference<Dialog> reference : dialogs) {
                    Dialog dialog = reference.get();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }

            List<WeakReference<DialogFragment>> fragments = fragmentsByActivity.remove(activity);
            if (!CollectionUtils.isEmptyCollection(fragments)) {
                for (WeakReference<DialogFragment> reference : fragments) {
                    DialogFragment fragment = reference.get();
                    if (fragment != null) {
                        // dismissAllowingStateLoss is used because the activity is being destroyed
                        // and its state may already be saved.
                        fragment.dismissAllowingStateLoss();
                    }
                }
            }
        }

        public static void addFragment(Activity activity, DialogFragment fragment) {
            List<WeakReference<DialogFragment>> fragments = fragmentsByActivity.get(activity);
            if (fragments == null) {
                fragments = new ArrayList<>();
                fragmentsByActivity.put(activity, fragments);
            }
            fragments.add(new WeakReference<>(fragment));
        }
    }
}
