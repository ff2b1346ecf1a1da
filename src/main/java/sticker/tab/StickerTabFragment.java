/*
 * Shows the sticker panel's Stickers and Emoji tabs in a pager. It turns its own arguments (image
 * index, filtered sticker ids, source) into per-tab fragment arguments. When its view is created,
 * it builds a TabPresenterGroup and binds it to the view, using a PositionHolder seeded from the
 * image index and a model pointing back at this fragment. It destroys that group when the view
 * goes away. Arguments must be set before the fragment is shown, because both the presenter setup
 * and buildTabs call getArguments() without a null check.
 */
package sticker.tab;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.tab.pager.TabPagerFragment;
import app.tab.pager2.TabItem;
import app.page.ThemedPageActivity;
import app.sticker.icon.list.StickerSearchFragment;
import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;
import com.dalrario.kwik.sticker.R;

import emoji.list.EmojiListFragment;
import emoji.position.PositionHolder;

import java.util.ArrayList;
import java.util.List;

import sticker.tab.presenter.TabPresenterGroup;
import sticker.tab.presenter.model.TabPresenterModel;

public class StickerTabFragment extends TabPagerFragment {

    public TabPresenterGroup presenter;

    /**
     * Created once per fragment instance and kept across view recreation; host and tabFragment are
     * overwritten each time a new group is built.
     */
    public TabPresenterModel presenterModel = new TabPresenterModel();

    @Override
    public int getLayoutId() {
        return R.layout.icon_sticker_tab_fragment;
    }

    @Override
    public List<TabItem> getTabs() {
        return buildTabs(StickerTabs.defaultTabs());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPendingTabId("Viral");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 🎏 设置初始滑动偏移位置为2
        tabStrip.setInitScrollOffsetPosition(2);

        // The guard makes sure the group is created and bound only once per view.
        if (this.presenter == null) {
            this.presenter = new TabPresenterGroup();
            this.presenter.attachView(view);

            // Assumes the hosting activity is a ThemedPageActivity; any other host fails here with
            // ClassCastException.
            this.presenterModel.host = (ThemedPageActivity) getActivity();
            this.presenterModel.tabFragment = this;

            // 🧬⚙️设置位置
            PositionHolder positionHolder = new PositionHolder();
            // Falls back to -1 when no index was passed, the same sentinel StickerPageState starts
            // with.
            positionHolder.setPosition(getArguments().getInt("image_index", -1));
            this.presenter.bindModel(positionHolder, this.presenterModel);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (this.presenter != null) {
            // 🚨⛓️‍💥解绑模型
            this.presenter.destroy();
            // Clearing the reference lets the null guard in onViewCreated build a new group for
            // the next view.
            this.presenter = null;
        }
    }

    public final List<TabItem> buildTabs(List<TabInfo> tabs) {
        List<TabItem> result = new ArrayList<>();
        int imageIndex = getArguments().getInt("image_index", -1);
        int[] filterStickerList = getArguments().getIntArray("filter_image_sticker");
        // Bundle.getString returns the default when the key is absent or explicitly null, so a
        // null source from the page state arrives as "EDIT".
        String sourceFrom = getArguments().getString("source_from", "EDIT");
        for (TabInfo tab : tabs) {
            // Every tab, Emoji included, starts from the search fragment's argument bundle plus
            // the same three shared values; a null filter array is passed on as null.
            Bundle arguments = StickerSearchFragment.newArguments(tab.id, tab.subtitle);
            arguments.putInt("image_index", imageIndex);
            arguments.putIntArray("filter_image_sticker", filterStickerList);
            arguments.putString("source_from", sourceFrom);

            Class<? extends Fragment> fragmentClass;
            // Only the ids from StickerTabs.defaultTabs are mapped, e.g. Stickers to
            // StickerSearchFragment and Emoji to EmojiListFragment; a new id needs a case here, or
            // building the tabs throws.
            switch (tab.id) {
                case "Stickers":
                    fragmentClass = StickerSearchFragment.class;
                    break;
                case "Emoji":
                    fragmentClass = EmojiListFragment.class;
                    break;
                default:
                    throw new IllegalArgumentException("unknown tab id: " + tab.id);
            }

            result.add(new TabItem(new PagerSlidingTabStrip.Tab(tab.id, tab.title), fragmentClass, arguments));
        }

        return result;

    }

}
