package shoot.state

/**
 * Event carrying an Int visibility value and an offset that defaults to 0.
 */
class VisibilityEvent(val visible: Int, val offset: Int = 0)
