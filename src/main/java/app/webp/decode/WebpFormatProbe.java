/*
 * Checks a header with three tests and returns one of three WebP formats, or the fallback constant
 * when neither outer test matches.
 */
package app.webp.decode;

import g.g.v.d.g_2;

/**
 * Detects lossless and extended webp images.
 */
public class WebpFormatProbe implements g.g.b0.c_2.a {

    @Override
    public g.g.b0.c_2 a(final byte[] imageHeaderBytes, final int headerSize) {
        g_2.b(g.g.v.l.c_2.h(imageHeaderBytes, 0, headerSize));
        if (g.g.v.l.c_2.f(imageHeaderBytes, 0)) {
            return g.g.b0.b_2.g;
        }
        if (g.g.v.l.c_2.c(imageHeaderBytes, 0, headerSize)) {
            // Reached only when the preceding test passes, so b_2.i narrows the b_2.h case.
            if (g.g.v.l.c_2.d(imageHeaderBytes, 0)) {
                return g.g.b0.b_2.i;
            }
            return g.g.b0.b_2.h;
        }
        return g.g.b0.c_2.c;
    }

    @Override
    public int b() {
        return 21;
    }

}
