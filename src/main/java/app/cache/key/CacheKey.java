/*
 * Declares an empty interface that types can implement without adding any methods.
 */
package app.cache.key;

public interface CacheKey {

}
