/*
 * Pairs a user with a list of feeds; equality and hash depend only on the user, so two instances
 * with the same user match whatever their works lists hold.
 */
package app.model.content;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.user.User;

import java.util.List;
import java.util.Objects;

public final class WorksUserInfo {
    @SerializedName(value = "user")
    public User mUser;

    @SerializedName(value = "works")
    public List<Feed> mRepresentativeWorks;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof WorksUserInfo)) {
            return false;
        }

        WorksUserInfo otherInfo = (WorksUserInfo) obj;
        // Objects.equals lets two null users compare equal.
        return Objects.equals(mUser, otherInfo.mUser);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mUser);
    }
}
