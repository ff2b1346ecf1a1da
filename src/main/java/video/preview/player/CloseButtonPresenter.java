/*
 * Sets up the close icon of the preview page: on bind it sets the image, makes a click call the
 * activity's onBackPressed, and applies touch bounce feedback.
 */
package video.preview.player;

import android.widget.ImageView;

import com.dalrario.kwik.talrolia.R;

import androidx.annotation.NonNull;

import app.util2.TouchFeedback;

public final class CloseButtonPresenter extends VideoPagePresenter {

    public ImageView closeView;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        closeView = (ImageView) findChildView(R.id.close_view);
    }

    @Override
    public void onBind(@NonNull PreviewParams model, @NonNull PlayerContext playerContext) {
        super.onBind(model, playerContext);
        closeView.setImageResource(R.drawable.ic_titlebar_close_shadow);
        // The activity is read from the caller context when the click happens.
        closeView.setOnClickListener(v-> getCallerContext().activity.onBackPressed());
        TouchFeedback.applyBounce(closeView);
    }

}
