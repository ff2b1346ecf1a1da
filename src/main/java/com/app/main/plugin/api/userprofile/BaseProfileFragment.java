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
public abstract class BaseProfileFragment<T> extends TabPagerFragment {
    /**
     * The photo the detail pager shows: its user becomes the page's user.
     */
    public abstract void onFeedChanged(Feed feed);

    public abstract void onPrePhotoInfo(PrePhotoInfo prePhotoInfo);

    /**
     * The detail pager moved to another photo: a different user id clears the pages until the user
     * is handed in.
     */
    public abstract void onUserIdChanged(String userId);

    public abstract void onServerHeaderInfo(User user);

    /**
     * True while this profile is the page the detail pager shows.
     */
    public abstract void setCurrentPage(boolean currentPage);

    /**
     * The title's left button: on the detail pager it goes back to the photo.
     */
    public abstract void setRetryListener(View.OnClickListener onClickListener);

    /**
     * The page is shown: it reports its page view.
     */
    public abstract void showCurrentPage();

    public abstract void setUser(User user);

    /**
     * The home screen's profile tab was tapped again while selected: the page goes back to the top.
     */
    public abstract void onTabReselected();
}
