/*
 * Dims a media item in the picker when the pick limit is reached and this item is not among the
 * picked media. The dim view is looked up when the view attaches. On bind, two listeners are
 * registered with the crop state's callback registry, and each rechecks the dim when an event
 * names the same path as this item. onDestroy unregisters both listeners from that same registry
 * so later events stop reaching this presenter.
 */
package video.preview.picker;

import android.text.TextUtils;
import android.view.View;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.Media;
import com.dalrario.kwik.module.impl.talrolia.TabOption;

import g.m.d.h1.model.PickedMediaIndex;
import g.m.d.h1.model.PickedMediaResult;
import app.talrolia.model.TalroLiaState;
import g.m.d.h1.crop.state.CropState;
import app.core.presenter.event.EventListener;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;

import androidx.annotation.NonNull;

public class MediaDimPresenter extends ItemPresenter<Media> {

    public View dimView;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        dimView = findChildView(R.id.dim);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The crop state comes from the caller context and may be null, matching the null case in
        // which onBind2 registered nothing.
        CropState state = (CropState) getContext3().getModel().getCallerContext();
        if(state != null) {
            state.callbackRegistry.unregister(pathChangedListener);
            state.callbackRegistry.unregister(cropChangedListener);
        }
    }

    @Override
    public void onBind2(@NonNull Media model, @NonNull ItemViewHolder.HolderContext modelContext) {
        super.onBind2(model, modelContext);
        CropState state = (CropState) modelContext.getModel().getCallerContext();
        // Registration happens only while isModelBound() returns false, but the dim is refreshed
        // on every bind.
        if(!isModelBound() && state != null) {
            state.callbackRegistry.register(pathChangedListener);
            state.callbackRegistry.register(cropChangedListener);
        }
        refreshDimVisibility();
    }

    public final EventListener<PickedMediaResult> pathChangedListener = new EventListener<PickedMediaResult>() {
        @Override
        public void onEvent(@NonNull PickedMediaResult e) {
            // Events are matched by path, so an event for another item leaves this dim unchanged.
            if (TextUtils.equals(e.media.path, getModel().path)) {
                refreshDimVisibility();
            }
        }
    };

    public final EventListener<PickedMediaIndex> cropChangedListener = new EventListener<PickedMediaIndex>() {
        @Override
        public void onEvent(@NonNull PickedMediaIndex e) {
            if (TextUtils.equals(e.media.path, getModel().path)) {
                refreshDimVisibility();
            }
        }
    };

    /**
     * Hides the dim when the video tab shows no badge. Otherwise the limit is the pick option's
     * max count in multiple mode and the tab's max count when not. For example, with a limit of 3
     * and 3 picked, every unpicked item is dimmed while the 3 picked ones stay undimmed.
     */
    public void refreshDimVisibility() {
        TalroLiaState state = (TalroLiaState) getFragment().getProject();
        TabOption tab = state.pickOption.getVideoTabOption();
        if(!tab.isShowBadge()) {
            dimView.setVisibility(View.GONE);
            return;
        }
        int maxCount;
        if(state.pickOption.isMultiple()) {
            maxCount = state.pickOption.getMaxCount();
        } else {
            maxCount = tab.getMaxCount();
        }
        if(state.pickedMedias.size() >= maxCount && state.findPickedMedia(getModel().path) == null) {
            dimView.setVisibility(View.VISIBLE);
        } else {
            dimView.setVisibility(View.GONE);
        }
    }


}
