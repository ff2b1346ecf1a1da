package kuaishou.perf.util.tool;

import java.lang.reflect.Method;

/**
 * Stand-in for the perf SDK's ART method hook (a native library no registry serves, which swaps a
 * method's code for another's). No method can be replaced here, so a hook is refused with an
 * exception, which the block monitor's set-up logs.
 */
public final class ArtHookUtil {
    private ArtHookUtil() {
    }

    public static void hook(Method target, Method replacement) {
        throw new UnsupportedOperationException("no ART hook for " + target.getName());
    }
}
