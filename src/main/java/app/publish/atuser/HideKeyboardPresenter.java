/*
 * Hides the soft keyboard when a press starts inside the hook layout but outside the title view.
 */
package app.publish.atuser;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.dalrario.kwik.publish.R;

import app.publish.draft.DraftInfo;
import app.publish.atuser.params.PublishCallerContext;
import app.util2.KeyboardUtils;

public final class HideKeyboardPresenter extends BasePublishPresenter {
    public View titleView;
    public View hookHideKeyboardLayout;
    /**
     * Reused for every touch so no Rect is allocated per event.
     */
    public final Rect visibleRect = new Rect();

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        this.titleView = this.findChildView(R.id.title_view);
        this.hookHideKeyboardLayout = this.findChildView(R.id.hook_hide_keyboard_layout);
    }

    @SuppressLint({ "ClickableViewAccessibility" })
    @Override
    public void onBind(final DraftInfo draftInfo, final PublishCallerContext callerContext) {
        super.onBind(draftInfo, callerContext);
        this.hookHideKeyboardLayout.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // The title's visible rect is taken fresh on each press and compared with the
                // event's raw screen coordinates.
                this.titleView.getGlobalVisibleRect(this.visibleRect);
                if (!this.visibleRect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                    KeyboardUtils.hideKeyboard(this.getCallerContext().activity);
                }
            }
            // Returning false leaves the touch unconsumed, so the view's own touch handling still
            // runs.
            return false;
        });
    }
}
