/*
 * Turns activity resume and pause callbacks, and the fragment's visibility changes, into onResumed
 * and onPaused calls for the picker page. On resume it either consumes the ready flag or, when a
 * pending album is set, asks the navigator to select it. Both listeners are registered on the
 * first bind and removed on destroy.
 */
package app.talrolia.ui2;

import android.app.Activity;

import com.dalrario.kwik.model.Album;

import app.activity.callback.ActivityWindowCallbacks;
import app.fragment.BaseFragment;
import app.talrolia.action.TalroLiaNavigator;
import g.m.d.h1.crop.state.CropState;
import app.talrolia.model.TalroLiaPageModel;
import app.talrolia.model.TalroLiaState;
import g.m.d.h1.state.PickerHolder;

public class ActivityLifecyclePresenter extends PickPresenterBase {

    @Override
    public void onBind2(TalroLiaPageModel object, PickerHolder context) {
        super.onBind2(object, context);

        if (!isModelBound()) {
            context.activity.addStateListener(lifecycleCallback);
            // Runs on the first bind only.
            context.pickedMedia.addVisibilityListener(visibilityListener);
        }
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        getContext3().activity.removeStateListener(lifecycleCallback);
        getContext3().pickedMedia.removeVisibilityListener(visibilityListener);
    }

    public final BaseFragment.VisibilityListener visibilityListener = this::onFragmentVisibility;

    /**
     * Ignores the visible argument and checks the fragment's resumed and hidden state instead, so
     * a shown but not resumed fragment is treated as paused.
     */
    public void onFragmentVisibility(boolean visible) {
        PickerHolder context = getContext3();
        if (context.pickedMedia.isResumed() && !context.pickedMedia.isHidden()) {
            onResumed();
        } else {
            onPaused();
        }
    }

    public void onResumed() {
        TalroLiaState pickState = getPickState();
        CropState navState = getNavState();

        // A false ready flag swallows exactly one resume: it is reset to true and any pending
        // album waits for the following resume.
        if (!pickState.ready) {
            pickState.ready = true;
            return;
        }

        // pick a pending album
        Album pendingAlbum = pickState.pendingAlbum;
        if (pendingAlbum != null) {
            // selectAlbum clears pendingAlbum once permitted; the nulled selection lets it post the
            // album even when it equals the current one.
            pickState.selectedAlbum = null;
            TalroLiaNavigator.selectAlbum(navState.activity, pendingAlbum);
        }
    }

    public void onPaused() {
        TalroLiaState pickState = getPickState();
        if (pickState != null) {
            if (!pickState.ready) {
                return;
            }
        }
    }

    public final ActivityWindowCallbacks lifecycleCallback = new ActivityWindowCallbacks() {

        @Override
        public void onActivityResumed(Activity activity) {
            PickerHolder context = getContext3();
            // Checks isAdded here, unlike the visibility path, which checks isResumed; on either
            // path a hidden fragment never reaches onResumed.
            if (context.pickedMedia.isAdded() && !context.pickedMedia.isHidden()) {
                ActivityLifecyclePresenter.this.onResumed();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pause is forwarded without the added and hidden checks used on resume.
            ActivityLifecyclePresenter.this.onPaused();
        }
    };
}
