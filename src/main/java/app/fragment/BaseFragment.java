/*
 * Fragment base that computes one "visible to user" state from four things: whether it is resumed,
 * whether it is hidden, the pager's user-visible hint and the parent's visibility. It reports
 * changes through onVisibilityChanged and pushes them down to child BaseFragments. It forwards
 * activity and permission results to its live child fragments. onCreate registers a
 * FragmentLifecycleDispatcher with the owning manager and onDestroy unregisters it, so the
 * lifecycle-callback helpers work only between those two calls. Caller context and project come
 * from a hosting ThemedPageActivity.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.page.ThemedPageActivity;
import app.tab.pager.PageVisibilityListener;
import app.util2.FragmentLifecycleDispatcher;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseFragment extends BaseFragmentHelper implements PageVisibilityListener {
    /**
     * Copy-on-write lets a listener add or remove listeners while onHiddenChanged is iterating,
     * without a ConcurrentModificationException.
     */
    public final List<BaseFragment.VisibilityListener> visibilityListeners = new CopyOnWriteArrayList<>();

    public interface VisibilityListener {
        void onVisibilityChanged(boolean hidden);
    }

    public FragmentLifecycleDispatcher lifecycleHelper;

    public void addVisibilityListener(@androidx.annotation.NonNull BaseFragment.VisibilityListener listener) {
        visibilityListeners.add(listener);
    }

    public void removeVisibilityListener(@androidx.annotation.NonNull BaseFragment.VisibilityListener listener) {
        visibilityListeners.remove(listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (childFragmentManager != null) {
            List<Fragment> list = childFragmentManager.getFragments();
            if (list != null && !list.isEmpty()) {
                // Iterates over a copy, so fragments added or removed during a child's callback do
                // not change this loop.
                ArrayList<Fragment> arrayList = new ArrayList<>(list);
                for (Fragment fragment : arrayList) {
                    // Skips children that are detached or being removed, so only live fragments
                    // receive the result.
                    if (fragment != null && fragment.isAdded() && !fragment.isRemoving()) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleHelper = new FragmentLifecycleDispatcher(this);
        // The false argument registers non-recursively, so only fragments held directly by this
        // manager trigger the dispatcher.
        getFragmentManager().registerFragmentLifecycleCallbacks(lifecycleHelper, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getFragmentManager().unregisterFragmentLifecycleCallbacks(lifecycleHelper);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Recomputes visibility before the listeners run, so onVisibilityChanged sees the new
        // hidden state first.
        dispatchVisibility();
        List<BaseFragment.VisibilityListener> list = visibilityListeners;
        if (list != null) {
            for (BaseFragment.VisibilityListener listener : list) {
                listener.onVisibilityChanged(hidden);
            }
        }
    }

    /**
     * Whether the page was visible to the user at the last dispatch, and whether it has been
     * visible since its view was created.
     */
    private boolean visibleToUser;
    private boolean shownSinceViewCreated;
    private boolean resumed;

    /**
     * Called when the page becomes visible to the user or stops being visible: it is resumed, not
     * hidden, its pager has made it the primary page (user-visible hint) and its parent fragment is
     * visible. firstCreate is true on the first time it becomes visible after its view was created.
     */
    public void onVisibilityChanged(boolean isVisibleToUser, boolean firstCreate) {
    }

    private void dispatchVisibility() {
        Fragment parent = getParentFragment();
        // A missing parent counts as visible. A BaseFragment parent supplies its last dispatched
        // flag. Any other parent must be both visible and hinted visible.
        boolean parentVisible = parent == null
                || (parent instanceof BaseFragment ? ((BaseFragment) parent).visibleToUser
                : parent.isVisible() && parent.getUserVisibleHint());
        boolean visible = resumed && !isHidden() && getUserVisibleHint() && parentVisible;
        // Only transitions go further, so a repeated resume or hint call with no real change sends
        // nothing.
        if (visible == visibleToUser) {
            return;
        }
        visibleToUser = visible;
        // Trace: the view is created and then resumed, so visible is true and
        // shownSinceViewCreated is false, giving firstCreate true. After a pause and resume it is
        // false. After onDestroyView resets the flag it is true again.
        boolean firstCreate = visible && !shownSinceViewCreated;
        if (visible) {
            shownSinceViewCreated = true;
        }
        onVisibilityChanged(visible, firstCreate);
        // Child pages follow their parent.
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof BaseFragment) {
                    ((BaseFragment) child).dispatchVisibility();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumed is set before dispatching, so the computation counts the fragment as resumed.
        resumed = true;
        dispatchVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        // It is cleared before dispatching, so a pause always reports not visible if the page was
        // visible.
        resumed = false;
        dispatchVisibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting this makes the first showing after the next view creation report firstCreate
        // as true.
        shownSinceViewCreated = false;
    }

    public void onPageReady() {
    }

    /**
     * Called by TabPagerFragment on the page being left, right after onPageReady. Empty by default.
     */
    public void onPageLeave() {
    }

    @Override
    public void onPageVisible() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults);
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (childFragmentManager != null) {
            List<Fragment> list = childFragmentManager.getFragments();
            if (list != null && !list.isEmpty()) {
                ArrayList<Fragment> arrayList = new ArrayList<>(list);
                for (Fragment fragment : arrayList) {
                    if (fragment != null && fragment.isAdded() && !fragment.isRemoving()) {
                        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }
        }
    }

    /**
     * The generic return type is an unchecked cast chosen by the caller. The result is null when
     * there is no ThemedPageActivity host.
     */
    public <CALLER_CONTEXT> CALLER_CONTEXT getCallerContext() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ThemedPageActivity) {
            return ((ThemedPageActivity) activity).getCallerContext();
        }
        return null;
    }

    public <PROJECT> PROJECT getProject() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ThemedPageActivity) {
            return ((ThemedPageActivity) activity).getCustomParam();
        }
        return null;
    }

    /**
     * lifecycleHelper is created in onCreate, so both callback methods need onCreate to have run.
     */
    public void addLifecycleCallback(FragmentManager.FragmentLifecycleCallbacks callback) {
        lifecycleHelper.addCallback(callback);
    }

    public void removeLifecycleCallback(FragmentManager.FragmentLifecycleCallbacks callback) {
        lifecycleHelper.removeCallback(callback);
    }


    /**
     * The base tag is empty; subclasses return their own.
     */
    public String getPageTag() {
        return "";
    }
}
