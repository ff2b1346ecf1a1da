/*
 * Hosts the photo detail fragment in a translucent activity that can be dismissed by swiping. Its
 * arguments come from a PhotoParams cache, keyed by an int that arrives in the intent and is kept
 * in instance state. The activity finishes at once when no cached arguments are found, and removes
 * the cache entry when destroyed. Unless the arguments ask to use the current feed, it zooms in
 * from the tapped item and back out to it through TransitionHelper, using the id from
 * ItemValueHelper. It also records creation times, the pause state and a source tag for how the
 * page was left, for other code to read.
 */
package com.dalrario.kwik.detail;

import android.animation.Animator;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.animation.Animation;

import com.dalrario.kwik.init.util.skin.SkinManager;
import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.PrePhotoInfo;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import app.detail.photo.PhotoDetailFragment;
import app.common.params.ParamHolder;
import app.detail.feedlist.ItemValueHelper;
import app.detail.like.FeedPreloader;
import app.fragment.BaseFragment;
import app.page.ThemedPageActivity;
import app.base.ui.page.activity.statusbar.StatusBarUtils;
import app.feed.listener.PhotoParams;
import app.rating.ThrottledRatingController;
import app.util2.TranslucentHelper;
import app.util.anim.TransitionHelper;
import app.util.anim.TransitionRegistry;
import app.animation.delay.EmptyAnimationListener;

import swipe.back.SimpleSwipeCallback;
import app.swipe.widget.model.SwipeListener;

import org.greenrobot.eventbus.EventBus;

public class PhotoDetailActivity extends ThemedPageActivity {
    /**
     * Stays at this default unless a right swipe or a system back press sets another tag.
     */
    public String sourceTag = "UNKNOWN3";
    /**
     * Holds the monotonic elapsed-realtime clock, while createTimeMillis holds wall-clock time.
     * Both are set in onCreate.
     */
    public long startElapsedRealtime;
    public long createTimeMillis;
    public boolean paused;
    public BaseFragment detailFragment;
    public int holderKey;
    public PhotoParams argHolder;

    @Override
    public String getPrevUrl() {
        return detailFragment != null ? detailFragment.getPageTag() : "ks://photo";
    }

    @Override
    public SwipeListener createSwipeCallback() {
        // Only records the swipe as the exit source; the rest of the swipe handling is left to
        // SimpleSwipeCallback.
        return new SimpleSwipeCallback() {
            @Override
            public void onSwipeRight() {
                setSourceTag("SWIPE_TO_RIGHT");
            }
        };
    }

    public Comment getComment() {
        return argHolder != null ? argHolder.comment : null;
    }

    /**
     * Null until onCreate has set the fragment.
     */
    public PhotoDetailFragment getDetailFragment() {
        return (PhotoDetailFragment) this.detailFragment;
    }

    public long getStartElapsedRealtime() {
        return this.startElapsedRealtime;
    }

    public long getCreateTimeMillis() {
        return this.createTimeMillis;
    }

    public String getSourceTag() {
        return this.sourceTag;
    }

