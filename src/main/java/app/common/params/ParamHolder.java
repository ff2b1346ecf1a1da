/*
 * Class whose constructor accepts an int value but stores no fields.
 */
package app.common.params;

public class ParamHolder {

    public ParamHolder(int value) {
    }
}
