package app.webp.decode;

import g.g.v.d.g_2;

/**
 * Utility class to detect whether the image is simple webp
 */
public class WebpSimpleProbe implements g.g.b0.c_2.a {

    @Override
    public g.g.b0.c_2 a(final byte[] imageHeaderBytes, final int headerSize) {
        g_2.b(g.g.v.l.c_2.h(imageHeaderBytes, 0, headerSize));
        // Only g.g.b0.b_2.f is reported; any other header yields g.g.b0.c_2.c.
        if (g.g.v.l.c_2.g(imageHeaderBytes, 0)) {
            return g.g.b0.b_2.f;
        }
        return g.g.b0.c_2.c;
    }

    @Override
    public int b() {
        return 20;
    }

}
