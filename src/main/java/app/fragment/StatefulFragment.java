/*
 * Counting fragment that stores the last nonzero state and reports it itself: it re-sends the
 * state on resume and sends onStart2 after pause. A state of 0 is ignored, so it never replaces a
 * stored code.
 */
package app.fragment;

import app.realtimelog.cache.CountingStateListener;

public class StatefulFragment extends BaseFragment implements CountingStateListener {
    public int statusCode;

    @Override
    public int getCount() {
        return this.statusCode;
    }

    @Override
    public void onPause() {
        super.onPause();
        onStart2();
    }

    @Override
    public void onResume() {
        super.onResume();
        int i = this.statusCode;
        // Nothing is sent on resume until some nonzero state has been recorded.
        if (i != 0) {
            this.onStateChanged(i);
        }
    }

    @Override
    public void onStateChanged(int state) {
        if (state != 0) {
            this.statusCode = state;
            super.onStateChanged(state);
        }

    }
}
