/*
 * Checks the avatar crop page end to end. A 200x100 PNG is written to the cache directory, and an
 * AvatarPicker hosted by a created profile page builds the crop intent for it. After the crop page
 * is confirmed, the test polls until the page finishes. It then checks for RESULT_OK and a
 * returned PickedMedia that has the original path and a cropped file with content.
 */
package com.dalrario.kwik.talrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.profile.edit.UserInfoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import app.media.util.AvatarPicker;
import app.profile.upload.AvatarUploader;

@RunWith(RobolectricTestRunner.class)
public class ImageCropActivityTest {

    /** The avatar's crop page, confirmed, hands back the picture with its cropped copy written. */
    @Test
    public void confirmingTheAvatarCropReturnsTheCroppedPicture() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        // Written with the JVM's ImageIO, so the file exists before the picker sees its path; the
        // wide 2:1 size leaves the crop something to cut.
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The profile page is only created; it serves as the picker's host when the crop intent is
        // built.
        UserInfoEditActivity profile = Robolectric.buildActivity(UserInfoEditActivity.class,
                UserInfoEditActivity.createIntent(false)).create().get();
        Intent crop = new AvatarPicker(profile, new AvatarUploader(), "avatar").buildCropIntent(picture.getPath());

        // (not resumed: a resumed page of this unofficially signed build is closed by the official check)
        ImageCropActivity page = Robolectric.buildActivity(ImageCropActivity.class, crop).create().start().get();
        page.findViewById(R.id.confirm).performClick();
        // Up to 100 rounds of a 20 ms sleep followed by running the main looper, about 2 s, giving
        // work outside the looper time to post the finish.
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        PickedMedia result = shadowOf(page).getResultIntent().getParcelableExtra(Intent.EXTRA_RETURN_RESULT);
        assertEquals(picture.getPath(), result.path);
        // File.length is 0 for a missing file, so this requires that the cropped copy exists and
        // is non-empty.
        assertTrue(new File(result.croppedPath).length() > 0);
    }
}
