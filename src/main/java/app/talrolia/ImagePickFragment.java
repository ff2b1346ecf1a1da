/*
 * The image grid of the picker. Its loader searches images using the "key_path" argument, passing
 * null when none is set. For that unfiltered list it puts the photo-source item first when the
 * image tab option asks for a title. It listens on the caller CropState's callback registry for
 * album selections, which store the album path in the arguments and call showRefreshing. It also
 * posts BoolValue true on resume and false on pause to the same registry.
 */
package app.talrolia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.Media;

import app.common.ui.ResourceUtils;
import app.list.adapter.BaseItemAdapter;
import app.media.util.MediaSources;
import g.m.d.h1.model.AlbumHolder;
import g.m.d.h1.model.BoolValue;
import g.m.d.h1.loader.MediaListLoader;
import app.talrolia.model.TalroLiaState;
import g.m.d.h1.crop.state.CropState;
import app.talrolia.ui.TalroLiaAdapter;
import app.paging.model.PagedCollection;
import app.core.presenter.event.EventListener;
import ui.recycler.condition.Condition;
import ui.recycler.condition.EmptyListCheck;
import ui.recycler.condition.LoadingCheck;
import ui.recycler.condition.NoContentCheck;
import ui.recycler.condition.NotAttachedCheck;

import java.util.ArrayList;
import java.util.List;

public class ImagePickFragment extends GridMediaFragment<Media> {
    /**
     * Replaces the whole arguments Bundle, so any other argument is dropped. It then calls
     * showRefreshing so the loader reads the new key_path.
     */
    public final EventListener<AlbumHolder> mediaSelectListener = new EventListener<AlbumHolder>() {
        @Override
        public void onEvent(@androidx.annotation.NonNull AlbumHolder albumHolder) {
            final Bundle arguments = new Bundle();
            arguments.putString("key_path", albumHolder.album.getPath());
            ImagePickFragment.this.setArguments(arguments);
            ImagePickFragment.this.showRefreshing();
        }
    };

    @androidx.annotation.NonNull
    @Override
    public BaseItemAdapter<Media> createAdapter() {
        return new TalroLiaAdapter();
    }

    @androidx.annotation.NonNull
    @Override
    public PagedCollection<?, Media> createPresenter() {
        return new MediaListLoader() {
            @androidx.annotation.NonNull
            @Override
            public io.reactivex.Observable<List<Media>> loadMediaList() {
                final Bundle arguments = ImagePickFragment.this.getArguments();
                // Read on every load, so a path set by mediaSelectListener applies from the next
                // refresh.
                String path = arguments == null ? null : arguments.getString("key_path");
                return MediaSources.searchImages(path, null)
                        .doOnNext(medias -> {
                            final TalroLiaState pickState = (TalroLiaState) ImagePickFragment.this.getProject();
                            // Only the unfiltered list, with no album path, gets PHOTO_SOURCE at
                            // index 0, which makes it the first grid cell. This needs the list
                            // from searchImages to be mutable.
                            if (path == null && pickState.pickOption.getImageTabOption().isShowTitle()) {
                                medias.add(0, MediaSources.PHOTO_SOURCE);
                            }
                        });
            }
        };
    }

    @androidx.annotation.NonNull
    @Override
    public List<Condition> createPageLists(Bundle arguments) {
        List<Condition> conditions = new ArrayList<>();
        conditions.add(new NotAttachedCheck(this));
        conditions.add(new NoContentCheck(this));
        // Unlike the album list, this list also adds an empty-list condition.
        conditions.add(new EmptyListCheck(this));
        conditions.add(new LoadingCheck(this));
        return conditions;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.image_pick_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((CropState) getCallerContext()).callbackRegistry.unregister(mediaSelectListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        CropState state = (CropState) getCallerContext();
        // The caller context is null-checked here and in onResume, but onViewCreated and
        // onDestroyView cast it without a check.
        if (state != null) {
            // Pairs with the true posted in onResume.
            state.callbackRegistry.post(new BoolValue(false));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CropState state = (CropState) getCallerContext();
        if (state != null) {
            state.callbackRegistry.post(new BoolValue(true));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires the project to be a TalroLiaState.
        TalroLiaState pickState = (TalroLiaState) getProject();
        ((CropState) getCallerContext()).callbackRegistry.register(mediaSelectListener);

        // The select panel height is added to the bottom padding only when badges are shown. Each
        // new view starts from its inflated padding, so the height is not added twice.
        boolean canSelect = pickState.pickOption.getImageTabOption().isShowBadge();
        int bottomPadding = canSelect ?
                ResourceUtils.getDimensionPixelSize2(R.dimen.image_select_panel_height)
                : 0;
        mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(),
                mRecyclerView.getPaddingTop(),
                mRecyclerView.getPaddingRight(),
                mRecyclerView.getPaddingBottom() + bottomPadding);
    }
}
