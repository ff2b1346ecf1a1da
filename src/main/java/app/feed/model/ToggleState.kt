/*
 * Holds a single enabled flag for a toggle.
 */
package app.feed.model

class ToggleState(val enabled: Boolean)
