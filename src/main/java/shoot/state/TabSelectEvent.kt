package shoot.state

/**
 * Event carrying a selected tab id; TabViewHandler acts on "photo" and "shoot".
 */
class TabSelectEvent(val tabId: String)
