/*
 * Declares one boolean query, isEnabled2, for implementers to answer.
 */
package app.log;

public interface Checkable {

    boolean isEnabled2();

}
