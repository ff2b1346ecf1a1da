/*
 * Drives a bottom bar with a home feed tab, a profile tab and a record button for a HomeActivity.
 * onCreate registers the activity with EventBus, initViews looks up and wires the bar views, and
 * handleLaunchIntent picks the first tab from saved state or from the launch intent's parameters.
 * selectHomeTab and selectMeTab share currentFragment and the selected state of the two layouts:
 * each hides the current fragment, adds or shows its own, and posts a BottomTabSelectedEvent. The
 * onEvent methods update the badge dot, slide the bar away or back on scroll, and bind the
 * record-icon guide once all startup stages are done. initViews must run before any tab method,
 * since those touch the views.
 */
package home.tabs;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.homepage.feed.logger.HomePageLogger;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.init.util.skin.SkinManager;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.module.impl.home.HomeIntentParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.module.impl.record.RecordIntentParams;
import com.dalrario.kwik.util.ToastUtil;
import com.xyz.library.inject.module.ModuleManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import app.core.AppSession;
import app.core.RedPointPreferenceHelper;
import app.core.home.feed.HomeMainFragment;
import app.core.home.startup.StartupManager;
import app.feed.animation.IconFlipAnimator;
import app.feed.model.StartupStageEvent;
import app.feed.model.ScrollDirectionEvent;
import app.feed.model.UserLoggedInEvent;
import app.feed.model.UserLoggedOutEvent;
import app.feed.model.OrientationChangedEvent;
import app.feed.model.BottomTabSelectedEvent;
import app.fragment.BaseFragment;
import app.follow.home.FollowHomeFragment;
import app.media.util.ImageFlowUtils;
import app.media.util.PermissionHelper2;
import app.model.content.GuideInfo;
import app.publish.PublishManager;
import app.share.intent2.ShareIntentFactory;
import app.util2.AttrUtils;
import app.util2.ThreadUtils;
import app.util2.TouchFeedback;
import analytics.event.FirebaseTracker;
import ui.refresh.RefreshRecyclerFragment;

import com.app.main.plugin.api.userprofile.BaseProfileFragment;
import com.app.main.plugin.api.userprofile.UserProfileModule;
import app.module.api.record.RecordModuleApi;
import com.app.main.plugin.api.login.LoginModule;
import com.app.main.plugin.api.mv.guide.ShootGuideModule;
import com.app.main.plugin.api.poster.FeatureGateModule;
import app.core.badge.BadgeEvent;
import app.core.badge.BadgeManager;
import app.core.badge.RedDotResetEvent;
import app.network.scheduler.RxSchedulers;
import app.util2.view.ViewClickHelper;
import org.greenrobot.eventbus.EventBus;

public abstract class HomeTabsBase implements TabSwitcher {

    /**
     * These tags serve both as FragmentManager tags, for finding fragments again after
     * re-creation, and as the saved "fragment_tag" value that switchTab maps back to a tab.
     */
    static final String FRAGMENT_TAG_HOME = "home";
    static final String FRAGMENT_TAG_ME = "my_profile";

    public HomeActivity activity;

    public View bottomLayout;
    public ImageView notifyIcon;

    public ViewGroup meLayout;
    public ViewGroup homeLayout;
    public KwaiImageView recordIcon;

    public TextView meText;
    public TextView homeText;
    public ViewGroup recordLayout;

    /**
     * The fragment of the visible tab. It is null until a tab is first selected, and
     * onSaveInstanceState stores its tag.
     */
    public BaseFragment currentFragment;
    public HomeMainFragment homeFragment;
    public BaseProfileFragment profileFragment;
    public ObjectAnimator translateAnimator;
    public ObjectAnimator alphaAnimator;

    /**
     * Bit set filled by StartupStageEvent events: value 0 sets 0x01, 1 sets 0x02, 2 sets 0x04. The
     * guide is considered only once all three are set (0x07 == 7).
     */
    public int readyFlags;
    /**
     * Stays -1 until onCreate reads the real orientation. After that, only a real change posts a
     * OrientationChangedEvent.
     */
    public int orientation = -1;

    /**
     * Bound to the record icon by the guide in onEvent(StartupStageEvent), and reset on the icon
     * when the record button is tapped.
     */
    public IconFlipAnimator recordAnimator = new IconFlipAnimator();
    /**
     * -1 means the bar's resting translation has not been captured yet. The first ScrollDirectionEvent event
     * records it so showing the bar returns it there.
     */
    public int bottomBarTranslationY = -1;

