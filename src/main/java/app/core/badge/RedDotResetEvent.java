/*
 * Marker event with no fields; its class alone identifies it.
 */
package app.core.badge;

public class RedDotResetEvent {}
