/*
 * Picks a preview resolution near a target width and height through the chain in selectSize. It
 * first tries an exact or near-ratio match from findPreferred, then, with preferExactRatio, a size
 * no smaller than the target from findCandidate, then a 640-wide fallback for 16:9 targets, and
 * finally the size whose height is closest. Every search reads the target fields width and height,
 * and adjustSizeToFit overwrites them, so later calls use the adjusted target. Aspect-ratio
 * filtering goes through ResolutionSelector.matchesAspectRatio.
 */
package camera.output;

import app.camera.core.Resolution;
import com.kwai.camerasdk.models.AspectRatio;
import com.kwai.camerasdk.videoCapture.cameras.ResolutionSelector;

public class PreviewSizeSelector {
    public boolean preferExactRatio;
    public AspectRatio aspectRatio;
    public int width;
    public int height;
    public int maxSize;
    public int minSize;

    public PreviewSizeSelector(int width,
                               int height,
                               int maxSize,
                               int minSize,
                               boolean preferExactRatio) {
        // The shorter constructor leaves aspectRatio at kAspectRatioNone.
        this(width, height, maxSize, minSize, preferExactRatio, AspectRatio.kAspectRatioNone);
    }

    public PreviewSizeSelector(int width,
                               int height,
                               int maxSize,
                               int minSize,
                               boolean preferExactRatio,
                               AspectRatio aspectRatio) {
        this.width = width;
        this.height = height;
        this.maxSize = maxSize;
        this.minSize = minSize;
        this.preferExactRatio = preferExactRatio;
        this.aspectRatio = aspectRatio;
    }

    /**
     * Same computation as PictureSizeSelector.getScaleToFill: a downscale factor only when src
     * exceeds dest on both sides, and 1 otherwise.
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

    public Resolution select(Resolution[] sizes) {
        return selectSize(sizes);
    }

    public final Resolution selectSize(Resolution[] sizes) {
        Resolution selected = findPreferred(sizes, aspectRatio);
        // With preferExactRatio, a missing result or one smaller than the target on either side is
        // replaced by findCandidate's choice, if it finds one; otherwise the earlier result stays.
        if (preferExactRatio &&
                (null == selected || selected.getWidth() < width || selected.getHeight() < height)) {
            // 避免选择的分辨率低于目标的分辨率
            Resolution highSize = findCandidate(width, height, sizes, aspectRatio);
            if (null != highSize) {
                selected = highSize;
            }
        }
        // A 16:9 target such as 1280x720 divides to exactly the same double as 16/9, so this
        // fallback runs for it. It searches around 640x360 with no aspect-ratio filter, and
        // targets 640 wide are excluded.
        if (preferExactRatio &&
                null == selected &&
                (double) width / height == 16d / 9.0d && 640 != width) {
            // 特殊处理
            selected = findCandidate(640, 360, sizes, AspectRatio.kAspectRatioNone);
        }
        // Without preferExactRatio, only findPreferred and this height-based fallback are tried.
        if (null == selected) {
            // fallback to find most proper height
            selected = selectClosestWidth(sizes, aspectRatio);
        }
        return selected;
    }

    /**
     * Judges only the distance of height from the target height. On a tie with kAspectRatioNone
     * the first size is kept. Otherwise a later size wins if it is not shorter and its ratio is at
     * least as close to ResolutionSelector.aspectRatioValue(aspectRatio).
     */
    public final Resolution selectClosestWidth(Resolution[] sizes, AspectRatio aspectRatio) {
        Resolution minSizeInfo = null;
        int minDiff = Integer.MAX_VALUE;
        for (Resolution sizeinfo : sizes) {
            // Only the height distance is compared. With target height 720 and kAspectRatioNone,
            // 1280x720 followed by 960x720 keeps 1280x720 because it came first.
            int diffTemp = Math.abs(sizeinfo.getHeight() - height);
            if (diffTemp > minDiff) {
                continue;
            } else if (diffTemp == minDiff) { // height diff equals
                // without aspect ratio precondition the first fit is kept
                if (AspectRatio.kAspectRatioNone == aspectRatio) {
                    continue;
                }
                // is not the first fit.
                if (null != minSizeInfo) {
                    // too small choice
                    if (sizeinfo.getHeight() < minSizeInfo.getHeight()) {
                        continue;
                    }

                    double aspectRatioValue = ResolutionSelector.aspectRatioValue(aspectRatio);
                    double aspectRatioMinSize = 1.0 * minSizeInfo.getWidth() / minSizeInfo.getHeight();
                    double aspectRatioCurSize = 1.0 * sizeinfo.getWidth() / sizeinfo.getHeight();

                    // its aspect ratio is less approximate
                    if (Math.abs(aspectRatioMinSize - aspectRatioValue) <
                            Math.abs(aspectRatioCurSize - aspectRatioValue)) {
                        continue;
                    }
                }
            }
            // Reached for the first size, a strictly closer height, or a tie that passed the
            // checks above; minDiff then records this size's distance.
            minDiff = Math.abs(sizeinfo.getHeight() - height);
            minSizeInfo = sizeinfo;
        }
        return minSizeInfo;
    }

