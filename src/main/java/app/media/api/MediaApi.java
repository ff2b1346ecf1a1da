/*
 * Declares an empty interface with no methods or constants to implement.
 */
package app.media.api;

public interface MediaApi {
}
