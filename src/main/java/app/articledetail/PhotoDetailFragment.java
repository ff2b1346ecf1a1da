/*
 * Shows an article in a pager whose page 0 is the photo fragment for the holder id in the
 * arguments and whose page 1, unless the source type is 0 or 23, is a user profile fragment.
 * onCreate reads the holder id and source type, then onViewCreated builds the pager and arms the
 * state. Page-change listeners bind the feed to the profile on the first qualifying scroll, lock
 * activity swiping off page 0, and log or show the selected page. Back press and the profile's
 * retry listener both return to page 0. The showingProfile flag picks which child answers the
 * status, player and page-tag queries.
 */
package app.articledetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.articledetail.ArticleDetailActivity;
import com.dalrario.kwik.crashreporter.CrashReporter;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Feed;
import com.xyz.library.inject.module.ModuleManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.feed.listener.PageListener;
import app.feed.listener.PhotoParams;
import com.app.main.plugin.api.userprofile.BaseProfileFragment;
import com.app.main.plugin.api.userprofile.UserProfileModule;
import app.detail.feedlist.FeedLogParams;
import app.detail.feedlist.PageScrollTracker;
import app.logging.EventLogger;
import app.realtimelog.cache.CountingStateListener;
import app.realtimelog.cache.FragmentProvider;
import app.realtimelog.cache.JsonParams;
import app.fragment.BaseFragment;
import app.page.BackPressListener;
import app.page.ThemedPageActivity;
import app.user.util.UserPropertiesKt;
import com.r0adkll.slidr.model.SlidrInterface;
import app.evmero.log.LogManager;
import app.debug.params.ElementParams;

/**
 * The fields are public and shared with the inner pager adapter, which reads photoFragment and
 * profileFragment directly whenever it is asked for an item.
 */
public class PhotoDetailFragment extends BaseFragment implements CountingStateListener, PageListener {
    /**
     * Set in onPause and cleared at the end of onResume, so the page-flag refresh in onResume runs
     * only on resumes that follow a pause, not on the first resume.
     */
    public boolean resumedFromPause;
    public ViewPager viewPager;
    /**
     * Assigned in onAttach; the cast there requires the host to be an ArticleDetailActivity.
     */
    public ArticleDetailActivity activity;

    public ArticleDetailFragment photoFragment; // first page of viewpager
    public BaseProfileFragment profileFragment; // second page of viewpager
    /**
     * Swipe controller taken from the activity in setupViewPager; it may be null, so each use is
     * guarded.
     */
    public SlidrInterface swipeLock;

    /**
     * Id of the data holder passed in the arguments.
     */
    public int holderId;
    /**
     * Comes from the cached PhotoParams start index in onCreate and stays 0 when no params are
     * cached. Values 0 and 23 give a single-page pager with no profile fragment, and 23 also makes
     * goToProfile finish the activity.
     */
    public int sourceType;

    /**
     * Whether the profile related status (e.g. {@link #getDefaultStatus})
     * should be shown.
     */
    public boolean showingProfile = false;

    /**
     * Registered on the child fragment manager in onCreate and unregistered in onDestroy, so the
     * same instance must be kept between the two calls.
     */
    public FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks;
    public BackPressListener backPressListener;

    /**
     * Some inner state variables.
     */
    public PageScrollTracker pageTracker;
    /**
     * Gate for binding the feed to the profile. Within this class it is set true only by initState
     * and cleared by the first scroll that passes canSwipeWithOffset, so the bind happens once per
     * view creation.
     */
    public boolean ready;
    /**
     * Set by goToProfile so that the next scroll binds the profile even at an offset of 0.01 or
     * less; it is cleared together with ready.
     */
    public boolean profileRequested;

