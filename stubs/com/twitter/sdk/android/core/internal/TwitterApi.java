package com.twitter.sdk.android.core.internal;

/**
 * Stand-in for the Twitter kit's API description (a sign-in service this build does not
 * include), handed to its token service.
 */
public class TwitterApi {
}
