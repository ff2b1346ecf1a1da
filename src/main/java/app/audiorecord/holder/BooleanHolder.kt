/*
 * Wraps one immutable Boolean value in a class instance.
 */
package app.audiorecord.holder

class BooleanHolder(val value: Boolean)
