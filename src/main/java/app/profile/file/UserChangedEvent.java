package app.profile.file;

import com.dalrario.kwik.model.user.User;

/**
 * Posted on the profile page's bus with the user as the server or a publish last gave it; the page
 * keeps this instance and binds it again.
 */
public class UserChangedEvent {
    public final User user;

    public UserChangedEvent(User user) {
        this.user = user;
    }
}
