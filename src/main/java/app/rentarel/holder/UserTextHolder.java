/*
 * Shows a one-line text for the user with runs of whitespace collapsed, and hides the view when
 * the text is empty. The view is tagged with the user id. An async callable's result replaces the
 * text only if it is non-empty and the tag still matches that id, so a recycled row never shows
 * another user's text.
 */
package app.rentarel.holder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.pymk.R;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.network.scheduler.RxSchedulers;
import app.user.util.UserPropertiesKt;

import io.reactivex.internal.functions.Functions;

public class UserTextHolder extends ItemPresenter<User> {

    public TextView textView;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        textView = getView2().findViewById(R.id.text);
    }

    @Override
    @SuppressLint("CheckResult")
    public void bindItem(User user, ItemViewHolder.HolderContext context) {
        super.bindItem(user, context);
        textView.setSingleLine();
        if (TextUtils.isEmpty(UserPropertiesKt.getText(user))) {
            // GONE gives up the space, and clearing the text stops a recycled view from keeping
            // the last user's text.
            textView.setVisibility(View.GONE);
            textView.setText("");
        } else {
            textView.setVisibility(View.VISIBLE);
            // Example: "hi\n\n  there" becomes "hi there".
            textView.setText(UserPropertiesKt.getText(user).replaceAll("\\s+", " "));
        }

        // The tag is read again in the async callback to detect that the row has since been bound
        // to another user.
        textView.setTag(UserPropertiesKt.getUserId(user));

        // The callable runs on the IO scheduler and its result is handled on the app scheduler.
        // Errors go to an empty consumer, so they are dropped.
        io.reactivex.Observable.fromCallable(() -> "")
                .subscribeOn(RxSchedulers.IoScheduler)
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe(text -> {
                    // Only apply the text while the view still shows the same user.
                    if (!TextUtils.isEmpty(text)
                            && TextUtils.equals(String.valueOf(textView.getTag()),
                            UserPropertiesKt.getUserId(user))) {

                        textView.setVisibility(View.VISIBLE);
                        textView.setText(text);
                    }
                }, Functions.emptyConsumer());

    }

}
