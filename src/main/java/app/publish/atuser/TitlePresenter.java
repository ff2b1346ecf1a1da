/*
 * Sets the styled "publish" title on the bound view and hides it under the same draft-URI
 * condition BackPresenter uses to route back into an editor.
 */
package app.publish.atuser;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.publish.R;

import app.edit.draft2.DraftPathChecker;
import app.publish.draft.DraftInfo;
import app.publish.atuser.params.PublishCallerContext;
import app.theme.view.ThemeViews;

public class TitlePresenter extends BasePublishPresenter {
    @Override
    public void onBind(final DraftInfo draftInfo, final PublishCallerContext callerContext) {
        super.onBind(draftInfo, callerContext);
        // The bound view is cast to TextView, so this presenter must be attached to a TextView.
        ThemeViews.setStyledTextRes(1, (TextView) this.getView(), R.string.publish);
        // The title hides only for an existing draft opened through a draft URI.
        if (!TextUtils.isEmpty(this.getModel().draftId) && DraftPathChecker.isDraftUri(callerContext.activity)) {
            this.getView().setVisibility(View.GONE);
        }
    }
}
