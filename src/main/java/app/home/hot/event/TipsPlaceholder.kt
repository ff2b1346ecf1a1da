/*
 * Declares an empty class with no state or members.
 */
package app.home.hot.event

class TipsPlaceholder
