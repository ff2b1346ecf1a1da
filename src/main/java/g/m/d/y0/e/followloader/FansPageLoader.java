/*
 * Loads the fans list by reporting page type 2 to the shared follow-user loader.
 */
package g.m.d.y0.e.followloader;

import ui.refresh.RefreshRecyclerFragment;

public class FansPageLoader extends FollowUserLoader {
    public FansPageLoader(String userId,RefreshRecyclerFragment rxFragment) {
        super(userId,rxFragment);
    }

    @Override
    public int getPageType(){
        return 2;
    }
}
