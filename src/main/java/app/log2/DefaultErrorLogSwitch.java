/*
 * Switch that reports its public enabled flag, which starts true and can be flipped directly.
 */
package app.log2;

public final class DefaultErrorLogSwitch implements ErrorLogSwitch {

    public DefaultErrorLogSwitch(String tag) {
    }

    public boolean enabled = true;

    @Override
    public boolean enableErrorLog() {
        return enabled;
    }
}
