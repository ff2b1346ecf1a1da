/*
 * Empty base class with only a public no-argument constructor and no state.
 */
package app.stat.model.base;

public class StatBase {
    public StatBase() {
    }
}
