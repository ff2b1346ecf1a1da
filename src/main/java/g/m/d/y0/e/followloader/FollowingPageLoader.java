/*
 * Loads the following list by reporting page type 1 to the shared follow-user loader.
 */
package g.m.d.y0.e.followloader;

import ui.refresh.RefreshRecyclerFragment;

public class FollowingPageLoader extends FollowUserLoader {

    public FollowingPageLoader(String userId,RefreshRecyclerFragment rxFragment) {
        super(userId,rxFragment);

    }

    @Override
    public int getPageType(){
        return 1;
    }
}
