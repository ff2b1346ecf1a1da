/*
 * Grid adapter for sticker items. Each item's type field is its view type, and for each type the
 * adapter picks a layout in createView and a set of item presenters in createPresenter. Types 0,
 * 3, 4, 3000, 2000 and any unlisted type share the generic item layout; 1000–1003 and 2001–2003
 * each have their own.
 */
package app.sticker.icon.list;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.icon.list.presenter.LocalImageStickerClickPresenter;
import com.dalrario.kwik.sticker.icon.list.presenter.MosaicStickerItemClickPresenter;
import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.sticker.icon.view.DownloadedStickerPresenter;
import app.sticker.icon.view.LocationStickerPresenter;
import app.sticker.icon.view.StickerCoverPresenter;
import app.sticker.icon.view.StickerDetailPresenter;
import app.sticker.icon.view.StickerSelectPresenter;
import app.sticker.icon.view.StickerTagPresenter;
import app.util2.ViewUtils;

public class StickerListAdapter extends BaseItemAdapter<StickerInfo> {

    @Override
    public int getItemViewType(int position) {
        // Returning the item's own type means views are recycled only between items of the same
        // type.
        return getItem(position).type;
    }

    @Override
    public ItemPresenter<StickerInfo> createPresenter(int viewType) {
        ItemPresenter<StickerInfo> presenter = new ItemPresenter<>();

        // Type 0 gets only the tag presenter and 1000–1003 get only the select presenter. Every
        // other type starts with a cover presenter, and the second child sets the behavior: type 3
        // adds mosaic click handling, for example, and an unlisted type adds the
        // downloaded-sticker presenter.
        switch (viewType) {
            case 0: {
                presenter.addChild(0, new StickerTagPresenter());
                break;
            }

            case 4: {
                presenter.addChild(0, new StickerCoverPresenter());
                presenter.addChild(0, new LocalImageStickerClickPresenter());
                break;
            }

            case 3: {
                presenter.addChild(0, new StickerCoverPresenter());
                presenter.addChild(0, new MosaicStickerItemClickPresenter());
                break;
            }

            case 3000: {
                presenter.addChild(0, new StickerCoverPresenter());
                presenter.addChild(0, new StickerDetailPresenter());
                break;
            }

            case 1000:
            case 1001:
            case 1002:
            case 1003: {
                presenter.addChild(0, new StickerSelectPresenter());
                break;
            }

            case 2000:
            case 2001:
            case 2002:
            case 2003: {
                presenter.addChild(0, new StickerCoverPresenter());
                // State 102 is the source string the search fragment stores from its arguments. It
                // is read once when the presenter is made, so a later change to that state does
                // not reach existing presenters.
                presenter.addChild(0, new LocationStickerPresenter((String) getState(102)));
                break;
            }

            default: {
                presenter.addChild(0, new StickerCoverPresenter());
                presenter.addChild(0, new DownloadedStickerPresenter());
                break;
            }
        }

        return presenter;
    }

    @Override
    public View createView(ViewGroup viewGroup, int viewType) {
        // Example: type 1002 inflates date_sticker_2 and gets StickerSelectPresenter. Type 2000
        // has no case here, so it uses the generic item layout while still getting the location
        // presenter.
        switch (viewType) {
            case 0: {
                return ViewUtils.inflate3(viewGroup, R.layout.icon_sticker_item);
            }

            case 3000: {
                return ViewUtils.inflate3(viewGroup, R.layout.icon_sticker_item);
            }

            case 4: {
                return ViewUtils.inflate3(viewGroup, R.layout.icon_sticker_item);
            }

            case 3: {
                return ViewUtils.inflate3(viewGroup, R.layout.icon_sticker_item);
            }

            case 1000: {
                return ViewUtils.inflate3(viewGroup, R.layout.date_sticker_0);
            }

            case 1001: {
                return ViewUtils.inflate3(viewGroup, R.layout.date_sticker_1);
            }

            case 1002: {
                return ViewUtils.inflate3(viewGroup, R.layout.date_sticker_2);
            }

            case 1003: {
                return ViewUtils.inflate3(viewGroup, R.layout.date_sticker_3);
            }

            case 2001: {
                return ViewUtils.inflate3(viewGroup, R.layout.address_sticker_1);
            }

            case 2002: {
                return ViewUtils.inflate3(viewGroup, R.layout.address_sticker_2);
            }

            case 2003: {
                return ViewUtils.inflate3(viewGroup, R.layout.address_sticker_3);
            }
        }

        return ViewUtils.inflate3(viewGroup, R.layout.icon_sticker_item);
    }
}
