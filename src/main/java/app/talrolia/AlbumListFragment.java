/*
 * Lists the albums for picking. The list comes from an AlbumListLoader built from the host's
 * TalroLiaState, and refresh is turned off. The highlighted row is tracked in selectedIndex. It is
 * recomputed from the "key_album" argument each time visibility changes, and a tap moves it to the
 * tapped row, rebinds every row and tells the listener which album was picked. Each row shows the
 * album's name, its count (hidden when showCount is false) and a cover loaded from a local file.
 */
package app.talrolia;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.Album;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import app.fragment.TipsPresenter;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import g.m.d.h1.analytics.AlbumAnalytics;
import g.m.d.h1.loader.AlbumListLoader;
import app.talrolia.model.TalroLiaState;
import app.page.ThemedPageActivity;
import app.paging.model.PagedCollection;
import app.util2.ObjectUtils;
import app.util2.ViewUtils;
import app.util2.view.ViewClickHelper;
import ui.recycler.condition.Condition;
import ui.recycler.condition.LoadingCheck;
import ui.recycler.condition.NoContentCheck;
import ui.recycler.condition.NotAttachedCheck;
import ui.recycler.tips.TipsCallback;
import ui.refresh.RefreshRecyclerFragment;
import drawable.state.GradientBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumListFragment extends RefreshRecyclerFragment<Album> {
    /**
     * 64 dp in pixels, used as both the target width and height when a cover is loaded.
     */
    public static final int ICON_SIZE = DensityUtils.dpToPx(64);
    /**
     * Passed as the last two of the four corner radii of the white background.
     */
    public static final int BG_RADIUS =
            ResourceUtils.getDimensionPixelSize2(R.dimen.media_pick_bg_radius);
    /**
     * Read on each bind, so a change shows only after the rows are rebound.
     */
    public boolean showCount = true;
    /**
     * Adapter position of the highlighted row; -1 when the list is empty.
     */
    public int selectedIndex;
    public OnAlbumSelectedListener albumSelectedListener;

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public PagedCollection<?, Album> createPresenter() {
        // The host must be a ThemedPageActivity whose custom param is a TalroLiaState. Otherwise
        // the casts throw.
        TalroLiaState talroLiaState =
                (TalroLiaState) ((ThemedPageActivity) getActivity()).getCustomParam();
        return new AlbumListLoader(talroLiaState);
    }

    @Override
    public BaseItemAdapter<Album> createAdapter() {
        return new AlbumAdapter();
    }

    @androidx.annotation.NonNull
    @Override
    public List<Condition> createPageLists(Bundle arguments) {
        List<Condition> conditions = new ArrayList<>();
        conditions.add(new NotAttachedCheck(this));
        conditions.add(new NoContentCheck(this));
        conditions.add(new LoadingCheck(this));
        return conditions;
    }

    @androidx.annotation.NonNull
    @Override
    public TipsCallback createTipsPresenter() {
        // onResult is overridden to do nothing, so the base presenter's handling of load results
        // is skipped. The presenter then gets the dark theme.
        TipsPresenter darkTipsPresenter = new TipsPresenter(this) {
            @Override
            public void onResult(boolean isRefresh) {
                // do nothing
            }
        };
        darkTipsPresenter.setDarkTheme();
        return darkTipsPresenter;
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, boolean forced) {
        // Computed before the superclass handles the visibility change, so any rows bound during
        // that handling already see the new index.
        selectedIndex = computeSelectedIndex();
        super.onVisibilityChanged(isVisibleToUser, forced);
    }

    /**
     * Returns null when there are no arguments or no "key_album" entry.
     */
    public Album getInitialAlbum() {
        final Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        return arguments.getParcelable("key_album");
    }

    /**
     * An empty list gives -1, so no row matches. With no initial album the first row is chosen. An
     * initial album missing from the list makes indexOf return -1, which is clamped to 0. For
     * items [A,B,C] with B as the initial album, the result is 1. Matching relies on Album.equals.
     */
    public final int computeSelectedIndex() {
        final List<Album> items = getAdapter2().items;
        if (ObjectUtils.isEmpty3(items)) {
            return -1;
        }
        final Album initAlbum = getInitialAlbum();
        if (initAlbum == null) {
            return 0;
        }
        return Math.max(0, items.indexOf(initAlbum));
    }

    public void setAlbumSelectedListener(OnAlbumSelectedListener albumSelectedListener) {
        this.albumSelectedListener = albumSelectedListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_album_list_layout, container, false);
        GradientBuilder backgroundBuilder = DrawableBuilder.solidColor(Color.WHITE);
        backgroundBuilder.withCornerRadii(0, 0, BG_RADIUS, BG_RADIUS);
        contentView.setBackground(backgroundBuilder.build());
        return contentView;
    }

    public class AlbumAdapter extends BaseItemAdapter<Album> {

        @Override
        public View createView(ViewGroup parent, int viewType) {
            return ViewUtils.inflate3(parent, R.layout.list_item_album_in_camera);
        }

        @Override
        public ItemPresenter<Album> createPresenter(final int viewType) {
            return new AlbumViewHolder();
        }

    }

    public class AlbumViewHolder extends ItemPresenter<Album> {

        public TextView labelView;

        public TextView countView;

        public KwaiImageView iconView;

        @Override
        public void onCreate() {
            super.onCreate();
            labelView = getView().findViewById(R.id.label);
            countView = getView().findViewById(R.id.photo_count);
            iconView = getView().findViewById(R.id.icon);
            ViewClickHelper.setClickListener(getView(), v -> {
                // The index changes here and all rows are rebound to show the new highlight.
                selectedIndex = getPosition();
                getAdapter2().notifyDataSetChanged();
                Album album = getModel();
                // The click is tracked before the listener is told. A null listener still leaves
                // the selection updated.
                AlbumAnalytics.trackAlbumClick(album.isDefaultType(), album.getPath());
                if (albumSelectedListener != null) {
                    albumSelectedListener.onAlbumSelected(album);
                }
            });
        }

        @Override
        public void onBind(Album model, ItemViewHolder.HolderContext context) {
            super.onBind(model, context);
            Album album = getModel();
            labelView.setText(album.getName());

            countView.setText(String.valueOf(album.getCount()));
            // INVISIBLE, not GONE, so the space the count takes stays in the layout.
            countView.setVisibility(showCount ? View.VISIBLE : View.INVISIBLE);

            String path = album.getCoverPath();
            // A cover is loaded only for a non-empty path to an existing file. Otherwise the icon
            // view is left empty.
            iconView.setImageDrawable(null);
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    iconView.setUriImageWithSize(Uri.fromFile(file), ICON_SIZE, ICON_SIZE, null);
                }
            }

            // Compares the shared selectedIndex with this row's position, so the highlight follows
            // the position, not the album itself.
            getView().setSelected(selectedIndex == getPosition());
        }
    }

    /**
     * Callback for a tapped album. It is set through setAlbumSelectedListener and may stay unset.
     */
    public interface OnAlbumSelectedListener {
        void onAlbumSelected(Album album);
    }
}
