/*
 * Empty interface declaring no methods, so implementations need no code.
 */
package app.model.api;

public interface ApiService {
}
