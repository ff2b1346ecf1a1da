package app.message.type;

import androidx.annotation.NonNull;

import app.core.im.task.Message2;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import message.tracking.MessageTracker;

public class FlaggedMessageViewHolder extends ItemPresenter<Message2> {

    @Override
    public void bindItem(@NonNull Message2 message, @NonNull ItemViewHolder.HolderContext holderContext) {
        super.bindItem(message, holderContext);
        // Stats are logged only when the sender is exactly "1", and again on every bind of that row.
        if ("1".equals(message.getSender())) {
            MessageTracker.logOfficialMessageStat(message);
        }
    }
}
