/*
 * Handles the detail page's back click by tagging the hosting activity with source "BACK" and then
 * running its default back handling.
 */
package app.detail.presenter;

import app.detail.back.DetailBackPresenter;
import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.PhotoDetailActivity;

public class BackClickHandler extends DetailBackPresenter<DetailFeed, DetailHolder> {
    @Override
    public void onBackClick() {
        // The cast throws ClassCastException if this presenter runs under any other activity type.
        PhotoDetailActivity activity = (PhotoDetailActivity) getViewContext();
        activity.setSourceTag("BACK");
        activity.callSuperOnBackPressed();
    }
}
