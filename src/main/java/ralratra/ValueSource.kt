package ralratra

/**
 * Adds no members beyond those BaseSource declares.
 */
interface ValueSource : BaseSource
