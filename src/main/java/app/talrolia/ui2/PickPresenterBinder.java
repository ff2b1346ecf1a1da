/*
 * Builds the picker page's presenter tree in the constructor, attaching each child presenter to a
 * view id; the background, lifecycle and tab presenters are added under id 0 instead of a specific
 * view.
 */
package app.talrolia.ui2;

import com.dalrario.kwik.talrolia.R;

public class PickPresenterBinder extends PickPresenterBase {

    public PickPresenterBinder() {
        addChild(R.id.spacing_view, new SelectedSpacingPresenter());
        addChild(R.id.selected_view, new SelectedListPresenter());
        addChild(R.id.album_name_panel, new AlbumNamePresenter());
        addChild(R.id.close_btn, new CloseButtonPresenter());
        addChild(R.id.next_click_area, new PickNextPresenter());
        addChild(R.id.view_pager, new PreviewPagerPresenter());
        addChild(R.id.album_background, new AlbumPanelPresenter());
        addChild(R.id.pick_info, new PickInfoPresenter());
        addChild(R.id.grant_permission_hint_view, new PermissionHintPresenter());

        addChild(0, new PanelBackgroundPresenter());
        addChild(0, new ActivityLifecyclePresenter());
        addChild(0, new TabPagerPresenter());
    }
}
