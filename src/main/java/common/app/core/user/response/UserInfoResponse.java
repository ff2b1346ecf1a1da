package common.app.core.user.response;

/**
 * A user-info answer: the profile whose non-null values a QUser takes over
 * (QUser.updateFromInfo). Gson fills it by field name.
 */
public class UserInfoResponse {

    public Profile profile;

    public static class Profile {
        public String id;
        public String name;
        public String sex;
        public String avatar;
        public String avatarSmall;
        public String avatarLarge;
    }
}
