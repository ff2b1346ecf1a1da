/*
 * Holds five public string fields with no behaviour.
 */
package app.info;

public class StringRecord {

    public String first, second, third, fourth, fifth;
}
