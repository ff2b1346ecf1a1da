/*
 * Declares the single test ListDiffCallback uses to compare list items.
 */
package list;

public interface Identifiable {

    public boolean isSameAs(Object other);
}