    /**
     * The holder id travels in the arguments bundle so it survives fragment recreation; onCreate
     * reads it back under the same key.
     */
    public static PhotoDetailFragment newInstance(int holderId) {
        PhotoDetailFragment fragment = new PhotoDetailFragment();
        Bundle args = new Bundle();
        args.putInt("key_arg_holder", holderId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the tag under which the pager adapter keeps a page fragment.
     */
    public static String makeFragmentTag(int viewId, long id) {
        // Matches the tag FragmentPagerAdapter gives the fragments it adds, where the item id is
        // the position by default, so setupViewPager can find children the fragment manager
        // restored. For view id 42 and id 1 the tag is android:switcher:42:1.
        return "android:switcher:" + viewId + ":" + id;
    }

    public final Feed getFeed() {
        // The feed comes from the photo page only, and is null until setupViewPager has created or
        // found that fragment.
        return photoFragment != null ? photoFragment.getFeed() : null;
    }

    /**
     * Must run after setupViewPager, because notifyProfileShown reads the pager and the photo
     * fragment; it resets showingProfile and arms ready for the first scroll.
     */
    public final void initState() {
        clearProfileFlag();
        resetProfileFlag(0);
        ready = true;

        notifyProfileShown();
    }

    public final void setupViewPager(View rootView) {
        // Requires activity, which onAttach sets before the view exists.
        swipeLock = activity.getSwipeController();

        viewPager = (ViewPager) rootView;
        pageTracker = new PageScrollTracker(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Logs a pull to the profile only when page 1 is reached while the tracker reports
                // a pending scroll, and only if a feed is available.
                if (position == 1 && pageTracker.isPendingScroll()) {
                    Feed feed = getFeed();
                    if (feed != null) {
                        EventLogger.logPullToProfile(UserPropertiesKt.getUserId(feed.mUser));
                    }
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            /**
             * Record scrolling and swiping to profile related variables.
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example: with ready true and no request, an offset of 0.005 is ignored, while
                // 0.3 clears both flags and binds the feed. Later scrolls no longer pass until
                // ready is set again.
                if (canSwipeWithOffset(positionOffset)) {
                    ready = false;
                    profileRequested = false;

                    bindProfileFeed();
                }
            }

            /**
             * Locks swiping unless the value is 0.
             */
            @Override
            public void onPageSelected(int position) {
                // The current-page flag is true only for position 1. Leaving position 0 also unbinds
                // the profile feed.
                if (profileFragment != null) {
                    profileFragment.setCurrentPage(position == 1);
                }

                if (position == 0) {
                    if (swipeLock != null) {
                        swipeLock.unlock();
                    }
                } else {
                    if (swipeLock != null) {
                        swipeLock.lock();
                    }
                    unbindProfileFeed();
                }
            }
        });
        // Registered last, so on a selection it runs after the lock and unbind handling above.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageSwitched(position);
            }
        });

        // Reuses page fragments the child fragment manager restored under the adapter's tags
        // before creating new ones, so restored children are kept instead of replaced.
        photoFragment = (ArticleDetailFragment) getChildFragmentManager().findFragmentByTag(makeFragmentTag(viewPager.getId(), 0));
        if (photoFragment == null) {
            photoFragment = ArticleDetailFragment.newInstance(holderId);
        }

        int childCount;
        // Example: source type 0 or 23 gives childCount 1 and leaves profileFragment null. Any
        // other value, such as 5, gives two pages and looks up or creates the profile.
        if (sourceType == 0 || sourceType == 23) {
            childCount = 1;
        } else {
            childCount = 2;
            profileFragment = (BaseProfileFragment) getChildFragmentManager().findFragmentByTag(makeFragmentTag(viewPager.getId(), 1));
            if (profileFragment == null) {
                profileFragment = ModuleManager.getModule(UserProfileModule.class).createFragment();
            }
        }

