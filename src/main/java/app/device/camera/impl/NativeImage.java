/*
 * Image backed by native memory whose planes and buffer are released at most once, either by an
 * explicit close or during finalization. A released flag gates everything: close runs its release
 * steps only while the flag is false and then sets it, and each metadata getter throws
 * IllegalStateException once it is true. Size, format, timestamp, planes, buffer and the release
 * Method are public fields populated from outside; close clears planes and buffer.
 */
package app.device.camera.impl;

import android.media.Image;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public class NativeImage extends Image
{
    public static final String TAG = NativeImage.class.getSimpleName();
    public boolean detached;
    public Method releaseMethod;
    public ByteBuffer buffer;
    public long timestamp;
    public NativeImage.NativePlane[] planes;

    public int height;

    public int width;

    public int format;

    public boolean released;
    /**
     * Inner, non-static plane type, so each instance is bound to an enclosing NativeImage;
     * subclasses supply release, which close calls once for each plane.
     */
    public abstract class NativePlane extends Image.Plane {
        public abstract void release();
    }

    @Override
    public void close()
    {
        if (!released)
        {
            for (NativePlane plane : this.planes)
            {
                plane.release();
            }

            this.planes = null;

            // Detached images skip the native free. The Method is invoked with a null receiver, so
            // it must be static, and reflection failures are swallowed so that released is still
            // set afterwards.
            if (!detached)
            {
                try
                {
                    releaseMethod.invoke(null, buffer);
                }
                catch (IllegalAccessException e)
                {
                }
                catch (IllegalArgumentException e)
                {
                }
                catch (InvocationTargetException e)
                {
                }
            }

            this.buffer = null;
            this.released = true;
        }
    }

    @Override
    public final void finalize() throws Throwable
    {
        try {
            close();
        } finally {
            super.finalize();
        }
    }

    @Override
    public int getFormat()
    {
        if (released)
        {
            throw new IllegalStateException("Image is already released");
        }

        return format;
    }

    @Override
    public int getHeight()
    {
        if (released)
        {
            throw new IllegalStateException("Image is already released");
        }

        return height;
    }

    @Override
    public Image.Plane[] getPlanes()
    {
        if (released)
        {
            throw new IllegalStateException("Image is already released");
        }

        return planes;
    }

    @Override
    public long getTimestamp()
    {
        if (released)
        {
            throw new IllegalStateException("Image is already released");
        }

        return timestamp;
    }

    @Override
    public int getWidth()
    {
        if (released)
        {
            throw new IllegalStateException("Image is already released");
        }

        return width;
    }
}
