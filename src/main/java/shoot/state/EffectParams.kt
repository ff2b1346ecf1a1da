/*
 * Immutable effect setting; it is disabled with a zero ratio unless these are given.
 */
package shoot.state

class EffectParams(val index: Int, val enabled: Boolean = false, val ratio: Float = 0.0f)
