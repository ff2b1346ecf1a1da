/*
 * Empty listener interface; implementing classes take on no methods.
 */
package app.support.util;

public interface SupportListener {
}
