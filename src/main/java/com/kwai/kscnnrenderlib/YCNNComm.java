/*
 * Plain data types passed to and from the render layer: a 2D point, a 3D point with a valid flag,
 * an integer rectangle, and FrameInfo describing an input image with its pixel buffer and region.
 * Helpers deep-copy a FrameInfo, including its pixel data, into a new direct buffer.
 */
package com.kwai.kscnnrenderlib;

import java.io.Serializable;
import java.nio.ByteBuffer;

/******************************************************************************
 *
 * 描述:
 *   这里定义与渲染模块层相关一些数据类型。
 *
 ******************************************************************************
 */
public class YCNNComm {
    //版本信息
    public static String getVersion() {
        // Hard-coded version string; no native call is made.
        return "3.0.18";
    }

    public static class KSVec2f implements Serializable {
        public float x;
        public float y;

        public KSVec2f() {
            x = 0;
            y = 0;
        }
    }

    public static class KSPtInfo implements Serializable {
        public float xPos;
        public float yPos;
        public float zPos;
        /**
         * Int flag stored alongside the coordinates, 0 by default.
         */
        public int valid;

        public KSPtInfo() {
            xPos = 0;
            yPos = 0;
            zPos = 0;
            valid = 0;
        }
    }

    public static class KSRect implements Serializable {
        public int left;
        public int top;
        public int width;
        public int height;

        public KSRect() {
            left = 0;
            top = 0;
            width = 0;
            height = 0;
        }
    }

    //渲染输入图片规格
    public static class FrameInfo {
        public int width;
        public int height;
        public int format;
        public ByteBuffer data;
        public KSRect region;

        public FrameInfo() {
            width = 0;
            height = 0;
            format = 0;
            data = null;
            // region is never null after construction, and copyInfo writes into it directly.
            region = new KSRect();
        }
    }

    /**
     * Returns null for a null or zero-capacity buffer; otherwise allocates a direct buffer of the
     * same capacity and copies the source from index 0 up to its limit.
     */
    public static ByteBuffer copyBuffer(ByteBuffer buffer)
    {
        if (buffer == null || buffer.capacity() < 1)
        {
            return null;
        }
        ByteBuffer newBuffer = ByteBuffer.allocateDirect(buffer.capacity());
        // Rewinds so the copy starts at byte 0; put copies the bytes from position to limit.
        buffer.rewind();
        newBuffer.put(buffer);
        // Leaves the source at position 0, not at the position it had before the call.
        buffer.rewind();
        // Sets the new buffer's limit to the number of bytes copied and its position to 0, e.g.
        // source capacity 16 and limit 10 gives a new buffer of capacity 16 with limit 10.
        newBuffer.flip();
        byte[] byteData = newBuffer.array();
        return newBuffer;
    }
    /**
     * Writes into dst.region's fields, so dst.region must be non-null; dst.data is replaced by a
     * new buffer, or by null when src.data is null or empty.
     */
    public static void copyInfo(FrameInfo src, FrameInfo dst)
    {
        dst.width = src.width;
        dst.height = src.height;
        dst.format = src.format;
        dst.region.left = src.region.left;
        dst.region.top = src.region.top;
        dst.region.width = src.region.width;
        dst.region.height = src.region.height;
        dst.data = copyBuffer(src.data);
    }
}
