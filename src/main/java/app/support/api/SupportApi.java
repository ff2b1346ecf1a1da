/*
 * Declares an empty interface; implementing it adds no required methods.
 */
package app.support.api;

public interface SupportApi {
}
