/*
 * Checks how applyFrameTransform crops a preview texture frame to the render output size, and that
 * it keeps row padding out of the horizontal offset.
 */
package camera.output;

import static org.junit.Assert.assertEquals;

import com.kwai.camerasdk.video.VideoFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.core.Resolution;
import app.camera.settings.FrameAttributes;

@RunWith(RobolectricTestRunner.class)
public class CameraUtilsTest {
    @Test
    public void previewFrameIsCroppedToTheRenderOutput() {
        VideoFrame frame = VideoFrame.fromTexture(1, true, 1280, 720, 0L);
        // 960 of 1280 wide gives scale 0.75, centred by an offset of (1 - 0.75) / 2 = 0.125. The
        // height of 720 already matches, so there is no vertical crop.
        CameraUtils.applyFrameTransform(frame, 1f, new Resolution(960, 720), 0);

        FrameAttributes transform = frame.attributes.getConfig();
        assertEquals(0.75f, transform.getScaleX(), 1e-6f);
        assertEquals(0.125f, transform.getOffsetX(), 1e-6f);
        assertEquals(960, frame.croppedWidth());
        assertEquals(720, frame.croppedHeight());
    }

    @Test
    public void rowPaddingIsLeftOutOfTheOffset() {
        // A 1296-wide buffer for a 1280-wide preview: the 16 padding pixels are not shown.
        VideoFrame frame = VideoFrame.fromTexture(1, true, 1296, 720, 0L);
        // The scale is 1280 / 1296 of the buffer width. The 16 padding pixels are not shown, so
        // the offset stays 0 instead of centring.
        CameraUtils.applyFrameTransform(frame, 1f, new Resolution(1280, 720), 16);

        FrameAttributes transform = frame.attributes.getConfig();
        assertEquals(1280f / 1296f, transform.getScaleX(), 1e-6f);
        assertEquals(0f, transform.getOffsetX(), 1e-6f);
    }
}
