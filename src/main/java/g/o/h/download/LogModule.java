/*
 * Marker type that lets the registry pick out the logging module among the configured modules.
 */
package g.o.h.download;

public interface LogModule extends Module {
}
