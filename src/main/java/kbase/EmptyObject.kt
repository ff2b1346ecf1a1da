/*
 * Declares a singleton with no members, so every reference yields one instance.
 */
package kbase

object EmptyObject
