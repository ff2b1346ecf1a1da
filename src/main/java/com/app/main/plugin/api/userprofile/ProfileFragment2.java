package com.app.main.plugin.api.userprofile;

import android.view.View;

import app.tab.pager.TabPagerFragment;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.PrePhotoInfo;
import com.dalrario.kwik.model.user.User;

/**
 * Base fragment that profile implementations extend; a presenter pushes data and load state into
 * it through these methods.
 */
public abstract class ProfileFragment2<T> extends TabPagerFragment {
    public abstract void bindFeed(Feed feed);

    public abstract void bindPrePhotoInfo(PrePhotoInfo prePhotoInfo);

    public abstract void bindTitle(String str);

    public abstract void bindUser(User user);

    /**
     * Passing true shows the loading state; false hides it.
     */
    public abstract void setLoading(boolean z);

    public abstract void setRetryListener(View.OnClickListener onClickListener);

    public abstract void showEmptyState();

    public abstract void showError();

    /**
     * The home screen's profile tab was tapped again while selected: the page goes back to the top.
     */
    public abstract void onTabReselected();
}
