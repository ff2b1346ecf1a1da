/*
 * Shows a message's sent time on every row and adds a date label above it when the day changes.
 * The previous row comes from the binder's item list. A date is shown when the row is first in the
 * list or when TimeUtil.isSameDay reports a different day from the previous row.
 */
package app.message.type;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.message.R;

import androidx.annotation.NonNull;

import app.core.im.task.Message2;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.message.link.TimeUtil;

public class MessageTimeViewHolder extends ItemPresenter<Message2> {

    public TextView timeText;
    public TextView dateText;

    @Override
    public void onViewAttached() {
        super.onViewAttached();

        timeText = findChildView(R.id.message_time);
        dateText = findChildView(R.id.message_date);
    }

    @Override
    public void bindItem(@NonNull Message2 message, @NonNull ItemViewHolder.HolderContext holderContext) {
        super.bindItem(message, holderContext);
        // The date is shown for the first item or when the day differs from the previous item's
        // sent time. For example, index 3 is compared with index 2.
        int index = getContext3().getBinder().getItems().indexOf(message);
        int lastIndex = index - 1;
        long time = message.getSentTime();
        // When there is no previous row, lastTime is 0; the index == 0 check below shows the date
        // anyway.
        long lastTime = lastIndex >= 0 ? ((Message2) getContext3().getBinder().getItems().get(lastIndex)).getSentTime() : 0;
        if (index == 0 || !TimeUtil.isSameDay(time, lastTime)) {
            dateText.setVisibility(View.VISIBLE);
            dateText.setText(TimeUtil.formatDate(time));
        } else {
            dateText.setVisibility(View.GONE);
        }
        timeText.setVisibility(View.VISIBLE);
        timeText.setText(TimeUtil.formatTime(time));

    }
}
