/*
 * Pairs a user id with one boolean flag.
 */
package app.feed.model

class UserStatus2(val userId: String, val flag: Boolean)
