/*
 * Empty callback interface with no methods for implementers to provide.
 */
package app.support.util;

public interface SupportCallback {

}
