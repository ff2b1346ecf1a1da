/*
 * Enables long-press handling on feed cards that do not belong to the signed-in user, handing long
 * presses and raw touches to the given PhotoReducer. It also plays a one-time vertical entry
 * animation for positions flagged in the view's extras. LongPressEnableEvent and
 * LongPressDisableEvent toggle the handlers on every card registered with EventBus, and
 * registration lasts from attach to destroy.
 */
package app.feed.cardtext;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.model.user.User;


import feed.blocklist.PhotoReducer;
import app.feed.model.LongPressEnableEvent;
import app.feed.model.LongPressDisableEvent;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;

import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class LongPressPresenter extends ItemPresenter<Feed> {

    public final PhotoReducer touchListener;

    public LongPressPresenter(final PhotoReducer touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        EventBus.getDefault().unregister(this);
    }

    public final void bindLongPress() {
        if (getView2() == null) {
            return;
        }
        // Returning true consumes the long click. The reducer also receives every touch on the
        // card through the touch listener.
        getView2().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                touchListener.show(view, getModel());
                return true;
            }
        });
        getView2().setOnTouchListener(touchListener);
    }

    @Override
    public void bindItem(Feed model, ItemViewHolder.HolderContext context) {
        super.bindItem(model, context);

        User user = model.mUser;
        // The signed-in user's own feeds get no long-press handling; a missing user or profile
        // falls through to binding it.
        if (user != null && user.profile != null && TextUtils.equals(Me.getInstance().getUserId(), model.mUser.profile.getId())) {
            unbindLongPress();
        } else {
            bindLongPress();
        }

        int position = getPosition();
        // The position set is shared through the extras. Removing the position after starting
        // makes the animation run once per flagged position.
        Set<Integer> animatePositions = getExtra2(R.id.extra_animate_positions);
        if (animatePositions != null && animatePositions.contains(position)) {
            int translateDistance = getExtra2(R.id.extra_translate_distance);
            // The card moves from a vertical offset of translateDistance pixels to its resting
            // place over 300 ms with a fast-out-slow-in curve.
            TranslateAnimation animation = new TranslateAnimation(0, 0, translateDistance, 0);
            animation.setDuration(300);
            animation.setInterpolator(new FastOutSlowInInterpolator());
            getView2().startAnimation(animation);
            animatePositions.remove(position);
        }
    }

    public final void unbindLongPress() {
        if (getView2() == null) {
            return;
        }
        getView2().setOnLongClickListener(null);
        getView2().setOnTouchListener(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LongPressEnableEvent event) {
        bindLongPress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LongPressDisableEvent event) {
        unbindLongPress();
    }
}
