package base.lib.app.status.friend.model;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.user.User;

import java.util.ArrayList;
import java.util.List;

/** One friend in the friends' status list, with the statuses of theirs that a page brought. */
public class FriendsStatusItem {

  public final User mUser;
  public final List<Feed> mStatuses = new ArrayList<>();
  /** Set when the friend is among the unvisited statuses the screen was opened with. */
  public boolean mUnvisited;

  public FriendsStatusItem(User user) {
    mUser = user;
  }
}
