package app.ui;

import g.i.e.k_2;
import g.i.e.m_2;
import g.i.e.n_2;
import g.i.e.o_2;

public class ValueReader {
    public static final n_2 emptyNode = new n_2();

    /**
     * A key that is present but holds a null value counts as false.
     */
    public static boolean getBooleanFlag(m_2 node, String key) {
        return node.y(key) && !node.t(key).l();
    }

    /**
     * Returns the value for the key, or null when it is missing or null; primitive values are parsed again from
     * their string form.
     */
    public static k_2 getNodeOrNull(m_2 node, String key) {
        if (!node.y(key)) {
            return null;
        }
        k_2 value = node.t(key);
        if (value.l()) {
            return null;
        }
        // Values that are not of type o_2 are returned as they are.
        return !(value instanceof o_2) ? value : emptyNode.a(value.j());
    }

    /**
     * The cast to o_2 happens only after n() returns true. A missing key, a null result or any
     * failed check returns the default.
     */
    public static boolean getBooleanOr(m_2 node, String key, boolean defaultValue) {
        k_2 value = node.t(key);
        return (value == null || !value.n() || !((o_2) value).q()) ? defaultValue : value.a();
    }

    public static int getIntOr(m_2 node, String key, int defaultValue) {
        k_2 value = node.t(key);
        return (value == null || !value.n() || !((o_2) value).s()) ? defaultValue : value.d();
    }

    public static long getLongOr(m_2 node, String key, long defaultValue) {
        k_2 value = node.t(key);
        return (value == null || !value.n() || !((o_2) value).s()) ? defaultValue : value.i();
    }

    public static String getStringOr(m_2 node, String key, String defaultValue) {
        k_2 value = node.t(key);
        // Any value that passes n() is returned as its string form, without a type check.
        return (value == null || !value.n()) ? defaultValue : value.j();
    }
}
