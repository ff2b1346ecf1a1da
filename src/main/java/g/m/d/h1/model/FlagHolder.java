/*
 * Holds one boolean flag that can be changed after it is built.
 */
package g.m.d.h1.model;

public class FlagHolder {
    public boolean flag;
}
