/*
 * Immutable holder of one enabled flag, set at construction.
 */
package shoot.state

class EnabledState(val enabled: Boolean)
