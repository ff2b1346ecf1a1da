/*
 * Holds one visible flag and no other state.
 */
package app.feed.model

class VisibilityState(val visible: Boolean)
