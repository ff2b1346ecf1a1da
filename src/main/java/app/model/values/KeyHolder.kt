/*
 * Holds one mutable text string that callers can read and replace.
 */
package app.model.values

class KeyHolder(var text: String)
