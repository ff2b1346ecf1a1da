package com.facebook;

/**
 * Stand-in for the Facebook SDK's error (a sign-in service this build does not include).
 */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
