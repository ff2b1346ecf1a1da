/*
 * Immutable wrapper that holds a single Char in its value property.
 */
package app.model.values

class CharValue(
    val value: Char
)