    public PrePhotoInfo getPrePhotoInfo() {
        return this.argHolder != null ? this.argHolder.prePhotoInfo : null;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * Goes around this class's onBackPressed, so the source tag is not overwritten with
     * SYSTEM_BACK.
     */
    public void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    public boolean hasVideo() {
        return this.argHolder != null && this.argHolder.video != null;
    }

    @Override
    public void finish() {
        // An id of 0 means there is no shared transition, so the activity finishes plainly.
        // argHolder.useCurrentFeed is only read for a nonzero id.
        int transitionId = ItemValueHelper.getValue(this.argHolder);
        if (transitionId == 0 || this.argHolder.useCurrentFeed) {
            super.finish();
        } else if (TransitionHelper.hasCallback(transitionId)) {
            // The registered callback runs first and is handed this Runnable. The Runnable zooms
            // out when end bounds are known and finishes only after that animation ends; otherwise
            // it finishes at once. The return keeps the activity from finishing twice.
            TransitionRegistry.fireCallback(transitionId, new Runnable() {
                @Override
                public void run() {
                    if (TransitionHelper.hasEndBounds(transitionId)) {
                        TransitionHelper.zoomOut(PhotoDetailActivity.this, transitionId, new EmptyAnimationListener() {
                            @Override
                            public void onAnimationEnd(Animator animator, Animation animation) {
                                super.onAnimationEnd(animator, animation);
                                // Calls Activity.finish directly, not this override, so the
                                // transition logic does not run again.
                                PhotoDetailActivity.super.finish();
                            }
                        });
                        return;
                    }
                    PhotoDetailActivity.super.finish();
                }
            });
        } else {
            super.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Set before the super call, so that any finish the super call leads to sees the tag.
        setSourceTag("SYSTEM_BACK");
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The key is 0 when the extra is missing.
        this.holderKey = getIntent().getIntExtra("key_arg_holder", 0);
        this.argHolder = PhotoParams.getFromCache(this.holderKey);
        String holderLog = "holderKey: " + this.holderKey;
        String stateLog = "savedInstanceState: " + savedInstanceState + ", mArgHolder: " + this.argHolder;
        // If the cached arguments are gone, or the saved key differs from the intent's key, the
        // bundle is emptied before super.onCreate. No fragment is then restored from it, and a
        // fresh one is created below.
        if (savedInstanceState != null) {
            boolean isDifferentHolder = this.holderKey != savedInstanceState.getInt("key_arg_holder");
            String savedHolderLog = "holderKey in saved: " + savedInstanceState.getInt("key_arg_holder");
            // Drop restored state that does not belong to the current argument holder
            if (this.argHolder == null || isDifferentHolder) {
                savedInstanceState.clear();
            }
        }
        // Both timestamps are taken before super.onCreate.
        this.createTimeMillis = System.currentTimeMillis();
        this.startElapsedRealtime = SystemClock.elapsedRealtime();
        StatusBarUtils.applyStatusBarToViews(this);
        getWindow().addFlags(128);
        super.onCreate(savedInstanceState);
        TranslucentHelper.convertToTranslucent(this);
        // Finishing comes after super.onCreate, which every Activity must call, and leaves the
        // activity without content.
        if (this.argHolder == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_photo_detail_main);
        if (!this.argHolder.useCurrentFeed) {
            // The window is made fully opaque once the zoom starts. When the zoom ends, a
            // ParamHolder(1) is posted on the default EventBus.
            TransitionHelper.zoomIn(this, ItemValueHelper.getValue(this.argHolder), new EmptyAnimationListener() {
                @Override
                public void onAnimationStart(Animator animator, Animation animation) {
                    super.onAnimationStart(animator, animation);
                    PhotoDetailActivity.this.getWindow().getDecorView().setAlpha(1.0f);
                }

                @Override
                public void onAnimationEnd(Animator animator, Animation animation) {
                    super.onAnimationEnd(animator, animation);
                    EventBus.getDefault().post(new ParamHolder(1));
                }
            });
        }
        // Reuses the fragment restored from state if there is one; otherwise it creates one for
        // this holderKey. The commit tolerates state loss.
        BaseFragment f = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.photo_detail_container);
        if (f == null) {
            f = PhotoDetailFragment.newInstance(this.holderKey);
        }
        this.detailFragment = f;
        FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
        ts.replace(R.id.photo_detail_container, this.detailFragment);
        ts.commitAllowingStateLoss();
        // Preloading is cancelled while this page is open, and onDestroy resets it.
        FeedPreloader.cancelPreloadTasks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the cached arguments for this key, so they do not outlive the page.
        PhotoParams.removeFromCache(this.holderKey);
        FeedPreloader.resetPreloadTasks();
        // Asks the rating controller to show its prompt if its throttle allows, passing the
        // current wall-clock time.
        ThrottledRatingController.Companion.getInstance().showIfAllowed(System.currentTimeMillis());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read through isPaused; onResume clears it.
        this.paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can compare the restored key with the intent's key.
        outState.putInt("key_arg_holder", this.holderKey);
    }

    @Override
    public int getThemeResId() {
        // Picks the black or white detail theme according to the skin's black mode.
        return SkinManager.instance.isBlackMode() ? R.style.Kwai_Theme_Black_BaseProfile_Immersive_DetailActivity : R.style.Kwai_Theme_White_BaseProfile_Immersive_DetailActivity;
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    /**
     * Left empty; onCreate applies the status bar through StatusBarUtils before super.onCreate.
     */
    @Override
    public void initSystemBar() {
    }

    @NonNull
    @Override
    public String getPageName() {
        return "DETAIL";
    }
}
