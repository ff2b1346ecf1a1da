/*
 * Holds one Bundle as a read-only property under its own type.
 */
package g.m.d.f1.placeholder

import android.os.Bundle

class ExtraBundle(val data: Bundle)
