/*
 * Shows a floating pendant per Activity, each added as its own window through that Activity's
 * WindowManager, and decides where and when it appears. A process-wide singleton receives Activity
 * lifecycle callbacks and main-thread EventBus events; a config event supplies the
 * FloatingViewConfig, from which updateConfig derives the pixel position and the page keys allowed
 * to show it. Each pendant's view, positioner and visibility controller sit in a PagerHolder
 * tagged on the decor view, created lazily. Tab, page, orientation and login events re-run the
 * show or hide decision, and visible results are reported.
 */
package app.floating;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dalrario.kwik.floating.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.init.module.StartupConfigInitModule;
import com.dalrario.kwik.model.FloatingViewConfig;
import com.dalrario.kwik.model.user.Me;
import com.trello.rxlifecycle2.android.ActivityEvent;

import androidx.annotation.NonNull;

import app.tab.AppContext;
import app.page.ThemedPageActivity;
import app.activity.callback.ActivityLifecycleAdapter;
import app.config.DrawableBuilder;
import app.common.ui.DensityUtils;
import app.action.launch.ActionLauncher;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import app.feed.model.UserLoggedInEvent;
import app.feed.model.OrientationChangedEvent;
import app.feed.model.DetailPageSelectedEvent;
import app.feed.model.PendantPageEvent;
import app.feed.model.BottomTabSelectedEvent;
import app.util2.ScreenSize;
import app.util2.ViewUtils;
import app.util2.view.ViewClickHelper;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class FloatingViewManager {
    /**
     * Newest first: addActivity inserts at the head, so getFirst() is the most recently created
     * tracked Activity, not necessarily the resumed one. Cleared references are dropped by the
     * loops that walk past them.
     */
    private final LinkedList<WeakReference<Activity>> activities = new LinkedList<>();

    /**
     * Activities whose pendant was explicitly hidden, one entry each, newest first;
     * updateWindowVisibility keeps them hidden on resume, and applyHotStartConfig empties the
     * list.
     */
    private final LinkedList<WeakReference<Activity>> hiddenActivities = new LinkedList<>();
    /**
     * Page keys allowed to show the pendant, rebuilt from config.mPage: Activity local class names
     * plus the pseudo key "MY_PROFILE".
     */
    private final List<String> pageNames = new ArrayList<>();

    /**
     * Activity local class name to the page it currently shows; keyed by class name, so two
     * instances of one Activity share an entry.
     */
    private final HashMap<String, String> activityPageMap = new HashMap<>();

    /**
     * Pixel offsets from the window's top-left, set by computePosition or setPosition and applied
     * to new layout params and to pendants on resume.
     */
    private int posX;
    private int posY;

    private FloatingViewConfig config; //当前的悬浮窗配置项

    private boolean closedByUser = false; //用户点击了闭合按钮

    private final ActivityLifecycleAdapter activityCallback = new ActivityLifecycleAdapter() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Tracking starts at creation so getFirst() and findHomeActivity see the Activity
            // before its first resume.
            addActivity(activity);
            String activityName = activity.getLocalClassName();
            if (activity instanceof ThemedPageActivity) {
                // Activities that are not ThemedPageActivity get no entry, so reportShow falls
                // back to their class name.
                activityPageMap.put(activityName, ((ThemedPageActivity) activity).getPageName());
            }

        }

        @Override
        public void onActivityResumed(Activity activity) {
            refreshPendant(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            removeActivity(activity);
            activityPageMap.remove(activity.getLocalClassName());

            // The config is dropped only when the home Activity is the last tracked one destroyed;
            // refreshPendant then does nothing until a new config event arrives.
            if (activities.size() == 0 && TextUtils.equals(activity.getLocalClassName(), "com.dalrario.kwik.homepage.HomeActivity")) {
                config = null;
            }
        }
    };


    /**
     * Created on first getInstance() by JVM class initialization, which makes the lazy creation
     * thread-safe without locking.
     */
    private static final class InstanceHolder {
        static final FloatingViewManager instance = new FloatingViewManager();
    }

    public static FloatingViewManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Registration is never undone, so the singleton lives for the process; AppContext must
     * already hold the application at the first getInstance().
     */
    private FloatingViewManager() {
        AppContext.getApplication().registerActivityLifecycleCallbacks(activityCallback);
        EventBus.getDefault().register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BottomTabSelectedEvent event) {
        // Acts only on the newest live home Activity; value 0 checks the home page under its
        // class-name key, values 1 to 3 record a fixed key that is both the reported page and the
        // key isPendantEnabled checks.
        Activity homeActivity = findHomeActivity();
        if (homeActivity != null) {
            PagerHolder holder = getHolder(homeActivity);
            switch (event.value) {
                case 0:
                    // The cast requires the home Activity to be a ThemedPageActivity.
                    activityPageMap.put(homeActivity.getLocalClassName(), ((ThemedPageActivity) homeActivity).getPageName());
                    showOrHidePendant(homeActivity.getLocalClassName(), homeActivity, holder, 5);
                    if (holder != null && holder.view.getVisibility() == View.VISIBLE) {
                        reportShow(homeActivity);
                    }
                    break;
                case 1:
                    activityPageMap.put(homeActivity.getLocalClassName(), "MY_PROFILE");
                    showOrHidePendant("MY_PROFILE", homeActivity, holder, 5);
                    if (holder != null && holder.view.getVisibility() == View.VISIBLE) {
                        reportShow(homeActivity);
                    }
                    break;
                case 2:
                    activityPageMap.put(homeActivity.getLocalClassName(), "FIND_FRIENDS");
                    showOrHidePendant("FIND_FRIENDS", homeActivity, holder, 5);
                    if (holder != null && holder.view.getVisibility() == View.VISIBLE) {
                        reportShow(homeActivity);
                    }
                    break;
                case 3:
                    activityPageMap.put(homeActivity.getLocalClassName(), "MESSAGE");
                    showOrHidePendant("MESSAGE", homeActivity, holder, 5);
                    if (holder != null && holder.view.getVisibility() == View.VISIBLE) {
                        reportShow(homeActivity);
                    }
                    break;
                default:
                    break;
            }

            if (holder != null && holder.view != null) {
                // 延迟重新设置一次当前的可见性
                holder.view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.view.setVisibility(holder.view.getVisibility());
                    }
                }, 64);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PendantPageEvent event) {
        Activity activity = activities.getFirst().get();
        PagerHolder holder = getHolder(activity);
        // Acts on the newest tracked Activity, which must be live. A count of 2 records a
        // single-feed detail page checked under the PhotoDetailActivity key and may create the
        // pendant; otherwise the Activity's own page is restored and checked only if a pendant
        // exists.
        if (event.count == 2) {
            activityPageMap.put(activity.getLocalClassName(), "single_feed_detail");
            showOrHidePendant("com.dalrario.kwik.detail.PhotoDetailActivity", activity, holder, 5);
        } else {
            activityPageMap.put(activity.getLocalClassName(), ((ThemedPageActivity) activity).getPageName());
            if (holder != null) {
                showOrHidePendant(activity.getLocalClassName(), activity, holder, 5);
            }
        }
        if (holder != null && holder.view.getVisibility() == View.VISIBLE) {
            reportShow(activity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DetailPageSelectedEvent event) {
        Activity activity = activities.getFirst().get();
        PagerHolder holder = getHolder(activity);
        // A value of 1 records "PROFILE" for reporting while the show check uses the
        // GuestProfileActivity key.
        if (event.value == 1) {
            activityPageMap.put(activity.getLocalClassName(), "PROFILE");
            showOrHidePendant("com.dalrario.kwik.profile.guest.GuestProfileActivity", activity, holder, 6);
        } else {
            activityPageMap.put(activity.getLocalClassName(), ((ThemedPageActivity) activity).getPageName());
            if (holder != null) {
                showOrHidePendant(activity.getLocalClassName(), activity, holder, 6);
            }
        }
        if (holder != null && holder.view.getVisibility() == View.VISIBLE) {
            reportShow(activity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final OrientationChangedEvent event) {
        Activity activity = activities.getFirst().get();
        if (activity == null) {
            return;
        }
        PagerHolder holder = getHolder(activity);
        if (holder == null) {
            return;
        }
        activity.getResources().getConfiguration();
        // Value 2 hides the pendant; any other value shows it without consulting isPendantEnabled.
        // Both need an existing pendant, since the method returns above without one.
        if (event.value == 2) {
            hidePendantForActivity(activity, holder, 4);
        } else {
            showPendantForActivity(activity, holder, 4);
        }

        if (holder.view.getVisibility() == View.VISIBLE) {
            reportShow(activity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserLoggedInEvent event) {
        // Login can change the Me token that gates the "MY_PROFILE" page, so the home pendant is
        // re-evaluated.
        Activity activity = findHomeActivity();
        if (activity == null) {
            return;
        }
        String activityName = activity.getLocalClassName();
        PagerHolder holder = getHolder(activity);
        if (TextUtils.equals(activityName, "com.dalrario.kwik.homepage.HomeActivity")) {
            showOrHidePendant(activityName, activity, holder, 5);
            if (holder != null && holder.view.getVisibility() == View.VISIBLE) {
                reportShow(activity);
            }
        }
    }

    /**
     * Walks newest first, pruning cleared references, and returns the most recently created live
     * home Activity, or null when none is tracked.
     */
    private Activity findHomeActivity() {
        ListIterator<WeakReference<Activity>> iterator = activities.listIterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> ref = iterator.next();
            if (ref.get() == null) {
                iterator.remove();
                continue;
            }

            if ("com.dalrario.kwik.homepage.HomeActivity".equals(ref.get().getLocalClassName())) {
                return ref.get();
            }
        }
        return null;
    }


    private void addActivity(@NonNull Activity activity) {
        activities.addFirst(new WeakReference<>(activity));
    }

    /**
     * Removes only the first entry for this Activity, pruning cleared references passed on the
     * way.
     */
    private void removeActivity(@NonNull Activity activity) {
        ListIterator<WeakReference<Activity>> iterator = activities.listIterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> ref = iterator.next();
            if (ref.get() == null) {
                iterator.remove();
                continue;
            }
            if (activity.equals(ref.get())) {
                iterator.remove();
                break;
            }
        }
    }


    /**
     * Moves the pendant of every live tracked Activity so they stay aligned across the back stack;
     * FloatingPositioner relayouts only attached views, detached ones just keep the offsets in
     * their params.
     */
    public void setPosition(int x, int y) {
        posX = x;
        posY = y;
        for (WeakReference<Activity> ref : activities) {
            Activity act = ref.get();
            if (act == null) {
                continue;
            }
            PagerHolder holder = getHolder(act);
            if (holder != null) {
                holder.adapter.moveTo(posX, posY);
            }
        }
    }


    /**
     * The first updateWindowVisibility applies the hidden or shown state to an existing pendant
     * even on a disabled page; an enabled page then has its view re-added and moved, or a new one
     * created, and the second call applies the state to that holder before reporting.
     */
    private void refreshPendant(Activity activity) {

        if (activity.isFinishing() || config == null) {
            return;
        }

        PagerHolder holder = getHolder(activity);
        updateWindowVisibility(activity, holder);

        if (!isPendantEnabled(activity.getLocalClassName())) {
            return;
        }

        if (holder != null) {
            // The window host's addView skips a view that already has a parent, so a view detached
            // by hideAllPendants is re-added and an attached one is left alone.
            createWindowHost(activity).addView(holder.view, holder.view.getLayoutParams());
            // They differ after a new config recomputed posX/posY, since restoreTopPendant moves
            // only the top pendant.
            if (posX != holder.adapter.getX()
                    || posY != holder.adapter.getY()) {
                holder.adapter.moveTo(posX, posY);
            }
        } else {
            View pendant = createPendantView(activity);
            holder = createViewHolder(activity, pendant);
            createWindowHost(activity).addView(pendant, pendant.getLayoutParams());
        }

        updateWindowVisibility(activity, holder);

        if (holder.view.getVisibility() == View.VISIBLE) {
            reportShow(activity);
        }
    }

    /**
     * A hidden Activity's attached view is removed and re-added with params captured before
     * removal, then hidden with reason 1 if visible; any other Activity's pendant is shown with
     * reason 1. A null holder means no pendant exists, so nothing is done.
     */
    private void updateWindowVisibility(Activity activity, PagerHolder holder) {
        if (holder == null) {
            return;
        }
        if (isHiddenActivity(activity)) {
            WindowManager.LayoutParams layoutParams = ((WindowManager.LayoutParams) holder.view.getLayoutParams());
            if (holder.view.getParent() != null) {
                createWindowHost(activity).removeView(holder.view);
                createWindowHost(activity).addView(holder.view, layoutParams);
            }
            if (holder.view.getVisibility() == View.VISIBLE) {
                holder.listener.updateVisibility(false, 1);
            }
        } else {
            holder.listener.updateVisibility(true, 1);
        }
    }

    /**
     * closedByUser and hiddenActivities are reset so closed pendants can return; a null config
     * detaches every pendant, and refreshPendant then returns at once, so they stay detached.
     * updateConfig runs before the top pendant is moved and re-evaluated so both use the new
     * values.
     */
    private void applyHotStartConfig(FloatingViewConfig conf) {
        closedByUser = false;
        hiddenActivities.clear();
        if (conf == null) {
            hideAllPendants();
        }
        updateConfig(conf);
        PagerHolder holder = getHolder(activities.getFirst().get());
        if (holder != null) {
            restoreTopPendant();
        }
        if (activities.getFirst() != null && activities.getFirst().get() != null) {
            refreshPendant(activities.getFirst().get());
        }
    }

    private boolean isPendantEnabled(String activityName) {
        //1、config是否开启 2、用户是否点击了关闭 3、Activity是否在可展示页面 4、我的主页另看当前用户的状态
        if (closedByUser || config == null || !config.mOpen) {
            return false;
        }


        // Example: config.mPage {"home","my_profile"} gives pageNames {home class name,
        // "MY_PROFILE"}; the key "MY_PROFILE" then depends on Me.hasNoServiceToken(), while the
        // home class name returns true whatever tab is shown.
        if (pageNames.contains(activityName)) {
            if (TextUtils.equals(activityName, "MY_PROFILE")) {
                return Me.getInstance().hasNoServiceToken();
            } else {
                return true;
            }
        } else {
            // Without a home entry in pageNames, the home Activity still shows the pendant on its
            // "MY_PROFILE" tab when the token check passes.
            if (TextUtils.equals(activityName, "com.dalrario.kwik.homepage.HomeActivity") &&
                    TextUtils.equals(activityPageMap.get(activityName), "MY_PROFILE")) {
                return Me.getInstance().hasNoServiceToken();
            } else {
                return false;
            }
        }
    }

    /**
     * config is assigned first because computePosition and buildPageNames read the field.
     */
    private void updateConfig(FloatingViewConfig conf) {
        config = conf;
        computePosition();
        buildPageNames();
    }

    /**
     * Removing before addFirst keeps one entry per Activity; with a null holder nothing is
     * recorded, so a later resume will not treat the Activity as hidden.
     */
    private void hidePendantForActivity(Activity activity, PagerHolder holder, int reason) {
        if (holder != null) {
            removeHiddenActivity(activity);
            hiddenActivities.addFirst(new WeakReference<>(activity));
            holder.listener.updateVisibility(false, reason);
        }
    }

    /**
     * Detaches each live pendant but keeps its holder on the decor view, so refreshPendant can
     * re-add the same view; cleared references are skipped, not pruned.
     */
    private void hideAllPendants() {
        ListIterator<WeakReference<Activity>> iterator = activities.listIterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> ref = iterator.next();
            if (ref.get() == null) {
                continue;
            }
            if (getHolder(ref.get()) != null) {
                createWindowHost(ref.get()).removeView(getHolder(ref.get()).view);
            }
        }
    }

    private void removeHiddenActivity(@NonNull Activity activity) {
        ListIterator<WeakReference<Activity>> iterator = hiddenActivities.listIterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> ref = iterator.next();
            if (ref.get() == null) {
                iterator.remove();
                continue;
            }
            if (activity.equals(ref.get())) {
                iterator.remove();
                break;
            }
        }
    }

    private boolean isHiddenActivity(@NonNull Activity activity) {
        ListIterator<WeakReference<Activity>> iterator = hiddenActivities.listIterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> ref = iterator.next();
            if (ref.get() == null) {
                iterator.remove();
                continue;
            }
            if (activity.equals(ref.get())) {
                return true;
            }
        }
        return false;
    }

    /**
     * activityName is a page key, an Activity local class name or a pseudo key such as
     * "MY_PROFILE", not necessarily the class of activity.
     */
    private void showOrHidePendant(String activityName, Activity activity, PagerHolder holder, int reason) {
        if (isPendantEnabled(activityName)) {
            showPendantForActivity(activity, holder, reason);
        } else {
            hidePendantForActivity(activity, holder, reason);
        }
    }

    /**
     * Creating a pendant here reads config through buildLayoutParams, so config must be set;
     * dropping the hidden mark keeps the pendant shown on the next resume.
     */
    private void showPendantForActivity(Activity activity, PagerHolder holder, int reason) {
        if (holder == null) {
            View pendant = createPendantView(activity);
            holder = createViewHolder(activity, pendant);
            createWindowHost(activity).addView(pendant, pendant.getLayoutParams());
        }
        removeHiddenActivity(activity);
        holder.listener.updateVisibility(true, reason);
    }


    /**
     * 上报展示埋点
     */
    private void reportShow(Activity activity) {
        // The page comes from activityPageMap, or the class name when that entry is missing or
        // empty.
        if (activity == null) {
            return;
        }
        String activityName = activity.getLocalClassName();
        String pageName = activityPageMap.get(activityName);
        PendantLogger.showPendantStat(TextUtils.isEmpty(pageName) ? activityName : pageName, config);
    }

    /**
     * 恢复最上层悬浮窗的位置
     */
    private void restoreTopPendant() {
        // Also makes an INVISIBLE close button visible without waiting for the image draw
        // listener; the layout must contain fl_close_view.
        Activity act = activities.getFirst().get();
        PagerHolder holder = getHolder(act);
        if (holder == null) {
            return;
        }

        holder.adapter.moveTo(posX, posY);

        View closeView = holder.view.findViewById(R.id.fl_close_view);
        if (closeView.getVisibility() == View.INVISIBLE) {
            closeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 创建窗口包装类
     */
    private ViewWindowHost createWindowHost(@NonNull final Activity activity) {
        // A new stateless wrapper each call, bound to this Activity's WindowManager; addView and
        // removeView check the parent so repeats do nothing, while updateViewLayout relies on
        // FloatingPositioner's attachment check.
        return new ViewWindowHost() {
            @Override
            public void addView(View view, ViewGroup.LayoutParams params) {
                if (view.getParent() == null) {
                    activity.getWindow().getWindowManager().addView(view, params);
                }
            }

            @Override
            public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
                activity.getWindow().getWindowManager().updateViewLayout(view, params);
            }

            @Override
            public void removeView(View view) {
                if (view.getParent() != null) {
                    activity.getWindow().getWindowManager().removeView(view);
                }
            }
        };
    }

    /**
     * PendantImageListener reveals the close button once the final image draws.
     */
    private void loadPendantImage(KwaiImageView imageView, String uri) {
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
        AbstractDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(requestBuilder.build()).setControllerListener(new PendantImageListener(imageView));
        imageView.setController(((PipelineDraweeControllerBuilder) draweeControllerBuilder).build());
    }

    /**
     * 随Activity的生命周期卸载悬浮按钮
     */
    private void bindPendantLifecycle(final Activity activity, final View view) {
        // Only ThemedPageActivity exposes a lifecycle stream; the pendant is unbound on destroy,
        // or earlier on a pause while finishing, and stream errors are only printed.
        if (activity instanceof ThemedPageActivity) {
            ((ThemedPageActivity) activity).lifecycle().subscribe(new Consumer<ActivityEvent>() {
                @Override
                public void accept(ActivityEvent event) throws Exception {
                    if (event == ActivityEvent.DESTROY) {
                        unbindPendant(activity, view);
                    } else if (event == ActivityEvent.PAUSE && activity.isFinishing()) {
                        unbindPendant(activity, view);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });
        }
    }

    /**
     * Hides with reason 3, disables and hides the view, and detaches it; the decor tag cleared
     * here is fl_etr_container, while the PagerHolder stays under sp_fl_view_id.
     */
    private void unbindPendant(Activity activity, View view) {
        PagerHolder holder = getHolder(activity);
        if (holder != null) {
            holder.listener.updateVisibility(false, 3);
        }
        Window window = activity.getWindow();
        window.getDecorView().setTag(R.id.fl_etr_container, null);
        view.setEnabled(false);
        view.setVisibility(View.GONE);
        if (view.getParent() != null) {
            createWindowHost(activity).removeView(view);
        }
    }

    /**
     * onFinalImageSet attaches a draw listener that reveals the close button on the image's next draw. The
     * listener clears itself first, so it runs once.
     */
    private final class PendantImageListener extends BaseControllerListener<ImageInfo> {

        private KwaiImageView imageView;

        PendantImageListener(KwaiImageView iv) {
            imageView = iv;
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            attachDrawListener();
        }

        private void attachDrawListener() {
            imageView.setOnDrawListener(() -> {
                imageView.clearDrawListener();
                // The close button is looked up among the image's siblings under its direct
                // parent.
                if (imageView.getParent() != null) {
                    View closeView = ((ViewGroup) imageView.getParent()).findViewById(R.id.fl_close_view);
                    if (closeView != null && closeView.getVisibility() == View.INVISIBLE) {
                        closeView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private void setupPendantImage(@NonNull View pendant) {
        FloatingViewConfig c = config;
        // Reads config once into a local; with no config the image is not loaded.
        if (c == null) {
            return;
        }
        KwaiImageView imageView = (KwaiImageView) pendant.findViewById(R.id.fl_etr_img);
        imageView.setPlaceHolderImage(null);
        pendant.setVisibility(View.INVISIBLE);
        loadPendantImage(imageView, c.mImageUrl);
    }

    private void buildPageNames() {
        // A null or empty page list returns before clearing, so the previous config's keys stay in
        // force; unknown keys are ignored.
        if (config == null || config.mPage == null || config.mPage.length < 1) {
            return;
        }
        pageNames.clear();
        for (int index = 0, length = config.mPage.length; index < length; index++) {
            String page = config.mPage[index];
            switch (page) {
                case "home":
                    pageNames.add("com.dalrario.kwik.homepage.HomeActivity");
                    break;
                case "profile":
                    //个人页
                    pageNames.add("com.dalrario.kwik.profile.guest.GuestProfileActivity");
                    break;
                case "my_profile":
                    pageNames.add("MY_PROFILE");
                    break;
                case "photo_detail": // 作品详情页
                    pageNames.add("com.dalrario.kwik.detail.PhotoDetailActivity");
                    break;
                case "notice": //新通知
                    pageNames.add("com.kwai.xyz.notice.NoticeActivity");
                    break;
                case "record": // 录制页面
                    pageNames.add("com.dalrario.kwik.record.RecordActivity");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The holder lives as a decor view tag, so it is per window and released with it; any other
     * tag value reads as no pendant.
     */
    private PagerHolder getHolder(@NonNull Activity activity) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        Object tag = decor.getTag(R.id.sp_fl_view_id);
        return (tag instanceof PagerHolder) ? (PagerHolder) tag : null;
    }

    private View createPendantView(Activity activity) {
        // Image setup needs config, and layout params from config and posX/posY are set last so
        // the caller can add the view with them. The touch view gets a drag listener with its own
        // positioner and this manager, and a click that logs and launches config.mAction when both
        // exist.
        View pendant = ViewUtils.inflate4(activity, R.layout.floating_view);
        pendant.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setupPendantImage(pendant);
        bindPendantLifecycle(activity, pendant);
        setupCloseButton(pendant);
        pendant.setLayoutParams(buildLayoutParams());

        View touchView = pendant.findViewById(R.id.fl_etr_touchview);
        touchView.setOnTouchListener(new DragTouchListener(this,
                new FloatingPositioner(createWindowHost(activity), pendant), ScreenSize.getScreenWidth(), pendant));
        ViewClickHelper.setOnClickAction(touchView, v -> {
            if (config == null || config.mAction == null) {
                return;
            }
            PendantLogger.showPendant(activityPageMap.get(activity.getLocalClassName()), config);
            ActionLauncher.launch(config.mAction);
        });
        return pendant;
    }

    private WindowManager.LayoutParams buildLayoutParams() {
        // Size comes from config dp values; FLAG_NOT_FOCUSABLE keeps key input focus off this
        // window, and LEFT|TOP gravity makes x/y offsets from the top-left.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                DensityUtils.dpToPx(config.mWidth),
                DensityUtils.dpToPx(config.mHeight),
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = posX;
        params.y = posY;
        return params;
    }

    private void setupCloseButton(@NonNull View pendant) {
        // A click logs the top Activity's page, sets closedByUser and detaches every pendant;
        // isPendantEnabled returns false until applyHotStartConfig resets the flag.
        final View closeView = pendant.findViewById(R.id.fl_close_view);
        if (closeView == null) {
            return;
        }
        closeView.setBackground(DrawableBuilder.of(R.drawable.btn_close_pendant_nor).build());
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PendantLogger.closePendant(activityPageMap.get(activities.getFirst().get().getLocalClassName()), config);
                closedByUser = true;
                hideAllPendants();
            }
        });
    }

    private PagerHolder createViewHolder(@NonNull Activity activity, @NonNull View pendant) {
        // Stores the holder under sp_fl_view_id, replacing any earlier one; its positioner and
        // window host are bound to this Activity.
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        PagerHolder holder = new PagerHolder();
        holder.view = pendant;
        holder.adapter = new FloatingPositioner(createWindowHost(activity), pendant);
        holder.listener = new VisibilityController(pendant);
        decorView.setTag(R.id.sp_fl_view_id, holder);
        return holder;
    }

    /**
     * 计算悬浮按钮位置
     */
    private void computePosition() {
        if (config == null) {
            return;
        }
        // Margins are indexed left, top, right, bottom. Example: TOP|RIGHT with, after dp
        // conversion, top margin 300 px, right margin 48 px, width 180 px and screen width 1080 px
        // gives posY = 300 and posX = 1080 - 48 - 180 = 852. CENTER_VERTICAL matches neither bit
        // and leaves posY unchanged.
        int gravity = config.mGravity;
        if ((gravity & Gravity.TOP) == Gravity.TOP) {
            posY = DensityUtils.dpToPx(config.mMargins[1]);
        } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            posY = ScreenSize.getScreenHeight()
                    - DensityUtils.dpToPx(config.mMargins[3])
                    - DensityUtils.dpToPx(config.mHeight);
        }
        gravity = config.mGravity;
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            posX = DensityUtils.dpToPx(config.mMargins[0]);
        } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            posX = ScreenSize.getScreenWidth()
                    - DensityUtils.dpToPx(config.mMargins[2])
                    - DensityUtils.dpToPx(config.mWidth);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartupConfigInitModule.HotStartConfigUpdateEvent event) {
        // Events flagged fromHotStart are ignored; every other config event is applied.
        if (event.fromHotStart) {
            return;
        }
        applyHotStartConfig(event.floatingViewConfig);
    }
}
