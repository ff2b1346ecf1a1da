/*
 * Filters lifecycle events by identity. Each overridden hook returns at once unless the fragment
 * passed in is the very instance given to the constructor. Otherwise it forwards the same
 * arguments to each callback, in the order they were added. Callbacks sit in a
 * CopyOnWriteArrayList, so one can be added or removed while an event is being handed out; the
 * loop already running keeps the snapshot it started with. Hooks not overridden here, such as
 * onFragmentAttached and onFragmentCreated, reach no added callback.
 */
package app.util2;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registered by a fragment on its fragment manager from onCreate on; hands the lifecycle events of
 * that one fragment (not of its siblings) to the callbacks added to it.
 */
public class FragmentLifecycleDispatcher extends FragmentManager.FragmentLifecycleCallbacks {

    public final Fragment fragment;
    /**
     * The list is public, so callers can change it directly as well. Each add or remove copies the
     * backing array, which suits few changes and many dispatches.
     */
    public final List<FragmentManager.FragmentLifecycleCallbacks> callbacks =
            new CopyOnWriteArrayList<>();

    public FragmentLifecycleDispatcher(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A callback added twice is kept twice and hears each event twice; removeCallback drops one
     * occurrence per call.
     */
    public void addCallback(FragmentManager.FragmentLifecycleCallbacks callback) {
        callbacks.add(callback);
    }

    public void removeCallback(FragmentManager.FragmentLifecycleCallbacks callback) {
        callbacks.remove(callback);
    }

    @Override
    public void onFragmentActivityCreated(@NonNull FragmentManager fm, @NonNull Fragment f,
            @Nullable Bundle savedInstanceState) {
        // This is reference equality, not equals: events for any other fragment the manager
        // reports are dropped here.
        if (f != fragment) return;
        for (FragmentManager.FragmentLifecycleCallbacks c : callbacks) {
            c.onFragmentActivityCreated(fm, f, savedInstanceState);
        }
    }

    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f,
            @NonNull View v, @Nullable Bundle savedInstanceState) {
        if (f != fragment) return;
        for (FragmentManager.FragmentLifecycleCallbacks c : callbacks) {
            c.onFragmentViewCreated(fm, f, v, savedInstanceState);
        }
    }

    @Override
    public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
        if (f != fragment) return;
        for (FragmentManager.FragmentLifecycleCallbacks c : callbacks) {
            c.onFragmentStarted(fm, f);
        }
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        if (f != fragment) return;
        for (FragmentManager.FragmentLifecycleCallbacks c : callbacks) {
            c.onFragmentResumed(fm, f);
        }
    }

    @Override
    public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
        if (f != fragment) return;
        for (FragmentManager.FragmentLifecycleCallbacks c : callbacks) {
            c.onFragmentPaused(fm, f);
        }
    }

    @Override
    public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment f) {
        if (f != fragment) return;
        for (FragmentManager.FragmentLifecycleCallbacks c : callbacks) {
            c.onFragmentStopped(fm, f);
        }
    }

    @Override
    public void onFragmentSaveInstanceState(@NonNull FragmentManager fm, @NonNull Fragment f,
            @NonNull Bundle outState) {
        // outState is the bundle being saved, so callbacks can write into it. They run in list
        // order, so a later callback can overwrite a key that an earlier one set.
        if (f != fragment) return;
        for (FragmentManager.FragmentLifecycleCallbacks c : callbacks) {
            c.onFragmentSaveInstanceState(fm, f, outState);
        }
    }

    @Override
    public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        if (f != fragment) return;
        for (FragmentManager.FragmentLifecycleCallbacks c : callbacks) {
            c.onFragmentViewDestroyed(fm, f);
        }
    }

    @Override
    public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        if (f != fragment) return;
        for (FragmentManager.FragmentLifecycleCallbacks c : callbacks) {
            c.onFragmentDestroyed(fm, f);
        }
    }

    @Override
    public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
        if (f != fragment) return;
        for (FragmentManager.FragmentLifecycleCallbacks c : callbacks) {
            c.onFragmentDetached(fm, f);
        }
    }
}
