/*
 * Pauses and resumes the player as the window, the current fragment and the page gain or lose
 * focus. Window-focus events from the decor view and from dialog fragment views, plus fragment
 * lifecycle callbacks, update the shared flags fragmentHidden and pausedForFocus. A focus pause
 * sets pausedForFocus, and only resumeAfterFocus clears it, so playback restarts only when this
 * class paused it. onPrepared starts playback only when the fragment is shown and the page is
 * focused. onBind2 registers what onDestroy2 removes, so the two must stay paired.
 */
package app.media.player.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.page.ThemedPageActivity;
import g.m.d.player.EmptyPlayerListener;
import g.m.d.player.VideoPlayer;
import app.core.presenter.Presenter2;

public abstract class FocusAwarePlayPresenter<MODEL, CONTEXT> extends Presenter2<MODEL, CONTEXT> {
    /**
     * Set only by pauseForFocusLoss and cleared only by resumeAfterFocus.
     */
    public boolean pausedForFocus;
    /**
     * True from the current fragment's onFragmentPaused until its onFragmentResumed. While true it
     * blocks both resume and the start in onPrepared.
     */
    public boolean fragmentHidden;

    public ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener =
            (hasFocus) -> {
                // Losing window focus pauses nothing here; pausing happens in onFragmentPaused.
                // Gaining focus resumes only when the fragment is shown and the page is focused.
                if (hasFocus && !fragmentHidden && isPageFocused()) {
                    resumeAfterFocus();
                }
            };

    public FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks =
            new FragmentManager.FragmentLifecycleCallbacks() {

                @Override
                public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
                    super.onFragmentPaused(fm, f);
                    // Callbacks arrive for every fragment in the manager; only the one this
                    // presenter plays in is handled.
                    if (!isCurrentFragment(f)) {
                        return;
                    }
                    fragmentHidden = true;
                    // A finishing activity gets autoplay turned off instead of a resumable pause.
                    // Otherwise a focused page is paused in a way that resumeAfterFocus can undo.
                    if (getActivity() != null && getActivity().isFinishing()) {
                        pausePlayer();
                    } else if (isPageFocused()) {
                        pauseForFocusLoss();
                    }
                }

                @Override
                public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                    super.onFragmentResumed(fm, f);
                    if (!isCurrentFragment(f)) {
                        return;
                    }
                    fragmentHidden = false;
                    // Resuming needs both window focus and page focus. resumeAfterFocus
                    // still does nothing unless a focus pause happened.
                    if (f.getView().hasWindowFocus() && isPageFocused()) {
                        resumeAfterFocus();
                    }
                }

                @Override
                public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle savedInstanceState) {
                    super.onFragmentViewCreated(fm, f, v, savedInstanceState);
                    // Only dialog fragments get the listener. The removal below uses the same check,
                    // so additions and removals stay paired.
                    if (f instanceof DialogFragment) {
                        v.getViewTreeObserver().addOnWindowFocusChangeListener(windowFocusListener);
                    }
                }

                @Override
                public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                    super.onFragmentViewDestroyed(fm, f);
                    if (f instanceof DialogFragment) {
                        f.getView()
                                .getViewTreeObserver()
                                .removeOnWindowFocusChangeListener(windowFocusListener);
                    }
                }
            };

    @Override
    public void onBind2(@NonNull MODEL model, @NonNull CONTEXT context) {
        super.onBind2(model, context);
        if (isModelBound()) {
            return;
        }
        // Passing false reports only fragments in the activity's own manager, not nested child
        // fragments.
        getActivity().getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
        getActivity()
                .getWindow()
                .getDecorView()
                .getViewTreeObserver()
                .addOnWindowFocusChangeListener(windowFocusListener);

        getPlayer().addPlayerListener(new EmptyPlayerListener() {
            @Override
            public void onPrepared() {
                VideoPlayer player = getPlayer();
                if (player == null) {
                    return;
                }
                // If the page is unfocused when preparation ends, the player is paused here
                // without setting pausedForFocus, so resumeAfterFocus will not start it.
                if (!fragmentHidden && isPageFocused()) {
                    player.start();
                    onPlaybackStarted();
                } else {
                    player.pause();
                }
            }
        });
    }

    @Override
    public void onDestroy2() {
        // Removes exactly the callbacks and listener that onBind2 added, before the base teardown
        // runs.
        getActivity().getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
        getActivity()
                .getWindow()
                .getDecorView()
                .getViewTreeObserver()
                .removeOnWindowFocusChangeListener(windowFocusListener);
        super.onDestroy2();
    }

    public abstract ThemedPageActivity getActivity();

    public abstract boolean isCurrentFragment(Fragment fragment);

    public abstract boolean isPageFocused();

    public abstract VideoPlayer getPlayer();

    public void pauseForFocusLoss() {
        VideoPlayer player = getPlayer();
        // Only states 3 and 1 are paused and flagged. Any other state is left alone, so returning
        // focus will not start it.
        // getBufferPercent is the player's state code (3 playing, 1 preparing).
        if (player.getBufferPercent() == 3
                || player.getBufferPercent() == 1) {
            pausedForFocus = true;
            player.pause();
        }
    }

    /**
     * Turns off autoplay instead of pausing and leaves pausedForFocus unset, so returning focus
     * does not restart playback.
     */
    public void pausePlayer() {
        VideoPlayer player = getPlayer();
        if (player != null) {
            player.setAutoPlay(false);
        }
    }

    public void resumeAfterFocus() {
        if (!pausedForFocus) {
            return;
        }
        pausedForFocus = false;
        // The flag was cleared just above, so a second focus gain does not start the player again.
        getPlayer().start();
        onPlaybackStarted();
    }

    public void onPlaybackStarted() {}
}
