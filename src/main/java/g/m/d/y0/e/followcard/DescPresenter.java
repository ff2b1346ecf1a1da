/*
 * Shows the user's text in the item's TextView, and hides the view entirely when that text is
 * empty.
 */
package g.m.d.y0.e.followcard;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.model.user.User;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.user.util.UserPropertiesKt;

public class DescPresenter extends ItemPresenter<User> {

    @Override
    public void onBind(User model, ItemViewHolder.HolderContext context) {
        super.onBind(model, context);
        TextView userDesc = (TextView) getView();
        // A null or empty text gives GONE, so the row takes no space instead of showing a blank
        // line.
        if (!TextUtils.isEmpty(UserPropertiesKt.getText(model))) {
            userDesc.setVisibility(View.VISIBLE);
            userDesc.setText(UserPropertiesKt.getText(model));
        } else {
            userDesc.setVisibility(View.GONE);
        }
    }
}
