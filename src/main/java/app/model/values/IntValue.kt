/*
 * Immutable wrapper that holds a single Int in its value property.
 */
package app.model.values

class IntValue(val value: Int)
