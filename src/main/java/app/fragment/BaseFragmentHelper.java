/*
 * Relays page state to the hosting activity when that activity implements StateListener.
 * onActivityCreated stores the activity as pageCallback and sends onStop2 straight away.
 * Standalone fragments then send onStart2 on pause and state 1 on resume. Every relay passes
 * through the three StateListener overrides, which drop the event when pageCallback is null or
 * canNotify returns false.
 */
package app.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.trello.rxlifecycle2.components.support.RxFragment;

import app.realtimelog.cache.CountingStateListener;
import app.realtimelog.cache.JsonParams;
import app.realtimelog.cache.StateListener;

public abstract class BaseFragmentHelper extends RxFragment implements StateListener {
    /**
     * Stays null unless the activity is a StateListener, and until then every relay is dropped.
     */
    public StateListener pageCallback;

    /**
     * Subclasses can return false to silence all three relays without unlinking pageCallback.
     */
    public boolean canNotify() {
        return true;
    }

    public int getDefaultStatus() {
        return 0;
    }

    public JsonParams getPlayerHelper() {
        return null;
    }

    // fragments that keep their own state report it themselves
    public final boolean isStandalone() {
        return !(this instanceof CountingStateListener);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        FragmentActivity activity = this.getActivity();
        if (activity instanceof StateListener) {
            this.pageCallback = (StateListener)activity;
            // The first event goes out as soon as the activity is linked.
            this.onStop2();
        }

    }

    @Override
    public void onPause() {
        // Counting fragments (StatefulFragment) report from their own onPause, so only standalone
        // fragments notify here, before super.onPause.
        if (this.isStandalone()) {
            this.onStart2();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.isStandalone()) {
            // Standalone fragments always report state 1 on resume. Counting fragments report
            // their own stored state instead.
            this.onStateChanged(1);
        }

    }

    @Override
    public void onStart2() {
        if (this.pageCallback != null && this.canNotify()) {
            this.pageCallback.onStart2();
        }

    }

    @Override
    public void onStateChanged(int state) {
        if (this.pageCallback != null && this.canNotify()) {
            this.pageCallback.onStateChanged(state);
        }
    }

    @Override
    public void onStop2() {
        if (this.pageCallback != null && this.canNotify()) {
            this.pageCallback.onStop2();
        }

    }
}
