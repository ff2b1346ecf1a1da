/*
 * Shows the icon sticker panel as a slide-up dialog whose content is driven by a
 * StickerPageGroupPresenter. The fragment comes from IconStickerFragmentBuilder, which fills the
 * list and tab configs. onViewReady then gives the list config this fragment and its activity and
 * binds both configs to the presenter. onDestroyView tears the presenter down.
 */
package app.sticker.icon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dalrario.kwik.sticker.R;

import androidx.annotation.NonNull;

import app.dialog.SlideDialogFragment;
import app.event.EventBus;
import app.event.EventListener;
import app.page.ThemedPageActivity;
import sticker.page.StickerPageGroupPresenter;
import sticker.page.model.StickerPageModel;
import sticker.page.state.StickerPageState;

/**
 * 图标贴纸页面
 */
public class IconStickerFragment extends SlideDialogFragment {

    /**
     * Both configs are set only by the builder and must be present before onViewReady runs.
     */
    private StickerPageModel listConfig;
    private StickerPageState tabConfig;
    public StickerPageGroupPresenter containerPresenter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulling it lets a later onViewReady for a new view build a fresh presenter instead of
        // reusing the destroyed one.
        if (containerPresenter != null) {
            containerPresenter.destroy();
            containerPresenter = null;
        }
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.icon_sticker_container_fragment, parent, false);
    }

    @Override
    public void onViewReady(View contentView) {
        // Keeps the window from resizing or panning when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // Prevents binding twice while the same presenter is alive.
        if (containerPresenter == null) {
            containerPresenter = new StickerPageGroupPresenter();
            containerPresenter.attachView(contentView);

            // getActivity() must be a ThemedPageActivity; the cast throws otherwise.
            listConfig.host = (ThemedPageActivity) getActivity();
            listConfig.controller = this;
            containerPresenter.bindModel(tabConfig, listConfig);
        }
    }

    @Override
    public View getContentView() {
        // Returns null before the view exists or after it is destroyed.
        if (getView() != null) {
            return getView().findViewById(R.id.icon_sticker_tab_container);
        }

        return null;
    }

    /**
     * A sticker, emoji, text or location was picked in the panel: the panel closes, and its
     * dismiss listeners run (the editor shows its own views again).
     */
    public void onStickerSelected() {
        notifyDismissed();
    }

    @Override
    public boolean isRestoreAllowed() {
        return false;
    }

    /**
     * Collects options and maps them onto the two configs in build().
     */
    public static final class IconStickerFragmentBuilder {

        public int[] filterIds;
        /**
         * Stays -1 unless setTabPosition is called; it is copied to the tab config's imageIndex.
         */
        public int tabPosition = -1;
        public String defaultKeyword;

        public EventBus<EventListener<?>> dataSource;

        public IconStickerFragmentBuilder setFilterIds(int[] filterIds) {
            this.filterIds = filterIds;
            return this;
        }

        public IconStickerFragmentBuilder setTabPosition(int tabPosition) {
            this.tabPosition = tabPosition;
            return this;
        }

        public IconStickerFragmentBuilder setDataSource(EventBus<EventListener<?>> dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        public IconStickerFragmentBuilder setDefaultKeyword(String defaultKeyword) {
            this.defaultKeyword = defaultKeyword;
            return this;
        }

        public IconStickerFragment build() {
            IconStickerFragment iconStickerFragment = new IconStickerFragment();

            iconStickerFragment.listConfig = createListConfig();
            iconStickerFragment.tabConfig = createTabConfig();

            return iconStickerFragment;
        }

        public final StickerPageModel createListConfig() {
            StickerPageModel config = new StickerPageModel();
            config.pagePresenter = dataSource;
            return config;
        }

        /**
         * tabPosition goes to imageIndex, filterIds to filterImageIds, and defaultKeyword to
         * sourceFrom.
         */
        public final StickerPageState createTabConfig() {
            StickerPageState config = new StickerPageState();
            config.imageIndex = tabPosition;
            config.filterImageIds = filterIds;
            config.sourceFrom = defaultKeyword;
            return config;
        }
    }
}
