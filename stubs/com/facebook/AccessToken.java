/*
 * Holds a token, user id, expiry and permission set, each returned as given.
 */
package com.facebook;

import java.util.Date;
import java.util.Set;

/**
 * Stand-in for a Facebook access token (a sign-in service this build does not include).
 */
public final class AccessToken {
    private final String token;
    private final String userId;
    private final Date expires;
    private final Set<String> permissions;

    public AccessToken(String token, String userId, Date expires, Set<String> permissions) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
        this.permissions = permissions;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Date getExpires() {
        return expires;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
