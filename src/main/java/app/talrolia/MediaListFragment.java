/*
 * Shows a grid of videos to pick from and reloads it when an album is chosen. loadMediaList
 * searches under the path stored as key_path in the arguments, or at the top level when there is
 * none. At the top level it also puts fixed entries first, chosen by the VideoTabOption flags.
 * pathSelectListener is registered on the CropState registry while the view exists; it swaps the
 * arguments and calls refresh, which runs the load again. Resume and pause post BoolState true and
 * false on that same registry.
 */
package app.talrolia;

import android.os.Bundle;
import android.view.View;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.Media;
import com.dalrario.kwik.module.impl.talrolia.VideoTabOption;

import app.common.ui.ResourceUtils;
import app.list.adapter.BaseItemAdapter;
import ui.recycler.condition.Condition;
import ui.recycler.condition.EmptyListCheck;
import ui.recycler.condition.LoadingCheck;
import ui.recycler.condition.NoContentCheck;
import ui.recycler.condition.NotAttachedCheck;
import app.talrolia.ui.VideoPickAdapter;
import g.m.d.h1.model.AlbumHolder;
import g.m.d.h1.model.BoolState;
import g.m.d.h1.loader.MediaListLoader;
import g.m.d.h1.crop.state.CropState;
import app.talrolia.model.TalroLiaState;
import app.core.presenter.event.EventListener;
import app.media.util.MediaSources;
import app.paging.model.PagedCollection;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class MediaListFragment extends GridMediaFragment<Media>
{
    @Override
    @androidx.annotation.NonNull
    public BaseItemAdapter<Media> createAdapter() {
        return new VideoPickAdapter();
    }

    @Override
    @androidx.annotation.NonNull
    public PagedCollection<?, Media> createPresenter() {
        return new MediaListLoader() {
            @androidx.annotation.NonNull
            @Override
            public Observable<List<Media>> loadMediaList() {
                Bundle arguments = getArguments();

                // With no arguments, or no key_path in them, rootPath is null and the search runs
                // at the top level; pathSelectListener is what later puts a path here.
                String rootPath = arguments == null ? null : arguments.getString("key_path");

                // doOnNext changes the emitted list in place before subscribers see it, so the
                // list from searchVideos must accept insertion.
                return MediaSources.searchVideos(rootPath, null).doOnNext(list -> {
                    TalroLiaState model = getProject();

                    // Extra entries are only shown at the top level, not inside an album.
                    if (rootPath == null) {
                        // Each add goes to index 0 and pushes earlier entries down: with all three
                        // flags on, the list starts VIDEO_SOURCE, VIDEO_SOURCE_ALT,
                        // VIDEO_SOURCE_LAST, then the search results.
                        VideoTabOption videoMedia = model.pickOption.getVideoTabOption();

                        if (videoMedia.isLooping()) {
                            list.add(0, MediaSources.VIDEO_SOURCE_LAST);
                        }

                        if (videoMedia.isAutoPlay()) {
                            list.add(0, MediaSources.VIDEO_SOURCE_ALT);
                        }

                        if (videoMedia.isShowTitle()) {
                            list.add(0, MediaSources.VIDEO_SOURCE);
                        }
                    }
                });
            }
        };
    }

    @androidx.annotation.NonNull
    @Override
    public List<Condition> createPageLists(Bundle savedInstanceState) {
        List<Condition> list = new ArrayList<>();

        list.add(new NotAttachedCheck(this));
        list.add(new NoContentCheck(this));
        list.add(new EmptyListCheck(this));
        list.add(new LoadingCheck(this));

        return list;
    }

    @Override
    public void onDestroyView() {
        // Drops the listener registered in onViewCreated, so album picks stop reaching this
        // fragment once its view is gone.
        super.onDestroyView();

        ((CropState) getCallerContext()).callbackRegistry.unregister(pathSelectListener);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The caller context can be null here, and then nothing is posted.
        CropState parentState = getCallerContext();

        if (parentState != null) {
            // False makes TalroLiaFragment exit its mode. True on resume makes it enter mode 1.
            parentState.callbackRegistry.post(new BoolState(false));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        CropState parentState = getCallerContext();

        if (parentState != null) {
            parentState.callbackRegistry.post(new BoolState(true));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TalroLiaState model = getProject();

        ((CropState) getCallerContext()).callbackRegistry.register(pathSelectListener);

        // The select-panel height is added to the existing bottom padding rather than replacing
        // it; with isShowBadge off, the padding stays as it is.
        int bottomPadding = 0;

        if (model.pickOption.getVideoTabOption().isShowBadge()) {
            bottomPadding = ResourceUtils.getDimensionPixelSize2(R.dimen.image_select_panel_height);
        }

        mRecyclerView.setPadding(
                mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop(),
                mRecyclerView.getPaddingRight(), mRecyclerView.getPaddingBottom() + bottomPadding);
    }

    public final EventListener<AlbumHolder> pathSelectListener = new EventListener<AlbumHolder>() {
        @Override
        public void onEvent(@androidx.annotation.NonNull AlbumHolder model) {
            Bundle args = new Bundle();

            args.putString("key_path", model.album.getPath());
            // The new Bundle replaces all earlier arguments, keeping only key_path, so refresh
            // reloads from that album; a non-null path also skips the extra top-level entries.
            setArguments(args);

            refresh();
        }
    };

}