    /**
     * Scales src down to the target with computeScale. If the scaled ratio differs from the
     * target's, it crops to the target ratio, keeping the height for a wider source and the width
     * for a narrower one, and rounds the derived side down to a multiple of 4. The result is also
     * written back into width and height. Example: target 1280x720 with src 1000x1000 gives scale
     * 1 and ratio 1 < 1.78, so the width stays 1000, the height is 720 * 1000 / 1280 = 562, cut to
     * 560, and the result is 1000x560.
     */
    public Resolution adjustSizeToFit(Resolution src) {
        float scale = computeScale(src);
        float realWidth = src.getWidth() * scale;
        float realHeight = src.getHeight() * scale;

        Resolution retSize;
        if (width * realHeight != height * realWidth) {
            if ((double) realWidth / realHeight > (double) width / height) {
                // 原始度比较宽，高度固定
                int fixedHeight = (int) realHeight;
                int newWidth = width * fixedHeight / height;
                width = newWidth - newWidth % 4;
                height = fixedHeight;
            } else {
                // 原始度比较窄，宽度固定
                int fixedWidth = (int) realWidth;
                int newHeight = height * fixedWidth / width;
                height = newHeight - newHeight % 4;
                width = fixedWidth;
            }
            retSize = new Resolution(width, height);
        } else {
            // When the ratios already match, the scaled size is truncated to ints and the target
            // fields stay unchanged.
            retSize = new Resolution((int) realWidth, (int) realHeight);
        }
        return retSize;
    }

    public float computeScale(Resolution src) {
        // Uses the current target fields, so after adjustSizeToFit the scale reflects the adjusted
        // target.
        Resolution outfitSize = new Resolution(width, height);
        return getScaleToFill(src, outfitSize);
    }

    /**
     * 寻找合适的分辨率, 可能比想要的分辨率高, 但不低
     */
    public final Resolution findCandidate(int width, int height, Resolution[] sizes, AspectRatio ratioAspect) {
        // Runs three passes in order of preference: same width and taller, keeping the shortest;
        // same height and wider, keeping the narrowest; then taller and wider, keeping the
        // smallest area. A later pass runs only if the earlier ones found nothing. A size equal to
        // the target on both sides never qualifies, since every pass needs a strict increase.
        // Example: target 640x360 with 640x480 and 960x540 available picks 640x480 in the first
        // pass.
        Resolution candidate = null;
        for (Resolution resInfo : sizes) {
            if (ResolutionSelector.matchesAspectRatio(resInfo, ratioAspect) &&
                    resInfo.getWidth() == width &&
                    resInfo.getHeight() > height) {
                if (null == candidate || candidate.getHeight() > resInfo.getHeight()) {
                    candidate = resInfo;
                }
            }
        }
        if (null == candidate) {
            for (Resolution resInfo : sizes) {
                if (ResolutionSelector.matchesAspectRatio(resInfo, ratioAspect) &&
                        resInfo.getHeight() == height &&
                        resInfo.getWidth() > width) {
                    if (null == candidate || candidate.getWidth() > resInfo.getWidth()) {
                        candidate = resInfo;
                    }
                }
            }
        }
        if (null == candidate) {
            for (Resolution resInfo : sizes) {
                if (ResolutionSelector.matchesAspectRatio(resInfo, ratioAspect) &&
                        resInfo.getHeight() > height &&
                        resInfo.getWidth() > width) {
                    if (null == candidate ||
                            (candidate.getWidth() * candidate.getHeight()) >
                                    (resInfo.getWidth() * resInfo.getHeight())) {
                        candidate = resInfo;
                    }
                }
            }
        }
        return candidate;
    }

    /**
     * 返回完全匹配的分辨率, 否则返回宽高比相近且高度最大的分辨率; 该分辨率小于minSize时返回null
     */
    public final Resolution findPreferred(Resolution[] sizes, AspectRatio aspectRatio) {
        final double targetRatio = (double) width / height;
        Resolution match = null;
        for (Resolution curSize : sizes) {
            // An exact width and height match returns at once, before the ratio, maxSize and
            // minSize checks.
            if (curSize.getHeight() == height && curSize.getWidth() == width) {
                return curSize;
            }
            double widthByHeightRatio = 1.0 * curSize.getWidth() / curSize.getHeight();
            double ratioDiff = Math.abs(widthByHeightRatio - targetRatio);
            if (ratioDiff > 0.1) {
                continue;
            }
            if (!ResolutionSelector.matchesAspectRatio(curSize, aspectRatio)) {
                continue;
            }
            // A positive maxSize bounds the longer side; zero or less disables the limit.
            if (maxSize > 0 && Math.max(curSize.getWidth(), curSize.getHeight()) > maxSize) {
                continue;
            }
            // The tallest surviving size wins, and on equal heights the earlier one is kept.
            if (null == match) {
                match = curSize;
            } else if (curSize.getHeight() > match.getHeight()) {
                match = curSize;
            }
        }

        // If the tallest match has either side below minSize the result is null, and no
        // smaller-height candidate is tried.
        if (null != match && (match.getWidth() < minSize || match.getHeight() < minSize)) {
            return null;
        }
        return match;
    }
}
