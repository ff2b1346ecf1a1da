/*
 * Holds a User and an optional error. Only the three-argument constructor given a non-null
 * throwable sets error and makes failed true. Every other construction leaves error null and
 * failed false. The name argument is not stored by either constructor.
 */
package app.feed.model;

import com.dalrario.kwik.model.user.User;

public class UserResult {
    public User user;
    public Throwable error;
    public boolean failed;

    public UserResult(User currentUser, String name) {
        user = currentUser;
    }

    public UserResult(User currentUser, String name, Throwable throwable) {
        user = currentUser;
        if (throwable != null) {
            this.error = throwable;
            this.failed = true;
        }
    }
}
