/*
 * Builds a decoder registry. Only when the flag is set and the device runs Android P (API 28) or
 * newer, it adds four WebP formats, each paired with a probe and a fresh WebpImageDecoder. Each of
 * those decoders allocates its own pool of 16 KB buffers.
 */
package app.webp.decode;

import android.os.Build;

import g.g.c0.k.c0;

public final class WebpDecoderFactory {
    public static g.g.c0.g.c_2 createRegistry(c0 poolFactory, final boolean isWebpDecoderEnable) {
        final g.g.c0.g.c_2.b_2 registryBuilder = g.g.c0.g.c_2.c();
        if (isWebpDecoderEnable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            registryBuilder.c(g.g.b0.b_2.f, new WebpSimpleProbe(),
                    new WebpImageDecoder(poolFactory));
            registryBuilder.c(g.g.b0.b_2.g, new WebpFormatProbe(),
                    new WebpImageDecoder(poolFactory));
            registryBuilder.c(g.g.b0.b_2.h, new WebpFormatProbe(),
                    new WebpImageDecoder(poolFactory));
            registryBuilder.c(g.g.b0.b_2.i, new WebpFormatProbe(),
                    new WebpImageDecoder(poolFactory));
        }

        return registryBuilder.d();
    }
}
