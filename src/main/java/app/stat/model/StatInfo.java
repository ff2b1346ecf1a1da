/*
 * Read-only view of a stat entry's identifiers, type, index, source, parameters and enabled flag.
 */
package app.stat.model;

public interface StatInfo {
    String getChannel();

    String getExtra();

    int getIndex();

    String getId();

    String getName();

    String getParams();

    String getSource();

    int getType();

    boolean isEnabled();
}
