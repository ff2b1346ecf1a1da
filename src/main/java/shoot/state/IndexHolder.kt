/*
 * Immutable holder of one integer index, set at construction.
 */
package shoot.state

class IndexHolder(val index: Int)
