package shoot.state

/**
 * The constructor takes an Int but stores no property, so instances expose nothing.
 */
class IntHolder(value: Int)
