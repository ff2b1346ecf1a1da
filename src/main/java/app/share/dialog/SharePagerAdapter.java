/*
 * Splits the dialog's platforms into pages of eight and gives each page a four-column grid
 * RecyclerView with its own ShareItemAdapter. getCount and pageItems use the same page size, so
 * page p shows indices 8p through 8p+7, cut off at the end of the list.
 */
package app.share.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.share.R;
import com.dalrario.kwik.share.model.SharePlatformItem;

import androidx.viewpager.widget.PagerAdapter;

import app.common.ui.DensityUtils;
import app.decoration.SpaceItemDecoration;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SharePagerAdapter extends PagerAdapter {

    public List<SharePlatformItem> platforms = new ArrayList<>();
    /**
     * Spacing for the grid decoration, converted from 10 dp to pixels once, when the class loads.
     */
    public static final int ITEM_SPACING = DensityUtils.dpToPx(10.0F);
    public final ShareDialogFragment dialog;

    public SharePagerAdapter(ShareDialogFragment dialog) {
        this.dialog = dialog;
    }

    // Each page holds up to eight platforms.
    @Override
    public int getCount() {
        // Dividing as a double and then applying ceil rounds up: 17 platforms give 2.125 and so 3
        // pages, while an empty list gives 0.
        double size = (double) platforms.size() / 8;
        size = Math.ceil(size);
        return (int) size;
    }

    @Override
    public boolean isViewFromObject(@androidx.annotation.NonNull View view, @androidx.annotation.NonNull Object object) {
        // instantiateItem returns the page view itself, so identity tells which view belongs to which page.
        return view == object;
    }

    @Override
    public Object instantiateItem(@androidx.annotation.NonNull ViewGroup container, int position) {
        RecyclerView view = (RecyclerView) ViewUtils.inflate3(container, R.layout.share_viewpager_item);
        Context context = container.getContext();
        // Four columns, so a full page of eight shows as two rows.
        view.setLayoutManager(new GridLayoutManager(context, 4));
        view.addItemDecoration(new SpaceItemDecoration(0, ITEM_SPACING, 0, ITEM_SPACING));
        ShareItemAdapter adapter = new ShareItemAdapter(dialog);
        // Each page gets a new adapter fed only its own slice, so the positions it reports start
        // at 0 on every page.
        adapter.setPlatforms(pageItems(position));
        view.setAdapter(adapter);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@androidx.annotation.NonNull ViewGroup container, int position, @androidx.annotation.NonNull Object object) {
        // Removes the view that instantiateItem added for this page.
        container.removeView((View) object);
    }

    public final List<SharePlatformItem> pageItems(int pageIndex) {
        int start = pageIndex * 8;
        // endIndex is inclusive. For 17 items, page 2 gives a start of 16 and an endIndex of
        // min(17, 24) - 1 = 16, which is one item.
        int endIndex = Math.min(platforms.size(), start + 8) - 1;

        List<SharePlatformItem> items = new ArrayList<>();
        for (int i = start; i <= endIndex; i++) {
            items.add(platforms.get(i));
        }
        return items;
    }

    public void setPlatforms(List<SharePlatformItem> items) {
        platforms.clear();
        platforms.addAll(items);
        // Notifies the pager so that getCount is read again after the list changes.
        notifyDataSetChanged();
    }

}
