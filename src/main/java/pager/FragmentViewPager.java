/*
 * ViewPager that tells the fragments of a FragmentProvider adapter when their pages are shown. Its
 * constructors register one internal listener on the superclass; that listener forwards scroll
 * events to the single listener stored by setOnPageChangeListener. On each selection, the page
 * recorded as pending gets onStart2 if the selection moved away from it, and a posted runnable
 * then calls onStateChanged on the newly selected fragment. onLayout schedules that same call for
 * the current item until the first scheduling has happened.
 */
package pager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.realtimelog.cache.CountingStateListener;
import app.realtimelog.cache.FragmentProvider;
import app.realtimelog.cache.StateListener;

public class FragmentViewPager extends ViewPager {

    /**
     * Only this listener receives forwarded events; the override below stores it instead of
     * registering it with the superclass.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public boolean scrollPending = false;

    /**
     * -1 until the first scheduling; after that it holds the last page passed to
     * scheduleFragmentShown.
     */
    private int pendingPosition = -1;

    public FragmentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addPageChangeListener(context);
    }

    public FragmentViewPager(Context context) {
        super(context);
        addPageChangeListener(context);
    }

    /**
     * Returns null when the adapter is not a FragmentProvider, as getFragmentAt does.
     */
    private Fragment getCurrentFragment() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof FragmentProvider) {
            FragmentProvider callbackAdapter = (FragmentProvider)adapter;
            return callbackAdapter.getCurrentFragment();
        }
        return null;
    }

    private Fragment getFragmentAt(int position) {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof FragmentProvider) {
            FragmentProvider callbackAdapter = (FragmentProvider)adapter;
            return callbackAdapter.getFragment(position);
        }
        return null;
    }

    private void addPageChangeListener(final Context context) {
        super.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // onStart2 goes to the previous pending page only when one is recorded, a current
                // fragment exists, a fragment exists at that page and the selection differs from
                // it.
                if (	pendingPosition == -1 ) {
                    // nothing to do
                } else if (getCurrentFragment() == null) {
                    // do nothing
                } else if (getFragmentAt(pendingPosition) == null) {
                    // nothing to do
                } else if (pendingPosition != position)
                    // we have moved
                {
                    notifyFragmentShown(pendingPosition);
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }

                // Runs after the outside listener, so its onPageSelected sees pendingPosition
                // still holding the previous page.
                scheduleFragmentShown(position);
            }
        });
    }

    private void notifyFragmentShown(int position) {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof FragmentProvider) {
            FragmentProvider callbackAdapter = (FragmentProvider)adapter;

            Fragment fm = callbackAdapter.getFragment(position);
            if (fm != null) {
                if (fm instanceof StateListener) {
                    StateListener callback = (StateListener)fm;
                    callback.onStart2();
                }
            }
        }
    }

    private void scheduleFragmentShown(final int position) {
        // Set here and not cleared anywhere in this class, so onLayout schedules only until the
        // first call.
        scrollPending = true;
        pendingPosition = position;
        // Posting defers the call to a later message on the view's thread; position is the value
        // captured now, so a later selection does not change it.
        post(new Runnable() {
            @Override
            public void run() {
                PagerAdapter adapter = getAdapter();
                if (adapter instanceof FragmentProvider) {
                    FragmentProvider callbackAdapter = (FragmentProvider)adapter;

                    Fragment fm = callbackAdapter.getFragment(position);
                    if (fm != null) {
                        if (fm instanceof StateListener) {
                            // A CountingStateListener passes its own getCount(); any other
                            // StateListener receives 1.
                            if (fm instanceof CountingStateListener) {
                                StateListener callback = (StateListener)fm;
                                callback.onStateChanged(((CountingStateListener) fm).getCount());
                            } else {
                                StateListener callback = (StateListener)fm;
                                callback.onStateChanged(1);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!scrollPending) {
            scheduleFragmentShown(getCurrentItem());
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Stores instead of registering, so only one outside listener gets events this way and a
        // later call replaces it.
        pageChangeListener = listener;
    }

}
