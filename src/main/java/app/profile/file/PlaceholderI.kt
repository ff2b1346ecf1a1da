/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package app.profile.file

class PlaceholderI
