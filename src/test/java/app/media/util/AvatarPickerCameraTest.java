package app.media.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.provider.MediaStore;

import com.dalrario.kwik.profile.edit.UserInfoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.core.AppDirs;
import app.profile.upload.AvatarUploader;

@RunWith(RobolectricTestRunner.class)
public class AvatarPickerCameraTest {

    /**
     * Taking an avatar photo hands the camera a content uri of the app's file provider that stands
     * for the picture file the crop step then reads.
     */
    @Test
    public void theCameraGetsTheAppsFileProviderUriOfTheAvatarPhoto() throws Exception {
        UserInfoEditActivity page = Robolectric.buildActivity(UserInfoEditActivity.class,
                UserInfoEditActivity.createIntent(false)).create().get();
        new AvatarPicker(page, new AvatarUploader(), "avatar").openCamera();

        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // the camera's photo lands in the picture file, and the provider's uri stands for that file
        File photo = new File(AppDirs.getFilesDir2(), output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {1, 2, 3});
        }
        try (Cursor taken = page.getContentResolver().query(output, null, null, null, null)) {
            assertTrue(taken.moveToFirst());
            assertEquals(3, taken.getLong(taken.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }
}
