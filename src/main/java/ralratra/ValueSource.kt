package ralratra

/**
 * A marker with no members, like the others under BaseMarker.
 */
interface ValueSource : BaseMarker
