/*
 * Constructed with a boolean, it holds no fields and has no methods.
 */
package app.search.util2;

public class ExploreFlag {
    public ExploreFlag(boolean debug) {}
}
