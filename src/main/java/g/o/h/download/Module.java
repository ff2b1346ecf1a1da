/*
 * Common contract for pluggable modules, each set up once with a Context.
 */
package g.o.h.download;

import android.content.Context;

public interface Module {
    void initialize(Context context);
}
