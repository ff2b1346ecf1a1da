/*
 * Declares a class with no fields, members or constructor parameters.
 */
package app.audiorecord.holder

class EmptyHolder
