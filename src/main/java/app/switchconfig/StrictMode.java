/*
 * Global flag; when set, SwitchConfigStore throws on use before initialization.
 */
package app.switchconfig;

public class StrictMode {
    public static boolean strictMode;

    public static boolean isStrictMode() {
        return strictMode;
    }
}
