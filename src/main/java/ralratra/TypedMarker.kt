package ralratra

/**
 * 范型标记器
 */
interface TypedMarker<T> : BaseMarker
