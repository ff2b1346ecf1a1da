/*
 * Empty interface that TypedMarker and ValueSource extend, with no members itself.
 */
package ralratra

interface BaseMarker
