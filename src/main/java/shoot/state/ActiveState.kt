/*
 * Immutable holder of one active flag, set at construction.
 */
package shoot.state

class ActiveState(val active: Boolean)
