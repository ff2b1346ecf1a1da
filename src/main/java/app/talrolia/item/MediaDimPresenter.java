/*
 * Shows a dim overlay on an image grid item when the selection limit is reached and the item is
 * not among the picks. On its first bind the presenter registers two listeners on the CropState
 * registry, so additions and removals re-evaluate the overlay, and it unregisters them on destroy.
 * The limit is computed the same way as in TalroLiaNavigator.addOrReplaceMedia for images.
 */
package app.talrolia.item;

import android.view.View;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.Media;
import com.dalrario.kwik.module.impl.talrolia.TabOption;

import androidx.annotation.NonNull;
import g.m.d.h1.crop.state.CropState;
import g.m.d.h1.model.PickedMediaIndex;
import g.m.d.h1.model.PickedMediaResult;
import app.core.presenter.event.EventListener;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.talrolia.model.TalroLiaState;

public class MediaDimPresenter extends ItemPresenter<Media> {

    public View dimView;

    /**
     * Fires when an item is added. Replacements (PickedMediaHolder) and EmptyToken are not
     * listened to, since they do not change the count.
     */
    public final EventListener<PickedMediaResult> pickEventListener = new EventListener<PickedMediaResult>() {
        @Override
        public void onEvent(@NonNull PickedMediaResult event) {
            updateVisibility();
        }
    };

    /**
     * Fires when an item is removed, which can drop the count below the limit and clear the dim.
     */
    public final EventListener<PickedMediaIndex> selectionEventListener = new EventListener<PickedMediaIndex>() {
        @Override
        public void onEvent(@NonNull PickedMediaIndex event) {
            updateVisibility();
        }
    };

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        dimView = findChildView(R.id.dim);
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        CropState state = (CropState) getFragment().getCallerContext();
        // The caller context may be null here, in which case there is nothing to unregister.
        if (state != null) {
            state.callbackRegistry.unregister(this.pickEventListener);
            state.callbackRegistry.unregister(this.selectionEventListener);
        }
    }

    @Override
    public void onBind2(@NonNull Media model, @NonNull ItemViewHolder.HolderContext callerContext) {
        super.onBind2(model, callerContext);
        CropState state = (CropState) getFragment().getCallerContext();
        // Listeners are registered only on the first bind, so rebinding a recycled view to another
        // model does not register them twice.
        if (!isModelBound()) {
            state.callbackRegistry.register(this.pickEventListener);
            state.callbackRegistry.register(this.selectionEventListener);
        }
        updateVisibility();
    }

    // Dims the item once the selection limit is reached and the item itself is not picked.
    public void updateVisibility() {
        TalroLiaState state = (TalroLiaState) getFragment().getProject();
        TabOption option = state.pickOption.getImageTabOption();
        if (!option.isShowBadge()) {
            dimView.setVisibility(View.GONE);
        } else {
            // For example, with a limit of 3 and 3 items picked, any item whose path is not found
            // among the picks is dimmed, while the 3 picked items stay clear.
            int maxCount = state.pickOption.isMultiple() ? state.pickOption.getMaxCount() : option.getMaxCount();
            if (state.pickedMedias.size() >= maxCount) {
                if (state.findPickedMedia(getModel().path) == null) {
                    dimView.setVisibility(View.VISIBLE);
                    return;
                }
            }
            dimView.setVisibility(View.GONE);
        }
    }
}
