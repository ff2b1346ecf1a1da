/*
 * Makes a whole media item clickable, so that a tap passes the activity and the current model to
 * the navigator's media-selected handler.
 */
package video.preview.picker;

import com.dalrario.kwik.model.Media;

import androidx.annotation.NonNull;

import app.talrolia.action.TalroLiaNavigator;
import app.page.ThemedPageActivity;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;

public class PreviewClickPresenter extends ItemPresenter<Media> {

    @Override
    public void onBind2(@NonNull Media model, @NonNull ItemViewHolder.HolderContext context) {
        super.onBind2(model, context);
        if(!isModelBound()) {
            // The listener calls getModel() when the click happens rather than capturing model, so
            // it uses whichever model is bound at that moment.
            getView().setOnClickListener(v -> TalroLiaNavigator.onMediaSelected(
                    (ThemedPageActivity) getActivity3(), getModel()));
        }
    }


}
