/*
 * Hosts the image crop page. onCreate copies the media and crop option from the "key_params"
 * MediaCropParams argument into a PickedCrop. Each time a view is created, a new CropPagePresenter
 * is attached to it and bound to that model plus a holder carrying the host activity. The
 * presenter is destroyed when a new view replaces it, and again in onDestroy.
 */
package app.talrolia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.module.impl.talrolia.MediaCropParams;

import app.fragment.BaseFragment;
import app.talrolia.model.PickedCrop;
import g.m.d.h1.crop.presenter.CropPagePresenter;
import g.m.d.h1.crop.state.ActivityHolder;
import app.page.ThemedPageActivity;
import app.core.presenter.Presenter2;

public class ImageCropFragment extends BaseFragment {
    public Presenter2<PickedCrop, ActivityHolder> presenter;

    public PickedCrop cropParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cropParams = new PickedCrop();
        // Requires arguments that hold "key_params"; otherwise a null here makes the next line
        // throw.
        final MediaCropParams editParams = getArguments().getParcelable("key_params");
        cropParams.media = editParams.media;
        cropParams.crop = editParams.cropOption;

    }

    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.image_crop_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes onViewCreated has run at least once, since presenter is null until then.
        presenter.destroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Destroys any presenter left from an earlier view before one is made for the new view.
        if (presenter != null) {
            presenter.destroy();
        }
        presenter = new CropPagePresenter();
        presenter.attachView(view);
        ActivityHolder activityHolder = new ActivityHolder();
        // The host must be a ThemedPageActivity; otherwise the cast throws.
        activityHolder.activity = (ThemedPageActivity) getActivity();
        presenter.bindModel(cropParams, activityHolder);
    }
}
