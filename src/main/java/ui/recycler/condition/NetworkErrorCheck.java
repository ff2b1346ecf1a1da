/*
 * Passes only when the device is offline, and the position is ignored. Before returning true, it
 * reports a NetworkErrorException to the fragment's onLoadError, passing true.
 */
package ui.recycler.condition;

import android.accounts.NetworkErrorException;

import app.util2.NetworkUtils;

import ui.refresh.RefreshRecyclerFragment;

public final class NetworkErrorCheck implements Condition {

    public final RefreshRecyclerFragment fragment;

    public NetworkErrorCheck(@androidx.annotation.NonNull RefreshRecyclerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(int position) {
        if (NetworkUtils.isConnected()) {
            return false;
        }
        // The error is reported on every call that finds no connection, so repeated tests report
        // it repeatedly.
        fragment.onLoadError(true, new NetworkErrorException());
        return true;
    }
}
