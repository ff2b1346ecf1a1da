/*
 * Chooses a picture size by trying looser rules in turn. First comes the smallest size of the
 * target ratio that meets the limits, then the tallest size of that ratio with sides between 480
 * and 4096, then the tallest size up to 4096, and finally 0x0. fitSize and getScaleToFill fit one
 * resolution to another.
 */
package camera.output;

import app.camera.core.Resolution;

public class PictureSizeSelector {
    public int ratioWidth;
    public int ratioHeight;
    public int limitWidth;
    public int limitHeight;

    public PictureSizeSelector(int ratioWidth, int ratioHeight, int limitWidth, int limitHeight) {
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        this.limitWidth = limitWidth;
        this.limitHeight = limitHeight;
    }

    private static final int MAX_ALLOWED_SIZE = 4096;
    private static final int MIN_UPLOAD_SIZE = 480;
    // +-0.1的容错范围
    private static final double DIFF_ALLOWED_RATIO = 0.1d;

    public Resolution selectSize(Resolution[] sizes) {
        Resolution piclistinfo = null;
        // The limit-based search runs only when limitWidth and ratioHeight are both positive;
        // otherwise selection starts with the ratio search.
        if (limitWidth > 0 && ratioHeight > 0) {
            piclistinfo = pickByMinSize(sizes, (double) ratioWidth / ratioHeight, limitWidth, limitHeight);
        }
        if (piclistinfo == null) {
            piclistinfo = pickByRatio(sizes, (double) ratioWidth / ratioHeight);
        }
        if (piclistinfo == null) {
            piclistinfo = pickLargestSize(sizes);
        }
        // An empty list, or one where every size has a side above 4096, ends here with 0x0 rather
        // than null.
        if (piclistinfo == null) {
            piclistinfo = new Resolution(0, 0);
        }
        return piclistinfo;
    }

    /**
     * Crops src to dest's aspect ratio while keeping one side. For src 1920x1080 and a square
     * dest, dest's height/width of 1 exceeds 0.5625, so the width becomes 1080 * 1 / 1 = 1080,
     * giving 1080x1080. A relatively wider dest keeps the width and cuts the height instead.
     */
    public Resolution fitSize(Resolution src, Resolution dest) {
        int newHeight = src.getHeight();
        int newWidth = src.getWidth();
        if (dest.getHeight() * 1.0f / dest.getWidth() > src.getHeight() * 1.0f / src.getWidth()) {
            // 目标图片比较窄，根据宽度缩放图片
            newWidth = (int) (1.0 * src.getHeight() * dest.getWidth() / dest.getHeight());
        } else {
            newHeight = (int) (1.0 * src.getWidth() * dest.getHeight() / dest.getWidth());
        }

        return new Resolution(newWidth, newHeight);
    }

    /**
     * Returns a downscale factor only when src is larger than dest on both sides, and 1 otherwise.
     * The factor makes one side match dest exactly while the other stays at or above dest; for
     * example, 1920x1080 to 1280x720 gives 720 / 1080 ≈ 0.667.
     */
    public static float getScaleToFill(Resolution src, Resolution dest) {
        float scaleRatio = 1;
        if (src.getHeight() > dest.getHeight() &&
                src.getWidth() > dest.getWidth()) {
            // 图片d比较窄
            if ((src.getHeight() * 1.0f / src.getWidth()) >
                    (dest.getHeight() * 1.0f / dest.getWidth())) {
                scaleRatio = (1.0f * dest.getWidth()) / src.getWidth();
            } else {
                scaleRatio = (1.0f * dest.getHeight()) / src.getHeight();
            }
        }
        return scaleRatio;
    }

    /**
     * On equal heights the earlier size is kept, since only a strictly taller one replaces it.
     */
    public final Resolution pickLargestSize(Resolution[] sizes) {
        Resolution maxSizeInfo = null;
        for (Resolution sizeInfo : sizes) {
            if (Math.max(sizeInfo.getHeight(), sizeInfo.getWidth()) <= MAX_ALLOWED_SIZE) {
                if (null == maxSizeInfo) {
                    maxSizeInfo = sizeInfo;
                } else if (sizeInfo.getHeight() > maxSizeInfo.getHeight()) {
                    maxSizeInfo = sizeInfo;
                }
            }
        }
        return maxSizeInfo;
    }

    public final Resolution pickByRatio(Resolution[] sizes, double aspectRatio) {
        Resolution maxSizeInfo = null;
        for (Resolution sizeInfo : sizes) {
            // width/height must lie within 0.1 of aspectRatio; a 4/3 target of about 1.333 accepts
            // values from about 1.233 to 1.433.
            if (Math.abs((double) sizeInfo.getWidth() / sizeInfo.getHeight() - aspectRatio) > DIFF_ALLOWED_RATIO) {
                continue;
            }
            if (Math.max(sizeInfo.getHeight(), sizeInfo.getWidth()) <= MAX_ALLOWED_SIZE &&
                    Math.min(sizeInfo.getHeight(), sizeInfo.getWidth()) >= MIN_UPLOAD_SIZE) {
                if (null == maxSizeInfo) {
                    maxSizeInfo = sizeInfo;
                } else if (sizeInfo.getHeight() > maxSizeInfo.getHeight()) {
                    maxSizeInfo = sizeInfo;
                }
            }
        }
        return maxSizeInfo;
    }

    /**
     * Among sizes within the ratio tolerance, no longer than 4096 and at least minWidth by
     * minHeight, the one with the smallest height wins, giving the least size that still meets the
     * limits.
     */
    public final Resolution pickByMinSize(Resolution[] sizes, double aspectRatio, int minWidth, int minHeight) {
        Resolution minSizeInfo = null;
        for (Resolution sizeinfo : sizes) {
            if (Math.abs((double) sizeinfo.getWidth() / sizeinfo.getHeight() - aspectRatio) > DIFF_ALLOWED_RATIO) {
                continue;
            }
            if (Math.max(sizeinfo.getHeight(), sizeinfo.getWidth()) <= MAX_ALLOWED_SIZE &&
                    sizeinfo.getWidth() >= minWidth && sizeinfo.getHeight() >= minHeight) {
                if (null == minSizeInfo) {
                    minSizeInfo = sizeinfo;
                } else if (sizeinfo.getHeight() < minSizeInfo.getHeight()) {
                    minSizeInfo = sizeinfo;
                }
            }
        }
        return minSizeInfo;
    }
}
