package video.preview.picker;

import com.dalrario.kwik.model.Media;

import d.b.a;

import app.talrolia.action.TalroLiaNavigator;
import app.page.ThemedPageActivity;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;

public class PreviewClickPresenter extends ItemPresenter<Media> {

    @Override
    public void bindData(@a Media model, @a ItemViewHolder.HolderContext context) {
        super.bindData(model, context);
        // Set once. The lambda reads getModel() at click time, so after a rebind it acts on the
        // current item.
        if(!isModelBound()) {
            getView().setOnClickListener(v -> TalroLiaNavigator.onMediaSelected(
                    (ThemedPageActivity) getActivity(), getModel()));
        }
    }


}
