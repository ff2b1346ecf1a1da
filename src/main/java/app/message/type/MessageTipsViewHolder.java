/*
 * Shows an error tip under a message, using the MessageErrorHelper kept in state slot 10 of the
 * holder context. The tip is shown when the helper reports a displayable error for this message
 * and hidden otherwise.
 */
package app.message.type;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.message.R;

import androidx.annotation.NonNull;

import app.core.im.task.Message2;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.message.link.MessageErrorHelper;

public class MessageTipsViewHolder extends ItemPresenter<Message2> {

    public TextView tipsText;

    @Override
    public void onViewAttached() {
        super.onViewAttached();

        tipsText = findChildView(R.id.message_tips);
    }

    @Override
    public void bindItem(@NonNull Message2 message, @NonNull ItemViewHolder.HolderContext holderContext) {
        super.bindItem(message, holderContext);

        // If the slot is not a MessageErrorHelper, the cast throws; if it is empty, the call below
        // throws.
        MessageErrorHelper errorHelper = (MessageErrorHelper) getContext3().getState(10);
        if (errorHelper.hasDisplayableError(message)) {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(errorHelper.getErrorMessage(message));
        } else {
            tipsText.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so a recycled row keeps no stale message.
            tipsText.setText("");
        }
    }
}