    /**
     * Cached by getTabBackground. The one Drawable is moved between homeLayout and meLayout as the
     * selection changes.
     */
    public Drawable tabBackground;

    /**
     * Set while the login prompt from checkStoragePermission is open, so a second tap doesn't open
     * another. The login callback clears it.
     */
    public boolean loginPromptShown = false;

    public HomeTabsBase(HomeActivity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {

        // greenrobot EventBus throws if the same subscriber registers twice, so the check keeps a
        // repeated onCreate from failing.
        if(!EventBus.getDefault().isRegistered(activity))
            EventBus.getDefault().register(activity);

        // Cleared so a re-created screen waits again for all three startup stages before the guide
        // can show.
        readyFlags = 0;
        orientation = activity.getResources().getConfiguration().orientation;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initViews(){

        homeText = activity.findViewById(R.id.home_text);
        homeLayout = activity.findViewById(R.id.home_layout);
        homeLayout.setClickable(true);
        homeLayout.setFocusable(true);
        // A GestureDetector is used instead of a click listener so single and double taps on the
        // home tab can be told apart. A single tap is reported only after the double-tap timeout
        // has passed.
        final GestureDetector gestureDetector = new GestureDetector(activity, new HomeGestureListener());
        homeLayout.setOnTouchListener((view, event) -> gestureDetector.onTouchEvent(event));
        meText = activity.findViewById(R.id.me_text);
        meLayout = activity.findViewById(R.id.me_layout);
        // Tapping the profile tab first requests storage permission, and the tab is selected from
        // the permission result callback.
        ViewClickHelper.setClickAction(meLayout, v -> checkStoragePermission());

        Drawable recordIconDrawable = ResourceUtils.getDrawable2(R.drawable.ic_shoot_28);
        ((ImageView)activity.findViewById(R.id.record_icon_bg)).setImageDrawable(
                DrawableBuilder.solid(R.color.color_7547ff).build());
        recordIcon = activity.findViewById(R.id.record_icon);
        recordIcon.setImageDrawable(recordIconDrawable);
        recordLayout = activity.findViewById(R.id.record_layout);
        ViewClickHelper.setClickAction(recordLayout, v -> onCreateButtonClicked());
        TouchFeedback.applyBounce(recordLayout);

        notifyIcon = activity.findViewById(R.id.notify_icon);
        notifyIcon.setBackground(DrawableBuilder.solid(R.color.color_ff6000).build());

        bottomLayout = activity.findViewById(R.id.bottom_layout);

        // Home starts with the selected pill background. The tab methods move it to the selected
        // layout later.
        homeLayout.setBackground(getTabBackground());
    }

    public void handleLaunchIntent(Bundle savedInstanceState) {

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // After re-creation the FragmentManager has already restored the fragments, so they are
        // picked up here and the tab methods show them instead of adding duplicates.
        homeFragment = (HomeMainFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG_HOME);
        profileFragment = (BaseProfileFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG_ME);

        // With no saved state, or when called from onNewIntent with null, the tag is empty and the
        // launch intent decides. Example: a saved "my_profile" goes to switchTab, which calls
        // selectMeTab in HomeTabsImpl.
        String tag = (savedInstanceState == null) ? "" : savedInstanceState.getString("fragment_tag");
        if (!TextUtils.isEmpty(tag)) {
            switchTab(tag);
        } else {
            HomeIntentParams params = activity.getIntent().getParcelableExtra("home_intent_params");
            if (null == params) {
                selectHomeTab();
            } else if ("my_profile".equals(params.entry)) {
                selectMeTab();
            } else if ("product_entrance".equals(params.entry)) {
                selectHomeTab();
                // Home is selected first so it is the tab underneath when the user returns from
                // the record page.
                openRecordPage();
            } else if ("message".equals(params.entry)) {
                openMessageTab(params.messagePosition, true);
            } else if ("find_friends".equals(params.entry)) {
                onFindFriendsRequested();
            } else {
                selectHomeTab();
                // Any other entry value opens the home tab and selects the page named by
                // params.tab.
                homeFragment.setPendingTabId(params.tab);
                homeFragment.setCurrentPageByName(params.tab);

                // A video URI in the parameters opens the share video intent on top of home. A
                // null intent from the factory is ignored.
                if(!TextUtils.isEmpty(params.videoUri)){
                    Intent intent = ModuleManager.getModule(ShareIntentFactory.class)
                            .createVideoIntent(activity, Uri.parse(params.videoUri), false);
                    if (null != intent)
                        activity.startActivity(intent);
                }
            }
        }
    }

    public void onResume() {

    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Only a real change updates the field and posts the event, so configuration changes that
        // keep the orientation post nothing. Example: stored 1 (portrait) and new 2 (landscape)
        // posts OrientationChangedEvent(2).
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation;
            EventBus.getDefault().post(new OrientationChangedEvent(newConfig.orientation));
        }
    }

    public void onCreateButtonClicked() {

        // While PublishManager holds tasks, the record page is not opened. Only a toast is shown,
        // and which one depends on isWorking.
        if (PublishManager.getInstance().hasTasks()) {
            if (PublishManager.getInstance().isWorking()) {
                ToastUtil.normal(ResourceUtils.getString3(R.string.file_uploading_fail));
            } else {
                ToastUtil.normal(ResourceUtils.getString3(R.string.file_uploading));
            }
            return;
        }

        PassThroughParams passThroughParams = new PassThroughParams("home");
        Intent intent = ModuleManager.getModule(RecordModuleApi.class)
                .createRecordIntent(new RecordIntentParams(passThroughParams));
        activity.startActivity(intent);
        // After the record page starts, the image flow state and the record icon's guide animation
        // are both reset.
        ImageFlowUtils.reset();

        recordAnimator.reset(recordIcon);

        String action = "CREATE_BUTTON";
        HomePageLogger.logAction(action);
        // The same "CREATE_BUTTON" action name goes to both the home page logger and Firebase.
        FirebaseTracker.getInstance().logEvent(action, new Bundle());
    }

    public void openMessageTab(int position, boolean addStack) {

    }

    public void onEvent(RedDotResetEvent event) {
        resetRedDots();
    }

    public void onDestroy() {

        // Clears the startup processors, removes every sticky event on the default bus (not just
        // this screen's), and unregisters the activity that onCreate registered.
        StartupManager.getInstance().clearProcessors();
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(activity);
    }

    public void onFindFriendsRequested() {

    }

    public void onTabReselected() {
        // When home is visible, a reselect leaves the follow page for "hot" and scrolls to the
        // top. From the profile tab it switches to home.
        if (currentFragment == homeFragment) {
            if (homeFragment.getCurrentFragment() instanceof FollowHomeFragment) {
                homeFragment.setCurrentPageByName("hot");
            }
            homeFragment.scrollToTop();
        } else {
            selectHomeTab();
        }
    }

    @SuppressLint("CheckResult")
    public void checkStoragePermission() {

        // Asks for both storage permissions on the IO scheduler and handles the result on
        // AppSchedulers. The callback ignores the result value, so the profile tab opens whether
        // or not permission was granted. An error only prints its stack trace, and the tab does
        // not change.
        PermissionHelper2.requestPermissions(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribeOn(RxSchedulers.IoScheduler)
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe(result -> {
                    HomePageLogger.logAction("ME_BUTTON");
                    selectMeTab();
                    // The prompt opens only when hasNoServiceToken() returns false and no prompt
                    // is already open. The callback clears the flag whatever the login outcome.
                    if (!Me.getInstance().hasNoServiceToken() && !loginPromptShown) {
                        loginPromptShown = true;
                        ModuleManager.getModule(LoginModule.class).login(this.activity,
                                "BOTTOM_PROFILE", ResourceUtils.getString3(R.string.unlock_profile_to_login),
                                (requestCode1, resultCode1, data1) -> loginPromptShown = false);
                    }
                    resetRedDots();
                }, Throwable::printStackTrace);
    }

    public void onNewIntent(Intent intent) {
        // Passing null skips the saved-tag branch, so the activity's current intent decides the
        // tab. A repeat selectHomeTab returns early, but the entry-specific steps still run.
        handleLaunchIntent(null);
    }

    public void onBackPressed() {
        // With home visible, or with no tab selected yet, the home fragment records its current
        // page's tagId. With profile visible, the profile fragment's onPageVisible runs.
        if (currentFragment == homeFragment || currentFragment == null) {
            homeFragment.recordTab(homeFragment.getCurrentTab().tagId);
        } else if (currentFragment == profileFragment) {
            profileFragment.onPageVisible();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (null != currentFragment) {
            // The tag saved here is read back by handleLaunchIntent and passed to switchTab.
            outState.putString("fragment_tag", currentFragment.getTag());
        }
    }

    public void selectHomeTab() {

        // Reselecting an already selected home tab changes nothing here. Reselect behaviour lives
        // in onTabReselected.
        if (homeLayout.isSelected())
            return;

        homeLayout.setBackground(getTabBackground());
        meLayout.setBackground(null);
        homeText.setTextColor(AttrUtils.getColor(activity, R.attr.mainTabSelectTextColor));
        homeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        meText.setTextColor(AttrUtils.getColor(activity, R.attr.mainTabUnSelectTextColor));
        meText.setTypeface(null);
        homeLayout.setSelected(true);
        meLayout.setSelected(false);

        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.home_fade_in, R.anim.home_fade_out);
        // A newly created fragment records position 0. An existing one records the tagId of the
        // page it is already on.
        int homePosition = 0;
        if (homeFragment == null) {
            homeFragment = HomeMainFragment.newInstance();
            // A newly created home fragment starts on the "hot" page and is added with the home
            // tag so later lookups find it.
            homeFragment.setCurrentPageByName("hot");
            fragmentTransaction.add(R.id.fragment_container, homeFragment, FRAGMENT_TAG_HOME);
        } else {
            fragmentTransaction.show(homeFragment);
            homePosition = homeFragment.getCurrentTab().tagId;
        }

        if (currentFragment != null) {
            // The old fragment is hidden in the same transaction, so both fade animations run
            // together.
            fragmentTransaction.hide(currentFragment);
            currentFragment.onPageLeave();
        }

        // commitAllowingStateLoss lets the switch go through even after onSaveInstanceState, for
        // example from onNewIntent. The cost is that the transaction may be lost if the state is
        // restored.
        fragmentTransaction.commitAllowingStateLoss();
        // currentFragment is reassigned only after the previous one has been hidden and notified.
        currentFragment = homeFragment;
        homeFragment.recordTab(homePosition);
        homeFragment.onStateChanged(1);

        // BottomTabSelectedEvent carries 0 for the home tab and 1 for the profile tab.
        EventBus.getDefault().post(new BottomTabSelectedEvent(0));
    }

    public void selectMeTab() {

        // A second tap on the profile tab is forwarded to the profile fragment, and the
        // transaction is skipped.
        if (meLayout.isSelected()) {
            if (profileFragment != null) {
                profileFragment.onTabReselected();
            }
            return;
        }

        meLayout.setBackground(getTabBackground());
        homeLayout.setBackground(null);
        meText.setTextColor(AttrUtils.getColor(activity, R.attr.mainTabSelectTextColor));
        meText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        homeText.setTextColor(AttrUtils.getColor(activity, R.attr.mainTabUnSelectTextColor));
        homeText.setTypeface(null);
        homeLayout.setSelected(false);
        meLayout.setSelected(true);

        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.home_fade_in, R.anim.home_fade_out);

        if (null != currentFragment) {
            // Here onPageLeave runs before hide, the opposite order to selectHomeTab.
            currentFragment.onPageLeave();
            fragmentTransaction.hide(currentFragment);
        }

        if (null == profileFragment) {
            // The profile fragment comes from UserProfileModule and is added with the profile tag.
            // Only an existing fragment gets onPageVisible, below.
            profileFragment = ModuleManager.getModule(UserProfileModule.class).createFragment();
            fragmentTransaction.add(R.id.fragment_container, profileFragment, FRAGMENT_TAG_ME);
        } else {
            fragmentTransaction.show(profileFragment);
            profileFragment.onPageVisible();
        }

        fragmentTransaction.commitAllowingStateLoss();

        currentFragment = profileFragment;
        profileFragment.onStateChanged(1);

        EventBus.getDefault().post(new BottomTabSelectedEvent(1));
    }


    public void openRecordPage() {
        PassThroughParams passThroughParams = new PassThroughParams("home");
        Intent intent = ModuleManager.getModule(RecordModuleApi.class)
                .createRecordIntent(new RecordIntentParams(passThroughParams));
        activity.startActivity(intent);
    }

    public void onEvent(BadgeEvent event) {
        updateRedDot(event);
    }

    public void onEvent(ScrollDirectionEvent event) {
        // The first event captures the bar's resting translation, which later show requests return
        // to.
        if (-1 == bottomBarTranslationY) {
            bottomBarTranslationY = (int) bottomLayout.getTranslationY();
        }
        // bottomLayout's enabled state doubles as the visible flag, because animateTranslation
        // enables the bar when showing it and disables it when hiding it. A request for the state
        // the bar is already in returns early.
        if (!event.flag) {
            if (bottomLayout.isEnabled()) {
                return;
            }
            animateTranslation(bottomLayout, bottomBarTranslationY, true);
        } else {
            if (!bottomLayout.isEnabled()) {
                return;
            }
            // Hiding moves the bar down twice its measured height. Example: a 56 px bar slides to
            // translationY 112 while fading to alpha 0.
            animateTranslation(bottomLayout, bottomLayout.getMeasuredHeight() * 2, false);
        }
    }

    public void onEvent(UserLoggedInEvent event) {
        updateRedDot(null);
    }

    public void onEvent(UserLoggedOutEvent event) {
        updateRedDot(null);
    }

    public void onEvent(StartupStageEvent event) {
        // Each stage value sets its own bit, and other values set nothing. Example: stages 0 and 2
        // give 0x05, so the code returns; stage 1 then makes 0x07 and the checks go on.
        switch (event.value) {
            case 0:
                readyFlags |= 0x01;
                break;
            case 1:
                readyFlags |= 0x02;
                break;
            case 2:
                readyFlags |= 0x04;
                break;
        }

        if (readyFlags != 7) {
            return;
        }

        // We should do guide only after all start processors finished.
        if (!StartupManager.getInstance().isFinished()) {
            return;
        }

        GuideInfo info = AppSession.getGuideInfo();
        // Only an unguided GuideInfo is considered. Code 2 needs the feature gate enabled, code 1
        // needs the shoot guide enabled, and any other code binds the icon without a check.
        if (info != null && !info.mIsGuided) {
            switch (info.mGuideCode) {
                case 2:
                    if (!ModuleManager.getModule(FeatureGateModule.class).isGateEnabled()) {
                        return;
                    }
                    break;
                case 1:
                    if (!ModuleManager.getModule(ShootGuideModule.class).isEnabled()) {
                        return;
                    }
                    break;
            }
            recordAnimator.bindIcon(recordIcon, info);
        }
    }

    public final void updateRedDot(BadgeEvent event) {
        // With the branch taken, an event of type 2 copies BadgeManager's current count for that
        // badge type into preferences. Other calls compare the stored counts with BadgeManager and
        // show the dot on any difference. Example: 3 stored followers against a count of 5 shows
        // it. Otherwise a visible dot is made INVISIBLE rather than GONE.
        if (Me.getInstance().hasNoServiceToken()) {
            if (event != null && event.type == 2) {
                switch (event.badge.type) {
                    case 1:
                        RedPointPreferenceHelper.setNewFollowerCount(BadgeManager.getInstance().getCount(1));
                        break;
                    case 2:
                        RedPointPreferenceHelper.setNewActivityCount(
                                BadgeManager.getInstance().getCount(2));
                        break;
                    case 3:
                        RedPointPreferenceHelper.setNewCommentCount(
                                BadgeManager.getInstance().getCount(3));
                        break;
                    case 99:
                        RedPointPreferenceHelper.setPrivateMessageCount(
                                BadgeManager.getInstance().getCount(99));
                        break;
                    case 100:
                        // The balance entry stores 1 as a seen flag, not a count. The comparison
                        // below shows the dot only when that flag is 0 and BadgeManager reports a
                        // balance count above 0.
                        RedPointPreferenceHelper.setBalanceMessageCount(1);
                        break;
                    default:
                        break;
                }
            } else {
                int newFollowers = RedPointPreferenceHelper.getNewFollowerCount();
                int newActivity = RedPointPreferenceHelper.getNewActivityCount();
                int newComments = RedPointPreferenceHelper.getNewCommentCount();
                int newMsg = RedPointPreferenceHelper.getPrivateMessageCount();
                int balanceMsg = RedPointPreferenceHelper.getBalanceMessageCount();
                if (newFollowers != BadgeManager.getInstance().getCount(1)
                        || newActivity != BadgeManager.getInstance().getCount(2)
                        || newComments != BadgeManager.getInstance().getCount(3)
                        || newMsg != BadgeManager.getInstance().getCount(99)
                        || (balanceMsg == 0 && BadgeManager.getInstance().getCount(100) > 0)) {
                    notifyIcon.setVisibility(View.VISIBLE);
                } else {
                    notifyIcon.setVisibility(View.GONE);
                }
            }
        } else if (notifyIcon.getVisibility() == View.VISIBLE) {
            notifyIcon.setVisibility(View.INVISIBLE);
        }
    }

    public final void animateTranslation(final View view, float translationY, boolean enabled) {
        // The call returns early if the view is already at the target. It also returns early while
        // the previous translation is running, so a request made during the 300 ms is dropped, not
        // queued.
        if (view.getTranslationY() == translationY) {
            return;
        }
        if (translateAnimator != null && translateAnimator.isRunning()) {
            return;
        }
        // The enabled state is set before the animation starts, so onEvent(ScrollDirectionEvent)
        // sees the new state at once.
        view.setEnabled(enabled);
        translateAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getTranslationY(), translationY).setDuration(300);
        // Showing fades alpha from 0 to 1 and hiding fades from 1 to 0. Both animators play
        // together in one AnimatorSet.
        float from = enabled ? 0f : 1f;
        float to = enabled ? 1f : 0f;
        alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, from, to).setDuration(300);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaAnimator).with(translateAnimator);
        animatorSet.start();
    }

    public final void resetRedDots() {
        // Copies the current badge counts into preferences and sets the balance flag to 1, so the
        // next updateRedDot comparison finds no difference. The dot is hidden whether or not this
        // branch runs.
        if (Me.getInstance().hasNoServiceToken()) {
            int newFollowers = BadgeManager.getInstance().getCount(1);
            int newActivity = BadgeManager.getInstance().getCount(2);
            int newComments = BadgeManager.getInstance().getCount(3);
            int newMessage = BadgeManager.getInstance().getCount(99);
            RedPointPreferenceHelper.setNewFollowerCount(newFollowers);
            RedPointPreferenceHelper.setNewActivityCount(newActivity);
            RedPointPreferenceHelper.setNewCommentCount(newComments);
            RedPointPreferenceHelper.setPrivateMessageCount(newMessage);
            RedPointPreferenceHelper.setBalanceMessageCount(1);
        }
        notifyIcon.setVisibility(View.GONE);
    }

    public final Drawable getTabBackground() {
        if (null != tabBackground) {
            return tabBackground;
        }
        // Built once with a 55 dp corner radius from the theme's tab container colour. In black
        // mode the alpha becomes (int)(255 * 0.216) = 55 of 255. Since the result is cached, a
        // later skin change does not rebuild it.
        tabBackground = DrawableBuilder.roundedSolid(AttrUtils.getResourceId(activity, R.attr.mainTabContainerBackgroundColor),
                DensityUtils.dpToPx(55.0f)).build();
        if (SkinManager.instance.isBlackMode()) {
            tabBackground.setAlpha((int) (255 * 0.216));
        }
        return tabBackground;
    }

    /**
     * Inner class, so it reads and changes the outer instance's currentFragment and homeFragment.
     */
    public class HomeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            HomePageLogger.logHomeButton(false);
            onTabReselected();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            HomePageLogger.logHomeButton(true);

            // On home, a double tap leaves the follow page for "hot". The check is then posted to
            // the UI thread, so it runs after the page change.
            if (currentFragment == homeFragment) {
                if (homeFragment.getCurrentFragment() instanceof FollowHomeFragment) {
                    homeFragment.setCurrentPageByName("hot");
                }
                ThreadUtils.runOnUiThread(() -> {
                    // The check is repeated inside the posted task because the tab or page may
                    // have changed meanwhile. The "hot" page's fragment is cast to
                    // RefreshRecyclerFragment to show the refresh indicator.
                    if (currentFragment == homeFragment && "hot".equals(homeFragment.getCurrentTab().key)) {
                        homeFragment.scrollToTop();
                        ((RefreshRecyclerFragment) homeFragment.getCurrentFragment()).showRefreshing();
                    }
                });
            } else {
                onTabReselected();
            }
            return true;
        }
    }
}
