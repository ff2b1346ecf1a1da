/*
 * Declares an empty interface with no methods or constants to implement.
 */
package app.text.api;

public interface TextApi {
}
