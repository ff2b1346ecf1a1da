/*
 * Handles close requests from both the button and the page listener. With the album panel open it
 * posts EmptyMarker to close the panel; otherwise it finishes the activity, first asking for
 * confirmation when any media is picked.
 */
package app.talrolia.ui2;

import android.widget.ImageView;

import com.dalrario.kwik.talrolia.R;

import app.config.DrawableBuilder;
import app.design.bottomdialog.ThemedDialogFragment;
import g.m.d.h1.crop.state.CropState;
import g.m.d.h1.model.EmptyMarker;
import app.talrolia.model.TalroLiaPageModel;
import app.talrolia.model.TalroLiaState;
import g.m.d.h1.state.PickerHolder;
import app.page.ThemedPageActivity;
import app.util2.DialogUtils;

import drawable.state.StateDrawableBuilder;

public class CloseButtonPresenter extends PickPresenterBase {

    public ImageView closeButton;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        closeButton = (ImageView) findChildView(R.id.close_btn);
    }

    @Override
    public void onBind2(@androidx.annotation.NonNull TalroLiaPageModel object, @androidx.annotation.NonNull PickerHolder context) {
        super.onBind2(object, context);
        CropState navState = getNavState();

        if (!isModelBound()) {
            // Tinted close icon with a lighter tint while pressed.
            StateDrawableBuilder closeDrawable = DrawableBuilder
                    .tinted(R.drawable.ic_titlebar_close, R.color.color_222222);
            closeDrawable.pressedColor(R.color.color_66222222);
            closeDrawable.withSelected(true);
            closeButton.setImageDrawable(closeDrawable.build());

            closeButton.setOnClickListener((v) -> onCloseClicked());
            // The same handler serves as page listener; its boolean reports whether the event was
            // consumed.
            context.activity.addPageListener(this::onCloseClicked);
        }
    }

    public boolean onCloseClicked() {
        PickerHolder context = getContext3();
        ThemedPageActivity activity = context.activity;
        // Returns false, not handled, when the activity is gone.
        if (activity == null) {
            return false;
        }
        TalroLiaState pickState = getPickState();
        CropState navState = getNavState();

        if (pickState.mode == 0) {
            // With picks present a dialog appears, where Cancel does nothing and Exit finishes the
            // activity; with no picks the activity finishes at once.
            if (pickState.pickedMedias.size() > 0) {
                ThemedDialogFragment.DialogBuilder dialogBuilder = new ThemedDialogFragment.DialogBuilder();
                dialogBuilder.setMessageRes(R.string.record_exit_prompt);
                dialogBuilder.setNegativeButtonRes(R.string.cancel, null);
                dialogBuilder.setPositiveButtonRes(R.string.exit, (d) -> activity.finish());
                DialogUtils.showDialog(activity, dialogBuilder.create());
            } else {
                activity.finish();
            }
            return true;
        } else if (pickState.mode == 1) {
            navState.callbackRegistry.post(new EmptyMarker());
            return true;
        } else {
            return false;
        }
    }
}
