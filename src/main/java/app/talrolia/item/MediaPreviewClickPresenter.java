/*
 * Makes a tap on a grid item call TalroLiaNavigator.onMediaClicked; the listener is set once and
 * reads getModel() at click time, so a recycled view acts on its current model.
 */
package app.talrolia.item;

import com.dalrario.kwik.model.Media;

import androidx.annotation.NonNull;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.talrolia.action.TalroLiaNavigator;
import app.page.ThemedPageActivity;

public class MediaPreviewClickPresenter extends ItemPresenter<Media> {

    @Override
    public void onBind2(@NonNull Media model, @NonNull ItemViewHolder.HolderContext callerContext) {
        super.onBind2(model, callerContext);
        if (!isModelBound()) {
            getView2().setOnClickListener(v -> TalroLiaNavigator.onMediaClicked((ThemedPageActivity) getActivity3(), getModel()));
        }
    }
}
