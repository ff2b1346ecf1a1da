/*
 * Impression tracker for User items whose viewport-idle callback is empty and does not call the
 * base method, so an idle scroll state starts no impression work from here.
 */
package app.rentarel.tips;

import androidx.recyclerview.widget.RecyclerView;

import impression.recycler.ImpressionTracker;

import com.dalrario.kwik.model.user.User;

public class NoIdleImpressionTracker extends ImpressionTracker<User> {

    @Override
    public void onViewportIdle(RecyclerView recyclerView) {

    }
}
