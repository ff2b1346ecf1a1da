/*
 * A public type constructed from a code string and a number string.
 */
package account.mobile;

public class StringPair {
    public StringPair(String code, String number) {
    }
}
