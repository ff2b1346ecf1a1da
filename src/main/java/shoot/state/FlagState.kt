/*
 * Immutable holder of one isEnabled flag, set at construction.
 */
package shoot.state

class FlagState(val isEnabled: Boolean)
