/*
 * Carries no data; PymkFollowPresenter posts it after a bound user's follow status changes.
 */
package app.homepage.pymk

class RefreshPymkEvent