        // The adapter reads photoFragment and profileFragment when it is asked for items, so both
        // must be assigned before this call.
        viewPager.setAdapter(new PhotoDetailPagerAdapter(getChildFragmentManager(), childCount));
        viewPager.setCurrentItem(0);
    }

    /**
     * Whether in the profile page now.
     */
    public boolean isOnProfilePage() {
        return viewPager.getCurrentItem() == 1;
    }

    /**
     * Shows the photo related status again.
     */
    public void clearProfileFlag() {
        showingProfile = false;
    }

    /**
     * Resets the profile flag; the position is not used.
     */
    public void resetProfileFlag(int position) {
        showingProfile = false;
    }

    /**
     * Hands the current user to the profile page while it is not the current page.
     */
    public final void notifyProfileShown() {
        // Skips silently when there is no profile page or no feed; within this class it is called
        // only from initState.
        if (profileFragment != null) {
            Feed feed = getFeed();
            if (feed == null) {
                return;
            }

            if (viewPager.getCurrentItem() != 1) {
                profileFragment.onUserIdChanged(UserPropertiesKt.getUserId(feed.mUser));
            }
        }
    }

    /**
     * Update the profile fragment with new Feed data.
     */
    public final void bindProfileFeed() {
        if (profileFragment != null) {
            Feed feed = getFeed();
            if (feed == null) {
                return;
            }

            // Passes the whole feed, whereas unbindProfileFeed hands over only the user.
            profileFragment.onFeedChanged(feed);
        }
    }

    /**
     * Unbind profile page from feed.
     */
    public final void unbindProfileFeed() {
        if (profileFragment != null) {
            Feed feed = getFeed();
            if (feed == null) {
                return;
            }

            // Hands the user over before the (absent) photo info of the article.
            profileFragment.setUser(feed.mUser);
            profileFragment.onPrePhotoInfo(null);
        }
    }

    public void onPageSwitched(int position) {
        // Returns early when either the photo page or its feed is missing, so no page event is
        // logged before data exists.
        if (photoFragment == null) {
            return;
        }

        Feed feed = getFeed();
        if (feed == null) {
            return;
        }

        if (position == 0) {
            // Page 0 pushes a page event whose page name is built from DETAIL and the feed, with
            // the refer set to DETAIL and extras taken from the feed and sourceType.
            ElementParams.ElementParamsBuilder builder = ElementParams.defaultBuilder();
            builder.setPageName(FeedLogParams.buildPageTag("DETAIL", feed));
            builder.setRefer("DETAIL");
            builder.setExtras(FeedLogParams.buildLogBundle(feed, sourceType));
            ElementParams params = builder.build();
            LogManager.getInstance().updatePageEvent(params);
        } else if (position == 1) {
            if (profileFragment != null) {
                profileFragment.showCurrentPage();
            }
        }
    }

    /**
     * Check if it's able to swipe page left with given offset.
     */
    public final boolean canSwipeWithOffset(float offset) {
        // Example: with ready true and profileRequested false, an offset of 0.01 gives false and
        // 0.02 gives true. With profileRequested true any offset passes, and with ready false
        // nothing does.
        return ready && (profileRequested || offset > 0.01f);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void onRefresh() {
        showingProfile = true;
    }

    @Override
    public int getDefaultStatus() {
        // onRefresh and onPageSelected set showingProfile, and clearProfileFlag and
        // resetProfileFlag clear it. When the chosen child is null, a fixed fallback status is
        // returned.
        if (showingProfile) {
            return profileFragment == null ? 4 : profileFragment.getDefaultStatus();
        } else {
            return photoFragment == null ? 7 : photoFragment.getDefaultStatus();
        }
    }

    @Override
    public JsonParams getPlayerHelper() {
        if (showingProfile) {
            return profileFragment != null ? profileFragment.getPlayerHelper() : null;
        } else {
            return photoFragment != null ? photoFragment.getPlayerHelper() : null;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // This is the PageListener callback, separate from the pager's own listeners; onResume
        // also calls it directly when the pager is not on page 0.
        showingProfile = true;
    }

    @Override
    public String getPageTag() {
        if (showingProfile) {
            // Falls back to a fixed tag when the chosen child is null.
            return profileFragment == null ? "ks://profile" : profileFragment.getPageTag();
        } else {
            return photoFragment == null ? "ks://photo" : photoFragment.getPageTag();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back press returns from the profile page to the photo page. Kept in a field so the same
        // instance is removed in onDestroyView.
        backPressListener = () -> {
            if (isOnProfilePage()) {
                viewPager.setCurrentItem(0, true);
                return true;
            }
            return false;
        };
        ((ThemedPageActivity) getActivity()).addPageListener(backPressListener);
    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in onActivityCreated; the cast requires the host to be a
        // ThemedPageActivity.
        super.onDestroyView();
        ((ThemedPageActivity) getActivity()).removePageListener(backPressListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ArticleDetailActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // holderId is assigned from the arguments inside the call. Without cached params
        // sourceType stays 0, which gives a single-page pager.
        PhotoParams params = PhotoParams.getFromCache(holderId = getArguments().getInt("key_arg_holder"));
        if (params != null) {
            sourceType = params.startIndex;
        }
        fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                super.onFragmentCreated(fm, f, savedInstanceState);

                // Lets the profile page switch back to the photo page.
                if (f instanceof BaseProfileFragment && profileFragment != null) {
                    // Fires for any BaseProfileFragment child, but sets the listener on the
                    // profileFragment field, and only when that field is already set.
                    profileFragment.setRetryListener(v -> viewPager.setCurrentItem(0, true));
                }
            }
        };
        // Passing false registers the callbacks for direct children only, not for nested ones.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_detail_container, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getChildFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumedFromPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Example: pausing on page 0 and resuming clears showingProfile, while pausing on page 1
        // sets it through onPageSelected.
        if (resumedFromPause) {
            if (viewPager.getCurrentItem() == 0) {
                resetProfileFlag(1);
            } else {
                onPageSelected(1);
            }
        }
        resumedFromPause = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager(view);
        initState();
    }

    /**
     * Go to the profile related page.
     */
    public void goToProfile() {
        // Source type 23 builds no profile page, so the activity is closed instead.
        if (sourceType == 23) {
            getActivity().finish();
            return;
        }
        // Setting profileRequested first lets the smooth scroll's small offsets pass
        // canSwipeWithOffset, so the feed gets bound.
        profileRequested = true;
        viewPager.setCurrentItem(1, true);
    }

    /**
     * Serves the outer fragment's two page fields by position and tracks the primary item for
     * FragmentProvider.
     */
    public class PhotoDetailPagerAdapter extends FragmentPagerAdapter implements FragmentProvider {

        // Set while the pager is between start and finish of an update.
        public boolean pagerAttached;
        public int pageCount;
        /**
         * Updated in setPrimaryItem; it stays null until the pager sets a primary item.
         */
        public Fragment currentFragment;

        public PhotoDetailPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            pageCount = count;
        }

        /* FragmentProvider */

        @Override
        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public Fragment getFragment(int position) {
            // Returns the field for the position, so the result is null for position 1 on a
            // single-page pager and for any position past 1.
            return getItem(position);
        }
        @Override
        public void finishUpdate(ViewGroup container) {
            // An IllegalStateException from the base update is printed and reported rather than
            // thrown. pagerAttached is cleared after a success or after such a reported exception.
            try {
                super.finishUpdate(container);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                CrashReporter.postCaughtException(e);
            }
            pagerAttached = false;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Outside a startUpdate/finishUpdate pair the fragment is returned directly, with no
            // transaction and no tag. Inside the pair, the base class adds the fragment or
            // reattaches it.
            if (pagerAttached) {
                return super.instantiateItem(container, position);
            } else {
                return getItem(position);
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);

            Fragment fragment = (Fragment) object;
            if (fragment != currentFragment) {
                currentFragment = fragment;
            }
        }

        /**
         * Marks the start of a pager update.
         */
        @Override
        public void startUpdate(ViewGroup container) {
            super.startUpdate(container);
            pagerAttached = true;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return photoFragment;
                case 1:
                    return profileFragment;
                default:
                    return null;
            }
        }
    }
}
