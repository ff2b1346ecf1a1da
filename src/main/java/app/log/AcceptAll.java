/*
 * Accepts any Checkable, null included, without reading it.
 */
package app.log;

public final class AcceptAll {

    public static boolean accept(Checkable checkable) {
        return true;
    }
}
