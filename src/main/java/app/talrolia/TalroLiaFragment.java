/*
 * Builds the media picker's tab pager from the host activity's pick options and feeds source
 * events into its mode. onCreate fills pickerHolder with the activity, the child fragment manager
 * and this fragment, and registers three listeners on the CropState registry. onViewCreated then
 * binds a fresh PickPresenterBinder to pageModel and pickerHolder, and onActivityCreated reads its
 * nav state. The video tab shows MediaListFragment and the image tab ImagePickFragment. onDestroy
 * releases the binder and the listeners.
 */
package app.talrolia;

import android.os.Bundle;
import android.view.View;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;
import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.module.impl.talrolia.TabOption;

import app.page.ThemedPageActivity;
import app.tab.pager.TabPagerFragment;
import app.tab.pager2.TabItem;
import app.realtimelog.cache.JsonParams;
import g.m.d.h1.model.BoolState;
import g.m.d.h1.model.BoolValue;
import g.m.d.h1.model.FlagHolder;
import g.m.d.h1.crop.state.CropState;
import app.talrolia.model.TalroLiaPageModel;
import app.talrolia.model.TalroLiaState;
import app.talrolia.ui2.PickPresenterBinder;
import app.talrolia.action.TalroLiaNavigator;
import g.m.d.h1.state.PickerHolder;
import com.app.main.plugin.api.publish.log.PassThroughLogger;
import app.core.presenter.event.EventListener;
import app.media.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab pager for picking media. Tabs and the selected tab both come from the host activity's
 * TalroLiaState, so the activity must be a ThemedPageActivity.
 */
public class TalroLiaFragment extends TabPagerFragment
{
    public final TalroLiaPageModel pageModel = new TalroLiaPageModel();
    public final PickerHolder pickerHolder = new PickerHolder();

    public PickPresenterBinder presenter;

    @Override
    public JsonParams getPlayerHelper() {
        // The log params start from the state's pass-through params, with picker_source added from
        // the pick source; source 4, for example, adds "profile".
        TalroLiaState model = ((ThemedPageActivity) getActivity()).getCustomParam();

        JsonParams.Builder builder = PassThroughLogger
                .buildEventParams(model.passThroughParams)
                .toBuilder();

        builder.put("picker_source", getSourceName(model.pickOption.getSource()));

        return builder.build();
    }

    // Maps the picker source to the name used in the log params.
    public static String getSourceName(int from) {
        // 9 has no case, so 9 and any value outside 0 to 8 and 10 map to "unknown".
        switch (from) {
            case 0:
                return "import";
            case 1:
                return "mv";
            case 2:
                return "poster";
            case 3:
                return "video_background";
            case 4:
                return "profile";
            case 5:
                return "web";
            case 6:
                return "message";
            case 7:
                return "h5";
            case 8:
                return "move";
            case 10:
                return "comment";
            default:
                return "unknown";
        }
    }

    @Override
    public String getPageTag() {
        return "ks://photo/pick";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onViewCreated runs before this in the fragment lifecycle, so presenter is set; when its
        // nav state is non-null, the default album is selected through the activity in
        // pickerHolder.
        if (presenter.getNavState() != null) {
            TalroLiaNavigator.selectAlbum(pickerHolder.activity, MediaUtils.getDefaultAlbum());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemedPageActivity activity = (ThemedPageActivity) getActivity();

        // These fields must be filled before onViewCreated binds pickerHolder to the binder.
        pickerHolder.activity = activity;
        pickerHolder.cropSession = getChildFragmentManager();
        pickerHolder.pickedMedia = this;

        CropState state = (CropState) getCallerContext();

        // With no caller context the listeners are not registered, and onDestroy skips
        // unregistering them the same way.
        if (state != null) {
            state.callbackRegistry.register(videoEventListener);
            state.callbackRegistry.register(photoEventListener);
            state.callbackRegistry.register(galleryEventListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the binder made in the latest onViewCreated; the unregistering below matches
        // the registering in onCreate.
        presenter.destroy();

        CropState state = (CropState) getCallerContext();

        if (state != null) {
            state.callbackRegistry.unregister(videoEventListener);
            state.callbackRegistry.unregister(photoEventListener);
            state.callbackRegistry.unregister(galleryEventListener);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A recreated view releases the earlier binder first, so only one binder is attached at a
        // time.
        if (presenter != null) {
            presenter.destroy();
        }
        presenter = new PickPresenterBinder();
        presenter.attachView(view);
        presenter.bindModel(pageModel, pickerHolder);
    }

    @Override
    public String resolveCurrentTabId() {
        TalroLiaState model = ((ThemedPageActivity) getActivity()).getCustomParam();

        TabOption post = model.pickOption.getVideoTabOption();
        // The video tab is checked first, so if both tabs are enabled and selected the video title
        // wins; if neither qualifies, the base class decides.
        if (post.isEnabled() && post.isSelected()) {
            return post.getTitle();
        }

        TabOption photo = model.pickOption.getImageTabOption();
        if (photo.isEnabled() && photo.isSelected()) {
            return photo.getTitle();
        }

        return super.resolveCurrentTabId();
    }

    /**
     * The three listeners take different event types but all end in onSourceEvent, each passing
     * its own boolean field.
     */
    public final EventListener<BoolState> videoEventListener = new EventListener<BoolState>() {
        @Override
        public void onEvent(@androidx.annotation.NonNull BoolState event) {
            onSourceEvent("video", event.enabled);
        }
    };

    public final EventListener<BoolValue> photoEventListener = new EventListener<BoolValue>() {
        @Override
        public void onEvent(@androidx.annotation.NonNull BoolValue event) {
            onSourceEvent("photo", event.value);
        }
    };

    public final EventListener<FlagHolder> galleryEventListener = new EventListener<FlagHolder>() {
        @Override
        public void onEvent(@androidx.annotation.NonNull FlagHolder event) {
            onSourceEvent("gallery", event.flag);
        }
    };

    // The source type is not used; only the flag decides the mode.
    public void onSourceEvent(String ignoredType, boolean turning) {
        // Every source feeds the same mode, so the last event from any source decides. True enters
        // state 1 (as on resume) and false reports a pause.
        if (turning) {
            onStateChanged(1);
        } else {
            onStart2();
        }
    }

    @Override
    public int getDefaultStatus() {
        return 17;
    }

    @Override
    public int getLayoutId() {
        return R.layout.media_pick_fragment;
    }

    @Override
    public List<TabItem> getTabs() {
        List<TabItem> tabs = new ArrayList<>();
        TalroLiaState pagerState = ((ThemedPageActivity) getActivity()).getCustomParam();

        TabOption post = pagerState.pickOption.getVideoTabOption();
        TabOption photo = pagerState.pickOption.getImageTabOption();

        // The video tab comes before the image tab, and with both disabled the list is empty. Each
        // Tab gets the title for both arguments, which is also the value resolveCurrentTabId
        // returns for a selected tab.
        if (post.isEnabled()) {
            tabs.add(new TabItem(new PagerSlidingTabStrip.Tab(post.getTitle(), post.getTitle()), MediaListFragment.class, null));
        }

        if (photo.isEnabled()) {
            tabs.add(new TabItem(new PagerSlidingTabStrip.Tab(photo.getTitle(), photo.getTitle()), ImagePickFragment.class, null));
        }

        return tabs;
    }

}
