/*
 * Checks how ResolutionSelector picks a preview size from the camera's size lists, and how it
 * tests a resolution against an aspect ratio.
 */
package com.kwai.camerasdk.videoCapture.cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kwai.camerasdk.models.AspectRatio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.core.Resolution;
import camera.output.CaptureSettings;

@RunWith(RobolectricTestRunner.class)
public class ResolutionSelectorTest {
    @Test
    public void requestedPreviewSizeIsUsedWhenTheCameraHasIt() {
        CaptureSettings settings = new CaptureSettings();
        settings.previewSize = new Resolution(1280, 720);
        settings.pictureSize = new Resolution(1920, 1080);
        settings.videoSize = new Resolution(1280, 720);
        Resolution[] previewSizes = {new Resolution(1920, 1080), new Resolution(1280, 720), new Resolution(640, 480)};
        Resolution[] pictureSizes = {new Resolution(1920, 1080), new Resolution(1280, 720)};

        ResolutionSelector selector = new ResolutionSelector(settings, false, previewSizes, pictureSizes);

        // 1280x720 is in previewSizes, so the requested size is expected back unchanged.
        assertEquals(new Resolution(1280, 720), selector.previewSize);
    }

    @Test
    public void aspectRatioMatchesWithinATenth() {
        // 1440/1080 is about 1.333, which is 4:3 exactly, while 16:9 is about 1.778, well over a
        // tenth away.
        assertTrue(ResolutionSelector.matchesAspectRatio(new Resolution(1440, 1080), AspectRatio.kAspectRatio4x3));
        assertFalse(ResolutionSelector.matchesAspectRatio(new Resolution(1440, 1080), AspectRatio.kAspectRatio16x9));
        // kAspectRatioNone is expected to accept any size.
        assertTrue(ResolutionSelector.matchesAspectRatio(new Resolution(1440, 1080), AspectRatio.kAspectRatioNone));
    }
}
