/*
 * Back-press listener for the home activity. When the current page is not HomeMainFragment, it
 * navigates to "home" and consumes the press; otherwise it returns false and leaves the press
 * unconsumed.
 */
package app.core.home.back;

import com.dalrario.kwik.homepage.HomeActivity;

import app.page.BackPressListener;
import app.core.home.feed.HomeMainFragment;

public final class HomeBackHandler implements BackPressListener {
    public HomeActivity activity;

    public HomeBackHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onBackPressed() {
        if (!(activity.getPageInfo() instanceof HomeMainFragment)) {
            activity.navigate("home");
            return true;
        }
        return false;
    }
}
