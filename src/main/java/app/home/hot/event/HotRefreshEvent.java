/*
 * Empty marker event; HotHomeFragment posts it on EventBus after a slow load.
 */
package app.home.hot.event;

public class HotRefreshEvent {

}
