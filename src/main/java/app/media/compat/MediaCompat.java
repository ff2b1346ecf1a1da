/*
 * Empty interface; implementing classes gain no methods or obligations.
 */
package app.media.compat;

public interface MediaCompat {
}
